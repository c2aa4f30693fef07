package pk.gov.calteto.pbc;

import android.app.DownloadManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.media3.common.MediaItem;
import androidx.media3.exoplayer.ExoPlayer;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Grid of live stations loaded from a JSON feed. Tapping a station streams it with ExoPlayer, and
 * the play button toggles pause or restarts from the first station.
 */
public class Menu1 extends Fragment  {
    GridView list;
    String channelName;
    private ImageButton btnPlay;
    private ImageButton btnrecord;
    private Button btnschedule;
    Button Newslaunch;
    Button LiveLaunch;
    ProgressDialog pd;
    private MediaPlayer mp;

    private ExoPlayer player;
    private Utilities utils;
    private int currentSongIndex = 0;
    private ImageButton btnNext;
    private ImageButton btnPrevious;
    private ArrayList<HashMap<String, String>> songsList = new ArrayList<HashMap<String,String>>();
    ArrayList<String> image_array = new ArrayList<String>();
    ArrayList<String> title_array = new ArrayList<String>();
    ArrayList<String> urls_array = new ArrayList<String>();
    String TAG = "Menu1Tag";

    ImageButton btnStopRecording;
    String currentDateTime = "";
    Boolean isRecording = false;
    DownloadManager manager;
    long downloaderid;
    BaseAdapter2 adapter;
    Button TwitterButton;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View rootView = inflater.inflate(R.layout.fragment_menu_1, container, false);
        btnPlay = rootView.findViewById(R.id.btnPlay);
        btnschedule = rootView.findViewById(R.id.btnschedule);
        btnrecord = rootView.findViewById(R.id.btnrecord);
        list = rootView.findViewById(R.id.mylist);
        Newslaunch = rootView.findViewById(R.id.news);
        LiveLaunch = rootView.findViewById(R.id.live);
        TwitterButton = rootView.findViewById(R.id.twitter);
        btnStopRecording = rootView.findViewById(R.id.btnStopRecord);
        Typeface newFont = Typeface.createFromAsset(getActivity().getAssets(), "font/Lato-Regular.ttf");


        Newslaunch.setTypeface(newFont);
        LiveLaunch.setTypeface(newFont);

        Newslaunch.setOnClickListener(new
                                           View.OnClickListener() {
                                               @Override
                                               public void onClick(View v) {
                                                   World fragment = new World();



                                                   FragmentTransaction fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();

                                                   // This replaces whatever is in content_frame. No
                                                   // back stack entry is added.
                                                   fragmentTransaction.replace(R.id.content_frame,fragment);
                                                   fragmentTransaction.commit();
                                               }
                                           }


        );


        // live button does nothing for now
        LiveLaunch.setOnClickListener(new
                                              View.OnClickListener() {
                                                  @Override
                                                  public void onClick(View v) {
                                                  }

                                              }


        );

        TwitterButton.setOnClickListener(new
                                              View.OnClickListener() {
                                                  @Override
                                                  public void onClick(View v) {
                                                      Menu5 fragment = new Menu5();
                                                      FragmentTransaction fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();

                                                      fragmentTransaction.replace(R.id.content_frame,fragment);
                                                      fragmentTransaction.commit();

                                                  }

                                              }


        );




        // Built from the application context, so the player keeps no reference to the activity. It
        // is released in onDestroy.
        player= new ExoPlayer.Builder(getActivity().getApplicationContext()).build();

        utils = new Utilities();


        btnPlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // check for already playing
                if(player.getPlayWhenReady()){
                    Log.i("lastDayWork", "firstIf");

                    if(player!=null){
                        Log.i("lastDayWork", "secondIf");
                        player.setPlayWhenReady(false);
                        // Changing button image to play button
                        btnPlay.setImageResource(R.drawable.btn_play);
                        getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

                    }

                }else{

                    if(player!=null){
                        Log.i("lastDayWork", "firstElse");
                        // Resume song
                        if(currentSongIndex >= 0) {
                            Log.i("lastDayWork", "firstElseIf");
                            // play selected song
                            playSong(0);
                            // getChildAt(0) is null while the grid has no child views, for example
                            // before the feed has loaded.
                            if (list.getChildAt(0) != null) {
                                list.getChildAt(0).setBackgroundColor(Color.LTGRAY);
                            }

                        }else{
                            player.setPlayWhenReady(true);
                            // Changing button image to pause button
                            btnPlay.setImageResource(R.drawable.btn_pause);

                        }

                    }
                }

            }
        });



        btnschedule.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                ScheduleFragment fragment = new ScheduleFragment();
                // ScheduleFragment is given an empty arguments bundle.
                Bundle args = new Bundle();

                fragment.setArguments(args);

                FragmentTransaction fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();



                fragmentTransaction.replace(R.id.content_frame,fragment);
                fragmentTransaction.commit();


            }
        });


        // Without a reported network, only a toast is shown and the grid stays empty for this
        // view.
        if (isNetworkAvailable(getActivity())) {

            pd = new ProgressDialog(getActivity());
            // set message of the dialog
            pd.setMessage("loading");
            // show dialog
            pd.show();

            new TheTask().execute();


        } else {
            Toast.makeText(getActivity(), "No Internet Connection",
                    Toast.LENGTH_SHORT).show();
        }


        return rootView;
    }


    /**
     * This returns true while a connection is still being set up, so a later request can still
     * time out.
     */
    public boolean isNetworkAvailable(Context c) {
        ConnectivityManager connMgr = (ConnectivityManager) c.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
        if (networkInfo != null && networkInfo.isConnectedOrConnecting()) {
            return true;
        } else {
            return false;
        }
    }


     /**
      * Fetches the station list off the main thread. onPostExecute then fills the three lists and
      * binds the grid.
      */
     class TheTask extends AsyncTask<Void, Void, String> {

        @Override
        protected String doInBackground(Void... params) {
            try {
                URL url;
                // Both branches request the same URL, so the language setting only changes what is
                // logged.
                String language = LocaleHelper.getLanguage(getContext());
                Log.v("appdev lang",language);
                if(language.compareTo("urdu") == 0) {
                    Log.v("appdev lang",language);
                    // set LiveStation urdu
                    url = new URL("https://www.calteto.gov.pk/stations4_new.php");


                } else {
                    //set LiveStation english
                    url = new URL("https://www.calteto.gov.pk/stations4_new.php");
                }

                // instantiate connection
                HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                // set connection parameters
                conn.setReadTimeout(10000 /* milliseconds */);
                conn.setConnectTimeout(10000 /* milliseconds */);
                conn.setRequestMethod("GET");
                conn.setDoInput(true);
                // Output stays off: with it on, Android sends this GET as a POST.
                conn.setDoOutput(false);

                // send the request
                conn.getResponseCode();
                // instantiate the buffered reader object to get response input stream
                BufferedReader br = new BufferedReader(new InputStreamReader(conn.getInputStream()));
                // instantiate the stringbuffer object to assign text to response object
                StringBuffer sb = new StringBuffer("");
                // instantiate the string object to get single line response
                String line = "";
                // every line of the response is read
                while ((line = br.readLine()) != null) {
                    sb.append(line);
                }

                // close the buffer reader
                br.close();
                pd.dismiss();
                // return response
                return sb.toString();
            } catch (Exception e) {
                pd.dismiss();
                // return exception message
                String message = e.getMessage();
                return "Exception: " + message;
            }
        }

        /**
         * This method returns the post parameters
         * i.e. it takes value from jsonobject and returns post string (concatenated with &)
         */
        public String getPostDataString(JSONObject obj) throws Exception {
            StringBuilder result = new StringBuilder();
            boolean isFirst = true;
            // make iterator and get all dictionary keys
            Iterator<String> itr = obj.keys();
            while (itr.hasNext()) {
                String key = itr.next();
                Object value = obj.get(key);
                // make sure that we append & if there are more than one value
                if (isFirst)
                    isFirst = false;
                else
                    result.append("&");
                // encode the key and value since we are in url - no special character should be there
                result.append(URLEncoder.encode(key));
                //add equals
                result.append("=");
                //concatenate the string parameter
                result.append(URLEncoder.encode(value.toString()));
            }

            return result.toString();
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);

            try {
                // A response that is not JSON, such as the "Exception: ..." string from
                // doInBackground, makes this throw. The outer catch then returns before any grid
                // is built.
                JSONObject jo = new JSONObject(s);

                JSONArray ja=jo.getJSONArray("channels");
                int count=ja.length();
                for(int i=0 ;i<count;i++)
                {
                    // A JSONException in one channel is caught here, so the loop goes on with the
                    // remaining channels.
                    try {
                        JSONObject jo2 = ja.getJSONObject(i);
                        String myurl = jo2.getString("link");
                        // An empty link, or one that is exactly "#", is skipped (matches() tests the
                        // whole string). An accepted channel adds one entry to each of title_array,
                        // urls_array and image_array, so index n names the same channel in all
                        // three.
                        if(myurl!=null&& !myurl.isEmpty()&& !myurl.matches("#"))
                        {
                            String mytitle = jo2.getString("name");
                            // All three are read before any is added, so a missing key adds none.
                            String mposter=jo2.getString("poster");
                            // Adding each parsed value to array list
                            title_array.add(mytitle);

                            String myurls = jo2.getString("link");
                            // Adding each parsed value to array list
                            urls_array.add(myurls);

                            // Adding each parsed value to array list
                            image_array.add(mposter);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

            } catch (Exception e) {
                e.printStackTrace();
                return;
            }



            try {

                // get menu list
                ArrayList<HashMap<String, String>> songsListData = new ArrayList<HashMap<String, String>>();

                // The row count comes from title_array. urls_array and image_array must be at
                // least as long, or get(n) throws and the catch below leaves the grid without an
                // adapter.
                for(int n = 0; n < title_array.size(); n++){
                    HashMap<String, String> song1 = new HashMap<String, String>();
                    song1.put("songTitle", title_array.get(n));
                    song1.put("songPath", urls_array.get(n));
                    song1.put("poster", image_array.get(n));
                    // Adding each song to SongList
                    songsListData.add(song1);
                }

                // Each row map carries songTitle, songPath and poster, in the same order the
                // channels were accepted.
                BaseAdapter3 objAdapter = new BaseAdapter3(getActivity(),songsListData);

                // bind adapter to the gridview to display images
                list.setAdapter(objAdapter);

                // Listview on item click listener
                list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view,
                                            int position, long id) {
                        // The grid position is used directly as an index into urls_array, which
                        // matches the order the rows were added.
                        playSong(position);

                    }
                });


            }catch (Exception e) {
                e.printStackTrace();
            }
        }



        //launch news..


        class OpenMenu4ItemClickListener implements AdapterView.OnItemClickListener {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                String url = urls_array.get(position);

                Menu10 fragment = new Menu10();
                Bundle args = new Bundle();
                args.putString("myurl", url);
                args.putString("activitytoload", "Menu 1");
                fragment.setArguments(args);


                FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
                FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();


                fragmentTransaction.replace(R.id.content_frame, fragment);

                fragmentTransaction.commit();


            }
        }

    }

    private class Callback extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            return (false);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
        }

    }




    public void playSong(int songIndex){

        if (isNetworkAvailable(getActivity())) {
            // nothing to play until the feed has given a station
            if (songIndex >= urls_array.size()) {
                return;
            }
            // Play song

            currentSongIndex = songIndex;

            // clear the highlight of all grid items
            for(int i = 0; i < list.getChildCount(); i++){
                // A GridView only has child views for visible rows, so rows scrolled off screen
                // are not touched by this loop.
                list.getChildAt(i).setBackgroundColor(Color.TRANSPARENT);
            }

            // Create a new media item.
            MediaItem mediaItem = MediaItem.fromUri(urls_array.get(songIndex));

            // Set the media item to play.
            player.setMediaItem(mediaItem);

            // Prepare the player.
            player.prepare();

            // Start the playback.
            player.play();

            // Changing button image to pause button
            btnPlay.setImageResource(R.drawable.btn_pause);

            // This keeps the display on while a stream plays; pause and onDestroy clear it.
            getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        } else {
            Toast.makeText(getActivity(), "No Internet Connection",
                    Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onDestroy(){
        super.onDestroy();
        // The player cannot be used after release. The next onCreateView builds a new one.
        player.release();
        getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        getActivity().setTitle("Menu 2");


    }


}
