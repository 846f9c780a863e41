/*
 * Main screen activity: it sets up the toolbar and navigation drawer, fills a drawer submenu from
 * a server list, and fetches a configuration record whose string fields decide what happens next.
 * That record chooses whether a timer opens PNA1 or PNA2 after a random delay, which interstitial
 * or rewarded ad setup runs, and whether a page loads in the WebView or Visas opens at once. The
 * appInfo, task and timer_pna fields are shared with onStop and onRestart, which cancel the
 * pending timed launch and, for flag "2", schedule it again. onResume opens NoCnx for a result
 * whenever no network is connected.
 */
package gov.lanvotro.dvlottery.usgreencardlottery2019.phototool.Sections;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.NavigationView;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.SubMenu;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;
import android.widget.ViewFlipper;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;
import com.squareup.picasso.Picasso;

import gov.lanvotro.dvlottery.usgreencardlottery2019.phototool.API.PNA1;
import gov.lanvotro.dvlottery.usgreencardlottery2019.phototool.API.PNA2;
import gov.lanvotro.dvlottery.usgreencardlottery2019.phototool.API.RETROFIT;
import gov.lanvotro.dvlottery.usgreencardlottery2019.phototool.Adapter.AdmobAdapter;
import gov.lanvotro.dvlottery.usgreencardlottery2019.phototool.Models.AppInfo;
import gov.lanvotro.dvlottery.usgreencardlottery2019.phototool.Models.AppPNA;
import gov.lanvotro.dvlottery.usgreencardlottery2019.phototool.R;

