/*
 * Checks the stored-preference helpers against a Robolectric application context. It covers
 * fresh-install defaults, offer rewards that return the new balance, a string list stored under a
 * key, and a one-time wipe. Each test starts from an empty store, which is why the defaults hold
 * at the top of each.
 */
package com.rentetia.slots;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class SharedPrefsManagerTest {

	private final Context context = RuntimeEnvironment.getApplication();

	@Test
	public void freshInstallDefaults() {
		// An empty store reads as 100 coins, every sound and welcome setting on, and both offers
		// unused.
		assertEquals(100, SharedPrefsManager.getTotalCoins(context));
		assertTrue(SharedPrefsManager.playMusic(context));
		assertTrue(SharedPrefsManager.playSounds(context));
		assertTrue(SharedPrefsManager.playSpin(context));
		assertTrue(SharedPrefsManager.showWelcome(context));
		assertFalse(SharedPrefsManager.starsUsed(context));
		assertFalse(SharedPrefsManager.rateUsed(context));
	}

	@Test
	public void rewardAddsCoinsAndMarksOnlyItsOwnOfferUsed() {
		// The reward helpers return the new balance: 100 plus 150 is 250, then plus 170 is 420.
		assertEquals(250, SharedPrefsManager.saveStars(context, 150));
		assertTrue(SharedPrefsManager.starsUsed(context));
		assertFalse(SharedPrefsManager.rateUsed(context));
		assertEquals(420, SharedPrefsManager.saveRate(context, 170));
		assertTrue(SharedPrefsManager.rateUsed(context));
		// A negative increase subtracts: 420 minus 10 gives 410.
		assertEquals(410, SharedPrefsManager.increaseTotalCoins(context, -10));
	}

	@Test
	public void listStoreKeepsOrderAndShrinks() {
		// A key never saved loads as an empty list.
		assertTrue(SharedPrefsManager.loadArray("hist", context).isEmpty());
		SharedPrefsManager.saveArray(new ArrayList<>(Arrays.asList("a", "b", "c")), "hist", context);
		assertEquals(Arrays.asList("a", "b", "c"), SharedPrefsManager.loadArray("hist", context));
		// Saving a shorter list replaces the old one whole, so "b" and "c" do not remain.
		SharedPrefsManager.saveArray(new ArrayList<>(Arrays.asList("z")), "hist", context);
		assertEquals(Arrays.asList("z"), SharedPrefsManager.loadArray("hist", context));
	}

	@Test
	public void clearPrefsWipesOnlyOnce() {
		SharedPrefsManager.setTotalCoins(context, 5);
		// The first clear wipes the stored 5 back to the default 100.
		SharedPrefsManager.clearPrefs(context);
		assertEquals(100, SharedPrefsManager.getTotalCoins(context));
		SharedPrefsManager.setTotalCoins(context, 5);
		// A second clear leaves the balance alone, so 5 stays.
		SharedPrefsManager.clearPrefs(context);
		assertEquals(5, SharedPrefsManager.getTotalCoins(context));
	}
}
