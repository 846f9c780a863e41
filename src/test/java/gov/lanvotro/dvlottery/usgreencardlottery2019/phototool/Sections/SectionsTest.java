/*
 * Tests the behaviour the section screens share: the drawer's promoted-apps submenu built from
 * pna_api.php, drawer navigation and closing, and back handling. It also covers the slide show
 * with its automatic flip and swipe limits, and the contact form posted to contact_us.php under a
 * progress dialog. Visas and Employ, Main, and Education, Health, Speak and Climate each run
 * through the parts that apply to them. The helpers drive the main looper by hand, so timers and
 * animations move only when idle, slide or settle runs.
 */
package gov.lanvotro.dvlottery.usgreencardlottery2019.phototool.Sections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.os.SystemClock;
import android.support.design.widget.NavigationView;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.view.menu.MenuItemImpl;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MotionEvent;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.ViewFlipper;

import gov.lanvotro.dvlottery.usgreencardlottery2019.phototool.AppTestCase;
import gov.lanvotro.dvlottery.usgreencardlottery2019.phototool.R;

import java.time.Duration;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SectionsTest extends AppTestCase {

    private static void idle(long ms) {
        // Only the looper's clock moves here; unlike settle there is no real sleep, so answers
        // from network threads may not arrive during it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** Lets the drawer's slide run until it rests. */
    private static DrawerLayout slide(Activity activity) {
        DrawerLayout drawer = activity.findViewById(R.id.drawer_layout);
        // 60 frames of 16 ms, close to one second, with computeScroll called each frame so the
        // drawer's settle animation can run to its end.
        for (int frame = 0; frame < 60; frame++) {
            drawer.computeScroll();
            idle(16);
        }
        return drawer;
    }

    /** Types the message into the contact form that the activity opens and taps OK; gives the progress dialog. */
    private static Dialog contact(Activity activity, String message) {
        activity.findViewById(R.id.contact).performClick();
        return send(message);
    }

    private static Dialog send(String message) {
        // The form is the latest dialog, opened just before by the contact button or the menu
        // item.
        AlertDialog form = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) form.findViewById(R.id.txt_contact_us)).setText(message);
        form.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling runs the work posted by the OK click, after which the latest dialog is taken as
        // the progress dialog.
        shadowOf(Looper.getMainLooper()).idle();
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void visasAndEmployOfferMoreAppsSlidesAndContact() throws Exception {
        for (Class<? extends Activity> type : Arrays.asList(Visas.class, Employ.class)) {
            Activity section = open(type);
            Menu menu = ((NavigationView) section.findViewById(R.id.nav_view)).getMenu();
            // The promoted apps are the submenu of the drawer menu's last item, filled in once
            // pna_api.php answers with its two apps.
            Menu apps = menu.getItem(menu.size() - 1).getSubMenu();
            await(() -> apps.size() == 2);
            assertEquals(8, menu.size());
            assertEquals("News", apps.getItem(1).getTitle().toString());
            ((MenuItemImpl) apps.getItem(1)).invoke();
            assertEquals("http://apps.test/news", next(section));

            ViewFlipper slides = section.findViewById(R.id.view_flipper);
            assertEquals(0, slides.getDisplayedChild());
            // 3000 ms of looper time brings one automatic flip, from slide 0 to slide 1.
            idle(3000);
            assertEquals(1, slides.getDisplayedChild());

            section.findViewById(R.id.contact).performClick();
            assertTrue(ShadowDialog.getLatestDialog() instanceof AlertDialog);
        }
    }

    private static void fling(ViewFlipper slides, float fromX, float toX, long ms) {
        // All events share one down time, and four moves split distance and time evenly, so speed
        // is distance over ms.
        long start = SystemClock.uptimeMillis();
        slides.dispatchTouchEvent(MotionEvent.obtain(start, start, MotionEvent.ACTION_DOWN, fromX, 100, 0));
        for (int step = 1; step <= 4; step++) {
            slides.dispatchTouchEvent(MotionEvent.obtain(start, start + ms * step / 4, MotionEvent.ACTION_MOVE,
                    fromX + (toX - fromX) * step / 4, 100, 0));
        }
        slides.dispatchTouchEvent(MotionEvent.obtain(start, start + ms, MotionEvent.ACTION_UP, toX, 100, 0));
    }

    @Test
    public void swipesFlipOnlyWhenLongAndFastEnough() throws Exception {
        for (Class<? extends Activity> type : Arrays.asList(Visas.class, Employ.class)) {
            ViewFlipper slides = open(type).findViewById(R.id.view_flipper);
            // 100 px in 100 ms, though that is 1000 px/s, is too short to flip.
            fling(slides, 400, 300, 100);
            assertEquals("too short", 0, slides.getDisplayedChild());
            // 150 px in 1000 ms is 150 px/s, too slow; the same 150 px in 100 ms, 1500 px/s,
            // flips.
            fling(slides, 400, 250, 1000);
            assertEquals("too slow", 0, slides.getDisplayedChild());
            fling(slides, 400, 250, 100);
            assertEquals("right to left", 1, slides.getDisplayedChild());
            fling(slides, 250, 400, 100);
            assertEquals("left to right", 0, slides.getDisplayedChild());
        }
    }

    @Test
    public void contactPostsTheMessageUnderAProgressDialog() throws Exception {
        Visas visas = open(Visas.class);
        Dialog progress = contact(visas, "Hello");
        // The form posts candidate_num=0 along with the message.
        assertEquals("candidate_num=0&msg=Hello", sent("/contact_us.php"));
        // The answer has come, yet the dialog stays up until 2000 ms more of looper time pass.
        settle(200);
        assertTrue(progress.isShowing());
        idle(2000);
        assertFalse(progress.isShowing());

        visas.findViewById(R.id.contact).performClick();
        AlertDialog form = (AlertDialog) ShadowDialog.getLatestDialog();
        // The negative button closes the form.
        form.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(form.isShowing());
    }

    @Test
    public void theMenuSendsAnEmptyMessageAndAFailureClosesTheProgressAtOnce() throws Exception {
        // On Main, the toolbar menu's contact item opens the same form, and an empty message is
        // still posted.
        shadowOf(open(Main.class)).clickMenuItem(R.id.action_contact_us);
        send("");
        assertEquals("candidate_num=0&msg=", sent("/contact_us.php"));

        // With no answer, the server drops the connection, so the post fails.
        answers.remove("/contact_us.php");
        Dialog progress = contact(open(Visas.class), "Hello");
        // settle runs real time too, so the failure reaches the app within this second.
        settle(1000);
        assertFalse("closed well before the 2 s kept after a success", progress.isShowing());
    }

    @Test
    public void drawerItemsOpenTheirScreensAndCloseTheDrawer() throws Exception {
        List<Integer> items = Arrays.asList(R.id.main, R.id.visas, R.id.employ, R.id.education, R.id.health,
                R.id.speak, R.id.climate);
        List<Class<?>> screens = Arrays.asList(Main.class, Visas.class, Employ.class, Education.class,
                Health.class, Speak.class, Climate.class);
        for (Class<? extends Activity> type : Arrays.asList(Main.class, Visas.class, Employ.class)) {
            Activity activity = open(type);
            DrawerLayout drawer = activity.findViewById(R.id.drawer_layout);
            NavigationView navigation = activity.findViewById(R.id.nav_view);
            for (int i = 0; i < items.size(); i++) {
                // false opens the drawer at once, without animation, before each item.
                drawer.openDrawer(GravityCompat.START, false);
                navigation.getMenu().performIdentifierAction(items.get(i), 0);
                assertEquals(screens.get(i).getName(), next(activity));
                // slide lets the close animation end before isDrawerOpen is read.
                assertFalse(slide(activity).isDrawerOpen(GravityCompat.START));
            }
        }
    }

    @Test
    public void backClosesAnOpenDrawerFirst() throws Exception {
        for (Class<? extends Activity> type : Arrays.asList(Main.class, Visas.class, Employ.class)) {
            Activity activity = open(type);
            ((DrawerLayout) activity.findViewById(R.id.drawer_layout)).openDrawer(GravityCompat.START, false);
            // The first back press only closes the drawer; the second, with the drawer shut,
            // finishes the activity.
            activity.onBackPressed();
            assertFalse(slide(activity).isDrawerOpen(GravityCompat.START));
            assertFalse(activity.isFinishing());
            activity.onBackPressed();
            assertTrue(activity.isFinishing());
        }
    }

    @Test
    public void educationHealthSpeakAndClimateAreSectionsWithTheirOwnLayout() throws Exception {
        for (Class<? extends Activity> type : Arrays.asList(Education.class, Health.class, Speak.class, Climate.class)) {
            Activity section = open(type);
            // The activity's title is expected on the toolbar and as the first slide's text.
            CharSequence label = section.getTitle();
            assertEquals(label, ((Toolbar) section.findViewById(R.id.toolbar)).getTitle());
            ViewFlipper slides = section.findViewById(R.id.view_flipper);
            assertEquals(label, ((TextView) slides.getChildAt(0)).getText());
            idle(3000);
            assertEquals(1, slides.getDisplayedChild());

            ((NavigationView) section.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.main, 0);
            assertEquals(Main.class.getName(), next(section));
            Dialog progress = contact(section, "Hi");
            assertEquals("candidate_num=0&msg=Hi", sent("/contact_us.php"));
            // The dialog is still up once the post is recorded.
            assertTrue(progress.isShowing());
        }
    }
}
