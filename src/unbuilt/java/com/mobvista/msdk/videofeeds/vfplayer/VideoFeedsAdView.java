/*
 * Shows one video feed ad card: it inflates a layout found by resource name, fills an icon, title,
 * description, star rating and call-to-action from a campaign, and hosts a VideoFeedsPlayerView
 * for the campaign video. The host passes everything through setDatas as a map. Once that map
 * yields a CampaignDownLoadTask with a campaign, the view sets up the player, fills the views,
 * binds clicks and may pre-click. Playback starts the first time the view is attached to a window,
 * if the player set up. After that, window focus and the host's pause, resume and release calls
 * drive the player through the shared played, paused and playerReady flags.
 */
package com.mobvista.msdk.videofeeds.vfplayer;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mobvista.msdk.base.common.image.CommonImageLoader;
import com.mobvista.msdk.base.common.image.CommonImageLoaderListener;
import com.mobvista.msdk.base.entity.CampaignEx;
import com.mobvista.msdk.base.utils.CommonLogUtil;
import com.mobvista.msdk.base.utils.CommonUtil;
import com.mobvista.msdk.base.utils.ResourceUtil;
import com.mobvista.msdk.click.CommonClickControl;
import com.mobvista.msdk.out.Campaign;
import com.mobvista.msdk.out.NativeListener;
import com.mobvista.msdk.setting.UnitSetting;
import com.mobvista.msdk.videocommon.cache.VideoCampaignCache;
import com.mobvista.msdk.videocommon.download.CampaignDownLoadTask;
import com.mobvista.msdk.videocommon.view.MyImageView;
import com.mobvista.msdk.videocommon.view.StarLevelView;
import com.mobvista.msdk.videofeeds.common.VideoFeedsCache;
import com.mobvista.msdk.videofeeds.config.VideoFeedsConstants;
import com.mobvista.msdk.videofeeds.listener.VideoFeedsAdListener;
import com.mobvista.msdk.videofeeds.listener.VideoFeedsPlayerCallback;

import java.io.File;
import java.util.Map;

import unnamed.ExceptionLogger;

public class VideoFeedsAdView extends LinearLayout {
    public static final String INTENT_FILTERN_ACTION = "com.mobvista.msdk.adview";
    public static final String INTENT_DATA_CUR_POSITION = "cur_position";
    private static final String CLASS_NAME = "com.mobvista.msdk.videofeeds.vfplayer.VideoFeedsAdView";
    /**
     * Fallback video and screen size used by adjustPlayerHeight when the campaign has no usable
     * resolution or the screen width reads as zero; together they give a 16:9 ratio.
     */
    public static final float WIDTH_DEFAUL = 1280f;
    public static final float HEIGHT_DEFAUL = 720f;

    private Context context;
    private LinearLayout mainLayout;
    private MyImageView iconView;
    private TextView appNameView;
    private TextView descView;
    private StarLevelView starLevelView;
    private TextView ctaView;
    private VideoFeedsPlayerView playerView;
    /**
     * Callback handed to the player and also stored in VideoFeedsCache.playerCallbacks under the
     * unit id, so it can be reached from outside this view.
     */
    private VideoFeedsPlayerCallback playHelper;

    private Bitmap iconBitmap;

    private CampaignEx campaign;
    private String unitId;
    private CampaignDownLoadTask downloadTask;

    /**
     * Set once the first play() has run, so that later attachments do not restart playback; it
     * also lets onWindowFocusChanged act.
     */
    private boolean played = false;
    /**
     * Set by pause() and cleared by resume(); while set, focus changes leave the player surface
     * alone.
     */
    private boolean paused = false;
    /**
     * True only when initPlayer got a play URL and the player accepted it; play() and
     * onAttachedToWindow do nothing useful without it.
     */
    private boolean playerReady;
    private String playUrl;
    /**
     * Set when the layout resource cannot be found, which turns every later setDatas call into a
     * no-op, because the child views were never created.
     */
    private boolean resourceNotFound = false;

    private CommonClickControl clickControl;
    private UnitSetting unitSetting;
    private VideoFeedsAdListener listener;


