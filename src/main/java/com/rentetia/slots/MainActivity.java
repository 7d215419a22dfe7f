/*
 * Runs the main menu screen of a slots game: on creation it sets the layout, loads sounds and
 * counts the launch toward a prompt to rate the app. Each resume looks up the views, builds a
 * pager with one fragment per level, shows the stored coin total, starts or skips background music
 * per the saved setting, fills the coin grid and starts a bobbing animation. Click handlers show
 * settings, purchase or locked-level panels inside one shared popup container and save settings
 * through SharedPrefsManager. The static showError and the toggle handlers rely on fields that
 * onResume and settingsClick assign, so those must run first.
 */
package com.rentetia.slots;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.google.analytics.tracking.android.EasyTracker;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

public class MainActivity extends FragmentActivity {

	
	public static final String EXTRA_MISSION = "com.rentetia.slots.MISSION";
	
	/**
	 * Cached copy of the stored music setting; loaded in onResume and reread after each toggle in
	 * musicClick so it always matches what was saved.
	 */
	private boolean playMusic;

	private ImageView soundButton;

	private TextView coinValue, slotsTitle, purchaseTitle,settingsTitle,popupTitle,popupDescription;

	private GridView  listView;

	/**
	 * Set in populateList only for the four handled densities; otherwise it keeps its previous
	 * value, 0 before any match.
	 */
	public int mDisplayMetrics;

	private CoinsAdapter listAdapter;


	/**
	 * Static so the static showError can reach it; it holds the view found by the latest onResume
	 * and stays null until one has run.
	 */
	private static RelativeLayout popupWindow;

	/**
	 * Shared overlay container: the settings, purchase and locked-level panels are each shown
	 * inside it, and closePopup hides it along with all of them.
	 */
	private static RelativeLayout popup;

	private RelativeLayout settingsWindow, coincontainer;

	/**
	 * Assigned only in settingsClick, so setSounds, setSpinSound and setWelcome depend on that
	 * method having run first.
	 */
	private ToggleButton soundsButton, welcomeButton, spinButton;

	/**
	 * Lazily filled by getLevels and shared by every instance because it is static.
	 */
	public static List<LevelItem> items;

	private LevelPackAdapter packAdapter;

	private ViewPager pager;

