package com.rentetia.slots;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;

/**
 * The start: Robolectric, as the app's host, launches the launcher activity and writes its
 * screen to target/screens/main.png. Run with: mvn test -Dtest=LaunchApp
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h731dp-xhdpi")
public class LaunchApp {

	@Test
	public void launch() throws Exception {
		// The music player needs media info before the activity starts the music.
		Host.supplyMedia();
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		// Runs posted work so the screen is complete before it is drawn.
		ShadowLooper.idleMainLooper();
		File file = new File("target/screens/main.png");
		// NATIVE graphics mode makes the draw produce real pixels in the PNG.
		Host.screenshot(activity, file);
		System.out.println("Screen written to " + file.getAbsolutePath());
	}
}
