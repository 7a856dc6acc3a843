/*
 * Shows a promotional image, either an animated GIF or a still bitmap, centred in the view with a
 * small close icon just above its top-right corner. onSizeChanged works out all the bounds from
 * the image's aspect ratio and starts every drawable fully transparent. onSetAlpha passes the
 * view's alpha to the drawables, so fading the view in makes the ad appear. A touch on the close
 * icon hides the promo. A touch inside the parent's promo area opens the advertised app or URL and
 * then hides the promo.
 */
package com.balysv.loop.ui;

import android.animation.TimeInterpolator;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.balysv.loop.R;
import com.crashlytics.android.Crashlytics;

import java.io.IOException;

import pl.droidsonroids.gif.GifDrawable;

public class InternalAdView extends View {

    /**
     * Decelerating interpolator to use with animators
     */
    public static final TimeInterpolator DECELERATE_INTERPOLATOR = new DecelerateInterpolator();
    int buttonWidth;
    GameCoreLayout parent;
    Context context;
    String packageName = "";
    String actionUrl = "";
    Drawable adImage;
    Bitmap adImageBitmap;
    Rect adImageRect = new Rect();
    GifDrawable adGifImage;
    Drawable noImage;
    float viewWidth;
    float viewHeight;
    boolean isGif;
    //the "x" in the ad
    Rect noButtonRect = new Rect();

    /**
     * The bytes are decoded as a GIF when isGif is true, otherwise as a bitmap. If GIF decoding
     * throws, adGifImage stays null.
     */
    public InternalAdView(Context context, GameCoreLayout parent, byte[] adImageBytes, String actionUrl, String packageName, boolean isGif) {
        super(context);
        this.parent = parent;
        this.context = context;
        this.actionUrl = actionUrl;
        this.packageName = packageName;
        this.isGif = isGif;

        if (isGif) {
            try {
                adGifImage = new GifDrawable(adImageBytes);
                adGifImage.setLoopCount(500);
            } catch (IOException e) {
                Crashlytics.logException(e);
            }
        } else {
            adImageBitmap = BitmapFactory.decodeByteArray(adImageBytes, 0, adImageBytes.length);
            adImage = new BitmapDrawable(getResources(), adImageBitmap);
        }

        noImage = ContextCompat.getDrawable(getContext(), R.drawable.help_incorrect);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // The image takes five sixths of the width with a margin of w/12 on each side. For
        // example, w = 1200 gives a width of 1000 spanning x 100 to 1100. It is centred vertically
        // at its natural aspect ratio.
        viewWidth = w - w / 6;
        // a gif ad has no bitmap, so its aspect ratio comes from the gif drawable
        float ratio = isGif
                ? ((float) adGifImage.getIntrinsicHeight()) / adGifImage.getIntrinsicWidth()
                : (((float) adImageBitmap.getHeight()) / adImageBitmap.getWidth());
        viewHeight = viewWidth * ratio;

        // The close icon is a square one sixteenth of the image height, so an 800 px tall image
        // gives a 50 px icon placed just above the top-right corner.
        buttonWidth = (int) (viewHeight / 16f);
        adImageRect.set(w / 12, (int) (h / 2 - viewHeight / 2f), (int) viewWidth + w / 12, (int) (h / 2 + viewHeight / 2f));

        if (isGif) {
            adGifImage.setBounds(adImageRect);
        } else {
            adImage.setBounds(adImageRect);

        }

        noButtonRect.set(adImageRect.right - buttonWidth, adImageRect.top - buttonWidth, adImageRect.right, adImageRect.top);
        noImage.setBounds(noButtonRect);

        // Every drawable starts invisible and becomes visible only when the view's alpha is raised
        // and onSetAlpha passes the value on.
        if (isGif) {
            adGifImage.setAlpha(0);
        } else {
            adImage.setAlpha(0);
        }

        noImage.setAlpha(0);
    }


    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Tests the close rect of the parent's promo view before the promo area, so a touch on the
        // icon closes the ad instead of opening it. Touches outside both areas return false and
        // are not consumed.
        if (parent.promoView.noButtonRect.contains((int) event.getX(), (int) event.getY())) {
            parent.hidePromo();
            return true;
        } else if (parent.promoRect.contains((int) event.getX(), (int) event.getY())) {
            try {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                // For a Play Store link, an installed app is launched directly and otherwise the
                // store page opens. Any failure, including a missing launch intent, is logged and
                // a toast is shown.
                if (actionUrl.contains("play.google.com")) {
                    if (isPackageInstalled(packageName, context.getPackageManager())) {
                        intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
                    } else {
                        intent.setData(Uri.parse(actionUrl));
                    }
                } else {
                    intent.setData(Uri.parse(actionUrl));

                }

                context.startActivity(intent);
            } catch (Exception e) {
                Crashlytics.logException(e);
                Toast.makeText(context, "No Browser Found", Toast.LENGTH_SHORT).show();
            }
            // The promo is hidden whether or not the launch succeeded.
            parent.hidePromo();
            return true;
        } else {
            return false;
        }
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);

        if (isGif) {
            adGifImage.draw(canvas);
        } else {

            adImage.draw(canvas);
        }
        noImage.draw(canvas);
    }

    @Override
    protected boolean onSetAlpha(int alpha) {
        if (isGif) {
            adGifImage.setAlpha(alpha);
        } else {
            adImage.setAlpha(alpha);
        }
        noImage.setAlpha(alpha);
        // Returning true tells the framework that the view applies alpha itself through its
        // drawables.
        return true;
    }

    private boolean isPackageInstalled(String packagename, PackageManager packageManager) {
        try {
            // The lookup throws NameNotFoundException when the package is absent, which is turned
            // into false.
            packageManager.getPackageInfo(packagename, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
