/*
 * Shows the maps folder inside the public Downloads directory as a tappable list, so that the user
 * can pick a file to add as a map. onCreate turns each entry into a MyMapFile and gives the list
 * to a MyAdapterNewMap in the RecyclerView. The adapter holds a database that onDestroy closes
 * through closeDB, so the adapter has to stay in a field for the life of the screen.
 */
package com.blogspot.lanronor.hongkongMetroMTRLightRailMap;

import android.os.Bundle;
import android.os.Environment;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blogspot.lanronor.hongkongMetroMTRLightRailMap.AddNewMapAdapter.MyAdapterNewMap;
import com.blogspot.lanronor.hongkongMetroMTRLightRailMap.AddNewMapAdapter.MyMapFile;

import java.io.File;
import java.util.ArrayList;

/**
 * Lists the files in Downloads/<package name>/, the folder MapViewActivity opens downloaded maps
 * from. Tapping one adds it as a map.
 */
public class AddNewMap extends AppCompatActivity {

    private MyAdapterNewMap adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.add_new_map);

        // The folder is the public Downloads directory plus the static MainActivity.PACKAGE_NAME,
        // so that value must be set before this screen starts.
        File dlDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS),
                MainActivity.PACKAGE_NAME);
        ArrayList<MyMapFile> myMapFiles = new ArrayList<>();
        // listFiles gives null while the folder does not exist yet
        File[] files = dlDir.listFiles();
        if (files != null) {
            for (int i = 0; i < files.length; i++) {
                // The loop index becomes the MyMapFile id, so ids follow whatever order listFiles
                // returns, and that order is not sorted. Folders are listed too, because nothing
                // filters the entries.
                myMapFiles.add(new MyMapFile(i, files[i].getAbsolutePath(), files[i].getName()));
            }
        }

        RecyclerView rv = findViewById(R.id.downloadedFileList);
        rv.setLayoutManager(new LinearLayoutManager(this));
        // The assignment keeps the adapter so that onDestroy can close its database.
        rv.setAdapter(adapter = new MyAdapterNewMap(this, myMapFiles));
    }

    @Override
    protected void onDestroy() {
        adapter.closeDB();
        super.onDestroy();
    }
}
