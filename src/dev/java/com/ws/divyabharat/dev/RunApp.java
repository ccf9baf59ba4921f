package com.ws.divyabharat.dev;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayDeque;
import java.util.Deque;

import stubserver.AppRouting;
import stubserver.StubServer;

/**
 * The start: launches the app's launcher activity in Robolectric (this app's Android host), as a
 * user's device would, and prints what the screen shows. The host's part only: it starts the
 * stand-in server, points the app's HTTP at it, grants the runtime permissions a user would grant,
 * follows the activities the app starts, and after each step prints the screen (activity, view tree
 * with ids and texts, the dialog if one shows) and writes a screenshot.
 *
 * Steps (program arguments, in order): {@code tap:ID} taps the view with that id (a shown dialog
 * first, then the screen; {@code android:button1} is a dialog's positive button),
 * {@code type:ID=text} types into a view, {@code back} presses back, {@code wait:MS} waits.
 * Run: {@code mvn -q test-compile exec:java@run-app -Dapp.steps="tap:btnGuest wait:500"} (the steps
 * may also be given as program arguments).
 */
public class RunApp {
    static String[] steps = new String[0];

    public static void main(String[] args) {
        String given = System.getProperty("app.steps", "").trim();
        steps = args.length > 0 || given.isEmpty() ? args : given.split("\\s+");
        Result r = new JUnitCore().run(Launch.class);
        for (Failure f : r.getFailures()) {
            System.err.println(f.getTrace());
        }
        System.out.println(r.wasSuccessful() ? "app run OK" : "app run FAILED");
        // Robolectric leaves non-daemon threads behind: end the JVM here.
        System.exit(r.wasSuccessful() ? 0 : 1);
    }

    @RunWith(RobolectricTestRunner.class)
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public static class Launch {
        private final Deque<ActivityController<? extends Activity>> stack = new ArrayDeque<>();
        private int shot;

        @Test
        public void start() throws Exception {
            Application app = RuntimeEnvironment.getApplication();
            StubServer server = StubServer.start();
            AppRouting.pointAppAt(server);
            System.out.println("stand-in server: " + server.baseUrl());
            shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE);
            Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
            launch(launch);
            settle();
            print("start");
            for (String step : steps) {
                perform(step);
                settle();
                print(step);
            }
        }

        private void launch(Intent intent) throws ClassNotFoundException {
            Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            stack.push(Robolectric.buildActivity(cls, intent).setup());
        }

        /** Runs the main looper and the app's background work until nothing changes for a while. */
        private void settle() throws Exception {
            int quiet = 0;
            for (int i = 0; i < 400 && quiet < 5; i++) {
                shadowOf(Looper.getMainLooper()).idle();
                boolean moved = followActivities();
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idle();
                quiet = moved || !shadowOf(Looper.getMainLooper()).isIdle() ? 0 : quiet + 1;
            }
        }

        private boolean followActivities() throws Exception {
            boolean moved = false;
            Activity top = stack.isEmpty() ? null : stack.peek().get();
            Intent next = top == null ? null : shadowOf(top).getNextStartedActivity();
            if (next == null) {
                next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            }
            if (next != null && next.getComponent() != null
                    && next.getComponent().getPackageName().equals(RuntimeEnvironment.getApplication().getPackageName())) {
                launch(next);
                moved = true;
            } else if (next != null) {
                System.out.println("intent for another app: " + next);
            }
            while (!stack.isEmpty() && stack.peek().get().isFinishing()) {
                stack.pop().pause().stop().destroy();
                if (!stack.isEmpty()) {
                    stack.peek().restart().resume();
                }
                moved = true;
            }
            return moved;
        }

        private void perform(String step) throws Exception {
            Activity top = stack.peek().get();
            Dialog dialog = shownDialog();
            if (step.equals("back")) {
                if (dialog != null) {
                    dialog.onBackPressed();
                } else {
                    top.onBackPressed();
                }
            } else if (step.startsWith("wait:")) {
                long end = System.currentTimeMillis() + Long.parseLong(step.substring(5));
                while (System.currentTimeMillis() < end) {
                    settle();
                }
            } else if (step.startsWith("tap:")) {
                find(top, dialog, step.substring(4)).performClick();
            } else if (step.startsWith("type:")) {
                String[] kv = step.substring(5).split("=", 2);
                ((TextView) find(top, dialog, kv[0])).setText(kv[1]);
            } else {
                throw new IllegalArgumentException("unknown step " + step);
            }
        }

        private static View find(Activity top, Dialog dialog, String name) {
            int id = name.startsWith("android:")
                    ? top.getResources().getIdentifier(name.substring(8), "id", "android")
                    : top.getResources().getIdentifier(name, "id", top.getPackageName());
            View v = dialog != null ? dialog.findViewById(id) : null;
            if (v == null) {
                v = top.findViewById(id);
            }
            if (v == null) {
                throw new IllegalStateException("no view with id " + name + " on screen");
            }
            return v;
        }

        private static Dialog shownDialog() {
            Dialog d = ShadowDialog.getLatestDialog();
            return d != null && d.isShowing() ? d : null;
        }

        private void print(String after) throws Exception {
            Activity top = stack.peek().get();
            System.out.println("== after " + after + ": " + top.getClass().getName());
            View decor = top.getWindow().getDecorView();
            int w = 720, h = 1280;
            decor.measure(View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.EXACTLY));
            decor.layout(0, 0, w, h);
            dump(decor, "");
            Bitmap b = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            decor.draw(new Canvas(b));
            Dialog dialog = shownDialog();
            if (dialog != null) {
                View d = dialog.getWindow().getDecorView();
                System.out.println("-- dialog:");
                dump(d, "  ");
                d.measure(View.MeasureSpec.makeMeasureSpec(w * 5 / 6, View.MeasureSpec.EXACTLY),
                        View.MeasureSpec.makeMeasureSpec(h / 2, View.MeasureSpec.AT_MOST));
                d.layout(0, 0, d.getMeasuredWidth(), d.getMeasuredHeight());
                Canvas c = new Canvas(b);
                c.drawARGB(0x80, 0, 0, 0);
                c.translate((w - d.getMeasuredWidth()) / 2f, (h - d.getMeasuredHeight()) / 2f);
                d.draw(c);
            }
            File out = new File(System.getProperty("app.screenshot", "target/app.png").replace(".png", "-" + shot++ + ".png"));
            try (FileOutputStream fos = new FileOutputStream(out)) {
                b.compress(Bitmap.CompressFormat.PNG, 100, fos);
            }
            System.out.println("screenshot: " + out.getAbsolutePath());
        }

        private static void dump(View v, String indent) {
            if (v.getVisibility() != View.VISIBLE) {
                return;
            }
            String id = v.getId() == View.NO_ID || v.getId() < 0 ? "" : " #" + name(v);
            String text = v instanceof TextView ? " \"" + ((TextView) v).getText() + "\"" : "";
            System.out.println(indent + v.getClass().getSimpleName() + id + text);
            if (v instanceof ViewGroup) {
                ViewGroup g = (ViewGroup) v;
                for (int i = 0; i < g.getChildCount(); i++) {
                    dump(g.getChildAt(i), indent + "  ");
                }
            }
        }

        private static String name(View v) {
            try {
                return v.getResources().getResourceEntryName(v.getId());
            } catch (RuntimeException e) {
                return String.valueOf(v.getId());
            }
        }
    }
}
