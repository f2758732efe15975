package jp.co.welvorix.pandoram;

import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * Each of the header's four buttons (冒険, キャラ, お店, 道具) opens its screen, tapped on
 * stage select, members, town, items, a quest, the save screen and a stage in play. Town, items
 * and quests keep showing the background that stage select loaded.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HeaderMenuTest {
	/**
	 * 20 s for each wait on a scene or an action.
	 */
	private static final int TIMEOUT = 20000;
	private static final int S_TITLE = 1;
	private static final int S_STAGE_SELECT = 2;
	private static final int S_MEMBER_EDIT = 3;
	private static final int S_GAME_MAIN = 4;
	private static final int S_QUEST = 5;
	private static final int S_TOWN = 6;
	private static final int S_ITEM = 7;
	private static final int S_SAVE = 8;
	private static final int STAGE_SELECT = 4;	// StageSelectView.ACTION_STAGE_SELECT
	private static final int TOWN = 1;			// TownView.ACTION_TOWN
	// The buttons in MainView.RETURN_NAME order
	private static final int ADVENTURE = 0;
	private static final int MEMBERS = 1;
	private static final int SHOP = 2;
	private static final int ITEMS = 3;

	private GameHost _host;

	@Test
	public void eachButtonOpensItsScreen() {
		_host = new GameHost();
		_host.start();
		await(S_TITLE);
		_host.tap(360, 640);
		await(S_STAGE_SELECT);
		header(MEMBERS, S_MEMBER_EDIT);
		header(SHOP, S_TOWN);
		assertBackgroundShown();
		header(ITEMS, S_ITEM);
		assertBackgroundShown();
		// After 冒険, taps wait until stage select reaches ACTION_STAGE_SELECT.
		header(ADVENTURE, S_STAGE_SELECT);
		awaitStageSelect();
		// Design (30, 111) is pixel (180, 666).
		_host.tapUnit(30, 111);	// the first quest
		await(S_QUEST);
		assertBackgroundShown();
		header(ITEMS, S_ITEM);
		header(SHOP, S_TOWN);
		awaitAction("_townView", TOWN);
		_host.tapUnit(105, 103);	// the castle, town slot 7
		await(S_SAVE);
		header(MEMBERS, S_MEMBER_EDIT);
		header(ADVENTURE, S_STAGE_SELECT);
		awaitStageSelect();
		// With no save getStageNo is 1, so the newest panel at (60, 42) is stage 1.
		_host.tapUnit(60, 42);	// stage 1
		await(S_GAME_MAIN);
		header(SHOP, S_TOWN);
		_host.stop();
	}

	/** Taps header button i (MainView.touchMenu's layout, in design units) and waits for scene. */
	private void header(int i, int scene) {
		// This is the centre of button i. The buttons are SPAN_RETURN_X apart starting from
		// OFF_RETURN_COMMAND_X, so i from 0 to 3 follows MainView.RETURN_NAME order.
		_host.tapUnit(MainView.OFF_RETURN_COMMAND_X + i * MainView.SPAN_RETURN_X + MainView.RETURN_WIDTH / 2,
				MainView.OFF_RETURN_COMMAND_Y + MainView.RETURN_HEIGHT / 2);
		await(scene);
	}

	/** Town, items and quests draw background 1, the one stage select loaded: not the 1x1 dummy. */
	private void assertBackgroundShown() {
		ImageData images = (ImageData) GameHost.field(_host.view(), "_imageData");
		// A width above 1 means the real image, not the 1x1 dummy.
		assertTrue(images.getImageBg(1).getWidth() > 1);
	}

	private void await(int scene) {
		assertTrue("scene " + scene, GameHost.waitFor(() -> _host.scene() == scene, TIMEOUT));
	}

	private void awaitStageSelect() {
		awaitAction("_stageSelectView", STAGE_SELECT);
	}

	private void awaitAction(String view, int action) {
		assertTrue(view + " " + action, GameHost.waitFor(
				() -> (Integer) GameHost.field(GameHost.field(_host.view(), view), "_action") == action, TIMEOUT));
	}
}
