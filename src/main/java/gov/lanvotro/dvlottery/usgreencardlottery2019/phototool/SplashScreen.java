/*
 * Runs the full-screen launch screen: it sizes its views from the screen height, spins the logo in
 * a loop on the main thread, and asks the server for app info. If the first info record's
 * getAppPNA is "1" or "2", a Timer opens PNA1 or PNA2 200 ms later. onStop cancels that timer and
 * records whether the launch had yet to fire, and onRestart schedules it again only for PNA2. The
 * agree button moves on to Visas, and back shows a rating dialog instead of closing the screen.
 */
package gov.lanvotro.dvlottery.usgreencardlottery2019.phototool;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Process;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import gov.lanvotro.dvlottery.usgreencardlottery2019.phototool.API.PNA1;
import gov.lanvotro.dvlottery.usgreencardlottery2019.phototool.API.PNA2;
import gov.lanvotro.dvlottery.usgreencardlottery2019.phototool.API.RETROFIT;
import gov.lanvotro.dvlottery.usgreencardlottery2019.phototool.Models.AppInfo;
import gov.lanvotro.dvlottery.usgreencardlottery2019.phototool.R;
import gov.lanvotro.dvlottery.usgreencardlottery2019.phototool.Sections.Visas;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class SplashScreen extends AppCompatActivity {

    private LinearLayout layout_splash=null;
    private Button agree= null;
    private ImageView splash=null;
    private RotateAnimation anim ;
    /**
     * Flips on each run of mRunnable to alternate the spin direction; it starts false, so the
     * first spin turns from 360 to 0.
     */
    private boolean stop=false;
    private SharedPreferences.Editor editor;
    private SharedPreferences prefs;
    private String MY_PREFS_NAME;
    private boolean show_dialog=false;

    /**
     * Stays null until a response carries at least one record; onStop and onRestart read it.
     */
    private AppInfo appInfo=null;

    TimerTask task;
    private Timer timer_pna;
    /**
     * True when onStop's cancel stopped a list-screen launch that had not yet fired.
     */
    private boolean pna_pending=false;

    private void getAppInfo() {

        RETROFIT api= new Retrofit.Builder()
                .baseUrl(getString(R.string.URL_HOST))
                .addConverterFactory(GsonConverterFactory.create())
                .build()
                .create(RETROFIT.class);

        Call<List<AppInfo>> call= api.getAppInfo(getString(R.string.APP_NUM));

        call.enqueue(new Callback<List<AppInfo>>() {
            @Override
            public void onResponse(Call<List<AppInfo>> call, Response<List<AppInfo>> response) {
                List<AppInfo> result = response.body();
                // With a null or empty body, appInfo stays null and no list screen is scheduled.
                if (result == null || result.isEmpty()) {
                    return;
                }

                appInfo = result.get(0);

                // Any value other than "1" or "2" schedules nothing.
                if(appInfo.getAppPNA().equals("1")) {
                    PNA1();
                }
                if(appInfo.getAppPNA().equals("2")){
                    PNA2();
                }
            }

            @Override
            public void onFailure(Call<List<AppInfo>> call, Throwable t) {

            }
        });
    }

    @Override
    protected void onStop() {
        super.onStop();
        // The logo loop rests until onResume starts it again.
        mHandler.removeCallbacks(mRunnable);
        // task and timer_pna are set in the same callback that sets appInfo, so they are non-null
        // here when the value is "1" or "2". A pending PNA2 launch is scheduled again by onRestart.
        if(appInfo!=null && (appInfo.getAppPNA().equals("1") || appInfo.getAppPNA().equals("2"))){
            // TimerTask.cancel returns true only if the task had not yet run, for example when the
            // user leaves within the 200 ms delay; cancelling the Timer also ends its background
            // thread.
            pna_pending = task.cancel();
            timer_pna.cancel();
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // A PNA1 launch cancelled in onStop is not rescheduled; appInfo is non-null here because
        // pna_pending only becomes true inside onStop's guarded branch.
        if (pna_pending && appInfo.getAppPNA().equals("2")) {
            PNA2();
        }
    }

    public void PNA1(){

        // Each call makes a new task and Timer, since a cancelled Timer or TimerTask cannot be
        // scheduled again.
        task = new TimerTask() {
            @Override
            public void run() {
                // Timer runs its tasks on its own thread, so the activity start is posted to the
                // UI thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Intent intent = new Intent(SplashScreen.this, PNA1.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        SplashScreen.this.startActivity(intent);
                        // Called straight after startActivity so the slide animation applies to
                        // this transition.
                        overridePendingTransition(R.anim.push_left_in,R.anim.push_left_out);
                    }
                });
            }
        };

        timer_pna = new Timer();
        timer_pna.schedule(task,200);

    }

    public void PNA2(){

        // Same 200 ms deferred start as PNA1, opening the title-and-icon list instead.
        task = new TimerTask() {
            @Override
            public void run() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Intent intent = new Intent(SplashScreen.this, PNA2.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        SplashScreen.this.startActivity(intent);
                        overridePendingTransition(R.anim.push_left_in,R.anim.push_left_out);
                    }
                });
            }
        };

        timer_pna = new Timer();
        timer_pna.schedule(task,200);

    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash_screen);

        // init must run first: it finds agree, used just below, and sets up the preferences the
        // dialog writes to.
        init();

        getAppInfo();

        agree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goToNextScreen();
            }
        });

    }

    public void init(){
        MY_PREFS_NAME=getString(R.string.MY_PREFS_NAME);
        // A different file from the list screens' counter, which puts a prefix before this name.
        prefs = getSharedPreferences(MY_PREFS_NAME, Context.MODE_PRIVATE);
        editor = prefs.edit();

        getSupportActionBar().hide();
        // Below Jelly Bean the window flag hides the status bar; from Jelly Bean on, the system UI
        // flag does.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
        }

        layout_splash =findViewById(R.id.layout_splash);
        splash = findViewById(R.id.splash);
        agree= findViewById(R.id.agree);
    }

    @Override
    public void onBackPressed()
    {
        // Each back press builds and shows a new dialog, so back never closes this screen
        // directly.
        final Dialog dialog = onCreateDialog();
        show_dialog=prefs.getBoolean("show_dialog", true);

        dialog.show();

    }

    public Dialog onCreateDialog()
    {
        AlertDialog dialog = new AlertDialog.Builder(SplashScreen.this)
         .setTitle(R.string.dialogTitle)
         .setMessage(R.string.dialogContent)

         .setPositiveButton(R.string.dialogRate, new DialogInterface.OnClickListener() {
             public void onClick(DialogInterface dialog, int which) {
                 try
                 {
                     // Saved before the browser starts, so it is stored even when no app can open
                     // the URL.
                     editor.putBoolean("show_dialog", false);
                     editor.commit();

                     Intent intent  = new Intent(Intent.ACTION_VIEW, Uri.parse(getBaseContext().getString(R.string.URL_APP)));
                     startActivity(intent);
                 }
                 catch (ActivityNotFoundException e)
                 {
                     Toast.makeText(getBaseContext(), "No application can handle this request."
                             + " Please install a web browser",  Toast.LENGTH_LONG).show();
                     e.printStackTrace();
                 }
             }
             })

         .setNeutralButton(R.string.dialogLater, new DialogInterface.OnClickListener() {
             // Later finishes the activity and then kills the whole process.
             public void onClick(DialogInterface dialog, int whichButton) { finish();
                 Process.killProcess(Process.myPid());
             }
             })

         .setNegativeButton(R.string.blank, new DialogInterface.OnClickListener() {
             // The blank-labelled button has no action beyond the dialog's own dismiss.
             public void onClick(DialogInterface dialog, int whichButton) {
             }
         })
         .create();

        // Only the buttons close the dialog.
        dialog.setCanceledOnTouchOutside(false);

        // getButton returns null until the dialog is shown, so the colours are applied in onShow.
        dialog.setOnShowListener( new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface arg0) {
                dialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(getResources().getColor(R.color.white));
                dialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.white));
                dialog.getButton(AlertDialog.BUTTON_NEUTRAL).setTextColor(getResources().getColor(R.color.white));

                dialog.getButton(AlertDialog.BUTTON_NEUTRAL).setBackgroundColor(getResources().getColor(R.color.primary));
                dialog.getButton(AlertDialog.BUTTON_POSITIVE).setBackgroundColor(getResources().getColor(R.color.blue));
            }
        });

        return dialog;


    }

    @Override
    protected void onResume() {
        super.onResume();

        int h= getResources().getDisplayMetrics().heightPixels;
        int v=getResources().getDisplayMetrics().widthPixels;

        ViewGroup.LayoutParams params = layout_splash.getLayoutParams();
        // Example with h=2000 and v=1080: layout 1780, logo top margin 460, button 220, logo 500
        // tall and 324 wide; the casts truncate, and 0.89 plus 0.11 makes the full height.
        params.height=(int) (0.89*h);
        ((ViewGroup.MarginLayoutParams) splash.getLayoutParams()).topMargin=(int) (0.23*h);

        agree.getLayoutParams().height=(int) (0.11*h);

        splash.getLayoutParams().height=(int) (0.25*h);
        splash.getLayoutParams().width=(int) (0.30*v);

        // Starts the logo loop half a second after each resume, in place of any run still pending.
        mHandler.removeCallbacks(mRunnable);
        mHandler.postDelayed(mRunnable, 500);

    }

    /**
     * Created while the activity is constructed on the main thread, so every post to it runs
     * there.
     */
    Handler mHandler = new Handler();

    // Rotates the logo, alternating direction, every few seconds
    private final Runnable mRunnable = new Runnable()
    {
        public void run()
        {

            if(stop){
                anim = new RotateAnimation(
                        0f, 360f,
                        Animation.RELATIVE_TO_SELF, 0.5f,
                        Animation.RELATIVE_TO_SELF, 0.5f);

                stop=false;
            }

            else {
                anim = new RotateAnimation(
                        360f, 0f,
                        Animation.RELATIVE_TO_SELF, 0.5f,
                        Animation.RELATIVE_TO_SELF, 0.5f);

                stop=true;
            }

            anim.setInterpolator(new LinearInterpolator());
            // One repeat plays the turn twice, two seconds of spin, then about two seconds at rest
            // before the next run at 4000 ms.
            anim.setRepeatCount(1);
            anim.setDuration(1000);

            // Clears the previous animation so the new one starts from its first frame.
            splash.setAnimation(null);
            splash.startAnimation(anim);

            // Reposts itself, so the loop runs until onStop removes the pending run.
            mHandler.postDelayed( mRunnable, 4000 );
        }
    };

    public void goToNextScreen(){
        // This screen is not finished here, so it stays under Visas.
        startActivity(new Intent(this, Visas.class));
        overridePendingTransition(R.anim.push_left_in,R.anim.push_left_out);
    }

    @Override
    public void onConfigurationChanged(Configuration config){
        super.onConfigurationChanged(config);
    }


}
