/*
 * Builds the navigation drawer: onCreateView inflates the layout, paints its background from a
 * bundled asset image, and on first creation puts a MusicListFragment into the activity's frame.
 * It then fills headerList and childList with eight childless group entries and hands both to an
 * ExpandableItemAdapter. It also attaches expand, group-click and child-click listeners, and each
 * listener receives this fragment. Views, lists and helpers are kept in public fields so those
 * listener objects can read the fragment's state. loadBackground is a static helper that decodes a
 * JPEG from the assets folder into a drawable.
 */
package com.ws.divyabharat.fragment;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.adapter.ExpandableItemAdapter;
import app.model.AudioListResult;
import app.model.MenuModel;
import app.fenronor.ui.DrawerChildClickListener;
import app.fenronor.ui.DrawerGroupClickListener;
import app.fenronor.ui.MusicListFragment;
import app.fenronor.ui.NavDrawerExpandListener;
import app.util.NetworkHelper;
import app.util.PrefsManager;

import com.crashlytics.android.Crashlytics;
import com.ws.divyabharat.R;
import com.ws.divyabharat.receiver.AlarmReceiver;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

public class NavigationDrawerFragment extends Fragment implements View.OnClickListener {

    public Context context;
    public Fragment currentFragment = null;
    public Intent myIntent;
    public PendingIntent pendingIntent;
    public LinearLayout mainLayout;
    public ExpandableItemAdapter expandAdapter;
    public ExpandableListView expandableListView;
    public TextView fenronor, sangeeth, prashnotari, video;
    public NetworkHelper networkHelper;
    public Toolbar toolbar;
    public DrawerLayout drawerLayout;
    public TextView footerTextView,headerTextView;
    /**
     * Drawer entries in display order, each also a key in childList; both lists are created with
     * the fragment, not the view, so every run of onCreateView on the same instance appends to
     * them.
     */
    public List<MenuModel> headerList = new ArrayList<>();
    /**
     * Maps each header to its children; every entry added here maps to null, so readers get null
     * rather than an empty list.
     */
    public HashMap<MenuModel, List<MenuModel>> childList = new HashMap<>();
    public int selectedPosition=-1;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Inflate the fragment resource, and then return it to the caller.

        View rootView = inflater.inflate(R.layout.fragment_navigation_drawer, container, false);
        // Kept for the toast in onClick and the PrefsManager lookup below.
        context = getActivity();
        mainLayout = rootView.findViewById(R.id.ltMain);
        int hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
        int min = Calendar.getInstance().get(Calendar.MINUTE);

        myIntent = new Intent(getActivity(), AlarmReceiver.class);
        // Explicit broadcast to AlarmReceiver with request code 101; with flags 0, an existing
        // PendingIntent matching the same intent and code is returned as it was.
        pendingIntent = PendingIntent.getBroadcast(getActivity(), 101, myIntent, 0);
        AlarmManager alarmManager = (AlarmManager) getActivity().getSystemService(Context.ALARM_SERVICE);
        // These four views are looked up in the activity, not in rootView, so they must be in the
        // activity's own layout; otherwise the fields are null.
        fenronor = getActivity().findViewById(R.id.txtDivyaFenronor);
        sangeeth = getActivity().findViewById(R.id.txtDivyaSangeeth);
        prashnotari = getActivity().findViewById(R.id.txtDivyaPrashnottari);
        video = getActivity().findViewById(R.id.txtDivyaVideo);
        networkHelper = new NetworkHelper();
        List<AudioListResult> audioList = new ArrayList<>();
        String alarmTime = PrefsManager.getInstance(context).getString("AlarmTime");

        // A missing or unreadable asset throws IOException, which is logged to Crashlytics while
        // the layout keeps its default background.
        try {
            mainLayout.setBackground(loadBackground(getActivity(), "bg"));
        } catch (IOException e) {
            Crashlytics.logException(e);
            e.printStackTrace();
        }

    /// for adding the music list fragment on landing page
        if (savedInstanceState == null) {
            FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            fragmentTransaction.replace(R.id.frameLayout, new MusicListFragment());
            // commit() schedules the transaction to run later on the main thread, not before
            // onCreateView returns.
            fragmentTransaction.commit();
        }


        //List of header
        expandableListView = rootView.findViewById(R.id.expandableListView);

        // Each entry is a group with no children; childList maps it to null, and menuCode, not list
        // position, identifies it.
        MenuModel dashboard = new MenuModel();
        dashboard.hasChildren = false;
        dashboard.isGroup = true;
        dashboard.menuName = getString(R.string.dashboard);
        dashboard.menuCode = 13;
        dashboard.icon = R.drawable.ic_menu_home;
        dashboard.subScriptMenuName = "";
        dashboard.subScriptMenuName1 = "";
        headerList.add(dashboard);
        childList.put(dashboard, null);

