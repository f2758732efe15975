package jp.co.welvorix.pandoram;

import android.graphics.Bitmap;
import android.view.MotionEvent;
import android.view.ViewGroup;

import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/**
 * The host's part of running the game under Robolectric, and no more: it builds PandoraM, gives
 * MainView's SurfaceHolder callbacks, delivers taps as touch-down events, registers the media info
 * that Robolectric's MediaPlayer needs for each sound, and reads the frame that Graphics drew.
 * Used by the Play launcher and the tests; it adds no member to the game's classes.
 */
final class GameHost {
	/** Time the render thread is given to draw after a start or a tap. */
	static final int FRAME_WAIT_MS = 800;

	private ActivityController<PandoraM> _controller;
	private MainView _view;

	/** Starts a new PandoraM and its surface, so that MainView's own thread runs. */
	void start() {
		// Registered before setup, so every sound the activity opens already has its media info.
		addMediaInfo();
		_controller = Robolectric.buildActivity(PandoraM.class).setup();
		ViewGroup content = _controller.get().findViewById(android.R.id.content);
		_view = (MainView) content.getChildAt(0);
		// Robolectric creates no surface, so this callback is called by hand; it is what starts
		// MainView's thread.
		_view.surfaceCreated(_view.getHolder());
	}

	/** The media info that Robolectric's MediaPlayer needs for each R.raw sound. */
	static void addMediaInfo() {
		for (Field f : R.raw.class.getFields()) {
			try {
				ShadowMediaPlayer.addMediaInfo(
						DataSource.toDataSource("android.resource://" + PandoraM.class.getPackage().getName() + "/" + f.getInt(null)),
						new ShadowMediaPlayer.MediaInfo(1000, 0));
			} catch (IllegalAccessException e) {
				throw new IllegalStateException(e);
			}
		}
	}

	/** Ends the surface and the activity, as the host does when the app is closed. */
	void stop() {
		// The surface goes first so the game's thread ends, then the activity; the sleep gives the
		// thread time to exit.
		_view.surfaceDestroyed(_view.getHolder());
		_controller.pause().stop().destroy();
		sleep(FRAME_WAIT_MS);
	}

	/** A touch-down at (x, y) in screen pixels. */
	void tap(int x, int y) {
		// Only ACTION_DOWN is sent; no ACTION_UP follows it.
		MotionEvent e = MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0);
		_view.onTouchEvent(e);
		e.recycle();
	}

	/** A touch-down at (x, y) in design units (the screen is 120 units wide). */
	void tapUnit(int x, int y) {
		// half is twice the pixels per unit, and the division comes after the multiply, so half a
		// pixel per unit is not lost. Width 720 gives half 12, so tapUnit(60, 42) taps (360, 252).
		// Width 540 gives half 9, so x 60 taps 270.
		int half = (_view.getWidth() / 60);
		tap(x * half / 2, y * half / 2);
	}

	/**
	 * A copy of the frame that Graphics drew last. It is copied while the game's thread sleeps
	 * between frames, so that a frame half drawn is not taken.
	 */
	Bitmap frame() {
		Thread thread = (Thread) field(_view, "_thread");
		Object g = field(_view, "_g");
		// The frame is the first Bitmap field that is as wide as the view.
		for (Field f : g.getClass().getDeclaredFields()) {
			if (f.getType() == Bitmap.class) {
				Bitmap b = (Bitmap) get(f, g);
				if (b != null && b.getWidth() == _view.getWidth()) {
					Bitmap copy;
					do {
						waitFor(() -> thread == null || thread.getState() == Thread.State.TIMED_WAITING, 5000);
						copy = b.copy(Bitmap.Config.ARGB_8888, false);
					} while (thread != null && thread.getState() != Thread.State.TIMED_WAITING);
					return copy;
				}
			}
		}
		throw new IllegalStateException("no frame");
	}

	MainView view() {
		return _view;
	}

	/** The scene that MainView's loop runs now (MainView.S_*). */
	int scene() {
		return (Integer) field(_view, "_scene");
	}

	/** Waits until cond holds, up to timeoutMs; tells whether it held. */
	static boolean waitFor(BooleanSupplier cond, int timeoutMs) {
		long end = System.currentTimeMillis() + timeoutMs;
		// cond is checked before the clock, so a condition that already holds returns true even
		// with a zero timeout. It is polled every 50 ms.
		while (!cond.getAsBoolean()) {
			if (System.currentTimeMillis() > end) {
				return false;
			}
			sleep(50);
		}
		return true;
	}

	/** A field of one of the game's objects, read as the tests need to check what the game produced. */
	static Object field(Object o, String name) {
		// getDeclaredField sees only one class, so the superclasses are searched in turn; a
		// subclass field hides a field of the same name above it.
		for (Class<?> c = o.getClass(); c != null; c = c.getSuperclass()) {
			try {
				return get(c.getDeclaredField(name), o);
			} catch (NoSuchFieldException e) {
				// 親クラスを探す
			}
		}
		throw new IllegalArgumentException(name);
	}

	private static Object get(Field f, Object o) {
		try {
			f.setAccessible(true);
			return f.get(o);
		} catch (IllegalAccessException e) {
			throw new IllegalStateException(e);
		}
	}

	static void sleep(int ms) {
		try {
			Thread.sleep(ms);
		} catch (InterruptedException e) {
			// The interrupt flag is set again so a caller can still see it; the sleep itself ends
			// early.
			Thread.currentThread().interrupt();
		}
	}
}