    public VideoFeedsAdView(Context context) {
        super(context);
        initView(context);
    }

    public VideoFeedsAdView(Context context,
                            AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    /**
     * Resolves the layout and each child id by name through ResourceUtil, where -1 means the name
     * is missing. The inflated tree is added filling this view. If the layout is missing, the
     * child fields stay null and resourceNotFound blocks later data setup; the listener is told
     * only if one is already set at this point.
     */
    private void initView(final Context context) {
        try {
            this.context = context;
            int resId = ResourceUtil.getRes(context, "mobvista_feeds_ad_view", "layout");
            if (resId != -1) {
                View v = View.inflate(context, resId, null);
                resId = ResourceUtil.getRes(context, "mobvista_feeds_ll_main", "id");
                mainLayout = (LinearLayout) v.findViewById(resId);
                resId = ResourceUtil.getRes(context, "mobvista_feeds_iv_icon", "id");
                iconView = (MyImageView) v.findViewById(resId);
                resId = ResourceUtil.getRes(context, "mobvista_feeds_tv_appName", "id");
                appNameView = (TextView) v.findViewById(resId);
                resId = ResourceUtil.getRes(context, "mobvista_feeds_sv_level", "id");
                starLevelView = (StarLevelView) v.findViewById(resId);
                resId = ResourceUtil.getRes(context, "mobvista_feeds_tv_desc", "id");
                descView = (TextView) v.findViewById(resId);
                resId = ResourceUtil.getRes(context, "mobvista_feeds_tv_cta", "id");
                ctaView = (TextView) v.findViewById(resId);
                resId = ResourceUtil.getRes(context, "mobvista_feeds_vfpv", "id");
                playerView = (VideoFeedsPlayerView) v.findViewById(resId);
                // The child views are only referenced from the inflated tree, so adding it here is
                // what makes them visible inside this LinearLayout.
                this.addView(v, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            } else {
                resourceNotFound = true;
                CommonLogUtil.e(CLASS_NAME, "not found resource");
                if (listener != null) {
                    listener.onShowFail("not found resource");
                }
            }
        } catch (Exception e) {
            ExceptionLogger.log(e);
        }
    }


    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        try {
            CommonLogUtil.i(CLASS_NAME, "onDetachedFromWindow");
        } catch (Exception e) {
            ExceptionLogger.log(e);
        }
    }

    /**
     * Starts playback on the first attachment only, guarded by played. If the player failed to set
     * up, each attachment reports "player init error" to the listener instead.
     */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        try {
            CommonLogUtil.i(CLASS_NAME, "onAttachedToWindow");
            if (playerReady) {
                if (!played) {
                    play();
                    played = true;
                }
            } else {
                if (listener != null) {
                    listener.onShowFail("player init error");
                }
            }
        } catch (Exception e) {
            ExceptionLogger.log(e);
        }
    }

