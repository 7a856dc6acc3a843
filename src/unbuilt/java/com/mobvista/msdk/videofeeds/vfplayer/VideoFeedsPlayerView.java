/*
 * Hosts a video player inside a LinearLayout. It inflates a layout resource looked up by name,
 * adds a SurfaceView to a container, and hands the surface holder to a VideoFeedsPlayer once the
 * surface exists. Callers must call initVFPData before playVideo, because playVideo refuses to run
 * until that has succeeded. The player reports back through the VideoFeedsPlayerListener methods,
 * which switch between the playing view and the end view and update the progress bar and time
 * texts. The surface callbacks and the flags firstCreateHolder, surfaceDestroyed and playCompleted
 * decide when playback resumes after the surface is torn down.
 */
package com.mobvista.msdk.videofeeds.vfplayer;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mobvista.msdk.base.common.image.CommonImageLoader;
import com.mobvista.msdk.base.common.image.CommonImageLoaderListener;
import com.mobvista.msdk.base.entity.CampaignEx;
import com.mobvista.msdk.base.utils.CommonLogUtil;
import com.mobvista.msdk.base.utils.ResourceUtil;
import com.mobvista.msdk.playercommon.VideoFeedsPlayer;
import com.mobvista.msdk.playercommon.VideoFeedsPlayerListener;
import com.mobvista.msdk.videocommon.view.MyImageView;

import java.util.Timer;
import java.util.TimerTask;

import unnamed.ExceptionLogger;

/**
 * 功能：播放视频,
 * 支持全屏播放,
 * 支持切换开声音
 */
public class VideoFeedsPlayerView extends LinearLayout implements VideoFeedsPlayerListener {
    public static final String TAG = "VideoFeedsPlayerView";
    /**
     * Delay in milliseconds before scheduleHideProgress hides the progress layout; 3 * 1000 is
     * three seconds.
     */
    public static final long INTERVAL_TIME_GONE_DUR_VIEW = 3 * 1000;

    /**
     * Set only by a successful initVFPData; playVideo returns early while it is false.
     */
    private boolean vfpInitialized = false; // 是否初始化好了
    private VideoFeedsPlayer player;
    /**
     * URL kept by initVFPData and passed to player.play by playVideo.
     */
    private String playUrl;
    private CampaignEx campaign; // 视频素材
    private SurfaceHolder surfaceHolder;
    /**
     * Records the sound toggle's state so each click on the sound icon flips it and swaps the
     * icon; playVideo sets sound from fullScreen alone and does not read this flag.
     */
    private boolean soundOn = true; // 默认打开声音
    private boolean controlsVisible = false; // 进度条是否可见
    /**
     * Set by setFullScreen; it makes playVideo open sound and lets surfaceCreated restart
     * playback.
     */
    private boolean fullScreen = false; // 是否是全屏

    /**
     * Cleared after the first surfaceCreated, so onResume and surfaceCreated only restart the
     * player for a surface that has existed before.
     */
    private boolean firstCreateHolder = true; // 是否是第一次创建Holder
    /**
     * Set in surfaceDestroyed and cleared in surfaceChanged; while it is true, onResume does not
     * start the player.
     */
    private boolean surfaceDestroyed = false; // Surface是否被销毁了
    /**
     * Set by onPlayCompleted and cleared by the play button; surfaceChanged skips resuming while
     * it is true.
     */
    private boolean playCompleted = false; // 播放是否结束了

    /**
     * Bound to the main looper so the hide task, which runs on the Timer's own thread, can post
     * view changes back to the UI thread.
     */
    private Handler mainHandler = null;
    /**
     * Replaced on each scheduleHideProgress call, because a cancelled Timer cannot schedule new
     * tasks.
     */
    private Timer hideTimer; // 定时隐藏进度条

    // 视频播放进度
    private ProgressBar progressBar;

    // 视频总长度
    private TextView totalDurationText;

    // 当前播放位置
    private TextView currentPosText;

