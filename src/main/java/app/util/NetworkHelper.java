/*
 * Checks for an active network and shows a fixed, non-cancelable connection error dialog.
 */
package app.util;

import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;

import androidx.appcompat.app.AlertDialog;

import com.ws.divyabharat.R;

public class NetworkHelper {

    public boolean isNetworkAvailable(Context context){
        // Any non-null active network counts as available; whether it is connected or reaches the
        // internet is not checked.
        ConnectivityManager connectivityManager = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);   return connectivityManager.getActiveNetworkInfo()!=null;}

    /**
     * The dialog is shown before the builder is returned; since it is not cancelable, only the OK
     * button closes it, and calling show on the returned builder would open a second dialog.
     */
    public AlertDialog.Builder showInternetErrorDialog(Context context){
        AlertDialog.Builder alertBuilder = new AlertDialog.Builder(context);
        // icon
        alertBuilder.setIcon(R.drawable.divyabharat);
        // title
        alertBuilder.setTitle(R.string.app_name);
        // not cancelable
        alertBuilder.setCancelable(false);
        // message
        alertBuilder.setMessage(R.string.internet_error_message);
        // positive button
        alertBuilder.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener()
                {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i)
                    {
                    }
                });
        // show
        alertBuilder.show();
        return alertBuilder;
    }
}
