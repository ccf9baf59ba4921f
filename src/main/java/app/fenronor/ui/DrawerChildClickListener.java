/*
 * Handles taps on child rows of the navigation drawer's expandable menu. It finds the tapped
 * MenuModel through the header at groupPosition and the child at childPosition, then closes the
 * drawer. It uses menuCode to set the toolbar title and choose a music list, playlist or
 * downloaded-music fragment, and shows that fragment in frameLayout through a fragment
 * transaction.
 */
package app.fenronor.ui;

import android.annotation.SuppressLint;
import android.view.View;
import android.widget.ExpandableListView;

import androidx.core.view.GravityCompat;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.model.MenuModel;
import app.util.AppLog;
import com.ws.divyabharat.R;
import com.ws.divyabharat.fragment.NavigationDrawerFragment;

public class DrawerChildClickListener implements ExpandableListView.OnChildClickListener {
    /**
     * Drawer fragment that holds the header list, the child map and the shared currentFragment
     * field.
     */
    public final NavigationDrawerFragment fragment;

    public DrawerChildClickListener(NavigationDrawerFragment fragment) {

        this.fragment = fragment;
    }

    @SuppressLint("WrongConstant")
    @Override
    public boolean onChildClick(ExpandableListView expandableListView, View view, int groupPosition, int childPosition, long id) {

        // childList maps each header MenuModel to its children; if a header has no entry, the tap
        // changes nothing.
        if (this.fragment.childList.get(this.fragment.headerList.get(groupPosition)) != null) {
            // The drawer, toolbar and title views are looked up from the activity on every tap and
            // stored on the fragment.
            this.fragment.drawerLayout = this.fragment.getActivity().findViewById(R.id.drawer_layout);
            this.fragment.toolbar = this.fragment.getActivity().findViewById(R.id.toolbar);
            this.fragment.headerTextView = this.fragment.toolbar.findViewById(R.id.txtTitle);

            // The start-edge drawer is closed first.
            this.fragment.drawerLayout.closeDrawer(GravityCompat.START);
            MenuModel model = this.fragment.childList.get(this.fragment.headerList.get(groupPosition)).get(childPosition);
            AppLog.logDebug("child:" + model.menuCode);
            // Only codes 1, 3 and 2 are handled; any other code leaves the title and
            // currentFragment as they were, so the replace below uses whatever currentFragment
            // already held.
            switch (model.menuCode) {
                case 1: // music list
                    this.fragment.headerTextView.setText(this.fragment.getResources().getString(R.string.music_list));
                    this.fragment.currentFragment = new MusicListFragment(false);
                    break;
                case 3: // playlist
                    this.fragment.headerTextView.setText(this.fragment.getResources().getString(R.string.playlist));
                    this.fragment.currentFragment = new PlaylistFragment(false);
                    break;
                case 2: // downloaded music
                    this.fragment.headerTextView.setText(this.fragment.getResources().getString(R.string.downloaded_music));
                    this.fragment.currentFragment = new DownloadedMusicFragment(false);
                    break;
            }

            // currentFragment is a shared field and may still be null, so the transaction runs
            // only when it holds a fragment.
            if (this.fragment.currentFragment != null) {
                FragmentManager fragmentManager = this.fragment.getActivity().getSupportFragmentManager();
                FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                fragmentTransaction.replace(R.id.frameLayout, this.fragment.currentFragment);
                fragmentTransaction.commit();
            }
        }
        // Returning false leaves the click marked as not handled, so the list's own handling still
        // runs.
        return false;
    }
}
