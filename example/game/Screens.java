/*
 * Drives a Robolectric test device for the SDK. Each step advances the main looper by the real
 * time that has passed, so callbacks posted back from worker threads run. It also launches every
 * activity the app asked to start and tears down those that are finishing. run and until repeat
 * that step. top, find and view read the open screens, click presses a view on the top one, and
 * toast reads the latest toast. save writes PNGs of screens and dialogs when pngs is set; the list
 * open is what all of them share.
 */
package game;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * The device's part under Robolectric: runs the main looper while requests come back, starts the
 * screens the SDK asks for, ends the ones it finishes, and saves a PNG of each screen it opens.
 */
public class Screens {

    /**
     * Controllers in launch order, so the last one is the top screen; step removes any whose
     * activity is finishing.
     */
    private final List<ActivityController<? extends Activity>> open = new ArrayList<>();
    /**
     * Folder named by the system property screens.dir, or target/screens when it is unset; it is
     * created only when a PNG is about to be written.
     */
    private final File pngDir = new File(System.getProperty("screens.dir", "target/screens"));
    /**
     * Counts the PNGs written and gives each file its number prefix.
     */
    private int shots;
    /**
     * Static, so the pause between clicks also holds across devices made in one test run.
     */
    private static long lastClick;
    /** Whether to save PNGs (the start does; tests draw nothing real). */
    public boolean pngs;
    /**
     * The time up to which the main looper has been advanced; each step moves it to the current
     * time.
     */
    private long clock = System.currentTimeMillis();

    /** A device with this Android ID. */
    public Screens(String androidId) {
        // Writes the ID into the Robolectric application's secure settings, where a read of
        // ANDROID_ID finds it.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(),
                Settings.Secure.ANDROID_ID, androidId);
    }

    /** Runs the device for ms milliseconds. */
    public void run(long ms) {
        // Steps by wall time, about 20 ms per step plus the work done; with ms zero or negative no
        // step runs.
        long end = System.currentTimeMillis() + ms;
        while (System.currentTimeMillis() < end) {
            step();
        }
    }

    /** Runs the device until cond holds, at most 15 s; tells whether it did. */
    public boolean until(BooleanSupplier cond) {
        // The condition is checked only after a step, never before the first one.
        long end = System.currentTimeMillis() + 15000;
        while (System.currentTimeMillis() < end) {
            step();
            if (cond.getAsBoolean()) return true;
        }
        return false;
    }

    private void step() {
        // the device's clock moves on with the real one, so delayed work runs
        long now = System.currentTimeMillis();
        // Math.max keeps a wall clock that moved back from giving a negative duration; e.g. 30 ms
        // since the last step runs every main-looper task due within those 30 ms.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(Math.max(0, now - clock)));
        clock = now;
        // the newest comes first: start them in the order they were asked for
        List<Intent> started = new ArrayList<>();
        Intent intent;
        while ((intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
            started.add(0, intent);
        }
        for (Intent i : started) {
            launch(i);
        }
        // Iterates over a copy because matching controllers are removed from open inside the loop;
        // each is taken through pause, stop and destroy.
        for (ActivityController<? extends Activity> c : new ArrayList<>(open)) {
            if (c.get().isFinishing()) {
                open.remove(c);
                c.pause().stop().destroy();
            }
        }
        try {
            // The pause lets worker threads, such as the SDK's HTTP requests, get on between
            // steps; an interrupt is kept as the thread's flag.
            Thread.sleep(20);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    @SuppressWarnings("unchecked")
    private void launch(Intent intent) {
        // Intents without a component, such as implicit ones, are only logged and never opened.
        if (intent.getComponent() == null) {
            System.out.println("screen: not opened here: " + intent);
            return;
        }
        Class<? extends Activity> cls;
        try {
            cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            System.out.println("screen: no such activity: " + intent.getComponent().getClassName());
            return;
        }
        // setup takes the activity through create, start and resume, so it is on screen before its
        // PNG is saved.
        ActivityController<? extends Activity> c = Robolectric.buildActivity(cls, intent).setup();
        open.add(c);
        System.out.println("screen: " + cls.getSimpleName());
        save(c.get().getWindow().getDecorView(), cls.getSimpleName());
    }

    /** The screen on top, or null. */
    public Activity top() {
        return open.isEmpty() ? null : open.get(open.size() - 1).get();
    }

    /** The open screen of that class, or null. */
    public <T extends Activity> T find(Class<T> cls) {
        // Searches from the newest, so the most recent screen of that class wins.
        for (int i = open.size() - 1; i >= 0; i--) {
            if (cls.isInstance(open.get(i).get())) return cls.cast(open.get(i).get());
        }
        return null;
    }

    /** The view of the top screen with that id name. */
    public View view(String idName) {
        Activity a = top();
        // The id is looked up by name in the activity's own package at run time, so a screen must
        // be open.
        return a.findViewById(a.getResources().getIdentifier(idName, "id", a.getPackageName()));
    }

    /** Clicks the view of the top screen with that id name, as a player would: not twice in 0.5 s. */
    public void click(String idName) {
        // Waits until 550 ms after the previous click; e.g. 200 ms after it, this runs the device
        // 350 ms more. Running instead of sleeping keeps the looper going meanwhile.
        run(lastClick + 550 - System.currentTimeMillis());
        lastClick = System.currentTimeMillis();
        view(idName).performClick();
    }

    /** The text of the latest toast, as the player reads it, or null. */
    public static String toast() {
        Toast t = ShadowToast.getLatestToast();
        // A toast with its own view gives the first TextView found in that view; one without gives
        // the text ShadowToast recorded.
        return t == null ? null : t.getView() == null ? ShadowToast.getTextOfLatestToast() : text(t.getView());
    }

    /**
     * Depth first in child order; null when the tree holds no TextView.
     */
    private static String text(View v) {
        if (v instanceof TextView) return ((TextView) v).getText().toString();
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            String s = text(((ViewGroup) v).getChildAt(i));
            if (s != null) return s;
        }
        return null;
    }

    /** Saves a PNG of a dialog's window. */
    public void save(Dialog dialog, String name) {
        save(dialog.getWindow().getDecorView(), name);
    }

    private void save(View v, String name) {
        if (!pngs) return;
        // Runs pending main-looper work first so the drawing shows the latest state.
        shadowOf(Looper.getMainLooper()).idle();
        // A view never laid out is measured at exactly 720 px wide and at most 1280 px high, then
        // laid out at its measured size.
        if (v.getWidth() == 0) {
            v.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.AT_MOST));
            v.layout(0, 0, v.getMeasuredWidth(), v.getMeasuredHeight());
        }
        // Still zero in size means no file is written and shots does not grow.
        if (v.getWidth() == 0 || v.getHeight() == 0) return;
        Bitmap bitmap = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
        v.draw(new Canvas(bitmap));
        pngDir.mkdirs();
        // e.g. the third file for MKUserSurveyActivity is 03-MKUserSurveyActivity.png; from the
        // hundredth on, the prefix has three digits.
        File file = new File(pngDir, String.format("%02d-%s.png", ++shots, name));
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (Exception e) {
            System.out.println("screen: no PNG: " + e);
        }
    }
}
