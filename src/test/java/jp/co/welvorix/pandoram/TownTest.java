/*
 * Plays the town screens end to end on a Robolectric device, then checks the synthesis shop's
 * auto-buy rule directly. The first test writes a save with two damaged units and extra silver
 * before GameHost starts, so the game loads that save. Taps given in design units then move
 * through the inn, the power-up tab, the synthesis shop and the item shop; each tap waits until
 * its expected change holds and the key has been released. Results are read from the live
 * PlayerData, UnitData and TownData fields. The second test calls the private autoAlcemy by
 * reflection on a new GameView.
 */
package jp.co.welvorix.pandoram;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import java.lang.reflect.Method;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** The town's inn (rest, auto-rest), power-up with silver, auto synthesis and item shop. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TownTest {
	/**
	 * Scene and action numbers are compared with the game's private fields, so they have to match
	 * the game's own values.
	 */
	private static final int S_TITLE = 1;
	private static final int S_STAGE_SELECT = 2;
	private static final int S_TOWN = 6;
	private static final int ACTION_TOWN = 1;
	private static final int ACTION_SHOP = 3;
	private static final int ACTION_REST = 4;
	private static final int ACTION_LIBLARY = 7;
	private static final int ACTION_ITEM_BUY = 10;
	// MainView.createTownData の順: 道具屋 4, 宿屋 5, 合成屋 6
	private static final int INN = 5;
	private static final int LIBLARY = 6;

	@Test
	public void innPowerUpAutoSettingsAndShop() {
		// 最初の二人をHPを減らしてセーブしておく（MainView.createUnitData と同じユニット）
		Context c = RuntimeEnvironment.getApplication();
		// Saved before host.start, so the game's load reads these two units and the silver.
		PlayerData save = new PlayerData(c);
		for (int i = 0; i < 2; i++) {
			UnitInfo u = new UnitInfo();
			u.init(i, i, UnitData.BATTLE_TYPE_CHAR, UnitData.UNIT_POSION_F);
			// getUnitHpMp is asserted positive before the rest and zero after it, so this damage
			// is what the inn has to restore.
			u.minusHp(5);
			save.setCharStr(u.getUnitInfoStr(), i);
		}
		save.setCharCount(2);
		save.addSilver(500);
		save.dataSave(c);

		GameHost host = new GameHost();
		host.start();
		assertTrue(GameHost.waitFor(() -> host.scene() == S_TITLE, 10000));
		tap(host, 60, 106, () -> host.scene() == S_STAGE_SELECT);
		PlayerData player = (PlayerData) GameHost.field(host.view(), "_playerData");
		UnitData units = (UnitData) GameHost.field(host.view(), "_unitData");
		TownData towns = (TownData) GameHost.field(host.view(), "_townData");
		tap(host, 89, 10, () -> host.scene() == S_TOWN && action(host) == ACTION_TOWN);

		// 宿屋: 表示した料金で全員のHPMPが戻る
		int gold = player.getGold();
		assertTrue(units.getUnitHpMp() > 0);
		tap(host, 45, 103, () -> action(host) == ACTION_REST);
		// The wait is on the gold changing, since the payment is the effect of the confirming tap;
		// the price is read only afterwards.
		tap(host, 45, 123, () -> player.getGold() != gold);
		int price = (Integer) GameHost.field(town(host), "_restPrice");
		assertTrue(price > 0);
		assertEquals(gold - price, player.getGold());
		assertEquals(0, units.getUnitHpMp());
		assertTrue(GameHost.waitFor(() -> action(host) == ACTION_REST, 10000));	// 宿泊の演出が終わるまで

		// 強化: 1回ごとにシルバーを払って経験値が2上がり、5回でレベル2。オート宿泊を設定する
		int silver = player.getSilver();
		int exp = towns.getTownExp(INN);
		tap(host, 100, 31, () -> (Integer) GameHost.field(town(host), "_tabNo") == 1);
		powerUp(host, player);
		// Type index 6 belongs to town INN, because in the init order {1, 5, 2, 3, 4, 6, 8, 0} the
		// town at index 5 has type 6.
		assertEquals(silver - TownData.LEVELUP_MONEY[6][1], player.getSilver());
		assertEquals(exp + 2, towns.getTownExp(INN));
		for (int i = 1; i < 5; i++) {
			powerUp(host, player);
		}
		assertEquals(2, towns.getLevel(INN));
		// The wait is on the inn's town flag becoming 1, the value the test expects from the
		// auto-rest toggle.
		tap(host, 91, 126, () -> towns.getTownFlg(INN) == 1);

		// 合成屋: レベル2にしてオート合成を設定する
		tap(host, 89, 10, () -> action(host) == ACTION_TOWN);
		// Back to the town first, because the synthesis shop is entered from the town menu.
		tap(host, 75, 103, () -> action(host) == ACTION_LIBLARY);
		tap(host, 100, 31, () -> (Integer) GameHost.field(town(host), "_tabNo") == 1);
		for (int i = 0; i < 5; i++) {
			powerUp(host, player);
		}
		assertEquals(2, towns.getLevel(LIBLARY));
		tap(host, 91, 134, () -> towns.getTownFlg(LIBLARY) == 3);

		// 道具屋: 回復薬を1個買う
		int gold2 = player.getGold();
		tap(host, 89, 10, () -> action(host) == ACTION_TOWN);
		tap(host, 15, 103, () -> action(host) == ACTION_SHOP);
		tap(host, 52, 51, () -> action(host) == ACTION_ITEM_BUY);
		tap(host, 45, 123, () -> player.getGold() != gold2);
		assertEquals(gold2 - ItemData.ITEM_PRICE[0], player.getGold());
		// chkItem(0) returns the stock slot that holds item 0, and that slot must hold exactly
		// one.
		assertEquals(1, player.getItemStockCount(player.chkItem(0)));
		host.stop();
	}

	@Test
	public void autoSynthesisBuysOnlyTheMaterialsGoldCovers() throws Exception {
		// 合成屋レベル1・オート(5個): 回復薬の材料 獣の肉(50G)と150Gの素材が無く、所持金は150G
		TownData towns = new TownData();
		for (int type : new int[] {1, 5, 2, 3, 4, 6, 8, 0}) {	// MainView.createTownData
			towns.initTown(type);
		}
		PlayerData player = new PlayerData(RuntimeEnvironment.getApplication());
		// Adding the difference sets gold to exactly 150, whatever a new PlayerData starts with.
		player.addGold(150 - player.getGold());
		Method auto = GameView.class.getDeclaredMethod("autoAlcemy",
				UnitData.class, TownData.class, PlayerData.class, int.class);
		auto.setAccessible(true);
		// A null UnitData is passed, so the test passes only if this path of autoAlcemy never uses
		// the units.
		auto.invoke(new GameView(2), null, towns, player, 2);
		// 獣の肉だけ買えて、合成はできない
		assertEquals(150 - ItemData.ITEM_PRICE[ItemData.ALCEMY_RECIP_ITEM[0][0]], player.getGold());
		assertEquals(-1, player.chkItem(ItemData.ALCEMY_RECIP_ITEM[0][1]));
		assertEquals(-1, player.chkItem(0));
	}

	/** A tap at design units (x, y), then a wait until the game has acted on it and dropped the key. */
	private static void tap(GameHost host, int x, int y, BooleanSupplier done) {
		host.tapUnit(x, y);
		// Both parts must hold within 10 seconds; the next tap is sent only after _key is back to
		// -1, so two taps never overlap.
		assertTrue(GameHost.waitFor(() -> done.getAsBoolean() && (Integer) GameHost.field(host.view(), "_key") == -1, 10000));
	}

	/** One tap on the strengthen button, which must spend silver. */
	private static void powerUp(GameHost host, PlayerData player) {
		int silver = player.getSilver();
		// The silver is read just before this press, so each call checks its own charge.
		tap(host, 79, 47, () -> player.getSilver() < silver);
	}

	private static Object town(GameHost host) {
		return GameHost.field(host.view(), "_townView");
	}

	private static int action(GameHost host) {
		Object town = town(host);
		// _townView is null outside the town, so action returns -1 instead of failing on the null.
		return town == null ? -1 : (Integer) GameHost.field(town, "_action");
	}
}
