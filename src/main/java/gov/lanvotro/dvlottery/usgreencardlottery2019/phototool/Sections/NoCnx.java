/*
 * Shows the no-connection screen. Each tap on retry asks the ConnectivityManager for the active
 * network, and only when one is connected does it set RESULT_OK and finish, so the activity that
 * started it for a result can react to the network's return.
 */
package gov.lanvotro.dvlottery.usgreencardlottery2019.phototool.Sections;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import gov.lanvotro.dvlottery.usgreencardlottery2019.phototool.R;

/**
 * Tells the user there is no connection. Retry finishes with RESULT_OK once a network is there
 * again; without one the screen stays.
 */
public class NoCnx extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.no_cnx);

        findViewById(R.id.retry).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isNetworkAvailable()) {
                    setResult(RESULT_OK);
                    finish();
                }
            }
        });
    }

    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        // getActiveNetworkInfo gives null when no network is active, so the null check must come
        // first; a network that exists but is not connected counts as none.
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }
}
