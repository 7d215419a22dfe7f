package com.rentetia.slots;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.concurrent.TimeUnit;

/**
 * What the device does for the app and Robolectric does not: media for the music player,
 * and a picture of the screen.
 */
public class Host {

	/** Robolectric's MediaPlayer plays only sources it was told about: tell it about all of them. */
	public static void supplyMedia() {
		// Every data source is reported as 1000 ms long with no preparation delay, so play can
		// start at once.
		ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(1000, 0));
	}

	/** The music player and the effects pool that SoundManager holds. */
	public static MediaPlayer music() {
		return (MediaPlayer) field("mBackMediaPlayer");
	}

	public static SoundPool effects() {
		return (SoundPool) field("mSoundPool");
	}

	/**
	 * The SoundManager fields are static, hence get(null).
	 */
	private static Object field(String name) {
		try {
			java.lang.reflect.Field field = SoundManager.class.getDeclaredField(name);
			field.setAccessible(true);
			return field.get(null);
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
	}

	/** A finger's tap on the middle of a view, sent to its window as the device sends it. */
	public static void tap(View view) {
		// Idles the main looper before and after the tap so pending layout runs first and the
		// click's effects have run by return.
		ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
		int[] at = new int[2];
		view.getLocationInWindow(at);
		float x = at[0] + view.getWidth() / 2f, y = at[1] + view.getHeight() / 2f;
		long now = SystemClock.uptimeMillis();
		View root = view.getRootView();
		root.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
		// UP comes 50 ms after DOWN at the same point, so it reads as a tap.
		root.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
		ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
	}

	/** The view under root that shows this text, or null. */
	public static View find(View root, String text) {
		// Depth first: the first match in child order wins.
		if (root instanceof TextView && ((TextView) root).getText().toString().equals(text)) {
			return root;
		}
		if (root instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
				View found = find(((ViewGroup) root).getChildAt(i), text);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	/** Draws the activity's window into a PNG file. */
	public static Bitmap screenshot(Activity activity, File file) throws IOException {
		View root = activity.getWindow().getDecorView();
		// The decor view must already be laid out. A zero width or height makes createBitmap
		// throw.
		Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		// The path needs a parent directory: a bare file name has none, and getParentFile returns
		// null.
		file.getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(file)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		return bitmap;
	}
}
