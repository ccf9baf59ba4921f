/*
 * Runs one HTTP request through ApiClient on a background thread and parses the reply on the UI
 * thread. onPreExecute shows the loading dialog if one was built, and doInBackground picks the
 * ApiClient method from the method string. onPostExecute dismisses the dialog, ignores "0" and
 * empty replies, and otherwise turns the JSON into an object of the class given as responseType
 * before passing it to the callback.
 */
package app.network;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.os.AsyncTask;
import android.view.Window;

import app.util.AppUtils;

import com.crashlytics.android.Crashlytics;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.stream.JsonReader;
import com.ws.divyabharat.R;

import java.io.StringReader;
import java.util.regex.Pattern;

@SuppressLint("StaticFieldLeak")
public class ApiRequestTask extends AsyncTask<String, Void, String> {

    public String result;
    public String url = "";
    /**
     * Must be a Class object, because onPostExecute casts it to Class for Gson.
     */
    public Object responseType;
    /**
     * Matched case-sensitively against GET, POST, SIMPLE_POST, SIMPLE_GET_No_PARAMS and
     * URL_AND_TOKEN.
     */
    public String method;
    public Context context;
    public ApiCallback callback;
    public Dialog loadingDialog;
    public boolean showProgress = true;

    Pattern htmlEscapePattern = Pattern.compile(".*\\<[^>]+>.*");

    /**
     * Leaves loadingDialog null, so no loading dialog appears even when showProgress is true.
     */
    public ApiRequestTask(Context context, String url, ApiCallback callback, String method, Object responseType, boolean showProgress) {
        this.context = context;
        this.url = url;
        this.method = method;
        this.callback = callback;
        this.responseType = responseType;
        this.showProgress = showProgress;
    }

    /**
     * Builds a title-less, non-cancelable loading dialog with a transparent window background.
     * showProgress keeps its default of true, so this dialog is shown.
     */
    public ApiRequestTask(Context context, String url, ApiCallback callback, String method, Object responseType) {
        this.context = context;
        this.url = url;
        this.callback = callback;
        this.method = method;
        this.responseType = responseType;
        this.loadingDialog = new Dialog(context);
        this.loadingDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.loadingDialog.setContentView(R.layout.dialog_loading);
        this.loadingDialog.setCancelable(false);
        this.loadingDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
    }

    @Override
    public String doInBackground(String[] params) {

        if (this.method.equals("GET")) {
            result = ApiClient.getInstance().getResponse(this.context, this.url, params[0], params[1]);
        } else if (this.method.equals("POST")) {
            result = ApiClient.getInstance().postResponse(this.context, this.url, params[0], params[1]);

        } else if (this.method.equals("SIMPLE_POST")) {
            result = ApiClient.getInstance().simplePostResponse(this.context, this.url, params[0]);

        } else if (this.method.equals("SIMPLE_GET_No_PARAMS")) {
            result = ApiClient.getInstance().getResponseNoParams(this.context, this.url);

        } else if (this.method.equals("URL_AND_TOKEN")) {
            result = ApiClient.getInstance().postResponseUrlAndToken(this.context, this.url, params[0]);

        }
        return result;
    }

    @Override
    public void onPostExecute(String result) {
        super.onPostExecute(result);
        if (this.showProgress) {
            if (this.loadingDialog != null) {
                this.loadingDialog.dismiss();
            }
        }

        // ApiClient's failure value "0" and an empty body both end here without calling the
        // callback; for "0", the failure dialog has already been posted.
        if (!this.result.equals("0") && !this.result.equals("")) {
            if (this.result.equals("SocketTimeoutException")) {
                AppUtils.showSlowInternetDialog(this.context);

            } else {
                try {
                    GsonBuilder gsonBuilder = new GsonBuilder();
                    // Date fields are parsed with this month/day/two-digit-year, 12-hour pattern.
                    gsonBuilder.setDateFormat("M/d/yy hh:mm a");
                    // Lenient parsing accepts slightly malformed JSON, such as unquoted names.
                    gsonBuilder.setLenient();
                    Gson gson = gsonBuilder.create();
                    StringReader reader = new StringReader(this.result);
                    // Because of the raw Class cast, the callback receives an Object and must cast
                    // it back to the responseType class.
                    Object response = gson.fromJson(new JsonReader(reader), (Class) this.responseType);
                    callback.onResult(response);
                } catch (NullPointerException e) {
                    Crashlytics.logException(e);
                    e.printStackTrace();
                } catch (Exception e) {
                    Crashlytics.logException(e);
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public void onPreExecute() {
        super.onPreExecute();
        if (this.showProgress) {
            if (this.loadingDialog != null) {
                this.loadingDialog.setCancelable(false);
                this.loadingDialog.show();
            }
        }
    }
}
