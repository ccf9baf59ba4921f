/*
 * Shows the prashnottari info dialog on click, built from the same info layout as the other info
 * dialogs: a vertical list of AppUtils messages with dividers, a title from resources and a cancel
 * icon. Each click creates a new dialog and shows it. Only then does it set the title and the
 * close listener on the already inflated views.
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
 * Info dialog for the prashnottari screen, using getPrashnottriInfo. It is closed only by
 * PrashnottariInfoDismissListener on the cancel icon.
 */
public class PrashnottariInfoClickListener implements View.OnClickListener {

    /**
     * Supplies the context for inflation, the adapter and the resources for the title.
     */
    public final FenronorPrashnottariFragment fragment;

    public PrashnottariInfoClickListener(FenronorPrashnottariFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        AlertDialog.Builder alertBuilder = new AlertDialog.Builder(fragment.context);
        View dialogView = ((LayoutInflater) fragment.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.dialog_info_layout, null);
        alertBuilder.setView(dialogView);
        // Back presses and outside touches do not close it, which is why the cancel listener below
        // is required.
        alertBuilder.setCancelable(false);

        TextView title = dialogView.findViewById(R.id.dialog_title);
        RecyclerView messageList = dialogView.findViewById(R.id.rvMessageList);
        ImageView cancelIcon = dialogView.findViewById(R.id.cancel_icon);

        // The message list is read from AppUtils at click time, so each opening reflects its
        // current result.
        MessageTextAdapter messageTextAdapter = new MessageTextAdapter(fragment.context, AppUtils.getPrashnottriInfo(fragment.context));
        messageList.setLayoutManager(new LinearLayoutManager(fragment.context));
        messageList.addItemDecoration(new DividerItemDecoration(fragment.context, DividerItemDecoration.VERTICAL));
        messageList.setItemAnimator(new DefaultItemAnimator());
        messageList.setAdapter(messageTextAdapter);

        AlertDialog dialog = alertBuilder.create();
        Window window = dialog.getWindow();
        // The transparent background removes the default dialog frame.
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.show();

        title.setText(fragment.getResources().getString(R.string.divya_prashnottari));
        // The listener gets this exact dialog instance, so it closes the one just shown.
        cancelIcon.setOnClickListener(new PrashnottariInfoDismissListener(fragment, dialog));
    }
}
