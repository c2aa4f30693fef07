/*
 * Shows one image per row: each list element is a map whose "poster" value is loaded into the
 * row's icon through Picasso, with the launcher icon as placeholder and error image. The list sits
 * in a static field, so the latest constructor call decides what all instances show.
 */
package pk.gov.calteto.pbc;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.HashMap;

public class BaseAdapter3 extends BaseAdapter {

	private Activity activity;
	private LayoutInflater inflater = null;
	
	private static ArrayList image;
	private static ArrayList title;
	
	Typeface myCustomFont;
	
	public BaseAdapter3(Activity act,  ArrayList T) {
		
		activity = act;
		
		title = T;
		
		inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		
	}
	
	public int getCount() {
		return title.size();
	}
	
	public Object getItem(int position) {
		return position;
	}
	
	public long getItemId(int position) {
		return position;
	}
	
	public View getView(final int position, View convertView, ViewGroup parent) {
		
		View vi = convertView;

		// Only the inflate is guarded; the lookup and load below run for every row, recycled or
		// new.
		if (convertView == null)
			vi = inflater.inflate(R.layout.playlist_item, null);

			ImageView custom_poster = vi.findViewById(R.id.icon);
		
		    // Unchecked cast: an element that is not a HashMap throws ClassCastException here.
		    HashMap<String, String> newsVideosMap = (HashMap<String, String>) title.get(position);
		    
 			String Poster  = newsVideosMap.get("poster");

			Picasso.with(activity).setIndicatorsEnabled(false);
			Picasso.with(activity).load(Poster).placeholder(R.drawable.ic_launcher).error(R.drawable.ic_launcher).into(custom_poster);
			
		return vi;
	}
}