	private RelativeLayout purchaseWindow;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		SoundManager sm = SoundManager.getInstance();
		sm.initSounds(this);
		sm.loadSounds();
		// Called from onCreate, so each creation of this activity counts as one launch toward the
		// rating prompt.
		app_launched(this);
	}

	private void setFont() {
		slotsTitle.setTypeface(Constants.getBlackFont(this));
		purchaseTitle.setTypeface(Constants.getBlackFont(this));
		settingsTitle.setTypeface(Constants.getBlackFont(this));
		popupTitle.setTypeface(Constants.getBlackFont(this));	
	}

	@Override
	public void onStart() {
		super.onStart();
		EasyTracker.getInstance().activityStart(this);
	}

	/**
	 * All lookups and the pager are redone on every resume, so coin total and music setting are
	 * reread after another screen has changed them.
	 */
	protected void onResume() {
		super.onResume();
		initialisePaging();

		coincontainer = (RelativeLayout) findViewById(R.id.coincontainer);
		popupWindow = (RelativeLayout) findViewById(R.id.popupWindow);
		popupTitle = (TextView) findViewById(R.id.popupTitle);
		popupDescription = (TextView) findViewById(R.id.popupContent);
		soundButton = (ImageView) findViewById(R.id.soundButton);
		coinValue = (TextView) findViewById(R.id.coinValue);
		slotsTitle = (TextView) findViewById(R.id.textView1);
		purchaseTitle = (TextView) findViewById(R.id.payoutsTitle);
		settingsTitle = (TextView) findViewById(R.id.TextView01);
		listView = (GridView) findViewById(R.id.gridView1);
		popup = (RelativeLayout) findViewById(R.id.popup);
		settingsWindow = (RelativeLayout) findViewById(R.id.settingsWindow);
		purchaseWindow = (RelativeLayout) findViewById(R.id.purchaseWindow);

		// Read before the button image and music start below, which both depend on it.
		playMusic = SharedPrefsManager.playMusic(this);

		
		// A stored total of 2500 shows as "$2500".
		coinValue.setText("$"+SharedPrefsManager.getTotalCoins(this));
		

		soundButton
				.setImageResource((playMusic ? R.drawable.soundbtn
						: R.drawable.soundbtnoff));

		// onPause always stops the music, so restarting it here resumes it when the screen comes
		// back.
		if (playMusic) {
			SoundManager.playBackgroundSound();
		}

		// Must follow the lookups above, since setFont dereferences the title fields.
		setFont();

		populateList();

		// Moves from a y offset of 15 pixels to 0 over 600 ms, then with REVERSE and INFINITE back
		// again, so the coin container bobs 15 pixels without end.
		TranslateAnimation anim = new TranslateAnimation(0, 0, 15, 0);
		anim.setDuration(600);
		anim.setFillAfter(true);
		anim.setRepeatCount(Animation.INFINITE);
		anim.setRepeatMode(Animation.REVERSE);
		coincontainer.startAnimation(anim);

	}

	private void populateList() {
		// Only low, medium, high and extra-high densities are matched; any other value leaves the
		// grid's column count as the layout set it and mDisplayMetrics unchanged.
		int density = getResources().getDisplayMetrics().densityDpi;
		switch (density) {
		case DisplayMetrics.DENSITY_LOW:
			mDisplayMetrics = DisplayMetrics.DENSITY_LOW;

			// Low and medium densities get one column; high and extra-high get two.
			listView.setNumColumns(1);
			break;

		case DisplayMetrics.DENSITY_MEDIUM:
			mDisplayMetrics = DisplayMetrics.DENSITY_MEDIUM;
			listView.setNumColumns(1);
			break;

		case DisplayMetrics.DENSITY_HIGH:
			mDisplayMetrics = DisplayMetrics.DENSITY_HIGH;

			listView.setNumColumns(2);
			break;

		case DisplayMetrics.DENSITY_XHIGH:
			mDisplayMetrics = DisplayMetrics.DENSITY_XHIGH;
			listView.setNumColumns(2);
			break;
		}

		// A new adapter on every resume so the grid reflects current state.
		listAdapter = new CoinsAdapter(this);
		listView.setAdapter(listAdapter);

		listView.setOnItemClickListener(new OnItemClickListener() {

			public void onItemClick(AdapterView<?> parent, View v,
					int position, long id) {
				react(position);
			}
		});

	}

	/**
	 * Only items whose coins field is 150 or 170 react: 150 is passed to saveStars, 170 to
	 * saveRate, and both then open the store page; any other value does nothing.
	 */
	private void react(int position) {
		CoinAchievement coin = listAdapter.getCoin(position);
		
		

		if (coin.coins == 150) {
			SharedPrefsManager.saveStars(this, coin.coins);			
			goToPlay();
		} else if (coin.coins == 170) {
			SharedPrefsManager.saveRate(this, coin.coins);
			goToPlay();
		}
	}

	
	public void goToPlay() {

		// Opens the app's own store page through the market: scheme. Without a store app that
		// handles it, nothing opens.
		Intent intent = new Intent(Intent.ACTION_VIEW,
				Uri.parse("market://details?id=" + getPackageName()));
		try {
			startActivity(intent);
		} catch (ActivityNotFoundException e) {
		}

	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.activity_main, menu);
		return true;
	}

	/**
	 * Rebuilds only when the list is null or empty; later calls return the same list instance, so
	 * changes made by callers persist. Each entry passes its own list position, 0 to 3, as the
	 * last argument.
	 */
	public static List<LevelItem> getLevels() {
		if (items == null || items.size() <= 0) {
			items = new ArrayList<LevelItem>();
			items.add(new LevelItem("Classic", "Description level 1", 0,
					R.drawable.level1, 0));
			items.add(new LevelItem("Transylvania", "Description level 2", 5000,
					R.drawable.level2, 1));
			items.add(new LevelItem("Traveller", "Description level 2", 1250,
					R.drawable.level3, 2));
			items.add(new LevelItem("Sporty", "Description level 2", 5000,
					R.drawable.level4, 3));
			
		}
		return items;

	}

	// Initialise the fragments to be paged
	private void initialisePaging() {

		List<Fragment> fragments = new Vector<Fragment>();
		for (LevelItem i : getLevels()) {
			// One fragment per level in list order, so a pager page index equals the level index;
			// each fragment receives this activity.
			fragments.add(new LevelFragment(i, this));
		}

		this.packAdapter = new LevelPackAdapter(super.getSupportFragmentManager(),
				fragments);

		this.pager = (ViewPager) super.findViewById(R.id.pager);
		this.pager.setAdapter(this.packAdapter);
	}

	/**
	 * Serves a pre-built fragment list: getCount is its size and getItem indexes it directly, so a
	 * position outside 0 to size minus 1 throws IndexOutOfBoundsException.
	 */
	private class LevelPackAdapter extends FragmentPagerAdapter {

		private List<Fragment> fragments;

		public LevelPackAdapter(FragmentManager fm, List<Fragment> fragments) {
			super(fm);
			this.fragments = fragments;
		}

		@Override
		public Fragment getItem(int position) {
			return this.fragments.get(position);
		}

		@Override
		public int getCount() {
			return this.fragments.size();
		}

	}

	/**
	 * Both branches save the negated value, stop or start the music, then reread storage into the
	 * field. For example, with music on it saves false, stops the sound and the button shows
	 * soundbtnoff.
	 */
	public void musicClick(View v) {
		if (playMusic) {
			SharedPrefsManager.saveMusicSetting(this, !playMusic);
			SoundManager.stopBackgroundSound();
			playMusic = SharedPrefsManager.playMusic(this);
		} else {
			SharedPrefsManager.saveMusicSetting(this, !playMusic);
			SoundManager.playBackgroundSound();
			playMusic = SharedPrefsManager.playMusic(this);
		}
		soundButton
				.setImageResource((playMusic ? R.drawable.soundbtn
						: R.drawable.soundbtnoff));

	}

	
	
	/**
	 * Looks up the three toggles here and syncs each with its stored setting before showing the
	 * settings panel inside the popup.
	 */
	public void settingsClick(View v) {	
		com.google.analytics.tracking.android.Tracker easyTracker = EasyTracker
				.getTracker();
		easyTracker.sendView("Settings window");
		
		soundsButton = (ToggleButton) findViewById(R.id.toggleButton1);
		spinButton = (ToggleButton) findViewById(R.id.toggleButton2);
		welcomeButton = (ToggleButton) findViewById(R.id.toggleButton3);
		 SoundManager.playSound(SoundManager.SOUND_PRESS);
		soundsButton.setChecked(SharedPrefsManager.playSounds(this));
		spinButton.setChecked(SharedPrefsManager.playSpin(this));
		welcomeButton.setChecked(SharedPrefsManager.showWelcome(this));

		settingsWindow.setVisibility(View.VISIBLE);

		popup.setVisibility(View.VISIBLE);
	}

	/**
	 * Hides the container and every panel whichever one was open, so one handler closes any popup.
	 */
	public void closePopup(View v) {		
		SoundManager.playSound(SoundManager.SOUND_PRESS);
		popup.setVisibility(View.GONE);
		settingsWindow.setVisibility(View.GONE);
		purchaseWindow.setVisibility(View.GONE);		
		popupWindow.setVisibility(View.GONE);
	}

	public void showPopup(View v) {
		com.google.analytics.tracking.android.Tracker easyTracker = EasyTracker
				.getTracker();
		easyTracker.sendView("Purchase window");
		SoundManager.playSound(SoundManager.SOUND_PRESS);
		purchaseWindow.setVisibility(View.VISIBLE);
		popup.setVisibility(View.VISIBLE);	
	}

	/**
	 * Static, so it works only through the static fields; called before any onResume it throws
	 * NullPointerException.
	 */
	public static void showError() {
		com.google.analytics.tracking.android.Tracker easyTracker = EasyTracker
				.getTracker();
		easyTracker.sendView("Locked level window");
		SoundManager.playSound(SoundManager.SOUND_ERROR);
		popupWindow.setVisibility(View.VISIBLE);
		popup.setVisibility(View.VISIBLE);		
	}

	public void setSounds(View v) {

		// Saves the toggle's checked state, then rereads it so the toggle shows exactly what was
		// stored.
		SharedPrefsManager.saveSoundsSetting(this, soundsButton.isChecked());
		soundsButton.setChecked(SharedPrefsManager.playSounds(this));

	}

	public void setSpinSound(View v) {

		SharedPrefsManager.saveSpinSetting(this, spinButton.isChecked());
		spinButton.setChecked(SharedPrefsManager.playSpin(this));

	}

	public void setWelcome(View v) {

		SharedPrefsManager.saveWelcome(this, welcomeButton.isChecked());
		welcomeButton.setChecked(SharedPrefsManager.showWelcome(this));

	}
	
	protected void onPause() {
		// Stopped before the superclass call so music does not keep playing behind another screen.
		SoundManager.stopBackgroundSound();
		super.onPause();
	}

	@Override
	public void onStop() {
		super.onStop();
		// Stop the analytics tracking
		EasyTracker.getInstance().activityStop(this);
	}

	

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean handled = false;

		// Back stops the music and finishes the activity; volume keys change the music stream with
		// the system volume UI shown, ignore any failure and report the key handled; all other
		// keys go to the superclass.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			SoundManager.stopBackgroundSound();
			finish();
			handled = true;
		}

		else if (keyCode == KeyEvent.KEYCODE_VOLUME_UP) {

			try {
				AudioManager audio = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
				audio.adjustStreamVolume(AudioManager.STREAM_MUSIC,
						AudioManager.ADJUST_RAISE,
						AudioManager.FLAG_SHOW_UI);
			} catch (Exception e) {
			}

			handled = true;
		}

		else if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {

			try {
				AudioManager audio = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
				audio.adjustStreamVolume(AudioManager.STREAM_MUSIC,
						AudioManager.ADJUST_LOWER,
						AudioManager.FLAG_SHOW_UI);
			} catch (Exception e) {
			}

			handled = true;
		}

		else {

			handled = super.onKeyDown(keyCode, event);

		}
		return handled;
	}
	
	
	/**
	 * Once "No, thanks" has stored dontshowagain, counting stops for good. Otherwise it bumps the
	 * counter, records the first launch time if none is stored, and writes everything in the
	 * single commit at the end.
	 */
	public void app_launched(Context mContext) {
		SharedPreferences prefs = mContext.getSharedPreferences("apprater", Context.MODE_PRIVATE);
	if (prefs.getBoolean("dontshowagain", false)) { 
		return ; }
	
	SharedPreferences.Editor editor = prefs.edit();
	
	// Increment launch counter
	long launch_count = prefs.getLong("launch_count", 0) + 1;
	editor.putLong("launch_count", launch_count);
	
	// Get date of first launch
	Long date_firstLaunch = prefs.getLong("date_firstlaunch", 0);
	if (date_firstLaunch == 0) {
	date_firstLaunch = System.currentTimeMillis();
	editor.putLong("date_firstlaunch", date_firstLaunch);
	}
	
	// Wait at least n days before opening
	if (launch_count >= LAUNCHES_UNTIL_PROMPT) {
	if (System.currentTimeMillis() >= date_firstLaunch + 
	(DAYS_UNTIL_PROMPT * 24 * 60 * 60 * 1000)) {
	// The commit below runs as soon as show returns, before any click; the "No, thanks" handler
	// later commits again with its own flag through the same editor.
	showRateDialog(mContext, editor);
	}
	}
	
	editor.commit();
	}
	
	/**
	 * Builds the dialog in code: a vertical layout holding the message and buttons, each button
	 * dismissing the dialog and sending an analytics event.
	 */
	public void showRateDialog(final Context mContext, final SharedPreferences.Editor editor) {
	final Dialog dialog = new Dialog(mContext);
	dialog.setTitle("Rate " + getResources().getString(R.string.app_name));
	
	LinearLayout ll = new LinearLayout(mContext);
	ll.setOrientation(LinearLayout.VERTICAL);

	LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
			LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
	layoutParams.gravity = Gravity.CENTER_HORIZONTAL;
	layoutParams.setMargins(8, 0, 8, 0);
	layoutParams.weight = 1.0f;
	
	TextView tv = new TextView(mContext);
	tv.setText("Clearly you like this game! Let others enjoy it by reviewing it. Thanks!");
	tv.setPadding(10, 0, 10, 16);
	tv.setTextSize(16.0f);
	ll.addView(tv, layoutParams);

	LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(
			LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
	layoutParams2.gravity = Gravity.CENTER_HORIZONTAL;
	layoutParams2.setMargins(8, 0, 8, 8);
	layoutParams2.weight = 1.0f;
	
	Button b1 = new Button(mContext);
	b1.setText("Rate with 5 stars");
	b1.setTextSize(18.0f);
	
	
	b1.setOnClickListener(new View.OnClickListener() {
	@Override
	public void onClick(View v) {
		
	try {
	// Uses the same store link as goToPlay, built from the given context's package name.
	mContext.startActivity (new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + mContext.getPackageName())));
	} catch (ActivityNotFoundException e) {
	// No store app handles market: links; the dialog still closes.
	}
	dialog.dismiss();
	com.google.analytics.tracking.android.Tracker easyTracker = EasyTracker.getTracker();
	easyTracker.sendEvent("Review", "Rate", "Clicked", 1L);
	
	
	}
	});
	ll.addView(b1, layoutParams2);
	
	Button b2 = new Button(mContext);
	b2.setTextSize(18.0f);
	b2.setText("Remind me later");
	b2.setOnClickListener(new View.OnClickListener() {
	@Override
	public void onClick(View v) {
	dialog.dismiss();
	com.google.analytics.tracking.android.Tracker easyTracker = EasyTracker.getTracker();
	easyTracker.sendEvent("Review", "Remind later", "Clicked", 1L);
	}
	});
	
	Button b3 = new Button(mContext);
	b3.setTextSize(18.0f);
	b3.setText("No, thanks");
	b3.setOnClickListener(new View.OnClickListener() {
	@Override
	public void onClick(View v) {
	// Persists the opt-out only when an editor was passed; the dialog is dismissed in either case.
	if (editor != null) {
	editor.putBoolean("dontshowagain", true);
	editor.commit();
	}
	dialog.dismiss();
	com.google.analytics.tracking.android.Tracker easyTracker = EasyTracker.getTracker();
	easyTracker.sendEvent("Review", "No, thanks", "Clicked", 1L);
	}
	});
	ll.addView(b3, layoutParams2);
	
	dialog.setContentView(ll);        
	dialog.show();        
	}
	
	/**
	 * Zero makes the day wait in app_launched reduce to the current time being at or after the
	 * first launch time, so the launch count alone decides.
	 */
	private static final int DAYS_UNTIL_PROMPT = 0;
	/**
	 * The counter is incremented before the comparison, so the first launch counts as 1 and the
	 * dialog first appears on the fourth launch and on every one after until declined.
	 */
	private static final int LAUNCHES_UNTIL_PROMPT = 4;



}
