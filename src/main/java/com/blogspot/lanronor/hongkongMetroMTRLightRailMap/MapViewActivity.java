/*
 * Shows one saved map, picked by the row id passed in the intent, together with a banner ad, a
 * share button and a bottom sheet holding an editable note. onCreate opens a DBAdapter that stays
 * open for the whole activity and is closed in onDestroy. The file name read for the row decides
 * between the PDF viewer, fed from the app's assets or the public Downloads folder, and a WebView
 * that loads the file from assets. If a PDF is found in neither place, the user is asked whether
 * to delete the record. The note field writes every change straight back to the row, and the share
 * button sends the store link plus the saved note.
 */
package com.blogspot.lanronor.hongkongMetroMTRLightRailMap;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Environment;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.blogspot.lanronor.hongkongMetroMTRLightRailMap.Database.DBAdapter;
import com.github.barteksc.pdfviewer.PDFView;
import com.github.barteksc.pdfviewer.listener.OnLoadCompleteListener;
import com.github.barteksc.pdfviewer.listener.OnPageChangeListener;
import com.github.barteksc.pdfviewer.listener.OnPageErrorListener;
import com.github.barteksc.pdfviewer.scroll.DefaultScrollHandle;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.textfield.TextInputLayout;
import com.google.android.material.textview.MaterialTextView;

import java.io.File;
import java.io.IOException;
import java.util.Arrays;
import java.util.Objects;

