package pk.gov.calteto.pbc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.media3.exoplayer.ExoPlayer;
import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import pk.gov.calteto.pbc.playlist.PlayListActivity;

/** One test a job, driving the app as a user does. */
public class JobsTest extends AppTestBase {

    static String playing(Menu1 menu1) throws ReflectiveOperationException {
        ExoPlayer player = field(menu1, "player");
        return player.getPlayWhenReady() ? player.getCurrentMediaItem().localConfiguration.uri.toString() : null;
    }

    static int image(ImageButton button) {
        return shadowOf(button.getDrawable()).getCreatedFromResId();
    }

    @Test
    public void startShowsOnePosterPerStation() throws Exception {
        start(STATIONS, POSTS);
        Menu1 menu1 = (Menu1) screen();
        waitUntil(() -> menu1.list.getChildCount() == 3);
        assertEquals(3, menu1.list.getAdapter().getCount());
        assertEquals("Menu 2", activity.getTitle());
    }

    @Test
    public void tappingAStationStreamsIt() throws Exception {
        start(STATIONS, POSTS);
        Menu1 menu1 = (Menu1) screen();
        tap(menu1.list, 3, 1);
        assertEquals("https://s.example/lhr.mp3", playing(menu1));
        assertEquals(R.drawable.btn_pause, image((ImageButton) menu1.getView().findViewById(R.id.btnPlay)));
        assertTrue((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
    }

    @Test
    public void playButtonPausesThenStartsTheFirstStation() throws Exception {
        start(STATIONS, POSTS);
        Menu1 menu1 = (Menu1) screen();
        tap(menu1.list, 3, 1);
        ImageButton play = menu1.getView().findViewById(R.id.btnPlay);
        click(R.id.btnPlay);
        assertNull(playing(menu1));
        assertEquals(R.drawable.btn_play, image(play));
        click(R.id.btnPlay);
        assertEquals("https://s.example/isb.mp3", playing(menu1));
        assertEquals(R.drawable.btn_pause, image(play));
        assertEquals(Color.LTGRAY, ((ColorDrawable) menu1.list.getChildAt(0).getBackground()).getColor());
    }

    static void network(NetworkInfo info) {
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(info);
    }

    @Test
    public void withoutNetworkNothingIsFetched() throws Exception {
        network(null);
        start(STATIONS, POSTS);
        Menu1 menu1 = (Menu1) screen();
        menu(2);
        menu(1);
        assertEquals(3, ShadowToast.shownToastCount());
        assertEquals("No Internet Connection", ShadowToast.getTextOfLatestToast());
        assertNull(menu1.list.getAdapter());
        assertEquals(0, server.requests.get());
    }

    @Test
    public void tappingWithoutNetworkOnlyToasts() throws Exception {
        start(STATIONS, POSTS);
        NetworkInfo online = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class).getActiveNetworkInfo();
        Menu1 menu1 = (Menu1) screen();
        waitUntil(() -> menu1.list.getChildCount() == 3);
        network(null);
        tap(menu1.list, 3, 2);
        assertEquals("No Internet Connection", ShadowToast.getTextOfLatestToast());
        assertNull(playing(menu1));

        network(online);
        Sports sports = (Sports) menu(2);
        waitUntil(() -> sports.list.getChildCount() == 2);
        network(null);
        tap(sports.list, 2, 0);
        Menu10 article = (Menu10) screen();
        assertEquals(2, ShadowToast.shownToastCount());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("", article.newsTitle.getText().toString());
    }

    @Test
    public void scheduleButtonOpensTheSchedule() throws Exception {
        start(STATIONS, POSTS);
        ScheduleFragment schedule = (ScheduleFragment) click(R.id.btnschedule);
        assertEquals("https://www.calteto.gov.pk/schedule", shadowOf(schedule.webView).getLastLoadedUrl());
    }

    @Test
    public void newsButtonsOpenTheNewsList() throws Exception {
        start(STATIONS, POSTS);
        for (int item : new int[] {0, 3, 2, 1}) {
            menu(item);
            assertTrue(click(R.id.news) instanceof World);
        }
    }

    @Test
    public void twitterButtonsOpenTwitter() throws Exception {
        start(STATIONS, POSTS);
        for (int item : new int[] {0, 3, 2, 1}) {
            menu(item);
            Menu5 twitter = (Menu5) click(R.id.twitter);
            assertEquals("https://twitter.com/calteto", shadowOf(twitter.webView).getLastLoadedUrl());
        }
    }

    @Test
    public void liveButtonsOpenTheStations() throws Exception {
        start(STATIONS, POSTS);
        Fragment live = screen();
        assertSame(live, click(R.id.live));
        for (int item : new int[] {3, 2, 1}) {
            menu(item);
            assertTrue(click(R.id.live) instanceof Menu1);
        }
    }

    /** Checks the rows of the list against the titles, and that tapping the last opens its article. */
    void newsList(ListView list, String... posts) {
        tap(list, posts.length / 2, posts.length / 2 - 1);
        for (int i = 0; i < posts.length / 2; i++) {
            assertEquals(posts[2 * i], ((TextView) list.getChildAt(i).findViewById(R.id.txt_ttlsm_row)).getText().toString());
        }
        Menu10 article = (Menu10) screen();
        assertEquals(posts[posts.length - 1], article.getArguments().getString("myurl"));
    }

    @Test
    public void sportsListsCategoryNine() throws Exception {
        start(STATIONS, POSTS);
        newsList(((Sports) menu(2)).list, "Series won", "https://www.calteto.gov.pk/news/series",
                "Squad named", "https://calteto.gov.pk/news/squad");
    }

    @Test
    public void worldListsCategorySeven() throws Exception {
        start(STATIONS, POSTS);
        newsList(((World) click(R.id.news)).list, "Talks resume", "https://www.calteto.gov.pk/news/talks",
                "Floods ease", "https://www.calteto.gov.pk/news/floods");
    }

    @Test
    public void articleShowsTitleBodyAudioImageAndShares() throws Exception {
        start(STATIONS, POSTS);
        tap(((Sports) menu(2)).list, 2, 0);
        Menu10 article = (Menu10) screen();
        waitUntil(() -> article.imageView.getDrawable() != null);
        assertEquals("Series won", article.newsTitle.getText().toString());
        String body = page(article.newsDetail);
        assertTrue(body, body.contains("<source src=\"https://pafile.calteto.gov.pk/final.mp3\""));
        assertTrue(body, body.endsWith("<p>Six wickets, 40% in #overs.</p>"));

        click(R.id.buttonShareImage);
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("Series won", share.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals("https://www.calteto.gov.pk/news/series", share.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void ahangPageLoads() throws Exception {
        start(STATIONS, POSTS);
        AhangFragment ahang = (AhangFragment) menu(3);
        assertEquals("https://calteto.gov.pk/ahang", shadowOf(ahang.webView).getLastLoadedUrl());
    }

    @Test
    public void recordingsPlayPauseAndStopOnBack() throws Exception {
        File folder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "RadioRecordings");
        new File(folder, "old").mkdirs();
        for (String name : new String[] {"news.mp3", "notes.txt", "old/talk.mp3"}) {
            Files.writeString(new File(folder, name).toPath(), "");
        }
        String path = new File(folder, "news.mp3").getAbsolutePath();
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("file://" + path), new ShadowMediaPlayer.MediaInfo(125000, 0));
        start(STATIONS, POSTS);
        menu(4);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(PlayListActivity.class.getName(), intent.getComponent().getClassName());

        PlayListActivity recordings = Robolectric.buildActivity(PlayListActivity.class, intent).setup().get();
        RecyclerView list = recordings.findViewById(R.id.recyclerViewChannelsRecording);
        waitUntil(() -> list.getChildCount() == 1);
        TextView title = list.getChildAt(0).findViewById(R.id.textViewRecordingsTitle);
        assertEquals("news.mp3", title.getText().toString());
        title.performClick();
        assertEquals(View.VISIBLE, recordings.findViewById(R.id.layoutPlayer).getVisibility());
        assertEquals("2 min, 5 sec", ((TextView) recordings.findViewById(R.id.textViewSongTime)).getText().toString());
        Fragment fragment = recordings.getSupportFragmentManager().findFragmentById(R.id.content_frame);
        MediaPlayer player = field(fragment, "player");
        assertTrue(player.isPlaying());
        recordings.findViewById(R.id.buttonPause).performClick();
        assertTrue(!player.isPlaying() && ((Button) recordings.findViewById(R.id.buttonPlay)).isEnabled());
        recordings.findViewById(R.id.buttonPlay).performClick();
        assertTrue(player.isPlaying());

        recordings.onBackPressed();
        assertTrue(recordings.isFinishing());
        assertNull(field(fragment, "player"));
    }

    @Test
    public void optionsMenuReachesEveryScreen() throws Exception {
        start(STATIONS, POSTS);
        assertTrue(menu(1) instanceof World);
        assertTrue(menu(2) instanceof Sports);
        assertTrue(menu(3) instanceof AhangFragment);
        assertTrue(menu(0) instanceof Menu1);
        menu(4);
        assertEquals(PlayListActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void callsNothingUsesYetWorkAsTheyStand() throws Exception {
        Utilities utilities = new Utilities();
        assertEquals("1:2:5", utilities.milliSecondsToTimer(3725000));
        assertEquals("1:5", utilities.milliSecondsToTimer(65999));
        assertEquals(25, utilities.getProgressPercentage(1999, 4000));
        assertEquals(60000, utilities.progressToTimer(50, 121500));

        List<HashMap<String, String>> streams = new SongsManager().getPlayList();
        assertEquals(21, streams.size());
        assertEquals("Saut-ul-quran", streams.get(0).get("songTitle"));
        assertEquals("http://203.0.113.10:8004", streams.get(0).get("songPath"));
        for (HashMap<String, String> stream : streams) {
            assertTrue(stream.toString(), stream.get("songTitle") != null && stream.get("songPath") != null);
        }

        JSONObject params = new JSONObject().put("q", "a b").put("r&s", "x=y");
        String encoded = "q=a+b&r%26s=x%3Dy";
        assertEquals(encoded, new Menu1().new TheTask().getPostDataString(params));
        assertEquals(encoded, new Menu10().new TheTask().getPostDataString(params));
        assertEquals(encoded, new Sports().new TheTask().getPostDataString(params));
        assertEquals(encoded, new World().new TheTask().getPostDataString(params));
    }
}
