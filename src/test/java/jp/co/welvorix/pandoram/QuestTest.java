package jp.co.welvorix.pandoram;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The first quest of stage select (buy a recovery potion) is reached in the town shop, and
 * its reward, a weapon and the quest silver, is paid once in the quest screen and not again on a
 * second tap of the report button.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class QuestTest {
	/**
	 * 20 s for each wait on a scene or an action.
	 */
	private static final int TIMEOUT = 20000;
	private static final int S_TITLE = 1;
	private static final int S_STAGE_SELECT = 2;
	private static final int S_QUEST = 5;
	private static final int S_TOWN = 6;
	private static final int STAGE_SELECT = 4;	// StageSelectView.ACTION_STAGE_SELECT
	private static final int QUEST_INFO = 5;	// QuestView.ACTION_QUEST_INFO
	private static final int QUEST_RESULT = 7;	// QuestView.ACTION_QUEST_RESULT
	private static final int TOWN = 1;			// TownView.ACTION_TOWN
	private static final int SHOP = 3;			// TownView.ACTION_SHOP
	private static final int ITEM_BUY = 10;		// TownView.ACTION_ITEM_BUY
	private static final int QUEST = QuestData.MAIN_QUEST_01_ITEM_BUY;

	private GameHost _host;

	@Test
	public void aReachedQuestPaysItsRewardOnce() {
		_host = new GameHost();
		_host.start();
		assertTrue(GameHost.waitFor(() -> _host.scene() == S_TITLE, TIMEOUT));
		_host.tap(360, 640);
		openQuest();
		// 「クエストを進める」 leads to the town; the item shop is town slot 4, its first item the potion
		_host.tapUnit(94, 31);
		assertTrue(GameHost.waitFor(() -> _host.scene() == S_TOWN, TIMEOUT));
		awaitAction("_townView", TOWN);
		_host.tapUnit(15, 103);
		awaitAction("_townView", SHOP);
		// The first item, the potion.
		_host.tapUnit(52, 51);
		awaitAction("_townView", ITEM_BUY);
		// The buy button; buying the potion reaches the quest.
		_host.tapUnit(45, 123);
		QuestData quest = (QuestData) GameHost.field(_host.view(), "_questData");
		// Reaching the quest sets QF_OK; the reward is not paid yet.
		assertTrue(GameHost.waitFor(() -> quest.getQuestFlg(QUEST) == QuestData.QF_OK, TIMEOUT));

		_host.tapUnit(51, 10);	// header 冒険
		openQuest();
		PlayerData player = (PlayerData) GameHost.field(_host.view(), "_playerData");
		int weapons = player.getWeaponCount();
		int silver = player.getSilver();
		_host.tapUnit(45, 114);	// 報酬
		awaitAction("_questView", QUEST_RESULT);
		// Paying sets QF_PRESENT, the flag the second tap below must respect.
		assertEquals(QuestData.QF_PRESENT, quest.getQuestFlg(QUEST));
		assertEquals(weapons + 1, player.getWeaponCount());
		// The reward weapon is appended at the end of the stock.
		assertEquals(QuestData.QUEST_RESULT[QUEST], player.getWeapon(weapons));
		assertEquals(silver + QuestData.QUEST_PRESENT_SILVER, player.getSilver());

		_host.tap(360, 1200);	// any tap leaves the result for stage select
		openQuest();
		Object view = GameHost.field(_host.view(), "_questView");
		// A second tap on 報酬 while the flag is QF_PRESENT.
		_host.tapUnit(45, 114);
		// KEY_NONE means the game has taken the tap.
		assertTrue(GameHost.waitFor(() -> (Integer) GameHost.field(_host.view(), "_key") == MainView.KEY_NONE, TIMEOUT));
		int frame = (Integer) GameHost.field(view, "_naviFrame");
		// More than three navi frames pass, so any reaction to the tap would have shown. The
		// screen stays on QUEST_INFO and nothing is paid.
		assertTrue(GameHost.waitFor(() -> (Integer) GameHost.field(view, "_naviFrame") > frame + 3, TIMEOUT));
		assertEquals(QUEST_INFO, action("_questView"));
		assertEquals(QuestData.QF_PRESENT, quest.getQuestFlg(QUEST));
		assertEquals(weapons + 1, player.getWeaponCount());
		assertEquals(silver + QuestData.QUEST_PRESENT_SILVER, player.getSilver());
		_host.stop();
	}

	@Test
	public void aQuestOfTheSecondAreaPaysTheSecondAreasSilver() {
		// 最新のステージ4はエリア2: その最初のクエストを達成済みにして、ステージ選択から開く
		Context c = RuntimeEnvironment.getApplication();
		PlayerData save = new PlayerData(c);
		save.setStageNo(4);
		save.dataSave(c);
		// The second area's first quest.
		int questNo = QuestData.AREA_START_QUEST_NO[1];
		_host = new GameHost();
		_host.start();
		assertTrue(GameHost.waitFor(() -> _host.scene() == S_TITLE, TIMEOUT));
		_host.tap(360, 640);
		assertTrue(GameHost.waitFor(() -> _host.scene() == S_STAGE_SELECT, TIMEOUT));
		QuestData quest = (QuestData) GameHost.field(_host.view(), "_questData");
		// The flag is set on the running game's QuestData after stage select has opened, not in
		// the save.
		quest.setQuestFlg(questNo, QuestData.QF_OK);
		openQuest();
		// The quest box opens the newest area's first quest, which is questNo here.
		assertEquals(questNo, GameHost.field(GameHost.field(_host.view(), "_questView"), "_questNo"));

		PlayerData player = (PlayerData) GameHost.field(_host.view(), "_playerData");
		int silver = player.getSilver();
		_host.tapUnit(45, 114);	// 報酬
		awaitAction("_questView", QUEST_RESULT);
		assertEquals(QuestData.QF_PRESENT, quest.getQuestFlg(questNo));
		// A quest of the second area pays twice QUEST_PRESENT_SILVER.
		assertEquals(silver + 2 * QuestData.QUEST_PRESENT_SILVER, player.getSilver());
		_host.stop();
	}

	/** From the way to stage select, the quest's box there opens its page in the quest screen. */
	private void openQuest() {
		assertTrue(GameHost.waitFor(() -> _host.scene() == S_STAGE_SELECT, TIMEOUT));
		awaitAction("_stageSelectView", STAGE_SELECT);
		_host.tapUnit(30, 111);
		assertTrue(GameHost.waitFor(() -> _host.scene() == S_QUEST, TIMEOUT));
		awaitAction("_questView", QUEST_INFO);
	}

	private int action(String view) {
		return (Integer) GameHost.field(GameHost.field(_host.view(), view), "_action");
	}

	private void awaitAction(String view, int action) {
		assertTrue(view + " " + action, GameHost.waitFor(() -> action(view) == action, TIMEOUT));
	}
}