    // 声音开关按钮
    private ImageView soundIcon;

    // 跟踪进度条
    private ProgressBar trackProgressBar;

    // 进度和时长布局
    private LinearLayout progressDurLayout;

    // 根布局
    private RelativeLayout playRoot;
    // 加载视频时的布局
    private LinearLayout loadingLayout;

    // 视频播放结束时布局
    private RelativeLayout playEndLayout;
    private LinearLayout surfaceContainer; // surface容器
    private MyImageView playEndImage; // 图片
    private ImageView playButton; // 播放按钮

    public VideoFeedsPlayerView(Context context) {
        super(context);
        init();
    }

    public VideoFeedsPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    /**
     * Any exception from inflating the views or creating the player is logged and swallowed, so
     * the view can exist with some fields still null.
     */
    private void init() {
        try {
            // handleMessage adds no behaviour; in this class the handler is only used to post
            // Runnables.
            mainHandler = new Handler(Looper.getMainLooper()) {
                @Override
                public void handleMessage(Message msg) {
                    super.handleMessage(msg);
                }
            };
            initViews();
            initPlayer();
        } catch (Exception e) {
            ExceptionLogger.log(e);
        }
    }



    // 初始化播放内核
    private void initPlayer() {
        // Registering the view as the player's own listener is how the onPlay callbacks below
        // reach it.
        player = new VideoFeedsPlayer();
        player.setSelfVideoFeedsPlayerListener(this);
    }

