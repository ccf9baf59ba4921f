package app.util;

import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;

import com.ws.divyabharat.R;

public class NetworkHelper {

    /**
     * Reports only whether an active network exists, not whether it can reach the internet.
     */
    public boolean isNetworkAvailable(Context context){
        ConnectivityManager connectivityManager = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);   return connectivityManager.getActiveNetworkInfo()!=null;}

    /**
     * Builds and shows a non-cancelable dialog whose OK button only closes it; the builder is
     * returned after it has already been shown.
     */
    public b.b.a.f_2.a_2 showInternetErrorDialog(Context context){
        b.b.a.f_2.a_2 alertBuilder = new b.b.a.f_2.a_2(context);
        // icon
        alertBuilder.a.c = R.drawable.divyabharat;
        // title
        alertBuilder.b(com.downloader.R.string.app_name);
        // not cancelable
        alertBuilder.a.m = false;
        // message
        alertBuilder.a(R.string.internet_error_message);
        // positive button
        alertBuilder.a(R.string.ok, new DialogInterface.OnClickListener()
                {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i)
                    {
                    }
                });
        // show
        alertBuilder.b();
        return alertBuilder;
    }
}
