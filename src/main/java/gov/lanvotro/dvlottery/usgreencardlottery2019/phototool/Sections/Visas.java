/*
 * Runs one information screen with a navigation drawer, a slide view that flips on its own and on
 * horizontal swipes, and a contact form that posts a message to a remote host. init wires the
 * views and starts two asynchronous Retrofit requests. One fills a drawer submenu with remote app
 * entries. The other stores the first remote AppInfo, which decides whether a PNA1 or PNA2
 * activity launch is scheduled after a random delay and how ads are set up. appInfo stays null
 * until that response arrives. task and timer_pna hold the scheduled launch: onStop cancels it,
 * and onRestart reschedules it only for type "2".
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
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class Visas extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener {


    /**
     * Built at field initialization; the flipper's touch listener passes every touch event to this
     * detector, which reports flings to SwipeGestureDetector.
     */
    private final GestureDetector detector = new GestureDetector(new SwipeGestureDetector());
    private Context mContext;
    private ViewFlipper mViewFlipper;
    private Button contact = null;
    private ProgressDialog progressDialog;
    /**
     * MotionEvent coordinates are in pixels, so a fling must move more than 120 pixels
     * horizontally to count.
     */
    private static final int SWIPE_MIN_DISTANCE = 120;
    private static final int SWIPE_THRESHOLD_VELOCITY = 200;
    private AppInfo appInfo;
    /**
     * Holds the most recently scheduled launch, so onStop can cancel it and learn whether it had
     * already run.
     */
    TimerTask task;
    private Timer timer_pna;
    /**
     * Set in onStop from task.cancel(), so it is true only when the scheduled launch had not run
     * yet.
     */
    private boolean pna_pending = false;
    /**
     * Request code passed with the NoCnx activity and matched again in onActivityResult.
     */
    static final int CNX_STATE = 5050;
    //AD Part

    private void AdmobAdapter() {

        // appRewardedType "0" builds the AdmobAdapter at once: interstitial type "1" passes only
        // the max, and "2" passes max and min. Type "1" loads a rewarded video first, and the same
        // interstitial setup runs only after that video closes or fails to load. Any other value
        // sets up nothing. The counts are parsed with Integer.parseInt, which throws
        // NumberFormatException on non-numeric text.
        if (appInfo.getAppRewardedType().equals("0")) {
            if (appInfo.getAppInterstitialType().equals("1")) {
                new AdmobAdapter(this.getBaseContext(), this.findViewById(R.id.adViewLayout), Integer.parseInt(appInfo.getAppInterstitialMax()), appInfo);
            }
            if (appInfo.getAppInterstitialType().equals("2")) {
                new AdmobAdapter(this.getBaseContext(), this.findViewById(R.id.adViewLayout), Integer.parseInt(appInfo.getAppInterstitialMax()), Integer.parseInt(appInfo.getAppInterstitialMin()), appInfo);
            }
        }

        if (appInfo.getAppRewardedType().equals("1")) {
            final RewardedVideoAd mAd = MobileAds.getRewardedVideoAdInstance(this.getBaseContext());
            mAd.loadAd(appInfo.getAppRewarded(), new AdRequest.Builder()
                    .addTestDevice(this.getBaseContext().getString(R.string.test_device))
                    .build());


            mAd.setRewardedVideoAdListener(new RewardedVideoAdListener() {
                @Override
                public void onRewardedVideoAdLoaded() {
                    Log.i("adn", "Rewarded: onRewardedVideoAdLoaded");
                    try {

                        // Timer.schedule takes milliseconds, so an appRewardedTime of "3000" shows
                        // the video three seconds after it loads. The Timer fires on its own
                        // thread, so show() is posted back to the UI thread.
                        if (mAd.isLoaded()) {
                            TimerTask taskShowInterAD = new TimerTask() {
                                @Override
                                public void run() {

                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            mAd.show();

                                        }
                                    });
                                }
                            };
                            Timer timer = new Timer();
                            timer.schedule(taskShowInterAD, Integer.parseInt(appInfo.getAppRewardedTime()));

                        }
                    } catch (NullPointerException e) {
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
                    // After the rewarded video closes, the interstitial setup for type "0" runs.
                    if (appInfo.getAppInterstitialType().equals("1")) {
                        new AdmobAdapter(Visas.this.getBaseContext(), Visas.this.findViewById(R.id.adViewLayout), Integer.parseInt(appInfo.getAppInterstitialMax()), appInfo);
                    }

                    if (appInfo.getAppInterstitialType().equals("2")) {
                        new AdmobAdapter(Visas.this.getBaseContext(), Visas.this.findViewById(R.id.adViewLayout), Integer.parseInt(appInfo.getAppInterstitialMax()), Integer.parseInt(appInfo.getAppInterstitialMin()), appInfo);
                    }
                }

                @Override
                public void onRewarded(RewardItem rewardItem) {

                    Log.i("adn", "Rewarded:  onRewarded! currency: " + rewardItem.getType() + "  amount: " + rewardItem.getAmount());
                }

                @Override
                public void onRewardedVideoAdLeftApplication() {
                    Log.i("adn", "Rewarded: onRewardedVideoAdLeftApplication ");
                }

                @Override
                public void onRewardedVideoAdFailedToLoad(int i) {
                    Log.i("adn", "Rewarded: onRewardedVideoAdFailedToLoad: " + i);
                    // A failed load falls back to the same interstitial setup, so interstitial ads
                    // still run without the rewarded video.
                    if (appInfo.getAppInterstitialType().equals("1")) {
                        new AdmobAdapter(Visas.this.getBaseContext(), Visas.this.findViewById(R.id.adViewLayout), Integer.parseInt(appInfo.getAppInterstitialMax()), appInfo);
                    }

                    if (appInfo.getAppInterstitialType().equals("2")) {
                        new AdmobAdapter(Visas.this.getBaseContext(), Visas.this.findViewById(R.id.adViewLayout), Integer.parseInt(appInfo.getAppInterstitialMax()), Integer.parseInt(appInfo.getAppInterstitialMin()), appInfo);
                    }
                }
            });
        }
    }


    /* AD Part */

    private void getAppInfo() {

        // A Retrofit instance is built for each request from URL_HOST with a Gson converter;
        // initMenuPNA and ContactUs repeat the same pattern.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(getString(R.string.URL_HOST))
                .addConverterFactory(GsonConverterFactory.create())
                .build();

        RETROFIT service = retrofit.create(RETROFIT.class);
        Call<List<AppInfo>> call = service.getAppInfo(getString(R.string.APP_NUM));
        // On Android, Retrofit delivers enqueue callbacks on the main thread, so the code below
        // can start activities and touch views directly.
        call.enqueue(new retrofit2.Callback<List<AppInfo>>() {
            @Override
            public void onResponse(Call<List<AppInfo>> call, Response<List<AppInfo>> response) {
                List<AppInfo> appInfoList = response.body();
                // Only the first entry is used; a missing or empty list sets nothing up.
                if (appInfoList == null || appInfoList.isEmpty()) {
                    return;
                }
                appInfo = appInfoList.get(0);

                // Only "1" or "2" schedules a launch. With any other value task stays null, and
                // onStop skips cancelling because it checks the same two values.
                if (appInfo.getAppPNA().equals("1")) {
                    PNA1();
                }
                if (appInfo.getAppPNA().equals("2")) {
                    PNA2();
                }
                // NOTE : ADMOB
                AdmobAdapter();
            }

            // A failed request is ignored, so appInfo stays null and no launch or ad is set up.
            @Override
            public void onFailure(Call<List<AppInfo>> call, Throwable t) {

            }
        });
    }

    public void PNA1() {
        // nextInt(max - min + 1) returns 0 to max - min, so the delay is uniform over [min, max]
        // ms. For min=5000 and max=8000, nextInt(3001) plus 5000 gives 5000 to 8000. If max is
        // below min, the bound is zero or negative and nextInt throws IllegalArgumentException.
        int min = Integer.parseInt(appInfo.getAppPNAMin()), max = Integer.parseInt(appInfo.getAppPNAMax());
        Random r = new Random();
        int interval = r.nextInt(max - min + 1) + min;

        // Overwrites the field, so onStop cancels only the latest scheduled launch.
        task = new TimerTask() {
            @Override
            public void run() {
                Visas.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Intent intent = new Intent(Visas.this, PNA1.class);
                        // FLAG_ACTIVITY_NEW_TASK is set on the intent before it is started from
                        // this activity.
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                        overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
                    }
                });
            }
        };

        // A fresh Timer is needed for each schedule, because onStop cancels the previous one and a
        // cancelled Timer rejects new tasks.
        timer_pna = new Timer();
        timer_pna.schedule(task, interval);
    }

    /**
     * Same as PNA1 but opens PNA2. This is the only variant onRestart reschedules, and it draws a
     * new random delay each time.
     */
    public void PNA2() {
        int min = Integer.parseInt(appInfo.getAppPNAMin()), max = Integer.parseInt(appInfo.getAppPNAMax());
        Random r = new Random();
        int interval = r.nextInt(max - min + 1) + min;

        task = new TimerTask() {
            @Override
            public void run() {
                Visas.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Intent intent = new Intent(Visas.this, PNA2.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                        overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);

                    }
                });
            }
        };

        timer_pna = new Timer();
        timer_pna.schedule(task, interval);
    }

    /**
     * The submenu is added right away with the more_apps title. Its items are filled in later, one
     * per returned entry in list order, when the response arrives.
     */
    private void initMenuPNA(final Menu menu) {
        final SubMenu myMenu = menu.addSubMenu(getString(R.string.more_apps));

        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(getString(R.string.URL_HOST))
                .addConverterFactory(GsonConverterFactory.create())
                .build();

        RETROFIT service = retrofit.create(RETROFIT.class);
        Call<List<AppPNA>> call = service.getPNA(getString(R.string.APP_NUM));
        call.enqueue(new retrofit2.Callback<List<AppPNA>>() {
            @Override
            public void onResponse(Call<List<AppPNA>> call, Response<List<AppPNA>> response) {
                List<AppPNA> mApps = response.body();
                // An empty or missing list adds no items.
                if (mApps != null && mApps.size() > 0) {
                    for (int i = 0; i < mApps.size(); i++) {

                        final MenuItem mItem = myMenu.add(mApps.get(i).getAppTitle());

                        // This ImageView is never attached to a layout. It serves only as
                        // Picasso's target, and its drawable is copied to the menu item on
                        // success, so a failed load leaves the item without an icon.
                        final ImageView img = new ImageView(getBaseContext());

                        // The icon address is URL_HOST joined directly with getAppIcon(), so the
                        // entry must hold a path that follows the host string.
                        Picasso.with(img.getContext()).load(getBaseContext().getString(R.string.URL_HOST) + mApps.get(i).getAppIcon()).into(img, new com.squareup.picasso.Callback() {
                            @Override
                            public void onSuccess() {
                                mItem.setIcon(img.getDrawable());
                            }

                            @Override
                            public void onError() {
                            }
                        });
                        // Copied into a final local on each loop pass, so each item's listener
                        // opens its own entry's address.
                        final String url = mApps.get(i).getAppUrl();
                        mItem.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
                            @Override
                            public boolean onMenuItemClick(MenuItem menuItem) {
                                Intent website = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                                startActivity(website);
                                // Returning false leaves the click unconsumed, so the drawer's
                                // selection listener also runs. It matches no id and just closes
                                // the drawer.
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


    @SuppressWarnings("StatementWithEmptyBody")
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // Handle navigation view item clicks here.
        int id = item.getItemId();

        // Each known id opens its section activity, and choosing visas starts a new copy of this
        // screen on top. Any other id, including the submenu entries, only closes the drawer.
        if (id == R.id.main) {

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
        // The layout must be set before init, because init looks up the toolbar, drawer, flipper
        // and button in it.
        setContentView(R.layout.visas);
        init();
    }

    public void init() {
        // Menu
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.setDrawerListener(toggle);
        toggle.syncState();

        NavigationView navigationView = findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);
        // A null tint list shows the menu icons in their own colors; the loaded app icons would
        // otherwise be tinted.
        navigationView.setItemIconTintList(null);
        initMenuPNA(navigationView.getMenu());

        // END MENU


        mContext = this;
        mViewFlipper = this.findViewById(
                R.id.view_flipper);
        // Returning true consumes every event, including the first down event. Without that the
        // detector would not receive the rest of the gesture and could not detect a fling.
        mViewFlipper.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                detector.onTouchEvent(event);
                return true;
            }
        });
        // Slides flip every 3000 ms. Manual swipes do not stop the automatic flipping.
        mViewFlipper.setAutoStart(true);
        mViewFlipper.setFlipInterval(3000);
        mViewFlipper.startFlipping();

        contact = findViewById(R.id.contact);

        contact.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                contact_us().show();


            }
        });
        // Created once here and reused by each ContactUs call, so ContactUs works only after init
        // has run.
        progressDialog = new ProgressDialog(this, R.style.Theme_AppCompat_DayNight_Dialog);

        /*AD PART*/
        getAppInfo();
    }

    /**
     * Shows a non-cancelable progress dialog, then posts the message together with the
     * candidate_num string. On success the dialog closes 2 s later, and on failure at once. The
     * user gets no result message either way, and an empty message is still sent.
     */
    void ContactUs(String message) {

        progressDialog.setIndeterminate(true);
        progressDialog.setMessage(getString(R.string.submitting));
        progressDialog.setCancelable(false);
        progressDialog.show();

        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(getString(R.string.URL_HOST))
                .addConverterFactory(GsonConverterFactory.create())
                .build();

        RETROFIT service = retrofit.create(RETROFIT.class);
        Call<Void> call = service.ContactUs(getString(R.string.candidate_num), message);
        call.enqueue(new retrofit2.Callback<Void>() {

            @Override
            public void onResponse(Call<Void> call, Response<Void> response) {
                // A Handler built with no arguments binds to the current thread's looper, and this
                // callback runs on the main thread, so the dismiss runs there too.
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        if (progressDialog.isShowing()) {
                            progressDialog.dismiss();

                        }
                    }
                }, 2000);
            }

            @Override
            public void onFailure(Call<Void> call, Throwable t) {
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            }
        });
    }

    /**
     * Builds a fresh dialog on each call and leaves showing it to the caller. It is not
     * cancelable, so only OK, which sends the text as typed, or Cancel closes it.
     */
    public AlertDialog contact_us() {
        LayoutInflater factory = LayoutInflater.from(this);
        final View view = factory.inflate(R.layout.contact_us, null);
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(getString(R.string.contact));
        builder.setIcon(R.mipmap.ic_launcher);
        builder.setView(view);
        final EditText txt_contact_us = view.findViewById(R.id.txt_contact_us);
        builder.setCancelable(false).setPositiveButton("OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                ContactUs(txt_contact_us.getText().toString());
            }
        })
                .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Closes the dialog without sending anything.
                        dialog.cancel();
                    }
                });
        return builder.create();

    }

    /**
     * Non-static inner class, so it can flip the outer activity's mViewFlipper and load animations
     * with mContext.
     */
    class SwipeGestureDetector
            extends GestureDetector.SimpleOnGestureListener {

        // Horizontal swipes flip the slides forward or back.
        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2,
                               float velocityX, float velocityY) {
            try {
                // A swipe from right to left shows the next slide. For example, a fling from x=500
                // to x=300 covers 200 pixels, more than 120, and at 900 px/s it passes the 200
                // threshold. A left-to-right swipe shows the previous slide. Both directions use
                // the same push-left animations.
                if (e1.getX() - e2.getX() > SWIPE_MIN_DISTANCE
                        && Math.abs(velocityX) > SWIPE_THRESHOLD_VELOCITY) {


                    mViewFlipper.setInAnimation(AnimationUtils.loadAnimation(mContext, R.anim.push_left_in));
                    mViewFlipper.setOutAnimation(AnimationUtils.loadAnimation(mContext, R.anim.push_left_out));
                    mViewFlipper.showNext();

                    return true;
                } else if (e2.getX() - e1.getX() > SWIPE_MIN_DISTANCE
                        && Math.abs(velocityX) > SWIPE_THRESHOLD_VELOCITY) {

                    mViewFlipper.setInAnimation(AnimationUtils.loadAnimation(mContext, R.anim.push_left_in));
                    mViewFlipper.setOutAnimation(AnimationUtils.loadAnimation(mContext, R.anim.push_left_out));
                    mViewFlipper.showPrevious();
                    return true;
                }
            } catch (Exception e) {

                e.printStackTrace();
            }
            // Flings that are too short or too slow horizontally, such as vertical ones, are
            // reported as not handled.
            return false;
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // appInfo stays null until the app info response arrives; before that no promo timer has
        // been scheduled. A pending PNA2 launch is scheduled again by onRestart.
        if (appInfo != null) {
            if (appInfo.getAppPNA().equals("1") || appInfo.getAppPNA().equals("2")) {
                // TimerTask.cancel() returns true only if the task had not run yet. Cancelling the
                // Timer ends its thread.
                pna_pending = task.cancel();
                timer_pna.cancel();
            }
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // pna_pending can only be true after onStop passed its appInfo check, so appInfo is
        // non-null here. A cancelled type "1" launch is never rescheduled.
        if (pna_pending && appInfo.getAppPNA().equals("2")) {
            PNA2();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Checked on every resume. With no connection, NoCnx opens for a result.
        if (!isNetworkAvailable()) {
            NoCnx();
        }
    }

    @Override
    public void onBackPressed() {
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        // Back first closes an open drawer and only leaves the screen when the drawer is already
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
        // Handle action bar item clicks here.
        int id = item.getItemId();
        // Opens the same contact dialog as the contact button.
        if (id == R.id.action_contact_us) {
            contact_us().show();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Starts the chosen activity with the slide animation without finishing this one, so Back
     * returns here.
     */
    public void goNext(Class c) {
        Intent intent = new Intent(Visas.this, c);
        startActivity(intent);
        overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
    }

    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        // getActiveNetworkInfo() returns null when no network is active, which counts as
        // unavailable.
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    void NoCnx() {
        Intent check = new Intent(this, NoCnx.class);
        startActivityForResult(check, CNX_STATE);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK from the NoCnx request shows the toast; any other result does nothing.
        if (requestCode == CNX_STATE && resultCode == RESULT_OK) {
            Toast.makeText(this, getString(R.string.cnx_avalaible), Toast.LENGTH_LONG).show();
        }
    }
}
