/*
 * Runs the slot machine screen for one level. onCreate sets up sounds and parses the level number
 * from the launching intent. onResume inflates the layout again, wires the GameView and its thread
 * to the bottom bar, and sets the lines and coins from static fields. The click handlers cycle
 * through lines and coin sizes and keep playerBet equal to currentCoins times line. spinIt passes
 * the line count and the bet to the game thread only when the saved coin total covers the bet. The
 * no-credits, welcome and payouts popups share one overlay, and closePayouts hides all of them.
 */
package com.rentetia.slots;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.analytics.tracking.android.EasyTracker;

import java.text.SimpleDateFormat;
import java.util.Calendar;

public class HomeActivity extends Activity {
	/**
	 * The level index parsed from the intent; it is passed to doStart and to SymbolAdapter.
	 */
	private int currentLevel = 0;
	/**
	 * line and currentCoins are static, so a chosen bet outlives this activity instance within the
	 * same process.
	 */
	public static int line = 1;
	public static int currentCoins = 1;
	public static int credits = 100;
	/**
	 * Records the screen density that showPayouts last matched.
	 */
	private int mDisplayMetrics;
	
	private int playerBet = currentCoins * line;
	//Game objects
	protected GameView gameBoard;
	private GameView.GameThread gameThread;
	
	//Bottom breadcrumb
	private TextView coins;
	private TextView lines;
	private TextView betValue;
	private TextView coinsValue;
	private TextView winValue;
	private TextView winTitle;

	//Popup obejcts
	private TextView popupTitle;
	private TextView popupDescription;
	private TextView payoutsTitle;
	private RelativeLayout payoutWindow;
	private RelativeLayout popup;
	private RelativeLayout popupWindow;
	private ImageView soundButton;

	private boolean playMusic;

	//payouts list, adapter, view
	private SymbolAdapter listAdapter;
	private GridView listView;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
	super.onCreate(savedInstanceState);		
		setContentView(R.layout.activity_home);

		/**
		 * Initialize and load sounds
		 */
		SoundManager.getInstance();
		// SoundManager is prepared in this order: the instance, then the context, then loading the
		// sound files.
		SoundManager.initSounds(this);
		SoundManager.loadSounds();
		
