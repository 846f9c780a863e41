/*
 * Runs one screen of the app: a navigation drawer, an image carousel that flips by itself and also
 * on swipes, and a contact form that posts a message to the server. init() sets up the views and
 * sends two Retrofit requests to the URL_HOST resource. One request fills a drawer submenu with
 * remote entries. The other fetches an AppInfo record whose string fields choose which delayed
 * activity launch and which ad flow run. The appInfo, task and timer_pna fields link those
 * callbacks to the lifecycle methods: onStop cancels a scheduled launch and onRestart reschedules
 * it for mode "2" only.
 */
package gov.lanvotro.dvlottery.usgreencardlottery2019.phototool.Sections;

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
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.SubMenu;
import android.view.View;
import android.view.animation.AnimationUtils;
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

/**
 * Implements the drawer's item listener itself, so init() can register this activity and
 * selections arrive in onNavigationItemSelected.
 */
public class Employ extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener  {
private ProgressDialog progressDialog;
private Context mContext;
private ViewFlipper mViewFlipper;
/**
 * Built when the field is initialised, so it exists before init() sends every touch on the flipper
 * to it.
 */
private final GestureDetector detector = new GestureDetector(new SwipeGestureDetector());
/**
 * A fling must move more than 120 pixels along x and faster than 200 pixels per second along x, so
 * short or slow drags do not change the page.
 */
private static final int SWIPE_MIN_DISTANCE = 120;
private static final int SWIPE_THRESHOLD_VELOCITY = 200;
private Button contact = null;

/**
 * Stays null until the first successful getAppInfo response. The ad setup, the PNA methods, onStop
 * and onRestart all read it afterwards.
 */
private AppInfo appInfo;
/**
 * task and timer_pna hold the most recent scheduled launch. Each call to PNA1 or PNA2 replaces
 * both, and onStop cancels whichever is current.
 */
TimerTask task;
private Timer timer_pna;
/**
 * True when onStop cancelled a launch that had not fired yet; onRestart reads it to decide whether
 * to schedule PNA2 again.
 */
private boolean pna_pending = false;