    // 添加SurfaceView
    public void addSurfaceView() {
        try {
            CommonLogUtil.i(TAG, "addSurfaceView");
            // Each call makes a new SurfaceView, so calling this again without removeSurface adds
            // another surface to the container.
            SurfaceView surfaceView = new SurfaceView(getContext());
            surfaceHolder = surfaceView.getHolder();
            surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS); // SURFACE_TYPE_PUSH_BUFFERS表明该Surface不包含原生数据，Surface用到的数据由其他对象提供，
            // 在Android系统中由Camera或者Video Decoder提供
            surfaceHolder.setKeepScreenOn(true);
            // player.setDisplay waits for surfaceCreated, because the Surface is not usable before
            // that callback.
            surfaceHolder.addCallback(new SurfaceCallback());
            surfaceContainer.addView(surfaceView);
        } catch (Exception e) {
            ExceptionLogger.log(e);
        }
    }

    // 移除SurfaceView
    public void removeSurface() {
        try {
            CommonLogUtil.i(TAG, "removeSurface");
            // Detaching the SurfaceView destroys its surface, which fires surfaceDestroyed: the
            // player is paused and the end view is shown.
            surfaceContainer.removeAllViews();
        } catch (Exception e) {
            ExceptionLogger.log(e);
        }
    }

    private void initViews() {
        // Resources are resolved by name at runtime through ResourceUtil rather than through
        // generated R ids.
        int vgId = ResourceUtil.getRes(getContext(), "mobvista_feeds_player_view", "layout");
        LayoutInflater inflater = LayoutInflater.from(getContext());
        View inflaterView = inflater.inflate(vgId, null);
        // If inflation yields null, no views are bound and nothing is added to this layout.
        if (inflaterView != null) {
            // 根布局
            playRoot = (RelativeLayout)inflaterView.findViewById(ResourceUtil.getRes(getContext(), "mobvista_feeds_rl_playroot", "id"));
            surfaceContainer = (LinearLayout)inflaterView.findViewById(ResourceUtil.getRes(getContext(), "mobvista_feeds_ll_sur_container",
                    "id"));
            loadingLayout = (LinearLayout)inflaterView.findViewById(ResourceUtil.getRes(getContext(), "mobvista_feeds_ll_loading", "id"));
            progressDurLayout = (LinearLayout)inflaterView.findViewById(ResourceUtil.getRes(getContext(), "mobvista_feeds_ll_pro_dur", "id"));
            currentPosText = (TextView)inflaterView.findViewById(ResourceUtil.getRes(getContext(), "mobvista_feeds_tv_cur_pos", "id"));
            progressBar = (ProgressBar)inflaterView.findViewById(ResourceUtil.getRes(getContext(), "mobvista_feeds_progress", "id"));
            totalDurationText = (TextView)inflaterView.findViewById(ResourceUtil.getRes(getContext(), "mobvista_feeds_tv_alldur", "id"));
            soundIcon = (ImageView)inflaterView.findViewById(ResourceUtil.getRes(getContext(), "mobvista_feeds_iv_sound", "id"));
            trackProgressBar = (ProgressBar)inflaterView.findViewById(ResourceUtil.getRes(getContext(), "mobvista_feeds_probar",
                    "id")); // 跟踪进度条
            playEndLayout = (RelativeLayout)inflaterView.findViewById(ResourceUtil.getRes(getContext(), "mobvista_feeds_rl_playend", "id"));
            playEndImage = (MyImageView)inflaterView.findViewById(ResourceUtil.getRes(getContext(), "mobvista_feeds_iv_playend_pic", "id"));
            playButton = (ImageView)inflaterView.findViewById(ResourceUtil.getRes(getContext(), "mobvista_feeds_iv_play", "id")); // 播放按钮

            // A prepared player is resumed with start(); otherwise playVideo(0) plays from the
            // beginning, which still requires initVFPData to have succeeded.
            playButton.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        showPlayingView(); // 显示播放界面

                        // 如果播放器准备好了就播放
                        if (isPlayerPrepared()) {
                            start();
                        } else {
                            CommonLogUtil.i(TAG, "点击播放");
                            playVideo(0);
                        }
                        // Clearing playCompleted lets surfaceChanged resume playback again after a
                        // later loss of the surface.
                        playCompleted = false;
                    } catch (Exception e) {
                        ExceptionLogger.log(e);
                    }
                }
            });

            // 添加 surface view
            addSurfaceView();

            this.addView(inflaterView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
    }

    // 点明了是全屏播放，所以绑定监听器
    public void setFullScreen() {
        // Listeners are bound only here, so tap-to-toggle controls and the sound button do nothing
        // until setFullScreen is called.
        fullScreen = true;
        bindListeners();
    }

    // 绑定监听器
    private void bindListeners() {
        // 点击显示或隐藏进度条
        playRoot.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hiding cancels the pending timer; showing starts a fresh three-second countdown.
                if (controlsVisible) {
                    // 隐藏
                    controlsVisible = false;
                    progressDurLayout.setVisibility(GONE);
                    cancelHideTimer(); // 取消隐藏定时器
                } else {
                    // 显示
                    controlsVisible = true;
                    progressDurLayout.setVisibility(VISIBLE);
                    scheduleHideProgress(); // 开始隐藏定时器
                }
            }
        });

        // 点击声音按钮
        soundIcon.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag and the icon flip together, and the player is told to match.
                if (soundOn) {
                    soundOn = false;
                    soundIcon.setImageResource(ResourceUtil.getRes(getContext(), "mobvista_feeds_sound_close", "drawable"));
                    if (player != null) {
                        player.closeSound();
                    }
                } else {
                    soundOn = true;
                    soundIcon.setImageResource(ResourceUtil.getRes(getContext(), "mobvista_feeds_sound_open", "drawable"));
                    if (player != null) {
                        player.openSound();
                    }
                }
                // Touching the sound icon restarts the three-second countdown, so the controls
                // stay up while they are in use.
                scheduleHideProgress(); // 开始定时隐藏
            }
        });
    }

    // 定时隐藏进度条
    private void scheduleHideProgress() {
        try {
            // Cancelling first means only the newest countdown fires, so two quick taps do not
            // hide the bar early.
            cancelHideTimer(); // 先取消隐藏定时器
            hideTimer = new Timer();
            TimerTask hideTask = new TimerTask() {
                @Override
                public void run() {
                    CommonLogUtil.i(TAG, "隐藏进度条");
                    // Views may only be changed on the UI thread, so the hide is posted to
                    // mainHandler.
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            controlsVisible = false;
                            progressDurLayout.setVisibility(GONE);
                        }
                    });
                }
            };

            hideTimer.schedule(hideTask, INTERVAL_TIME_GONE_DUR_VIEW);
        } catch (Exception e) {
            ExceptionLogger.log(e);
        }
    }

    // 取消隐藏定时器
    private void cancelHideTimer() {
        try {
            // hideTimer stays non-null after cancel; calling cancel again on a cancelled Timer has
            // no effect.
            if (hideTimer != null) {
                hideTimer.cancel();
            }
        } catch (Exception e) {
            ExceptionLogger.log(e);
        }
    }

    /**
     * 传递几个必要的数据过来，用于初始化播放器
     *
     * @param playUrl  视频地址
     * @param campaign 视频素材
     */
    public boolean initVFPData(String playUrl, CampaignEx campaign, VideoFeedsPlayerListener listener) {
        // Returns false without changing any state if the URL is empty or campaign is null.
        if (TextUtils.isEmpty(playUrl)) {
            CommonLogUtil.i(TAG, "playUrl==null");
            return false;
        }

        if (campaign == null) {
            CommonLogUtil.i(TAG, "campaign==null");
            return false;
        }

        this.playUrl = playUrl;
        this.campaign = campaign;

        // The cover loads asynchronously and ends up on the end view's image.
        loadCoverImage(); // 加载视频封面图片

        // 初始化播放器
        player.initMediaPlayer(campaign.getVideoUrlEncode(), loadingLayout, listener);

        // Set only after both fields and the player setup are done, so playVideo can rely on
        // playUrl being set.
        vfpInitialized = true;
        return true;
    }

    // 加载封面图片
    private void loadCoverImage() {
        // Each missing input (campaign, image URL, context) ends the load silently; Throwable is
        // caught so errors from the image loader do not escape.
        try {
            if (campaign == null) {
                return;
            }

            String imageUrl = campaign.getImageUrl();
            if (TextUtils.isEmpty(imageUrl)) {
                return;
            }

            Context context = getContext();
            if (context == null) {
                return;
            }

            CommonImageLoader.getInstance(context).load(imageUrl, new CommonImageLoaderListener() {
                @Override
                public void onSuccessLoad(Bitmap bitmap, String s) {
                    if (playEndImage != null) {
                        if (bitmap != null) {
                            // 将封面图片设置到结束页的封面
                            playEndImage.setImageBitmap(bitmap);
                        }
                    }
                }

                // A failed load leaves the end image as it was.
                @Override
                public void onFailedLoad(String s, String s2) {

                }
            });
        } catch (Throwable e) {
            ExceptionLogger.log(e);
        }
    }

    // 播放视频
    public void playVideo(int currentPosition) {
        if (player == null) {
            CommonLogUtil.i(TAG, "player init error 播放失败");
            return;
        }

        if (!vfpInitialized) {
            CommonLogUtil.i(TAG, "vfp init failed 播放失败");
            return;
        }

        // Sound follows the display mode: on in full screen, muted otherwise.
        if (fullScreen) {
            player.openSound();
        } else {
            player.closeSound();
        }
        // currentPosition is passed through unchanged; the play button uses 0.
        player.play(playUrl, currentPosition);
    }

    public void pause() {
        try {
            if (player != null) {
                player.pause();
            }
        } catch (Exception e) {
            ExceptionLogger.log(e);
        }
    }

    public void start() {
        try {
            if (player != null) {
                player.start();
            }
        } catch (Exception e) {
            ExceptionLogger.log(e);
        }
    }

    public void start(int playPosition) {
        try {
            if (player != null) {
                player.start(playPosition);
            }
        } catch (Exception e) {
            ExceptionLogger.log(e);
        }
    }

    public void onResume() {
        try {
            CommonLogUtil.i(TAG, "mRlPlayRoot.isShown():" + (playRoot.getVisibility() == VISIBLE) + "" +
                    " mIsSurfaceHolderDestoryed:" + surfaceDestroyed + " mIsFirstCreateHolder:" + firstCreateHolder);
            if (player != null) {
                // Resumes only when a surface was created before, is still alive, and the playing
                // view is visible. A resume while the end view is showing therefore does nothing.
                if (!firstCreateHolder && !surfaceDestroyed && playRoot.getVisibility() == VISIBLE) {
                    player.start();
                }
            }
        } catch (Exception e) {
            ExceptionLogger.log(e);
        }
    }

    public void release() {
        try {
            if (player != null) {
                // The hide timer is cancelled even when player is null.
                player.releasePlayer();
            }
            cancelHideTimer(); // 释放时取消隐藏定时器
        } catch (Throwable e) {
            ExceptionLogger.log(e);
        }
    }

    /**
     * Returns 0 when there is no player or when asking the player throws.
     */
    public int getCurPosition() {
        int curPosition;
        try {
            if (player != null) {
                curPosition = player.getCurPosition();
            } else {
                curPosition = 0;
            }
            return curPosition;
        } catch (Exception e) {
            ExceptionLogger.log(e);
        }
        return 0;
    }

    public void openSound() {
        try {
            if (player != null) {
                player.openSound();
            }
        } catch (Exception e) {
            ExceptionLogger.log(e);
        }
    }

    public void closeSound() {
        try {
            if (player != null) {
                player.closeSound();
            }
        } catch (Exception e) {
            ExceptionLogger.log(e);
        }
    }

    @Override
    public void onPlayStarted(int allDuration) {
        CommonLogUtil.i(TAG, "onPlayStarted allDuration:" + allDuration);
        // Switching to the playing view here undoes the end view left by an earlier completion or
        // error.
        showPlayingView();
    }

    @Override
    public void OnBufferingStar(String playUrl) {

    }

    @Override
    public void OnBufferingEnd() {

    }

    // 播放进度回调。进度条也应该在这里去设置
    @Override
    public void onPlayProgress(int curPlayPosition, int allDuration) {
        CommonLogUtil.i(TAG, "onPlayProgresscur PlayPosition:" + curPlayPosition + " allDuration:" + allDuration);
        // Values go to the progress bar unscaled, so setMax and setProgress share the callback's
        // unit; the texts treat that unit as seconds, for example 130 becomes 130000 ms and shows
        // as "02:10".
        showPlayingView();

        // 设置当前进度
        if (curPlayPosition >= 0) {
            progressBar.setProgress(curPlayPosition);

            String currentPosStr = formatTime(curPlayPosition * 1000);
            if (!TextUtils.isEmpty(currentPosStr)) {
                currentPosText.setText(currentPosStr);
            }
        }

        // A zero or negative duration leaves the bar's max and the total text unchanged; a
        // negative position likewise skipped the update above.
        if (allDuration > 0) {
            progressBar.setMax(allDuration);

            String allDurationStr = formatTime(allDuration * 1000);
            if (!TextUtils.isEmpty(allDurationStr)) {
                totalDurationText.setText(allDurationStr);
            }
        }
    }

    // 播放完成回调
    @Override
    public void onPlayCompleted() {
        try {
            CommonLogUtil.i(TAG, "=========onPlayCompleted");
            // The flag keeps surfaceChanged from resuming a finished video.
            playCompleted = true;
            showPlayEndView();
        } catch (Exception e) {
            ExceptionLogger.log(e);
        }
    }

    public void showPlayEndView() {
        // INVISIBLE keeps playRoot's space in the layout, and it also fails the VISIBLE checks in
        // onResume and surfaceCreated.
        playRoot.setVisibility(INVISIBLE);
        playEndLayout.setVisibility(VISIBLE);
    }

    private void showPlayingView() {
        playRoot.setVisibility(VISIBLE);
        playEndLayout.setVisibility(INVISIBLE);
    }

    // 播放出错时显示播放结束页面
    @Override
    public void onPlayError(String msg) {
        // Unlike onPlayCompleted, this leaves playCompleted false, so a later surfaceChanged after
        // a surface loss still calls start.
        try {
            showPlayEndView();
        } catch (Exception e) {
            ExceptionLogger.log(e);
        }
    }

    @Override
    public void onPlaySetDataSourceError(String msg) {
        try {
            showPlayEndView();
        } catch (Exception e) {
            ExceptionLogger.log(e);
        }
    }

    // 时间转化方法
    private String formatTime(int time) {
        // Returns an empty string if formatting throws; the callers then skip setting the text.
        String hms = "";
        try {
            // The value is formatted as an elapsed duration, so only minutes and seconds show.
            // 75000 ms gives "01:15", and anything over an hour drops the hours.
            CharSequence formatted = String.format("%02d:%02d", (time / 60000) % 60, (time / 1000) % 60);
            if (formatted != null) {
                hms = formatted.toString();
            }
        } catch (Exception e) {
            ExceptionLogger.log(e);
        }
        return hms;
    }

    private boolean isPlayerPrepared() {
        boolean hasPrepare = false;
        try {
            if (player != null) {
                // False when there is no player or the query throws, so the play button falls back
                // to playVideo(0).
                hasPrepare = player.hasPrepare();
            }
        } catch (Exception e) {
            ExceptionLogger.log(e);
        }

        return hasPrepare;
    }

    public void showTrackProgress() {
        try {
            trackProgressBar.setVisibility(View.VISIBLE);
        } catch (Exception e) {
            ExceptionLogger.log(e);
        }
    }

    public void hideTrackProgress() {
        try {
            trackProgressBar.setVisibility(View.GONE);
        } catch (Exception e) {
            ExceptionLogger.log(e);
        }
    }

    /**
     * Ties the SurfaceView's lifecycle to the player: creation binds the display, destruction
     * pauses and shows the end view, and the next change resumes playback.
     */
    class SurfaceCallback implements SurfaceHolder.Callback {
        private SurfaceCallback() {}

        @Override
        public void surfaceCreated(SurfaceHolder holder) {
            try {
                CommonLogUtil.i(TAG, "surfaceCreated");
                // 绑定显示的Surface
                if (player != null && holder != null) {
                    surfaceHolder = holder;
                    player.setDisplay(holder);
                }

                // 全屏模式，重新开始播放
                if (fullScreen) {
                    // Restarts only in full screen, for a re-created surface after an earlier
                    // destroy, with the playing view visible.
                    if (!firstCreateHolder && surfaceDestroyed && playRoot.getVisibility() == VISIBLE) {
                        start();
                    }
                }
                // Cleared after the first creation so later creations count as re-creations.
                firstCreateHolder = false;
            } catch (Exception e) {
                ExceptionLogger.log(e);
            }
        }

        @Override
        public void surfaceDestroyed(SurfaceHolder holder) {
            try {
                CommonLogUtil.i(TAG, "surfaceDestroyed ");
                // The flag lets the next surfaceChanged tell that the surface came back.
                surfaceDestroyed = true;
                player.pause();
                showPlayEndView();
            } catch (Exception e) {
                ExceptionLogger.log(e);
            }
        }

        @Override
        public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            try {
                CommonLogUtil.i(TAG, "surfaceChanged");
                // After a destroy and re-create, playback resumes unless the video had finished. A
                // surface lost mid-video resumes here; one lost after onPlayCompleted stays on the
                // end view.
                if (surfaceDestroyed && !playCompleted) {
                    // 恢复播放
                    start();
                }
                // Cleared on every change, so only the first change after a destroy resumes
                // playback.
                surfaceDestroyed = false;
            } catch (Exception e) {
                ExceptionLogger.log(e);
            }
        }
    }
}
