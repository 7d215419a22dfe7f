package com.rentetia.slots;

import android.app.Activity;
import android.graphics.drawable.Drawable;

/**
 * One symbol on a reel: its index (0 to 10), its level's image and its position on the board.
 */
public class Symbol {

	private int symbol;
	private float x;
	private float y;
	private int size;
	private Drawable drawable;

	public Symbol(int symbol, int level, Activity activity, int size) {
		this.symbol = symbol;
		this.size = size;
		// The resource is looked up as "symbol<level>_<symbol>", so level 2, symbol 6 uses
		// symbol2_6.
		this.drawable = activity.getResources().getDrawable(
				LevelItem.getDrawable(activity, "symbol" + level + "_" + symbol));
	}

	public int getSymbol() {
		return symbol;
	}

	public float getX() {
		return x;
	}

	public void setX(float x) {
		this.x = x;
	}

	public float getY() {
		return y;
	}

	public void setY(float y) {
		this.y = y;
	}

	/**
	 * Width and height both return size, so every symbol is drawn square.
	 */
	public int getWidth() {
		return size;
	}

	public int getHeight() {
		return size;
	}

	public Drawable getDrawable() {
		return drawable;
	}
}
