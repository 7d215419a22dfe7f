/*
 * Holds one coin offer row: its title, description text, coin reward and image value, all set once
 * by the constructor.
 */
package com.rentetia.slots;

/**
 * 
 * Coin Object for coins activity row
 *
 */
public class CoinAchievement {
		public String name;
		public String description;
		public int coins;
		public int image;		

		public CoinAchievement(String name, String description,
				int coins, int image) {
			this.name = name;
			this.description = description;
			this.coins = coins;
			this.image = image;
		}
	}
