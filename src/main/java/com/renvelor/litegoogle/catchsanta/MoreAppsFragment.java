/*
 * Shows a two-column grid of promoted apps and opens an app's link when its card is tapped.
 * onCreateView decodes one bitmap per entry in iconResIds and pairs each with the title and text
 * at the same index into MoreAppItem objects. That list is handed to MoreAppsAdapter.
 * MoreAppsTouchListener uses this fragment's GestureDetector and SingleTapListener to confirm a
 * tap, then calls openLink with the adapter position, which indexes the links array.
 */
package com.renvelor.litegoogle.catchsanta;

import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import common.core.ui.MoreAppItem;
import common.core.ui.SpacingDecoration;

import java.util.ArrayList;
import java.util.List;

public class MoreAppsFragment extends Fragment {

	View rootView;
	
	// APP LISTINGS
	RecyclerView recyclerView;
	MoreAppsAdapter adapter;
	/**
	 * Created along with the fragment, but it reads recyclerView and gestureDetector only when
	 * touches arrive, by which point onCreateView has set both.
	 */
	RecyclerView.OnItemTouchListener touchListener = new MoreAppsTouchListener(this);
	List<MoreAppItem> appItems = new ArrayList<MoreAppItem>();	
	/**
	 * This order defines the list: entry i of icons, titles, texts and links describes the same
	 * app. The title and text arrays therefore need at least these eight entries, or the loop
	 * below throws ArrayIndexOutOfBoundsException.
	 */
	int iconResIds[] = { R.drawable.icon_video_santa, R.drawable.icon_llamadasanta, R.drawable.icon_callsanta,
			R.drawable.icon_killerclown, R.drawable.icon_call_easterbunny, R.drawable.icon_sinterklaas,
			R.drawable.icon_dancingelf, R.drawable.icon_cupid };
	Bitmap icons[];
	GestureDetector gestureDetector;

	String titles[];
	String texts[];
	String links[];
	
	TypedArray iconArray;
	
	// VIEWS FOR HOME
	ImageView homeButton;
			
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, 
			Bundle savedInstanceState) {	
		
		/**
		 * INITIALIZING
		 **/
		// GET ROOT VIEW
		rootView = getActivity().getLayoutInflater().inflate(R.layout.more_apps_fragment, null);	
		
		// ASSETS
        iconArray = getResources().obtainTypedArray(R.array.more_apps_icons);
        iconArray.recycle(); // the icons are read from iconResIds
        titles = getResources().getStringArray(R.array.more_apps_title_array);
        texts = getResources().getStringArray(R.array.more_apps_text_array);
        
        // One decoded bitmap per resource id, held in memory here and again through each
        // MoreAppItem; the adapter only binds them.
        icons = new Bitmap[iconResIds.length];
        
        for(int i=0; i<iconResIds.length; i++) {
        	icons[i] = BitmapFactory.decodeResource(getResources(), iconResIds[i]);
        }
        
        // openLink indexes links by adapter position. A card whose position has no link entry
        // opens nothing.
        links= getResources().getStringArray(R.array.more_apps_link);
        
        // RECYCLER VIEW PANELS
        recyclerView = (RecyclerView) rootView.findViewById(R.id.more_apps_item_view);
        recyclerView.addOnItemTouchListener(touchListener);
        gestureDetector = new GestureDetector(getContext(), new SingleTapListener(this));

        for(int i=0; i<iconResIds.length; i++) {
        	MoreAppItem item = new MoreAppItem(icons[i], titles[i], texts[i]);
        	appItems.add(item);
        }

        // ADAPTER
        adapter = new MoreAppsAdapter(getContext(), appItems);
		// Two vertical columns, so the eight items lay out as four rows.
		recyclerView.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
		recyclerView.addItemDecoration(new SpacingDecoration(200));
		// Disabled, so the list does not take part in nested scrolling with a scrolling parent.
		recyclerView.setNestedScrollingEnabled(false);
		recyclerView.setAdapter(adapter);
        
		// HOME BUTTON
		homeButton = (ImageView) rootView.findViewById(R.id.btn_more_apps_top_home);	
		homeButton.setOnClickListener(new MoreAppsHomeClickListener(this));
		
        return rootView;
	}
	
	/**
	 * Binds MoreAppItem objects to more_apps_item cards. The items reference is the same list as
	 * appItems, not a copy, so changes to appItems show up after a notify call.
	 */
	public class MoreAppsAdapter extends RecyclerView.Adapter<MoreAppsAdapter.MoreAppsViewHolder> {

		 private List<MoreAppItem> items;
		 private Context context;

		 public MoreAppsAdapter(Context context, List<MoreAppItem> items) {
		        this.items = items;
		        this.context = context;
		 }

		 @Override
		 public void onBindViewHolder(MoreAppsViewHolder holder, int position) {

			 MoreAppItem item = items.get(position);
			 holder.iconView.setImageBitmap(item.getIcon());
			 holder.titleView.setText(item.getTitle());
			 holder.textView.setText(item.getText());
		}

		  @Override
		  public MoreAppsViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {

			  // Inflated without a parent, so the item root's layout params are not resolved
			  // against the RecyclerView.
			  View itemLayout = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.more_apps_item, null);
			  return new MoreAppsViewHolder(itemLayout);
		  }

		 @Override
		 public int getItemCount() {
		        // A null list counts as empty instead of throwing.
		        return (null != items ? items.size() : 0);
		 }

		 /**
		  * Looks up the three child views once per card, so onBindViewHolder only sets their
		  * content.
		  */
		 class MoreAppsViewHolder extends RecyclerView.ViewHolder {

			 protected ImageView iconView;
			 protected AppCompatTextView titleView;
			 protected AppCompatTextView textView;

			 public MoreAppsViewHolder(View v) {
				 
				 super(v);
		         this.iconView = (ImageView) v.findViewById(R.id.more_apps_icon);
		         this.titleView = (AppCompatTextView) v.findViewById(R.id.more_apps_title);
		         this.textView = (AppCompatTextView) v.findViewById(R.id.more_apps_text);
		     }
		 }
	}
	
	/**
	 * Opens links[pos] with an ACTION_VIEW intent. A pos outside 0 to links.length-1, such as -1
	 * for a row no longer in the adapter, matches no index, and nothing opens.
	 */
	void openLink(int pos) {

		for(int i=0; i<links.length; i++) {
			if (pos == i) {
				Intent in = new Intent(Intent.ACTION_VIEW, Uri.parse(links[i]));
				startActivity(in);
			}
		}
	}
}
