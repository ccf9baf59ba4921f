/*
 * Handles taps on group headers of the navigation drawer. On each tap it looks up again the
 * drawer, the toolbar title and restore text, and the four top tab views. For headers that are
 * groups without children, it closes the drawer and switches on menuCode: each case sets the title
 * text and visibility, shows or hides the tabs and footer, and chooses the fragment. After that,
 * the fragment in currentFragment is put into frameLayout. currentFragment is a field shared with
 * the child-click listener, so taps that choose nothing reuse an earlier choice.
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

public class DrawerGroupClickListener implements ExpandableListView.OnGroupClickListener {
    /**
     * Drawer fragment whose view fields, lists, network helper and currentFragment this listener
     * updates.
     */
    public final NavigationDrawerFragment fragment;

    public DrawerGroupClickListener(NavigationDrawerFragment fragment) {

        this.fragment = fragment;
    }

    @SuppressLint("WrongConstant")
    @Override
    public boolean onGroupClick(ExpandableListView expandableListView, View view, int groupPosition, long id) {
        // These lookups run on every tap and overwrite the fragment's fields, so they always point
        // at the views currently in the activity.
        this.fragment.drawerLayout = this.fragment.getActivity().findViewById(R.id.drawer_layout);
        this.fragment.toolbar = this.fragment.getActivity().findViewById(R.id.toolbar);
        this.fragment.headerTextView = this.fragment.toolbar.findViewById(R.id.txtTitle);
        this.fragment.footerTextView = this.fragment.toolbar.findViewById(R.id.txtRestore);
        // The four top tabs, which the dashboard shows and the other screens hide.
        this.fragment.fenronor = this.fragment.getActivity().findViewById(R.id.txtDivyaFenronor);
        this.fragment.sangeeth = this.fragment.getActivity().findViewById(R.id.txtDivyaSangeeth);
        this.fragment.prashnotari = this.fragment.getActivity().findViewById(R.id.txtDivyaPrashnottari);
        this.fragment.video = this.fragment.getActivity().findViewById(R.id.txtDivyaVideo);
        MenuModel headerTitle = this.fragment.headerList.get(groupPosition);
        AppLog.logDebug("Header:" + headerTitle.menuCode);
        // Only groups without children are handled here; for other headers the switch is skipped,
        // and returning false lets the list handle the tap as usual.
        if (this.fragment.headerList.get(groupPosition).isGroup) {
            if (!this.fragment.headerList.get(groupPosition).hasChildren) {
                // The drawer on the start edge is closed before the content changes.
                this.fragment.drawerLayout.closeDrawer(GravityCompat.START);
                // A code not listed here leaves currentFragment unchanged, so the replace below
                // reuses the previous fragment.
                switch (headerTitle.menuCode) {
                    case 13: // fenronor dashboard
                        // The dashboard highlights the fenronor tab and resets the other three to
                        // the unselected style.
                        this.fragment.fenronor.setTextColor(this.fragment.getActivity().getResources().getColor(R.color.colorAccent));
                        this.fragment.fenronor.setBackground(this.fragment.getActivity().getResources().getDrawable(R.drawable.bg_background_white_curved));
                        this.fragment.sangeeth.setTextColor(this.fragment.getActivity().getResources().getColor(R.color.colorWhite));
                        this.fragment.sangeeth.setBackground(this.fragment.getActivity().getResources().getDrawable(R.drawable.bg_white_curved));
                        this.fragment.prashnotari.setTextColor(this.fragment.getActivity().getResources().getColor(R.color.colorWhite));
                        this.fragment.prashnotari.setBackground(this.fragment.getActivity().getResources().getDrawable(R.drawable.bg_white_curved));
                        this.fragment.video.setTextColor(this.fragment.getActivity().getResources().getColor(R.color.colorWhite));
                        this.fragment.video.setBackground(this.fragment.getActivity().getResources().getDrawable(R.drawable.bg_white_curved));
                        // On the dashboard all four tabs are visible and the title is hidden,
                        // although its text is still set.
                        this.fragment.sangeeth.setVisibility(View.VISIBLE);
                        this.fragment.fenronor.setVisibility(View.VISIBLE);
                        this.fragment.prashnotari.setVisibility(View.VISIBLE);
                        this.fragment.video.setVisibility(View.VISIBLE);
                        this.fragment.headerTextView.setText(this.fragment.getResources().getString(R.string.divya_fenronor));
                        this.fragment.headerTextView.setVisibility(View.GONE);
                        this.fragment.currentFragment = new FenronorFragment(false);
                        this.fragment.footerTextView.setVisibility(View.GONE);
                        break;
                    // Artists hides the tabs and shows the title but leaves the footer's
                    // visibility as an earlier tap set it.
                    case 14: // artists
                        this.fragment.headerTextView.setText(this.fragment.getResources().getString(R.string.artist_list));
                        this.fragment.currentFragment = new ArtistFragment(false);
                        this.fragment.headerTextView.setVisibility(View.VISIBLE);
                        this.fragment.sangeeth.setVisibility(View.GONE);
                        this.fragment.fenronor.setVisibility(View.GONE);
                        this.fragment.prashnotari.setVisibility(View.GONE);
                        this.fragment.video.setVisibility(View.GONE);
                        break;
                    // Notifications hides the footer and tabs and shows the title.
                    case 7: // notifications
                        this.fragment.headerTextView.setText(this.fragment.getResources().getString(R.string.notifications));
                        this.fragment.currentFragment = new NotificationFragment(false);
                        this.fragment.footerTextView.setVisibility(View.GONE);
                        this.fragment.headerTextView.setVisibility(View.VISIBLE);
                        this.fragment.sangeeth.setVisibility(View.GONE);
                        this.fragment.fenronor.setVisibility(View.GONE);
                        this.fragment.prashnotari.setVisibility(View.GONE);
                        this.fragment.video.setVisibility(View.GONE);
                        break;
                    // Purchases is the only case that shows the restore footer, and it does so
                    // only when a network is available.
                    case 11: // purchases, only when connected
                        if (this.fragment.networkHelper.isNetworkAvailable(this.fragment.context)) {
                            this.fragment.headerTextView.setText(this.fragment.getResources().getString(R.string.purches_title));
                            this.fragment.currentFragment = new PurchaseFragment(false);
                            this.fragment.footerTextView.setVisibility(View.VISIBLE);
                            this.fragment.headerTextView.setVisibility(View.VISIBLE);
                            this.fragment.sangeeth.setVisibility(View.GONE);
                            this.fragment.fenronor.setVisibility(View.GONE);
                            this.fragment.prashnotari.setVisibility(View.GONE);
                            this.fragment.video.setVisibility(View.GONE);
                        } else {
                            // Offline, an error dialog is shown and currentFragment is set to
                            // null, so the replace below is skipped and the current screen stays.
                            this.fragment.networkHelper.showInternetErrorDialog(this.fragment.context);
                            this.fragment.currentFragment = null;
                        }
                        break;
                    // Share app hides both the title and the footer and sets no title text.
                    case 15: // share app
                        this.fragment.currentFragment = new ShareAppFragment(false);
                        this.fragment.footerTextView.setVisibility(View.GONE);

                        this.fragment.headerTextView.setVisibility(View.GONE);


                        this.fragment.sangeeth.setVisibility(View.GONE);
                        this.fragment.fenronor.setVisibility(View.GONE);
                        this.fragment.prashnotari.setVisibility(View.GONE);
                        this.fragment.video.setVisibility(View.GONE);
                        break;
                    // The footer (restore) text is hidden, as on the other non-purchase branches.
                    case 2: // downloaded music
                        this.fragment.footerTextView.setVisibility(View.GONE);
                        this.fragment.headerTextView.setVisibility(View.VISIBLE);
                        this.fragment.sangeeth.setVisibility(View.GONE);
                        this.fragment.fenronor.setVisibility(View.GONE);
                        this.fragment.prashnotari.setVisibility(View.GONE);
                        this.fragment.video.setVisibility(View.GONE);
                        this.fragment.headerTextView.setText(this.fragment.getResources().getString(R.string.downloaded_music));
                        this.fragment.currentFragment = new DownloadedMusicFragment(false);
                        break;
                    // Playlist uses the same header, footer and tab layout as downloaded music.
                    case 3: // playlist
                        this.fragment.footerTextView.setVisibility(View.GONE);
                        this.fragment.headerTextView.setVisibility(View.VISIBLE);
                        this.fragment.sangeeth.setVisibility(View.GONE);
                        this.fragment.fenronor.setVisibility(View.GONE);
                        this.fragment.prashnotari.setVisibility(View.GONE);
                        this.fragment.video.setVisibility(View.GONE);
                        this.fragment.headerTextView.setText(this.fragment.getResources().getString(R.string.playlist));
                        this.fragment.currentFragment = new PlaylistFragment(false);
                        break;
                    // About us shows the title and hides the footer and the tabs.
                    case 8: // about us
                        this.fragment.headerTextView.setText(this.fragment.getResources().getString(R.string.about_us));
                        this.fragment.currentFragment = new AboutUsFragment(false);
                        this.fragment.headerTextView.setVisibility(View.VISIBLE);
                        this.fragment.footerTextView.setVisibility(View.GONE);
                        this.fragment.sangeeth.setVisibility(View.GONE);
                        this.fragment.fenronor.setVisibility(View.GONE);
                        this.fragment.prashnotari.setVisibility(View.GONE);
                        this.fragment.video.setVisibility(View.GONE);
                        break;
                }
            }
        }
        // This runs for every group tap, including headers with children, using currentFragment
        // from this tap or an earlier one.
        if (this.fragment.currentFragment != null) {
            FragmentManager fragmentManager = this.fragment.getActivity().getSupportFragmentManager();
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            fragmentTransaction.replace(R.id.frameLayout, this.fragment.currentFragment);
            fragmentTransaction.commit();
        }
        // Returning false lets ExpandableListView also apply its default group handling, such as
        // expanding a group.
        return false;
    }
}
