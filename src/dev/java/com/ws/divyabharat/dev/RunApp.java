package com.ws.divyabharat.dev;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ws.divyabharat.AppDriver;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import stubserver.StubServer;

/**
 * The start: launches the app's launcher activity in Robolectric (this app's Android host), as a
 * user's device would, against the stand-in server (see {@link AppDriver} for the host's part),
 * and after the start and after each step prints the screen (activity, toast, view tree with ids
 * and texts, the dialogs and popup windows that show) and writes a screenshot.
 *
 * Steps, in order: {@code tap:ID} taps the view with that id (a shown popup window or dialog first,
 * then the screen; {@code android:button1} is a dialog's positive button), {@code tapText:TEXT} taps
 * the row or control showing that text ({@code _} for a space), {@code type:ID=text} types into
 * a view, {@code select:ID=TEXT} picks a spinner's item, {@code back} presses back, {@code wait:MS}
 * moves the host's clock on by MS.
 * Run: {@code mvn -q test-compile exec:java@run-app -Dapp.steps="tap:btnGuest"} (the steps may also
 * be given as program arguments).
 */
public class RunApp {

    /**
     * Each argument becomes one step: they are joined with spaces here and split on whitespace
     * again in start(). So a step's text cannot hold a space, and only tapText and select turn "_"
     * back into one.
     */
    public static void main(String[] args) {
        if (args.length > 0) {
            // The test class runs in Robolectric's own class loader: hand the steps on as a property.
            System.setProperty("app.steps", String.join(" ", args));
        }
        // Running Launch through JUnit lets RobolectricTestRunner build the Android host around
        // it. Failure traces go to stderr before the verdict line.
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
        /**
         * Screenshot counter for this run. The start screen is shot 0 and each printed step takes
         * the next number.
         */
        private int shot;

        @Test
        public void start() throws Exception {
            StubServer server = StubServer.start();
            System.out.println("stand-in server: " + server.baseUrl());
            // The host plays whatever media the app gives it, as a one-minute track.
            ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 0));
            AppDriver driver = new AppDriver(server);
            driver.runServices = true;
            driver.launch();
            print(driver, "start");
            String steps = System.getProperty("app.steps", "").trim();
            // The empty check is needed because "".split would give one empty step, which would
            // fail as an unknown step.
            for (String step : steps.isEmpty() ? new String[0] : steps.split("\\s+")) {
                if (step.equals("back")) {
                    driver.back();
                } else if (step.startsWith("wait:")) {
                    // A non-numeric MS throws NumberFormatException and fails the run. settle()
                    // follows so the driver catches up with whatever the moved clock released.
                    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(Long.parseLong(step.substring(5))));
                    driver.settle();
                } else if (step.startsWith("tap:")) {
                    driver.tap(step.substring(4));
                } else if (step.startsWith("tapText:")) {
                    driver.tapText(step.substring(8).replace('_', ' '));
                } else if (step.startsWith("type:")) {
                    // The limit of 2 keeps any later "=" in the text, so "type:q=a=b" types "a=b".
                    // A step with no "=" gives one element, and kv[1] throws.
                    String[] kv = step.substring(5).split("=", 2);
                    driver.type(kv[0], kv[1]);
                } else if (step.startsWith("select:")) {
                    // As a user picks: open the spinner's list, tap the item.
                    String[] kv = step.substring(7).split("=", 2);
                    // tap returns a value that takes tapText, so the spinner is opened and its
                    // item tapped in one chain.
                    driver.tap(kv[0]).tapText(kv[1].replace('_', ' '));
                } else {
                    // An unknown step ends the run with exit code 1. Screens for the steps before
                    // it have already been printed.
                    throw new IllegalArgumentException("unknown step " + step);
                }
                print(driver, step);
            }
            server.stop();
        }

        private void print(AppDriver driver, String after) throws Exception {
            // Once the app has closed there is nothing to draw, so no screenshot is written and
            // the counter does not move.
            if (driver.finished()) {
                System.out.println("== after " + after + ": the app has closed");
                return;
            }
            Activity top = driver.top();
            System.out.println("== after " + after + ": " + top.getClass().getName());
            if (ShadowToast.getLatestToast() != null) {
                System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
            }
            View decor = top.getWindow().getDecorView();
            // Fixed 720 x 1280 screen. Measure and layout are done here by hand because no real
            // frame runs.
            int w = 720, h = 1280;
            decor.measure(View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.EXACTLY));
            decor.layout(0, 0, w, h);
            dump(decor, "");
            Bitmap b = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            // The first draw starts the screen's layout animations, whose clock only a real frame
            // moves: end them, then draw what they end on.
            decor.draw(new Canvas(b));
            endAnimations(decor);
            // The same bitmap is drawn again, so the second draw covers the first.
            decor.draw(new Canvas(b));
            for (Dialog dialog : ShadowDialog.getShownDialogs()) {
                if (dialog.isShowing()) {
                    overlay("dialog", dialog.getWindow().getDecorView(), b);
                }
            }
            if (driver.shownPopup() != null) {
                overlay("popup", driver.shownPopup().getContentView().getRootView(), b);
            }
            // "target/app.png" becomes "target/app-0.png", then "target/app-1.png", and so on.
            // Every ".png" in the path is replaced.
            File out = new File(System.getProperty("app.screenshot", "target/app.png").replace(".png", "-" + shot++ + ".png"));
            try (FileOutputStream fos = new FileOutputStream(out)) {
                b.compress(Bitmap.CompressFormat.PNG, 100, fos);
            }
            System.out.println("screenshot: " + out.getAbsolutePath());
        }

        /** Prints a dialog or popup window and draws it over the screenshot, dimming the screen. */
        private static void overlay(String kind, View d, Bitmap b) {
            // Draws onto the screenshot bitmap in place, after the screen itself.
            int w = b.getWidth(), h = b.getHeight();
            // The window is exactly 5/6 of the width and at most 3/4 of the height. On 720 x 1280
            // that is 600 wide and up to 960 high.
            d.measure(View.MeasureSpec.makeMeasureSpec(w * 5 / 6, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(h * 3 / 4, View.MeasureSpec.AT_MOST));
            d.layout(0, 0, d.getMeasuredWidth(), d.getMeasuredHeight());
            System.out.println("-- " + kind + ":");
            dump(d, "  ");
            Canvas c = new Canvas(b);
            // Half-opaque black dims everything drawn so far. Each further dialog dims the picture
            // again.
            c.drawARGB(0x80, 0, 0, 0);
            // Centres the window, for example (720 - 600) / 2 = 60 from the left.
            c.translate((w - d.getMeasuredWidth()) / 2f, (h - d.getMeasuredHeight()) / 2f);
            d.draw(c);
        }

        private static void dump(View v, String indent) {
            // Invisible and gone views are skipped together with their whole subtree.
            if (v.getVisibility() != View.VISIBLE) {
                return;
            }
            // NO_ID is -1, so every negative id prints without a name.
            String id = v.getId() == View.NO_ID || v.getId() < 0 ? "" : " #" + name(v);
            String text = v instanceof TextView ? " \"" + ((TextView) v).getText() + "\"" : "";
            // A content description is shown only for views that are not TextViews, since those
            // already print their text.
            String word = v.getContentDescription() != null && !(v instanceof TextView) ? " [" + v.getContentDescription() + "]" : "";
            System.out.println(indent + v.getClass().getSimpleName() + id + text + word);
            if (v instanceof ViewGroup) {
                ViewGroup g = (ViewGroup) v;
                for (int i = 0; i < g.getChildCount(); i++) {
                    dump(g.getChildAt(i), indent + "  ");
                }
            }
        }

        /**
         * clearAnimation is applied to every view in the tree, depth first.
         */
        private static void endAnimations(View v) {
            v.clearAnimation();
            if (v instanceof ViewGroup) {
                for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                    endAnimations(((ViewGroup) v).getChildAt(i));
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
