/*
 * Robolectric tests of the map screen: which view shows a PDF or an image, the prompt for a
 * missing file, saving the note on each keystroke, the bottom sheet, sharing, and closing the
 * database. The helpers start the screen from a home-row tap or from a row id, insert rows
 * directly, and read private state by reflection. ManageMapsTest uses tapRow, db, dbOpen,
 * ageAllMaps and pdfLoadError too.
 */
package com.blogspot.lanronor.hongkongMetroMTRLightRailMap;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.blogspot.lanronor.hongkongMetroMTRLightRailMap.Database.DBAdapter;
import com.blogspot.lanronor.hongkongMetroMTRLightRailMap.Database.DBHelper;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.textfield.TextInputLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.file.Files;

/**
 * Each test starts from a newly set-up application and database, so rows inserted here do not
 * carry over to other tests.
 */
@RunWith(RobolectricTestRunner.class)
public class MapViewActivityTest {

    /** Taps the home row with this title and returns the intent that the tap starts. */
    static Intent tapRow(MainActivity home, String title) {
        RecyclerView rv = HomeScreenTest.list(home);
        for (int i = 0; i < rv.getAdapter().getItemCount(); i++) {
            if (HomeScreenTest.title(rv, i).equals(title)) {
                rv.findViewHolderForAdapterPosition(i).itemView.performClick();
                // Returns the intent the tap would start. The caller builds the activity from it,
                // because Robolectric does not start it.
                return shadowOf(home).getNextStartedActivity();
            }
        }
        throw new AssertionError("no row " + title);
    }

