/*
 * Supplies the rows of a coin offers list. The constructor fills the public items list with two
 * fixed offers. getView reuses or inflates a coinach row, writes the title and the "+$" reward,
 * and then sets the row's clickable state and tile background from a SharedPrefsManager flag
 * picked by the offer's exact title. getDrawable turns a drawable name into a resource id at run
 * time, and getCoin hands callers the offer at a position. The context must be an Activity,
 * because getView casts it to load the font.
 */
package com.rentetia.slots;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import junit.framework.Assert;

public class CoinsAdapter extends BaseAdapter {

	private int size = 0;

	/** Activity context */
	private Context context;
	
	/** List of items */
	public List<CoinAchievement> items;

	/**
	 * Offers are appended in this order, so position 0 is "RATE 5 STARS" (150 coins) and position
	 * 1 is "REVIEW APP" (170 coins).
	 */
	public CoinsAdapter(Context c) {
		this.context = c;
		this.items = new ArrayList<CoinAchievement>();
		
		items.add(new CoinAchievement(
				"RATE 5 STARS", 
				"Description", 
				150,
				0
		));
		items.add(new CoinAchievement(
				"REVIEW APP", 
				"Description", 
				170,
				0
		));
	}

	@Override
	public int getCount() {
		// The row count follows the public items list directly, so entries that callers add to or
		// remove from items change the count.
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// The position indexes items directly; a position outside the list throws
		// IndexOutOfBoundsException.
		CoinAchievement item = items.get(position);

		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View myView = convertView;


		if (convertView == null) {
			// Inflates only when there is no recycled row, so the state is reset below.
			myView = inflater.inflate(R.layout.coinach, null);
		}
		
		TextView name = (TextView)myView.findViewById(R.id.name);
		name.setText(item.name);
		
		TextView coins = (TextView)myView.findViewById(R.id.numbers);		
		// The reward is shown with a "+$" prefix, so 150 coins reads "+$150".
		coins.setText("+$" + item.coins);
		// This cast fails unless the adapter was built with an Activity, and each bind loads the
		// typeface from assets again.
		coins.setTypeface(Constants.getBlackFont((Activity) context));
		
		RelativeLayout tile = (RelativeLayout) myView.findViewById(R.id.tile);
		// A recycled row starts unclaimed again; a claimed offer's branch below changes that.
		myView.setClickable(false);
		myView.setFocusable(false);
		tile.setBackgroundResource(getDrawable(context, "coinbg0"));

		// A row view that is clickable itself takes its own touches, so the list's item click does
		// not reach a claimed offer.
		if (item.name.equals("LIKE US")) {
			if (SharedPrefsManager.likeUsed(context)) {
				myView.setClickable(true);
				myView.setFocusable(true);
			}
		} else
		if (item.name.equals("RATE 5 STARS")) {
			if (SharedPrefsManager.starsUsed(context)) {
				myView.setClickable(true);
				myView.setFocusable(true);
				// The "coinbgoff" background marks a claimed offer; "coinbg0" is the unclaimed
				// look set above.
				tile.setBackgroundResource(getDrawable(context, "coinbgoff"));
				
			}
		} else
		if (item.name.equals("REVIEW APP")) {
			if (SharedPrefsManager.rateUsed(context)){
				myView.setClickable(true);
				myView.setFocusable(true);
				tile.setBackgroundResource(getDrawable(context, "coinbgoff"));
				

			}
		} else
		if (item.name.equals("SHARE ON FB")) {
			if (SharedPrefsManager.fbshareUsed(context)) {
				myView.setClickable(true);
				myView.setFocusable(true);
			}
		} 
		else {
			// Rows whose title matches none of the four branches are reset here as well.
			myView.setClickable(false);
			myView.setFocusable(false);
			tile.setBackgroundResource(getDrawable(context, "coinbg0"));
			
		}

		return myView;
	}
	
    public CoinAchievement getCoin(int position) {
        return items.get(position);
    }
    /**
     * Resolves a drawable by name in the app's own package. getIdentifier returns 0 when no such
     * drawable exists, and a null argument fails the assertions with AssertionFailedError.
     */
    public static int getDrawable(Context context, String name)
    {
    	Assert.assertNotNull(context);
    	Assert.assertNotNull(name);
    	return context.getResources().getIdentifier(name, "drawable", context.getPackageName());
    }

}
