/*
 * Builds list rows from two parallel lists, titles and image URLs, inflating row_listitem once per
 * new row and caching its child views in a ViewHolder kept as the row's tag. Each getView call
 * sets the title and resets the image to the launcher icon. It then picks banner or thumbnail
 * styling from the position and the current orientation, sizes the image as a share of the display
 * and loads the URL through Picasso. The lists sit in static fields, so every instance reads
 * whatever the latest constructor call supplied.
 */
package pk.gov.calteto.pbc;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Typeface;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;

/**
 * Pairs the title and image URL lists by position. Row 0 is drawn as a
 * large banner and every other row as a thumbnail beside its title.
 */
public class BaseAdapter2 extends BaseAdapter {

	private Activity activity;
	private LayoutInflater inflater = null;
	public static Picasso picassoWithCache;
	
	/**
	 * Static: a second adapter built with other lists changes what the first one shows and counts.
	 */
	private static ArrayList title, image;
	
	Typeface myCustomFont;
	Display display;
	int width, height,widthtop, heighttop;
	
    /**
     * 50 * 1024 * 1024 = 52,428,800 bytes.
     */
    private static final int MAX_DISK_CACHE_SIZE = 50 * 1024 * 1024;
	  
	public BaseAdapter2(Activity act,  ArrayList T,  ArrayList N) {
		
		activity = act;
		title = T;
		image = N;
		
		myCustomFont = Typeface.createFromAsset(activity.getAssets(), "font/Lato-Regular.ttf");
		
		inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		display = activity.getWindowManager().getDefaultDisplay();
    	// Integer arithmetic truncates: a 1080 px wide display gives 1080 * 30 / 100 = 324.
    	width = display.getWidth() * 30 / 100;
		height = display.getHeight() * 25 / 100;
    	widthtop = display.getWidth();
		heighttop = display.getHeight() * 25 / 100;
		
	}
	
	/**
	 * Only title is counted, so image must hold at least as many entries, because getView reads
	 * both at the same position.
	 */
	public int getCount() {
		return title.size();
	}
	
	public Object getItem(int position) {
		// Returns the position boxed, not the title or URL, so callers must index the lists
		// themselves.
		return position;
	}
	
	public long getItemId(int position) {
		return position;
	}
	
	private static class ViewHolder {
		LinearLayout mylayout;
		ImageView newsimage;
		TextView Title;
	}

	public View getView(final int position, View convertView, ViewGroup parent) {

		ViewHolder holder;
		
		if (convertView == null) {
		 	
		 	holder = new ViewHolder();

		 	// With a null parent, the root's layout_ attributes from the XML are not applied.
		 	convertView = LayoutInflater.from(activity.getApplicationContext()).inflate(R.layout.row_listitem, null);

		 	holder.mylayout = convertView.findViewById(R.id.thumbnail);
                holder.Title = convertView.findViewById(R.id.txt_ttlsm_row);  
		 	holder.newsimage = convertView.findViewById(R.id.icon);

		 	// The font is set only when a row is first created; recycled rows already carry it.
		 	holder.Title.setTypeface(myCustomFont);
			convertView.setTag(holder);
			 
		 } else {
			 	
		 	holder = (ViewHolder) convertView.getTag();
		 	
		 }
		 
		// A null element here throws NullPointerException, and an image list shorter than title
		// throws IndexOutOfBoundsException.
		String img= image.get(position).toString();
		String ttl = title.get(position).toString();
		
		holder.Title.setText(ttl);
		// Resetting first keeps a recycled row from showing the previous row's picture; if
		// orientation is neither landscape nor portrait, no load starts and the icon stays.
		holder.newsimage.setImageResource(R.drawable.ic_launcher);
		
		// Both branches set orientation, text size and image size every time, because a recycled
		// view may have been styled for the other kind of row.
		if(position == 0){
			
			if (activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
			
				holder.mylayout.setOrientation(LinearLayout.VERTICAL);
				holder.Title.setTextSize(26);

				// Picasso.with returns a shared instance, so this turns on its source-colour debug
				// markers for all images, and BaseAdapter3 turns them off again.
				Picasso.with(activity).setIndicatorsEnabled(true);
				Picasso.with(activity).load(img).placeholder(R.drawable.ic_launcher).error(R.drawable.ic_launcher).into(holder.newsimage);

				Display display = activity.getWindowManager().getDefaultDisplay();
				int width = display.getWidth();
			    // Banner height in landscape: a 1080 px tall display gives 648 px, at full display
			    // width.
			    int height = display.getHeight() * 60 / 100;

			    // These params replace the image's own; FIT_XY stretches the picture to these
			    // bounds without keeping its aspect ratio.
			    holder.newsimage.setLayoutParams(new LinearLayout.LayoutParams(width, height));
				holder.newsimage.setScaleType(ImageView.ScaleType.FIT_XY);

				
			} else if (activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
				
				holder.mylayout.setOrientation(LinearLayout.VERTICAL);
				holder.Title.setTextSize(26);
			
				Picasso.with(activity).setIndicatorsEnabled(true);
				Picasso.with(activity).load(img).placeholder(R.drawable.ic_launcher).error(R.drawable.ic_launcher).into(holder.newsimage);

				Display display = activity.getWindowManager().getDefaultDisplay();
				int width = display.getWidth();
			    int height = display.getHeight() * 30 / 100;
			    
				holder.newsimage.setLayoutParams(new LinearLayout.LayoutParams(width, height));
				holder.newsimage.setScaleType(ImageView.ScaleType.FIT_XY);
				
			}
		
		}else{

			if (activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
			
				holder.mylayout.setOrientation(LinearLayout.HORIZONTAL);
				holder.Title.setTextSize(20);
		 		
				Picasso.with(activity).setIndicatorsEnabled(true);
				Picasso.with(activity).load(img).placeholder(R.drawable.ic_launcher).error(R.drawable.ic_launcher).into(holder.newsimage);

				Display display = activity.getWindowManager().getDefaultDisplay();
				int width = display.getWidth() * 30 / 100;
			    int height = display.getHeight() * 30 / 100;
			    
				holder.newsimage.setLayoutParams(new LinearLayout.LayoutParams(width, height));
				holder.newsimage.setScaleType(ImageView.ScaleType.FIT_XY);

			} else if (activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
			
				holder.mylayout.setOrientation(LinearLayout.HORIZONTAL);
				holder.Title.setTextSize(20);
			
				Picasso.with(activity).setIndicatorsEnabled(true);
				Picasso.with(activity).load(img).placeholder(R.drawable.ic_launcher).error(R.drawable.ic_launcher).into(holder.newsimage);

				Display display = activity.getWindowManager().getDefaultDisplay();
				// Portrait thumbnail: on a 1080 x 1920 display this gives 432 x 288 px.
				int width = display.getWidth() * 40 / 100;
			    int height = display.getHeight() * 15 / 100;
			    
				holder.newsimage.setLayoutParams(new LinearLayout.LayoutParams(width, height));
				holder.newsimage.setScaleType(ImageView.ScaleType.FIT_XY);

				
			}
		
		}
		
      return convertView;
	}
}
