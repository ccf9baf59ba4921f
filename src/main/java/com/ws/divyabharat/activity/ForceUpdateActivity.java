/*
 * Shows an app-update prompt whose message and buttons depend on the intent extras it was started
 * with. The boolean "forceUpdate" extra picks between a forced mode, with only the update button,
 * and an optional mode that adds a later button. The update button opens the store listing for
 * this package, while the later button uses the serialized DeviceExistResponse extra to send the
 * user on to login or the dashboard. Every button path finishes this activity, so back navigation
 * never returns to the prompt.
 */
package com.ws.divyabharat.activity;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import app.model.DeviceExistResponse;
import app.util.AppLog;
import app.util.PrefsManager;

import com.ws.divyabharat.R;

public class ForceUpdateActivity extends AppCompatActivity {

    public TextView updateButton, laterButton;
    /**
     * Starts false, so a launch without extras shows the optional variant with the later button
     * visible.
     */
    public boolean forceUpdate = false;
    public DeviceExistResponse deviceStatus;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_force_update);

        updateButton = findViewById(R.id.update_btn);
        laterButton = findViewById(R.id.later_btn);


        // Both messages share the same justified grey HTML styling; only which one is loaded
        // depends on forceUpdate.
        final String text = "<p align=\"justify\" style='line-height:1.4'><font color='#797676'>" + getResources().getString(R.string.force_update_text_message) + "</font></p>";
        final String laterText = "<p align=\"justify\" style='line-height:1.4'><font color='#797676'>" + getResources().getString(R.string.force_update_later_text) + "</font></p>";
        WebView textWbView = findViewById(R.id.text_wbe_view);
        textWbView.setWebViewClient(new WebViewClient());
        textWbView.getSettings().setJavaScriptEnabled(true);
        textWbView.getSettings().setDefaultFontSize(16);
        textWbView.setBackgroundColor(Color.TRANSPARENT);

        // Extras are read only when present; otherwise forceUpdate stays false and deviceStatus
        // stays null, so the later button simply closes the screen.
        if (getIntent() != null && getIntent().getExtras() != null) {
            forceUpdate = getIntent().getExtras().getBoolean("forceUpdate");
            getIntent().getExtras().getDouble("version");
            deviceStatus = (DeviceExistResponse) getIntent().getExtras().getSerializable("deviceExist");
        }

        // In forced mode the later button is removed, leaving the store link as the only action
        // offered.
        if (forceUpdate) {
            laterButton.setVisibility(View.GONE);
            textWbView.loadDataWithBaseURL("", text, "text/html", "UTF-8", "");
        } else {
            laterButton.setVisibility(View.VISIBLE);
            textWbView.loadDataWithBaseURL("", laterText, "text/html", "UTF-8", "");
        }


        updateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(Intent.ACTION_VIEW);
                // The store URL is built from this app's own package name at runtime, so it
                // follows whatever package the build uses.
                i.setData(Uri.parse("https://play.google.com/store/apps/details?id=" + ForceUpdateActivity.this.getPackageName()));
                startActivity(i);
                finish();
            }
        });
        laterButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppLog.logDebug("Update Initial Download Screen :" + deviceStatus);
                // With no device status there is nowhere to route the user, so the screen just
                // closes.
                if (deviceStatus != null) {
                    // For a device the server does not know yet, the content version numbers are
                    // stored before login; this needs contentVersions to hold at least one entry,
                    // as get(0) throws on an empty list.
                    if (!deviceStatus.isDeviceExist) {
                        // Store the content versions received for this device
                        PrefsManager prefs = PrefsManager.getInstance(ForceUpdateActivity.this);
                        prefs.putInt2("VERSION_CATEGORY", deviceStatus.contentVersions.get(0).versionCategory);
                        prefs.putInt2("VERSION_AUDIO", deviceStatus.contentVersions.get(0).versionAudio);
                        prefs.putInt2("VERSION_TEMPLE", deviceStatus.contentVersions.get(0).versionTemple);
                        prefs.putInt2("VERSION_LANGUAGE", deviceStatus.contentVersions.get(0).versionLanguage);
                        prefs.putInt2("VERSION_FENRONOR_LIST", deviceStatus.contentVersions.get(0).versionFenronor);
                        prefs.putInt2("VERSION_CHAPTER_LIST", deviceStatus.contentVersions.get(0).versionChapter);
                        prefs.putInt2("VERSION_SHLOK_LIST", deviceStatus.contentVersions.get(0).versionShloka);
                        prefs.putInt2("VERSION_MEANING_LIST", deviceStatus.contentVersions.get(0).versionMeaning);
                        // versionTranslation is a boxed number, unboxed here with intValue, so a
                        // null value would throw.
                        prefs.putInt2("VERSION_TRANSLATION_LIST", deviceStatus.contentVersions.get(0).versionTranslation.intValue());

                        Intent intent = new Intent(ForceUpdateActivity.this, LoginActivity.class);
                        startActivity(intent);
                        finish();
                    } else {
                        // A known device skips login and opens the dashboard with the POSITION
                        // extra set to 1.
                        Intent intent = new Intent(ForceUpdateActivity.this, DashboardActivity.class);
                        intent.putExtra("POSITION", 1);
                        startActivity(intent);
                        finish();
                    }
                } else {
                    finish();
                }
            }
        });
    }
}
