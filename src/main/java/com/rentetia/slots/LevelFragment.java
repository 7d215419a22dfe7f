/*
 * Shows one level as a page: its number, name and image, and then either a lock with the coin
 * requirement or a tap that starts HomeActivity for the level. A caller can build it with a
 * LevelItem and a context. When the system recreates it through the default constructor,
 * onCreateView rebuilds the level from the id stored in the arguments. In both cases levelPack and
 * context are set before the view is drawn.
 */
package com.rentetia.slots;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class LevelFragment extends Fragment {
	
	/**
	 * This key holds an int in the fragment arguments and a String in the intent extra that
	 * HomeActivity parses.
	 */
	public final static String EXTRA_MISSION = "com.rentetia.slots.MISSION";

	/**
	 * Set by the constructor, or to the host activity on recreation; it is cast to Activity for
	 * fonts.
	 */
	private Context context;



	public LevelItem levelPack;
	public int imageResourceId;
	public int points;

	/**
	 * Default constructor, needed for instantiating fragment
	 */
	public LevelFragment() {
	};

	/**
	 * To create a fragment for the given level pack
	 * 
	 * @param levelPack
	 * @param context
	 */
	public LevelFragment(LevelItem levelPack,	Context context) {
		this.levelPack = levelPack;
		this.context = context;
		// The level id goes in the arguments too, which a fragment recreated by the system keeps.
		Bundle args = new Bundle();
		args.putInt(EXTRA_MISSION, levelPack.id);
		setArguments(args);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View rootView = null;
		// With no container there is nothing to attach to, so no view is made.
		if (container == null) {
			return null;
		}
		if (levelPack == null) {
			// Recreated by the system: the level comes back from its id, which is its list index.
			levelPack = MainActivity.getLevels().get(getArguments().getInt(EXTRA_MISSION));
			context = getActivity();
		}
		rootView = inflater.inflate(R.layout.level_fragment, container, false);
		
		TextView levelDesc1 = (TextView) rootView.findViewById(R.id.levelDesc1);			
		// The label is 1-based, so id 0 shows "Slots #1".
		levelDesc1.setText("Slots #" + (levelPack.id+1));
		levelDesc1.setTypeface(Constants.getBlackFont((Activity) context));

		TextView levelDesc = (TextView) rootView.findViewById(R.id.levelDesc);			
		levelDesc.setText(levelPack.name);
		levelDesc.setTypeface(Constants.getBlackFont((Activity) context));

		ImageView levelImage = (ImageView) rootView.findViewById(R.id.levelImage);			
		levelImage.setImageResource(levelPack.image);
		
		
		LinearLayout box = (LinearLayout) rootView.findViewById(R.id.top);
		TextView levelDesc2 = (TextView) rootView.findViewById(R.id.levelDesc2);

		//lock - coins
		
		if (SharedPrefsManager.getTotalCoins(getActivity()) < levelPack.coins)
			{
			levelDesc2.setText("Gather at least $" + Integer.toString(levelPack.coins) + " ");
			ImageView locker = (ImageView) rootView.findViewById(R.id.lockerIcon);
			locker.setImageResource(R.drawable.levellocker);
			box.setOnClickListener(new View.OnClickListener() {

			    @Override
			    public void onClick(View view) {		    
			    	// A tap on a locked level only shows MainActivity's error.
			    	MainActivity.showError();

			   }
			  });
		}
		else {
			levelDesc2.setText(" ");
			box.setOnClickListener(new View.OnClickListener() {
			    @Override
			    public void onClick(View view) {
					Intent intent = new Intent(getActivity(), HomeActivity.class);
					// The id is sent as a String because HomeActivity reads it with getStringExtra
					// and parseInt.
					intent.putExtra(EXTRA_MISSION, String.valueOf(levelPack.id));
					intent.putExtra("NAME", String.valueOf(levelPack.name));
					startActivity(intent);
					// The host activity is finished after launch; HomeActivity's back key starts
					// MainActivity again.
					getActivity().finish();

			  

			   }
			  });
			
		}

		return rootView;
	}


}
