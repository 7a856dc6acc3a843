/*
 * Builds the game's main menu from its inflated children and sends taps on its six image buttons
 * to navigation calls on the hosting GameActivity. After inflation it looks up each button, its
 * outline circle and its label. It gives every label the regular font from FontCache and registers
 * itself as the one click listener. The game_main_outline colour is applied in two stages: the
 * header image once at inflation, and the buttons and circles each time the view is attached to a
 * window. The hosting Context must be a GameActivity, because every click handler casts it to one.
 */
package com.balysv.loop.ui;

import android.content.Context;
import androidx.core.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.balysv.loop.GameActivity;
import com.balysv.loop.R;

import com.balysv.loop.util.FontCache;
import unnamed.OutlineTinter;

public class GameMenuLayout extends RelativeLayout implements View.OnClickListener {

    /**
     * Each menu entry has a label, an ImageView that takes clicks and an outline circle; only the
     * button ImageViews are registered as click sources here.
     */
    private TextView playLabel;
    private ImageView playButton;
    private ImageView playOutlineCircle;
    private TextView createLabel;
    private ImageView createButton;
    private ImageView createOutlineCircle;
    private TextView globalLabel;
    private ImageView globalButton;
    private ImageView globalOutlineCircle;
    private TextView top5Label;
    private ImageView top5Button;
    private ImageView top5OutlineCircle;
    private ImageView menuImage;
    private ImageView qrScanImage;
    private ImageView qrScanOutlineCircle;
    private TextView qrScanLabel;
    private TextView myLevelsLabel;
    private ImageView myLevelsButton;
    private ImageView myLevelsOutlineCircle;

    public GameMenuLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        // This runs after the XML children exist, so findViewById resolves them. The header image
        // is tinted only here, while the buttons are tinted again on each attach.
        menuImage = this.findViewById(R.id.gameMenuImageView);
        OutlineTinter.tint(menuImage,
                ContextCompat.getColor(getContext(), R.color.game_main_outline));

        playButton = this.findViewById(R.id.game_menu_play_button);
        playOutlineCircle = this.findViewById(R.id.game_menu_play_outline_circle);
        createButton = this.findViewById(R.id.game_menu_create_button);
        createOutlineCircle = this.findViewById(R.id.game_menu_create_outline_circle);
        globalButton = this.findViewById(R.id.game_menu_global_button);
        globalOutlineCircle = this.findViewById(R.id.game_menu_global_outline_circle);

        playLabel = this.findViewById(R.id.game_menu_play_button_label);
        playLabel.setTypeface(FontCache.loadFont(getContext(), FontCache.REGULAR));
        createLabel = this.findViewById(R.id.game_menu_create_button_label);
        createLabel.setTypeface(FontCache.loadFont(getContext(), FontCache.REGULAR));
        globalLabel = this.findViewById(R.id.game_menu_global_button_label);
        globalLabel.setTypeface(FontCache.loadFont(getContext(), FontCache.REGULAR));

        top5Label = this.findViewById(R.id.game_menu_top_5_button_label);
        top5Label.setTypeface(FontCache.loadFont(getContext(), FontCache.REGULAR));
        top5Button = findViewById(R.id.game_menu_top_5_button);
        top5OutlineCircle = findViewById(R.id.game_menu_top_5_outline_circle);

        qrScanLabel = findViewById(R.id.qrScanButtonTextView);
        qrScanLabel.setTypeface(FontCache.loadFont(getContext(), FontCache.REGULAR));
        qrScanImage = findViewById(R.id.qrScanImageView);
        qrScanOutlineCircle = findViewById(R.id.qrScanOutlineCircle);

        myLevelsLabel = findViewById(R.id.game_menu_my_levels_button_label);
        myLevelsLabel.setTypeface(FontCache.loadFont(getContext(), FontCache.REGULAR));
        myLevelsButton = findViewById(R.id.game_menu_my_levels_button);
        myLevelsOutlineCircle = findViewById(R.id.game_menu_my_levels_outline_circle);

