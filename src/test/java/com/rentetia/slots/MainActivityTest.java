/*
 * Drives the launcher screen through Robolectric. It checks the level pager, lock state, purchase
 * offers, settings toggles, the music button, the rate dialog and key handling. Each test builds
 * the activity through launch, which also runs the posts made during creation. The package-level
 * helpers page, text and imageOf are shared with HomeActivityTest. Stored preferences carry over
 * between launches within a test, and the rate-dialog test depends on that.
 */
package com.rentetia.slots;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.media.AudioManager;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ToggleButton;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h731dp-xhdpi")
public class MainActivityTest {

	private ActivityController<MainActivity> controller;

	@Before
	public void setUp() {
		// Without this, Robolectric's MediaPlayer would not accept the music sources, and the
		// isPlaying checks could not pass.
		Host.supplyMedia();
	}

	private MainActivity launch() {
		controller = Robolectric.buildActivity(MainActivity.class).setup();
		ShadowLooper.idleMainLooper();
		return controller.get();
	}

	/** The page of level "Slots #number" among the pager's built pages, or null. */
	static View page(MainActivity activity, int number) {
		ViewPager pager = (ViewPager) activity.findViewById(R.id.pager);
		for (int i = 0; i < pager.getChildCount(); i++) {
			View child = pager.getChildAt(i);
			TextView title = (TextView) child.findViewById(R.id.levelDesc1);
			if (title != null && title.getText().toString().equals("Slots #" + number)) {
				return child;
			}
		}
		return null;
	}

	static String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	static int imageOf(View root, int id) {
		// Gives the resource id the image was made from, so tests can compare it with R.drawable
		// values.
		return shadowOf(((ImageView) root.findViewById(id)).getDrawable()).getCreatedFromResId();
	}

	private static boolean shown(MainActivity activity, int id) {
		return activity.findViewById(id).getVisibility() == View.VISIBLE;
	}

	@Test
	public void launchShowsBalanceLevelPagesSoundAndFonts() {
		MainActivity activity = launch();
		View screen = activity.getWindow().getDecorView();
		assertEquals("$100", text(screen, R.id.coinValue));

		View classic = page(activity, 1);
		assertEquals("Classic", text(classic, R.id.levelDesc));
		// An open level's second line is a single space, and its locker has no image.
		assertEquals(" ", text(classic, R.id.levelDesc2));
		assertNull(((ImageView) classic.findViewById(R.id.lockerIcon)).getDrawable());

		View locked = page(activity, 2);
		assertEquals("Transylvania", text(locked, R.id.levelDesc));
		// Level 2 asks for $5000, more than the starting 100, so it shows locked.
		assertEquals("Gather at least $5000 ", text(locked, R.id.levelDesc2));
		assertEquals(R.drawable.levellocker, imageOf(locked, R.id.lockerIcon));

		assertEquals(R.drawable.soundbtn, imageOf(screen, R.id.soundButton));
		assertTrue(Host.music().isPlaying());
		Typeface title = ((TextView) activity.findViewById(R.id.textView1)).getTypeface();
		assertNotNull(title);
		assertNotSame(Typeface.DEFAULT, title);
	}

	@Test
	public void launchWithMusicOffShowsSoundOffAndStaysSilent() {
		// The setting is stored before launch. getInstance makes sure SoundManager holds its
		// player, and reset idles that player, so only the launch decides whether music plays.
		SharedPrefsManager.saveMusicSetting(RuntimeEnvironment.getApplication(), false);
		SoundManager.getInstance();
		Host.music().reset();
		MainActivity activity = launch();
		assertEquals(R.drawable.soundbtnoff, imageOf(activity.getWindow().getDecorView(), R.id.soundButton));
		assertFalse(Host.music().isPlaying());
	}

