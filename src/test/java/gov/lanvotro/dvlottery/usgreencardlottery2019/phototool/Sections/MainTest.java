/*
 * Tests what Main, Visas, Employ and the splash screen do with the settings from app_info.php.
 * Main either goes on to Visas or shows the photo examples in a WebView, a promoted-apps screen
 * opens after its delay, empty or failed answers open nothing, and leaving the screen cancels or
 * holds a pending PNA. It also covers the NoCnx round trip while offline. Each test sets the
 * server's answers before the activity is built, because setup fetches the settings.
 */
package gov.lanvotro.dvlottery.usgreencardlottery2019.phototool.Sections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import gov.lanvotro.dvlottery.usgreencardlottery2019.phototool.API.PNA1;
import gov.lanvotro.dvlottery.usgreencardlottery2019.phototool.API.PNA2;
import gov.lanvotro.dvlottery.usgreencardlottery2019.phototool.AppTestCase;
import gov.lanvotro.dvlottery.usgreencardlottery2019.phototool.R;
import gov.lanvotro.dvlottery.usgreencardlottery2019.phototool.SplashScreen;

import java.lang.reflect.Field;
import java.util.Arrays;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class MainTest extends AppTestCase {

    @Test
    public void interstitialTypeZeroGoesOnToVisas() throws Exception {
        // Interstitial type 0 makes Main start Visas.
        assertEquals(Visas.class.getName(), next(open(Main.class, settings("0", "0", "0"))));
    }

    @Test
    public void otherTypesShowThePhotoExamplesUnderAProgressDialog() throws Exception {
        Main main = open(Main.class, settings("0", "3", "0"));
        WebView web = main.findViewById(R.id.web);
        // The page may load after setup, so the test waits for the first URL.
        await(() -> shadowOf(web).getLastLoadedUrl() != null);
        WebViewClient client = shadowOf(web).getWebViewClient();
        Dialog progress = ShadowDialog.getLatestDialog();

        assertTrue(shadowOf(web).getLastLoadedUrl().endsWith("/photos/photo-examples.html"));
        assertTrue(progress.isShowing());
        // Returning true, with the URL loaded in the same WebView, keeps links inside the app.
        assertTrue(client.shouldOverrideUrlLoading(web, "https://example.test/next.html"));
        assertEquals("https://example.test/next.html", shadowOf(web).getLastLoadedUrl());
        client.onPageFinished(web, "https://example.test/next.html");
        assertFalse(progress.isShowing());
        assertEquals(main.getString(R.string.successCnx), ShadowToast.getTextOfLatestToast());

        // With code -2 and description offline, the toast appends the description to errorCnx, and
        // a dialog is showing again.
        client.onReceivedError(web, -2, "offline", "https://example.test/next.html");
        assertEquals(main.getString(R.string.errorCnx) + "offline", ShadowToast.getTextOfLatestToast());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertNotNull("shown in the activity's window", ShadowDialog.getLatestDialog().getWindow().getAttributes().token);
    }

    @Test
    public void settingsOpenPromotedAppsAfterTheirDelay() throws Exception {
        for (Class<? extends Activity> type : Arrays.asList(Main.class, Visas.class, Employ.class)) {
            // appPNA 1 opens PNA1 and appPNA 2 opens PNA2, after the 50 ms PNA delay, from each of
            // the three screens.
            assertEquals(PNA1.class.getName(), next(open(type, settings("1", "3", "0"))));
            assertEquals(PNA2.class.getName(), next(open(type, settings("2", "3", "0"))));
        }
    }

    @Test
    public void emptyOrFailedAnswersOpenNothing() throws Exception {
        for (String answer : Arrays.asList("[]", ERROR)) {
            answers.put("/pna_api.php", answer);
            for (Class<? extends Activity> type : Arrays.asList(Main.class, Visas.class, Employ.class)) {
                // open also gives app_info.php this same answer, so neither the settings nor the
                // list arrive as valid data.
                Activity activity = open(type, answer);
                assertTrue(opensNothing(activity));
                assertFalse(activity.isFinishing());
            }
        }
    }

    @Test
    public void leavingCancelsAPendingPna1AndHoldsAPendingPna2UntilTheReturn() throws Exception {
        for (String pna : Arrays.asList("1", "2")) {
            for (Class<? extends Activity> type : Arrays.asList(SplashScreen.class, Main.class, Visas.class, Employ.class)) {
                // The replace raises appPNAMin and appPNAMax from 50 to 300 ms, the only quoted
                // 50s, so there is time to leave before the PNA fires.
                answers.put("/app_info.php", settings(pna, "3", "0").replace("\"50\"", "\"300\""));
                ActivityController<? extends Activity> controller = Robolectric.buildActivity(type).setup();
                // getDeclaredField needs the class itself to declare task; polling until it is set
                // means the delay has been scheduled.
                Field task = type.getDeclaredField("task");
                task.setAccessible(true);
                while (task.get(controller.get()) == null) {
                    settle(10);
                }
                controller.pause().stop();
                // opensNothing waits 500 ms, longer than the 300 ms delay, while the activity is
                // stopped.
                assertTrue(opensNothing(controller.get()));
                controller.restart().resume();
                // After the return only a pending PNA2 is started; a pending PNA1 stays cancelled.
                if (pna.equals("2")) {
                    assertEquals(PNA2.class.getName(), next(controller.get()));
                }
            }
        }
    }

    @Test
    public void withoutANetworkNoCnxOpensOnEveryResumeAndItsOkToasts() throws Exception {
        setOnline(false);
        for (Class<? extends Activity> type : Arrays.asList(Main.class, Visas.class, Employ.class)) {
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(type).setup();
            ShadowActivity activity = shadowOf(controller.get());
            // When offline, setup already starts NoCnx for a result.
            Intent noCnx = activity.getNextStartedActivityForResult().intent;
            assertEquals(NoCnx.class.getName(), noCnx.getComponent().getClassName());
            // A second resume starts NoCnx again.
            controller.pause().resume();
            assertEquals(NoCnx.class.getName(), next(controller.get()));

            activity.receiveResult(noCnx, Activity.RESULT_OK, null);
            assertEquals(controller.get().getString(R.string.cnx_avalaible), ShadowToast.getTextOfLatestToast());
        }
    }

    @Test
    public void noCnxRetryFinishesOkOnlyOnceTheNetworkIsBack() throws Exception {
        setOnline(false);
        NoCnx noCnx = open(NoCnx.class);
        noCnx.findViewById(R.id.retry).performClick();
        // setOnline(false) makes the active network null, which NoCnx reads as no network.
        assertFalse(noCnx.isFinishing());

        setOnline(true);
        noCnx.findViewById(R.id.retry).performClick();
        assertTrue(noCnx.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(noCnx).getResultCode());
    }
}
