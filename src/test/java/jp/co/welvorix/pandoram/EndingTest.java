/*
 * Plays the final stage to its end. It seeds a save holding four level-100 units at stage 60 and
 * starts the game through GameHost. It walks from the title through stage select into stage 60. It
 * then polls the running game's private fields and taps wherever a view waits for input, until the
 * ending reaches FIN. Last, it checks that the stage advanced to 61 and that one more tap returns
 * to the title.
 */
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

/** Clearing the last stage (60) leads to the ending and FIN. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EndingTest {
	/**
	 * Scene and action numbers copied from the game. They are compared with the reflected _scene
	 * and _action fields, so a mismatch shows up only as a timed-out wait.
	 */
	private static final int S_TITLE = 1;
	private static final int S_STAGE_SELECT = 2;
	private static final int S_GAME_MAIN = 4;
	private static final int S_GAME_END = 9;
	private static final int ACTION_STAGE_SELECT = 4;	// StageSelectView
	/**
	 * Equal to ACTION_PROG_WAIT, but it is read from EndingView's _action, not GameView's.
	 */
	private static final int ACTION_FIN = 3;	// EndingView
	// GameView's states that wait for a tap
	private static final int ACTION_PROG_WAIT = 3;
	private static final int ACTION_RESULT = 11;
	private static final int ACTION_ENDING_EVENT = 14;

	@Test
	public void clearingStageSixtyEndsInFin() {
		// Stage 60 reached with four level-100 units holding their best weapons, saved as the game does.
		Context context = RuntimeEnvironment.getApplication();
		PlayerData p = new PlayerData(context);
		int[] weapons = {9, 24, 38, 54};	// 太陽の剣, ブルーブレード, 伝説のメイス, 虹の杖
		for (int i = 0; i < 4; i++) {
			UnitInfo u = new UnitInfo();
			u.init(i, i, UnitData.BATTLE_TYPE_CHAR, i < 2 ? UnitData.UNIT_POSION_F : UnitData.UNIT_POSION_B);
			// The level is set through experience: levelCheck derives it from the added points,
			// and levelUpStatus must run after it so that getLevel returns the new level.
			u.plusExp(PlayerData.EXP_TABLE[99]);
			u.levelCheck();
			u.levelUpStatus(1, u.getLevel());
			u.setWeaponData(0, weapons[i]);
			u.initWeaponBuf();
			u.resetHPMP();
			p.setCharStr(u.getUnitInfoStr(), i);
		}
		p.setCharCount(4);
		p.setStageNo(60);
		p.dataSave(context);

		GameHost host = new GameHost();
		host.start();
		assertTrue(GameHost.waitFor(() -> host.scene() == S_TITLE, 10000));
		host.tap(360, 640);
		assertTrue(GameHost.waitFor(() -> host.scene() == S_STAGE_SELECT, 10000));
		Object select = GameHost.field(host.view(), "_stageSelectView");
		assertTrue(GameHost.waitFor(() -> (Integer) GameHost.field(select, "_action") == ACTION_STAGE_SELECT, 10000));
		// On the 720-pixel-wide screen tapUnit scales by 6, so (60, 42) lands at (360, 252) px.
		host.tapUnit(60, 42);	// the newest stage's panel
		assertTrue(GameHost.waitFor(() -> host.scene() == S_GAME_MAIN, 10000));
		Object gameView = GameHost.field(host.view(), "_gameView");
		assertEquals(60, GameHost.field(gameView, "_stageNo"));

		// Battles on auto, the result, the closing scenes, then taps through the ending.
		assertTrue(GameHost.waitFor(() -> {
			if (host.scene() == S_GAME_END) {
				Object ending = GameHost.field(host.view(), "_endingView");
				if ((Integer) GameHost.field(ending, "_action") == ACTION_FIN) {
					return true;
				}
				// Each pass that has not yet reached FIN taps once and waits 300 ms, so taps come
				// at most about three times a second while the ending runs.
				host.tap(360, 900);
				GameHost.sleep(300);
			} else if (host.scene() == S_GAME_MAIN) {
				int a = (Integer) GameHost.field(gameView, "_action");
				if (a == ACTION_PROG_WAIT || a == ACTION_RESULT || a == ACTION_ENDING_EVENT) {
					host.tapUnit(10, 103);	// 自動
					GameHost.sleep(300);
				}
			}
			return false;
		}, 180000));
		assertEquals(61, ((PlayerData) GameHost.field(host.view(), "_playerData")).getStageNo());
		host.tap(360, 900);
		assertTrue(GameHost.waitFor(() -> host.scene() == S_TITLE, 10000));
		host.stop();
	}
}
