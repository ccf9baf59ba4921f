package com.ws.divyabharat;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.app.Dialog;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.PopupWindow;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Deque;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import app.database.DatabaseHelper;
import app.util.PrefsManager;
import stubserver.AppRouting;
import stubserver.StubServer;

/**
 * The host's part of a run, shared by the tests and the runner: a device with an id and the runtime
 * permissions a user grants, the app's HTTP pointed at the stand-in server, the activities the app
 * starts followed like a task stack, and the main looper and the app's background work run until
 * the screen settles.
 */
public class AppDriver {
    /**
     * The top of the stack is peek(). start pushes, and followActivities pops finishing screens.
     */
    private final Deque<ActivityController<? extends Activity>> stack = new ArrayDeque<>();
    public final Application app = RuntimeEnvironment.getApplication();
    /** Whether the services the app starts and stops are run, as the system does (the runner's choice). */
    public boolean runServices;
    private final Map<String, ServiceController<? extends Service>> services = new HashMap<>();
    /**
     * Each start gets a new, rising startId, as onStartCommand receives on a device.
     */
    private int startId;
    /** Intents the app sent to other apps (browser, store, share sheet, settings), in order. */
    public final List<Intent> started = new ArrayList<>();

    public AppDriver(StubServer server) {
        // Statics outlive one Robolectric application: each run starts on its own database file.
        DatabaseHelper.instance = null;
        DatabaseHelper.database = null;
        // Both statics are nulled first so that initialize opens a fresh database rather than
        // reusing the last one.
        DatabaseHelper.initialize(app);
        PrefsManager.instance = null;
        PrefsManager.preferences = null;
        // This is done before any activity starts, so the very first request goes to the server.
        AppRouting.pointAppAt(server);
        // The device's own id, as a phone has one (Robolectric leaves it unset).
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "5eed0000c0ffee01");
        // The permissions are granted up front so screens do not stop at a request. A test that
        // wants a refusal denies them afterwards.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE);
    }

    /** Starts the launcher activity, as the home screen does. */
    public AppDriver launch() throws Exception {
        return start(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
    }

    public AppDriver start(Intent intent) throws Exception {
        // The intent must name its component. A null component throws here.
        Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        stack.push(Robolectric.buildActivity(cls, intent).setup());
        return settle();
    }

    public Activity top() {
        // This is only valid while a screen is on the stack. Once the last one finishes, peek() is
        // null.
        return stack.peek().get();
    }

    /**
     * Answers the screen's last permission request as a user who refused for good does: every
     * permission denied at once, no rationale due. Returns whether the screen then asked again.
     */
    public boolean refuseLastRequest(Activity screen) throws Exception {
        ShadowActivity.PermissionsRequest request = shadowOf(screen).getLastRequestedPermission();
        // One result per requested permission, in the same order, as onRequestPermissionsResult
        // expects.
        int[] denied = new int[request.requestedPermissions.length];
        Arrays.fill(denied, PackageManager.PERMISSION_DENIED);
        screen.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, denied);
        settle();
        // The request objects are compared by identity: a new object means the screen asked again.
        return shadowOf(screen).getLastRequestedPermission() != request;
    }

    /** Runs the main looper and the app's background work until nothing changes for a while. */
    public AppDriver settle() throws Exception {
        // Settling takes up to 600 rounds of at least 30 ms each, about 18 s. It stops after 5
        // quiet rounds in a row, about 150 ms. A quiet round has no activity or service change, an
        // idle looper after the sleep, and no AsyncTask worker busy.
        int quiet = 0;
        for (int i = 0; i < 600 && quiet < 5; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            // Using | rather than || means services are still followed in a round where an
            // activity moved.
            boolean moved = followActivities() | (runServices && followServices());
            // The sleep gives background threads time to post their results before the second
            // idle.
            Thread.sleep(30);
            shadowOf(Looper.getMainLooper()).idle();
            quiet = moved || !shadowOf(Looper.getMainLooper()).isIdle() || tasksRunning() ? 0 : quiet + 1;
        }
        return this;
    }

    private boolean followServices() throws Exception {
        boolean moved = false;
        // All pending starts are drained in one call. moved is set once for each start handled.
        for (Intent start; (start = shadowOf(app).getNextStartedService()) != null; moved = true) {
            String name = start.getComponent().getClassName();
            ServiceController<? extends Service> service = services.get(name);
            if (service == null) {
                // One instance is kept per service class, as the system does. Later starts only
                // deliver another onStartCommand.
                service = Robolectric.buildService(Class.forName(name).asSubclass(Service.class), start).create();
                services.put(name, service);
            }
            service.withIntent(start).startCommand(0, ++startId);
        }
        for (Intent stop; (stop = shadowOf(app).getNextStoppedService()) != null; moved = true) {
            // Stopping a service that is not running is ignored.
            ServiceController<? extends Service> service = services.remove(stop.getComponent().getClassName());
            if (service != null) {
                service.destroy();
            }
        }
        // stopSelf does not appear among stopped services, so each running service is checked for
        // it.
        for (Iterator<ServiceController<? extends Service>> it = services.values().iterator(); it.hasNext(); ) {
            ServiceController<? extends Service> service = it.next();
            if (shadowOf(service.get()).isStoppedBySelf()) {
                it.remove();
                service.destroy();
                moved = true;
            }
        }
        // setServices replaces the whole list, so it is rebuilt from every service still running.
        if (moved) {
            // The system lists the services it runs (ActivityManager.getRunningServices), as a device does.
            List<ActivityManager.RunningServiceInfo> running = new ArrayList<>();
            for (ServiceController<? extends Service> service : services.values()) {
                ActivityManager.RunningServiceInfo info = new ActivityManager.RunningServiceInfo();
                info.service = new ComponentName(app, service.get().getClass());
                info.process = app.getApplicationInfo().processName;
                info.started = true;
                running.add(info);
            }
            shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setServices(running);
        }
        return moved;
    }

    /** An AsyncTask worker that is not parked waiting for work is running one (a request, a sync). */
    private static boolean tasksRunning() {
        for (Thread t : Thread.getAllStackTraces().keySet()) {
            // AsyncTask names its pool threads "AsyncTask #n". An idle worker parks in WAITING or
            // TIMED_WAITING, so any other state counts as busy.
            if (t.getName().startsWith("AsyncTask #") && t.getState() != Thread.State.WAITING
                    && t.getState() != Thread.State.TIMED_WAITING) {
                return true;
            }
        }
        return false;
    }

    private boolean followActivities() throws Exception {
        boolean moved = false;
        // Starts from the top screen are checked before those from the application context. Only
        // one intent is taken per call, and the rest go in later rounds.
        Intent next = stack.isEmpty() ? null : shadowOf(top()).getNextStartedActivity();
        if (next == null) {
            next = shadowOf(app).getNextStartedActivity();
        }
        // Only this app's activities are built. Other intents, with no component or another
        // package, are recorded in started.
        if (next != null && next.getComponent() != null && next.getComponent().getPackageName().equals(app.getPackageName())) {
            // A finishing top is not stopped here. The loop below pops it.
            if (!top().isFinishing()) {
                // The screen underneath goes to the background, as on a device.
                stack.peek().pause().stop();
            }
            Class<? extends Activity> cls = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
            stack.push(Robolectric.buildActivity(cls, next).setup());
            moved = true;
        } else if (next != null) {
            started.add(next);
        }
        // Every finishing screen is popped. The one beneath goes through onRestart and onStart
        // before resuming, as after back on a device.
        while (!stack.isEmpty() && top().isFinishing()) {
            stack.pop().pause().stop().destroy();
            if (!stack.isEmpty()) {
                stack.peek().restart().resume();
            }
            moved = true;
        }
        return moved;
    }

    public boolean finished() {
        return stack.isEmpty();
    }

    /** The dialog on top: the last one shown that still shows. */
    public static Dialog shownDialog() {
        // Dismissed dialogs stay in this list in show order, so the search runs from the newest
        // and skips any that no longer show.
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--) {
            if (shown.get(i).isShowing()) {
                return shown.get(i);
            }
        }
        return null;
    }

    /** The popup window on top (a row's menu, a spinner's list), if one still shows. */
    public PopupWindow shownPopup() {
        PopupWindow popup = shadowOf(app).getLatestPopupWindow();
        return popup != null && popup.isShowing() ? popup : null;
    }

    /** Where a tap looks, in order: a showing popup window, the dialog on top, the screen. */
    private List<View> layers() {
        List<View> layers = new ArrayList<>();
        // A popup sits above a dialog, which sits above the screen.
        if (shownPopup() != null) {
            layers.add(shownPopup().getContentView());
        }
        if (shownDialog() != null) {
            layers.add(shownDialog().getWindow().getDecorView());
        }
        layers.add(top().getWindow().getDecorView());
        return layers;
    }

    /** The view with that id: in a showing popup or dialog first, then on the screen ("android:button1" for a dialog's button). */
    public View find(String name) {
        Activity top = top();
        // "android:" is 8 characters, so "android:button2" looks up "button2" in the android
        // package.
        int id = name.startsWith("android:")
                ? top.getResources().getIdentifier(name.substring(8), "id", "android")
                : top.getResources().getIdentifier(name, "id", top.getPackageName());
        for (View layer : layers()) {
            // The first layer that has the id wins, so a dialog's view is found before the
            // screen's view with the same id.
            if (layer.findViewById(id) != null) {
                return layer.findViewById(id);
            }
        }
        throw new IllegalStateException("no view with id " + name + " on screen");
    }

    public AppDriver tap(String id) throws Exception {
        find(id).performClick();
        return settle();
    }

    /** Taps the shown row or control whose text is this (lists and drawer rows have no ids). */
    public AppDriver tapText(String text) throws Exception {
        View view = null;
        for (Iterator<View> it = layers().iterator(); view == null && it.hasNext(); ) {
            view = withText(it.next(), text);
        }
        if (view == null) {
            throw new IllegalStateException("no view with text " + text + " on screen");
        }
        // A row inside an AdapterView reacts through the list's item click, not its own click, so
        // the walk climbs to that list.
        for (View child = view; child.getParent() instanceof View; child = (View) child.getParent()) {
            if (child.getParent() instanceof AdapterView) {
                AdapterView<?> list = (AdapterView<?>) child.getParent();
                int position = list.getPositionForView(child);
                list.performItemClick(child, position, list.getItemIdAtPosition(position));
                return settle();
            }
        }
        // Otherwise the tap climbs to the nearest clickable ancestor, since text often sits inside
        // the clickable layout.
        while (!view.isClickable() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        view.performClick();
        return settle();
    }

    private static View withText(View v, String text) {
        // Hidden subtrees are skipped, whether GONE or INVISIBLE, so only shown text is tapped.
        if (v.getVisibility() != View.VISIBLE) {
            return null;
        }
        // contentEquals also matches a styled CharSequence from getText.
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = withText(((ViewGroup) v).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    public AppDriver type(String id, String text) throws Exception {
        ((TextView) find(id)).setText(text);
        return settle();
    }

    public AppDriver back() throws Exception {
        // Back closes one layer per call: a popup first, then a dialog, then the screen.
        Dialog dialog = shownDialog();
        if (shownPopup() != null) {
            shownPopup().dismiss();
        } else if (dialog != null) {
            dialog.onBackPressed();
        } else {
            top().onBackPressed();
        }
        return settle();
    }
}
