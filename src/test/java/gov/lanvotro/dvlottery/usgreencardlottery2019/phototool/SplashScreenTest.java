/*
 * Robolectric tests for the splash activity. They cover its full-screen layout sized from the
 * screen height, and a logo animation that repeats every 4 seconds only while the screen is
 * resumed. They also check which screen opens after the app_info reply, the agree button's slide
 * to Visas, and the three-button rating dialog shown on back. The main looper is idled by hand, so
 * timed and posted work runs only when a test lets time pass.
 */
package gov.lanvotro.dvlottery.usgreencardlottery2019.phototool;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.ImageView;

import java.time.Duration;

import gov.lanvotro.dvlottery.usgreencardlottery2019.phototool.API.PNA1;
import gov.lanvotro.dvlottery.usgreencardlottery2019.phototool.API.PNA2;
import gov.lanvotro.dvlottery.usgreencardlottery2019.phototool.Sections.Visas;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowView;

public class SplashScreenTest extends AppTestCase {

    @Test
    public void startsFullScreenWithScaledTurningLogo() throws Exception {
        SplashScreen splash = open(SplashScreen.class, "[]");
        int height = splash.getResources().getDisplayMetrics().heightPixels;

        assertFalse(splash.getSupportActionBar().isShowing());
        assertEquals(View.SYSTEM_UI_FLAG_FULLSCREEN, splash.getWindow().getDecorView().getSystemUiVisibility());
        // Heights are truncated by the int cast: on an 800-pixel screen the layout gets 712 and
        // the agree button 88, which together fill the whole height.
        assertEquals((int) (0.89 * height), splash.findViewById(R.id.layout_splash).getLayoutParams().height);
        assertEquals((int) (0.11 * height), splash.findViewById(R.id.agree).getLayoutParams().height);
        ImageView logo = splash.findViewById(R.id.splash);
        assertEquals((int) (0.25 * height), logo.getLayoutParams().height);
        settle(200);
        // The count taken after settling is the baseline; idling exactly 4 seconds must add one
        // animation, which pins the period at 4 seconds.
        int turns = shadowOf(logo).getAnimations().size();
        assertTrue(turns > 0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertEquals(turns + 1, shadowOf(logo).getAnimations().size());
    }

    @Test
    public void theLogoTurnsOnceEvery4sAcrossResumesAndRestsOnceLeft() throws Exception {
        ActivityController<SplashScreen> controller = Robolectric.buildActivity(SplashScreen.class).setup();
        ShadowView logo = shadowOf((ImageView) controller.get().findViewById(R.id.splash));
        // A pause and resume right after setup must not start a second timer: 5 seconds later
        // there are 2 animations, not 3.
        controller.pause().resume();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals(2, logo.getAnimations().size());

        // Once stopped, 8 seconds would cover two more turns, yet the count stays at 2.
        controller.pause().stop();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(8));
        assertEquals(2, logo.getAnimations().size());
    }

    @Test
    public void settingsOpenPna1AfterPostingAppNum() throws Exception {
        SplashScreen splash = open(SplashScreen.class, settings("1", "0", "0"));

        assertEquals("appNum=1", sent("/app_info.php"));
        assertEquals(PNA1.class.getName(), next(splash));
    }

    @Test
    public void onlyPnaValuesOneAndTwoOpenAScreen() throws Exception {
        assertEquals(PNA2.class.getName(), next(open(SplashScreen.class, settings("2", "0", "0"))));
        // A first value of 0, an empty list, and a request with no app_info answer at all each
        // leave the splash screen with nothing opened.
        assertTrue(opensNothing(open(SplashScreen.class, settings("0", "0", "0"))));
        assertTrue(opensNothing(open(SplashScreen.class, "[]")));
        answers.remove("/app_info.php");
        assertTrue(opensNothing(open(SplashScreen.class, null)));
    }

    @Test
    public void agreeOpensVisasSlidingLeft() throws Exception {
        SplashScreen splash = open(SplashScreen.class, "[]");
        splash.findViewById(R.id.agree).performClick();

        assertEquals(Visas.class.getName(), next(splash));
        assertEquals(R.anim.push_left_in, shadowOf(splash).getPendingTransitionEnterAnimationResourceId());
    }

    /** Back, then a tap on the rate dialog's button. */
    private static AlertDialog back(SplashScreen splash, int button) {
        splash.onBackPressed();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(button).performClick();
        // The click's posted work runs only when the looper is idled, so asserts would otherwise
        // see the state before the tap.
        shadowOf(Looper.getMainLooper()).idle();
        return dialog;
    }

    @Test
    public void backAsksForARating() throws Exception {
        SplashScreen splash = open(SplashScreen.class, "[]");

        // The positive button must store show_dialog as false, so the dialog is not offered again,
        // and must open the store URL.
        back(splash, DialogInterface.BUTTON_POSITIVE);
        assertFalse(splash.getSharedPreferences(splash.getString(R.string.MY_PREFS_NAME), Context.MODE_PRIVATE)
                .getBoolean("show_dialog", true));
        assertEquals(splash.getString(R.string.URL_APP), next(splash));

        // The negative button only dismisses the dialog and the activity keeps running.
        assertFalse(back(splash, DialogInterface.BUTTON_NEGATIVE).isShowing());
        assertFalse(splash.isFinishing());

        back(splash, DialogInterface.BUTTON_NEUTRAL);
        assertTrue(splash.isFinishing());
        assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));
    }

    @Test
    public void rateWithoutABrowserToasts() throws Exception {
        SplashScreen splash = open(SplashScreen.class, "[]");
        // With activity checking on, the store URL's view intent finds no handler, and the test
        // expects a toast rather than a crash.
        shadowOf(splash.getApplication()).checkActivities(true);

        back(splash, DialogInterface.BUTTON_POSITIVE);
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("No application can handle this request."));
    }
}
