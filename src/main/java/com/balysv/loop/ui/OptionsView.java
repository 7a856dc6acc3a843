/*
 * Shows the options screen's four round buttons (sound, sign-in, remove ads, leaderboard), colors
 * them from the current theme and forwards taps to the parent GameCoreLayout. setThemeColors
 * derives a main color and a light background color from two hues, either applying them at once or
 * animating from the previous pair over one second. updateButtonColors redraws each button as a
 * filled or outlined circle depending on sound, sign-in and ad-free state, so it is called after
 * every theme change and after every handled tap. layoutButtons hides the remove-ads button once
 * the user is ad-free and rearranges the remaining three.
 */
package com.balysv.loop.ui;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.balysv.loop.GameActivity;
import com.balysv.loop.R;

import unnamed.ApplicationPrefs;
import com.balysv.loop.util.RGBLabConverter;
import unnamed.OutlineTinter;
import unnamed.SoundManager;

public class OptionsView extends FrameLayout implements View.OnClickListener {

    ImageView soundIcon;
    ImageView playIcon;
    ImageView noAdsIcon;
    ImageView leaderboardIcon;

    ImageView soundBackground;
    ImageView playBackground;
    ImageView noAdsBackground;
    ImageView leaderboardBackground;

    GameCoreLayout gameCoreLayout;

    /**
     * Created on first animated theme change and then reused; a running animation is cancelled
     * before being retargeted.
     */
    private ValueAnimator backgroundAnimator;
    private ValueAnimator mainColorAnimator;

    int backgroundColor;
    int mainColor;
    /**
     * Snapshots of the colors before the latest setThemeColors call, used as the animation start
     * values.
     */
    private int previousMainColor;
    private int previousBackgroundColor;

    public OptionsView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        // Get references to all buttons

        // Sound
        soundIcon = findViewById(R.id.game_options_sound);
        soundBackground = findViewById(R.id.game_options_sound_bg);

        // Play games
        playIcon = findViewById(R.id.game_options_play);
        playBackground = findViewById(R.id.game_options_play_bg);

        // Remove Ads
        noAdsIcon = findViewById(R.id.game_options_no_ads);
        noAdsBackground = findViewById(R.id.game_options_no_ads_bg);

        // Leaderboards
        leaderboardIcon = findViewById(R.id.game_options_leaderboard);
        leaderboardBackground = findViewById(R.id.game_options_leaderboard_bg);

