/*
 * Submit handler for an email dialog shown by PurchaseFragment. It checks the address, closes the
 * dialog and posts the address as JSON to the purchased-package endpoint through an ApiRequestTask
 * kept on the fragment. The inner ApiCallback then stores the email. Depending on the response it
 * either enables the packages, or records that no purchase was found, and shows an alert in both
 * cases; if the server rejects the request, it shows the server's message in a toast.
 */
package app.fenronor.ui;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.google.gson.Gson;

import com.ws.divyabharat.R;
import com.ws.divyabharat.activity.DashboardActivity;

import java.util.ArrayList;

import app.model.PackagePurchaseRequest;
import app.model.PackagePurchaseResponse;
import app.network.ApiRequestTask;
import app.util.AppLog;
import app.util.AppUtils;
import app.util.EmailValidator;
import app.util.PrefsManager;

public class EmailSubmitClickListener implements View.OnClickListener {
    public final PurchaseFragment fragment;
    public final EditText emailInput;
    public final AlertDialog dialog;

    /**
     * Receives the server response, which must be a PackagePurchaseResponse to match the class
     * passed to ApiRequestTask.
     */
    class ApiCallback implements app.network.ApiCallback {
        final EmailSubmitClickListener listener;

        ApiCallback(EmailSubmitClickListener emailSubmitClickListener) {
            this.listener = emailSubmitClickListener;
        }

        public void onResult(Object returnValue) {
            PackagePurchaseResponse purchaseResponse = (PackagePurchaseResponse) returnValue;
            // The email is saved before the status check, so it is kept even when the server
            // rejects the request. It is read from the EditText when the response arrives, not
            // when the request was sent.
            PrefsManager.getInstance(this.listener.fragment.getActivity()).putString2("EMAIL_ID", this.listener.emailInput.getText().toString());
            if (purchaseResponse.formResult.entryStatus) {
                ArrayList packageList = new ArrayList<>();
                packageList.addAll(purchaseResponse.results);
                int size = packageList.size();
                String message;
                // With at least one purchased package: the first-install flag is cleared,
                // addLoadKey is set true and the activity's ad view is hidden if it exists. A
                // non-cancelable alert is then shown, and its OK button goes to
                // FenronorNavigationListener.
                if (size > 0) {
                    PrefsManager.getInstance(this.listener.fragment.getActivity()).putBoolean2("FIRST_TIME_APP_INSTALL", false);
                    message = this.listener.fragment.getResources().getString(R.string.activate_all_package);
                    PrefsManager.getInstance(this.listener.fragment.getActivity()).putBoolean2(AppUtils.addLoadKey, true);
                    if (((DashboardActivity) this.listener.fragment.getActivity()).adView != null) {
                        ((DashboardActivity) this.listener.fragment.getActivity()).adView.setVisibility(View.GONE);
                    }
                    PurchaseFragment purchaseFragment = this.listener.fragment;
                    AlertDialog.Builder builder = new AlertDialog.Builder(purchaseFragment.context);
                    Drawable icon = purchaseFragment.getResources().getDrawable(R.drawable.divyabharat);
                    builder.setIcon(icon);
                    String title = purchaseFragment.getResources().getString(R.string.app_name);
                    builder.setTitle(title);
                    builder.setMessage(message);
                    builder.setCancelable(false);
                    builder.setPositiveButton(purchaseFragment.context.getResources().getString(R.string.ok), new FenronorNavigationListener(purchaseFragment));
                    builder.show();
                    // This return keeps the no-package branch below from also running.
                    return;
                }
                // Accepted request with zero packages: the first-install flag is set back to true,
                // and a non-cancelable alert offers only a cancel button. addLoadKey is set false
                // after the alert is shown.
                PrefsManager.getInstance(this.listener.fragment.getActivity()).putBoolean2("FIRST_TIME_APP_INSTALL", true);
                message = this.listener.fragment.getResources().getString(R.string.not_purchase_packages);
                PurchaseFragment purchaseFragment2 = this.listener.fragment;
                AlertDialog.Builder builder2 = new AlertDialog.Builder(purchaseFragment2.context);
                Drawable icon2 = purchaseFragment2.getResources().getDrawable(R.drawable.divyabharat);
                builder2.setIcon(icon2);
                String title2 = purchaseFragment2.getResources().getString(R.string.app_name);
                builder2.setTitle(title2);
                builder2.setMessage(message);
                builder2.setCancelable(false);
                builder2.setNegativeButton(purchaseFragment2.context.getResources().getString(R.string.cancel), new DismissDialogListener(purchaseFragment2));
                builder2.show();
                PrefsManager.getInstance(this.listener.fragment.getActivity()).putBoolean2(AppUtils.addLoadKey, false);
                return;
            }
            // Reached only when entryStatus is false; the server's Messages text is shown as it
            // is.
            Toast.makeText(this.listener.fragment.getActivity(), purchaseResponse.formResult.Messages, Toast.LENGTH_LONG).show();
        }
    }

    public EmailSubmitClickListener(PurchaseFragment purchaseFragment, EditText editText, AlertDialog alertDialog) {
        this.fragment = purchaseFragment;
        this.emailInput = editText;
        this.dialog = alertDialog;
    }

    public void onClick(View view) {
        // An empty field shows the error message directly; otherwise EmailValidator decides, and
        // the request is sent only when it accepts the address.
        if (this.emailInput == null || this.emailInput.getText().toString().equalsIgnoreCase("")) {
            this.emailInput.setError(this.fragment.getString(R.string.email_error_message));
        } else if (new EmailValidator().isValidEmail(this.emailInput, this.fragment.getString(R.string.email_error_message))) {
            // The dialog is closed before the network call starts, so the response is handled
            // after the dialog is gone.
            this.dialog.dismiss();
            PackagePurchaseRequest request = new PackagePurchaseRequest();
            request.subuserEmail = this.emailInput.getText().toString();
            AppLog.logDebug("PackagePurchaseRequest: request : " + new Gson().toJson(request));
            app.network.ApiCallback callback = new ApiCallback(this);
            // The task is stored in fragment.packageListTask, and the JSON of the request is its
            // single argument.
            this.fragment.packageListTask = new ApiRequestTask(this.fragment.context, "http://api.app-service.example/api/PackageSubscription/PurchasedPackageListGet", callback, "SIMPLE_POST", PackagePurchaseResponse.class);
            this.fragment.packageListTask.execute(new String[]{new Gson().toJson(request)});
        }
    }
}
