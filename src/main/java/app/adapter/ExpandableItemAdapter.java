/*
 * Feeds an ExpandableListView of menu entries: top-level MenuModel groups, each with an optional
 * child list looked up in childrenByGroup by using the group object itself as the key. Group rows
 * show a name, an icon, an optional subscript line and an up or down arrow that appears only when
 * the group has children, while child rows show a name and an icon. A view is inflated only when
 * no recycled view is passed in, and ids are plain positions with stable ids turned off.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ws.divyabharat.R;

import java.util.HashMap;
import java.util.List;

import app.model.MenuModel;

public class ExpandableItemAdapter extends BaseExpandableListAdapter {

    public Context context;

    public List<MenuModel> groups;

    /**
     * Keyed by the group objects held in groups; a group with no entry counts as having zero
     * children.
     */
    public HashMap<MenuModel, List<MenuModel>> childrenByGroup;

    public ExpandableItemAdapter(Context context, List<MenuModel> groups, HashMap<MenuModel, List<MenuModel>> childrenByGroup) {
        this.context = context;
        this.groups = groups;
        this.childrenByGroup = childrenByGroup;
    }

    public MenuModel getChild(int groupPosition, int childPosition) {
        // Throws for a group with no map entry, but getChildrenCount reports 0 for such groups, so
        // they expose no child positions to request.
        return this.childrenByGroup.get(this.groups.get(groupPosition)).get(childPosition);

    }

    public long getChildId(int groupPosition, int childPosition) {
        // Ids are just positions, which is why hasStableIds returns false.
        return childPosition;
    }

    public View getChildView(int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        final String childText = getChild(groupPosition, childPosition).menuName;

        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // A view is inflated with a null parent only when none is handed in for reuse; a
            // reused view keeps its old text and icon until both are overwritten just below.
            convertView = inflater.inflate(R.layout.list_group_child, null);
        }

        TextView txtListChild = convertView.findViewById(R.id.lblListItem);
        txtListChild.setText(childText);
        ImageView imageView = convertView.findViewById(R.id.ib_icon);
        // The icon field is used as a drawable resource id and set as the view's background, not
        // its image content.
        imageView.setBackground(context.getResources().getDrawable(getChild(groupPosition, childPosition).icon));

        return convertView;
    }

    public int getChildrenCount(int groupPosition) {

        // A missing map entry gives 0 instead of a NullPointerException, and this count also
        // decides whether the group arrow is shown.
        if (childrenByGroup.get(groups.get(groupPosition)) == null) {
            return 0;
        } else {
            return childrenByGroup.get(groups.get(groupPosition)).size();
        }

    }

    public Object getGroup(int groupPosition) {
        return groups.get(groupPosition);
    }

    public int getGroupCount() {
        return groups.size();
    }

    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {

        String headerTitle = groups.get(groupPosition).menuName;
        String headerTitle1 = groups.get(groupPosition).subScriptMenuName;
        String headerTitle2 = groups.get(groupPosition).subScriptMenuName1;
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.list_group_header, null);

        }

        // The icon view is looked up under the id icon, so the header layout must use that same
        // id.
        ImageView imageView = convertView.findViewById(R.id.icon);
        imageView.setBackground(context.getResources().getDrawable(groups.get(groupPosition).icon));

        TextView lblListHeader = convertView.findViewById(R.id.lblListHeader);
        TextView lblSubScriptHeader = convertView.findViewById(R.id.lbStatus);
        TextView lblSubScriptHeader1 = convertView.findViewById(R.id.lbStatus1);
        lblListHeader.setText(headerTitle);
        ImageView imageGroupView = convertView.findViewById(R.id.ivGroupIndicator);

        // The subscript line is shown only for a non-null, non-empty value; otherwise it is gone,
        // so the header takes no space for it.
        if (headerTitle1 != null && !headerTitle1.equalsIgnoreCase("")) {
            lblSubScriptHeader.setText(headerTitle1);
            lblSubScriptHeader.setVisibility(View.VISIBLE);
        } else {
            lblSubScriptHeader.setVisibility(View.GONE);
        }
        if (headerTitle2 != null && !headerTitle2.equalsIgnoreCase("")) {
            lblSubScriptHeader1.setText(headerTitle2);
            lblSubScriptHeader1.setVisibility(View.GONE);
        } else {
            lblSubScriptHeader1.setVisibility(View.GONE);
        }

        // Only groups with children get an arrow, up when expanded and down when collapsed; for
        // example an open group with 3 children shows the up arrow.
        if (this.getChildrenCount(groupPosition) > 0) {

            imageGroupView.setVisibility(View.VISIBLE);
            if (isExpanded) {
                imageGroupView.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_action_up_arrow));
            } else {
                imageGroupView.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_action_down_arrow));
            }

        } else {
            imageGroupView.setVisibility(View.GONE);
        }

        return convertView;
    }

    public boolean hasStableIds() {
        return false;
    }

    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Every child row can be selected.
        return true;
    }
}
