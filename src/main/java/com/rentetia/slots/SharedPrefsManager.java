/*
 * Persists the slot game's state in one private SharedPreferences file named by PREFS_NAME: the
 * coin balance, the sound and welcome settings, and one-time flags for each reward action. Every
 * method reopens the file from the given Context. It then either reads a key with a fixed default
 * or writes through an editor that is committed synchronously. The reward methods add coins and
 * set their flag in one commit, and every coin writer re-reads the balance through getTotalCoins
 * to return it. String lists are stored as numbered keys plus a size key, and clearPrefs wipes the
 * file once, guarded by its own flag.
 */
package com.rentetia.slots;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import java.util.ArrayList;

public class SharedPrefsManager {

	public static final String PREFS_NAME = "resultsFile";

	/**
	 * Stores each element under "<arrayName>_<i>" and the count under "<arrayName>_size", so a
	 * two-element list saved as "wins" writes wins_size=2, wins_0 and wins_1. Returns commit's
	 * result, which is false when the write to disk failed.
	 */
	public static boolean saveArray(ArrayList<String> array, String arrayName,
			Context mContext) {
		SharedPreferences prefs = mContext.getSharedPreferences(PREFS_NAME,
				Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = prefs.edit();
		editor.putInt(arrayName + "_size", array.size());
		// Keys beyond the new size, left by an earlier and longer save, stay in the file but are
		// never read, because loadArray stops at the stored size.
		for (int i = 0; i < array.size(); i++)
			editor.putString(arrayName + "_" + i, array.get(i));
		return editor.commit();
	}

	/**
	 * Rebuilds the list saved by saveArray. An unknown name has size 0 and yields an empty list,
	 * and a missing element key adds a null entry.
	 */
	public static ArrayList<String> loadArray(String arrayName, Context mContext) {
		SharedPreferences prefs = mContext.getSharedPreferences(PREFS_NAME,
				Context.MODE_PRIVATE);
		int size = prefs.getInt(arrayName + "_size", 0);
		ArrayList<String> array = new ArrayList<String>();
		for (int i = 0; i < size; i++)
			array.add(prefs.getString(arrayName + "_" + i, null));
		return array;
	}

	public static int getTotalCoins(Context mcontext) {
		SharedPreferences prefs = mcontext.getSharedPreferences(PREFS_NAME,
				Context.MODE_PRIVATE);

		// When totalCoins was never written, or after clearPrefs, the balance reads as 100.
		return prefs.getInt("totalCoins", 100);
	}


	public static boolean likeUsed(Context mcontext) {
		SharedPreferences prefs = mcontext.getSharedPreferences(PREFS_NAME,
				Context.MODE_PRIVATE);
		return prefs.getBoolean("likeUsed", false);
	}

	/**
	 * The music, spin, sound and welcome settings read as true until a save method stores false.
	 */
	public static boolean playMusic(Context mcontext) {
		SharedPreferences prefs = mcontext.getSharedPreferences(PREFS_NAME,
				Context.MODE_PRIVATE);
		return prefs.getBoolean("playMusic", true);
	}

	public static void saveMusicSetting(Context mcontext, boolean music) {
		SharedPreferences prefs = mcontext.getSharedPreferences(PREFS_NAME,
				Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = prefs.edit();
		editor.putBoolean("playMusic", music);
		editor.commit();
	}

	public static boolean showWelcome(Context mcontext) {
		SharedPreferences prefs = mcontext.getSharedPreferences(PREFS_NAME,
				Context.MODE_PRIVATE);
		return prefs.getBoolean("showWelcome", true);
	}

	public static void saveWelcome(Context mcontext, boolean showWelcome) {
		SharedPreferences prefs = mcontext.getSharedPreferences(PREFS_NAME,
				Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = prefs.edit();
		editor.putBoolean("showWelcome", showWelcome);
		editor.commit();
	}

	public static boolean playSpin(Context mcontext) {
		SharedPreferences prefs = mcontext.getSharedPreferences(PREFS_NAME,
				Context.MODE_PRIVATE);
		return prefs.getBoolean("playSpin", true);
	}

	public static void saveSpinSetting(Context mcontext, boolean spin) {
		SharedPreferences prefs = mcontext.getSharedPreferences(PREFS_NAME,
				Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = prefs.edit();
		editor.putBoolean("playSpin", spin);
		editor.commit();
	}

	public static boolean playSounds(Context mcontext) {
		SharedPreferences prefs = mcontext.getSharedPreferences(PREFS_NAME,
				Context.MODE_PRIVATE);
		return prefs.getBoolean("playSounds", true);
	}

	public static void saveSoundsSetting(Context mcontext, boolean sounds) {
		SharedPreferences prefs = mcontext.getSharedPreferences(PREFS_NAME,
				Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = prefs.edit();
		editor.putBoolean("playSounds", sounds);
		editor.commit();
	}

	public static boolean rateUsed(Context mcontext) {
		SharedPreferences prefs = mcontext.getSharedPreferences(PREFS_NAME,
				Context.MODE_PRIVATE);
		return prefs.getBoolean("rateUsed", false);
	}

	public static boolean starsUsed(Context mcontext) {
		SharedPreferences prefs = mcontext.getSharedPreferences(PREFS_NAME,
				Context.MODE_PRIVATE);
		return prefs.getBoolean("starsUsed", false);
	}

	public static boolean fbshareUsed(Context mcontext) {
		SharedPreferences prefs = mcontext.getSharedPreferences(PREFS_NAME,
				Context.MODE_PRIVATE);
		return prefs.getBoolean("fbshareUsed", false);
	}

	public static int increaseTotalCoins(Context mcontext, int coinsWon) {
		SharedPreferences prefs = mcontext.getSharedPreferences(PREFS_NAME,
				Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = prefs.edit();
		// Reads the current balance and adds coinsWon in int arithmetic, so a negative coinsWon
		// lowers the balance and nothing bounds the result. For example, 100 stored plus 25 won
		// writes 125.
		int totalCoins = getTotalCoins(mcontext) + coinsWon;
		editor.putInt("totalCoins", totalCoins);
		editor.commit();
		// Returns the value re-read from the file, not the local sum.
		return getTotalCoins(mcontext);
	}

	/**
	 * Overwrites the balance with coinsAmount, whatever it was before, and returns the stored
	 * value.
	 */
	public static int setTotalCoins(Context mcontext, int coinsAmount) {
		SharedPreferences prefs = mcontext.getSharedPreferences(PREFS_NAME,
				Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = prefs.edit();
		editor.putInt("totalCoins", coinsAmount);
		editor.commit();
		return getTotalCoins(mcontext);
	}

	/**
	 * Credits coinsWon and sets likeUsed in the same commit, so both change together. saveRate,
	 * saveStars and saveFbshare follow the same pattern with their own flags. likeUsed, rateUsed,
	 * starsUsed and fbshareUsed read false until these methods run.
	 */
	public static int saveLike(Context mcontext, int coinsWon) {
		SharedPreferences prefs = mcontext.getSharedPreferences(PREFS_NAME,
				Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = prefs.edit();
		int totalCoins = getTotalCoins(mcontext) + coinsWon;
		editor.putInt("totalCoins", totalCoins);
		editor.putBoolean("likeUsed", true);
		editor.commit();
		return getTotalCoins(mcontext);
	}

	public static int saveRate(Context mcontext, int coinsWon) {
		SharedPreferences prefs = mcontext.getSharedPreferences(PREFS_NAME,
				Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = prefs.edit();
		int totalCoins = getTotalCoins(mcontext) + coinsWon;
		editor.putInt("totalCoins", totalCoins);
		editor.putBoolean("rateUsed", true);
		editor.commit();
		return getTotalCoins(mcontext);
	}

	public static int saveStars(Context mcontext, int coinsWon) {
		SharedPreferences prefs = mcontext.getSharedPreferences(PREFS_NAME,
				Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = prefs.edit();
		int totalCoins = getTotalCoins(mcontext) + coinsWon;
		editor.putInt("totalCoins", totalCoins);
		editor.putBoolean("starsUsed", true);
		editor.commit();
		return getTotalCoins(mcontext);
	}

	public static int saveFbshare(Context mcontext, int coinsWon) {
		SharedPreferences prefs = mcontext.getSharedPreferences(PREFS_NAME,
				Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = prefs.edit();
		int totalCoins = getTotalCoins(mcontext) + coinsWon;
		editor.putInt("totalCoins", totalCoins);
		editor.putBoolean("fbshareUsed", true);
		editor.commit();
		return getTotalCoins(mcontext);
	}

	/**
	 * Wipes every key only while the cleared flag is absent or false, then stores cleared=true so
	 * later calls do nothing. After the wipe, the balance and settings fall back to their read
	 * defaults.
	 */
	public static void clearPrefs(Context mcontext) {
		SharedPreferences prefs = mcontext.getSharedPreferences(PREFS_NAME,
				Context.MODE_PRIVATE);
		boolean cleared = prefs.getBoolean("cleared", false);
		SharedPreferences.Editor editor = prefs.edit();
		if (cleared == false) {
			editor.clear();
			// The clear is committed before the flag is put, and the second commit then persists
			// cleared on its own.
			editor.commit();
			editor.putBoolean("cleared", true);	
			editor.commit();
			Log.d("prefs cleared", "true");
		}
	}

}
