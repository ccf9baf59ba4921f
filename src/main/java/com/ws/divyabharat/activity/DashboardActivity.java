package com.ws.divyabharat.activity;

import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.ws.divyabharat.R;
import com.ws.divyabharat.receiver.ConnectivityReceiver;

import app.fenronor.ui.FenronorFragment;
import app.fenronor.ui.FenronorPrashnottariFragment;
import app.fenronor.ui.MusicListFragment;
import app.fenronor.ui.YoutubeVideoFragment;
import app.listeners.DashboardAdListener;
import app.listeners.DashboardCancelListener;
import app.listeners.DashboardShowFenronorListener;
import app.util.AppUtils;
import app.util.PrefsManager;

/**
 * Main screen after splash and login: a toolbar with the four section tabs (0 Sangeeth,
 * 1 Fenronor, 2 Prashnottari, 3 Video), the navigation drawer and the content frame. The drawer
 * fragment puts the music list (Sangeeth) in the frame when the screen is first created.
 */
public class DashboardActivity extends AppCompatActivity {

    public DrawerLayout drawerLayout;
    public Toolbar toolbar;
    public TextView titleText;
    /**
     * The toolbar's "restore" text; the purchase screen binds it to the restore dialog.
     */
    public TextView restoreView;
    public ImageView drawerButton;
    /**
     * The order of these four must match the indices used by highlightTab and openTab.
     */
    public TextView sangeethTab, fenronorTab, prashnottariTab, videoTab;
    public AdView adView;
    public InterstitialAd interstitialAd;
    public ConnectivityReceiver connectivityReceiver;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dashboard);

        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // The toolbar's own text views show the titles.
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        drawerLayout = findViewById(R.id.drawer_layout);
        titleText = toolbar.findViewById(R.id.txtTitle);
        restoreView = toolbar.findViewById(R.id.txtRestore);
        drawerButton = toolbar.findViewById(R.id.imgDrawer);
        sangeethTab = findViewById(R.id.txtDivyaSangeeth);
        fenronorTab = findViewById(R.id.txtDivyaFenronor);
        prashnottariTab = findViewById(R.id.txtDivyaPrashnottari);
        videoTab = findViewById(R.id.txtDivyaVideo);
        adView = findViewById(R.id.adView);

        // The tabs take the title's place; the restore text belongs to the purchase screen.
        titleText.setVisibility(View.GONE);
        restoreView.setVisibility(View.GONE);
        sangeethTab.setVisibility(View.VISIBLE);
        fenronorTab.setVisibility(View.VISIBLE);
        prashnottariTab.setVisibility(View.VISIBLE);
        videoTab.setVisibility(View.VISIBLE);

        drawerButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                drawerLayout.openDrawer(GravityCompat.START);
            }
        });
        sangeethTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openTab(0);
            }
        });
        fenronorTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openTab(1);
            }
        });
        prashnottariTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openTab(2);
            }
        });
        videoTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openTab(3);
            }
        });

        // The drawer fragment has put the music list in the frame, so the Sangeeth tab is the
        // one shown.
        highlightTab(0);

        // Ads only while no package is active; the full-screen ad only when the splash screen has
        // set FIRST_OPEN.
        if (!PrefsManager.getInstance(this).getBoolean(AppUtils.addLoadKey)) {
            // The banner loads only here, in onCreate; a package bought later hides nothing until
            // the screen is rebuilt.
            adView.loadAd(new AdRequest.Builder().build());
            adView.setVisibility(View.VISIBLE);
            if (PrefsManager.getInstance(this).getBoolean("FIRST_OPEN")) {
                interstitialAd = new InterstitialAd(this);
                interstitialAd.setAdUnitId(getResources().getString(R.string.interstitial_ad_unit_id));
                interstitialAd.setAdListener(new DashboardAdListener(this));
                interstitialAd.loadAd(new AdRequest.Builder().build());
            }
        } else {
            adView.setVisibility(View.GONE);
        }

        // Right after a login (POSITION 1 from the login answer) the Fenronor section is offered.
        if (getIntent().getIntExtra("POSITION", 0) == 1
                && PrefsManager.getInstance(this).getString("fromScreen").equalsIgnoreCase("login")) {
            // The flag is cleared before the dialog shows. A recreated activity still carries
            // POSITION 1 in its intent, so without this the offer would come back after every
            // rotation.
            PrefsManager.getInstance(this).putString2("fromScreen", "");
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setIcon(getResources().getDrawable(R.drawable.divyabharat));
            builder.setTitle(getResources().getString(R.string.app_name));
            builder.setMessage(getResources().getString(R.string.dashboard_fenronor_message));
            // Back and outside touches do nothing; one of the two buttons has to be chosen.
            builder.setCancelable(false);
            builder.setPositiveButton(getResources().getString(R.string.divya_fenronor), new DashboardShowFenronorListener(this));
            builder.setNegativeButton(getResources().getString(R.string.cancel), new DashboardCancelListener(this));
            builder.show();
        }
    }

    /**
     * Draws the tab at index (0 Sangeeth, 1 Fenronor, 2 Prashnottari, 3 Video) as selected and
     * the others as not selected.
     */
    public void highlightTab(int index) {
        // The array lists the tabs in index order. An index outside 0..3 leaves every tab drawn as
        // not selected.
        TextView[] tabs = {sangeethTab, fenronorTab, prashnottariTab, videoTab};
        for (int i = 0; i < tabs.length; i++) {
            if (i == index) {
                tabs[i].setTextColor(getResources().getColor(R.color.colorAccent));
                tabs[i].setBackground(getResources().getDrawable(R.drawable.bg_background_white_curved));
            } else {
                tabs[i].setTextColor(getResources().getColor(R.color.colorWhite));
                tabs[i].setBackground(getResources().getDrawable(R.drawable.bg_white_curved));
            }
        }
    }

    /**
     * Highlights the tab, sets its title and puts its screen in the content frame.
     */
    public void openTab(int index) {
        Fragment fragment;
        // Any index other than 1, 2 or 3 falls to the default and opens the music list, while
        // highlightTab still gets the index it was given.
        switch (index) {
            case 1:
                titleText.setText(getResources().getString(R.string.divya_fenronor));
                fragment = new FenronorFragment(false);
                break;
            case 2:
                titleText.setText(getResources().getString(R.string.divya_prashnottari));
                fragment = new FenronorPrashnottariFragment(false);
                break;
            case 3:
                titleText.setText(getResources().getString(R.string.divya_video));
                fragment = new YoutubeVideoFragment();
                break;
            default:
                titleText.setText(getResources().getString(R.string.divya_sangeeth));
                fragment = new MusicListFragment();
                break;
        }
        highlightTab(index);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // replace removes whatever the frame held, including the list the drawer fragment put
        // there, so each tap builds a fresh screen.
        transaction.replace(R.id.frameLayout, fragment);
        // commit() only schedules the change on the main thread. It throws IllegalStateException
        // once the activity has saved its state.
        transaction.commit();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (adView != null) {
            // resume and pause keep the banner's refreshing in step with the activity.
            adView.resume();
        }
        // Connectivity changes reach the music list as UPDATE_DATA while this screen is shown.
        if (connectivityReceiver == null) {
            connectivityReceiver = new ConnectivityReceiver();
        }
        // Registered in every onResume and unregistered in every onPause, so the receiver is
        // registered only while the screen is in front. The same instance is reused each time.
        registerReceiver(connectivityReceiver, new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE"));
    }

    @Override
    public void onPause() {
        super.onPause();
        if (adView != null) {
            adView.pause();
        }
        // This has to pair with the registration in onResume; unregistering a receiver that is not
        // registered throws IllegalArgumentException.
        unregisterReceiver(connectivityReceiver);
    }

    @Override
    public void onDestroy() {
        if (adView != null) {
            // The banner is destroyed before super.onDestroy tears the view down.
            adView.destroy();
        }
        super.onDestroy();
    }

    /**
     * The fragments ask for some permissions through this activity (ActivityCompat), so the
     * answers are passed on to them.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        for (Fragment fragment : getSupportFragmentManager().getFragments()) {
            // Every fragment gets every result, so each one must check requestCode itself and
            // ignore the others.
            fragment.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }
}
