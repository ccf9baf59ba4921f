/*
 * Shows an information dialog for YoutubeVideoFragment on tap. The dialog holds a titled list of
 * messages from AppUtils.getDivyaVideoInfo, shown by MessageTextAdapter in a vertical RecyclerView
 * with dividers. Back presses and outside touches won't close it; the cancel icon, through
 * VideoDialogDismissListener, closes it.
 */
package app.fenronor.ui;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.MessageTextAdapter;
import app.util.AppUtils;

import com.ws.divyabharat.R;

public class InfoDialogClickListener implements View.OnClickListener {
    public final YoutubeVideoFragment fragment;

    public InfoDialogClickListener(YoutubeVideoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(final View view) {
        AlertDialog.Builder builder = new AlertDialog.Builder(fragment.context);
        // The inflater comes from the fragment's context; a null parent is passed below because
        // the dialog supplies the window that holds the view.
        final LayoutInflater inflater = (LayoutInflater) fragment.context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        final View infoView = inflater.inflate(R.layout.dialog_info_layout, null);
        builder.setView(infoView);
        builder.setCancelable(false);

        TextView txtTitle = infoView.findViewById(R.id.dialog_title);
        RecyclerView rvInfoMessage = infoView.findViewById(R.id.rvMessageList);
        ImageView cancelIcon = infoView.findViewById(R.id.cancel_icon);

        // The message list is built on each tap, so every opening shows what getDivyaVideoInfo
        // returns at that moment.
        MessageTextAdapter adapter = new MessageTextAdapter(fragment.context, AppUtils.getDivyaVideoInfo(fragment.context));
        rvInfoMessage.setLayoutManager(new LinearLayoutManager(fragment.context));
        rvInfoMessage.addItemDecoration(new DividerItemDecoration(fragment.context, DividerItemDecoration.VERTICAL));
        rvInfoMessage.setItemAnimator(new DefaultItemAnimator());
        rvInfoMessage.setAdapter(adapter);

        final AlertDialog dialog = builder.create();
        // A transparent window background means only the custom layout is drawn.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        dialog.show();

        // The title and cancel handler can be set after show because txtTitle and cancelIcon were
        // already found in infoView.
        txtTitle.setText(fragment.getResources().getString(R.string.divya_video));
        cancelIcon.setOnClickListener(new VideoDialogDismissListener(fragment, dialog));

    }

}
