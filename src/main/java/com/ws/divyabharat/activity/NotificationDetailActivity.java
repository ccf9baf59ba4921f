/*
 * Reads four string extras from the starting intent and fills the screen from them. The title goes
 * into a text view, the image URL into an ImageLoader-backed ImageView, and the description, as
 * HTML, into a WebView. The toolbar's up arrow behaves like the back button.
 */
package com.ws.divyabharat.activity;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.ws.divyabharat.R;

import app.imageloader.ImageLoader;
import app.listeners.NotificationDetailTouchListener;

/**
 * Shows one notification: title, image and description. Opened from a push notification and
 * from a row of the notification list with the notification's extras.
 */
public class NotificationDetailActivity extends AppCompatActivity {

    public Toolbar toolbar;
    public TextView titleText;
    public ImageView notificationImage;
    public WebView descriptionView;
    public ImageLoader imageLoader;
    /**
     * The empty defaults are replaced in onCreate by getStringExtra, which returns null for a
     * missing extra, so each field can end up null.
     */
    public String notificationId = "", notificationTitle = "", notificationDescription = "", notificationImageUrl = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notification_detail);
        toolbar = findViewById(R.id.toolbar);
        // An empty toolbar title keeps the action bar from showing a second title, since titleText
        // carries it.
        toolbar.setTitle("");
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        titleText = findViewById(R.id.txtNotificationTitle);
        notificationImage = findViewById(R.id.imgNotification);
        descriptionView = findViewById(R.id.wvNotificationDescription);
        imageLoader = new ImageLoader(this);

        notificationId = getIntent().getStringExtra("notificationId");
        notificationTitle = getIntent().getStringExtra("notificationTitle");
        notificationDescription = getIntent().getStringExtra("notificationDescription");
        notificationImageUrl = getIntent().getStringExtra("notificationImage");

        titleText.setText(notificationTitle);

        // The image view is hidden when the URL is null or empty, so a notification without a
        // picture leaves no blank box.
        if (notificationImageUrl != null && !notificationImageUrl.equalsIgnoreCase("")) {
            notificationImage.setVisibility(View.VISIBLE);
            imageLoader.displayImage(notificationImageUrl, notificationImage);
        } else {
            notificationImage.setVisibility(View.GONE);
        }

        descriptionView.setVerticalScrollBarEnabled(false);
        descriptionView.setHorizontalScrollBarEnabled(false);
        // SINGLE_COLUMN lays the HTML out to the screen width, which suits the description view
        // with both scrollbars turned off.
        descriptionView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        descriptionView.setOnTouchListener(new NotificationDetailTouchListener(this));
        // A null description is turned into an empty string, so the WebView loads a blank page
        // instead of receiving null as data. The null base URL gives the content no origin.
        descriptionView.loadDataWithBaseURL(null, notificationDescription == null ? "" : notificationDescription, "text/html", "utf-8", null);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home item is the up arrow enabled in onCreate, so tapping it closes this screen the
        // same way the back button does.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }
}
