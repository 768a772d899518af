/*
 * Runs the nested Host class through JUnit from a plain main method, so that Robolectric builds
 * the app from its manifest and the screen can be inspected without a device. Host starts a
 * StubServer, resolves and starts the launcher activity, and follows at most one activity that the
 * launcher starts in turn. It then renders that screen's decor view into a 720 by 1280 bitmap,
 * writes it as PNG, and walks the view tree printing texts. The server is stopped only at the end
 * of launch, so an exception before that point leaves it running until System.exit.
 */
package com.sellezo.android.mobile.trackor;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.FileOutputStream;
import java.io.OutputStream;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import stubserver.StubServer;

/**
 * Starts the app the way its host does, with Robolectric as the host: the server stand-in on
 * loopback, then App from the manifest and its launcher activity, resumed. It saves a picture of
 * the screen and prints where, and prints the screen's visible texts. Settings (system
 * properties): launcher.port (the stand-in's port, default 8443), launcher.screenshot (the PNG
 * file, default target/screen.png). Not a test: surefire leaves it alone.
 */
public class AppLauncher {

    public static void main(String[] args) {
        // Set before runClasses because the Robolectric runner is created and configured inside
        // that call.
        System.setProperty("robolectric.usePreinstrumentedJars", "false");
        Result result = JUnitCore.runClasses(Host.class);
        // runClasses attaches no console listener, so failures would otherwise go unreported; each
        // trace includes the stack of the throwable.
        result.getFailures().forEach(failure -> System.out.println(failure.getTrace()));
        // Exit status 0 only when every test in Host passed, 1 otherwise.
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @RunWith(RobolectricTestRunner.class)
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public static class Host {
        @Test
        public void launch() throws Exception {
            StubServer server = new StubServer(java.nio.file.Paths.get("stubs/server/data.json"), true);
            server.start(Integer.parseInt(System.getProperty("launcher.port", "8443")));
            System.out.println("Server stand-in: " + server.url() + " (type it on the login screen)");

            Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                    .setPackage(RuntimeEnvironment.getApplication().getPackageName());
            // The intent is limited to the app's own package, so only its launcher activities
            // match; get(0) takes the first and throws IndexOutOfBoundsException when the manifest
            // declares none.
            ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(launcher, 0).get(0);
            Activity activity = Robolectric.buildActivity(
                    Class.forName(info.activityInfo.name).asSubclass(Activity.class), launcher).setup().get();
            // Runs work posted to the main looper during startup, so that a redirect posted rather
            // than started directly is recorded before the check below.
            shadowOf(Looper.getMainLooper()).idle();

            // A user who is not logged in is sent on to the next screen: show that one.
            Intent next = shadowOf(activity).getNextStartedActivity();
            // Only one hop is followed: if the second screen starts yet another activity, that one
            // is neither built nor shown.
            if (next != null) {
                activity = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName())
                        .asSubclass(Activity.class), next).setup().get();
                shadowOf(Looper.getMainLooper()).idle();
            }

            View root = activity.getWindow().getDecorView();
            // EXACTLY fixes the size at 720 by 1280 px regardless of content, and layout places it
            // at the origin; without both steps the views keep a zero size and the drawing is
            // empty.
            root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
            root.layout(0, 0, 720, 1280);
            // ARGB_8888 uses 4 bytes per pixel: 720 × 1280 × 4 = 3,686,400 bytes.
            Bitmap bitmap = Bitmap.createBitmap(720, 1280, Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            String file = System.getProperty("launcher.screenshot", "target/screen.png");
            try (OutputStream out = new FileOutputStream(file)) {
                // PNG is lossless, so the quality argument 100 has no effect on the output.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("Screen: " + activity.getClass().getSimpleName() + ", picture saved to " + file);
            printTexts(root);
            server.stop();
        }

        /**
         * Depth-first, parent before children; an invisible or gone view returns at once, skipping
         * its whole subtree.
         */
        private static void printTexts(View view) {
            if (view.getVisibility() != View.VISIBLE) {
                return;
            }
            if (view instanceof TextView) {
                TextView textView = (TextView) view;
                // When the text is empty, the hint is printed instead; buttons and edit fields are
                // TextViews, so their labels and hints are printed too.
                CharSequence text = textView.getText().length() > 0 ? textView.getText() : textView.getHint();
                if (text != null && text.length() > 0) {
                    System.out.println("  " + text);
                }
            }
            if (view instanceof ViewGroup) {
                ViewGroup group = (ViewGroup) view;
                for (int i = 0; i < group.getChildCount(); i++) {
                    printTexts(group.getChildAt(i));
                }
            }
        }
    }
}
