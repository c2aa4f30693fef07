package pk.gov.calteto.pbc;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.StrictMode;
import android.util.Base64;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.squareup.picasso.Picasso;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Shows one news article. The JSON is fetched from the API form of the page URL, then the title,
 * the first media image and the HTML body are shown, with an audio player when there are extra
 * media entries.
 */
public class Menu10 extends  Fragment{

    WebView newsDetail;
    ImageView imageView;
    TextView newsTitle;
    String audioplayertext;
    ProgressDialog pd;
    String newsShortDesc, newsLongDesc, newsImage,strnewsTitle, title;
    String OriginalUrl;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {


        // Callers must pass a "myurl" argument. Without it myurl is null and the replace below
        // throws.
        Bundle bundle1 = this.getArguments();
        String myurl  = bundle1.getString("myurl");
        OriginalUrl= myurl;



        // Inflate the layout for this fragment
        View rootView= inflater.inflate(R.layout.fragment_menu_10, container, false);

        imageView =  rootView.findViewById(R.id.imageView);
        newsTitle= rootView.findViewById(R.id.newstitle);
        newsDetail =  rootView.findViewById(R.id.newsDetal);




        // map the news page url to its api url
        String urlto = myurl.replace("https://www.calteto.gov.pk/", "https://www.calteto.gov.pk/api/");
        urlto = urlto.replace("https://calteto.gov.pk/", "https://www.calteto.gov.pk/api/");

        //set sharing of image
        View buttonShareImage = rootView.findViewById(R.id.buttonShareImage);
        buttonShareImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                shareImage();
            }
        });

        if (isNetworkAvailable(getActivity())) {

            pd = new ProgressDialog(getActivity());
            // set message of the dialog
            pd.setMessage("loading");
            // show dialog
            pd.show();

            new TheTask().execute(urlto);
        } else {
            Toast.makeText(getActivity(), "No Internet Connection",
                    Toast.LENGTH_SHORT).show();
        }


        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);

        return rootView;
    }

    //Share image
    //==============================================
    private void shareImage() {


        //==========================================
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("text/plain");
        shareIntent.addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
        shareIntent.putExtra(Intent.EXTRA_SUBJECT,strnewsTitle);
        // The share text is the page URL the fragment was opened with, not the API URL.
        shareIntent.putExtra(Intent.EXTRA_TEXT,OriginalUrl);

        startActivity(Intent.createChooser(shareIntent,"Share News!"));
    }
    //===============================================
    public boolean isNetworkAvailable(Context c) {
        ConnectivityManager connMgr = (ConnectivityManager) c.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
        if (networkInfo != null && networkInfo.isConnectedOrConnecting()) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        getActivity().setTitle("Menu 10");
        if (pd != null) {
            pd.dismiss();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The WebView is destroyed with the view and must not be used afterwards.
        newsDetail.destroy();
    }


    class TheTask extends AsyncTask<String, Void, String> {


        @Override
        protected String doInBackground(String... urls) {
            try {
                // instantiate url
                URL url = new URL(urls[0]);
                // instantiate connection
                HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                // set connection parameters
                conn.setReadTimeout(10000 /* milliseconds */);
                conn.setConnectTimeout(10000 /* milliseconds */);
                conn.setRequestMethod("GET");
                conn.setDoInput(true);
                // Output stays off: with it on, Android sends this GET as a POST.
                conn.setDoOutput(false);

                // get the response code for success/error
                int responseCode = conn.getResponseCode();
                // A non-200 status returns for example "false : 404". That is not JSON, so the
                // parse in onPostExecute throws and the screen stays empty.
                if (responseCode == HttpURLConnection.HTTP_OK) {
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
                } else {
                    pd.dismiss();
                    // return response code
                    return "false : " + responseCode;
                }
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
                JSONObject response = new JSONObject(s);


                JSONObject jo= response.getJSONObject("news");
                JSONArray newsmedia = response.getJSONArray("newsmedia");
                // The result is discarded, but the key is still required: a response without
                // "mynewsmodule" throws here and nothing is shown.
                response.getJSONObject("mynewsmodule");

                newsTitle.setText(jo.getString("Title"));

                //======================SHARE IMAGE
                strnewsTitle=jo.getString("Title");
                //======================

                audioplayertext="";
                // With one media entry or none, audioplayertext stays "" and no player is added to
                // the page.
                int count=newsmedia.length();
                // entries after the first are audio files; the last one is used for the player
                for(int i=1 ;i < count;i++)
                {
                    JSONObject jo2 = newsmedia.getJSONObject(i);
                    String audiofile=jo2.getString("FileSrc");
                    audioplayertext="<audio controls=\"controls\" height=\"50px\" width=\"100%\">\n" +
                            "  <source src=\"https://pafile.calteto.gov.pk/"+audiofile+"\" type=\"audio/mpeg\" />\n" +
                            "  <embed height=\"50px\" width=\"100%\" src=\"song.mp3\" />\n" +
                            "</audio>";
                }


                newsDetail.getSettings().setJavaScriptEnabled(true);
                // The style block comes first so it applies to both the audio player and the
                // article body.
                String text = "<style>*{direction:ltr; font-size:20px;} img{max-width:100% !important;} iframe{max-width:100% !important;}</style>"+audioplayertext + jo.getString("LongDesc");

                // Base64, so that a "#" or "%" in the body does not cut or garble the data URL.
                newsDetail.loadData(Base64.encodeToString(text.getBytes(StandardCharsets.UTF_8), Base64.NO_PADDING), "text/html; charset=UTF-8", "base64");

                // An empty newsmedia array throws here. By then the title and body are already
                // set, so only the image is skipped.
                JSONObject jo3 = newsmedia.getJSONObject(0);
                String imageurl=jo3.getString("FileSrc");

                URL newurl = new URL("https://paimage.calteto.gov.pk/"+imageurl);

                // Picasso downloads off the main thread and closes the stream.
                Picasso.with(getActivity()).load(newurl.toString()).into(imageView);

                //=====================size the image to the screen width and a quarter of its height
                Display display = getActivity().getWindowManager().getDefaultDisplay();
                // Integer arithmetic: on a 1080x2340 display the image is 1080 wide and
                // 2340*25/100 = 585 tall.
                imageView.setLayoutParams(new LinearLayout.LayoutParams(display.getWidth(), display.getHeight() * 25 / 100));
                imageView.setScaleType(ImageView.ScaleType.FIT_XY);

            } catch (Exception e) {
                e.printStackTrace();
            }
        }


    }

}
