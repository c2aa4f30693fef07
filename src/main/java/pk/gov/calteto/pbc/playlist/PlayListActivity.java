package pk.gov.calteto.pbc.playlist;

import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import pk.gov.calteto.pbc.R;

/**
 * Lists the recordings on the device. Back stops the player and closes the screen.
 */
public class PlayListActivity extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().replace(R.id.content_frame, new PlayListFragment()).commit();
        }
    }

    @Override
    public void onBackPressed() {
        ((PlayListFragment) getSupportFragmentManager().findFragmentById(R.id.content_frame)).checkPlayer();
    }
}
