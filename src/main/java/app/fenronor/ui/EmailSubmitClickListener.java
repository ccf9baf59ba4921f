package app.fenronor.ui;

import androidx.appcompat.app.AlertDialog;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AlertController;

import com.ws.divyabharat.R;
import com.ws.divyabharat.activity.DashboardActivity;

import java.util.ArrayList;

import app.model.PackagePurchaseRequest;
import app.model.PackagePurchaseResponse;
import app.network.ApiDataListener;
import app.network.ApiRequestTask;
import app.util.AppLog;
import app.util.AppUtils;
import app.util.EmailValidator;
import app.util.PrefsManager;

public class EmailSubmitClickListener implements View.OnClickListener {
    public final PurchaseFragment fragment;
    public final EditText emailInput;
    public final AlertDialog dialog;

    class ApiCallback implements ApiDataListener {
        final EmailSubmitClickListener listener;

        ApiCallback(EmailSubmitClickListener emailSubmitClickListener) {
            this.listener = emailSubmitClickListener;
        }

        public void onResult(Object returnValue) {
            PackagePurchaseResponse purchaseResponse = (PackagePurchaseResponse) returnValue;
            PrefsManager.getInstance(this.listener.fragment.getActivity()).putString("EMAIL_ID", this.listener.emailInput.getText().toString());
            if (purchaseResponse.formResult.success) {
                ArrayList packageList = new ArrayList<>();
                packageList.addAll(purchaseResponse.results);
                int size = packageList.size();
                String message;
                if (size > 0) {
                    PrefsManager.getInstance(this.listener.fragment.getActivity()).putBoolean("FIRST_TIME_APP_INSTALL", false);
                    message = this.listener.fragment.getResources().getString(R.string.activate_all_package);
                    PrefsManager.getInstance(this.listener.fragment.getActivity()).putBoolean(AppUtils.addLoadKey, true);
                    if (((DashboardActivity) this.listener.fragment.getActivity()).adView != null) {
                        ((DashboardActivity) this.listener.fragment.getActivity()).adView.setVisibility(View.GONE);
                    }
                    PurchaseFragment purchaseFragment = this.listener.fragment;
                    AlertDialog.Builder builder = new AlertDialog.Builder(purchaseFragment.context);
                    Drawable icon = purchaseFragment.getResources().getDrawable(R.drawable.divyabharat);
                    builder.a.d = icon;
                    String title = purchaseFragment.getResources().getString(com.downloader.R.string.app_name);
                    AlertController.b_2 params = builder.a;
                    params.f = title;
                    params.h = message;
                    params.m = false;
                    builder.b(purchaseFragment.context.getResources().getString(R.string.ok), new FenronorNavigationListener(purchaseFragment));
                    builder.b();
                    return;
                }
                PrefsManager.getInstance(this.listener.fragment.getActivity()).putBoolean("FIRST_TIME_APP_INSTALL", true);
                message = this.listener.fragment.getResources().getString(R.string.not_purchase_packages);
                PurchaseFragment purchaseFragment2 = this.listener.fragment;
                AlertDialog.Builder builder2 = new AlertDialog.Builder(purchaseFragment2.context);
                Drawable icon2 = purchaseFragment2.getResources().getDrawable(R.drawable.divyabharat);
                builder2.a.d = icon2;
                String title2 = purchaseFragment2.getResources().getString(com.downloader.R.string.app_name);
                AlertController.b_2 params2 = builder2.a;
                params2.f = title2;
                params2.h = message;
                params2.m = false;
                builder2.a(purchaseFragment2.context.getResources().getString(R.string.cancel), new DismissDialogListener(purchaseFragment2));
                builder2.b();
                PrefsManager.getInstance(this.listener.fragment.getActivity()).putBoolean(AppUtils.addLoadKey, false);
                return;
            }
            Toast.makeText(this.listener.fragment.getActivity(), purchaseResponse.formResult.message, 1).show();
        }
    }

    public EmailSubmitClickListener(PurchaseFragment purchaseFragment, EditText editText, AlertDialog alertDialog) {
        this.fragment = purchaseFragment;
        this.emailInput = editText;
        this.dialog = alertDialog;
    }

    public void onClick(View view) {
        if (this.emailInput == null || this.emailInput.getText().toString().equalsIgnoreCase("")) {
            this.emailInput.setError(this.fragment.a(R.string.email_error_message));
        } else if (new EmailValidator().isValidEmail(this.emailInput, this.fragment.a(R.string.email_error_message))) {
            this.dialog.dismiss();
            PackagePurchaseRequest request = new PackagePurchaseRequest();
            request.subuserEmail = this.emailInput.getText().toString();
            AppLog.logDebug("PackagePurchaseRequest: request : " + new c.e.d.k().a(request));
            ApiDataListener callback = new ApiCallback(this);
            this.fragment.packageListTask = new ApiRequestTask(this.fragment.context, "http://api.app-service.example/api/PackageSubscription/PurchasedPackageListGet", callback, "SIMPLE_POST", PackagePurchaseResponse.class);
            this.fragment.packageListTask.execute(new String[]{new c.e.d.k().a(request)});
        }
    }
}
