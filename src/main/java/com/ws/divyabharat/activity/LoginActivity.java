/*
 * Registers the user with the backend, either by a typed username or as a guest, and sends the
 * stored device id and a Firebase messaging token along. On creation it loads the background image
 * from assets, reads the device id from preferences and, when a network is available, subscribes
 * to a messaging topic and fetches the token. Both buttons check connectivity and then call
 * saveUserProfile, which serializes a request with Gson and posts it through ApiRequestTask.
 * LoginResultCallback receives the response. Back presses ask for confirmation before exiting.
 */
package com.ws.divyabharat.activity;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.gson.Gson;

import app.shared.core.listener.ExitListener;
import app.listeners.LoginDialogCancelListener;
import app.listeners.LoginResultCallback;
import app.model.SaveProfileRequest;
import app.model.SaveProfileResponse;
import app.network.ApiRequestTask;
import app.util.AppLog;
import app.util.NetworkHelper;
import app.util.PrefsManager;

import com.crashlytics.android.Crashlytics;
import com.google.firebase.FirebaseApp;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.messaging.FirebaseMessaging;
import com.ws.divyabharat.R;

import java.io.IOException;
import java.io.InputStream;

public class LoginActivity extends AppCompatActivity {

    public EditText usernameField, emailField, phoneField;
    public AppCompatButton signUpButton;
    public TextView guestButton;
    public Context context;
    public ConstraintLayout rootLayout;
    public ApiRequestTask profileTask;

    public NetworkHelper networkHelper;
    public String username = "", androidId = "", fcmToken = "";

    /**
     * Resolves a name to "img/<name>.jpg" inside the assets, so "bg" opens img/bg.jpg, then
     * decodes it to a bitmap and closes the stream; a missing file surfaces as IOException to the
     * caller.
     */
    public static Drawable loadAssetBackground(Context context, String fileName) throws IOException {
        AssetManager manager = context.getResources().getAssets();
        InputStream open = manager.open("img/" + fileName + ".jpg");
        Bitmap bitmap = BitmapFactory.decodeStream(open);
        open.close();
        return new BitmapDrawable(context.getResources(), bitmap);
    }

    /**
     * Returns true when the first token read is non-null, re-reading once if it came back empty;
     * otherwise reads again and returns false, so fcmToken can still be null afterwards and is
     * sent as-is.
     */
    public boolean fetchFirebaseToken() {
        FirebaseApp.initializeApp(this);
        FirebaseMessaging.getInstance().subscribeToTopic("HINDUVAANI");
        fcmToken = FirebaseInstanceId.getInstance().getToken();
        if (fcmToken != null) {
            if (fcmToken.length() == 0) {
                fcmToken = FirebaseInstanceId.getInstance().getToken();
            }
            return true;
        }
        fcmToken = FirebaseInstanceId.getInstance().getToken();
        return false;
    }

    @Override
    public void onBackPressed() {
        // Not cancelable, so the user must pick Yes or No; what each choice does lives in
        // ExitListener and LoginDialogCancelListener.
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.AlertDialogStyle);
        builder.setTitle("Are you sure for exit?");
        builder.setMessage("Click yes to exit!");
        builder.setCancelable(false);
        builder.setPositiveButton("Yes", new ExitListener(this));
        builder.setNegativeButton("No", new LoginDialogCancelListener(this));
        builder.create().show();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        context = this;
        networkHelper = new NetworkHelper();
        rootLayout = findViewById(R.id.constrain);
        usernameField = findViewById(R.id.edtUserName);
        emailField = findViewById(R.id.edtEmail);
        phoneField = findViewById(R.id.edtPhone);
        signUpButton = findViewById(R.id.btnSignUp);
        guestButton = findViewById(R.id.btnGuest);
        // This value becomes userDeviceId in the request, so it must already be stored in
        // preferences before this screen opens.
        androidId = PrefsManager.getInstance(context).getString("androidId");
        // A failed background load is reported to Crashlytics and the layout keeps its default
        // background instead of crashing.
        try {
            rootLayout.setBackground(loadAssetBackground(context, "bg"));
        } catch (IOException e) {
            Crashlytics.logException(e);
            e.printStackTrace();
        }

        // Without a network no token is fetched and fcmToken keeps its initial empty string, which
        // is later sent in the request.
        if (networkHelper.isNetworkAvailable(context)) {
            boolean isFCMTokenAvailable = fetchFirebaseToken();
            if (isFCMTokenAvailable) {
                AppLog.logDebug(new StringBuilder("Token :").append(fcmToken).toString());
            } else {
                // Second attempt after a null token; its result is ignored and fcmToken holds
                // whatever this call returned.
                fetchFirebaseToken();
            }
        } else {
            networkHelper.showInternetErrorDialog(context);
        }
        signUpButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                username = usernameField.getText().toString().trim();
                emailField.getText().toString().trim();
                phoneField.getText().toString().trim();
                // Only the username is required; an empty trimmed value sets an error on the field
                // and stops the request.
                boolean valid = true;

                if (username == null || username.equals("")) {
                    usernameField.setError("Username is required!");
                    usernameField.requestFocus();
                    valid = false;
                }
                if (valid) {
                    if (networkHelper.isNetworkAvailable(context)) {
                        // Connectivity is checked again at click time, since it may have changed
                        // since creation.
                        saveUserProfile(LoginActivity.this,
                                "https://api.appserver.example/api/UserProfiles/SaveUserProfiles", username, fcmToken);
                    } else {
                        networkHelper.showInternetErrorDialog(context);
                    }
                }
            }
        });

        guestButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (networkHelper.isNetworkAvailable(context)) {
                    // Guests are registered under the fixed name "GUEST" with the same device id
                    // and token as a named user.
                    saveUserProfile(LoginActivity.this, "https://api.appserver.example/api/UserProfiles/SaveUserProfiles", "GUEST", fcmToken);
                } else {
                    networkHelper.showInternetErrorDialog(context);
                }
            }
        });
    }

    /**
     * Fills the request from the given name and token plus the activity's device id, serializes it
     * with Gson, and runs it as a "SIMPLE_POST" whose reply is parsed as SaveProfileResponse and
     * handed to LoginResultCallback.
     */
    public static void saveUserProfile(LoginActivity loginActivity, String url, String name, String token) {
        SaveProfileRequest object = new SaveProfileRequest();
        object.userName = name;
        object.userDeviceId = loginActivity.androidId;
        object.userDeviceFcmToken = token;
        object.userDeviceType = "1";
        Gson serializer = new Gson();
        String jsonString = serializer.toJson(object);
        AppLog.logDebug(new StringBuilder("Request Body: ").append(jsonString.toString()).toString());
        LoginResultCallback loginResultCallback = new LoginResultCallback(loginActivity);
        // The task is kept in profileTask so the activity holds a reference to the running
        // request.
        loginActivity.profileTask = new ApiRequestTask(loginActivity.context, url, loginResultCallback, "SIMPLE_POST", SaveProfileResponse.class);
        loginActivity.profileTask.execute(jsonString);
    }

}
