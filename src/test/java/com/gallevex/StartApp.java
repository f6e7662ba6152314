/*
 * The single test follows at most three screens. On each turn it builds the activity named by the
 * current intent, settles it, prints its visible texts and optionally draws it. It then takes the
 * intent that screen started as the next one. The loop ends early when a screen starts nothing.
 * print and picture both read the decor view only after the settling loop has run.
 */
package com.gallevex;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.gallevex.testing.Backend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import stubserver.BackendServer;

/**
 * Not a test (its name escapes surefire's includes): the README's start command,
 * {@code mvn -q test -Dtest=StartApp}. It starts the backend stand-in on this machine, launches the
 * manifest's launcher activity as a first run, follows the screens the app opens, prints what each
 * shows and, where native graphics run (x86_64), saves a picture of each to target/start-N.png.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        // try-with-resources closes the backend even when a screen throws.
        try (BackendServer server = Backend.start()) {
            System.out.println("== backend stand-in at " + server.baseUrl());
            Context context = RuntimeEnvironment.getApplication();
            Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
            // The loop stops after screen 3, or as soon as the previous screen started no
            // activity, because getNextStartedActivity then returned null.
            for (int screen = 1; intent != null && screen <= 3; screen++) {
                @SuppressWarnings("unchecked")
                Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
                Activity activity = Robolectric.buildActivity(cls, intent).setup().get();
                // Fifteen rounds give 1.5 s of looper time plus about 300 ms of real time. The
                // real sleeps let replies from other threads arrive between the looper steps.
                for (int i = 0; i < 15; i++) {
                    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                    Thread.sleep(20);
                }
                System.out.println("== screen " + screen + ": " + cls.getName());
                print(activity.getWindow().getDecorView());
                picture(activity, "target/start-" + screen + ".png");
                // Only the first queued start is followed, and any other starts are left unread.
                intent = shadowOf(activity).getNextStartedActivity();
            }
        }
    }

    /**
     * The walk is depth-first, and an invisible view skips its whole subtree. A TextView prints
     * its text, or prints its hint in brackets when the text is empty, and prints nothing when
     * both are empty.
     */
    private static void print(View view) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            CharSequence hint = ((TextView) view).getHint();
            if (text != null && text.length() > 0) System.out.println("  " + text);
            else if (hint != null && hint.length() > 0) System.out.println("  [" + hint + "]");
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) print(((ViewGroup) view).getChildAt(i));
        }
    }

    private static void picture(Activity activity, String path) throws Exception {
        // Drawing is only attempted when the graphics mode property is NATIVE. Otherwise a note is
        // printed and no file is written.
        if (!"NATIVE".equals(System.getProperty("robolectric.graphicsMode"))) {
            System.out.println("  (no picture: Robolectric's native graphics run on x86_64 only)");
            return;
        }
        View root = activity.getWindow().getDecorView();
        // The decor view must already be laid out, since createBitmap rejects a width or height of
        // zero.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File file = new File(path);
        // mkdirs creates target/ when it is missing; the path always has a parent directory.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("  picture: " + file.getAbsolutePath());
    }
}
