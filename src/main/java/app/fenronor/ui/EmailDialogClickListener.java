/*
 * Opens the restore-package dialog for PurchaseFragment on tap when a network is available, or the
 * shared internet-error dialog otherwise. The email field is prefilled from the stored EMAIL_ID
 * preference. The submit button passes the field and the dialog to EmailSubmitClickListener, and
 * the cancel button passes the dialog to PurchaseDialogDismissListener.
 */
package app.fenronor.ui;

import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import app.util.PrefsManager;

import com.ws.divyabharat.R;

public class EmailDialogClickListener implements View.OnClickListener {
    public final PurchaseFragment fragment;

    public EmailDialogClickListener(PurchaseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(final View view) {
        if (fragment.networkHelper.isNetworkAvailable(fragment.context)) {
            AlertDialog.Builder builder = new AlertDialog.Builder(fragment.context);
            View emailView = fragment.getLayoutInflater().inflate(R.layout.custom_restore_package_layout, null);
            builder.setView(emailView);
            // Back presses and outside touches won't close this dialog, so submit and cancel are
            // the only ways out.
            builder.setCancelable(false);

            final EditText email = (EditText) emailView.findViewById(R.id.edit_email);
            TextView submitBtn = (TextView) emailView.findViewById(R.id.emailDoneBtn);
            TextView cancelBtn = (TextView) emailView.findViewById(R.id.emailCancelBtn);

            // Only a non-empty stored address replaces the field's layout default.
            if (!PrefsManager.getInstance(fragment.getActivity()).getString("EMAIL_ID").equalsIgnoreCase("")) {
                email.setText(PrefsManager.getInstance(fragment.getActivity()).getString("EMAIL_ID"));
            }

            final AlertDialog dialog = builder.create();
            // A transparent window background lets the inflated layout draw its own shape instead
            // of the default dialog frame.
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
            dialog.show();

            // Listeners can be attached after show because the buttons were already found in
            // emailView before the dialog was created.
            submitBtn.setOnClickListener(new EmailSubmitClickListener(fragment, email, dialog));
            cancelBtn.setOnClickListener(new PurchaseDialogDismissListener(fragment, dialog));

        } else {
            fragment.networkHelper.showInternetErrorDialog(fragment.context);
        }
    }

}