	@Test
	public void openLevelStartsTheGameAndLockedLevelShowsThePopup() {
		launch();
		// Turning the device rebuilds the screen; the pager gets back the level pages it had.
		controller.recreate();
		ShadowLooper.idleMainLooper();
		MainActivity activity = controller.get();
		assertEquals("Classic", text(page(activity, 1), R.id.levelDesc));
		// Tapping a locked page shows the popup and starts nothing.
		page(activity, 2).findViewById(R.id.top).performClick();
		assertTrue(shown(activity, R.id.popup));
		assertTrue(shown(activity, R.id.popupWindow));
		assertNull(shadowOf(activity).getNextStartedActivity());
		assertFalse(activity.isFinishing());

		page(activity, 1).findViewById(R.id.top).performClick();
		Intent started = shadowOf(activity).getNextStartedActivity();
		assertEquals(HomeActivity.class.getName(), started.getComponent().getClassName());
		// Page "Slots #1" passes level "0", so the extra is zero-based.
		assertEquals("0", started.getStringExtra(LevelFragment.EXTRA_MISSION));
		assertTrue(activity.isFinishing());
	}

	@Test
	public void freeCoinsOfferPaysOnceAndOpensTheStore() {
		MainActivity activity = launch();
		activity.showPopup(null);
		ShadowLooper.idleMainLooper();
		assertTrue(shown(activity, R.id.purchaseWindow));
		GridView offers = (GridView) activity.findViewById(R.id.gridView1);
		assertEquals("RATE 5 STARS", text(offers.getChildAt(0), R.id.name));
		assertEquals("+$150", text(offers.getChildAt(0), R.id.numbers));
		assertEquals("REVIEW APP", text(offers.getChildAt(1), R.id.name));
		assertEquals("+$170", text(offers.getChildAt(1), R.id.numbers));

		// Without a store app the offer still pays and the screen stays.
		shadowOf(activity.getApplication()).checkActivities(true);
		Host.tap(offers.getChildAt(0));
		// 100 plus the 150 offer makes 250, paid even though the store could not open.
		assertEquals(250, SharedPrefsManager.getTotalCoins(activity));
		assertTrue(SharedPrefsManager.starsUsed(activity));
		assertFalse(activity.isFinishing());
		shadowOf(activity.getApplication()).checkActivities(false);

		Host.tap(offers.getChildAt(1));
		// 250 plus 170 makes 420, and this time the store intent is started.
		assertEquals(420, SharedPrefsManager.getTotalCoins(activity));
		assertTrue(SharedPrefsManager.rateUsed(activity));
		Intent store = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, store.getAction());
		assertEquals("market://details?id=com.rentetia.slots", store.getDataString());

		// The store opens over the game; coming back rebuilds the offers.
		controller.pause().resume();
		activity.showPopup(null);
		ShadowLooper.idleMainLooper();
		offers = (GridView) activity.findViewById(R.id.gridView1);
		View used = offers.getChildAt(1);
		// A used offer's tile shows the off background, and tapping it neither pays nor starts
		// anything.
		assertEquals(R.drawable.coinbgoff, shadowOf(used.findViewById(R.id.tile).getBackground()).getCreatedFromResId());
		Host.tap(used);
		assertEquals(420, SharedPrefsManager.getTotalCoins(activity));
		assertNull(shadowOf(activity).getNextStartedActivity());

