/*
 * Creates the database named by Constant.DB_NAME at Constant.DB_VERSION and seeds maintable from
 * bundled resource arrays. onCreate runs Constant.CREATE_TB and then inserts one row per bundled
 * file. onUpgrade drops Constant.MAIN_TABLE and reruns onCreate, so every row in that table is
 * lost on upgrade.
 */
package com.blogspot.lanronor.hongkongMetroMTRLightRailMap.Database;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;

import com.blogspot.lanronor.hongkongMetroMTRLightRailMap.Constant;
import com.blogspot.lanronor.hongkongMetroMTRLightRailMap.R;

public class DBHelper extends SQLiteOpenHelper {
    private final Context context;

    public DBHelper(Context context) {
        super(context, Constant.DB_NAME, null, Constant.DB_VERSION);
        this.context = context;
    }

    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase) {

        try {
            sqLiteDatabase.execSQL(Constant.CREATE_TB);


            // seed the table with the bundled maps, stopping at the first blank file name
            ContentValues contentValues = new ContentValues();
            // All three arrays are read at the same index. A shorter title or icon array throws,
            // and the rows inserted before that point remain.
            String[] mapArray = this.context.getResources().getStringArray(R.array.myMapFileName);
            String[] mapNameArray = this.context.getResources().getStringArray(R.array.myMapTitle);
            String[] iconArray = this.context.getResources().getStringArray(R.array.myMapIconFileName);
            for (int i = 0; i < mapArray.length && !TextUtils.isEmpty(mapArray[i].trim()); i++) {
                // For example, a random value of 0.5 gives 0x7FFFFF, and the OR turns it into the
                // opaque color 0xFF7FFFFF.
                int newColorId = ((int) (Math.random() * 0xFFFFFF)) | 0xff000000;
                // The one ContentValues object is reused; each pass overwrites all four keys, so
                // nothing carries over between rows.
                contentValues.put("FILE_NAME", mapArray[i]);
                contentValues.put("TITLE", mapNameArray[i]);
                contentValues.put("MAPICON", iconArray[i]);
                contentValues.put("COLORID", newColorId);

                sqLiteDatabase.insert("maintable", null, contentValues);
            }

        } catch (Exception ex){
            // Failures are only printed; onCreate still returns normally, so the database counts
            // as created and onCreate is not retried.
            ex.printStackTrace();
        }

    }

    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int i, int i1) {
        sqLiteDatabase.execSQL("DROP TABLE IF EXISTS " + Constant.MAIN_TABLE);
        onCreate(sqLiteDatabase);
    }
}
