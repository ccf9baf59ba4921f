/*
 * Fragment for the about screen. It inflates a fixed layout, hides the host DashboardActivity's
 * restore view and sets the activity title. It also makes a website link tappable and, on Android
 * 8.0 and later, justifies six text blocks by inter-word spacing.
 */
package app.fenronor.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.Layout;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.ws.divyabharat.R;
import com.ws.divyabharat.activity.DashboardActivity;

public class AboutUsFragment extends Fragment {

    public Context context;
    public TextView aboutText1;
    public TextView aboutText2;
    public TextView aboutText3;
    public TextView aboutText4;
    public TextView aboutText5;
    public TextView aboutText6;
    public View rootView;

    public AboutUsFragment() {
    }

    /**
     * SuppressLint silences lint's ValidFragment warning about a fragment constructor that takes
     * arguments. The system recreates fragments through the empty constructor above.
     */
    @SuppressLint({"ValidFragment"})
    public AboutUsFragment(boolean isHome) {
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.rootView = inflater.inflate(R.layout.fragment_about_us, container, false);
        ((DashboardActivity) getActivity()).restoreView.setVisibility(View.GONE);
        this.context = getActivity();
        getActivity().setTitle(getResources().getString(R.string.about_us));
        TextView txtUrl = this.rootView.findViewById(R.id.txtContent7_url);
        // LinkMovementMethod lets the anchor built from HTML respond to taps, and the click
        // listener below also passes the tap to WebsiteClickListener.
        txtUrl.setClickable(true);
        txtUrl.setMovementMethod(LinkMovementMethod.getInstance());
        txtUrl.setText(Html.fromHtml("<a href='www.app-site.example'>www.app-site.example</a>"));
        txtUrl.setOnClickListener(new WebsiteClickListener(this));
        // The field numbers do not follow the layout ids; for example, aboutText6 is aboutUsTxt8.
        this.aboutText1 = this.rootView.findViewById(R.id.aboutUsTxt2_3);
        this.aboutText2 = this.rootView.findViewById(R.id.aboutUsTxt3);
        this.aboutText3 = this.rootView.findViewById(R.id.aboutUsTxt4);
        this.aboutText4 = this.rootView.findViewById(R.id.aboutUsTxt5);
        this.aboutText5 = this.rootView.findViewById(R.id.aboutUsTxt6);
        this.aboutText6 = this.rootView.findViewById(R.id.aboutUsTxt8);
        // setJustificationMode exists only from API 26, so older devices skip this and keep the
        // default alignment.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            this.aboutText1.setJustificationMode(Layout.JUSTIFICATION_MODE_INTER_WORD);
            this.aboutText2.setJustificationMode(Layout.JUSTIFICATION_MODE_INTER_WORD);
            this.aboutText3.setJustificationMode(Layout.JUSTIFICATION_MODE_INTER_WORD);
            this.aboutText4.setJustificationMode(Layout.JUSTIFICATION_MODE_INTER_WORD);
            this.aboutText5.setJustificationMode(Layout.JUSTIFICATION_MODE_INTER_WORD);
            this.aboutText6.setJustificationMode(Layout.JUSTIFICATION_MODE_INTER_WORD);
        }
        return this.rootView;
    }
}
