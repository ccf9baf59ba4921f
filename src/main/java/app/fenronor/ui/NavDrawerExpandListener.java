/*
 * Keeps at most one group of NavigationDrawerFragment's expandable list open by collapsing the
 * previously expanded group whenever a different one expands.
 */
package app.fenronor.ui;

import android.widget.ExpandableListView;

import com.ws.divyabharat.fragment.NavigationDrawerFragment;

public class NavDrawerExpandListener implements ExpandableListView.OnGroupExpandListener {
    public final NavigationDrawerFragment drawerFragment;

    public NavDrawerExpandListener(NavigationDrawerFragment drawerFragment) {
        this.drawerFragment = drawerFragment;
    }

    @Override
    public void onGroupExpand(int groupPosition) {
        // Keep only one group expanded at a time
        if (drawerFragment.selectedPosition != -1 && groupPosition != drawerFragment.selectedPosition) {
            drawerFragment.expandableListView.collapseGroup(drawerFragment.selectedPosition);
        }
        // -1 means no group has been expanded yet. For example, if group 2 is open and group 4
        // expands, group 2 collapses and selectedPosition becomes 4.
        drawerFragment.selectedPosition = groupPosition;
    }
}
