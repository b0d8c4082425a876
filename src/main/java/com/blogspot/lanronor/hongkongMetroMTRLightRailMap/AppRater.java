/*
 * Decides when to ask the user to rate the app and shows that prompt, keeping all of its state in
 * the private "apprater" preferences. Each call to app_launched counts one launch and records the
 * first-launch time once. It opens showRateDialog when at least 8 launches have been counted and
 * the current day threshold has passed since that first launch. The dialog's buttons write back
 * through the editor that app_launched passes in: YES stops all future prompts, while "Not now"
 * triples the day threshold until it grows too large.
 */
package com.blogspot.lanronor.hongkongMetroMTRLightRailMap;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

public class AppRater {

    private final static String LAUNCH_COUNT = "LAUNCH_COUNT";
    private final static String DATE_FIRSTLAUNCH = "DATE_FIRSTLAUNCH";
    private final static String DONTSHOWAGAIN = "DONTSHOWAGAIN";
    private final static String DAYS_UNTIL_PROMPT = "DAYS_UNTIL_PROMPT";
    /**
     * Launch threshold; a launch here is any call to app_launched.
     */
    private final static int LAUNCHES_UNTIL_PROMPT = 8;

    public static void app_launched(Context mContext) {
        final SharedPreferences sharedPreferences = mContext.getSharedPreferences("apprater", Context.MODE_PRIVATE);
        if (sharedPreferences.getBoolean(DONTSHOWAGAIN, false)) {
            return;
        }

        SharedPreferences.Editor editor = sharedPreferences.edit();

        // Increment launch counter
        long launch_count = sharedPreferences.getLong(LAUNCH_COUNT, 0) + 1;
        editor.putLong(LAUNCH_COUNT, launch_count);

        // Get date of first launch
        Long date_firstLaunch = sharedPreferences.getLong(DATE_FIRSTLAUNCH, 0);
        // Zero means no first-launch time is stored yet, so the current time is saved only on the
        // first counted launch.
        if (date_firstLaunch == 0) {
            date_firstLaunch = System.currentTimeMillis();
            editor.putLong(DATE_FIRSTLAUNCH, date_firstLaunch);
        }

        // The threshold starts at 10 days until a "Not now" click changes it.
        Long daysUntilPrompt = sharedPreferences.getLong(DAYS_UNTIL_PROMPT, 10);

        // Wait at least n days before opening
        if (launch_count >= LAUNCHES_UNTIL_PROMPT) {
            // Days become milliseconds in long arithmetic: with the default 10 days the prompt
            // waits 864,000,000 ms after the first launch, and after one "Not now" (30 days) it
            // waits until 30 days after that same first launch.
            if (System.currentTimeMillis() >= date_firstLaunch + (daysUntilPrompt * 24 * 60 * 60 * 1000)) {
                showRateDialog(mContext, editor, sharedPreferences);
            }
        }

        // showRateDialog returns as soon as the dialog is shown, so this commit stores the new
        // count and first-launch time before any button is pressed.
        editor.commit();
    }

    public static void showRateDialog(final Context mContext, final SharedPreferences.Editor editor, final SharedPreferences prefs) {
        final Dialog dialog = new Dialog(mContext);
        dialog.setTitle(mContext.getResources().getString(R.string.rate_title));

        LinearLayout ll = new LinearLayout(mContext);
        ll.setOrientation(LinearLayout.VERTICAL);

        LinearLayout.LayoutParams h = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        h.setMargins(50, 10, 50, 0);

        TextView tv = new TextView(mContext);
        tv.setText(mContext.getResources().getString(R.string.rate_message));
        tv.setWidth(240);
        tv.setPadding(38, 0, 38, 50);
        ll.addView(tv);

        Button b1 = new Button(mContext);
        b1.setText("YES");
        b1.setLayoutParams(h);
        b1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (editor != null) {
                    editor.putBoolean(DONTSHOWAGAIN, true);
                    editor.commit();
                }
                mContext.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" +BuildConfig.APPLICATION_ID)));
                dialog.dismiss();
            }
        });
        ll.addView(b1);

        Button b2 = new Button(mContext);
        b2.setText("Not now");
        b2.setLayoutParams(h);
        b2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (editor != null) {
                    Long days_until_prompt = prefs.getLong(DAYS_UNTIL_PROMPT, 10);
                    // Tripling from 10 gives 30, 90, 270, 810, 2430, 7290 and then 21870; the
                    // eighth "Not now" finds 21870 at or above 7400 and turns prompting off for
                    // good.
                    if (days_until_prompt < 7400) {
                        editor.putLong(DAYS_UNTIL_PROMPT, days_until_prompt * 3);
                    } else {
                        editor.putBoolean(DONTSHOWAGAIN, true);
                    }
                    editor.commit();
                }
                dialog.dismiss();
            }
        });
        ll.addView(b2);

        dialog.setContentView(ll);
        dialog.show();
    }
}
