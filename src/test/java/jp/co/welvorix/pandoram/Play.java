package jp.co.welvorix.pandoram;

import android.graphics.Bitmap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start: runs the game in its host, Robolectric, at 720x1280 px with native graphics.
 * Each word of the system property "play" is a step: "x,y" taps at screen pixels, "wN" waits N ms
 * more, "restart" ends the activity and starts a new PandoraM. After the start and after each tap
 * (and the waits that follow it) the frame that Graphics drew is written to target/play/NN.png.
 * Run: mvn test -Dtest=Play -Dplay="360,640 w500 ..." (see README.md).
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Play {
	private final File _dir = new File("target/play");
	private int _shot = 0;

	@Test
	public void play() throws IOException {
		_dir.mkdirs();
		GameHost host = new GameHost();
		host.start();
		// Three frame waits let the first screen be drawn before it is saved.
		GameHost.sleep(GameHost.FRAME_WAIT_MS * 3);
		save(host);
		// A tap's frame is written once the waits that follow it have passed.
		boolean pending = false;
		// An empty or unset property splits into one empty word, which is skipped.
		for (String step : System.getProperty("play", "").trim().split("\\s+")) {
			if (step.isEmpty()) {
				continue;
			} else if (step.startsWith("w")) {
				// The number is taken as milliseconds; "w" alone throws NumberFormatException.
				GameHost.sleep(Integer.parseInt(step.substring(1)));
				continue;
			}
			// The previous tap's frame is saved just before the next tap or restart, so it
			// includes the waits after that tap.
			if (pending) {
				save(host);
				pending = false;
			}
			if (step.equals("restart")) {
				host.stop();
				host = new GameHost();
				host.start();
				GameHost.sleep(GameHost.FRAME_WAIT_MS * 3);
				save(host);
			} else {
				// A word with no comma fails at xy[1].
				String[] xy = step.split(",");
				host.tap(Integer.parseInt(xy[0]), Integer.parseInt(xy[1]));
				GameHost.sleep(GameHost.FRAME_WAIT_MS);
				pending = true;
			}
		}
		if (pending) {
			save(host);
		}
		host.stop();
	}

	private void save(GameHost host) throws IOException {
		// Names have two digits up to 99; from 100 they grow to three digits and no longer sort in
		// order.
		File f = new File(_dir, String.format("%02d.png", _shot++));
		try (FileOutputStream out = new FileOutputStream(f)) {
			host.frame().compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("frame: " + f);
	}
}
