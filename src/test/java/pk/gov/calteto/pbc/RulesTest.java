package pk.gov.calteto.pbc;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Environment;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.media3.exoplayer.ExoPlayer;
import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import pk.gov.calteto.pbc.playlist.PlayListActivity;

/** The rules, branches and error paths that the jobs rest on. */
public class RulesTest extends AppTestBase {

    @Test
    public void entriesWithoutALinkOrAKeyAreSkipped() throws Exception {
        start("Hidden\t#\thttps://s.example/h.png\n" + "Islamabad\thttps://s.example/isb.mp3\thttps://s.example/isb.png\n"
                + "No poster\thttps://s.example/np.mp3\n" + "Karachi\thttps://s.example/khi.mp3\thttps://s.example/khi.png\n",
                "9\tNo link\n" + POSTS);
        Menu1 menu1 = (Menu1) screen();
        tap(menu1.list, 2, 1);
        ExoPlayer player = field(menu1, "player");
        assertEquals("https://s.example/khi.mp3", player.getCurrentMediaItem().localConfiguration.uri.toString());

        tap(((Sports) menu(2)).list, 2, 1);
        assertEquals("https://calteto.gov.pk/news/squad", screen().getArguments().getString("myurl"));
    }

    @Test
    public void failedFetchesLeaveTheListsEmptyAndNothingToPlay() throws Exception {
        start(null, null);
        Menu1 menu1 = (Menu1) screen();
        waitUntil(() -> !menu1.pd.isShowing());
        click(R.id.btnPlay);
        assertNull(JobsTest.playing(menu1));
        Sports sports = (Sports) menu(2);
        waitUntil(() -> !sports.pd.isShowing());
        screen();
        assertNull(menu1.list.getAdapter());
        assertNull(sports.list.getAdapter());
    }

    @Test
    public void articleWithOneMediaEntryHasNoAudioPlayer() throws Exception {
        start(STATIONS, POSTS);
        tap(((Sports) menu(2)).list, 2, 1);
        Menu10 article = (Menu10) screen();
        waitUntil(() -> article.newsTitle.getText().length() > 0);
        assertEquals("Squad named", article.newsTitle.getText().toString());
        String body = page(article.newsDetail);
        assertTrue(body, body.endsWith("<p>Eighteen.</p>") && !body.contains("<audio"));
    }

    /** The image's width and the row's orientation, for rows 0 and 1. */
    static List<Integer> rows(Activity activity) {
        ArrayList<String> titles = new ArrayList<>(List.of("Banner", "Row"));
        BaseAdapter2 adapter = new BaseAdapter2(activity, titles, new ArrayList<>(List.of("https://s.example/b.png", "https://s.example/r.png")));
        List<Integer> rows = new ArrayList<>();
        for (int position = 0; position < 2; position++) {
            LinearLayout row = (LinearLayout) adapter.getView(position, null, new FrameLayout(activity));
            rows.add(row.findViewById(R.id.icon).getLayoutParams().width);
            rows.add(row.getOrientation());
        }
        return rows;
    }

    @Test
    public void bannerRowSpansTheScreenAndOtherRowsAreThumbnails() throws Exception {
        Activity portrait = Robolectric.buildActivity(Activity.class).setup().get();
        int width = portrait.getWindowManager().getDefaultDisplay().getWidth();
        assertEquals(List.of(width, LinearLayout.VERTICAL, width * 40 / 100, LinearLayout.HORIZONTAL), rows(portrait));

        RuntimeEnvironment.setQualifiers("+land");
        Activity landscape = Robolectric.buildActivity(Activity.class).setup().get();
        width = landscape.getWindowManager().getDefaultDisplay().getWidth();
        assertEquals(List.of(width, LinearLayout.VERTICAL, width * 30 / 100, LinearLayout.HORIZONTAL), rows(landscape));
    }

    @Test
    public void languageIsNamedInEnglish() {
        assertEquals("english", LocaleHelper.getLanguage(RuntimeEnvironment.getApplication()));
        RuntimeEnvironment.setQualifiers("ur");
        assertEquals("urdu", LocaleHelper.getLanguage(RuntimeEnvironment.getApplication()));
    }

    @Test
    public void missingRecordingsFolderListsNothingAndBackCloses() {
        PlayListActivity recordings = Robolectric.buildActivity(PlayListActivity.class, new Intent()).setup().get();
        RecyclerView list = recordings.findViewById(R.id.recyclerViewChannelsRecording);
        assertEquals(0, list.getAdapter().getItemCount());
        assertEquals(View.GONE, recordings.findViewById(R.id.layoutPlayer).getVisibility());
        recordings.onBackPressed();
        assertTrue(recordings.isFinishing());
    }

    /** Taps the title of the recording with this name. */
    static void tapRecording(RecyclerView list, String name) {
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView title = list.getChildAt(i).findViewById(R.id.textViewRecordingsTitle);
            if (title.getText().toString().equals(name)) {
                title.performClick();
            }
        }
    }

    @Test
    public void recordingThatCannotBeOpenedDisablesThePlayerAndLeavingReleasesIt() throws Exception {
        File folder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "RadioRecordings");
        folder.mkdirs();
        File broken = new File(folder, "broken.mp3"), news = new File(folder, "news.mp3");
        Files.writeString(broken.toPath(), "");
        Files.writeString(news.toPath(), "");
        ShadowMediaPlayer.addException(DataSource.toDataSource("file://" + broken.getAbsolutePath()), new IOException());
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("file://" + news.getAbsolutePath()), new ShadowMediaPlayer.MediaInfo(125000, 0));
        ActivityController<PlayListActivity> controller = Robolectric.buildActivity(PlayListActivity.class, new Intent()).setup();
        PlayListActivity recordings = controller.get();
        RecyclerView list = recordings.findViewById(R.id.recyclerViewChannelsRecording);
        waitUntil(() -> list.getChildCount() == 2);
        Fragment fragment = recordings.getSupportFragmentManager().findFragmentById(R.id.content_frame);
        tapRecording(list, "broken.mp3");
        assertFalse(recordings.findViewById(R.id.buttonPlay).isEnabled() || recordings.findViewById(R.id.buttonPause).isEnabled());
        tapRecording(list, "news.mp3");
        assertTrue(((MediaPlayer) field(fragment, "player")).isPlaying());

        controller.destroy();
        assertNull(field(fragment, "player"));
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
    }
}
