package app.network;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;

import app.util.AppLog;

import com.crashlytics.android.Crashlytics;
import com.ws.divyabharat.R;

import h.c0;
import h.d0;
import h.t;
import h.y;
import h.z;

import java.io.IOException;
import java.net.UnknownHostException;
import java.security.GeneralSecurityException;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

/**
 * Shared HTTP client; every request method returns the body text, or "0" after showing the
 * slow-connection dialog on failure.
 */
@SuppressWarnings("WeakerAccess")
public class ApiClient {

    /**
     * Lazily created and not synchronized, so concurrent first calls can each build a client.
     */
    public static ApiClient instance = null;
    public z client;
    /**
     * Static initializer order matters: this must be set before sslContext, which reads it during
     * class init.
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
            throw new RuntimeException(e);
        }
    }

    public ApiClient() {
        try {
            z.a_2 builder = new z.a_2();
            // three ten-minute timeouts
            builder.u = h.j0.b_2.a("timeout", 10L, TimeUnit.MINUTES);
            builder.w = h.j0.b_2.a("timeout", 10L, TimeUnit.MINUTES);
            builder.v = h.j0.b_2.a("timeout", 10L, TimeUnit.MINUTES);
            // Assumes the first default trust manager is an X509TrustManager; otherwise the cast
            // throws, is caught below, and client stays null.
            X509TrustManager trustManager = (X509TrustManager) trustManagers[0];
            // The static sslSocketFactory is already set here, because static initializers finish
            // before any constructor runs.
            builder.n = sslSocketFactory;
            builder.t = h.j0.h.f_2.a.a(trustManager);
            builder.o_2 = trustManager;
            // If any step above throws, client stays null and every later request fails with a
            // NullPointerException that the IO catches do not handle.
            client = new z(builder);

        } catch (Exception e) {
            Crashlytics.logException(e);
            e.printStackTrace();
        }
    }

    /**
     * Must come after trustManagers in source order, since static fields initialize top to bottom.
     */
    public static final SSLContext sslContext = createSSLContext();

    private static SSLContext createSSLContext() {
        try {
            // Initialized with the platform default trust managers, so certificate checks follow
            // the system store.
            SSLContext mysslContext = SSLContext.getInstance("SSL");
            mysslContext.init(null, trustManagers, new java.security.SecureRandom());
            return mysslContext;
        }
        catch (NoSuchAlgorithmException | KeyManagementException e) {
            Crashlytics.logException(e);
            throw new RuntimeException(e);
        }
    }

    // Socket factory backed by the trust managers above
    public static final SSLSocketFactory sslSocketFactory = sslContext.getSocketFactory();

    public static ApiClient getInstance(){
        if(instance == null) {
            instance = new ApiClient();
        }
        return instance;
    }

    public String getResponse(Context context, String url, String params, String token) {
        String response;
        try {
            c0.a_2 builder = new c0.a_2();
            // params is appended verbatim, so the caller must already have URL-encoded it; an
            // empty params still leaves a trailing "?".
            builder.b(url + "?" + params);
            builder.a("GET", (d0) null);
            builder.a("authorization", "Bearer " + token);
            builder.a("content-type", "application/json");
            c0 request = builder.a();
            // Only UnknownHostException and IOException are caught, so a runtime error here
            // reaches the AsyncTask.
            response = client.a(request).f().h.h();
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
            // Timeouts are only logged; the caller still gets "0", never the
            // "SocketTimeoutException" text that the task checks for.
            if (e.toString().contains("java.net.SocketTimeoutException")) {
                AppLog.logDebug("SocketTimeoutException");
            }
            ((Activity) context).runOnUiThread(new ShowSlowConnectionDialogGetIo(this, context));
            response = "0";
        }
        return response;
    }

    public String postResponse(Context context, String url, String params, String token) {
        String response;
        try {
            // The body is always empty; all data travels in the query string.
            d0 body = d0.a(y.a_2.b("application/json"), "");
            c0.a_2 builder = new c0.a_2();
            builder.b(url + "?" + params);
            builder.a(body);
            builder.a("authorization", "Bearer " + token);
            c0 request = builder.a();
            response = client.a(request).f().h.h();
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

    public String simplePostResponse(Context context, String url, String json) {
        String response;
        try {
            // The JSON string is sent as-is, and no auth header is added.
            d0 body = d0.a(y.a_2.b("application/json"), json);
            c0.a_2 builder = new c0.a_2();
            builder.b(url);
            builder.a(body);
            c0 request = builder.a();
            response = client.a(request).f().h.h();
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

    public String getResponseNoParams(Context context, String url) {
        String response;
        try {
            c0.a_2 builder = new c0.a_2();
            builder.b(url);
            builder.a("GET", (d0) null);
            c0 request = builder.a();
            response = client.a(request).f().h.h();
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

    public String getResponseUrlAndToken(Context context, String url, String token) {
        String response;
        try {
            ArrayList<String> names = new ArrayList<>();
            ArrayList<String> values = new ArrayList<>();
            // empty form body
            t emptyForm = new t(names, values);
            c0.a_2 builder = new c0.a_2();
            builder.b(url);
            builder.a(emptyForm);
            builder.a("authorization", "Bearer " + token);
            c0 request = builder.a();
            response = client.a(request).f().h.h();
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
     * Non-cancelable alert whose OK button closes the calling Activity; context must be an
     * Activity or the cast fails on click.
     */
    public b.b.a.f_2.a_2 showSlowConnectionDialog(final Context context){
        b.b.a.f_2.a_2 builder = new b.b.a.f_2.a_2(context);
        builder.a.c = R.drawable.divyabharat;
        builder.b(com.downloader.R.string.app_name);
        // Back press and outside taps cannot dismiss the dialog, so OK is the only way out.
        builder.a.m = false;
        builder.a(R.string.internet_connection_slow);
        builder.a(R.string.ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                dialog.dismiss();
                ((Activity) context).finish();
            }
        });
        // Shows the dialog immediately; the returned builder is just for chaining.
        builder.b();
        return builder;
    }

}
