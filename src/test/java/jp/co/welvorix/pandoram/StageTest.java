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

/**
 * A stage played through taps. Stage 1's clear grants MainView.saveGame's rewards and
 * saves; a battle the party cannot win ends in game over.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StageTest {
	/**
	 * Scene and action numbers must equal the game's own, or play() never taps and the waits time
	 * out.
	 */
	private static final int S_TITLE = 1;
	private static final int S_STAGE_SELECT = 2;
	private static final int S_GAME_MAIN = 4;
	private static final int ACTION_STAGE_SELECT = 4;	// StageSelectView
	// GameView's states that wait for a tap
	private static final int ACTION_OPENING_EVENT = 1;
	/**
	 * play() taps only in these four states; ACTION_GAME_OVER is waited for, never tapped through.
	 */
	private static final int ACTION_PROG_WAIT = 3;
	private static final int ACTION_RESULT = 11;
	private static final int ACTION_GAME_OVER = 12;
	private static final int ACTION_ENDING_EVENT = 14;

	private final Context _context = RuntimeEnvironment.getApplication();

	@Test
	public void clearingStageOneGrantsItsRewardsAndSaves() {
		GameHost host = new GameHost();
		startStage(host);
		Object gameView = GameHost.field(host.view(), "_gameView");
		assertEquals(1, GameHost.field(gameView, "_stageNo"));
		// Opening scenes, battles on auto, the result and the ending scene, until stage select.
		assertTrue(play(host, () -> host.scene() == S_STAGE_SELECT, 180000));

		PlayerData player = (PlayerData) GameHost.field(host.view(), "_playerData");
		UnitData units = (UnitData) GameHost.field(host.view(), "_unitData");
		assertTrue((Integer) GameHost.field(gameView, "_stageExp") > 0);
		UnitInfo[] party = (UnitInfo[]) GameHost.field(units, "_unitInfo");
		assertTrue(party[0].getExp() > 0);
		// The exact values assume a new game; Robolectric gives each test empty app storage.
		assertEquals(2, player.getStageNo());
		assertEquals(200, player.getSilver());
		assertEquals(3, units.getCharCount());
		// Stage 1's clear adds a third member, whose unit type in slot 2 is 2.
		assertEquals(2, units.getUnitType(2));
		// Autosave: a new load reads the same progress.
		PlayerData saved = new PlayerData(_context);
		assertEquals(2, saved.getStageNo());
		assertEquals(3, saved.getCharCount());
		host.stop();
	}

	@Test
	public void aLostBattleEndsInGameOver() {
		// A new game's two level-1 units sent to stage 30.
		PlayerData p = new PlayerData(_context);
		// Saved before the host starts, so the load reads stage 30 and startStage's tap on the
		// newest stage opens it.
		p.setStageNo(30);
		p.dataSave(_context);

		GameHost host = new GameHost();
		startStage(host);
		Object gameView = GameHost.field(host.view(), "_gameView");
		assertEquals(30, GameHost.field(gameView, "_stageNo"));
		assertTrue(play(host, () -> action(host) == ACTION_GAME_OVER, 180000));
		// The game over screen is tapped only after _bgmId reaches 2.
		assertTrue(GameHost.waitFor(() -> (Integer) GameHost.field(host.view(), "_bgmId") == 2, 10000));
		host.tap(360, 900);
		assertTrue(GameHost.waitFor(() -> host.scene() == S_TITLE, 10000));
		// A lost battle leaves the saved progress at stage 30.
		assertEquals(30, ((PlayerData) GameHost.field(host.view(), "_playerData")).getStageNo());
		host.stop();
	}

	/** Title, then stage select, then a tap on the newest stage. */
	private static void startStage(GameHost host) {
		host.start();
		assertTrue(GameHost.waitFor(() -> host.scene() == S_TITLE, 10000));
		host.tap(360, 640);
		assertTrue(GameHost.waitFor(() -> host.scene() == S_STAGE_SELECT, 10000));
		Object select = GameHost.field(host.view(), "_stageSelectView");
		assertTrue(GameHost.waitFor(() -> (Integer) GameHost.field(select, "_action") == ACTION_STAGE_SELECT, 10000));
		// Centre of the main stage panel, as in StageSelectTest.
		host.tapUnit(60, 42);
		assertTrue(GameHost.waitFor(() -> host.scene() == S_GAME_MAIN, 10000));
	}

	private static int action(GameHost host) {
		return (Integer) GameHost.field(GameHost.field(host.view(), "_gameView"), "_action");
	}

	/** Taps the auto button whenever the stage waits for a tap, until done holds. */
	private static boolean play(GameHost host, BooleanSupplier done, int timeoutMs) {
		// waitFor keeps calling this check, so one call taps at most once; false means the time
		// ran out first.
		return GameHost.waitFor(() -> {
			if (done.getAsBoolean()) {
				return true;
			}
			// -1 matches none of the tap states, so nothing is tapped outside the stage.
			int a = host.scene() == S_GAME_MAIN ? action(host) : -1;
			if (a == ACTION_OPENING_EVENT || a == ACTION_PROG_WAIT || a == ACTION_RESULT || a == ACTION_ENDING_EVENT) {
				host.tapUnit(10, 103);	// 自動 (OFF_ST_X[0], OFF_MSG_Y; 18x18 units)
				// Gives the game time to leave the state, so one wait is not tapped twice.
				GameHost.sleep(300);
			}
			return false;
		}, timeoutMs);
	}
}
