/*
 * Shared names for the SQLite database, its table and columns, plus small helpers for file names,
 * drawable lookup and timestamps used by the activities.
 */
package com.blogspot.lanronor.hongkongMetroMTRLightRailMap;

import android.content.Context;

public class Constant {

    public static final String DB_NAME = "b_DB";
    /**
     * The database version follows the app's version code, so it changes whenever the version code
     * does.
     */
    public static final int DB_VERSION = BuildConfig.VERSION_CODE;
    public static final String MAIN_TABLE = "maintable";
    public static final int MENU_ITEM_DELETE = 0;
    public static final int MENU_ITEM_RENAME = 1;
    public static final String NOTE = "NOTE";

    /**
     * DATETIMEINT defaults to whole seconds since the Unix epoch, the same unit
     * getCurrentTimeStamp returns.
     */
    public static final String CREATE_TB = "CREATE TABLE  IF NOT EXISTS maintable(_id INTEGER PRIMARY KEY AUTOINCREMENT, " +
            "DATETIMEINT INTEGER NOT NULL DEFAULT (strftime('%s', 'now')) , " +
            "FILE_NAME TEXT NOT NULL, " +
            "TITLE TEXT NOT NULL, " +
            "MAPICON TEXT, " +
            "COLORID INTEGER," +
            "NOTE TEXT); ";

    public static final String ROW_ID = "_id";
    public static final String FILE_NAME = "FILE_NAME";
    public static final String TITLE = "TITLE";
    public static final String MAPICON = "MAPICON";
    public static final String COLORID = "COLORID";
    public static final String DATETIMEINT = "DATETIMEINT";
    public static final String ORDER_BY_ID_DESC = ROW_ID + " DESC";
    public static final String ORDER_BY_DATETIME_DESC = DATETIMEINT + " DESC";

    /**
     * Strips the last extension: "map.pdf" gives "map" and "a.b.html" gives "a.b"; a name with no
     * dot or only a leading dot, such as ".pdf", gives an empty string, and null gives null.
     */
    public static String getRidOfFileExtension(String fileName) {
        String filenamewithoutExt = null;

        if (fileName != null) {
            int pos = fileName.lastIndexOf(".");
            if (pos > 0) {
                filenamewithoutExt = fileName.substring(0, pos);
                System.out.println(filenamewithoutExt + "tran");
            } else{
                filenamewithoutExt = "";
            }
        }
        return filenamewithoutExt;
    }

    /**
     * fileName must not be null. "x.PDF" gives PDF, any other extension such as "x.html" or
     * "x.txt" gives HTML, and a name with no dot after its first character gives OTHERS.
     */
    public static FileType checkFileExtension(String fileName) {
        int pos = fileName.lastIndexOf(".");
        if (pos > 0) {
            String fileExtension = fileName.substring(pos + 1);
            System.out.println(fileExtension + "tran");
            if (fileExtension.equalsIgnoreCase("pdf")) {
                return FileType.PDF;
            } else {
                return FileType.HTML;   //treat all other extensions are HTML
            }
        } else {
            return FileType.OTHERS;
        }
    }

    public static int getImageId(Context context, String imageName) {
        // Returns 0 when no drawable of that name exists in this package.
        return context.getResources().getIdentifier("drawable/" + imageName, null, context.getPackageName());
    }

    public static long getCurrentTimeStamp() {
        return System.currentTimeMillis() / 1000;
    }

}
