/*
 * Fetches a JSON feed of posts over HTTP and lists them, then passes a tapped post's link to
 * Menu10. onCreateView checks connectivity, shows a progress dialog and launches TheTask.
 * doInBackground reads the whole response into one string and dismisses the dialog. onPostExecute
 * turns that string on the main thread into three parallel lists backing BaseAdapter2. The task
 * and fragment share those lists and the dialog field, so the task must start only after the view
 * and dialog are set up.
 */
package pk.gov.calteto.pbc;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Shows the post list of the world news category from the JSON feed, and opens a tapped post in
 * Menu10. The three buttons replace content_frame with other menus.
 */
public class World extends Fragment {
    /**
     * Assigned only after a parse has filled the lists; if the response cannot be parsed it stays
     * null.
     */
    BaseAdapter2 adapter;
    /**
     * These lists run in parallel: index i in each refers to one post, since onPostExecute adds to
     * all three or none. Titles and images go to the adapter, and links are read back by tapped
     * position.
     */
    ArrayList<String> image_array = new ArrayList<String>();
    ArrayList<String> title_array = new ArrayList<String>();
    ArrayList<String> urls_array = new ArrayList<String>();
    ListView list;
    public static int int_items = 2 ;
    Button Newslaunch,LiveLaunch,TwitterButton;
    /**
     * Exists only when a network was found; each return path of doInBackground dismisses it.
     */
    ProgressDialog pd;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // With attachToRoot false, the fragment manager attaches the returned view itself.
        View v = inflater.inflate(R.layout.fragment_menu_2, container,false);
        list = v.findViewById(R.id.listview1);
        Newslaunch = v.findViewById(R.id.news);
        LiveLaunch = v.findViewById(R.id.live);
        TwitterButton = v.findViewById(R.id.twitter);
        // Without a reported network, a toast appears and no fetch runs, so the list keeps no
        // adapter.
        if(isNetworkAvailable(getActivity())) {
            pd = new ProgressDialog(getActivity());
            pd.setMessage("loading");
            pd.show();
            // doInBackground runs off the main thread, then onPostExecute runs on it.
            new TheTask().execute();
        }else
        {
            Toast.makeText(getActivity(),"No Internet Connection",Toast.LENGTH_SHORT).show();
        }
        // The font asset is reloaded each time the view is built; the twitter button is not given
        // it.
        Typeface font = Typeface.createFromAsset(getActivity().getAssets(),"font/Lato-Regular.ttf");
        Newslaunch.setTypeface(font);
        LiveLaunch.setTypeface(font);