        MenuModel downloadMusic = new MenuModel();
        downloadMusic.hasChildren = false;
        downloadMusic.isGroup = true;
        downloadMusic.menuName = getString(R.string.downloaded_music);
        downloadMusic.menuCode = 2;
        downloadMusic.icon = R.drawable.ic_menu_playlist;
        downloadMusic.subScriptMenuName = "";
        downloadMusic.subScriptMenuName1 = "";
        headerList.add(downloadMusic);
        childList.put(downloadMusic, null);

        MenuModel playlist = new MenuModel();
        playlist.hasChildren = false;
        playlist.isGroup = true;
        playlist.menuName = getString(R.string.playlist);
        playlist.menuCode = 3;
        // Uses the same icon as the downloaded music entry.
        playlist.icon = R.drawable.ic_menu_playlist;
        playlist.subScriptMenuName = "";
        playlist.subScriptMenuName1 = "";
        headerList.add(playlist);
        childList.put(playlist, null);

        MenuModel artist = new MenuModel();
        artist.hasChildren = false;
        artist.isGroup = true;
        artist.menuName = getString(R.string.artist_list);
        artist.menuCode = 14;
        artist.icon = R.drawable.ic_menu_artist;
        artist.subScriptMenuName = "";
        artist.subScriptMenuName1 = "";
        headerList.add(artist);
        childList.put(artist, null);

        MenuModel notification = new MenuModel();
        notification.hasChildren = false;
        notification.isGroup = true;
        notification.menuName = getString(R.string.notifications);
        notification.menuCode = 7;
        notification.icon = R.drawable.ic_menu_notification;
        notification.subScriptMenuName = "";
        notification.subScriptMenuName1 = "";
        headerList.add(notification);
        childList.put(notification, null);

        MenuModel aboutus = new MenuModel();
        aboutus.hasChildren = false;
        aboutus.isGroup = true;
        aboutus.menuName = getString(R.string.about_us);
        aboutus.menuCode = 8;
        aboutus.icon = R.drawable.ic_menu_aboutus;
        aboutus.subScriptMenuName = "";
        aboutus.subScriptMenuName1 = "";
        headerList.add(aboutus);
        childList.put(aboutus, null);

        MenuModel shoping = new MenuModel();
        shoping.hasChildren = false;
        shoping.isGroup = true;
        // Read through getResources().getString, unlike the other names, which use getString().
        shoping.menuName = getResources().getString(R.string.purches);
        shoping.menuCode = 11;
        shoping.icon = R.drawable.ic_action_shopping_cart;
        shoping.subScriptMenuName = "";
        shoping.subScriptMenuName1 = "";
        headerList.add(shoping);
        childList.put(shoping, null);

        MenuModel share = new MenuModel();
        share.hasChildren = false;
        share.isGroup = true;
        share.menuName = getString(R.string.share);
        share.menuCode = 15;
        share.icon = R.drawable.ic_share;
        share.subScriptMenuName = "";
        share.subScriptMenuName1 = "";
        headerList.add(share);
        childList.put(share, null);


        // The adapter gets the lists after all eight entries are added.
        expandAdapter = new ExpandableItemAdapter(getActivity(), headerList, childList);
        // Null indicators remove the default expand arrows, and zero divider height removes the
        // lines between rows.
        expandableListView.setGroupIndicator(null);
        expandableListView.setChildIndicator(null);
        expandableListView.setDividerHeight(0);
        expandableListView.setAdapter(expandAdapter);
        // Each listener gets this fragment, through which it can reach the public fields above.
        expandableListView.setOnGroupExpandListener(new NavDrawerExpandListener(this));
        expandableListView.setOnGroupClickListener(new DrawerGroupClickListener(this));
        expandableListView.setOnChildClickListener(new DrawerChildClickListener(this));


        return rootView;
    }



    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.imgDrawer:
                Toast.makeText(context, "Click", Toast.LENGTH_SHORT).show();

                break;

        }
    }


    /**
     * Opens img/<bgname>.jpg from the assets, so "bg" reads img/bg.jpg, decodes it to a Bitmap,
     * closes the stream and wraps the bitmap with the context's resources so it is scaled for the
     * screen density. AssetManager.open throws IOException when the file is absent, and if
     * BitmapFactory cannot decode the data it returns null, leaving a drawable with no bitmap.
     */
    public static Drawable loadBackground(Context ctx, String bgname) throws IOException {
        AssetManager assets = ctx.getResources().getAssets();
        InputStream buffer = assets.open("img/" + bgname + ".jpg");
        Bitmap bitmap = BitmapFactory.decodeStream(buffer);
        buffer.close();
        return new BitmapDrawable(ctx.getResources(), bitmap);
    }

}