import java.util.List;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class Main extends AppCompatActivity
        implements NavigationView.OnNavigationItemSelectedListener{
    /**
     * Built in init and reused by ContactUs for every submission, so init must run before the
     * contact dialog's OK button can be pressed.
     */
    private ProgressDialog progressDialog;
    private Context mContext;
    private ViewFlipper mViewFlipper;
    private static final int SWIPE_MIN_DISTANCE = 120;
    private static final int SWIPE_THRESHOLD_VELOCITY = 200;

    /**
     * Request code for the NoCnx screen; onActivityResult acts only on results carrying this code.
     */
    static final int CNX_STATE = 5050;
    /**
     * Stays null until getAppInfo gets a non-empty list back; onStop checks for null before
     * reading it.
     */
    private AppInfo appInfo;
    /**
     * Written only by PNA1 or PNA2, and each call replaces the previous reference with a fresh
     * Timer.
     */
    private Timer timer_pna;
    TimerTask task;
    /**
     * Holds what task.cancel() returned in onStop: true when the timed launch had not run yet.
     */
    private boolean pna_pending = false;
    private ProgressDialog progressBar;
    private WebView webview;
    private Button contact = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.main);
        init();
    }

    /**
     * The order matters: the drawer menu must exist before initMenuPNA adds to it, and
     * progressDialog is built before any contact submission. getAppInfo runs last, and both
     * network requests are asynchronous with no ordering between their replies.
     */
    public void init(){
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(this, drawer,
                toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.setDrawerListener(toggle);
        toggle.syncState();
        NavigationView navigationView = findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);
        navigationView.setItemIconTintList(null);
        initMenuPNA(navigationView.getMenu());
        mContext = this;
        progressDialog = new ProgressDialog(this, R.style.Theme_AppCompat_DayNight_Dialog);
        getAppInfo();
    }


    /**
     * Builds a Gson-backed Retrofit client on the URL_HOST base and asks for the record list keyed
     * by APP_NUM; only the first element is used. A failed call does nothing, so appInfo stays
     * null, no timed launch is scheduled and no ads are set up.
     */
    private void getAppInfo(){
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(getString(R.string.URL_HOST))
                .addConverterFactory(GsonConverterFactory.create())
                .build();

        RETROFIT request = retrofit.create(RETROFIT.class);
        request.getAppInfo(getString(R.string.APP_NUM)).enqueue(new Callback<List<AppInfo>>() {
            @Override
            public void onResponse(Call<List<AppInfo>> call, Response<List<AppInfo>> response) {
                List<AppInfo> list = response.body();
                // A missing or empty body leaves appInfo null, and nothing is set up.
                if (list == null || list.isEmpty()) {
                    return;
                }
                appInfo = list.get(0);

                // Only "1" and "2" schedule a timed launch; any other value leaves task and
                // timer_pna null, which is why onStop repeats this same check.
                if (appInfo.getAppPNA().equals("1")) {
                    PNA1();
                }
                if (appInfo.getAppPNA().equals("2")) {
                    PNA2();
                }

                // Runs on every non-empty response, whatever the interstitial type, before the
                // page-or-Visas choice below.
                AdmobAdapter();

                // Any interstitial type other than "0" loads the page in the WebView; "0" moves
                // straight to the Visas screen instead.
                if (!appInfo.getAppInterstitialType().equals("0")) {
                    webview = findViewById(R.id.web);
                    webview.getSettings().setJavaScriptEnabled(true);
                    webview.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);

                    final AlertDialog alertDialog = new AlertDialog.Builder(Main.this).create();
                    // Shown before loading starts and dismissed in onPageFinished.
                    progressBar = ProgressDialog.show(Main.this, getString(R.string.connecting), getString(R.string.downloading));

                    webview.setWebViewClient(new WebViewClient() {
                        // Loading the URL in the same view and returning true keeps every followed
                        // link inside this WebView.
                        public boolean shouldOverrideUrlLoading(WebView view, String url) {
                            view.loadUrl(url);
                            return true;
                        }

                        public void onPageFinished(WebView view, String url) {
                            Toast.makeText(getBaseContext(), getBaseContext().getString(R.string.successCnx), Toast.LENGTH_SHORT).show();
                            // The isShowing check stops a second finished page from dismissing an
                            // already closed dialog.
                            if (progressBar.isShowing()) {
                                progressBar.dismiss();
                            }
                        }

                        // Reports the error twice, as a toast and as a dialog with the same
                        // description; the dialog's OK button only closes it.
                        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                            Toast.makeText(getBaseContext(), getBaseContext().getString(R.string.errorCnx) + description, Toast.LENGTH_SHORT).show();
                            alertDialog.setTitle(getBaseContext().getString(R.string.dialogErr));
                            alertDialog.setMessage(description);
                            alertDialog.setButton(getBaseContext().getString(R.string.dialogOK), new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    return;
                                }
                            });
                            alertDialog.show();
                        }
                    });

                    webview.loadUrl("https://travel.lanvotro.gov/content/travel/en/us-visas/visa-information-resources/photos/photo-examples.html");
                } else {
                    goNext(Visas.class);
                }
            }

            @Override
            public void onFailure(Call<List<AppInfo>> call, Throwable t) {

            }
        });
    }


    /**
     * Rewarded type "0" sets up the interstitial AdmobAdapter at once: type "1" passes only the
     * max value, type "2" passes max and min. Rewarded type "1" loads a rewarded video instead and
     * runs that same interstitial setup only after the video closes or fails to load. Any other
     * rewarded type sets up no ads.
     */
    private void AdmobAdapter(){
        if (appInfo.getAppRewardedType().equals("0")) {
            if (appInfo.getAppInterstitialType().equals("1")) {
                // Integer.parseInt throws NumberFormatException if the server sends a non-numeric
                // max.
                new AdmobAdapter(getBaseContext(), findViewById(R.id.adViewLayout), Integer.parseInt(appInfo.getAppInterstitialMax()), appInfo);
            }

            if (appInfo.getAppInterstitialType().equals("2")) {
                new AdmobAdapter(getBaseContext(), findViewById(R.id.adViewLayout), Integer.parseInt(appInfo.getAppInterstitialMax()), Integer.parseInt(appInfo.getAppInterstitialMin()), appInfo);
            }
        }

        if (appInfo.getAppRewardedType().equals("1")) {
            final RewardedVideoAd mAd = MobileAds.getRewardedVideoAdInstance(getBaseContext());
            // The request adds the test device id from resources.
            mAd.loadAd(appInfo.getAppRewarded(), new AdRequest.Builder().addTestDevice(getBaseContext().getString(R.string.test_device)).build());
            mAd.setRewardedVideoAdListener(new RewardedVideoAdListener() {
                @Override
                public void onRewardedVideoAdLoaded() {
                    Log.i("adn", "Rewarded: onRewardedVideoAdLoaded");
                    try {
                        // The delay is read as milliseconds: "3000" shows the video three seconds
                        // after it loads.
                        if (mAd.isLoaded()) {
                            TimerTask task = new TimerTask() {
                                @Override
                                public void run() {
                                    // TimerTask runs on the Timer's background thread, so show()
                                    // is moved onto the UI thread.
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            mAd.show();
                                        }
                                    });
                                }
                            };
                            Timer t = new Timer();
                            t.schedule(task, Integer.parseInt(appInfo.getAppRewardedTime()));
                        }
                    }catch(NullPointerException e){
                        e.printStackTrace();
                    }
                }

                @Override
                public void onRewardedVideoAdOpened() {
                    Log.i("adn", "Rewarded: onRewardedVideoAdOpened");
                }

                @Override
                public void onRewardedVideoStarted() {
                    Log.i("adn", "Rewarded: onRewardedVideoStarted");
                }

                @Override
                public void onRewardedVideoAdClosed() {
                    Log.i("adn", "Rewarded: onRewardedVideoAdClosed");
                    // After the rewarded video closes, the interstitial setup runs, mirroring the
                    // rewarded type "0" branch.
                    if (appInfo.getAppInterstitialType().equals("1")) {
                        new AdmobAdapter(getBaseContext(), findViewById(R.id.adViewLayout),Integer.parseInt(appInfo.getAppInterstitialMax()), appInfo);
                    }

                    if (appInfo.getAppInterstitialType().equals("2")) {
                        new AdmobAdapter(getBaseContext(), findViewById(R.id.adViewLayout),Integer.parseInt(appInfo.getAppInterstitialMax()),Integer.parseInt(appInfo.getAppInterstitialMin()), appInfo);
                    }
                }

                @Override
                public void onRewarded(RewardItem rewardItem) {
                    Log.i("adn", "Rewarded:  onRewarded! currency: " + rewardItem.getType() + "  amount: " +
                            rewardItem.getAmount());
                }

                @Override
                public void onRewardedVideoAdLeftApplication() {
                    Log.i("adn", "Rewarded: onRewardedVideoAdLeftApplication ");
                }

                @Override
                public void onRewardedVideoAdFailedToLoad(int i) {
                    Log.i("adn", "Rewarded: onRewardedVideoAdFailedToLoad: " + i);
                    // The int argument is the ad load error code, logged only; the app then falls
                    // back to the same interstitial setup as after a close.
                    if(appInfo.getAppInterstitialType().equals("1")){
                        new AdmobAdapter(getBaseContext(), findViewById(R.id.adViewLayout),Integer.parseInt(appInfo.getAppInterstitialMax()), appInfo);
                    }

                    if(appInfo.getAppInterstitialType().equals("2")){
                        new AdmobAdapter(getBaseContext(), findViewById(R.id.adViewLayout),Integer.parseInt(appInfo.getAppInterstitialMax()),Integer.parseInt(appInfo.getAppInterstitialMin()), appInfo);
                    }
                }
            });
        }
    }


    /**
     * Picks a delay uniformly in [min, max] milliseconds, inclusive: min 5000 and max 10000 give
     * nextInt(5001), so 0 to 5000, plus 5000, for 5000 to 10000. If max equals min the delay is
     * exactly min; if max is below min the bound is not positive and nextInt throws
     * IllegalArgumentException.
     */
    public void PNA1() {
        final int min = Integer.parseInt(appInfo.getAppPNAMin());
        final int max = Integer.parseInt(appInfo.getAppPNAMax());
        Random r = new Random();
        int delay= r.nextInt((max - min) + 1) + min;

        // Stored in the field, not a local, so onStop can cancel it before it fires.
        task = new TimerTask() {
            @Override
            public void run() {
                // The timer fires on a background thread; starting an activity and setting its
                // transition happen on the UI thread.
                runOnUiThread(new Runnable(){
                    @Override
                    public void run() {
                        Intent i = new Intent(Main.this, PNA1.class);
                        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(i);
                        overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);

                    }
                });
            }
        };
        timer_pna = new Timer();
        timer_pna.schedule(task,delay);
    }

    /**
     * Same as PNA1 but opens PNA2; this is the only one onRestart reschedules, each time with a
     * freshly drawn delay.
     */
    public void PNA2() {
        final int min = Integer.parseInt(appInfo.getAppPNAMin());
        final int max = Integer.parseInt(appInfo.getAppPNAMax());
        Random r = new Random();
        int delay= r.nextInt((max - min) + 1) + min;

        task = new TimerTask() {
            @Override
            public void run() {
                runOnUiThread(new Runnable(){
                    @Override
                    public void run() {
                        Intent i = new Intent(Main.this, PNA2.class);
                        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(i);
                        overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
                    }
                });
            }
        };
        timer_pna = new Timer();
        timer_pna.schedule(task,delay);
    }

    /**
     * Fills the more-apps submenu from a second server list keyed by APP_NUM; a failed call or
     * empty list leaves it with no items.
     */
    private void initMenuPNA(final Menu menu){
        // This header submenu is added at once, before the request. The fetched items go into it
        // only when the response list is non-empty.
        final SubMenu smenu = menu.addSubMenu(getString(R.string.more_apps));

        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(getString(R.string.URL_HOST))
                .addConverterFactory(GsonConverterFactory.create())
                .build();

        RETROFIT request = retrofit.create(RETROFIT.class);
        request.getPNA(getString(R.string.APP_NUM)).enqueue(new Callback<List<AppPNA>>() {
            @Override
            public void onResponse(Call<List<AppPNA>> call, Response<List<AppPNA>> response) {
                List<AppPNA> list = response.body();

                if (list != null && list.size() > 0) {

                    for (int i = 0; i < list.size(); i++) {
                        // One menu item per list entry, titled with that entry's title, in list
                        // order.
                        final MenuItem menuItem = smenu.add(list.get(i).getAppTitle());
                        final ImageView img = new ImageView(getBaseContext());
                        // The icon path is appended directly to the host string; the icon is set
                        // only when loading succeeds, and on error the item keeps no icon.
                        Picasso.with(img.getContext())
                                .load(getBaseContext().getString(R.string.URL_HOST)+list.get(i).getAppIcon())
                                .into(img, new com.squareup.picasso.Callback() {
                                    @Override
                                    public void onSuccess() {
                                        menuItem.setIcon(img.getDrawable());
                                    }

                                    @Override
                                    public void onError() {
                                    }
                                });

                        // Copied into a final local so each item's listener opens its own entry's
                        // link rather than the loop's last one.
                        final String URL = list.get(i).getAppUrl();

                        menuItem.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener()
                        {
                            @Override
                            public boolean onMenuItemClick(MenuItem item)
                            {
                                Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(URL));
                                startActivity(i);
                                // Returning false lets the menu's default handling continue after
                                // the link opens.
                                return false;
                            }
                        });
                    }
                }
            }

            @Override
            public void onFailure(Call<List<AppPNA>> call, Throwable t) {

            }
        });
    }


    /**
     * Each known id opens its screen through goNext; the main id starts another Main instance on
     * top of this one. Any other id, such as a submenu item, only closes the drawer, and the
     * method always reports the item as handled.
     */
    @SuppressWarnings("StatementWithEmptyBody")
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // Handle navigation view item clicks here.
        int id = item.getItemId();
        if (id == R.id.main)
        {goNext(Main.class);
        } else if (id == R.id.visas) {
            goNext(Visas.class);
        } else if (id == R.id.employ) {
            goNext(Employ.class);
        } else if (id == R.id.education) {
            goNext(Education.class);
        } else if (id == R.id.health) {
            goNext(Health.class);
        } else if (id == R.id.speak) {
            goNext(Speak.class);
        } else if (id == R.id.climate) {
            goNext(Climate.class);
        }
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);
        return true;
    }

    /**
     * Shows a modal, non-cancellable progress dialog, then posts the candidate_num resource and
     * the text. Any reply, even an HTTP error status, goes to onResponse and keeps the dialog up
     * two more seconds; a network failure dismisses it at once.
     */
    void ContactUs(String text) {
        progressDialog.setIndeterminate(true);
        progressDialog.setMessage(getString(R.string.submitting));
        progressDialog.setCancelable(false);
        progressDialog.show();

        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(getString(R.string.URL_HOST))
                .addConverterFactory(GsonConverterFactory.create())
                .build();

        RETROFIT request = retrofit.create(RETROFIT.class);
        request.ContactUs(getString(R.string.candidate_num),text).enqueue(new Callback<Void>() {
            @Override
            public void onResponse(Call<Void> call, Response<Void> response) {
                // The Handler binds to the thread running this callback, and the 2000 ms delay
                // holds the dialog on screen after the reply.
                new Handler().postDelayed(
                        new Runnable() {
                            public void run() {
                                if (progressDialog.isShowing())
                                    progressDialog.dismiss();
                            }
                        }, 2000);
            }

            @Override
            public void onFailure(Call<Void> call, Throwable t) {
                if (progressDialog.isShowing())
                    progressDialog.dismiss();
            }
        });
    }

    /**
     * Builds the dialog without showing it; the caller shows it. Being non-cancellable, it closes
     * only through its buttons, and OK sends whatever text was typed, empty text included.
     */
    public android.support.v7.app.AlertDialog contact_us() {
        LayoutInflater inflater = LayoutInflater.from(this);
        View view = inflater.inflate(R.layout.contact_us, null);
        android.support.v7.app.AlertDialog.Builder alertDialog = new android.support.v7.app.AlertDialog.Builder(this);
        alertDialog.setTitle(getString(R.string.contact));
        alertDialog.setIcon(R.mipmap.ic_launcher);
        alertDialog.setView(view);
        final EditText txt_contact_us = view.findViewById(R.id.txt_contact_us);
        alertDialog.setCancelable(false)
                .setPositiveButton("OK", new DialogInterface.OnClickListener()
                {
                    public void onClick(DialogInterface dialog, int id)
                    {
                        ContactUs(txt_contact_us.getText().toString());
                    }
                })
                .setNegativeButton("Cancel", new DialogInterface.OnClickListener()
                {
                    public void onClick(DialogInterface dialog, int id)
                    {
                        dialog.cancel();
                    }
                });
        return alertDialog.create();
    }


    @Override
    protected void onStop() {
        super.onStop();
        if(appInfo!=null) {
            // task and timer_pna are assigned only by PNA1 or PNA2, which run only for flag "1" or
            // "2". Cancelling both drops a pending PNA1 launch once the activity leaves the
            // screen; a pending PNA2 launch is scheduled again by onRestart.
            if (appInfo.getAppPNA().equals("1") || appInfo.getAppPNA().equals("2")) {
                // cancel() returns true only if the task had not yet run, so pna_pending records
                // whether a launch was still waiting.
                pna_pending = task.cancel();
                timer_pna.cancel();
            }
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // pna_pending can be true only after onStop ran with appInfo set, so appInfo is not null
        // here.
        if (pna_pending && appInfo.getAppPNA().equals("2")) {
            PNA2();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Checked on every resume, including the return from the NoCnx screen itself, so it
        // reopens while the network is still down.
        if (!isNetworkAvailable()){   NoCnx();
        }
    }

    /**
     * Back closes an open drawer first and leaves the activity only when the drawer is already
     * shut.
     */
    @Override
    public void onBackPressed() {
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The contact item builds a new dialog each time it is chosen.
        if (id == R.id.action_contact_us) {
            contact_us().show();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Starts the given activity class on top of this one with the push-left transition; this
     * activity is not finished.
     */
    public void goNext(Class cls) {
        startActivity(new Intent(this, cls));
        overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
    }

    /**
     * True only when an active network exists and reports itself connected; no active network
     * counts as offline.
     */
    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    void NoCnx() {
        Intent myIntent = new Intent(this, NoCnx.class);
        // Started for a result so onActivityResult can tell when NoCnx reports the connection
        // back.
        this.startActivityForResult(myIntent, CNX_STATE);
    }

    /**
     * Only RESULT_OK under CNX_STATE shows the toast; any other result is ignored, and onResume
     * then checks the network again.
     */
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == CNX_STATE) {
            if (resultCode == RESULT_OK) {
                Toast.makeText(this, getString(R.string.cnx_avalaible), Toast.LENGTH_LONG).show();
            }
        }
    }
}
