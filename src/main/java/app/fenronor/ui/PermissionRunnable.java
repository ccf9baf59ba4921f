/*
 * Shows the storage permission explanation dialog for a MusicListFragment when run. Back presses
 * and outside taps do not close the dialog. Its positive button opens this app's details page in
 * system settings, where the user can grant the permission, and its negative button just closes
 * it.
 */
package app.fenronor.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import androidx.appcompat.app.AlertDialog;

import com.ws.divyabharat.R;

/**
 * Permission runnable class to implement runnable for permission setting.
 */
public class PermissionRunnable implements Runnable {
    public final MusicListFragment fragment;

    public PermissionRunnable(MusicListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        // fragment.context must be non-null, so the fragment has to be attached before this runs.
        AlertDialog.Builder builder = new AlertDialog.Builder(fragment.context);
        builder.setTitle(fragment.getResources().getString(R.string.app_name));
        builder.setMessage(fragment.getResources().getString(R.string.storage_permission_message));
        builder.setCancelable(false);
        builder.setPositiveButton(fragment.context.getResources().getString(R.string.positive_btn_text), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The dialog is cancelled before settings opens, so it is already gone when the
                // user comes back.
                dialog.cancel();
                Intent i = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                i.setData(Uri.fromParts("package", fragment.getActivity().getPackageName(), null));
                fragment.startActivity(i);
            }
        });
        builder.setNegativeButton(fragment.context.getResources().getString(R.string.negative_btn_text), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });


        builder.show();
    }
}