    /**
     * Acts only after playback has started and while the host has not paused the view. Gaining
     * focus re-adds the player's surface and losing it removes the surface, so a view that is not
     * in front does not keep its surface.
     */
    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);
        try {
            CommonLogUtil.i(CLASS_NAME, "=============onWindowFocusChanged hasWindowFocus:" + hasWindowFocus);
            if (playerReady && played && !paused) {
                if (hasWindowFocus) {
                    CommonLogUtil.e(CLASS_NAME, "onWindowFocusChanged start ");
                    playerView.addSurfaceView();
                } else {
                    CommonLogUtil.e(CLASS_NAME, "onWindowFocusChanged pause 暂停");
                    playerView.removeSurface();
                }
            }
        } catch (Exception e) {
            ExceptionLogger.log(e);
        }
    }

    /**
     * Clears playerReady first, so a failed or partial setup leaves the view not ready. It builds
     * the player callback from the current download task, campaign, unit id and listener, so
     * setDatas must have stored those before this runs. The player is asked to prepare only when a
     * non-empty play URL was found; its boolean result becomes playerReady.
     */
    private void initPlayer() {
        try {
            playerReady = false;
            if (playerView != null) {
                playHelper = new VideoFeedsPlayerCallback(downloadTask, context, campaign, unitId, listener);
                if (VideoFeedsCache.playerCallbacks != null && !TextUtils.isEmpty(unitId) && playHelper != null) {
                    VideoFeedsCache.playerCallbacks.put(unitId, playHelper);
                }
                if (downloadTask != null && campaign != null) {
                    playUrl = getPlayUrl();
                }
                if (!TextUtils.isEmpty(playUrl)) {
                    playerReady = playerView.initVFPData(playUrl, campaign, playHelper);
                }
            }
        } catch (Exception e) {
            ExceptionLogger.log(e);
        }
    }

    /**
     * Picks the video source. A task in state 5 with an existing local file plays that file; state
     * 5 with an empty path or a missing file falls back to the campaign's encoded network URL, and
     * any other state uses the network URL. For example, state 5 with a local path whose file is
     * gone yields the network URL. Null is returned when the task or campaign is missing, or when
     * the network URL is empty in the not-downloaded branch.
     */
    private String getPlayUrl() {
        String playUrl = "";
        try {
            if (downloadTask == null || campaign == null) {
                return null;
            }
            // state 5: the video has finished downloading
            if (downloadTask.getState() == 5) {
                CommonLogUtil.i(CLASS_NAME, "进来的时候 发现已经下载好 获取本地文件地址");
                String localUrl = downloadTask.getVideoLocalPath();
                if (!TextUtils.isEmpty(localUrl)) {
                    File localFile = new File(localUrl);
                    if (!localFile.exists()) {
                        CommonLogUtil.i(CLASS_NAME, "localurl为空 或者本地文件 不存在 获取网络url");
                        playUrl = campaign.getVideoUrlEncode();
                    } else {
                        playUrl = localUrl;
                    }
                } else {
                    CommonLogUtil.i(CLASS_NAME, "localurl为空 或者本地文件 不存在 获取网络url");
                    playUrl = campaign.getVideoUrlEncode();
                }
            } else {
                CommonLogUtil.i(CLASS_NAME, "进来的时候 没有下载好 获取网络url");
                String url = campaign.getVideoUrlEncode();
                if (TextUtils.isEmpty(url)) {
                    CommonLogUtil.i(CLASS_NAME, "获取videoUrl为空");
                    return null;
                }
                playUrl = url;
            }
        } catch (Exception e) {
            ExceptionLogger.log(e);
        }
        return playUrl;
    }

    /**
     * Needs playerReady. Before starting, it removes the campaign from VideoCampaignCache's reward
     * entries for this unit, flags the download task as displayed and not finished playing, and
     * then lets the unit's auto-play setting decide how to begin.
     */
    public void play() {
        try {
            if (playerView != null && playerReady) {
                deleteRewardCampaign();
                if (downloadTask != null) {
                    downloadTask.setDisPlay(true);
                }
                downloadTask.setPlayEnd(false);
                startAutoPlay();
            }
        } catch (Exception e) {
            ExceptionLogger.log(e);
        }
    }

    /**
     * Maps the unit setting's auto-play value: 1 plays at once only on Wi-Fi and otherwise shows
     * the end view so the user can tap to play, 2 always waits for a tap, 3 always plays at once,
     * and any other value waits for a tap. With no unit setting the value stays 1, so the Wi-Fi
     * rule applies.
     */
    private void startAutoPlay() {
        try {
            int autoPlayType = 1;
            if (unitSetting != null) {
                autoPlayType = unitSetting.isAutoPlay();
                CommonLogUtil.i(CLASS_NAME, "========autoPlayType：" + autoPlayType);
            }
            if (autoPlayType == 1) {
                if (isWifiConnected()) {
                    CommonLogUtil.i(CLASS_NAME, "========wifi下自动播放");
                    playerView.playVideo(0);
                } else {
                    CommonLogUtil.i(CLASS_NAME, "========wifi下自动播放 但目前不是wifi环境 现在为点击播放");
                    playerView.showPlayEndView();
                }
            } else if (autoPlayType == 2) {
                CommonLogUtil.i(CLASS_NAME, "========点击播放");
                playerView.showPlayEndView();
            } else if (autoPlayType == 3) {
                CommonLogUtil.i(CLASS_NAME, "========自动播放");
                playerView.playVideo(0);
            } else {
                CommonLogUtil.i(CLASS_NAME, "=======else 点击播放");
                playerView.showPlayEndView();
            }
        } catch (Exception e) {
            ExceptionLogger.log(e);
        }
    }

    /**
     * Returns false when there is no context or the check throws, so auto-play type 1 then falls
     * back to tap-to-play.
     */
    private boolean isWifiConnected() {
        boolean isWifi = false;
        try {
            if (getContext() != null) {
                isWifi = CommonUtil.isWifiConnect(getContext());
            }
        } catch (Exception e) {
            ExceptionLogger.log(e);
        }
        return isWifi;
    }

    /**
     * Forwards straight to the player and does not touch the played or paused flags.
     */
    public void start() {
        try {
            if (playerView != null) {
                playerView.start();
            }
        } catch (Exception e) {
            ExceptionLogger.log(e);
        }
    }

    /**
     * Clearing paused here lets onWindowFocusChanged manage the surface again. Throwable is caught
     * so that player failures never reach the host.
     */
    public void resume() {
        try {
            paused = false;
            if (playerView != null) {
                CommonLogUtil.i(CLASS_NAME, "onResume========");
                playerView.onResume();
            }
        } catch (Throwable t) {
            ExceptionLogger.log(t);
        }
    }

    /**
     * Setting paused first keeps a later focus change from re-adding the surface while the host
     * has the view paused.
     */
    public void pause() {
        try {
            paused = true;
            if (playerView != null) {
                playerView.pause();
            }
        } catch (Throwable t) {
            ExceptionLogger.log(t);
        }
    }

    /**
     * Releases the player and drops the icon bitmap from the image view and from this object,
     * without recycling it. It then marks the download task as finished playing, so the view
     * should not be played again after this call.
     */
    public void release() {
        try {
            if (playerView != null) {
                playerView.release();
            }
            if (iconBitmap != null && !iconBitmap.isRecycled()) {
                this.iconView.setImageBitmap(null);
                iconBitmap = null;
            }
            markPlayEnd();
        } catch (Throwable t) {
            ExceptionLogger.log(t);
        }
    }

    /**
     * Sets play-end on the shared download task; play() clears the same flag when playback begins.
     */
    private void markPlayEnd() {
        try {
            if (downloadTask != null) {
                downloadTask.setPlayEnd(true);
            }
        } catch (Exception e) {
            ExceptionLogger.log(e);
        }

    }

    /**
     * Reads the unit id, listener and unit setting before the download task, because initPlayer
     * captures the unit id and listener and handleVba needs the unit setting. All later setup runs
     * only when the map holds a CampaignDownLoadTask whose campaign is non-null. Without one,
     * nothing is shown. A repeated call sets up the player and views again.
     */
    public void setDatas(Map<String, Object> map) {
        try {
            if (resourceNotFound) return;
            if (map == null) {
                CommonLogUtil.i(CLASS_NAME, "数据设置失败");
                return;
            }
            if (map.containsKey("unit_id")) {
                Object obj = map.get("unit_id");
                if (obj instanceof String) {
                    this.unitId = (String) obj;
                } else {
                    CommonLogUtil.e(CLASS_NAME, "unitId error format");
                }
            }
            if (map.containsKey(VideoFeedsConstants.KEY_AD_LISTENER)) {
                Object obj = map.get(VideoFeedsConstants.KEY_AD_LISTENER);
                if (obj != null && obj instanceof VideoFeedsAdListener) {
                    this.listener = (VideoFeedsAdListener) obj;
                }
            }
            if (map.containsKey(VideoFeedsConstants.KEY_UNIT_SETTING)) {
                Object obj = map.get(VideoFeedsConstants.KEY_UNIT_SETTING);
                if (obj != null && obj instanceof UnitSetting) {
                    this.unitSetting = (UnitSetting) obj;
                }
            }
            if (map.containsKey(VideoFeedsConstants.KEY_DOWNLOAD_TASK)) {
                Object obj = map.get(VideoFeedsConstants.KEY_DOWNLOAD_TASK);
                if (obj != null && obj instanceof CampaignDownLoadTask) {
                    this.downloadTask = (CampaignDownLoadTask) obj;
                    if (this.downloadTask != null) {
                        CampaignEx c = this.downloadTask.getCampaign();
                        if (c != null) {
                            this.campaign = c;
                            // Order matters: fillData reads the campaign stored just above, and
                            // bindClickListeners needs the unit id to build its
                            // CommonClickControl.
                            initPlayer();
                            fillData(map);
                            bindClickListeners();
                            handleVba();
                        }
                    }
                }
            }
        } catch (Exception e) {
            ExceptionLogger.log(e);
        }
    }

    /**
     * Loads the icon asynchronously and fills the text views from the campaign. It then applies
     * optional styling from the map: colours are resource ids, sizes are pixels, and fonts are
     * codes 1 to 5, with other codes ignored. Each styling value is cast to int, so a value that
     * is not an Integer throws ClassCastException. That exception is caught in setDatas, so the
     * later styling, the player height, the click binding and handleVba are all skipped.
     */
    private void fillData(Map<String, Object> map) {
        if (map != null) {
            if (!TextUtils.isEmpty(campaign.getIconUrl())) {
                CommonImageLoader.getInstance(getContext()).load(campaign.getIconUrl(), new CommonImageLoaderListener() {
                    @Override
                    public void onSuccessLoad(Bitmap bitmap, String imageURI) {
                        if (bitmap != null) {
                            if (iconView != null) {
                                // Keeping the bitmap in a field lets release() clear it from the
                                // view later.
                                iconBitmap = bitmap;
                                iconView.setImageBitmap(iconBitmap);
                            }
                        }
                    }

                    @Override
                    public void onFailedLoad(String ImageURI, String reason) {
                    }
                });
            }
            // Concatenating with an empty string turns each value into text before it is set.
            appNameView.setText(campaign.getAppName() + "");
            ctaView.setText(campaign.getAdCall() + "");
            descView.setText(campaign.getAppDesc() + "");
            double rating = campaign.getRating();
            // A rating of zero or below is shown as 5 stars; for example 0 becomes 5, while 3.5
            // stays 3.5.
            rating = rating <= 0 ? 5 : rating;
            starLevelView.initScore(rating);
            if (map.containsKey("video_feeds_main_color")) {
                // The value is a resource id passed to setBackgroundResource, not a packed colour.
                int mainColor = (int) map.get("video_feeds_main_color");
                this.mainLayout.setBackgroundResource(mainColor);
            }
            if (map.containsKey("video_feeds_cta_color")) {
                int campColor = (int) map.get("video_feeds_cta_color");
                this.ctaView.setBackgroundResource(campColor);
            }
            if (map.containsKey("video_feeds_desc_font")) {
                int typefaceType = (int) map.get("video_feeds_desc_font");
                switch (typefaceType) {
                    case 1:
                        this.descView.setTypeface(Typeface.DEFAULT);
                        break;
                    case 2:
                        this.descView.setTypeface(Typeface.DEFAULT_BOLD);
                        break;
                    case 3:
                        this.descView.setTypeface(Typeface.MONOSPACE);
                        break;
                    case 4:
                        this.descView.setTypeface(Typeface.SANS_SERIF);
                        break;
                    case 5:
                        this.descView.setTypeface(Typeface.SERIF);
                        break;
                }
            }
            if (map.containsKey("video_feeds_desc_size")) {
                int sizeValue = (int) map.get("video_feeds_desc_size");
                // COMPLEX_UNIT_PX means the map value is taken as raw pixels, not as sp.
                this.descView.setTextSize(TypedValue.COMPLEX_UNIT_PX, sizeValue);
            }
            if (map.containsKey("video_feeds_desc_color")) {
                int colorValue = (int) map.get("video_feeds_desc_color");
                // The map holds a colour resource id, resolved here through
                // getResources().getColor.
                this.descView.setTextColor(getResources().getColor(colorValue));
            }
            if (map.containsKey("video_feeds_title_font")) {
                int typefaceType = (int) map.get("video_feeds_title_font");
                switch (typefaceType) {
                    case 1:
                        this.appNameView.setTypeface(Typeface.DEFAULT);
                        break;
                    case 2:
                        this.appNameView.setTypeface(Typeface.DEFAULT_BOLD);
                        break;
                    case 3:
                        this.appNameView.setTypeface(Typeface.MONOSPACE);
                        break;
                    case 4:
                        this.appNameView.setTypeface(Typeface.SANS_SERIF);
                        break;
                    case 5:
                        this.appNameView.setTypeface(Typeface.SERIF);
                        break;
                }
            }
            if (map.containsKey("video_feeds_title_size")) {
                int sizeValue = (int) map.get("video_feeds_title_size");
                this.appNameView.setTextSize(TypedValue.COMPLEX_UNIT_PX, sizeValue);
            }
            if (map.containsKey("video_feeds_title_color")) {
                int colorValue = (int) map.get("video_feeds_title_color");
                this.appNameView.setTextColor(getResources().getColor(colorValue));
            }

            // The player height depends on the campaign's video resolution, so it is set after the
            // campaign is known rather than in initView.
            adjustPlayerHeight();
        }
    }

    /**
     * Scales the player to the screen width while keeping the video's aspect ratio. For "1280x720"
     * on a 1080-pixel-wide screen, the height is 720 * 1080 / 1280 = 607.5, stored as 607. The
     * layout params are cast to FrameLayout.LayoutParams, so the player's parent in the inflated
     * layout must be a FrameLayout; otherwise the exception is logged and the height stays
     * unchanged.
     */
    private void adjustPlayerHeight() {
        try {
            float videoWidth = 0;
            float videoHeight = 0;
            String videoResolution = campaign.getVideoResolution();
            if (!TextUtils.isEmpty(videoResolution)) {
                CommonLogUtil.e(CLASS_NAME, "videoResolution:" + videoResolution);
                // Splits on a lowercase "x" only: "640X360" stays one piece, so the length check
                // fails and the 1280 by 720 fallback is used.
                String[] wh = videoResolution.split("x");
                if (wh != null && wh.length > 1) {
                    String w = wh[0];
                    String h = wh[1];
                    videoWidth = parseFloatSafe(w);
                    videoHeight = parseFloatSafe(h);
                }
            }
            // Zero or below means missing or unparseable, so each side falls back on its own. For
            // example, "640x" keeps width 640 and gets height 720.
            if (videoWidth <= 0) {
                videoWidth = WIDTH_DEFAUL; //default
            }
            if (videoHeight <= 0) {
                videoHeight = HEIGHT_DEFAUL; //default
            }
            float adWidth = CommonUtil.getScreenWidth(getContext());
            // Guards the division below and keeps the height finite when the screen width is
            // unknown.
            if (adWidth <= 0) {
                adWidth = WIDTH_DEFAUL;
            }
            float adHeight = (videoHeight * adWidth) / videoWidth;
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) playerView.getLayoutParams();
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            params.height = (int) adHeight;
            playerView.setLayoutParams(params);
            CommonLogUtil.e(CLASS_NAME, "adView width:" + adWidth +
                    " height:" + params.height + "  getWidth:" + playerView.getWidth());
        } catch (Exception e) {
            ExceptionLogger.log(e);
        }

    }

    /**
     * Returns 0 for empty or unparseable text, which adjustPlayerHeight treats as missing.
     */
    private float parseFloatSafe(String value) {
        float result = 0;
        try {
            if (!TextUtils.isEmpty(value)) {
                result = Float.parseFloat(value);
            }
        } catch (Exception e) {
            ExceptionLogger.log(e);
        }
        return result;
    }


    /**
     * Creates the click control here, so mOnClickListener ignores clicks until data has been set.
     * Both the whole card and the call-to-action button go to the same listener.
     */
    private void bindClickListeners() {
        if (getContext() != null) {
            clickControl = new CommonClickControl(getContext(), unitId);
            this.mainLayout.setOnClickListener(mOnClickListener);
            this.ctaView.setOnClickListener(mOnClickListener);
        }
    }

    /**
     * Does nothing until a campaign and click control exist. Each click tells the host listener
     * first, then registers a fresh tracking listener, then hands the campaign to the click
     * control. Redirection start shows the player's progress overlay, and redirection failure or
     * finish hides it.
     */
    public OnClickListener mOnClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            if (campaign != null && clickControl != null) {
                if (listener != null) {
                    listener.onAdClick();
                }
                clickControl.addTackingListener(new NativeListener.NativeTrackingListener() {
                    @Override
                    public void onStartRedirection(Campaign campaign, String url) {
                        showRedirectionLoading();
                    }

                    @Override
                    public void onDismissLoading(Campaign campaign) {

                    }

                    @Override
                    public void onRedirectionFailed(Campaign campaign, String url) {
                        hideRedirectionLoading();
                    }

                    @Override
                    public void onFinishRedirection(Campaign campaign, String url) {
                        if (playerView != null) {
                            playerView.hideTrackProgress();
                        }
                    }

                    @Override
                    public boolean onInterceptDefaultLoadingDialog() {
                        // Always returns false; the other callbacks that have empty bodies are
                        // ignored.
                        return false;
                    }

                    @Override
                    public void onShowLoading(Campaign campaign) {
                    }

                    @Override
                    public void onDownloadProgress(int progress) {
                    }

                    @Override
                    public void onDownloadStart(Campaign campaign) {
                    }

                    @Override
                    public void onDownloadFinish(Campaign campaign) {
                    }
                });
                clickControl.click(campaign);
            }
        }
    };


    /**
     * Removes this campaign for the current unit from the shared VideoCampaignCache; it is called
     * from play() each time playback begins.
     */
    private void deleteRewardCampaign() {
        try {
            if (VideoCampaignCache.getInstance() != null && campaign != null) {
                VideoCampaignCache.getInstance().delRewardCampaginById(campaign, unitId);
            }
        } catch (Exception e) {
            ExceptionLogger.log(e);
        }
    }


    /**
     * Skipped when the campaign's package is already installed. Otherwise it computes a type from
     * the unit setting's ttc type and the campaign. Only when that type is 1 and the campaign
     * allows pre-click does it pre-click, using a separate CommonClickControl rather than the
     * clickControl field. It needs the campaign, the unit setting and the context, so it runs last
     * in setDatas.
     */
    private void handleVba() {
        try {
            CommonLogUtil.i(CLASS_NAME, "开始处理vba");
            if (campaign != null && unitSetting != null && context != null) {
                boolean installed = CommonUtil.isAppInstalled(context, campaign.getPackageName());
                if (installed) return;

                int vbaType = CommonClickControl.getVBATtcType(unitSetting.getTtc_type(), campaign);
                //先pre下载点击链接
                if (vbaType == 1 && campaign.isPreClick()) {
                    CommonClickControl clickControl = new CommonClickControl(context, unitId);
                    if (clickControl != null) {
                        clickControl.preClick(campaign, false, 1);
                    }
                }
            } else {
                CommonLogUtil.i(CLASS_NAME, "处理vba null retun");
            }
        } catch (Exception e) {
            ExceptionLogger.log(e);
        }
    }


    /**
     * Runs from the tracking listener when a click starts redirecting, showing the progress
     * overlay on the player.
     */
    private void showRedirectionLoading() {
        try {
            if (playerView != null) {
                playerView.showTrackProgress();
            }
        } catch (Exception e) {
            ExceptionLogger.log(e);
        }
    }

    /**
     * Runs when redirection fails; a finished redirection hides the same overlay directly through
     * the player.
     */
    private void hideRedirectionLoading() {
        try {
            if (playerView != null) {
                playerView.hideTrackProgress();
            }
        } catch (Exception e) {
            ExceptionLogger.log(e);
        }
    }
}
