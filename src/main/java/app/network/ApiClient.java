/*
 * Runs blocking HTTP calls through one shared OkHttp client and returns each response body as a
 * string. Class initialization builds, in order, the platform default trust managers, an
 * SSLContext on them and its socket factory. getInstance lazily creates the single instance, whose
 * constructor puts that factory and long timeouts into the client. The five request methods differ
 * only in URL shape, body and headers; on UnknownHostException or any other IOException, each logs
 * to Crashlytics, posts a slow-connection dialog to the context's UI thread and returns "0".
 * Callers must pass an Activity as context and call off the main thread, because execute() blocks.
 */
package app.network;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;

import app.util.AppLog;

import com.crashlytics.android.Crashlytics;
import com.ws.divyabharat.R;

import androidx.appcompat.app.AlertDialog;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

import java.io.IOException;
import java.net.UnknownHostException;
import java.security.GeneralSecurityException;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.NoSuchAlgorithmException;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

@SuppressWarnings("WeakerAccess")
public class ApiClient {

    /**
     * Created by getInstance on its first call and reused afterwards.
     */
    public static ApiClient instance = null;
    /**
     * Shared by all request methods. It stays null if the constructor throws, because that catch
     * only logs.
     */
    public OkHttpClient client;
    /**
     * Assigned once in the static block below. Static initializers run in textual order, so this
     * is set before sslContext is initialized further down.
     */
    public static final TrustManager[] trustManagers ;

    static {
        trustManagers = createTrustManagers();
    }

    // Trust managers of the platform's default trust store
    private static TrustManager[] createTrustManagers() {
        try {
            TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            factory.init((KeyStore) null);
            return factory.getTrustManagers();
        }
        catch (GeneralSecurityException e) {
            Crashlytics.logException(e);
            // Rethrowing unchecked makes class initialization fail, so no ApiClient can exist
            // without trust managers.
            throw new RuntimeException(e);
        }
    }

    public ApiClient() {
        try {
            OkHttpClient.Builder builder = new OkHttpClient.Builder();
            // three ten-minute timeouts
            builder.connectTimeout(10L, TimeUnit.MINUTES);
            builder.readTimeout(10L, TimeUnit.MINUTES);
            builder.writeTimeout(10L, TimeUnit.MINUTES);
            // OkHttp's two-argument sslSocketFactory needs the X509TrustManager that matches the
            // factory, so the first entry of the default array is cast for that.
            X509TrustManager trustManager = (X509TrustManager) trustManagers[0];
            builder.sslSocketFactory(sslSocketFactory, trustManager);
            client = builder.build();

        } catch (Exception e) {
            Crashlytics.logException(e);
            e.printStackTrace();
        }
    }

    /**
     * Declared after the static block, so trustManagers is already set when createSSLContext runs.
     * Moved above that block, this line would pass null trust managers to init instead.
     */
    public static final SSLContext sslContext = createSSLContext();

    private static SSLContext createSSLContext() {
        try {
            SSLContext mysslContext = SSLContext.getInstance("SSL");
            // Null key managers mean the client presents no certificate of its own; a fresh
            // SecureRandom seeds the context.
            mysslContext.init(null, trustManagers, new java.security.SecureRandom());
            return mysslContext;
        }
        catch (NoSuchAlgorithmException | KeyManagementException e) {
            Crashlytics.logException(e);
            // A failure here also aborts class initialization.
            throw new RuntimeException(e);
        }
    }

    // Socket factory backed by the trust managers above
    public static final SSLSocketFactory sslSocketFactory = sslContext.getSocketFactory();

    /**
     * Creates the client on the first call and returns that same object on every later call.
     */
    public static ApiClient getInstance(){
        if(instance == null) {
            instance = new ApiClient();
        }
        return instance;
    }

    /**
     * Sends a GET to url + "?" + params with a bearer token. For example, url "x/list", params
     * "id=5&p=2" and token "t" give "x/list?id=5&p=2" with the header "Bearer t". Returns the body
     * text, or "0" after a network failure.
     */
    public String getResponse(Context context, String url, String params, String token) {
        String response;
        try {
            Request.Builder builder = new Request.Builder();
            builder.url(url + "?" + params);
            builder.get();
            builder.addHeader("authorization", "Bearer " + token);
            builder.addHeader("content-type", "application/json");
            Request request = builder.build();
            // execute() blocks this thread until the reply arrives, and string() reads the whole
            // body and closes it.
            response = client.newCall(request).execute().body().string();
            AppLog.logDebug("Response Get :" + response);
        } catch (UnknownHostException e) {
            AppLog.logDebug("getResponse : " + e.toString());
            AppLog.logDebug("UnknownHostException");
            Crashlytics.logException(e);
            ((Activity) context).runOnUiThread(new ShowSlowConnectionDialogGet(this, context));
            e.printStackTrace();
            response = "0";
        } catch (IOException e) {
            AppLog.logDebug("getResponse : " + e.toString());
            Crashlytics.logException(e);
            // A timeout is detected only by the exception's text and only logged; it still yields
            // "0" and the same dialog.
            if (e.toString().contains("java.net.SocketTimeoutException")) {
                AppLog.logDebug("SocketTimeoutException");
            }
            ((Activity) context).runOnUiThread(new ShowSlowConnectionDialogGetIo(this, context));
            response = "0";
        }
        return response;
    }

