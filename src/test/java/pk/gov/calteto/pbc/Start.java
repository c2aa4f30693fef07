package pk.gov.calteto.pbc;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.GridView;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubs.BroadcasterServer;

/**
 * Starts the app as a user does, against the stand-in on the data folder that the setting
 * stub.data names, and prints what the first screen shows. Not one of the tests: the README's start
 * command runs it alone.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

    @Test
    public void start() throws Exception {
        BroadcasterServer server = BroadcasterServer.start();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        Menu1 menu1 = (Menu1) activity.getSupportFragmentManager().findFragmentById(R.id.content_frame);
        GridView grid = menu1.list;
        for (int i = 0; i < 100 && grid.getChildCount() == 0; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        System.out.println("Screen: " + activity.getTitle() + " (" + menu1.getClass().getSimpleName() + ")");
        System.out.println("Stations in the grid: " + (grid.getAdapter() == null ? 0 : grid.getAdapter().getCount()));
        for (int i = 0; grid.getAdapter() != null && i < grid.getAdapter().getCount(); i++) {
            System.out.println("  " + (i + 1) + ". " + menu1.title_array.get(i) + "  stream " + menu1.urls_array.get(i)
                    + "  poster " + menu1.image_array.get(i));
        }
        server.stop();
    }
}