    /**
     * Chooses the ad flow from getAppRewardedType: "0" sets up interstitials only, "1" loads a
     * rewarded video first and falls back to interstitials after it closes or fails, and any other
     * value sets up nothing. Non-numeric max or min strings make parseInt throw
     * NumberFormatException.
     */
    private void AdmobAdapter() {

        if (appInfo.getAppRewardedType().equals("0")){
            if (appInfo.getAppInterstitialType().equals("1")){
                // Interstitial type "1" passes only the max value; type "2" on the next branch
                // also passes the min value.
                new AdmobAdapter(getBaseContext(),findViewById(R.id.adViewLayout),Integer.parseInt(appInfo.getAppInterstitialMax()),appInfo);
            }
            if (appInfo.getAppInterstitialType().equals("2")){
                new AdmobAdapter(getBaseContext(),findViewById(R.id.adViewLayout),Integer.parseInt(appInfo.getAppInterstitialMax()),Integer.parseInt(appInfo.getAppInterstitialMin()),appInfo);
            }
        }

        if (appInfo.getAppRewardedType().equals("1")){
            final RewardedVideoAd mAd = MobileAds.getRewardedVideoAdInstance(getBaseContext());
            // Requests the ad unit named by getAppRewarded, with the device id from the
            // test_device string resource added to the request.
            mAd.loadAd(appInfo.getAppRewarded(),
                    new AdRequest.Builder().addTestDevice(getBaseContext().getString(R.string.test_device)).build());


            // The listener is attached right after loadAd, and its callbacks drive both the
            // delayed show and the interstitial fallback.
            mAd.setRewardedVideoAdListener(new RewardedVideoAdListener() {
                @Override
                public void onRewardedVideoAdLoaded() {
                    Log.i("adn","Rewarded: onRewardedVideoAdLoaded");
                    try{
                        if (mAd.isLoaded()){
                            // Timer threads are not the UI thread, so the task posts show()
                            // through runOnUiThread. With getAppRewardedTime of "5000", the video
                            // appears five seconds after it loads.
                            TimerTask adTask = new TimerTask() {
                                public void run() {
                                    Employ.this.runOnUiThread(new Runnable() {
                                        public void run() {
                                            mAd.show();
                                        }
                                    });

                                }
                            };
                            Timer timer = new Timer();
                            timer.schedule(adTask, Integer.parseInt(appInfo.getAppRewardedTime()));
                        }
                    } catch (NullPointerException e) {
                        e.printStackTrace();

                    }
                }

                @Override
                public void onRewardedVideoAdOpened() {
                    Log.i("adn","Rewarded: onRewardedVideoAdOpened");
                }

                @Override
                public void onRewardedVideoStarted() {
                    Log.i("adn","Rewarded: onRewardedVideoStarted");
                }

                @Override
                public void onRewardedVideoAdClosed() {
                    Log.i("adn","Rewarded: onRewardedVideoAdClosed");

                    // Once the video closes, this sets up interstitials the same way as rewarded
                    // type "0".
                    if (appInfo.getAppInterstitialType().equals("1")){
                        new AdmobAdapter(getBaseContext(),findViewById(R.id.adViewLayout),Integer.parseInt(appInfo.getAppInterstitialMax()),appInfo);
                    }
                    if (appInfo.getAppInterstitialType().equals("2")){
                        new AdmobAdapter(getBaseContext(),findViewById(R.id.adViewLayout),Integer.parseInt(appInfo.getAppInterstitialMax()),Integer.parseInt(appInfo.getAppInterstitialMin()),appInfo);
                    }
                }

                @Override
                public void onRewarded(RewardItem rewardItem) {
                    Log.i("adn", "Rewarded:  onRewarded! currency: " + rewardItem.getType()+ "  amount: " +
                            rewardItem.getAmount());

                }

                @Override
                public void onRewardedVideoAdLeftApplication() {

                    Log.i("adn","Rewarded: onRewardedVideoAdLeftApplication ");
                }

                @Override
                public void onRewardedVideoAdFailedToLoad(int i) {
                    Log.i("adn","Rewarded: onRewardedVideoAdFailedToLoad: "+i);
                    // The error code is only logged; a failed load leads to the same interstitial
                    // setup as a closed video.
                    if (appInfo.getAppInterstitialType().equals("1")){
                        new AdmobAdapter(getBaseContext(),findViewById(R.id.adViewLayout),Integer.parseInt(appInfo.getAppInterstitialMax()),appInfo);
                    }
                    if (appInfo.getAppInterstitialType().equals("2")){
                        new AdmobAdapter(getBaseContext(),findViewById(R.id.adViewLayout),Integer.parseInt(appInfo.getAppInterstitialMax()),Integer.parseInt(appInfo.getAppInterstitialMin()),appInfo);
                    }
                }
            });

        }
    }

    /**
     * Builds a Gson-backed Retrofit client and asks for the AppInfo records of APP_NUM. Only the
     * first record is used. A failed call is ignored, which leaves appInfo null and nothing
     * scheduled.
     */
    private void getAppInfo() {
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(getString(R.string.URL_HOST))
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        retrofit.create(RETROFIT.class)
                .getAppInfo(getString(R.string.APP_NUM))
                .enqueue(new Callback<List<AppInfo>>() {
                    @Override
                    public void onResponse(Call<List<AppInfo>> call, Response<List<AppInfo>> r) {
                        List<AppInfo> list = r.body();
                        // A missing or empty body leaves appInfo null, and nothing is set up.
                        if (list == null || list.isEmpty()) {
                            return;
                        }
                        appInfo = list.get(0);
                        // PNA mode "1" or "2" schedules a delayed launch of the matching activity,
                        // and the ad setup below runs in every mode.
                        if (appInfo.getAppPNA().equals("1")){
                            PNA1();
                        }
                        if (appInfo.getAppPNA().equals("2")){
                            PNA2();
                        }
                        AdmobAdapter();
                    }

                    @Override
                    public void onFailure(Call<List<AppInfo>> call, Throwable t) {
                    }
                });
    }

