package gov.lanvotro.dvlottery.usgreencardlottery2019.phototool;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import java.net.InetAddress;
import java.net.URI;
import java.time.Duration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okhttp3.mockwebserver.SocketPolicy;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Answers the app's API on the port that URL_HOST names: each path gets the body put in answers,
 * a server error for ERROR, or a dropped connection when there is none. By default the settings
 * open no promoted-apps screen and show no ads, and pna_api.php lists two apps. Every request is
 * kept.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestCase {
    protected static final String APPS = "[{\"appTitle\":\"Forms\",\"appDesc\":\"Fill the form\","
            + "\"appIcon\":\"forms.png\",\"appUrl\":\"http://apps.test/forms\"},"
            + "{\"appTitle\":\"News\",\"appDesc\":\"Latest news\",\"appIcon\":\"news.png\","
            + "\"appUrl\":\"http://apps.test/news\"}]";
    protected static final String ERROR = "HTTP 500";

    private final MockWebServer server = new MockWebServer();
    protected final Map<String, String> answers = new HashMap<>();
    private final List<RecordedRequest> requests = new CopyOnWriteArrayList<>();
    protected final Context context = RuntimeEnvironment.getApplication();
    private final ConnectivityManager connectivity =
            (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
    private final NetworkInfo network = connectivity.getActiveNetworkInfo();

    /** A settings record; timings are 100 ms, the PNA delay 50 ms. */
    protected static String settings(String pna, String interstitialType, String rewardedType) {
        return "[{\"appPNA\":\"" + pna + "\",\"appInterstitialType\":\"" + interstitialType
                + "\",\"appRewardedType\":\"" + rewardedType + "\",\"appPNAMin\":\"50\",\"appPNAMax\":\"50\","
                + "\"appInterstitialMin\":\"100\",\"appInterstitialMax\":\"100\",\"appRewardedTime\":\"100\","
                + "\"appBanner\":\"banner\",\"appInterstitial\":\"interstitial\",\"appRewarded\":\"rewarded\"}]";
    }

    @Before
    public void startServer() throws Exception {
        answers.put("/app_info.php", settings("0", "3", "0"));
        answers.put("/pna_api.php", APPS);
        answers.put("/contact_us.php", "");
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                requests.add(request);
                String body = answers.get(request.getPath());
                if (body == null) {
                    return new MockResponse().setSocketPolicy(SocketPolicy.DISCONNECT_AFTER_REQUEST);
                }
                return body.equals(ERROR) ? new MockResponse().setResponseCode(500) : new MockResponse().setBody(body);
            }
        });
        int port = URI.create(context.getString(R.string.URL_HOST)).getPort();
        server.start(InetAddress.getByName("127.0.0.1"), port);
    }

    @After
    public void stopServer() throws Exception {
        server.shutdown();
    }

    /** Builds the activity as its host would and lets it take the API's answers. */
    protected static <T extends Activity> T open(Class<T> type) throws InterruptedException {
        T activity = Robolectric.buildActivity(type).setup().get();
        settle(300);
        return activity;
    }

    /** The same, with these settings from app_info.php. */
    protected <T extends Activity> T open(Class<T> type, String settings) throws InterruptedException {
        answers.put("/app_info.php", settings);
        return open(type);
    }

    /** Lets the network answers, the timers and the main looper run for about ms of both clocks. */
    protected static void settle(long ms) throws InterruptedException {
        for (long t = 0; t < ms; t += 25) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(25));
        }
    }

    /** Settles until the condition holds, for 3 s at the most. */
    protected static void await(BooleanSupplier condition) throws InterruptedException {
        for (int t = 0; t < 3000 && !condition.getAsBoolean(); t += 25) {
            settle(25);
        }
    }

    /** The form body of the last request to path, once there is one. */
    protected String sent(String path) throws InterruptedException {
        await(() -> requests.stream().anyMatch(request -> request.getPath().equals(path)));
        String body = null;
        for (RecordedRequest request : requests) {
            if (request.getPath().equals(path)) {
                body = request.getBody().clone().readUtf8();
            }
        }
        return body;
    }

    protected void setOnline(boolean online) {
        shadowOf(connectivity).setActiveNetworkInfo(online ? network : null);
    }

    /** The activity class, or else the link, of the next intent the activity starts. */
    protected static String next(Activity activity) throws InterruptedException {
        await(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        if (intent == null) {
            return null;
        }
        return intent.getComponent() == null ? intent.getDataString() : intent.getComponent().getClassName();
    }

    protected static boolean opensNothing(Activity activity) throws InterruptedException {
        settle(500);
        return shadowOf(activity).peekNextStartedActivity() == null;
    }
}
