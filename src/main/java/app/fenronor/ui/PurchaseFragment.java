/*
 * Builds the purchase screen. onCreateView binds a WebView description, a price text and a buy
 * button, then starts a POST request for the package list with PriceResponseHandler as its
 * callback. It also hands this fragment to the click handlers for the dashboard's restore view and
 * the buy button. Those handlers and showMessageDialog all take the fragment itself, so its public
 * fields and context are what they can reach.
 */
package app.fenronor.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.ws.divyabharat.R;
import com.ws.divyabharat.activity.DashboardActivity;

import java.util.ArrayList;
import java.util.List;

import app.model.PackageListResponse;
import app.model.ResultList;
import app.network.ApiCallback;
import app.network.ApiRequestTask;
import app.util.NetworkHelper;

/**
 * Suppresses the lint check on fragments that declare extra non-default constructors.
 */
@SuppressLint("ValidFragment")
public class PurchaseFragment extends Fragment {

    public View rootView;
    public TextView buyButton;
    public String packageId = "";
    public Context context;
    public List<ResultList> packages;
    public NetworkHelper networkHelper;
    public LinearLayout mainLayout;
    public WebView descriptionView;
    public TextView priceText;
    public ApiRequestTask packageListTask;

    public PurchaseFragment() {
    }

    public PurchaseFragment(boolean enableOptionMenu) {
    }

    // Inflates the purchase screen and requests the package list.
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.fragment_purchase_fenronor, container, false);
        context = getActivity();
        networkHelper = new NetworkHelper();
        mainLayout = (LinearLayout) rootView.findViewById(R.id.main_view_layout);
        descriptionView = (WebView) rootView.findViewById(R.id.txtdesc);
        priceText = (TextView) rootView.findViewById(R.id.pro_package_price);
        buyButton = (TextView) rootView.findViewById(R.id.pro_package_buy_btn);
        // Starts empty so the list exists before any response arrives.
        packages = new ArrayList<>();

        ApiCallback priceCallback = new PriceResponseHandler(PurchaseFragment.this);

        // The response class is passed along with PriceResponseHandler, which receives the result
        // once the request completes.
        packageListTask = new ApiRequestTask(context, "http://api.audioapp.example/api/PackageSubscription/PackageListGet", priceCallback, "SIMPLE_POST", PackageListResponse.class);
        packageListTask.execute("");

        ((DashboardActivity) getActivity()).restoreView.setOnClickListener(new EmailDialogClickListener(PurchaseFragment.this));

        // Buying is routed through PurchaseClickListener, which gets this fragment rather than
        // individual views.
        buyButton.setOnClickListener(new PurchaseClickListener(PurchaseFragment.this));

        return rootView;

    }

    /* Shows a non-cancelable message dialog with the app icon and title. */
    public static void showMessageDialog(PurchaseFragment purchaseFragment, String message) {
        // Built on the host activity, so the fragment must be attached when this is called.
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(purchaseFragment.getActivity());

        Drawable icon = purchaseFragment.getResources().getDrawable(R.drawable.divyabharat);
        dialogBuilder.setIcon(icon);
        String title = purchaseFragment.getResources().getString(R.string.app_name);
        dialogBuilder.setTitle(title);
        dialogBuilder.setMessage(message);
        // The dialog is not cancelable, so Back and outside taps are ignored; pressing the OK
        // button closes it after ConfirmDialogClickListener runs.
        dialogBuilder.setCancelable(false);
        // Reads purchaseFragment.context, which onCreateView sets, so calling this before then
        // throws a NullPointerException.
        dialogBuilder.setPositiveButton(purchaseFragment.context.getResources().getString(R.string.ok), new ConfirmDialogClickListener(purchaseFragment));
        dialogBuilder.show();

    }
}