    /**
     * POSTs an empty JSON-typed body, with params in the query string and a bearer header. Results
     * and failures are handled as in getResponse.
     */
    public String postResponse(Context context, String url, String params, String token) {
        String response;
        try {
            RequestBody body = RequestBody.create(MediaType.parse("application/json"), "");
            Request.Builder builder = new Request.Builder();
            builder.url(url + "?" + params);
            builder.post(body);
            builder.addHeader("authorization", "Bearer " + token);
            Request request = builder.build();
            response = client.newCall(request).execute().body().string();
            AppLog.logDebug("Response POST: " + url + " : loginResponse : " + response);
        } catch (UnknownHostException e) {
            AppLog.logDebug("UnknownHostException");
            Crashlytics.logException(e);
            e.printStackTrace();
            ((Activity) context).runOnUiThread(new ShowSlowConnectionDialogPost(this, context));
            response = "0";
        } catch (IOException e) {
            Crashlytics.logException(e);
            e.printStackTrace();
            if (e.toString().contains("java.net.SocketTimeoutException")) {
                AppLog.logDebug("SocketTimeoutException");
            }
            ((Activity) context).runOnUiThread(new ShowSlowConnectionDialogPostIo(this, context));
            response = "0";
        }
        return response;
    }

    /**
     * POSTs json as the request body to url unchanged, with an application/json content type and
     * no authorization header.
     */
    public String simplePostResponse(Context context, String url, String json) {
        String response;
        try {
            RequestBody body = RequestBody.create(MediaType.parse("application/json"), json);
            Request.Builder builder = new Request.Builder();
            builder.url(url);
            builder.post(body);
            Request request = builder.build();
            response = client.newCall(request).execute().body().string();
            AppLog.logDebug("Simple POST Response : " + url + " : loginResponse :" + response);
        } catch (UnknownHostException e) {
            AppLog.logDebug("UnknownHostException");
            Crashlytics.logException(e);
            ((Activity) context).runOnUiThread(new ShowSlowConnectionDialogSimplePost(this, context));
            e.printStackTrace();
            response = "0";
        } catch (IOException e) {
            Crashlytics.logException(e);
            e.printStackTrace();
            if (e.toString().contains("java.net.SocketTimeoutException")) {
                AppLog.logDebug("SocketTimeoutException");
            }
            ((Activity) context).runOnUiThread(new ShowSlowConnectionDialogSimplePostIo(this, context));
            response = "0";
        }
        return response;
    }

    /**
     * Plain GET of url with no query string appended and no headers.
     */
    public String getResponseNoParams(Context context, String url) {
        String response;
        try {
            Request.Builder builder = new Request.Builder();
            builder.url(url);
            builder.get();
            Request request = builder.build();
            response = client.newCall(request).execute().body().string();
            AppLog.logDebug("Response Get :" + response);
        } catch (UnknownHostException e) {
            AppLog.logDebug("UnknownHostException");
            Crashlytics.logException(e);
            ((Activity) context).runOnUiThread(new ShowSlowConnectionDialogGetNoParams(this, context));
            e.printStackTrace();
            response = "0";
        } catch (IOException e) {
            AppLog.logDebug("getResponse :" + e.toString());
            Crashlytics.logException(e);
            if (e.toString().contains("java.net.SocketTimeoutException")) {
                AppLog.logDebug("SocketTimeoutException");
            }
            ((Activity) context).runOnUiThread(new ShowSlowConnectionDialogGetNoParamsIo(this, context));
            response = "0";
        }
        return response;
    }

    /**
     * POSTs an empty form body, so the request carries a form-urlencoded content type and
     * zero-length content along with the bearer header.
     */
    public String postResponseUrlAndToken(Context context, String url, String token) {
        String response;
        try {
            // empty form body
            FormBody emptyForm = new FormBody.Builder().build();
            Request.Builder builder = new Request.Builder();
            builder.url(url);
            builder.post(emptyForm);
            builder.addHeader("authorization", "Bearer " + token);
            Request request = builder.build();
            response = client.newCall(request).execute().body().string();
            AppLog.logDebug("Response Post :" + response);
        } catch (UnknownHostException e) {
            AppLog.logDebug("postResponse : " + e.toString());
            Crashlytics.logException(e);
            AppLog.logDebug("UnknownHostException");
            ((Activity) context).runOnUiThread(new ShowSlowConnectionDialogUrlAndToken(this, context));
            e.printStackTrace();
            response = "0";
        } catch (IOException e) {
            AppLog.logDebug("postResponse : " + e.toString());
            Crashlytics.logException(e);
            if (e.toString().contains("java.net.SocketTimeoutException")) {
                AppLog.logDebug("SocketTimeoutException");
            }
            ((Activity) context).runOnUiThread(new ShowSlowConnectionDialogUrlAndTokenIo(this, context));
            response = "0";
        }
        return response;
    }

    /**
     * Builds and shows a non-cancelable dialog, so the back key or an outside tap cannot close it.
     * Its OK button dismisses it and finishes the Activity behind the context. It must run on the
     * UI thread, which is why every failure path posts it through runOnUiThread.
     */
    public AlertDialog.Builder showSlowConnectionDialog(final Context context){
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setIcon(R.drawable.divyabharat);
        builder.setTitle(R.string.app_name);
        builder.setCancelable(false);
        builder.setMessage(R.string.internet_connection_slow);
        builder.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                dialog.dismiss();
                ((Activity) context).finish();
            }
        });
        builder.show();
        return builder;
    }

}
