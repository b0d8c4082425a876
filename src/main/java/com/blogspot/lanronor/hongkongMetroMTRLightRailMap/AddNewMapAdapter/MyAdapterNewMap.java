package com.blogspot.lanronor.hongkongMetroMTRLightRailMap.AddNewMapAdapter;

import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.blogspot.lanronor.hongkongMetroMTRLightRailMap.Database.DBAdapter;
import com.blogspot.lanronor.hongkongMetroMTRLightRailMap.ItemClickListener;
import com.blogspot.lanronor.hongkongMetroMTRLightRailMap.R;

import java.util.ArrayList;

/**
 * Lists candidate map files. Tapping one asks for a title, then inserts a new row into maintable
 * through this adapter's own DBAdapter, which is opened here before any bind can trigger an
 * insert and closed by closeDB when the screen is destroyed.
 */
public class MyAdapterNewMap extends RecyclerView.Adapter<MyHolderNewMap> {
    Context c;
    private DBAdapter db;
    ArrayList<MyMapFile> myMapFiles;

    public MyAdapterNewMap(Context c, ArrayList<MyMapFile> myMapFiles) {
        this.c = c;
        this.myMapFiles = myMapFiles;
        this.db = new DBAdapter(this.c);
        this.db.openDB();
    }

    @Override
    public MyHolderNewMap onCreateViewHolder(ViewGroup parent, int i) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.addfilemodel, parent, false);
        return new MyHolderNewMap(view);
    }

    @Override
    public void onBindViewHolder(MyHolderNewMap holder, int position) {
        // The row shows the full path, but a tap stores only getMapFileName() as FILE_NAME.
        holder.fileName.setText(this.myMapFiles.get(position).getMapFileNameFullPath());
        holder.setItemClickListener(new ItemClickListener() {
            @Override
            public void onItemClick(View v, int pos) {
                setupFileInDB(myMapFiles.get(pos).getMapFileName());
            }
        });
    }

    @Override
    public int getItemCount() {
        return this.myMapFiles.size();
    }

    public void closeDB() {
        this.db.closeDB();
    }

    private void setupFileInDB(final String fileName) {
        AlertDialog.Builder alert = new AlertDialog.Builder(this.c);
        alert.setTitle("Set your map name");
        alert.setMessage("Choose a name for your map " + fileName);
        final EditText edittext = new EditText(this.c);
        alert.setView(edittext);
        alert.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int whichButton) {
                String qValue = edittext.getText().toString().trim();
                // A blank or whitespace-only title shows a toast and inserts nothing. The dialog
                // still closes, so the user must tap the file again.
                if (TextUtils.isEmpty(qValue)) {
                    Toast.makeText(MyAdapterNewMap.this.c, "Please add a name", Toast.LENGTH_LONG).show();
                } else {
                    MyAdapterNewMap.this.insertToDB(fileName, qValue);
                }
                System.out.println(qValue + "tranBD");
            }
        });
        alert.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int whichButton) {
                dialog.cancel();
            }
        });
        AlertDialog alertDialog = alert.create();
        alertDialog.show();
    }

    /**
     * fileName becomes FILE_NAME and title becomes TITLE. MAPICON stays null, and DATETIMEINT takes
     * the column default (current epoch seconds), so the new map sorts first in
     * getAllFileAndTitle.
     */
    private void insertToDB(String fileName, String title) {
        ContentValues contentValues = new ContentValues();
        // random RGB value with a fully opaque alpha channel
        int newColorId = ((int) (Math.random() * 0xFFFFFF)) | 0xff000000;
        contentValues.put("FILE_NAME", fileName);
        contentValues.put("TITLE", title);
        contentValues.put("COLORID", newColorId);
        final long transactionBD = this.db.insert("maintable", null, contentValues);
        // SQLiteDatabase.insert returns the new row id, or -1 on failure, so the toast appears
        // only on success.
        if (transactionBD >= 0) {
            Toast.makeText(this.c, "Map was added. Go back to home screen to see!", Toast.LENGTH_LONG).show();
        }
        System.out.println(transactionBD + "tranInsertID");
    }
}
