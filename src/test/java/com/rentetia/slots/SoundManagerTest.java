/*
 * Runs under Robolectric and checks that muting sets the background music's volume to zero without
 * stopping it, and that unmuting brings it back to 0.95. It also starts the music again while
 * muted, then once more under emulated player state rules. Each test rebuilds the sound manager
 * first, and afterwards unmutes it and returns the shadow player to silent state handling.
 */
package com.rentetia.slots;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

@RunWith(RobolectricTestRunner.class)
public class SoundManagerTest {

	@Before
	public void setUp() {
		Host.supplyMedia();
		SoundManager.getInstance();
		SoundManager.initSounds(RuntimeEnvironment.getApplication());
	}

	@After
	public void restorePlayer() {
		SoundManager.setMute(false);
		// SILENT ignores calls made in a wrong player state, so an EMULATE setting from one test
		// does not carry into the next.
		shadowOf(Host.music()).setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.SILENT);
	}

	@Test
	public void muteSilencesTheMusicAndAMutedStartCanBeRepeated() {
		SoundManager.playBackgroundSound();
		SoundManager.setMute(true);
		SoundManager.setMute(false);
		assertEquals(0.95f, shadowOf(Host.music()).getLeftVolume(), 0f);
		SoundManager.setMute(true);
		assertEquals(0f, shadowOf(Host.music()).getLeftVolume(), 0f);
		assertTrue(Host.music().isPlaying());

		// A second start while muted must not fail.
		SoundManager.playBackgroundSound();
		// The next start must find the player ready to load, as a device's player insists.
		shadowOf(Host.music()).setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.EMULATE);
		SoundManager.playBackgroundSound();
		assertFalse(Host.music().isPlaying());
	}
}
