package jp.co.welvorix.pandoram;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** The item screen lists what is on hand; selling an item or a weapon pays its price and removes it. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ItemTest {
	private static final int S_TITLE = 1;
	private static final int S_STAGE_SELECT = 2;
	private static final int S_ITEM = 7;
	private static final int ACTION_ITEM_SELECT = 2;
	private static final int ACTION_ITEM_SELL = 6;
	private static final int ACTION_WEAPON_SELL = 7;
	private static final int ITEM = 0;		// 回復薬
	private static final int WEAPON = 1;	// 木の小剣
	/**
	 * 0x1E is item 30, so with the 14 after it, items 30 to 44 are materials.
	 */
	private static final int MATERIAL = 0x1E;	// 獣の肉、ここから15種が素材

	@Test
	public void sellingPaysThePriceAndRemovesIt() {
		Context c = RuntimeEnvironment.getApplication();
		PlayerData save = new PlayerData(c);
		save.addItem(ITEM);
		save.addWeapon(WEAPON);
		save.dataSave(c);

		GameHost host = new GameHost();
		host.start();
		assertTrue(GameHost.waitFor(() -> host.scene() == S_TITLE, 10000));
		// Design (60, 106) is pixel (360, 636).
		tap(host, 60, 106, () -> host.scene() == S_STAGE_SELECT);
		PlayerData player = (PlayerData) GameHost.field(host.view(), "_playerData");
		tap(host, 108, 10, () -> host.scene() == S_ITEM);
		assertTrue(GameHost.waitFor(() -> action(host) == ACTION_ITEM_SELECT, 10000));

		// アイテムのタブ: 1個を売る
		int gold = player.getGold();
		tap(host, 30, 53, () -> action(host) == ACTION_ITEM_SELL);
		tap(host, 45, 114, () -> action(host) == ACTION_ITEM_SELECT);
		// A sale pays half the price, rounded down by integer division.
		assertEquals(gold + ItemData.ITEM_PRICE[ITEM] / 2, player.getGold());
		// chkItem gives -1 once the item is no longer held.
		assertEquals(-1, player.chkItem(ITEM));

		// 装備のタブ: 武器を売る
		int gold2 = player.getGold();
		// Tab 2 is the equipment tab, whose entries are sold through ACTION_WEAPON_SELL.
		tap(host, 56, 31, () -> (Integer) GameHost.field(items(host), "_tabNo") == 2);
		tap(host, 30, 53, () -> action(host) == ACTION_WEAPON_SELL);
		tap(host, 45, 114, () -> action(host) == ACTION_ITEM_SELECT);
		assertEquals(gold2 + ItemData.WEAPON_PRICE[WEAPON] / 2, player.getGold());
		assertEquals(0, player.getWeaponCount());
		host.stop();
	}

	@Test
	public void theSecondPageListsAndSellsTheItemsBeyondFourteen() {
		// 素材15種: 15個目は2ページ目の先頭に出る
		Context c = RuntimeEnvironment.getApplication();
		PlayerData save = new PlayerData(c);
		for (int i = 0; i < 15; i++) {
			save.addItem(MATERIAL + i);
		}
		save.dataSave(c);

		GameHost host = new GameHost();
		host.start();
		assertTrue(GameHost.waitFor(() -> host.scene() == S_TITLE, 10000));
		tap(host, 60, 106, () -> host.scene() == S_STAGE_SELECT);
		PlayerData player = (PlayerData) GameHost.field(host.view(), "_playerData");
		tap(host, 108, 10, () -> host.scene() == S_ITEM);
		assertTrue(GameHost.waitFor(() -> action(host) == ACTION_ITEM_SELECT, 10000));
		tap(host, 34, 31, () -> (Integer) GameHost.field(items(host), "_tabNo") == 1);
		// The sleep lets the render thread draw the tab before the frame is read.
		GameHost.sleep(GameHost.FRAME_WAIT_MS);
		// Pixel (330, 282) is design (55, 47), inside the first slot. Page 2 must draw it the same
		// as page 1, since the 15th item fills it.
		int slot = host.frame().getPixel(330, 282);	// 1つ目の枠の中
		tap(host, 109, 33, () -> (Integer) GameHost.field(items(host), "_pageNo") == 1);
		GameHost.sleep(GameHost.FRAME_WAIT_MS);
		assertEquals(slot, host.frame().getPixel(330, 282));

		int gold = player.getGold();
		tap(host, 30, 53, () -> action(host) == ACTION_ITEM_SELL);
		// The 15th item is index 14: page 1 holds indexes 0 to 13, so page 2 starts at 14.
		assertEquals(14, GameHost.field(items(host), "_sellId"));
		tap(host, 45, 114, () -> action(host) == ACTION_ITEM_SELECT);
		assertEquals(gold + ItemData.ITEM_PRICE[MATERIAL + 14] / 2, player.getGold());
		assertEquals(-1, player.chkItem(MATERIAL + 14));
		host.stop();
	}

	/** A tap at design units (x, y), then a wait until the game has acted on it and dropped the key. */
	private static void tap(GameHost host, int x, int y, BooleanSupplier done) {
		host.tapUnit(x, y);
		// The next tap is sent only once _key is -1 again, so each tap starts from a cleared key.
		assertTrue(GameHost.waitFor(() -> done.getAsBoolean() && (Integer) GameHost.field(host.view(), "_key") == -1, 10000));
	}

	private static Object items(GameHost host) {
		return GameHost.field(host.view(), "_itemView");
	}

	private static int action(GameHost host) {
		return (Integer) GameHost.field(items(host), "_action");
	}
}
