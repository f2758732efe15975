/*
 * Runs a new game with no seeded save from the title into stage select and waits until the list
 * takes taps. It checks that stage select opens on area 1 with stage 1 as the highest, then taps
 * the stage panel and checks that the game view runs stage 1.
 */
package jp.co.welvorix.pandoram;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** Stage select offers stage 1 on a new game, and a tap on it starts stage 1. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StageSelectTest {
	private static final int S_TITLE = 1;
	private static final int S_STAGE_SELECT = 2;
	private static final int S_GAME_MAIN = 4;
	private static final int ACTION_STAGE_SELECT = 4;	// StageSelectView: the list takes taps

	@Test
	public void stageOneIsOfferedAndATapStartsIt() {
		GameHost host = new GameHost();
		host.start();
		assertTrue(GameHost.waitFor(() -> host.scene() == S_TITLE, 10000));
		host.tap(360, 640);
		assertTrue(GameHost.waitFor(() -> host.scene() == S_STAGE_SELECT, 10000));
		Object select = GameHost.field(host.view(), "_stageSelectView");
		assertTrue(GameHost.waitFor(() -> (Integer) GameHost.field(select, "_action") == ACTION_STAGE_SELECT, 10000));
		assertEquals(1, GameHost.field(select, "_areaNo"));
		assertEquals(1, GameHost.field(select, "_maxStageNo"));

		// tapUnit scales by 720 / 60 / 2 = 6, so (60, 42) lands at (360, 252) px, inside the
		// panel's 2..118 by 34..50 units.
		host.tapUnit(60, 42);	// the main stage panel (OFF_STAGE_X/Y 2,34, 116x16 units)
		assertTrue(GameHost.waitFor(() -> host.scene() == S_GAME_MAIN, 10000));
		assertEquals(1, GameHost.field(GameHost.field(host.view(), "_gameView"), "_stageNo"));
		host.stop();
	}
}
