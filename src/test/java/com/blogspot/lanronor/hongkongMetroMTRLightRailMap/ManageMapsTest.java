/*
 * Robolectric tests of map management: deleting and renaming a home row through its long-press
 * context menu, and adding a file from the Downloads maps folder through AddNewMap. A test drives
 * the UI by long-pressing a row and picking a menu item, or by typing into the latest dialog and
 * pressing Yes, and checks the result both on screen and in a DBAdapter opened against the same
 * database.
 */
package com.blogspot.lanronor.hongkongMetroMTRLightRailMap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.MenuItem;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
public class ManageMapsTest {

    /** Long-presses a home row and picks the context menu item with this id. */
    static void contextMenu(RecyclerView rv, int position, int itemId) {
        // The long press first lets MyAdapter record the row's position and then opens the context
        // menu. Robolectric shows that menu as a list AlertDialog.
        rv.findViewHolderForAdapterPosition(position).itemView.performLongClick();
        AlertDialog menu = ShadowAlertDialog.getLatestAlertDialog();
        ListAdapter items = menu.getListView().getAdapter();
        // Checks that the menu has exactly two items, in the order and with the labels that
        // MyHolder adds.
        assertEquals(2, items.getCount());
        assertEquals(Constant.MENU_ITEM_DELETE, ((MenuItem) items.getItem(0)).getItemId());
        assertEquals("Delete", ((MenuItem) items.getItem(0)).getTitle().toString());
        assertEquals(Constant.MENU_ITEM_RENAME, ((MenuItem) items.getItem(1)).getItemId());
        assertEquals("Rename", ((MenuItem) items.getItem(1)).getTitle().toString());
        // Delete picks index 0. Any other id picks index 1, Rename.
        shadowOf(menu).clickOnItem(itemId == Constant.MENU_ITEM_DELETE ? 0 : 1);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Types into the latest dialog's edit text and presses Yes. */
    static void answer(String text) {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) shadowOf(dialog).getView()).setText(text);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling runs the dialog's handlers before the test reads the list or the database.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void deleteRemovesTheLongPressedMap() throws Exception {
        MainActivity home = HomeScreenTest.launch().get();
        RecyclerView rv = HomeScreenTest.list(home);
        String kept = HomeScreenTest.title(rv, 0);
        // Deletes the second row so that the first one's title can confirm the right row stayed.
        contextMenu(rv, 1, Constant.MENU_ITEM_DELETE);
        assertEquals(1, rv.getAdapter().getItemCount());
        assertEquals(kept, HomeScreenTest.title(HomeScreenTest.list(home), 0));
        // Reads the count through a separate DBAdapter, so the deletion must have reached the
        // database and not only the list.
        assertEquals(1, MapViewActivityTest.db().countTotalMaps());
    }

    @Test
    public void renameStoresTheNewTitleAndKeepsTheOldOneWhenBlank() throws Exception {
        MainActivity home = HomeScreenTest.launch().get();
        RecyclerView rv = HomeScreenTest.list(home);
        String old = HomeScreenTest.title(rv, 1);

        contextMenu(rv, 1, Constant.MENU_ITEM_RENAME);
        // The rename dialog opens pre-filled with the current title.
        assertEquals(old, ((EditText) shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getView()).getText().toString());
        // A title of only spaces is rejected with a toast, and the old title stays.
        answer("   ");
        assertEquals("Please add a name", ShadowToast.getTextOfLatestToast());
        assertEquals(old, HomeScreenTest.title(HomeScreenTest.list(home), 1));

        contextMenu(rv, 1, Constant.MENU_ITEM_RENAME);
        answer("Tram Map 2027");
        assertEquals("Tram Map 2027", HomeScreenTest.title(HomeScreenTest.list(home), 1));
    }

    @Test
    public void mapAddedFromDownloadsIsListedFirstAndOpensFromThere() throws Exception {
        ActivityController<MainActivity> homeController = HomeScreenTest.launch();
        // Runs after launch has seeded the maps, so the map added below has the newest time and
        // sorts first.
        MapViewActivityTest.ageAllMaps();
        MainActivity home = homeController.get();
        // The same folder that AddNewMap lists.
        File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS),
                MainActivity.PACKAGE_NAME);
        dir.mkdirs();
        File file = new File(dir, "airport.pdf");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // The bundled MTR PDF is copied in so that the added file is a real PDF.
            out.write(home.getAssets().open("mtr.pdf").readAllBytes());
        }

        home.findViewById(R.id.addNewMap).performClick();
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(AddNewMap.class.getName(), intent.getComponent().getClassName());
        ActivityController<AddNewMap> addController = Robolectric.buildActivity(AddNewMap.class, intent).setup();
        AddNewMap add = addController.get();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView files = add.findViewById(R.id.downloadedFileList);
        // With one file in the folder it is row 0, and the row's view is itself the TextView
        // showing the absolute path.
        TextView row = (TextView) files.findViewHolderForAdapterPosition(0).itemView;
        assertEquals(file.getAbsolutePath(), row.getText().toString());

        row.performClick();
        answer(" ");
        assertEquals("Please add a name", ShadowToast.getTextOfLatestToast());
        // The blank name added nothing, so only the two seeded maps remain.
        assertEquals(2, MapViewActivityTest.db().countTotalMaps());
        row.performClick();
        answer("Airport Express");
        assertEquals("Map was added. Go back to home screen to see!", ShadowToast.getTextOfLatestToast());
        addController.pause().stop().destroy();
        // Destroying AddNewMap must close the database that its adapter holds.
        assertFalse(MapViewActivityTest.dbOpen(files.getAdapter()));

        // Pausing and resuming the home screen rebuilds its list, so the new map appears without a
        // new launch.
        homeController.pause().resume();
        RecyclerView rv = HomeScreenTest.list(home);
        assertEquals("Airport Express", HomeScreenTest.title(rv, 0));
        ImageView icon = rv.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.mapIcon);
        // A map added from Downloads gets the atour icon.
        assertEquals(R.drawable.atour, shadowOf(icon.getDrawable()).getCreatedFromResId());

        MapViewActivity map = Robolectric.buildActivity(MapViewActivity.class,
                MapViewActivityTest.tapRow(home, "Airport Express")).setup().get();
        // The latest dialog is the one used to name the map. It is not showing, so opening the
        // file raised no "file not exist" prompt.
        assertFalse(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        assertTrue(MapViewActivityTest.pdfLoadError() instanceof UnsatisfiedLinkError);
        // Unlike the bundled asset in MapViewActivityTest, no copy of this file is expected in the
        // cache directory.
        assertFalse(new File(map.getCacheDir(), "airport.pdf-pdfview.pdf").exists());
    }
}
