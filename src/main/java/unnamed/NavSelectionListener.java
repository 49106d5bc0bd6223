/*
 * Switches bottom-navigation tabs by hiding and showing fragments that MainActivity already holds,
 * so each tab keeps its state. The stats and wallet ids pick those tabs and every other id falls
 * back to the mining tab; activeFragment records which one is visible.
 */
package unnamed;

import android.view.MenuItem;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.material.navigation.NavigationBarView;
import com.jaltezo.app.R;
import com.jaltezo.app.ui.MainActivity;

/**
 * Kind 5: MainActivity's bottom navigation. Hides the active tab, shows the chosen one and
 * remembers it as activeFragment.
 */
public final class NavSelectionListener implements NavigationBarView.OnItemSelectedListener {
    public final MainActivity activity;
    public final FragmentManager fragments;
    public final byte kind;

    public NavSelectionListener(MainActivity activity, FragmentManager fragments, byte kind) {
        this.activity = activity;
        this.fragments = fragments;
        this.kind = kind;
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        int id = item.getItemId();
        Fragment selected;
        if (id == R.id.nav_stats) {
            selected = activity.statsFragment;
        } else if (id == R.id.nav_wallet) {
            selected = activity.walletFragment;
        } else {
            selected = activity.mineFragment;
        }
        // A tab not created yet, or the one already showing, needs no transaction; returning true
        // still marks the item selected.
        if (selected == null || selected == activity.activeFragment) {
            return true;
        }
        FragmentTransaction transaction = fragments.beginTransaction();
        // Null before the first tab is shown, so there is nothing to hide.
        if (activity.activeFragment != null) {
            transaction.hide(activity.activeFragment);
        }
        transaction.show(selected).commit();
        activity.activeFragment = selected;
        return true;
    }
}
