/*
 * Runs the app end to end under Robolectric: an ApiServer listens on the port in URL_HOST, the
 * launcher activity is built, and the main looper is driven for about three seconds. Each activity
 * the front one starts becomes the new front unless it is already finishing. Every front that is
 * left, and the last one, is printed with its visible texts and drawn to a PNG. The server stops
 * in finally, even when a step throws.
 */
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import gov.lanvotro.dvlottery.usgreencardlottery2019.phototool.R;

import java.io.FileOutputStream;
import java.io.OutputStream;
import java.net.URI;
import java.nio.file.Paths;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * Starts the app as its host would (README's start command): the API stand-in on URL_HOST's port,
 * then the launcher activity; each activity the app starts is brought to the front, and each front
 * activity is printed with its texts and saved as target/NAME.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // URI.getPort reads the port out of URL_HOST, so the server listens where the app sends
        // its requests.
        int port = URI.create(app.getString(R.string.URL_HOST)).getPort();
        ApiServer server = new ApiServer(port, Paths.get("stubs/api/data").toAbsolutePath(),
                Paths.get("target/contact_us.txt"));
        try {
            Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
            Activity front = open(launch);
            // 60 ticks, each a real 50 ms sleep plus 50 ms of looper time, give network threads
            // and posted tasks about three seconds.
            for (int tick = 0; tick < 60; tick++) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
                // getNextStartedActivity removes the intent it returns, so each start is handled
                // once; intents with no component, such as a link, are skipped.
                Intent next = shadowOf(front).getNextStartedActivity();
                if (next != null && next.getComponent() != null) {
                    Activity opened = open(next);
                    // An activity that is already finishing right after setup is dropped, and the
                    // current front stays.
                    if (!opened.isFinishing()) {
                        show(front);
                        front = opened;
                    }
                }
            }
            show(front);
        } finally {
            server.stop();
        }
    }

    private static Activity open(Intent intent) throws Exception {
        Class<? extends Activity> type =
                Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        return activity;
    }

    private static void show(Activity activity) throws Exception {
        View window = activity.getWindow().getDecorView();
        StringBuilder texts = new StringBuilder();
        collect(window, texts);
        System.out.println("In front: " + activity.getClass().getSimpleName() + " (" + activity.getTitle() + ")" + texts);
        Bitmap bitmap = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
        window.draw(new Canvas(bitmap));
        // The file is named by the simple class name, so a later visit to the same activity
        // overwrites its PNG.
        try (OutputStream out = new FileOutputStream("target/" + activity.getClass().getSimpleName() + ".png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    private static void collect(View view, StringBuilder texts) {
        // A view that is not VISIBLE is skipped together with its whole subtree.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.append("\n  ").append(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
