package pk.gov.calteto.pbc;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.net.Uri;
import android.util.Base64;
import android.view.View;
import android.webkit.WebView;
import android.widget.AdapterView;

import androidx.fragment.app.Fragment;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Rule;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

import stubs.BroadcasterServer;

/** Starts the stand-in on data that the test brings, then the app as a user starts it. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    static final String STATIONS = "Islamabad\thttps://s.example/isb.mp3\thttps://s.example/isb.png\n"
            + "Lahore\thttps://s.example/lhr.mp3\thttps://s.example/lhr.png\n"
            + "Karachi\thttps://s.example/khi.mp3\thttps://s.example/khi.png\n";
    static final String POSTS = "9\tSeries won\thttps://www.calteto.gov.pk/news/series\thttps://s.example/s.png\t"
            + "<p>Six wickets, 40% in #overs.</p>\tsports.png bulletin.mp3 final.mp3\n"
            + "9\tSquad named\thttps://calteto.gov.pk/news/squad\thttps://s.example/q.png\t<p>Eighteen.</p>\tq.png\n"
            + "7\tTalks resume\thttps://www.calteto.gov.pk/news/talks\thttps://s.example/t.png\t<p>Day two.</p>\tt.png\n"
            + "7\tFloods ease\thttps://www.calteto.gov.pk/news/floods\thttps://s.example/f.png\t<p>Fell.</p>\tf.png\n";

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    BroadcasterServer server;
    MainActivity activity;

    /** Serves these stations.tsv and posts.tsv (null: no such file) and the image sports.png, then starts the app. */
    void start(String stations, String posts) throws IOException {
        File data = folder.newFolder();
        Files.copy(new File("stubs/data/files/sports.png").toPath(), data.toPath().resolve("sports.png"));
        if (stations != null) {
            Files.writeString(data.toPath().resolve("stations.tsv"), stations);
        }
        if (posts != null) {
            Files.writeString(data.toPath().resolve("posts.tsv"), posts);
        }
        server = new BroadcasterServer(data);
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    @After
    public void stopServer() {
        if (server != null) {
            server.stop();
        }
    }

    /** What content_frame shows, once the main looper is idle. */
    Fragment screen() {
        shadowOf(getMainLooper()).idle();
        return activity.getSupportFragmentManager().findFragmentById(R.id.content_frame);
    }

    Fragment menu(int item) {
        shadowOf(activity).clickMenuItem(item);
        return screen();
    }

    Fragment click(int id) {
        screen().getView().findViewById(id).performClick();
        return screen();
    }

    /** Waits for the list to show this many rows, then taps row position. */
    static void tap(AdapterView<?> list, int rows, int position) {
        waitUntil(() -> list.getChildCount() == rows);
        View row = list.getChildAt(position);
        list.performItemClick(row, position, position);
    }

    static void waitUntil(BooleanSupplier done) {
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        assertTrue(done.getAsBoolean());
    }

    /** The page that the view's last loadData shows, read as the data URL that it becomes. */
    static String page(WebView view) {
        ShadowWebView.LoadData load = shadowOf(view).getLastLoadData();
        return "base64".equals(load.encoding) ? new String(Base64.decode(load.data, Base64.DEFAULT), StandardCharsets.UTF_8)
                : Uri.decode(load.data.split("#")[0]);
    }

    @SuppressWarnings("unchecked")
    static <T> T field(Object owner, String name) throws ReflectiveOperationException {
        Field field = owner.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return (T) field.get(owner);
    }
}
