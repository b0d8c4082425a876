/*
 * Home screen that lists saved maps from the SQLite table, shows a banner ad, and offers buttons
 * to add a map and to share the app's store link. retrieve rebuilds the myMaps list from DBAdapter
 * and reattaches the adapter. It runs in onCreate and again on every onResume, so returning from
 * another screen refreshes the list. A long press opens the context menu, whose delete and rename
 * choices read the pressed position from the adapter and map it to a row id through myMaps.
 * PACKAGE_NAME is set here for MapViewActivity to build its download-folder path.
 */
package com.blogspot.lanronor.hongkongMetroMTRLightRailMap;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blogspot.lanronor.hongkongMetroMTRLightRailMap.Database.DBAdapter;
import com.blogspot.lanronor.hongkongMetroMTRLightRailMap.MapViewAdapter.MyAdapter;
import com.blogspot.lanronor.hongkongMetroMTRLightRailMap.MapViewAdapter.MyMap;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.util.ArrayList;

public class MainActivity extends AppCompatActivity {

    CardView addNewMap;
    RecyclerView rv;
    MyAdapter adapter;
    ArrayList<MyMap> myMaps = new ArrayList<>();
    private FloatingActionButton fab;
    private AdView mAdView;
    public static String PACKAGE_NAME;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        PACKAGE_NAME = getApplicationContext().getPackageName();

        // Start the initialization of the AdMob SDK.
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });

        mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);


        // set OnClick for adding a new map
        addNewMap = findViewById(R.id.addNewMap);
        addNewMap.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getApplicationContext(), AddNewMap.class);
                startActivity(intent);
            }
        });

        // share button
        fab = findViewById(R.id.fab);
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent shareIntent = new Intent(android.content.Intent.ACTION_SEND);
                shareIntent.setType("text/plain");
                shareIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, "App I want to share");
                String shareBody = "https://play.google.com/store/apps/details?id=com.blogspot.lanronor.hongkongMetroMTRLightRailMap\n";
                shareIntent.putExtra(android.content.Intent.EXTRA_TEXT, shareBody);
                startActivity(Intent.createChooser(shareIntent, "Share to"));
            }
        });

        rv = findViewById(R.id.mRecycler);
        rv.setLayoutManager(new LinearLayoutManager(this));
        rv.setItemAnimator(new DefaultItemAnimator());
        // Registering the list is what lets a long press raise the context menu handled in
        // onContextItemSelected.
        registerForContextMenu(rv);

        adapter = new MyAdapter(this, myMaps);

        retrieve();  // retrieve data from SQLite

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each resume counts as a launch for AppRater, so leaving and returning to this screen
        // also advances the rating counter.
        AppRater.app_launched(this);
        retrieve();
    }

    private void retrieve() {
        // Cleared first so that repeated calls from onCreate and onResume do not append duplicate
        // rows.
        myMaps.clear();
        DBAdapter db = new DBAdapter(this);
        db.openDB();
        Cursor c = db.getAllFileAndTitle();
        while (c.moveToNext()) {
            int id = c.getInt(c.getColumnIndex(Constant.ROW_ID));
            String file = c.getString(c.getColumnIndex(Constant.FILE_NAME));
            String title = c.getString(c.getColumnIndex(Constant.TITLE));
            String mapIconString = c.getString(c.getColumnIndex(Constant.MAPICON));
            if (mapIconString == null || mapIconString.isEmpty()) {
                mapIconString = "atour.jpg";
            }

            // random opaque colour
            int colour = (int) (Math.random() * 0xFFFFFF) | 0xFF000000;
            // For the colour above, Math.random() times 0xFFFFFF fills the RGB bits and OR-ing
            // 0xFF000000 sets alpha to 255; a new colour is drawn on every refresh, so item
            // colours change each time the list reloads.
            MyMap map = new MyMap(id, title, file, mapIconString, colour);
            myMaps.add(map);
        }
        c.close();
        // Setting the adapter again after the list is rebuilt makes the RecyclerView bind the new
        // contents.
        rv.setAdapter(adapter);
        db.closeDB();
    }

    // implementation of long press and then the context menu appears
    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {
        // Position of the long-pressed item, used as an index into myMaps, which holds the rows in
        // cursor order.
        final int tran = adapter.getPositionContextMenu();
        DBAdapter db = new DBAdapter(this);
        db.openDB();
        switch (item.getItemId()) {
            case Constant.MENU_ITEM_DELETE:
                System.out.println("tran 0 " + tran);
                // The menu position is turned into the database row id, because positions and ids
                // stop matching once rows have been deleted.
                db.delete(myMaps.get(tran).getId());
                break;
            case Constant.MENU_ITEM_RENAME:
                System.out.println("tran 1 " + tran);
                // changeName only shows a dialog and returns, so the close and refresh below run
                // before the user answers; the dialog does its own update and refresh.
                changeName(tran);
                break;
        }
        db.closeDB();
        adapter.notifyDataSetChanged();
        retrieve();
        return super.onContextItemSelected(item);
    }

    /**
     * Shows a dialog prefilled with the current name; "Yes" trims the input and writes it for that
     * row's id, while an empty or blank result only shows a toast and leaves the name unchanged.
     */
    private void changeName(int position) {
        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(this);
        builder.setTitle("Change your map name");
        builder.setMessage("Edit your map name ");

        final EditText edittext = new EditText(this);
        edittext.setText(myMaps.get(position).getMapName());
        builder.setView(edittext);

        builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                // A separate DBAdapter is opened because the one in onContextItemSelected has
                // already been closed by the time this runs.
                DBAdapter db = new DBAdapter(getApplicationContext());
                db.openDB();

                String name = edittext.getText().toString().trim();
                if (TextUtils.isEmpty(name)) {
                    Toast.makeText(MainActivity.this, "Please add a name", Toast.LENGTH_LONG).show();
                } else {
                    db.updateName(myMaps.get(position).getId(), name);
                }
                db.closeDB();
                retrieve(); // update the list immediately.
                System.out.println(name + "tranBD");
            }
        });
        builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                dialog.cancel();
            }
        });
        AlertDialog alert2 = builder.create();
        alert2.show();
    }
}
