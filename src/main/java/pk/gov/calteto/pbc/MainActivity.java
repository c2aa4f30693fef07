package pk.gov.calteto.pbc;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import pk.gov.calteto.pbc.playlist.PlayListActivity;

/**
 * Hosts the screens in content_frame, starting on the live stations, and reaches each screen from
 * its options menu.
 */
public class MainActivity extends FragmentActivity {

    static final String[] MENU_ITEMS = {"Live", "News", "Sports", "Ahang", "Recordings"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().replace(R.id.content_frame, new Menu1()).commit();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        for (int i = 0; i < MENU_ITEMS.length; i++) {
            menu.add(Menu.NONE, i, i, MENU_ITEMS[i]);
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        Fragment fragment;
        switch (item.getItemId()) {
            case 0: fragment = new Menu1(); break;
            case 1: fragment = new World(); break;
            case 2: fragment = new Sports(); break;
            case 3: fragment = new AhangFragment(); break;
            case 4:
                startActivity(new Intent(this, PlayListActivity.class));
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
        getSupportFragmentManager().beginTransaction().replace(R.id.content_frame, fragment).commit();
        return true;
    }
}