    public void PNA1(){
        // Parses the delay range in milliseconds from the server record. If max is below min,
        // nextInt receives a bound of zero or less and throws IllegalArgumentException.
        int min = Integer.parseInt(appInfo.getAppPNAMin()) ;
        int max = Integer.parseInt(appInfo.getAppPNAMax()) ;
        Random r = new Random();
        // nextInt(max-min+1) returns 0 to max-min, so adding min makes the range inclusive. For
        // example, min 5000 and max 10000 gives nextInt(5001)+5000, a delay of 5000 to 10000 ms.
        int random = r.nextInt(max-min+1)+min;

        task = new TimerTask() {
            @Override
            public void run() {
                // The task runs on the timer thread, so starting the activity and its transition
                // is posted to the UI thread.
                Employ.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Intent intent = new Intent(Employ.this,PNA1.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                        overridePendingTransition(R.anim.push_left_in,R.anim.push_left_out);
                    }
                });
            }
        };
        timer_pna = new Timer();
        // One-shot schedule: the task runs once after the delay unless onStop cancels it first.
        timer_pna.schedule(task, random);
    }

    /**
     * Same as PNA1 but launches PNA2. Only this mode is scheduled again by onRestart after a
     * cancelled launch.
     */
    public void PNA2(){
        int min = Integer.parseInt(appInfo.getAppPNAMin()) ;
        int max = Integer.parseInt(appInfo.getAppPNAMax()) ;
        Random r = new Random();
        // A new delay is drawn on each call, so a launch rescheduled after a restart waits a fresh
        // random time rather than the time left before.
        int random = r.nextInt(max-min+1)+min;

        task = new TimerTask() {
            @Override
            public void run() {
                Employ.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Intent intent = new Intent(Employ.this,PNA2.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                        overridePendingTransition(R.anim.push_left_in,R.anim.push_left_out);
                    }
                });
            }
        };
        timer_pna = new Timer();
        timer_pna.schedule(task, random);
    }

    /**
     * The submenu is added before the request is sent, so it stays as an empty header when the
     * call fails or returns no entries.
     */
    private void initMenuPNA(final Menu menu) {
        final SubMenu more = menu.addSubMenu(getString(R.string.more_apps));
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(getString(R.string.URL_HOST))
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        retrofit.create(RETROFIT.class)
                .getPNA(getString(R.string.APP_NUM))
                .enqueue(new Callback<List<AppPNA>>() {
                    @Override
                    public void onResponse(Call<List<AppPNA>> call, Response<List<AppPNA>> r) {
                        final List<AppPNA> list = r.body();
                        if (list != null && list.size() > 0) {

                            for (int i = 0; i < list.size(); i++) {
                                final MenuItem item = more.add(list.get(i).getAppTitle());
                                // Each icon is loaded into a throwaway ImageView and copied to the
                                // menu item only if the load succeeds; on error the item keeps no
                                // icon.
                                final ImageView img = new ImageView(getBaseContext());
                                Picasso.with(img.getContext())
                                        .load(getBaseContext().getString(R.string.URL_HOST) + list.get(i).getAppIcon())
                                        .into(img, new com.squareup.picasso.Callback() {
                                            @Override
                                            public void onSuccess() {
                                                item.setIcon(img.getDrawable());
                                            }

                                            @Override
                                            public void onError() {

                                            }
                                        });
                                // The URL is copied into a final local on each pass so that every
                                // listener opens its own entry's address, not the last one's.
                                final String URL = list.get(i).getAppUrl();
                                item.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
                                    @Override
                                    public boolean onMenuItemClick(MenuItem menuItem) {
                                        Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(URL));
                                        startActivity(browserIntent);
                                        // Returning false tells the menu the click was not fully
                                        // handled here, so the default menu handling still runs.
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
 * Maps drawer ids to activities, and the employ entry starts this same class again. Any other id
 * only closes the drawer. Returning true marks the item as selected.
 */
@Override
public boolean onNavigationItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == R.id.main){
        goNext(Main.class);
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

@Override
protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.employ);

        init();
        }

        /**
         * setSupportActionBar must come before the drawer toggle so the toolbar is the action bar
         * the toggle draws its icon on.
         */
        public void init(){
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
        this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.setDrawerListener(toggle);
        // Sets the toggle's icon to match whether the drawer is open right now.
        toggle.syncState();

        NavigationView navigationView = findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);
        // A null tint list shows menu icons in their own colours, including those loaded from the
        // server.
        navigationView.setItemIconTintList(null);
        initMenuPNA(navigationView.getMenu());


        // Gesture detection
        mContext = this;
        mViewFlipper = this.findViewById(R.id.view_flipper);
        mViewFlipper.setOnTouchListener(new View.OnTouchListener() {
@Override
public boolean onTouch(View v, MotionEvent event) {
        // Returning true consumes every touch event, including the down event, so the detector
        // gets the whole gesture that onFling needs.
        detector.onTouchEvent(event);
        return true;
        }
        });
        mViewFlipper.setAutoStart(true);
        // The flipper changes page every 3000 ms on its own, and swipes move it forward or back in
        // between.
        mViewFlipper.setFlipInterval(3000);
        mViewFlipper.startFlipping();



        contact = findViewById(R.id.contact);
        contact.setOnClickListener(new View.OnClickListener() {
@Override
public void onClick(View v) {
        contact_us().show();
        }
        });

        // Created once here and reused by every ContactUs call; getAppInfo runs last, after all
        // the views are set up.
        progressDialog = new ProgressDialog(Employ.this,R.style.Theme_AppCompat_DayNight_Dialog);
        getAppInfo();
        }
        /**
         * Compares the start and end points of a fling. For example, a start x of 400, an end x of
         * 250 and a velocityX of -900 give a distance of 150 > 120 and a speed of 900 > 200, so
         * the next page is shown.
         */
        class SwipeGestureDetector extends GestureDetector.SimpleOnGestureListener {
@Override
public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        try {
        // right to left swipe
        if(e1.getX() - e2.getX() > SWIPE_MIN_DISTANCE && Math.abs(velocityX) > SWIPE_THRESHOLD_VELOCITY) {
        // set the required Animation type to ViewFlipper
        mViewFlipper.setInAnimation(AnimationUtils.loadAnimation(mContext, R.anim.push_left_in));
        mViewFlipper.setOutAnimation(AnimationUtils.loadAnimation(mContext, R.anim.push_left_out));
        // Show The Next Screen
        mViewFlipper.showNext();
        return true;
        }
        // left to right swipe
        else if (e2.getX() - e1.getX() > SWIPE_MIN_DISTANCE && Math.abs(velocityX) > SWIPE_THRESHOLD_VELOCITY) {
        // set the required Animation type to ViewFlipper
        mViewFlipper.setInAnimation(AnimationUtils.loadAnimation(mContext, R.anim.push_left_in));
        mViewFlipper.setOutAnimation(AnimationUtils.loadAnimation(mContext, R.anim.push_left_out));
        // Show The Previous Screen
        mViewFlipper.showPrevious();
        return true;
        }
        } catch (Exception e) {
        e.printStackTrace();
        }
        // Reached when neither direction meets both thresholds, or after an exception is printed,
        // so the fling counts as unhandled.
        return false;
        }
        }

        /**
         * Sends the typed text as is, even when empty, together with the candidate_num string
         * resource. The progress dialog cannot be cancelled, so it blocks the screen until a
         * callback dismisses it.
         */
        void ContactUs(String message){
        progressDialog.setIndeterminate(true);
        progressDialog.setMessage(getString(R.string.submitting));
        progressDialog.setCancelable(false);
        progressDialog.show();
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(getString(R.string.URL_HOST))
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        retrofit.create(RETROFIT.class)
                .ContactUs(getString(R.string.candidate_num) , message)
                .enqueue(new Callback<Void>() {
                    @Override
                    public void onResponse(Call<Void> call, Response<Void> response) {
                        // On success the dialog stays for another 2000 ms before it is dismissed;
                        // the isShowing check avoids dismissing a dialog that is already gone.
                        new Handler().postDelayed(
                                new Runnable() {
                                    public void run() {
                                        if(progressDialog.isShowing())
                                            progressDialog.dismiss();
                                    }
                                }, 2000);
                    }

                    @Override
                    public void onFailure(Call<Void> call, Throwable t) {
                        // On failure the dialog is dismissed at once, and nothing tells the user
                        // the message was not sent.
                        if(progressDialog.isShowing())
                            progressDialog.dismiss();
                    }
                });
        }


        /**
         * Inflates a new view and builds a new dialog on each call, so earlier text is not kept.
         * Cancelable is false, so only the two buttons close the dialog.
         */
        public AlertDialog contact_us() {
        View view = LayoutInflater.from(this).inflate(R.layout.contact_us, null);
        AlertDialog.Builder mAlert = new AlertDialog.Builder(this);
        mAlert.setTitle(getString(R.string.contact));
        mAlert.setIcon(R.mipmap.ic_launcher);
        mAlert.setView(view);
        final EditText txt_contact_us = view.findViewById(R.id.txt_contact_us);
        mAlert.setCancelable(false)
        .setPositiveButton("OK", new DialogInterface.OnClickListener() {
@Override
public void onClick(DialogInterface dialogInterface, int i) {
        // OK reads the field when it is pressed and hands the text to ContactUs.
        ContactUs(txt_contact_us.getText().toString());
        }
        })
        .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
@Override
public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
        }
        });
        return mAlert.create();
        }

