/*
 * Shows Google Mobile Ads banners and interstitials using the ad unit IDs in an AppInfo. Each
 * constructor builds an AdRequest and checks connectivity once. Only when a network is up does it
 * create the interstitial and schedule it. The two delay constructors show it once through a Timer
 * and the show runnable. The two max/min constructors instead repeat initInterstitial on a
 * Handler, whose load listener shows the ad. The layout constructors also add a smart banner to
 * the given LinearLayout and hide it with GONE when offline.
 */
package gov.lanvotro.dvlottery.usgreencardlottery2019.phototool.Adapter;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.internal.zzahn;

import gov.lanvotro.dvlottery.usgreencardlottery2019.phototool.Models.AppInfo;
import gov.lanvotro.dvlottery.usgreencardlottery2019.phototool.R;

import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

public class AdmobAdapter {
    private Context context;
    /**
     * Only the layout constructors create the banner; it stays null otherwise.
     */
    private AdView adView;
    private AdRequest adRequest;
    /**
     * Null when no network was found at construction, so show and initInterstitial can only run
     * after a network-available constructor branch has set it.
     */
    private InterstitialAd interstitial;

    public AdmobAdapter(Context context, int delay, AppInfo appInfo) {
        this.context = context;
        adRequest = new AdRequest.Builder()
                .addTestDevice(context.getString(R.string.test_device))
                .build();
        // The network is checked only here; if it is offline now, no interstitial is ever created,
        // even if a connection appears later.
        if(isNetworkAvailable()) {
            interstitial = new InterstitialAd(context);
            interstitial.setAdUnitId(appInfo.getAppInterstitial());
            interstitial.loadAd(adRequest);
            TimerTask timerTask = new TimerTask() {
                @Override
                public void run() {
                    // The timer fires on its own background thread, so the show runnable is passed
                    // to zzahn.runOnUiThread instead of being run directly here.
                    zzahn.runOnUiThread(show);
                }
            };
            Timer timer = new Timer();
            // One-shot: delay is in ms and the ad is shown once. A negative value
            // makes schedule throw.
            timer.schedule(timerTask, delay);
        }
    }
    public AdmobAdapter(Context context, LinearLayout layout,  int delay, AppInfo appInfo) {
        this.context = context;
        adView = new AdView(this.context);
        adView.setAdSize(AdSize.SMART_BANNER);
        adView.setAdUnitId(appInfo.getAppBanner());
        adRequest = new AdRequest.Builder()
                .addTestDevice(context.getString(R.string.test_device))
                .build();
        // The banner loads and joins the layout even when offline; only its visibility follows the
        // network check below.
        adView.loadAd(adRequest);
        layout.addView(adView);
        if(isNetworkAvailable()) {
            adView.setVisibility(View.VISIBLE);
            interstitial = new InterstitialAd(context);
            interstitial.setAdUnitId(appInfo.getAppInterstitial());
            interstitial.loadAd(adRequest);
            TimerTask timerTask = new TimerTask() {
                @Override
                public void run() {
                    zzahn.runOnUiThread(show);
                }
            };
            Timer timer = new Timer();
            timer.schedule(timerTask, delay);
        }
        else
            adView.setVisibility(View.GONE);
    }

    /**
     * Needs max >= min, because nextInt requires a positive bound (max - min + 1). For example,
     * min 30000 and max 60000 give nextInt(30001) + 30000, a delay from 30000 to 60000 ms.
     */
    public AdmobAdapter(Context context, int max, int min, AppInfo appInfo) {
        this.context = context;
        adRequest = new AdRequest.Builder()
                .addTestDevice(context.getString(R.string.test_device))
                .build();
        if(isNetworkAvailable()) {
            interstitial = new InterstitialAd(context);
            interstitial.setAdUnitId(appInfo.getAppInterstitial());
            // new Handler() binds to the calling thread's Looper, so this constructor must run on
            // a thread that has one, such as the main thread.
            final Handler handler = new Handler();
            // First show after min ms, then repeatedly at a random interval in [min, max]
            handler.postDelayed(new Runnable() {
                // This field is set once, when the Runnable is created, so every repeat reuses the
                // same drawn interval instead of drawing a new one.
                final int show_inter2 = ((new Random()).nextInt((max - min) + 1)) + min;
                @Override
                public void run() {
                    // Each tick builds a fresh request; the ad shows once that load finishes.
                    initInterstitial();
                    // Reposting this same Runnable keeps the cycle going on the handler's thread
                    // for as long as its looper runs.
                    handler.postDelayed(this, show_inter2);
                }
            }, min);
        }
    }
    /**
     * Combines the banner setup of the delay-layout constructor with the repeating schedule above;
     * the same max >= min and Looper rules apply.
     */
    public AdmobAdapter(Context context, LinearLayout layout,  int max, int min, AppInfo appInfo) {
        this.context = context;
        adView = new AdView(this.context);
        adView.setAdSize(AdSize.SMART_BANNER);
        adView.setAdUnitId(appInfo.getAppBanner());
        adRequest = new AdRequest.Builder()
                .addTestDevice(context.getString(R.string.test_device))
                .build();
        adView.loadAd(adRequest);
        layout.addView(adView);
        if(isNetworkAvailable()) {
            interstitial = new InterstitialAd(context);
            interstitial.setAdUnitId(appInfo.getAppInterstitial());
            final Handler handler = new Handler();
            // First show after min ms, then repeatedly at a random interval in [min, max]
            handler.postDelayed(new Runnable() {
                final int show_inter2 = ((new Random()).nextInt((max - min) + 1)) + min;
                @Override
                public void run() {
                    initInterstitial();
                    handler.postDelayed(this, show_inter2);
                }
            }, min);
        }
        else
            adView.setVisibility(View.GONE);
    }
    /**
     * Field initializers run before any constructor body, so show is already set by the time a
     * timer can fire.
     */
    final Runnable show = new Runnable() {
        @Override
        public void run() {
            interstitial.show();
        }
    };

    /**
     * Each call rebuilds the shared adRequest and reuses the existing interstitial, so it needs
     * the non-null instance that a network-available constructor creates.
     */
    public void initInterstitial() {
        adRequest = new AdRequest.Builder().addTestDevice(context.getString(R.string.test_device)).build();
        interstitial.loadAd(adRequest);
        // The listener shows the ad once it has loaded; load failures never change scheduling.
        interstitial.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                Log.d("adn", "onAdLoaded");
                interstitial.show();
            }

            @Override
            public void onAdFailedToLoad(int i) {
                Log.d("adn", "onAdFailedToLoad");
            }

            @Override
            public void onAdClosed() {
                Log.d("adn", "onAdClosed");
            }
        });
    }

    /**
     * Treats a null result from getActiveNetworkInfo (no default network) as offline; a network
     * that is present but not yet connected also counts as offline.
     */
    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }
}
