package pk.gov.calteto.pbc;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.fragment.app.Fragment;

/**
 * The Twitter screen: the broadcaster's Twitter page in a WebView.
 */
public class Menu5 extends Fragment {

    WebView webView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        webView = new WebView(getActivity());
        webView.loadUrl("https://twitter.com/calteto");
        webView.getSettings().setJavaScriptEnabled(true);
        return webView;
    }
}