        // One listener serves all six buttons, and onClick tells them apart by view id, so each id
        // registered here needs a matching case label there.
        playButton.setOnClickListener(this);
        createButton.setOnClickListener(this);
        globalButton.setOnClickListener(this);
        top5Button.setOnClickListener(this);
        qrScanImage.setOnClickListener(this);
        myLevelsButton.setOnClickListener(this);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The outline tint is reapplied each time the menu joins a window. This relies on
        // onFinishInflate having already filled the fields; otherwise tint receives null views.
        applyOutlineColors();
    }

    /**
     * Resolves the same game_main_outline colour for each of the twelve button and circle views
     * and passes it to OutlineTinter.tint. A new entry added to the menu needs its own lines here
     * to share the outline colour.
     */
    private void applyOutlineColors() {
        OutlineTinter.tint(playButton,
                ContextCompat.getColor(getContext(), R.color.game_main_outline));
        OutlineTinter.tint(playOutlineCircle,
                ContextCompat.getColor(getContext(), R.color.game_main_outline));
        OutlineTinter.tint(createButton,
                ContextCompat.getColor(getContext(), R.color.game_main_outline));
        OutlineTinter.tint(createOutlineCircle,
                ContextCompat.getColor(getContext(), R.color.game_main_outline));
        OutlineTinter.tint(globalButton,
                ContextCompat.getColor(getContext(), R.color.game_main_outline));
        OutlineTinter.tint(globalOutlineCircle,
                ContextCompat.getColor(getContext(), R.color.game_main_outline));
        OutlineTinter.tint(top5Button,
                ContextCompat.getColor(getContext(), R.color.game_main_outline));
        OutlineTinter.tint(top5OutlineCircle,
                ContextCompat.getColor(getContext(), R.color.game_main_outline));
        OutlineTinter.tint(qrScanImage,
                ContextCompat.getColor(getContext(), R.color.game_main_outline));
        OutlineTinter.tint(qrScanOutlineCircle,
                ContextCompat.getColor(getContext(), R.color.game_main_outline));
        OutlineTinter.tint(myLevelsButton,
                ContextCompat.getColor(getContext(), R.color.game_main_outline));
        OutlineTinter.tint(myLevelsOutlineCircle,
                ContextCompat.getColor(getContext(), R.color.game_main_outline));
    }

    @Override
    public void onClick(View v) {
        // Casting getContext() to GameActivity throws ClassCastException if the layout is inflated
        // with any other Context, such as a wrapper around the activity.
        switch (v.getId()) {
            case R.id.game_menu_play_button:
                ((GameActivity) getContext()).showHome();
                break;
            case R.id.game_menu_create_button:
                ((GameActivity) getContext()).showLevelBuilder();
                break;
            // Global and Top 5 both call showGlobalLevels, and the flag picks the variant: false
            // for this button, true for Top 5.
            case R.id.game_menu_global_button:
                ((GameActivity) getContext()).showGlobalLevels(false);
                break;
            case R.id.game_menu_top_5_button:
                // Only this navigation is guarded. An IllegalStateException or SecurityException
                // from showGlobalLevels(true) is printed and swallowed, so the menu stays on
                // screen instead of the app crashing.
                try {
                    ((GameActivity) getContext()).showGlobalLevels(true);
                } catch (IllegalStateException e) {
                    e.printStackTrace();
                } catch (SecurityException e) {
                    e.printStackTrace();
                }
                break;
            // The QR entry is matched by the image view's own id, qrScanImageView, rather than a
            // game_menu_ id like the other entries.
            case R.id.qrScanImageView:
                ((GameActivity) getContext()).showQrLevels();
                break;
            case R.id.game_menu_my_levels_button:
                ((GameActivity) getContext()).showMyLevels();
                break;
        }
    }
}
