package app.fenronor.ui;

import android.view.View;

import app.model.PackageListResponse;
import app.model.ResultList;
import app.network.ApiCallback;

/**
 * Package-list answer of the purchase screen: fills the packages, shows the first package's price
 * and description and then the screen. An empty or failed answer shows the server's message.
 */
public class PriceResponseHandler implements ApiCallback {
    public final PurchaseFragment fragment;

    public PriceResponseHandler(PurchaseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResult(Object result) {
        // The cast requires a PackageListResponse; formResult must be non-null.
        PackageListResponse response = (PackageListResponse) result;
        if (response.formResult.entryStatus && response.packages != null && response.packages.size() > 0) {
            // Cleared first, so a repeated answer replaces the list instead of adding to it.
            fragment.packages.clear();
            fragment.packages.addAll(response.packages);

            // The buy button buys packages.get(0), so that is the package shown.
            ResultList pack = fragment.packages.get(0);
            fragment.priceText.setText(String.valueOf(pack.packagePrice));
            // With a null base URL the HTML loads as about:blank, so relative links in the
            // description have nothing to resolve against.
            fragment.descriptionView.loadDataWithBaseURL(null, pack.packageDescription, "text/html", "utf-8", null);
            // The screen stays hidden until a usable package list arrives.
            fragment.mainLayout.setVisibility(View.VISIBLE);
        } else {
            PurchaseFragment.showMessageDialog(fragment, response.formResult.Messages);
        }
    }
}
