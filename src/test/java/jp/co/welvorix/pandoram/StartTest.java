package jp.co.welvorix.pandoram;

import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** Job 1: PandoraM → MainView → load → title; a tap goes on to stage select. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartTest {
	private static final int S_TITLE = 1;
	private static final int S_STAGE_SELECT = 2;

	@Test
	public void loadEndsOnTheTitleAndATapReachesStageSelect() {
		GameHost host = new GameHost();
		host.start();
		assertTrue(GameHost.waitFor(() -> host.scene() == S_TITLE, 10000));
		host.tap(360, 640);
		assertTrue(GameHost.waitFor(() -> host.scene() == S_STAGE_SELECT, 10000));
		host.stop();
	}
}