	    // LevelFragment puts the level id in as a String. A missing or non-numeric extra makes
	    // parseInt throw NumberFormatException.
	    currentLevel = Integer.parseInt(getIntent().getStringExtra(LevelFragment.EXTRA_MISSION));
	    
	}
	
	protected void onStart() {
		super.onStart();
		EasyTracker.getInstance().activityStart(this);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
	// Inflate the menu; this adds items to the action bar if it is present.
	getMenuInflater().inflate(R.menu.activity_home, menu);
	return true;
	}


	@Override
	protected void onResume() {
		super.onResume();
		// The layout is inflated again on every resume, so every view field below is looked up
		// afresh and points at the new views.
		setContentView(R.layout.activity_home); 

		// we need to set the media volume to be controlled with hardware
		// side keys
		setVolumeControlStream(AudioManager.STREAM_MUSIC);
		gameBoard = (GameView) findViewById(R.id.gameBoard);

		
		//symbols numbers on left
		coins = (TextView) findViewById(R.id.coinValue);
		lines = (TextView) findViewById(R.id.linesValue);	
		coinsValue = (TextView) findViewById(R.id.coinsValue);		
		betValue = (TextView) findViewById(R.id.betValue);	
		winValue = (TextView) findViewById(R.id.winValue);
		winTitle = (TextView) findViewById(R.id.TextView06);
		
		//popup
		popupTitle = (TextView) findViewById(R.id.popupTitle);
		popupDescription = (TextView) findViewById(R.id.popupContent);
		
		payoutsTitle = (TextView)findViewById(R.id.payoutsTitle);	
		popup = (RelativeLayout) findViewById(R.id.popup);
		popupWindow =(RelativeLayout) findViewById(R.id.popupWindow);
		payoutWindow = (RelativeLayout) findViewById(R.id.payoutWindow);

		
		// The board receives the coin, win and win title views so it can write spin results into
		// the bar.
		gameThread = gameBoard.getThread();
		gameBoard.setCoinsResult(coins);
		gameBoard.setWinResult(winValue);
		gameBoard.setWinTitle(winTitle);

		// The thread is put at rest before doStart loads the level.
		gameThread.setState(GameView.GameThread.STATE_REST);
		gameThread.doStart(currentLevel);
		// The bet chosen on an earlier visit stays, so the bar and the line preview show it.
		gameThread.setLines(line);
		lines.setText(line + "");
		coinsValue.setText(currentCoins + "");
		
		soundButton = (ImageView) findViewById(R.id.soundButton);
		// The icon shows the stored music setting, which doStart has just followed.
		playMusic = SharedPrefsManager.playMusic(this);
		soundButton.setImageResource(playMusic ? R.drawable.soundbtn : R.drawable.soundbtnoff);	
		
		listView = (GridView)findViewById(R.id.gridView1);
		populateList();
		
		setFont();
		// The welcome popup reappears on each resume until closePayouts clears the stored flag.
		if (SharedPrefsManager.showWelcome(this)) {
			showPopup("welcome");

		}

		
		
	}
	
	private void setFont() {
		payoutsTitle.setTypeface(Constants.getBlackFont(this));
		popupTitle.setTypeface(Constants.getBlackFont(this));

		
	}


	private void populateList() {
		// Each level gets its own payouts adapter, and the item click listener below does nothing.
		listAdapter = new SymbolAdapter(this,currentLevel);

		//add adapter to list
		listView.setAdapter(listAdapter);
		
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
		    @Override
		    public void onItemClick(AdapterView<?> parent, final View view,
		            int position, long id) {
		    }
		});

		
	}


	/**
	 * Launch spin 
	 * @param view
	 */
	public void spinIt(View view) {
		Calendar cal = Calendar.getInstance();
		SimpleDateFormat sdf = new SimpleDateFormat("HH:mm:ss");
		System.out.println();
		// Logs the press time under the tag "jdoe", formatted as hours:minutes:seconds.
		Log.d("jdoe","home " + sdf.format(cal.getTime()) );
		// A spin is only allowed when the saved coin total covers the bet; playerBet is always
		// currentCoins times line.
		if (SharedPrefsManager.getTotalCoins(this) < playerBet) {
			SoundManager.playSound(SoundManager.SOUND_ERROR);
			showPopup("nocredits");
		}
		else {	
				

			// Only the line count and the bet go to the game thread; what a spin does with them is
			// left to the thread.
			gameThread.spin(line,playerBet);
			
		}
	}

	/**
	 * Close payout window
	 * @param view
	 */
	public void closePayouts (View view) {
		SoundManager.playSound(SoundManager.SOUND_PRESS);
		// The overlay is made INVISIBLE while both windows are GONE, so the next popup only needs
		// to show its own window and the overlay.
		popup.setVisibility(View.INVISIBLE);
		popupWindow.setVisibility(View.GONE);
		payoutWindow.setVisibility(View.GONE);
		
		// Closing any popup clears the welcome flag, so the welcome shows only until the first
		// close.
		if (SharedPrefsManager.showWelcome(this)) {
			SharedPrefsManager.saveWelcome(this, false);

		}

	}
	
	/**
	 * Show payouts
	 * @param view
	 */
	public void showPayouts(View view) {
		EasyTracker.getTracker().sendView("Payouts Window");
		DisplayMetrics dm = getResources().getDisplayMetrics();

		// Low and medium densities get three columns and high and extra-high get four. Any other
		// density keeps the grid's current column count and leaves mDisplayMetrics unchanged.
		switch (dm.densityDpi) {
		case (DisplayMetrics.DENSITY_MEDIUM):
			mDisplayMetrics = DisplayMetrics.DENSITY_MEDIUM;
			listView.setNumColumns(3);
			break;
		case (DisplayMetrics.DENSITY_LOW):
			mDisplayMetrics = DisplayMetrics.DENSITY_LOW;
			listView.setNumColumns(3);

			break;
		case (DisplayMetrics.DENSITY_HIGH):
			mDisplayMetrics = DisplayMetrics.DENSITY_HIGH;
			listView.setNumColumns(4);

			break;
		case (DisplayMetrics.DENSITY_XHIGH):
			mDisplayMetrics = DisplayMetrics.DENSITY_XHIGH;
			listView.setNumColumns(4);

			break;

		
}
		payoutWindow.setVisibility(View.VISIBLE);

		SoundManager.playSound(SoundManager.SOUND_PRESS);
	
		popup.setVisibility(View.VISIBLE);
	}

	/**
	 * Show popups with different text for different events
	 * @param event
	 */
	public void showPopup(String event) {
		// An event other than "nocredits" or "welcome" still opens the window, with whatever title
		// and text it last held.
		popupWindow.setVisibility(View.VISIBLE);

		if (event.equals("nocredits")) {
			EasyTracker.getTracker().sendView("No credits window");
			SoundManager.playSound(SoundManager.SOUND_ERROR);

			popupTitle.setText(R.string.nocreditsTitle);
			popupDescription.setText(R.string.nocreditsMessage);
		} else if (event.equals("welcome")) {
			EasyTracker.getTracker().sendView("Welcome window");
			SoundManager.playSound(SoundManager.SOUND_PRESS);

			popupTitle.setText(R.string.welcomeTitle);
			popupDescription.setText(R.string.welcomeMessage);
		}
		
		popup.setVisibility(View.VISIBLE);
	}

	/**
	 * 
	 * @param view
	 */
	public void linesClick(View view) {
		SoundManager.playSound(SoundManager.SOUND_PRESS);
		
		 // Lines cycle 1→2→3→4→5→1, so 5 wraps back to 1; a value outside 1–5 stays as it is.
		 if (line == 1)line = 2;
		 else if (line == 2)line = 3;
		 else if (line == 3)line = 4;
		 else if (line == 4)line = 5;
		 else if (line == 5)line = 1;
		
		 gameThread.setLines(line);
		 lines.setText(line+"");
		 playerBet = currentCoins * line;
		 winTitle.setText("BET");
		 winValue.setText("$" + currentCoins * line);
	}
	
	/**
	 * 
	 * @param view
	 */
	public void coinsClick(View view) {
		SoundManager.playSound(SoundManager.SOUND_INSERT_COIN);

		 // Coin size cycles 1→2→5→10→25→50→1; any other value stays as it is.
		 if (currentCoins == 1)currentCoins = 2;
		 else if (currentCoins == 2)currentCoins = 5;
		 else if (currentCoins == 5)currentCoins = 10;
		 else if (currentCoins == 10)currentCoins = 25;
		 else if (currentCoins == 25)currentCoins = 50;
		 else if (currentCoins == 50)currentCoins = 1;

		 coinsValue.setText(currentCoins+"");
		 playerBet = currentCoins * line;
		 winTitle.setText("BET");
		 winValue.setText("$" + currentCoins * line);
	}
	
	/**
	 * 
	 * @param view
	 */
	public void maxClick(View view) {
		SoundManager.playSound(SoundManager.SOUND_PRESS);
		// Max sets five lines and writes the bet to betValue, so coins 25 show "$125".
		line = 5;
		lines.setText(line+"");
		betValue.setText("$"+currentCoins*line);
		playerBet = currentCoins*line;
		
	}
	/**
	 * Handler to call the game thread when the activity loses focus
	 */
	@Override
	protected void onPause() {
		super.onPause();
		// The game thread is paused whenever the activity leaves the foreground; onResume restarts
		// it with doStart.
		gameBoard.getThread().pause();
	}
	
	/**
	 * 
	 */
	@Override
	public void onStop() {
		super.onStop();
		EasyTracker.getInstance().activityStop(this);
	}
	
	/**
	 * Music on/of at the bottom right
	 * @param view
	 */
	public void musicClick(View view) {
		// The setting is read from storage, its inverse is saved, and it is read back, so the icon
		// always follows the stored value rather than a local copy.
		playMusic = SharedPrefsManager.playMusic(this);
		if (playMusic) {
			
			SharedPrefsManager.saveMusicSetting(this, !playMusic);	
			SoundManager.stopBackgroundSound();
			
			playMusic = SharedPrefsManager.playMusic(this);
		} else 	{
			SharedPrefsManager.saveMusicSetting(this, !playMusic);
			SoundManager.playBackgroundSound();
			
			playMusic = SharedPrefsManager.playMusic(this);
		}
		soundButton.setImageResource(playMusic ? R.drawable.soundbtn : R.drawable.soundbtnoff);
	}
	
	
	/**
	 * Handler for the hardware key presses
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean consumed = false;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Back finishes this screen and starts MainActivity fresh, and the event is consumed.
			finish();
			startActivity(new Intent(this,MainActivity.class));

			
			return true;
		} else if (keyCode == KeyEvent.KEYCODE_VOLUME_UP) {
			try {
				// get the audio manager and increase the volume of the app
				AudioManager mgr = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
				// Volume keys move the music stream with the system volume panel shown; any
				// exception is swallowed, and the key still counts as handled.
				mgr.adjustStreamVolume(AudioManager.STREAM_MUSIC,
						AudioManager.ADJUST_RAISE, AudioManager.FLAG_SHOW_UI);
			} catch (Exception ignored) {

			}
			// prevent the standard event handler
			consumed = true;
		} else if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {
			try {
				// get the audio manager and decrease the volume of the app
				AudioManager mgr = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
				mgr.adjustStreamVolume(AudioManager.STREAM_MUSIC,
						AudioManager.ADJUST_LOWER, AudioManager.FLAG_SHOW_UI);
			} catch (Exception ignored) {}
			// prevent the standard event handler
			consumed = true;
		} else {
			// Every other key goes to the default Activity handling.
			consumed = super.onKeyDown(keyCode, event);
		}

		return consumed;
	}
	

}
