/*
 * Handles the submit tap of the buy dialog for one package. An empty email gets an error on the
 * field. An email that EmailValidator accepts closes the dialog and posts JSON with the package
 * id, the saved device id and the email through an ApiRequestTask kept in the fragment's
 * packageListTask. The callback saves the email either way. A paid answer stores the install and
 * load flags, hides the dashboard's ad view and shows a dialog that cannot be cancelled, whose OK
 * runs FenronorNavigationListener; any other answer shows the server's messages in a toast.
 */
package app.fenronor.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.google.gson.Gson;
import com.ws.divyabharat.R;
import com.ws.divyabharat.activity.DashboardActivity;

import app.model.ResultList;
import app.model.SaveSubscriberUserRequest;
import app.model.SaveSubscriberUserResponse;
import app.network.ApiCallback;
import app.network.ApiRequestTask;
import app.util.AppLog;
import app.util.AppUtils;
import app.util.EmailValidator;
import app.util.PrefsManager;

/**
 * Submit button of the buy dialog: checks the email, then sends the chosen package, this device
 * and the email to the server. Only an answer that reports the purchase as paid makes the
 * packages active; any other answer shows the server's message.
 */
public class EmailSubmitListener implements View.OnClickListener {
    public final PurchaseFragment fragment;
    public final EditText emailInput;
    public final AlertDialog dialog;
    public final ResultList pack;

    public EmailSubmitListener(PurchaseFragment fragment, EditText emailInput, AlertDialog dialog, ResultList pack) {
        this.fragment = fragment;
        this.emailInput = emailInput;
        this.dialog = dialog;
        this.pack = pack;
    }

    @Override
    public void onClick(View view) {
        // An empty field is caught first and gets the error without calling the validator. Any
        // other text goes to the validator with the same message, and if the validator rejects it,
        // nothing further happens here.
        if (emailInput.getText().toString().equalsIgnoreCase("")) {
            emailInput.setError(fragment.getString(R.string.email_error_message));
        } else if (new EmailValidator().isValidEmail(emailInput, fragment.getString(R.string.email_error_message))) {
            // The dialog closes before the request is built, whatever the answer turns out to be.
            dialog.dismiss();
            SaveSubscriberUserRequest request = new SaveSubscriberUserRequest();
            request.subpackPackageid = pack.packageId;
            // The device id saved by the buy button.
            request.subuserDeviceid = PrefsManager.getInstance(fragment.getActivity()).getString("IMEI_NUMBER");
            request.subuserEmail = emailInput.getText().toString();
            AppLog.logDebug("SaveSubscriberUserRequest: request : " + new Gson().toJson(request));

            ApiCallback callback = new ApiCallback() {
                @Override
                public void onResult(Object result) {
                    SaveSubscriberUserResponse response = (SaveSubscriberUserResponse) result;
                    // The email is saved for every answer, paid or not. It is read from the field
                    // again at the moment the answer arrives.
                    PrefsManager.getInstance(fragment.getActivity()).putString2("EMAIL_ID", emailInput.getText().toString());
                    // Paid only when the server's subscription record says so (status 1).
                    if (response.formResult.entryStatus && response.saveUserDetail != null
                            && response.saveUserDetail.packsubPurchasestatus != null
                            && response.saveUserDetail.packsubPurchasestatus == 1) {
                        // Both flags are written only for a paid answer, with false for first
                        // install and true under AppUtils.addLoadKey.
                        PrefsManager.getInstance(fragment.getActivity()).putBoolean2("FIRST_TIME_APP_INSTALL", false);
                        PrefsManager.getInstance(fragment.getActivity()).putBoolean2(AppUtils.addLoadKey, true);
                        // The ad view is hidden only when the dashboard has one, and the cast
                        // requires the fragment to be hosted by DashboardActivity.
                        if (((DashboardActivity) fragment.getActivity()).adView != null) {
                            ((DashboardActivity) fragment.getActivity()).adView.setVisibility(View.GONE);
                        }
                        AlertDialog.Builder builder = new AlertDialog.Builder(fragment.context);
                        builder.setIcon(fragment.getResources().getDrawable(R.drawable.divyabharat));
                        builder.setTitle(fragment.getResources().getString(R.string.app_name));
                        builder.setMessage(fragment.getResources().getString(R.string.activate_all_package));
                        // Because the dialog cannot be cancelled, OK is the only way out, and it
                        // runs FenronorNavigationListener with this fragment.
                        builder.setCancelable(false);
                        builder.setPositiveButton(fragment.context.getResources().getString(R.string.ok), new FenronorNavigationListener(fragment));
                        builder.show();
                    } else {
                        // This branch is also reached when entryStatus is true but the
                        // subscription record is missing or its status is anything other than 1.
                        Toast.makeText(fragment.getActivity(), response.formResult.Messages, Toast.LENGTH_LONG).show();
                    }
                }
            };
            // The answer is parsed into SaveSubscriberUserResponse, the type the callback casts
            // the result to.
            fragment.packageListTask = new ApiRequestTask(fragment.context, "http://api.audioapp.example/api/PackageSubscription/SaveSubscriberUser", callback, "SIMPLE_POST", SaveSubscriberUserResponse.class);
            // The request JSON is passed as the only argument to execute.
            fragment.packageListTask.execute(new Gson().toJson(request));
        }
    }
}
