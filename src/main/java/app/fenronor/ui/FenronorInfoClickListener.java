/*
 * Builds and shows the fenronor info dialog each time the attached view is clicked. It inflates
 * the shared info layout, fills its RecyclerView through MessageTextAdapter, and shows the dialog.
 * Only then does it set the title and hand the dialog to DialogDismissListener on the cancel icon.
 */
package app.fenronor.ui;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ws.divyabharat.R;

import app.adapter.MessageTextAdapter;
import app.util.AppUtils;

/**
 * Opens a fenronor info dialog whose message list comes from AppUtils.getFenronorInfo. The dialog can
 * only be closed through its cancel icon.
 */
public class FenronorInfoClickListener implements View.OnClickListener {

    /**
     * Gives the context, the resources for the title and the fragment passed on to
     * DialogDismissListener.
     */
    public final FenronorFragment fragment;

    public FenronorInfoClickListener(FenronorFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        AlertDialog.Builder alertBuilder = new AlertDialog.Builder(fragment.context);
        // Inflated with no parent because setView on the builder supplies the container; every
        // click builds a new view and a new dialog.
        View dialogView = ((LayoutInflater) fragment.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.dialog_info_layout, null);
        alertBuilder.setView(dialogView);
        alertBuilder.setCancelable(false);

        TextView title = dialogView.findViewById(R.id.dialog_title);
        RecyclerView messageList = dialogView.findViewById(R.id.rvMessageList);
        ImageView cancelIcon = dialogView.findViewById(R.id.cancel_icon);

        MessageTextAdapter messageTextAdapter = new MessageTextAdapter(fragment.context, AppUtils.getFenronorInfo(fragment.context));
        messageList.setLayoutManager(new LinearLayoutManager(fragment.context));
        messageList.addItemDecoration(new DividerItemDecoration(fragment.context, DividerItemDecoration.VERTICAL));
        messageList.setItemAnimator(new DefaultItemAnimator());
        messageList.setAdapter(messageTextAdapter);

        // The window exists once create() returns, so its background is replaced before show().
        AlertDialog infoDialog = alertBuilder.create();
        Window window = infoDialog.getWindow();
        // A transparent background lets the inflated layout's own shape show instead of
        // the default dialog frame.
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        infoDialog.show();

        // The views were found before create(), so the title and close listener can still be set
        // after show() on the same inflated view.
        title.setText(fragment.getResources().getString(R.string.divya_fenronor));
        cancelIcon.setOnClickListener(new DialogDismissListener(fragment, infoDialog));
    }
}
