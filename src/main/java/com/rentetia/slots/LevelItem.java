/*
 * Describes one level pack: name, description, coin threshold, image resource and id. Its static
 * helpers serve the game screens. getPayout scales a fixed base amount for each symbol value 0–10
 * by (level+1)×0.05. getLevelDrawables loads the eleven "symbol<level>_<n>" drawables into one
 * shared static array. getDrawable resolves those names to resource ids.
 */
package com.rentetia.slots;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;

import junit.framework.Assert;

/**
 * Level pack used for main view adapter
 */
public class LevelItem {
	
		public String name;
		public String description;
		/**
		 * LevelFragment locks the level while the saved coin total is below this amount.
		 */
		public int coins;
		public int image;
		/**
		 * LevelFragment also uses this id as the level's index in MainActivity.getLevels() and
		 * shows it plus one.
		 */
		public int id;
		/**
		 * A single array is shared by all levels. Each getLevelDrawables call overwrites it and
		 * returns the same array, so earlier holders see the newest level's symbols.
		 */
		public static Drawable[] symbols = new Drawable[11];

		public LevelItem(String name, String description, int coins,
				int image, int idworld) {
			this.name = name;
			this.description = description;
			this.coins = coins;
			this.image = image;
			this.id = idworld;
		}
		
		/**
		 * The base amount is multiplied by (level+1)×0.05 and truncated. For example, level 0 with
		 * value 1 gives 90×0.05 = 4.5 → 4, and level 4 with value 9 gives 700×0.25 = 175. Values 2
		 * and 3 share a base of 120, and any value outside 0–10 pays 0.
		 */
		public static int getPayout(int level, int value) {

			if (value == 0) {
				return (int)(60 * ((level+1)*0.05));
			} else if (value == 1) {
				return (int)(90 * ((level+1)*0.05));
			} else if (value == 2) {
				return (int)(120 * ((level+1)*0.05));
			} else if (value == 3) {
				return (int)(120 * ((level+1)*0.05));
			} else if (value == 4) {
				return (int)(140 * ((level+1)*0.05));
			} else if (value == 5) {
				return (int)(160 * ((level+1)*0.05));
			} else if (value == 6) {
				return (int)(240 * ((level+1)*0.05));
			} else if (value == 7) {
				return (int)(300 * ((level+1)*0.05));
			} else if (value == 8) {
				return (int)(360 * ((level+1)*0.05));
			} else if (value == 9) {
				return (int)(700 * ((level+1)*0.05));
			} else if (value == 10) {
				return (int)(400 * ((level+1)*0.05));
			}


			return 0;
		}

		// loads symbol drawables 0-10 for the given level
		public static Drawable[] getLevelDrawables(int level, Activity act) {

			// A missing "symbol<level>_<n>" name resolves to id 0, for which Resources.getDrawable
			// throws NotFoundException.
			Drawable c0 = act.getResources().getDrawable(
					getDrawable(act, "symbol" + level + "_0"));
			Drawable c1 = act.getResources().getDrawable(
					getDrawable(act, "symbol" + level + "_1"));
			Drawable c2 = act.getResources().getDrawable(
					getDrawable(act, "symbol" + level + "_2"));
			Drawable c3 = act.getResources().getDrawable(
					getDrawable(act, "symbol" + level + "_3"));
			Drawable c4 = act.getResources().getDrawable(
					getDrawable(act, "symbol" + level + "_4"));
			Drawable c5 = act.getResources().getDrawable(
					getDrawable(act, "symbol" + level + "_5"));
			Drawable c6 = act.getResources().getDrawable(
					getDrawable(act, "symbol" + level + "_6"));
			Drawable c7 = act.getResources().getDrawable(
					getDrawable(act, "symbol" + level + "_7"));
			Drawable c8 = act.getResources().getDrawable(
					getDrawable(act, "symbol" + level + "_8"));
			Drawable c9 = act.getResources().getDrawable(
					getDrawable(act, "symbol" + level + "_9"));
			Drawable c10 = act.getResources().getDrawable(
					getDrawable(act, "symbol" + level + "_10"));

			symbols[0] = c0;
			symbols[1] = c1;
			symbols[2] = c2;
			symbols[3] = c3;
			symbols[4] = c4;
			symbols[5] = c5;
			symbols[6] = c6;
			symbols[7] = c7;
			symbols[8] = c8;
			symbols[9] = c9;
			symbols[10] = c10;

			return symbols;

		}
		
	    /**
	     * Looks the name up among the app's own drawables; it returns 0 when nothing matches, and
	     * a null argument fails the assertion.
	     */
	    public static int getDrawable(Context context, String name)
	    {
	    	Assert.assertNotNull(context);
	    	Assert.assertNotNull(name);
	    	return context.getResources().getIdentifier(name, "drawable", context.getPackageName());
	    }

	}