        // Every button creates a fresh fragment to replace content_frame; this one loads a new
        // World, which fetches the feed again.
        Newslaunch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                World m2 = new World();
                FragmentTransaction fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();
                fragmentTransaction.replace(R.id.content_frame, m2);
                fragmentTransaction.commit();
            }
        });
        LiveLaunch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Menu1 m1 = new Menu1();
                FragmentTransaction fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();

                fragmentTransaction.replace(R.id.content_frame, m1);
                fragmentTransaction.commit();
            }
        });

        TwitterButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Menu5 m5 = new Menu5();
                FragmentTransaction fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();

                fragmentTransaction.replace(R.id.content_frame, m5);
                fragmentTransaction.commit();
            }
        });
        return v;
    }
    /**
     * A null from getActiveNetworkInfo, meaning no default network, yields false. A network still
     * connecting also counts, so the fetch may begin before the link is ready.
     */
    public boolean isNetworkAvailable(Context context) {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting();
    }

    /**
     * Called after onCreateView returns, so the activity is ready to take the title.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Set title
        getActivity().setTitle("Menu 2");
    }

    class TheTask extends AsyncTask<Void, Void, String>
    {
        @Override
        protected String doInBackground(Void... params) {

            try {
                final String lang=LocaleHelper.getLanguage(getContext());
                Log.v("app lang",lang);
                URL url;
                // The two branches yield one identical URL, so the language is only logged.
                if(lang.compareTo("urdu")==0)
                {
                    Log.v("app lang",lang);
                    url = new URL("https://news.example/getmorenews/7/0");
                }else {
                    url = new URL("https://news.example/getmorenews/7/0");
                }

                // Set up the HTTP connection
                HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                // Connect and read limits are each 10000 ms, i.e. 10 seconds. Exceeding either
                // throws into the catch below.
                conn.setReadTimeout(10000);
                conn.setConnectTimeout(10000);
                conn.setRequestMethod("GET");

                // This call sends the GET and waits for the status line.
                int response_code = conn.getResponseCode();
                // Check if successful connection made
                if (response_code == HttpURLConnection.HTTP_OK) {
                    // Read data sent from server
                    BufferedReader reader = new BufferedReader(new InputStreamReader(conn.getInputStream()));
                    StringBuffer result = new StringBuffer("");
                    String line;

                    // Line terminators are stripped by readLine, so lines join without newlines.
                    // This is harmless for JSON parsing.
                    while ((line = reader.readLine()) != null) {
                        result.append(line);
                    }

                    reader.close();
                    pd.dismiss();

                    // Pass data to onPostExecute method
                    return (result.toString());

                } else {
                    pd.dismiss();
                    // Any status except 200 yields text like "false : 500", which is not JSON, so
                    // onPostExecute's parse fails.
                    return "false : " + response_code;
                }

            } catch (Exception e) {
                pd.dismiss();
                // This text also fails to parse as JSON and follows the same outer catch path.
                return "Exception: " + e.getMessage();
            }



        }

        // Builds a URL-encoded query string from the entries of the JSON object
        public String getPostDataString(JSONObject params) throws Exception {

            StringBuilder result = new StringBuilder();
            // first suppresses the separator before the opening pair: {"q":"a b","p":1} becomes
            // "q=a+b&p=1". Order follows keys(), and an empty object returns "".
            boolean first = true;

            Iterator<String> itr = params.keys();

            while (itr.hasNext()) {

                String key = itr.next();
                Object value = params.get(key);

                if (first) {
                    first = false;
                } else {
                    result.append("&");
                }

                result.append(URLEncoder.encode(key));

                result.append("=");
                // The single-argument encode uses the platform default charset, mapping a space to
                // "+". A numeric value 1 becomes "1" through toString.
                result.append(URLEncoder.encode(value.toString()));
            }

            return result.toString();
        }


        @Override
        protected void onPostExecute(String result) {

            super.onPostExecute(result);



            try {
                // Non-JSON input throws JSONException here, which jumps to the outer catch and
                // leaves the list without an adapter.
                JSONObject response = new JSONObject(result);
                // Throws as well if "posts" is absent or not an array.
                JSONArray posts = response.getJSONArray("posts");
                int max=posts.length();


                for (int i=0;i<max;i++) {
                    // A bad post is skipped alone. For example, 6 posts with one missing "link"
                    // produce 5 aligned rows.
                    try{

                        JSONObject post= posts.getJSONObject(i);
                        // All three are read before any is added, so a missing key adds none.
                        String title = post.getString("Title"), link = post.getString("link"), thumbnail = post.getString("thumbnail");
                        title_array.add(title);
                        urls_array.add(link);
                        image_array.add(thumbnail);


                    } catch (JSONException e){
                        e.printStackTrace();
                    }
                }


                try {
                    // The adapter holds these same lists, so row i lines up with urls_array index
                    // i.
                    adapter = new BaseAdapter2(getActivity(), title_array, image_array);
                    list.setAdapter(adapter);
                    list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view,
                                                int position, final long id) {
                            // The tapped position indexes urls_array directly and depends on the
                            // parsing order kept above.
                            String myurl=  urls_array.get(position);
                            Fragment fragment = new Menu10();
                            Bundle args = new Bundle();
                            // Menu10 gets the post link as "myurl" and this fragment's name as
                            // "activitytoload".
                            args.putString("myurl", myurl);
                            args.putString("activitytoload", "World");
                            fragment .setArguments(args);
                            FragmentTransaction fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();
                            // replace takes this fragment's view out of content_frame, and commit
                            // queues the change for later.
                            fragmentTransaction.replace(R.id.content_frame, fragment);
                            fragmentTransaction.commit();
                        }
                    });

                }

                catch (Exception e) {
                    e.printStackTrace();
                }
            } catch (Exception e) {
                // Any failure parsing the whole response ends here; the list stays without an
                // adapter.
                e.printStackTrace(); }

        }

    }

}
