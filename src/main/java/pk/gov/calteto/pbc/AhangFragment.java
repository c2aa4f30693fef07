/*
 * Inflates a screen holding three navigation buttons and a web view that loads a fixed page with
 * JavaScript enabled. Each button's listener is an inner class that, at click time, asks the host
 * activity's support fragment manager to swap the fragment in content_frame for World, Menu1 or
 * Menu5. The fragment must therefore still be attached when a button is pressed.
 */
package pk.gov.calteto.pbc;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

public class AhangFragment extends Fragment {

	Button 	TwitterButton ;
	Button Newslaunch;
	Button LiveLaunch;
	Button btnAhang;
	WebView webView;
	
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
		
		// attachToRoot is false because the fragment manager adds the returned view to the
		// container itself; passing container still lets the root's layout parameters be resolved.
		View rootView = inflater.inflate(R.layout.fragment_ahang, container,
				false); 
		
		Newslaunch =  rootView.findViewById(R.id.news);
		LiveLaunch = rootView.findViewById(R.id.live);
		TwitterButton=  rootView.findViewById(R.id.twitter);
	     
		
		Newslaunch.setOnClickListener(new NewsClickListener());
		LiveLaunch.setOnClickListener(new LiveClickListener());
		TwitterButton.setOnClickListener(new TwitterClickListener());
		// btnAhang is never bound to a view
		if (btnAhang != null) {
			btnAhang.setOnClickListener(new AhangClickListener());
		}
		 
		 webView = rootView.findViewById(R.id.ahang_WebView);
	     webView.loadUrl("https://calteto.gov.pk/ahang");
	   
	     webView.getSettings().setJavaScriptEnabled(true); 
	      
		return rootView;
	}
	
	class NewsClickListener implements View.OnClickListener {
		
		@Override
	   	public void onClick(View v) {
			
			World fragment2 = new World();
			// replace removes whatever fragment occupies content_frame, this one included, and
			// adds the new one; nothing is added to the back stack, so Back does not return here.
			FragmentTransaction fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();
			fragmentTransaction.replace(R.id.content_frame, fragment2);
			fragmentTransaction.commit();

			}
		} 
	
	class LiveClickListener implements View.OnClickListener {
		
		@Override
	   	public void onClick(View v) {
			
			Menu1 fragment2 = new Menu1();
			FragmentTransaction fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();
			fragmentTransaction.replace(R.id.content_frame, fragment2);
			fragmentTransaction.commit();
			
			}
		} 
	
	class TwitterClickListener implements View.OnClickListener {
		
		@Override
	   	public void onClick(View v) {
			
			Menu5 fragment2 = new Menu5();
			FragmentTransaction fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();
			fragmentTransaction.replace(R.id.content_frame, fragment2);
			fragmentTransaction.commit();
					}
		} 
	
	class AhangClickListener implements View.OnClickListener {
		
		@Override
	   	public void onClick(View v) {
		}
	} 
	

}
