/*
 * Shows the QR scanning screen's controls and handles its three buttons: close and back return to
 * the menu, and browse opens an image picker. Inflation wires up the views and the listener and
 * fills scanFormats with QR_CODE. Attaching to a window tints the buttons and circles with
 * game_main_outline. Picking an image depends on GameActivity receiving the result under
 * pickImageRequestCode and, on Android 6.0 and later, on the read-storage permission being held.
 */
package com.balysv.loop.ui;

import android.Manifest.permission;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import androidx.core.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.balysv.loop.GameActivity;
import com.balysv.loop.R;
import com.balysv.loop.util.FontCache;
import com.crashlytics.android.Crashlytics;
import com.google.zxing.BarcodeFormat;

import java.util.ArrayList;

import unnamed.OutlineTinter;

public class GameQrScanningLayout extends RelativeLayout implements View.OnClickListener {

    private ImageView browseOutlineCircle;
    private ImageView browseButton;
    private ImageView closeButton;
    private TextView pickButtonLabel;
    private ImageView backButton;
    private ImageView backOutlineCircle;

    /**
     * Barcode formats for scanning; onFinishInflate fills it with QR_CODE only.
     */
    private ArrayList<BarcodeFormat> scanFormats;

    public GameQrScanningLayout(Context context, AttributeSet attrs) {
        super(context, attrs);

        // The list is created in the constructor so that onFinishInflate can clear and fill it
        // without a null check.
        scanFormats = new ArrayList<BarcodeFormat>();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        browseOutlineCircle = findViewById(R.id.browseImageOutlineCircle);
        browseButton = findViewById(R.id.browseImageButton);
        closeButton = findViewById(R.id.scanningViewCloseButton);
        pickButtonLabel = findViewById(R.id.scanningPickButtonImageView);
        pickButtonLabel.setTypeface(FontCache.loadFont(getContext(), FontCache.REGULAR));
        backButton = findViewById(R.id.scanningViewBackButton);
        backOutlineCircle = findViewById(R.id.scanningViewBackButtonOutlineCircle);
        browseButton.setOnClickListener(this);
        closeButton.setOnClickListener(this);
        backButton.setOnClickListener(this);

        // The list is cleared before adding, so it holds a single QR_CODE entry even if this runs
        // more than once.
        scanFormats.clear();
        scanFormats.add(BarcodeFormat.QR_CODE);

    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        applyOutlineColors();
    }

    /**
     * Five views share the game_main_outline colour. pickButtonLabel is a TextView and gets a font
     * in onFinishInflate, not a tint.
     */
    private void applyOutlineColors() {
        OutlineTinter.tint(browseOutlineCircle,
                ContextCompat.getColor(getContext(), R.color.game_main_outline));
        OutlineTinter.tint(browseButton,
                ContextCompat.getColor(getContext(), R.color.game_main_outline));
        OutlineTinter.tint(closeButton,
                ContextCompat.getColor(getContext(), R.color.game_main_outline));
        OutlineTinter.tint(backButton,
                ContextCompat.getColor(getContext(), R.color.game_main_outline));
        OutlineTinter.tint(backOutlineCircle,
                ContextCompat.getColor(getContext(), R.color.game_main_outline));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Close and back fall through to the same case, so both return to the menu through
            // showMenu.
            case R.id.scanningViewCloseButton:
            case R.id.scanningViewBackButton:
                ((GameActivity) getContext()).showMenu();
                break;
            case R.id.browseImageButton:
                openImagePicker();
                break;
        }
    }

    public void openImagePicker() {
        try {
            // From API 23 (M), storage access is a runtime permission, so it must be checked
            // before launching the picker. Earlier versions grant it at install, and this branch
            // skips the check.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                GameActivity activity = ((GameActivity) getContext());
                if (activity.checkSelfPermission(permission.READ_EXTERNAL_STORAGE)
                        == PackageManager.PERMISSION_GRANTED) {
                    // ACTION_PICK on the external images URI lets the user choose one image. The
                    // result is delivered to GameActivity's activity-result callback under
                    // pickImageRequestCode.
                    Intent pickPhoto = new Intent(Intent.ACTION_PICK,
                            android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                    ((GameActivity) getContext())
                            .startActivityForResult(pickPhoto, GameActivity.pickImageRequestCode);
                } else {
                    // Without the permission, this call does not open the picker;
                    // requestStoragePermissions on the activity takes over.
                    activity.requestStoragePermissions();
                }
            } else {
                Intent pickPhoto = new Intent(Intent.ACTION_PICK,
                        android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                ((GameActivity) getContext())
                        .startActivityForResult(pickPhoto, GameActivity.pickImageRequestCode);
            }
        } catch (ActivityNotFoundException e) {
            // ActivityNotFoundException means no installed app handles ACTION_PICK for images. The
            // exception and a note about the toast are sent to Crashlytics, and the user sees a
            // short toast instead of a crash.
            Crashlytics.logException(e);
            Toast.makeText(getContext(), "No Images Browser App Found", Toast.LENGTH_SHORT).show();
            Crashlytics.log("Toast displayed saying: No Images Browser App Found");
        }
    }
}