		activity.closePopup(null);
		assertFalse(shown(activity, R.id.popup));
		assertFalse(shown(activity, R.id.purchaseWindow));
	}

	@Test
	public void settingsTogglesStoreTheirStateAndSoundsFollow() {
		MainActivity activity = launch();
		// Spin is stored off before the window opens, so its toggle starts unchecked while the
		// other two show their on defaults.
		SharedPrefsManager.saveSpinSetting(activity, false);
		activity.settingsClick(null);
		assertTrue(shown(activity, R.id.settingsWindow));
		ToggleButton sounds = (ToggleButton) activity.findViewById(R.id.toggleButton1);
		ToggleButton spin = (ToggleButton) activity.findViewById(R.id.toggleButton2);
		ToggleButton welcome = (ToggleButton) activity.findViewById(R.id.toggleButton3);
		assertTrue(sounds.isChecked());
		assertFalse(spin.isChecked());
		assertTrue(welcome.isChecked());

		// Each click flips its own stored preference: sounds off, spin on, welcome off.
		sounds.performClick();
		spin.performClick();
		welcome.performClick();
		assertFalse(SharedPrefsManager.playSounds(activity));
		assertTrue(SharedPrefsManager.playSpin(activity));
		assertFalse(SharedPrefsManager.showWelcome(activity));

		// Played sounds are cleared first, so only the next two plays count. The press is silent
		// because sounds are off, and spinning is heard because spin is on.
		shadowOf(Host.effects()).clearPlayed();
		SoundManager.playSound(SoundManager.SOUND_PRESS);
		SoundManager.playSpinningSound();
		assertFalse(shadowOf(Host.effects()).wasResourcePlayed(R.raw.press));
		assertTrue(shadowOf(Host.effects()).wasResourcePlayed(R.raw.spinning));
	}

	@Test
	public void musicClickFlipsTheSettingTheMusicAndTheButton() {
		MainActivity activity = launch();
		View button = activity.findViewById(R.id.soundButton);
		button.performClick();
		assertFalse(SharedPrefsManager.playMusic(activity));
		assertFalse(Host.music().isPlaying());
		assertEquals(R.drawable.soundbtnoff, imageOf(button, R.id.soundButton));

		button.performClick();
		assertTrue(SharedPrefsManager.playMusic(activity));
		assertTrue(Host.music().isPlaying());
		assertEquals(R.drawable.soundbtn, imageOf(button, R.id.soundButton));
	}

	@Test
	public void rateDialogOpensOnTheFourthLaunchUntilDeclined() {
		// Launches 1 to 3 show no dialog; launch counting goes on through the stored preferences.
		for (int i = 0; i < 3; i++) {
			launch();
			assertNull(ShadowDialog.getLatestDialog());
		}
		MainActivity activity = launch();
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertEquals("Rate Slots", shadowOf(dialog).getTitle().toString());
		// Rating closes the dialog and opens the app's store page.
		Host.find(dialog.getWindow().getDecorView(), "Rate with 5 stars").performClick();
		assertFalse(dialog.isShowing());
		assertEquals("market://details?id=com.rentetia.slots",
				shadowOf(activity).getNextStartedActivity().getDataString());

		// Rate again on a device without a store app: the dialog closes and the screen stays.
		activity = launch();
		// No store app here: the dialog still closes and the screen does not finish.
		shadowOf(activity.getApplication()).checkActivities(true);
		dialog = ShadowDialog.getLatestDialog();
		Host.find(dialog.getWindow().getDecorView(), "Rate with 5 stars").performClick();
		assertFalse(dialog.isShowing());
		assertFalse(activity.isFinishing());
		shadowOf(activity.getApplication()).checkActivities(false);

		// Rating did not stop the dialog, so it shows again on the next launch.
		launch();
		dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		Host.find(dialog.getWindow().getDecorView(), "No, thanks").performClick();
		assertFalse(dialog.isShowing());

		// After a decline, no new dialog is made: the latest one is still the declined one.
		launch();
		assertSame(dialog, ShadowDialog.getLatestDialog());
	}

	@Test
	public void backStopsTheMusicAndVolumeKeysChangeTheMusicStream() {
		MainActivity activity = launch();
		AudioManager audio = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
		int volume = 5;
		audio.setStreamVolume(AudioManager.STREAM_MUSIC, volume, 0);
		// Each volume key changes the music stream by exactly one step and is handled, returning
		// true.
		assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_VOLUME_UP, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP)));
		assertEquals(volume + 1, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
		assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_VOLUME_DOWN, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_DOWN)));
		assertEquals(volume, audio.getStreamVolume(AudioManager.STREAM_MUSIC));

		// Back stops the music before the launcher finishes.
		assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
		assertFalse(Host.music().isPlaying());
		assertTrue(activity.isFinishing());
	}
}
