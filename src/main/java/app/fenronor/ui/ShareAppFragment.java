/*
 * Shows a page whose button shares the app. A tap builds a plain-text ACTION_SEND intent with the
 * app name as its subject and a short description plus an invite link as its body, then opens the
 * system chooser titled with the share_app string.
 */
package app.fenronor.ui;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.fragment.app.Fragment;

import com.crashlytics.android.Crashlytics;
import com.ws.divyabharat.R;

public class ShareAppFragment extends Fragment {

    public View rootView;
    public Button shareButton;

    public ShareAppFragment() {
    }

    @SuppressLint("ValidFragment")
    public ShareAppFragment(boolean deleted) {
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        // The custom_fenronor_purchaes_dialog layout is inflated, and its btnContinue button
        // serves as the share button.
        rootView = inflater.inflate(com.ws.divyabharat.R.layout.custom_fenronor_purchaes_dialog, container, false);

        shareButton = rootView.findViewById(com.ws.divyabharat.R.id.btnContinue);

        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String shareBody = null;
                // Any exception while building or starting the intent is printed and reported to
                // Crashlytics, so a failed share ends without crashing the app.
                try {
                    Intent intent = new Intent(android.content.Intent.ACTION_SEND);
                    intent.setType("text/plain");
                    intent.putExtra(android.content.Intent.EXTRA_SUBJECT, getResources().getString(R.string.app_name));
                    shareBody = getResources().getString(R.string.app_name) + " - Listen, Read & Learn Dharmic literature on your mobile." +
                            "\nAudio, lyrics & meaning in multiple languages. \n";
                    shareBody += "https://app-share.example/invite";
                    intent.putExtra(android.content.Intent.EXTRA_TEXT, shareBody);
                    // createChooser shows the app picker each time instead of using a remembered
                    // default.
                    startActivity(Intent.createChooser(intent, getResources().getString(com.ws.divyabharat.R.string.share_app)));
                } catch (Exception e) {
                    e.printStackTrace();
                    Crashlytics.logException(e);
                }
            }
        });


        return rootView;
    }

}