        // Set up click listeners
        soundIcon.setOnClickListener(this);
        playIcon.setOnClickListener(this);
        noAdsIcon.setOnClickListener(this);
        leaderboardIcon.setOnClickListener(this);

    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The parent must be a GameCoreLayout; onClick relies on its views and presenter.
        this.gameCoreLayout = (GameCoreLayout) getParent();
        layoutButtons();
    }

    public void setThemeColors(int baseHue, int accentHue, boolean withAnimation) {
        // Saved before recomputing so an animation can start from the colors currently shown.
        previousMainColor = mainColor;
        previousBackgroundColor = backgroundColor;

        float saturation = 0.10f;
        float value = 0.91f;
        // The base is a pale, bright color and the accent a saturated, dark one; their blend
        // becomes the main color.
        int baseColor = Color.HSVToColor(new float[]{baseHue, saturation, value});
        saturation = 0.92f;
        value = 0.2f;
        int accentColor = Color.HSVToColor(new float[]{accentHue, saturation, value});
        mainColor = RGBLabConverter.labMidPoint(baseColor, accentColor);

        float[] hsv = new float[3];
        // The background keeps the main color's hue but uses a fixed low saturation (0.10) and
        // high value (0.95), so it is always a light tint of the main color.
        Color.RGBToHSV(Color.red(mainColor), Color.green(mainColor), Color.blue(mainColor), hsv);
        float bgSaturation = 0.10f;
        float bgValue = 0.95f;
        backgroundColor = Color.HSVToColor(new float[]{hsv[0], bgSaturation, bgValue});

        if (withAnimation) {
            if (mainColorAnimator != null) {
                mainColorAnimator.cancel();
            } else {
                mainColorAnimator = new ValueAnimator();
            }
            mainColorAnimator.setObjectValues(previousMainColor, mainColor);
            mainColorAnimator.removeAllUpdateListeners();
            mainColorAnimator.addUpdateListener(animation -> updateMainColor(animation));
            // GameSceneView.argbEvaluator interpolates between the two ints as colors rather than
            // as plain numbers.
            mainColorAnimator.setEvaluator(GameSceneView.argbEvaluator);
            mainColorAnimator.setDuration(1000);
            mainColorAnimator.start();

            if (backgroundAnimator != null) {
                backgroundAnimator.cancel();
            } else {
                backgroundAnimator = new ValueAnimator();
            }
            backgroundAnimator.setObjectValues(previousBackgroundColor, backgroundColor);
            backgroundAnimator.removeAllUpdateListeners();
            backgroundAnimator.addUpdateListener(animation ->
                    updateBackgroundColor(animation)
            );
            backgroundAnimator.setEvaluator(GameSceneView.argbEvaluator);
            backgroundAnimator.setDuration(1000);
            backgroundAnimator.start();
        } else {
            // Without animation the view's background becomes the main color and the buttons use
            // the new pair immediately.
            setBackgroundColor(mainColor);
            updateButtonColors(backgroundColor, mainColor);
        }
    }

    private void updateMainColor(ValueAnimator animation) {
        setBackgroundColor((int) animation.getAnimatedValue());
    }

    private void updateBackgroundColor(ValueAnimator animation) {
        int newColor = (int) animation.getAnimatedValue();
        // The background is expected to be a ColorDrawable, which setBackgroundColor provides, so
        // buttons pick up the main color as it is animated.
        int oldColor = ((ColorDrawable) getBackground()).getColor();
        updateButtonColors(newColor, oldColor);
    }

    @Override
    public void onClick(View v) {

        // Taps are ignored while either the more-games view or the rate view is open.
        if (gameCoreLayout.moreGamesView == null && gameCoreLayout.rateView == null) {
            if (v == soundIcon) {
                gameCoreLayout.presenter.toggleSound();
                // The sound toggle may change the ad-free layout state, so the layout is checked
                // again.
                layoutButtons();

            } else if (v == playIcon) {
                gameCoreLayout.presenter.openPlayGames();

            } else if (v == noAdsIcon) {
                gameCoreLayout.showMoreGamesView();

            } else if (v == leaderboardIcon) {
                gameCoreLayout.presenter.openPlayGamesLeaderboard();
            }
            // Redraws the buttons so their filled or outlined look matches whatever state the tap
            // changed.
            updateButtonColors(backgroundColor, mainColor);
        }

    }

    public void layoutButtons() {

        // ads not removed: keep the default layout
        if (!ApplicationPrefs.Companion.getInstance(getContext()).isRemoveAdsPurchased()) {
            // do nothing
        } else {
            // Once ad-free, the remove-ads button disappears and the other three are repositioned
            // to fill its space.
            noAdsBackground.setVisibility(GONE);
            noAdsIcon.setVisibility(GONE);

            FrameLayout.LayoutParams layoutParams = (LayoutParams) soundIcon.getLayoutParams();
            layoutParams.gravity = 17;
            layoutParams.setMargins(0, 0, 0, 0);
            // Each icon and its background circle get the same LayoutParams object, so they stay
            // exactly on top of each other.
            soundIcon.setLayoutParams(layoutParams);
            soundBackground.setLayoutParams(layoutParams);

            layoutParams = (LayoutParams) playIcon.getLayoutParams();
            layoutParams.gravity = 21;
            layoutParams.setMargins(0, 0, (int) getResources().getDimension(R.dimen.options_circle_margin_bot), 0);
            playIcon.setLayoutParams(layoutParams);
            playBackground.setLayoutParams(layoutParams);

            layoutParams = (LayoutParams) leaderboardIcon.getLayoutParams();
            layoutParams.gravity = 19;
            layoutParams.setMargins((int) getResources().getDimension(R.dimen.options_circle_margin_bot), 0, 0, 0);
            leaderboardIcon.setLayoutParams(layoutParams);
            leaderboardBackground.setLayoutParams(layoutParams);

        }

    }

    public void refreshColors(){
        // Redraws the buttons from the stored theme colors without changing them.
        updateButtonColors(backgroundColor, mainColor);
    }

    public void updateButtonColors(int backgroundColor, int activeColor) {

        //Update colors depending on which options are on
        OutlineTinter.tint(soundBackground, backgroundColor);
        OutlineTinter.tint(playBackground, backgroundColor);
        OutlineTinter.tint(noAdsBackground, backgroundColor);
        OutlineTinter.tint(leaderboardBackground, backgroundColor);

        SoundManager soundManager = SoundManager.getInstance();
        // Sound on gives an outlined circle with a background-tinted icon; sound off gives a
        // filled circle with an icon in the active color.
        if (!soundManager.isAllOff()) {
            soundIcon.setImageResource(soundManager.getSoundModeIcon());
            soundBackground.setImageResource(R.drawable.circle_outline);
            OutlineTinter.tint(soundIcon, backgroundColor);
        } else {
            soundIcon.setImageResource(soundManager.getSoundModeIcon());
            soundBackground.setImageResource(R.drawable.circle_filled);
            OutlineTinter.tint(soundIcon, activeColor);
        }

        // A signed-in user sees the sign-in button filled; otherwise it is outlined.
        if (((GameActivity) getContext()).getSessionManager().isGooglePlayServicesConnected()) {
            playBackground.setImageResource(R.drawable.circle_filled);
            OutlineTinter.tint(playIcon, activeColor);
        } else {
            playBackground.setImageResource(R.drawable.circle_outline);
            OutlineTinter.tint(playIcon, backgroundColor);
        }

        if (ApplicationPrefs.Companion.getInstance(getContext()).isRemoveAdsPurchased()) {
            noAdsBackground.setImageResource(R.drawable.circle_filled);
            OutlineTinter.tint(noAdsIcon, activeColor);
        } else {
            noAdsBackground.setImageResource(R.drawable.circle_outline);
            OutlineTinter.tint(noAdsIcon, backgroundColor);
        }

        // The leaderboard button has no on state and is always drawn outlined.
        leaderboardBackground.setImageResource(R.drawable.circle_outline);
        OutlineTinter.tint(leaderboardIcon, backgroundColor);

    }
}