    static ActivityController<MapViewActivity> start(int rowId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MapViewActivity.class);
        // The row id travels under Constant.ROW_ID, the same key that MyAdapter uses for a tap.
        return Robolectric.buildActivity(MapViewActivity.class, intent.putExtra(Constant.ROW_ID, rowId)).setup();
    }

    static MapViewActivity open(int rowId) {
        return start(rowId).get();
    }

    /** Whether the DBAdapter that this screen or adapter keeps in its field db is still open. */
    static boolean dbOpen(Object owner) {
        // Reads two fields named db by reflection: the owner's DBAdapter, then that adapter's
        // SQLiteDatabase. Renaming either field breaks this helper.
        return ReflectionHelpers.<SQLiteDatabase>getField(ReflectionHelpers.getField(owner, "db"), "db").isOpen();
    }

    static DBAdapter db() {
        // Opens a new DBAdapter on each call, so a check sees what is stored and not what a screen
        // holds in memory.
        return new DBAdapter(RuntimeEnvironment.getApplication()).openDB();
    }

    /** What PDFView reported when it tried to load: the native renderer is missing on the JVM. */
    static Throwable pdfLoadError() throws InterruptedException {
        // the viewer decodes on a background thread and reports on the main one
        for (int i = 0; i < 100 && ShadowLog.getLogsForTag("PDFView").isEmpty(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // The throwable of PDFView's first log entry.
        return ShadowLog.getLogsForTag("PDFView").get(0).throwable;
    }

    /** Dates every stored map back, so that a map opened or added now sorts first. */
    static void ageAllMaps() {
        ContentValues old = new ContentValues();
        // A null where clause updates every row, so every stored map gets DATETIMEINT 1 and any
        // map opened or added later has a larger value.
        old.put(Constant.DATETIMEINT, 1);
        new DBHelper(RuntimeEnvironment.getApplication()).getWritableDatabase().update(Constant.MAIN_TABLE, old, null, null);
    }

    static float weight(View view) {
        // The screen shows either the PDF view or the web view by giving that one weight 1 and the
        // other weight 0.
        return ((LinearLayout.LayoutParams) view.getLayoutParams()).weight;
    }

    @Test
    public void tapOnBundledPdfHandsTheAssetToThePdfView() throws Exception {
        MainActivity home = HomeScreenTest.launch().get();
        Intent intent = tapRow(home, "MTR System Map");
        assertEquals(MapViewActivity.class.getName(), intent.getComponent().getClassName());
        MapViewActivity map = Robolectric.buildActivity(MapViewActivity.class, intent).setup().get();

        // A PDF gives the PDF view all the space and the web view none.
        assertEquals(1f, weight(map.findViewById(R.id.pdfView)), 0f);
        assertEquals(0f, weight(map.findViewById(R.id.webView)), 0f);
        // The viewer did try to load: on the JVM its native renderer is missing, so loading fails
        // with UnsatisfiedLinkError.
        assertTrue(pdfLoadError() instanceof UnsatisfiedLinkError);
        // the viewer copied the asset to read it
        assertArrayEquals(map.getAssets().open("mtr.pdf").readAllBytes(),
                Files.readAllBytes(new File(map.getCacheDir(), "mtr.pdf-pdfview.pdf").toPath()));
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void tapOnImageMapLoadsItInTheWebViewAndMovesItToTop() throws Exception {
        ageAllMaps();
        MainActivity home = HomeScreenTest.launch().get();
        MapViewActivity map = Robolectric.buildActivity(MapViewActivity.class, tapRow(home, "Peak Tram Map"))
                .setup().get();

        WebView web = map.findViewById(R.id.webView);
        assertEquals(1f, weight(web), 0f);
        assertEquals("file:///android_asset/peaktram.png", shadowOf(web).getLastLoadedUrl());
        // A second launch reads the order from the database again; opening the map gave it the
        // newest time.
        assertEquals("Peak Tram Map", HomeScreenTest.title(HomeScreenTest.list(HomeScreenTest.launch().get()), 0));
    }

    static int insertMap(String fileName) {
        ContentValues row = new ContentValues();
        row.put(Constant.FILE_NAME, fileName);
        row.put(Constant.TITLE, "Missing");
        // Only the file name and title are set, and the other columns keep their defaults. The
        // returned row id is cast from long, and it is -1 if the insert fails.
        return (int) db().insert(Constant.MAIN_TABLE, null, row);
    }

    @Test
    public void missingPdfAsksToDeleteTheRow() {
        // No MainActivity runs in this test, so the static folder name is set here before the map
        // screen looks for the file.
        MainActivity.PACKAGE_NAME = RuntimeEnvironment.getApplication().getPackageName();
        int rowId = insertMap("gone.pdf");

        // Cancel keeps the row and the screen
        MapViewActivity map = open(rowId);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Your file not exist", shadowOf(dialog).getTitle().toString());
        // The negative button is Cancel: the dialog closes while the screen and the row stay.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        assertFalse(map.isFinishing());
        assertEquals("gone.pdf", db().getFileName(rowId));

        // Yes deletes the row and closes the screen
        map = open(rowId);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // A deleted row reads back as an empty file name.
        assertEquals("", db().getFileName(rowId));
        assertEquals("Record deleted", ShadowToast.getTextOfLatestToast());
        assertTrue(map.isFinishing());
    }

    @Test
    public void noteIsSavedOnEachKeystrokeAndTheSheetToggles() {
        int rowId = insertMap("peaktram.png");
        MapViewActivity map = open(rowId);
        ((TextInputLayout) map.findViewById(R.id.editTextLayout)).getEditText().setText("Exit B");
        assertEquals("Exit B", db().getNoteText(rowId));
        // A new map screen for the same row opens with the saved note in its field.
        EditText reopened = ((TextInputLayout) open(rowId).findViewById(R.id.editTextLayout)).getEditText();
        assertEquals("Exit B", reopened.getText().toString());

        View sheet = map.findViewById(R.id.bottom_sheet_layout);
        BottomSheetBehavior<View> behavior = BottomSheetBehavior.from(sheet);
        // A click on the sheet expands it. Expanded, the sheet shows the hint2 text and turns the
        // arrow 180 degrees, and a second click collapses it.
        sheet.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(BottomSheetBehavior.STATE_EXPANDED, behavior.getState());
        assertEquals(map.getString(R.string.hint2), ((TextView) map.findViewById(R.id.hintText)).getText().toString());
        assertEquals(180f, map.findViewById(R.id.bottom_sheet_arrow).getRotation(), 0.01f);
        sheet.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(BottomSheetBehavior.STATE_COLLAPSED, behavior.getState());
    }

    @Test
    public void leavingTheMapScreenClosesItsDatabase() {
        ActivityController<MapViewActivity> controller = start(insertMap("peaktram.png"));
        assertTrue(dbOpen(controller.get()));
        controller.pause().stop().destroy();
        // Destroying the screen must close the database it opened in setup.
        assertFalse(dbOpen(controller.get()));
    }

    static String sharedText(MapViewActivity map) {
        map.findViewById(R.id.share_button).performClick();
        Intent chooser = shadowOf(map).getNextStartedActivity();
        assertEquals(map.getString(R.string.shareTitle), chooser.getStringExtra(Intent.EXTRA_TITLE));
        // The share text is inside the chooser's EXTRA_INTENT, as on the home screen.
        return ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
    }

    @Test
    public void shareButtonSharesTheStoreLinkAndTheNote() {
        MapViewActivity map = open(insertMap("peaktram.png"));
        String text = sharedText(map);
        assertTrue(text.contains("details?id=" + BuildConfig.APPLICATION_ID));
        // With no note typed, the text must not contain the word null, which would appear if an
        // empty note were appended as a null string.
        assertFalse(text, text.contains("null"));
        ((TextInputLayout) map.findViewById(R.id.editTextLayout)).getEditText().setText("Exit B");
        // The note goes after a line break at the end of the shared text.
        assertTrue(sharedText(map).endsWith("\nExit B"));
    }
}