public class MapViewActivity extends AppCompatActivity implements OnPageChangeListener,
        OnLoadCompleteListener, OnPageErrorListener {

    PDFView pdfView;
    Integer pageNumber = 0;
    private DBAdapter db;
    /**
     * Row id from the intent; 0 when the extra is missing.
     */
    private int rowID;
    private ImageButton shareButton;
    private LinearLayout bottomSheetLayout;
    private BottomSheetBehavior bottomSheetBehavior;
    private ImageView headerArrowImage;
    private MaterialTextView materialTextView;
    private TextInputLayout textInputLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.map_view_activity);

        rowID = getIntent().getIntExtra(Constant.ROW_ID, 0);

        db = new DBAdapter(this);
        // Kept open until onDestroy because the share button, the note watcher and the delete
        // dialog all use it later.
        db.openDB();
        db.updateOnClick(rowID);

        String fileName = db.getFileName(rowID);

        // Only PDF goes to the PDF viewer; HTML and OTHERS (no extension) both go to the WebView,
        // which loads from assets.
        FileType fileType = Constant.checkFileExtension(fileName);
        if (fileType == FileType.PDF) {
            openPDFView(fileName);
        } else {
            openHTMLView(fileName);
        }

        AdView mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        //share button
        shareButton = findViewById(R.id.share_button);
        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent shareIntent = new Intent(android.content.Intent.ACTION_SEND);
                shareIntent.setType("text/plain");
                // Objects.toString turns a null note into an empty string, so the text "null" is
                // not shared.
                String shareBody = "From: "
                        + "https://play.google.com/store/apps/details?id=com.blogspot.lanronor.hongkongMetroMTRLightRailMap"
                        + " " + "\n" + Objects.toString(db.getNoteText(rowID), "");
                shareIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, "Title");
                shareIntent.putExtra(android.content.Intent.EXTRA_TEXT, shareBody);
                startActivity(Intent.createChooser(shareIntent, getResources().getString(R.string.shareTitle)));
            }
        });

        //bottom sheet
        bottomSheetBehavior = BottomSheetBehavior.from(bottomSheetLayout = findViewById(R.id.bottom_sheet_layout));
        headerArrowImage = findViewById(R.id.bottom_sheet_arrow);
        bottomSheetLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A tap on the sheet toggles it: any state other than expanded expands it, and
                // expanded collapses it.
                if (bottomSheetBehavior.getState() != BottomSheetBehavior.STATE_EXPANDED) {
                    bottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
                } else {
                    bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
                }
            }
        });
        bottomSheetBehavior.addBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged(@NonNull View bottomSheet, int newState) {

            }

            @Override
            public void onSlide(@NonNull View bottomSheet, float slideOffset) {
                // slideOffset runs from 0 when collapsed to 1 when expanded, turning the arrow
                // from 0 to 180 degrees; at 0.5 it points sideways at 90.
                headerArrowImage.setRotation(slideOffset * 180);
                // materialTextView is assigned further down in onCreate; this works because a
                // slide can only happen after onCreate has returned.
                materialTextView.setText(getResources().getString(R.string.hint2));
            }
        });

        materialTextView = findViewById(R.id.hintText);
        textInputLayout = findViewById(R.id.editTextLayout);
        // The saved note is loaded before the watcher is added, so filling the field does not
        // trigger a write back to the database.
        textInputLayout.getEditText().setText(db.getNoteText(rowID));

        //save text to DB when user type in the Text Field
        textInputLayout.getEditText().addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Every keystroke writes the whole current text for this row, so the note is saved
                // without a separate save step.
                db.updateNote(rowID, charSequence.toString());
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });
    }

    private void setData(String n) {
        db.updateNote(rowID, n);
    }

    // different set of methods for different file source

    private void openPDFView(String fileName) {
        // The PDF view then gets layout weight 1 so it takes the free space in its LinearLayout.
        pdfView = findViewById(R.id.pdfView);
        ((LinearLayout.LayoutParams) pdfView.getLayoutParams()).weight = 1;

        // Download location is the public Downloads folder, then a folder named after the package,
        // then the file name; this needs MainActivity.PACKAGE_NAME to be set.
        File fileDir = new File(Environment.getExternalStoragePublicDirectory((Environment.DIRECTORY_DOWNLOADS)),
                MainActivity.PACKAGE_NAME + "/" + fileName);

        // Source code: -1 none, 0 assets, 1 Downloads folder; assets are checked first, so a name
        // present in both places loads from assets.
        long fileSource = -1; //no file
        try {
            if (Arrays.asList(getResources().getAssets().list("")).contains(fileName)) {  //from assets
                fileSource = 0;
            } else if (fileDir.exists()) {  //from dl folder
                fileSource = 1;
            } else {        // no file exist
                // Only the dialog is shown and nothing is loaded, so the viewer stays empty unless
                // the user confirms the deletion and the activity closes.
                deleteRecord(rowID);
            }
        } catch (IOException e) {
            // If listing the assets throws, fileSource stays -1 and nothing is loaded, with no
            // prompt to delete.
            e.printStackTrace();
        }
        // use the following methods to open PDF file
        if (fileSource == 0) {  //asset
            setUpPdfFromAssets(pdfView, fileName);
        } else if (fileSource == 1) {   //dl folder
            setUpPdfFromDLFolder(pdfView, fileDir);
        }
    }

    private void setUpPdfFromAssets(PDFView pdfView, String fileName) {
        pdfView.setBackgroundColor(Color.WHITE);
        // Starts at the first page, reports page changes, load and page errors to this activity,
        // and puts 100 dp between pages.
        pdfView.fromAsset(fileName)
                .defaultPage(pageNumber)
                .onPageChange(this)
                .enableAnnotationRendering(true)
                .onLoad(this)
                .enableDoubletap(true)
                .scrollHandle(new DefaultScrollHandle(this))
                .spacing(100) // in dp
                .onPageError(this)
                .load();

    }

    private void setUpPdfFromDLFolder(PDFView pdfView, File file) {
        pdfView.setBackgroundColor(Color.WHITE);
        pdfView.fromFile(file)
                .defaultPage(pageNumber)
                .onPageChange(this)
                .enableAnnotationRendering(true)
                .onLoad(this)
                .enableDoubletap(true)
                .scrollHandle(new DefaultScrollHandle(this))
                .spacing(100) // in dp
                .onPageError(this)
                .load();
    }

    private void openHTMLView(String fileName) {   //for html file
        String filePath = "file:///android_asset/" + fileName;

        WebView htmlWebView = findViewById(R.id.webView);
        ((LinearLayout.LayoutParams) htmlWebView.getLayoutParams()).weight = 1;
        htmlWebView.getSettings().setBuiltInZoomControls(true);
        htmlWebView.loadUrl(filePath);
    }

    private void deleteRecord(final int rowID) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Your file not exist");
        builder.setMessage("File in download folder was deleted. We'll remove this record?");
        builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                // Deletes through the long-lived db, then finish() closes this viewer.
                db.delete(rowID);
                Toast.makeText(MapViewActivity.this, "Record deleted", Toast.LENGTH_LONG).show();
                finish();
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

    @Override
    public void onPageChanged(int page, int pageCount) {

    }

    @Override
    public void loadComplete(int nbPages) {

    }

    @Override
    public void onPageError(int page, Throwable t) {

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Resuming this screen also counts as a launch for AppRater.
        AppRater.app_launched(this);
    }

    @Override
    protected void onDestroy() {
        db.closeDB();
        super.onDestroy();
    }
}
