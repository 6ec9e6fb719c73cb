/*
 * Runs the app once outside a normal test run. main starts the stub server, runs the single
 * Robolectric test in Run through JUnitCore, stops the server, prints any failure traces and exits
 * with 0 or 1. Run.start seeds saved cities if none are stored and launches the activity that the
 * package resolves for the launcher intent. It then builds the activity started next, lets the
 * main looper run, walks the home screen's views for visible text and draws the decor view into a
 * PNG.
 */
package com.zalvino.flight;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zalvino.flight.domain.city.FlightSearchParams;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import stubserver.LocalServer;

/**
 * The README's start command: starts the local server, launches the app's launcher activity under
 * Robolectric, lets the splash hand over to the home screen, prints the home screen's visible texts
 * and writes it to target/home.png. On a fresh install the search form gets 北京 → 上海, as a user
 * who picked them before would have them.
 */
public class AppLauncher {

    /**
     * Index 0 is saved as the search keyword and index 1 as the arrival city.
     */
    static final String[] CITIES = {"北京", "上海"};

    public static void main(String[] args) throws Exception {
        // started before the app, so that its start already finds the server's address
        LocalServer server = LocalServer.startForApp();
        // Run goes through JUnitCore so that its RobolectricTestRunner, graphics mode and screen
        // qualifiers apply.
        Result result = JUnitCore.runClasses(Run.class);
        server.stop();
        for (Failure failure : result.getFailures()) {
            System.err.println(failure.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    /**
     * Native graphics mode makes root.draw produce real pixels; the qualifiers fix a 360 by 640 dp
     * xhdpi screen, so at twice the density the bitmap comes out 720 by 1280 px.
     */
    @RunWith(RobolectricTestRunner.class)
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public static class Run {

        @Test
        @SuppressWarnings("unchecked")
        public void start() throws Exception {
            Application app = RuntimeEnvironment.getApplication();
            // Seeds only when no keyword is saved, so a search the user already stored is left
            // alone.
            if (FlightSearchParams.getSearchKeyword().isEmpty()) {
                FlightSearchParams.saveSearchKeyword(CITIES[0]);
                FlightSearchParams.saveArrCity(CITIES[1]);
            }
            Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                    .setPackage(app.getPackageName());
            // Takes the first activity in this package that matches MAIN plus LAUNCHER; get(0)
            // throws if there is none.
            ResolveInfo launcher = app.getPackageManager().queryIntentActivities(launch, 0).get(0);
            launch.setClassName(app, launcher.activityInfo.name);
            Robolectric.buildActivity((Class<Activity>) Class.forName(launcher.activityInfo.name), launch).setup();
            System.out.println("launcher: " + launcher.activityInfo.name);

            // Runs the launcher activity's posted work due within two seconds, after which the
            // activity it started is read from the application shadow.
            ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
            Intent next = shadowOf(app).getNextStartedActivity();
            // Robolectric does not run a started intent by itself, so the home activity is built
            // from it here; if the launcher started nothing, next is null and this line fails.
            Activity home = Robolectric.buildActivity(
                    (Class<Activity>) Class.forName(next.getComponent().getClassName()), next).setup().get();
            System.out.println("home: " + home.getClass().getName());
            // About two seconds of real time in 20 ms steps, idling the looper each time, so that
            // work posted from other threads reaches the screen before it is read.
            for (int i = 0; i < 100; i++) {
                Thread.sleep(20);
                ShadowLooper.idleMainLooper();
            }

            View root = home.getWindow().getDecorView();
            List<String> texts = new ArrayList<String>();
            visibleTexts(root, texts);
            for (String text : texts) {
                System.out.println("  " + text);
            }
            // The bitmap uses the decor view's laid-out size, which follows from the configured
            // qualifiers.
            Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            File png = new File("target/home.png");
            // Creates target if it is absent; the result of mkdirs is not checked, so a folder
            // that still does not exist makes FileOutputStream throw.
            png.getParentFile().mkdirs();
            try (FileOutputStream out = new FileOutputStream(png)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("screen: " + png.getAbsolutePath());
        }

        /**
         * Collects text depth first in child order. A view that is not VISIBLE is skipped together
         * with all its children, and a TextView is kept only if its text is non-empty and part of
         * it lies inside the visible window.
         */
        static void visibleTexts(View view, List<String> out) {
            if (view.getVisibility() != View.VISIBLE) {
                return;
            }
            if (view instanceof TextView && ((TextView) view).getText().length() > 0
                    && view.getGlobalVisibleRect(new android.graphics.Rect())) {
                out.add(((TextView) view).getText().toString());
            }
            if (view instanceof ViewGroup) {
                ViewGroup group = (ViewGroup) view;
                for (int i = 0; i < group.getChildCount(); i++) {
                    visibleTexts(group.getChildAt(i), out);
                }
            }
        }
    }
}
