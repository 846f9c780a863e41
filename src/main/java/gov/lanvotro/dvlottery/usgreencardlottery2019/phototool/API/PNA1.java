/*
 * Fetches a list of apps from the server and shows it, but stays open on only one launch in five
 * and finishes itself on the others. onCreate first advances a launch counter kept in its own
 * preferences file, then builds a Retrofit client and queues a getPNA request for this app's
 * number. When a non-null list arrives, Refresh binds it to the ListView through the inner
 * adapter, and tapping a row opens that app's URL with ACTION_VIEW. The adapter and the click
 * handler both index the APPS field by row position, so that field is the one source of row data.
 */
package gov.lanvotro.dvlottery.usgreencardlottery2019.phototool.API;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import gov.lanvotro.dvlottery.usgreencardlottery2019.phototool.Models.AppPNA;
import gov.lanvotro.dvlottery.usgreencardlottery2019.phototool.R;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public  class PNA1 extends AppCompatActivity {

    /**
     * Null until a response carries a body; each response replaces it whole.
     */
    private List<AppPNA> APPS =null;
    private ListView list;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pna);

        // PNA2 opens this same file and key, so both list screens share one counter, and a launch
        // of either advances it.
        SharedPreferences prefs = getSharedPreferences( "PNA"+getString(R.string.MY_PREFS_NAME), Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();

        // Launch counter: the screen stays open only on the first of every few launches
        int count=prefs.getInt("NBR_PNA",0);
        count+=1;
        // A stored 0, or no value yet, becomes 1: it is saved and the screen stays open.
        if(count==1) {
            editor.putInt("NBR_PNA", count);
            editor.commit();
        }

        if(count>1){

            // Trace: stored 1, 2 and 3 become 2, 3 and 4 and are saved as they are; stored 4
            // becomes 5 and is reset to 0, so the next launch reads 0, reaches 1 and stays open.
            if(count>=5) count=0;

            editor.putInt("NBR_PNA", count);
            editor.commit();
            finish();
        }

        // A touch outside the window does not finish the activity.
        setFinishOnTouchOutside(false);

        list= findViewById(R.id.list);

        RETROFIT api= new Retrofit.Builder()
                .baseUrl(getString(R.string.URL_HOST))
                .addConverterFactory(GsonConverterFactory.create())
                .build()
                .create(RETROFIT.class);

        Call<List<AppPNA>> call= api.getPNA(getString(R.string.APP_NUM));

        call.enqueue(new Callback<List<AppPNA>>() {
            @Override
            public void onResponse(Call<List<AppPNA>> call, Response<List<AppPNA>> response) {
                 // Retrofit gives a null body for an unsuccessful response, and on Android it
                 // delivers this callback on the main thread, so Refresh may touch views here.
                 APPS = response.body();
                if (APPS != null) {
                    Refresh();
                }
            }

            @Override
            public void onFailure(Call<List<AppPNA>> call, Throwable t) {

            }
        });

    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onBackPressed()
    {
        finish();
    }

    /**
     * Must run only once APPS is non-null; a tapped row's getAppUrl is handed to whatever app
     * handles ACTION_VIEW.
     */
    public void Refresh(){
        MonAdaptateurDeListe liste= new MonAdaptateurDeListe(PNA1.this, this.APPS);
        list.setAdapter(liste);

        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent  = new Intent(Intent.ACTION_VIEW, Uri.parse(APPS.get(position).getAppUrl()));
                startActivity(intent);
            }
        });
    }

    class MonAdaptateurDeListe extends ArrayAdapter{

        @NonNull
        @Override
        public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
            LayoutInflater inflater =(LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View row = inflater.inflate(R.layout.pna_item1, parent, false);

            TextView title= row.findViewById(R.id.app_title);
            title.setText(APPS.get(position).getAppTitle());

            TextView desc= row.findViewById(R.id.app_desc);
            desc.setText(APPS.get(position).getAppDesc());

            ImageView icon= row.findViewById(R.id.app_icon) ;
            Picasso
                    .with(PNA1.this)
                    .load(getString(R.string.URL_HOST) + APPS.get(position).getAppIcon())
                    .into(icon);

            return row;
        }

        public MonAdaptateurDeListe(Context context, List<AppPNA> APPS){
            // Handing the list to ArrayAdapter lets it report the list's size as the row count.
            super(context,R.layout.pna_item1,APPS);
        }
    }

}
