/*
 * Robolectric tests of the home screen: the launcher entry, the seeded list with its icons and
 * stripes, a PNG of the screen, the committed resource ids, the share button and the rating
 * prompt. The static helpers launch, list and title are shared with ManageMapsTest and
 * MapViewActivityTest, which reach rows only through them.
 */
package com.blogspot.lanronor.hongkongMetroMTRLightRailMap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.Map;

/**
 * Each test starts from a newly set-up application, so every test sees only the two seeded maps
 * and no dialogs or preferences left over from an earlier test.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeScreenTest {

    /** Starts the app as a launcher would: the manifest's launcher activity. */
    static ActivityController<MainActivity> launch() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // Resolving the launcher intent from the manifest makes a missing or wrong launcher entry
        // fail the test, not only a wrong activity class.
        Intent launcher = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        assertEquals(MainActivity.class.getName(), launcher.getComponent().getClassName());
        // setup drives the activity through create, start and resume, so the list exists when this
        // returns.
        return Robolectric.buildActivity(MainActivity.class, launcher).setup();
    }

    static RecyclerView list(MainActivity activity) {
        // Idling the main looper runs posted layout work first; otherwise the RecyclerView may not
        // have laid out its rows yet.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        return activity.findViewById(R.id.mRecycler);
    }

    static String title(RecyclerView rv, int position) {
        // findViewHolderForAdapterPosition gives null for a row that has not been laid out, so
        // this helper only reaches visible positions.
        return ((TextView) rv.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.itemTitle))
                .getText().toString();
    }

    /** The start: the seeded maps are listed, and the screen is saved as a PNG. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void firstStartListsTheBundledMaps() throws Exception {
        MainActivity activity = launch().get();
        RecyclerView rv = list(activity);
        // Maps each expected title to its drawable. Looking up by title keeps the check
        // independent of row order.
        Map<String, Integer> icons = Map.of("MTR System Map", R.drawable.mtr, "Peak Tram Map", R.drawable.peaktram);
        assertEquals(icons.size(), rv.getAdapter().getItemCount());
        for (int i = 0; i < icons.size(); i++) {
            View row = rv.findViewHolderForAdapterPosition(i).itemView;
            Drawable icon = ((ImageView) row.findViewById(R.id.mapIcon)).getDrawable();
            // getCreatedFromResId proves the row's drawable was inflated from that exact resource.
            assertEquals((int) icons.get(title(rv, i)), shadowOf(icon).getCreatedFromResId());
            // The unsigned shift keeps the top byte, which is the alpha. For example 0xFF2196F3
            // >>> 24 gives 0xFF, where a signed shift would give -1.
            assertEquals(0xFF, ((ColorDrawable) row.findViewById(R.id.colorStripe).getBackground()).getColor() >>> 24);
            System.out.println("row " + i + ": " + title(rv, i));
        }

        View decor = activity.getWindow().getDecorView();
        // The NATIVE graphics mode on this test is what makes draw render real pixels into the
        // bitmap.
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        // The path is relative to the working directory, and mkdirs creates the folder on the
        // first run.
        File out = new File("target/screenshots/main.png");
        out.getParentFile().mkdirs();
        try (FileOutputStream fos = new FileOutputStream(out)) {
            assertTrue(bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos));
        }
        System.out.println("screen saved to " + out.getAbsolutePath());
    }

    /** Every resource that the code names has the id that the committed R.java gives it. */
    @Test
    public void committedRMatchesTheCompiledTable() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // Each row starts with the resource type and lists the names the app uses of that type.
        String[][] used = {
                {"layout", "activity_main", "map_view_activity", "model", "add_new_map", "addfilemodel"},
                {"string", "rate_title", "rate_message", "shareTitle", "hint2", "menuDelete", "menuChangeTitle"},
                {"array", "myMapFileName", "myMapTitle", "myMapIconFileName"},
                {"drawable", "atour"},
                {"id", "adView", "addNewMap", "fab", "mRecycler", "pdfView", "webView", "share_button",
                        "bottom_sheet_layout", "bottom_sheet_arrow", "hintText", "editTextLayout", "itemTitle",
                        "mapIcon", "colorStripe", "downloadedFileList", "fileNameInPath"}};
        for (String[] type : used) {
            // Selects the nested class of R for the type, for example R$layout.
            Class<?> rClass = Class.forName(R.class.getName() + "$" + type[0]);
            for (int i = 1; i < type.length; i++) {
                Field field = rClass.getField(type[i]);
                // Compares the static field with the id resolved by name at run time. A name
                // missing from the resource table resolves to 0 and fails with a message such as
                // "id/fab".
                assertEquals(type[0] + "/" + type[i], field.getInt(null),
                        context.getResources().getIdentifier(type[i], type[0], context.getPackageName()));
            }
        }
    }

    @Test
    public void fabSharesTheStoreLink() throws Exception {
        MainActivity activity = launch().get();
        activity.findViewById(R.id.fab).performClick();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        // The share goes through a chooser that wraps the real share intent under EXTRA_INTENT.
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("Share to", chooser.getStringExtra(Intent.EXTRA_TITLE));
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("details?id=" + BuildConfig.APPLICATION_ID));
    }

    static SharedPreferences raterPrefs(long launches, long daysAgo) {
        // Mode 0 is MODE_PRIVATE. The file name and keys must match the ones the rating code
        // reads.
        SharedPreferences prefs = RuntimeEnvironment.getApplication().getSharedPreferences("apprater", 0);
        prefs.edit().putLong("LAUNCH_COUNT", launches)
                .putLong("DATE_FIRSTLAUNCH", System.currentTimeMillis() - daysAgo * 24 * 60 * 60 * 1000).commit();
        return prefs;
    }

    static Button rateButton(String text) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The dialog's content view holds a single LinearLayout whose children include the
        // buttons, and each button is found by its label.
        LinearLayout ll = (LinearLayout) ((android.view.ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0);
        for (int i = 0; i < ll.getChildCount(); i++) {
            if (ll.getChildAt(i) instanceof Button && ((Button) ll.getChildAt(i)).getText().equals(text)) {
                return (Button) ll.getChildAt(i);
            }
        }
        throw new AssertionError("no button " + text);
    }

    @Test
    public void ratingPromptWaitsForLaunchesAndDays() throws Exception {
        // the 8th launch after only 9 days: no prompt
        raterPrefs(7, 9);
        launch();
        // Nothing has shown a dialog yet in this test, so null means the launch showed no prompt.
        assertNull(ShadowDialog.getLatestDialog());

        // the 8th launch after 10 days prompts; YES opens the store page and stops it for good
        SharedPreferences prefs = raterPrefs(7, 11);
        MainActivity activity = launch().get();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        rateButton("YES").performClick();
        // Setting DONTSHOWAGAIN is what stops later prompts, so the test checks the flag and not
        // only the dialog.
        assertTrue(prefs.getBoolean("DONTSHOWAGAIN", false));
        Intent store = shadowOf(activity).getNextStartedActivity();
        assertEquals("market://details?id=" + BuildConfig.APPLICATION_ID, store.getDataString());
    }

    @Test
    public void ratingNotNowTriplesTheWait() throws Exception {
        SharedPreferences prefs = raterPrefs(7, 11);
        launch();
        rateButton("Not now").performClick();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // The default of 10 matches the wait before the first prompt, and 30 is three times that
        // after Not now.
        assertEquals(30, prefs.getLong("DAYS_UNTIL_PROMPT", 10));
        assertFalse(prefs.getBoolean("DONTSHOWAGAIN", false));
    }
}
