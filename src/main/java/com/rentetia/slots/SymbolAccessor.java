package com.rentetia.slots;

import aurelienribon.tweenengine.TweenAccessor;

/**
 * Lets the tween engine move a Symbol; the win animation tweens POSITION_Y.
 */
public class SymbolAccessor implements TweenAccessor<Symbol> {

	public static final int POSITION_Y = 2;

	@Override
	public int getValues(Symbol target, int tweenType, float[] returnValues) {
		// Only POSITION_Y carries a value: it reports one float. Any other type reports zero
		// values, and setValues ignores it.
		if (tweenType == POSITION_Y) {
			returnValues[0] = target.getY();
			return 1;
		}
		return 0;
	}

	@Override
	public void setValues(Symbol target, int tweenType, float[] newValues) {
		if (tweenType == POSITION_Y) {
			target.setY(newValues[0]);
		}
	}
}
