/*
 * Feeds a grid with one tile per slot symbol of a level. Each tile shows the symbol's image and
 * its payout from LevelItem.getPayout for that level and position. The drawable is looked up by
 * name at runtime through getDrawable, and the number of tiles is the size of items.
 */
package com.rentetia.slots;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import junit.framework.Assert;

public class SymbolAdapter extends BaseAdapter {
	private Context context;
	public List<Integer> items;
	private int size = 0;
	private int levelID = 0;

	public SymbolAdapter(Context context, int level) {
		this.context = context;
		levelID = level;
		items = new ArrayList<Integer>();
		items.add(0);
		items.add(1);
		items.add(2);
		items.add(3);
		items.add(4);
		items.add(5);
		items.add(6);
		items.add(7);
		items.add(8);
		items.add(10);
		items.add(9);
	}
	/**
	 * Returns 11 for the list as the constructor builds it.
	 */
	public int getCount() {
		return items.size();
	}

	public Object getItem(int position) {
		return null;
	}

	public long getItemId(int position) {
		return 0;
	}

	public View getView(int position, View convertView, ViewGroup parent) {

		LayoutInflater inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View gridView;
		
		// Reuses a recycled tile when one is offered; the image and payout text are set fresh
		// below either way.
		if (convertView == null) {
			gridView = inflater.inflate(R.layout.symboltile, null);
		} else {
			gridView = convertView;
		}
			TextView value = (TextView) gridView.findViewById(R.id.value);
			value.setText(""+LevelItem.getPayout(levelID, position));
			ImageView imageView = (ImageView) gridView.findViewById(R.id.symbol);
			// For level 2, position 3, this looks up the drawable "symbol2_3".
			imageView.setImageDrawable(context.getResources().getDrawable(getDrawable(context,"symbol"+levelID+"_"+position)));
			
			// Position 9 is labelled "WILD"; other positions clear the label a recycled view may
			// still show.
			if (position == 9) {
				TextView special = (TextView) gridView.findViewById(R.id.special);
				special.setText("WILD");
			} else {
				TextView special = (TextView) gridView.findViewById(R.id.special);
				special.setText("");
			}
			
			gridView.setClickable(false);
			gridView.setFocusable(false);
			
		return gridView;
	}

	/**
	 * After asserting that both arguments are non-null, returns the resource ID of the drawable
	 * with this name in the app's package, or 0 when none exists.
	 */
	public static int getDrawable(Context context, String name) {
		Assert.assertNotNull(context);
		Assert.assertNotNull(name);

		return context.getResources().getIdentifier(name, "drawable", context.getPackageName());
	}
}
