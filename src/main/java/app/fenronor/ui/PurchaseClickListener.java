/*
 * Starts a purchase on tap when a network is available. It takes the first package from
 * PurchaseFragment, stores the device id as the fragment's packageId and under the IMEI_NUMBER
 * preference, and opens an email dialog that can't be cancelled. Submit passes the email field,
 * the dialog and the package to EmailSubmitListener, and cancel goes to
 * PurchaseAlertDismissListener. Without a network, only the internet-error dialog appears.
 */
package app.fenronor.ui;

import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import app.model.ResultList;
import app.util.AppLog;
import app.util.AppUtils;
import app.util.PrefsManager;

import com.ws.divyabharat.R;

public class PurchaseClickListener implements View.OnClickListener {
    public final PurchaseFragment fragment;

    public PurchaseClickListener(PurchaseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(final View view) {
        if (fragment.networkHelper.isNetworkAvailable(fragment.context)) {
            // Only the first entry of packages is used; the list must hold at least one entry, or
            // get(0) throws IndexOutOfBoundsException.
            final ResultList pack = fragment.packages.get(0);
            // packageId is overwritten with the device id on every tap, before the dialog opens.
            fragment.packageId = AppUtils.getDeviceId2(fragment.getActivity());
            PrefsManager.getInstance(fragment.getActivity()).putString2("IMEI_NUMBER", fragment.packageId);
            AppLog.logDebug("IMEI Number :" + fragment.packageId);

            AlertDialog.Builder builder = new AlertDialog.Builder(fragment.context);
            View emailView = fragment.getLayoutInflater().inflate(R.layout.custom_email_dialog_layout, null);
            builder.setView(emailView);
            builder.setCancelable(false);

            final EditText email = (EditText) emailView.findViewById(R.id.edit_email);
            TextView submitBtn = (TextView) emailView.findViewById(R.id.emailDoneBtn);
            TextView cancelBtn = (TextView) emailView.findViewById(R.id.emailCancelBtn);

            // A stored, non-empty EMAIL_ID prefills the field.
            if (!PrefsManager.getInstance(fragment.getActivity()).getString("EMAIL_ID").equalsIgnoreCase("")) {
                email.setText(PrefsManager.getInstance(fragment.getActivity()).getString("EMAIL_ID"));
            }

            final AlertDialog dialog = builder.create();
            // A transparent window background lets the custom layout draw its own shape.
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
            dialog.show();

            // pack is final, so the listener receives the same package that was read at the start
            // of this tap.
            submitBtn.setOnClickListener(new EmailSubmitListener(fragment, email, dialog, pack));
            cancelBtn.setOnClickListener(new PurchaseAlertDismissListener(fragment, dialog));

        } else {
            fragment.networkHelper.showInternetErrorDialog(fragment.context);
        }
    }

}
