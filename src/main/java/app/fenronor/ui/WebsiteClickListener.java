package app.fenronor.ui;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

/**
 * Opens the About screen's site link (the tapped TextView's text) in a browser.
 */
public class WebsiteClickListener implements View.OnClickListener {
    public final AboutUsFragment fragment;

    public WebsiteClickListener(AboutUsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        // The link text has no scheme, so one is put in front for the browser.
        String url = "http://" + ((TextView) view).getText().toString();
        // ACTION_VIEW with an http URI lets the system pick a browser. With none installed,
        // startActivity throws ActivityNotFoundException.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        fragment.startActivity(intent);
    }
}
