/*
 * Saves through the castle's save screen and reloads in a new activity. A seeded stage-3 save is
 * opened, autosave is switched off and the volumes are changed on the confirm page, and the
 * running stage, gold and party are recorded. After the confirm tap, the test waits until the
 * stored data shows autosave off before stopping. A second GameHost must then load the same stage,
 * gold, party strings, autosave flag and sound volumes.
 */
package jp.co.welvorix.pandoram;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** The castle's save screen sets autosave and volumes and saves; a restart loads that game. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SaveTest {
	private static final int S_TITLE = 1;
	private static final int S_STAGE_SELECT = 2;
	private static final int S_TOWN = 6;
	private static final int S_SAVE = 8;
	private static final int ACTION_CONFIRM = 1;

	@Test
	public void manualSaveIsLoadedAfterARestart() {
		// ステージ3まで進んだセーブ。パーティーはまだ保存されていない（ロードで最初の二人を作る）
		Context c = RuntimeEnvironment.getApplication();
		PlayerData save = new PlayerData(c);
		save.setStageNo(3);
		// The run later expects 3345 gold, which is 1000 more than is added here.
		save.addGold(2345);
		save.dataSave(c);

		GameHost host = new GameHost();
		host.start();
		assertTrue(GameHost.waitFor(() -> host.scene() == S_TITLE, 10000));
		// (60, 106) units lands at (360, 636) px on the 720-pixel screen.
		tap(host, 60, 106, () -> host.scene() == S_STAGE_SELECT);
		tap(host, 89, 10, () -> host.scene() == S_TOWN);
		tap(host, 105, 103, () -> host.scene() == S_SAVE
				&& (Integer) GameHost.field(GameHost.field(host.view(), "_saveView"), "_action") == ACTION_CONFIRM);
		PlayerData player = (PlayerData) GameHost.field(host.view(), "_playerData");
		tap(host, 70, 105, () -> !player.getSaveFlg());
		tap(host, 88, 114, () -> player.getBgmVolume() == 4);
		tap(host, 36, 123, () -> player.getSeVolume() == 0);
		int[] before = state(host);
		String party = party(host);
		host.tapUnit(45, 67);	// はい
		// A new PlayerData reads storage, not the game's copy, and the seeded save left the flag
		// at its default true. So this wait ends only once the confirm has written the save.
		assertTrue(GameHost.waitFor(() -> !new PlayerData(c).getSaveFlg(), 10000));
		host.stop();

		GameHost next = new GameHost();
		next.start();
		assertTrue(GameHost.waitFor(() -> next.scene() == S_TITLE, 10000));
		assertArrayEquals(new int[]{3, 3345, 2}, before);
		assertArrayEquals(before, state(next));
		PlayerData loaded = (PlayerData) GameHost.field(next.view(), "_playerData");
		assertEquals(2, loaded.getCharCount());	// パーティーはセーブから読んだ
		assertEquals(party, party(next));
		assertFalse(loaded.getSaveFlg());
		Object sound = GameHost.field(next.view(), "_soundData");
		assertEquals(4, GameHost.field(sound, "_bgmVolume"));
		assertEquals(0, GameHost.field(sound, "_seVolume"));
		next.stop();
	}

	/** Stage, gold and party size as the running game holds them. */
	private static int[] state(GameHost host) {
		PlayerData p = (PlayerData) GameHost.field(host.view(), "_playerData");
		UnitData u = (UnitData) GameHost.field(host.view(), "_unitData");
		return new int[]{p.getStageNo(), p.getGold(), u.getCharCount()};
	}

	/**
	 * Joins each unit's string with a trailing '|', so the two runs compare the party by exact
	 * text.
	 */
	private static String party(GameHost host) {
		UnitData u = (UnitData) GameHost.field(host.view(), "_unitData");
		String s = "";
		for (int i = 0; i < u.getCharCount(); i++) {
			s += u.getUnitInfoStr(i) + "|";
		}
		return s;
	}

	/** A tap at design units (x, y), then a wait until the game has acted on it and dropped the key. */
	private static void tap(GameHost host, int x, int y, BooleanSupplier done) {
		host.tapUnit(x, y);
		// Waiting for _key to drop back to -1 as well keeps the next tap from arriving while this
		// one is still held.
		assertTrue(GameHost.waitFor(() -> done.getAsBoolean() && (Integer) GameHost.field(host.view(), "_key") == -1, 10000));
	}
}
