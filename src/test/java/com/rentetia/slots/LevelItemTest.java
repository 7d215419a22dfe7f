/*
 * Checks payouts per symbol at levels 0 and 3, and that symbols outside 0 to 10 pay nothing.
 */
package com.rentetia.slots;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class LevelItemTest {

	@Test
	public void payoutPerSymbolGrowsWithTheLevel() {
		int[] level0 = {3, 4, 6, 6, 7, 8, 12, 15, 18, 35, 20};
		int[] level3 = {12, 18, 24, 24, 28, 32, 48, 60, 72, 140, 80};
		for (int symbol = 0; symbol < 11; symbol++) {
			assertEquals(level0[symbol], LevelItem.getPayout(0, symbol));
			assertEquals(level3[symbol], LevelItem.getPayout(3, symbol));
		}
		// Both ends out of range, 11 and -1, pay 0 rather than failing.
		assertEquals(0, LevelItem.getPayout(1, 11));
		assertEquals(0, LevelItem.getPayout(1, -1));
	}
}