@Override
protected void onStop() {
        super.onStop();
        // appInfo is null until getAppInfo() succeeds, so without this check onStop() could run
        // before the response and throw. A pending PNA2 launch is scheduled again by onRestart.
        if (appInfo!=null) {
        if (appInfo.getAppPNA().equals("1") || appInfo.getAppPNA().equals("2")){
        // TimerTask.cancel returns true only when the one-shot task had not run yet, so
        // pna_pending records whether a launch was still waiting.
        pna_pending = task.cancel();
        // A cancelled Timer cannot accept new tasks; PNA2 creates a new one whenever it
        // reschedules.
        timer_pna.cancel();
        }
        }
        }

@Override
protected void onRestart() {
        super.onRestart();
        // A pending PNA1 launch is dropped for good; only mode "2" is scheduled again, with a new
        // delay.
        if (pna_pending && appInfo.getAppPNA().equals("2")) {
        PNA2();
        }
        }

@Override
protected void onResume() {
        super.onResume();
        // Runs each time the screen returns to the foreground, so NoCnx opens again whenever the
        // device is offline.
        if (!isNetworkAvailable()) {
        NoCnx();
        }
        }

@Override
public void onBackPressed() {
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        // Back closes an open drawer first and leaves the activity only when the drawer is already
        // closed.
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

        if (id == R.id.action_contact_us) {
        contact_us().show();
        return true;
        }
        return super.onOptionsItemSelected(item);
        }

        /**
         * Starts the given activity with the same push-left transition that the PNA launches use.
         */
        public void goNext(Class c) {
        startActivity(new Intent(this, c));
        overridePendingTransition(R.anim.push_left_in,R.anim.push_left_out);
        }

        private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager  = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        // getActiveNetworkInfo returns null when there is no default network, and that counts as
        // unavailable.
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
        }

        /**
         * Request code that links the NoCnx launch to its result in onActivityResult.
         */
        static final int CNX_STATE = 5050;
        void NoCnx(){
        startActivityForResult(new Intent(this, NoCnx.class), CNX_STATE);
        }

@Override
protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The toast appears only when NoCnx finishes with RESULT_OK; other result codes and
        // request codes are ignored.
        if (requestCode == CNX_STATE && resultCode == RESULT_OK) {
        Toast.makeText(this, getString(R.string.cnx_avalaible), Toast.LENGTH_LONG).show();
        }
        }
}
