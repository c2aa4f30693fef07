/*
 * Fetches a JSON feed of posts over HTTP and lists them, then hands a tapped post's link to
 * Menu10. onCreateView checks connectivity, shows a progress dialog and starts TheTask.
 * doInBackground downloads the feed into one string and dismisses the dialog. onPostExecute then
 * parses that string on the main thread into three parallel lists that feed BaseAdapter2. The
 * lists and the dialog are fields shared by the fragment and its inner task, so the task must run
 * after the view and dialog exist.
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
 * Lists the posts of one news category fetched as JSON, and opens a tapped post in Menu10. The
 * three buttons replace content_frame with other menus.
 */
public class Sports extends Fragment {
    /**
     * Created only once a parse has filled the lists; it is never set if the response cannot be
     * parsed.
     */
    BaseAdapter2 adapter;
    /**
     * The three lists are parallel: entry i of each belongs to the same post, because
     * onPostExecute adds to all three or to none. The adapter reads titles and images; a tap reads
     * urls_array back by row position.
     */
    ArrayList<String> image_array = new ArrayList<String>();
    ArrayList<String> title_array = new ArrayList<String>();
    ArrayList<String> urls_array = new ArrayList<String>();
    ListView list;
    public static int int_items = 2 ;
    Button Newslaunch,LiveLaunch,TwitterButton;
    /**
     * Created only when a network is found, and dismissed on each return path of doInBackground.
     */
    ProgressDialog pd;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The false flag leaves attaching the returned view to the fragment manager.
        View v = inflater.inflate(R.layout.fragment_menu_2, container,false);
        list = v.findViewById(R.id.listview1);
        Newslaunch = v.findViewById(R.id.news);
        LiveLaunch = v.findViewById(R.id.live);
        TwitterButton = v.findViewById(R.id.twitter);
        // The fetch starts only when a network is reported; otherwise a toast is shown and the
        // list gets no adapter.
        if(isNetworkAvailable(getActivity())) {
            pd = new ProgressDialog(getActivity());
            pd.setMessage("loading");
            pd.show();
            // execute runs doInBackground off the main thread and then onPostExecute on it.
            new TheTask().execute();
        }else
        {
            Toast.makeText(getActivity(),"No Internet Connection",Toast.LENGTH_SHORT).show();
        }
        // The font asset is loaded each time the view is built; only the news and live buttons use
        // it, and the twitter button keeps its default face.
        Typeface font = Typeface.createFromAsset(getActivity().getAssets(),"font/Lato-Regular.ttf");
        Newslaunch.setTypeface(font);
        LiveLaunch.setTypeface(font);

        // Each button builds a new fragment and replaces whatever fills content_frame; this one
        // opens World.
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
     * Returns false when getActiveNetworkInfo gives null, meaning there is no default network.
     * isConnectedOrConnecting also accepts a network that is still connecting, so the fetch may
     * start before the link is up.
     */
    public boolean isNetworkAvailable(Context context) {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting();
    }

    /**
     * Runs after onCreateView has returned the view, when the host activity is available for
     * setting the title.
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
                // Both branches build the same URL, so the language value only reaches the log.
                if(lang.compareTo("urdu")==0)
                {
                    Log.v("app lang",lang);
                      url = new URL("https://news.example/getmorenews/9/0");
                }else {
                     url = new URL("https://news.example/getmorenews/9/0");
                }

                // Set up the HTTP connection
                HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                // Both limits are 10000 ms (10 seconds) to connect and between reads. A timeout
                // throws, which lands in the catch below.
                conn.setReadTimeout(10000);
                conn.setConnectTimeout(10000);
                conn.setRequestMethod("GET");

                // getResponseCode sends the GET and blocks until the status line arrives.
                int response_code = conn.getResponseCode();
                // Check if successful connection made
                if (response_code == HttpURLConnection.HTTP_OK) {
                    // Read data sent from server
                    BufferedReader reader = new BufferedReader(new InputStreamReader(conn.getInputStream()));
                    StringBuffer result = new StringBuffer("");
                    String line;

                    // readLine drops line terminators, so lines are joined with no newline. JSON
                    // whitespace carries no meaning, so parsing is unaffected.
                    while ((line = reader.readLine()) != null) {
                        result.append(line);
                    }

                    reader.close();
                    pd.dismiss();

                    // Pass data to onPostExecute method
                    return (result.toString());

                } else {
                    pd.dismiss();
                    // A status other than 200 returns text such as "false : 404". This is not
                    // JSON, so the parse in onPostExecute throws.
                    return "false : " + response_code;
                }

            } catch (Exception e) {
                pd.dismiss();
                // The message text is likewise not JSON, and it takes the same outer catch path in
                // onPostExecute.
                return "Exception: " + e.getMessage();
            }



        }

        // Builds a URL-encoded query string from the entries of the JSON object
        public String getPostDataString(JSONObject params) throws Exception {

            StringBuilder result = new StringBuilder();
            // first stops a leading "&": for {"q":"a b","p":1} the result is "q=a+b&p=1". Pair
            // order follows keys(), and an empty object gives "".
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
                // The one-argument encode uses the platform default charset and turns a space into
                // "+". toString renders a number such as 1 as "1".
                result.append(URLEncoder.encode(value.toString()));
            }

            return result.toString();
        }


        @Override
        protected void onPostExecute(String result) {

            super.onPostExecute(result);



            try {
                // A non-JSON result makes this constructor throw JSONException, which skips
                // straight to the outer catch, so no adapter is set.
                JSONObject response = new JSONObject(result);
                // getJSONArray also throws when "posts" is missing or is not an array.
                JSONArray posts = response.getJSONArray("posts");
                int max=posts.length();


                for (int i=0;i<max;i++) {
                    // The inner catch drops only the faulty post. With 5 posts where the third
                    // lacks "thumbnail", 4 rows are shown and all lists stay aligned.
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
                    // The adapter gets the same list objects, so its row i matches urls_array
                    // index i.
                    adapter = new BaseAdapter2(getActivity(), title_array, image_array);
                    list.setAdapter(adapter);
                    list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view,
                                                int position, final long id) {
                            // position indexes urls_array directly, which depends on the parallel
                            // order kept during parsing.
                            String myurl=  urls_array.get(position);
                            Fragment fragment = new Menu10();
                            Bundle args = new Bundle();
                            // Menu10 receives the post link under "myurl" and this fragment's name
                            // under "activitytoload".
                            args.putString("myurl", myurl);
                            args.putString("activitytoload", "Sports");
                            fragment .setArguments(args);
                            FragmentTransaction fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();
                            // replace removes this fragment's view from content_frame. commit
                            // schedules the change rather than applying it at once.
                            fragmentTransaction.replace(R.id.content_frame, fragment);
                            fragmentTransaction.commit();
                        }
                    });

                }

                catch (Exception e) {
                    e.printStackTrace();
                }
            } catch (Exception e) {
                // Catches any parse failure of the whole response; the list then remains without
                // an adapter.
                e.printStackTrace(); }

        }

    }

}
