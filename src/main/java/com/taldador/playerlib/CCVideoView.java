/*
 * Abstract player view that inflates a subclass-chosen layout, wires its controls to itself and
 * turns touches into seek, volume and brightness gestures, leaving playback and on-screen feedback
 * to subclass hooks. The constructor runs init(), which binds views, then listeners, then the
 * speed panel, then the gesture detector and audio manager, so each step finds what the previous
 * one created. One VideoMediaPlayer in player is shared by clicks, seek bars, surface callbacks
 * and gestures. A touch move first picks one mode (position, brightness or volume) once past a
 * threshold and keeps it until the finger lifts, when touchSurfaceUp commits or ends it.
 */
package com.taldador.playerlib;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.SurfaceTexture;
import android.media.AudioManager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.view.GestureDetectorCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.taldador.playerlib.adapter.ClarityAdapter;
import com.taldador.playerlib.adapter.SpeedAdapter;
import com.taldador.playerlib.widget.BatteryLayout;
import com.taldador.playerlib.widget.ScrollText;
import com.blankj.utilcode.util.LogUtils;

import app.player.lib.R;
import app.player.lib.util.TimeUtils;

import lib.player.core.VideoPlayerControl;
import lib.player.core.listener.SimpleAnimationListener;
import lib.player.core.util.AnimationUtil;
import lib.player.core.util.ClickUtil;
import lib.media.sdk.play.player.PlayerConstants;
import lib.media.sdk.play.player.VideoMediaPlayer;

import java.util.Map;

public abstract class CCVideoView extends FrameLayout implements VideoPlayerControl, View.OnClickListener, SeekBar.OnSeekBarChangeListener, TextureView.SurfaceTextureListener {
    /**
     * Values of screenMode; the full-screen button acts only on NORMAL and FULL_SCREEN, so a tap
     * there in MODE_TINY does nothing.
     */
    public static final int MODE_NORMAL = 0;
    public static final int MODE_FULL_SCREEN = 1;
    public static final int MODE_TINY = 2;
    /**
     * Read by the back and full-screen buttons to choose between leaving full screen, entering it
     * or finishing the activity.
     */
    public int screenMode = MODE_NORMAL;
    /**
     * Scales horizontal seek swipes: at 2.0 the same swipe moves half as far through the media.
     */
    public float playbackSpeed = 1f;

    public TextureView textureView;
    public ImageView coverImage;
    public ImageView bigPlayButton;
    public LinearLayout loadingLayout;
    public LinearLayout bottomLayout;
    public ImageView tinyPlayButton;
    public TextView currentTimeText;
    public TextView totalTimeText;
    public SeekBar seekBar;
    public ImageView fullScreenButton;
    public RelativeLayout topLayout;
    public ImageView backTinyButton;
    public ScrollText titleText;
    public TextView speedText;
    public RelativeLayout speedLayout;

    public RecyclerView speedList;
    public SpeedAdapter speedAdapter;
    /**
     * Row passed to SpeedAdapter as its initial selection.
     */
    public int defaultSpeedIndex = 3;

    public RelativeLayout lockScreenLayout;
    public ImageView lockScreenIcon;
    /**
     * Set when the user picks a clarity different from currentClarity, just before switchClarity
     * runs; nothing in this class clears it.
     */
    public boolean clarityChanged = false;
    public boolean seekInProgress;

    public LinearLayout errorLayout;
    public TextView errorMessage;
    public TextView reloadText;
    public BatteryLayout batteryLayout;
    public ImageView networkIcon;

    public TextView timeText;
    public LinearLayout bottomFullScreenLayout;
    public TextView currentTimeFullScreen;
    public TextView totalTimeFullScreen;
    public SeekBar fullScreenSeekBar;
    public ImageView fullScreenPlayButton;
    public TextView resolutionText;

    public RecyclerView clarityList;
    public ClarityAdapter clarityAdapter;
    /**
     * Label to clarity code, filled from the player by initClarityData and handed to a new
     * ClarityAdapter each time the clarity panel opens.
     */
    public Map<String, Integer> clarityMap;
    public int currentClarity = PlayerConstants.DEFAULT_CLARITY;
    public GestureDetectorCompat gestureDetector;
    public LinearLayout brightnessLayout;
    public ImageView brightnessIcon;
    public ProgressBar volumeProgress;

    public LinearLayout changePositionLayout;
    public TextView changePositionText;
    public ProgressBar changePositionProgress;

    public String unlockState; // 1.锁定
    public String videoUrl;
    public String videoName;
    /**
     * While true, swipe gestures are ignored, though taps still reach the gesture detector;
     * flipped by the lock button.
     */
    public boolean locked;

    //单击操作
    public abstract void handleSingleTap(MotionEvent e);

    //双击操作
    public abstract void handleDoubleTap(MotionEvent e);

    //滑动操作
    public abstract void handleScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY);

    //锁定屏幕操作
    public abstract void toggleLockScreen();

    //显示底部操作
    public abstract void showBottomBar(boolean show);

    //创建播放器
    public abstract void initPlayer(boolean autoPlay, ViewGroup rootGroup);

    //获得布局
    public abstract int getLayoutId();

    public long lastPosition = 0;

    //设置清晰度Message
    public abstract void switchClarity(String clarity, int currentClarity);

    //绑定控件
    public void bindViews() {
        // Inflates the subclass layout as children of this view, so every findViewById below
        // searches that layout.
        View.inflate(context, getLayoutId(), this);
        textureView = findViewById(R.id.textureView);
        coverImage = findViewById(R.id.coverImage);
        bigPlayButton = findViewById(R.id.iv_play_big);
        loadingLayout = findViewById(R.id.layout_loading);
        bottomLayout = findViewById(R.id.layout_bottom);
        tinyPlayButton = findViewById(R.id.iv_play_tiny);
        currentTimeText = findViewById(R.id.tv_time_current);
        totalTimeText = findViewById(R.id.tv_time_total);
        seekBar = findViewById(R.id.seek_progress_video);
        fullScreenButton = findViewById(R.id.iv_fullscreen);
        topLayout = findViewById(R.id.layout_top);
        backTinyButton = findViewById(R.id.iv_back_tiny);
        titleText = findViewById(R.id.tv_title);
        speedText = findViewById(R.id.tv_speed);
        speedLayout = findViewById(R.id.rel_speed);
        speedList = findViewById(R.id.rv_speed);
        // mutate() gives this view its own drawable state, so alpha 125 of 255 (about half
        // opacity) does not change other users of the same background resource.
        speedLayout.getBackground().mutate().setAlpha(125);
        lockScreenLayout = findViewById(R.id.rlLockScreen);
        lockScreenIcon = findViewById(R.id.ivLockScreen);
        errorLayout = findViewById(R.id.layout_error_point);
        errorMessage = findViewById(R.id.tvErrorMessage);
        reloadText = findViewById(R.id.tv_reload);
        batteryLayout = findViewById(R.id.batteryLayout);
        networkIcon = findViewById(R.id.ivNetwork);
        timeText = findViewById(R.id.tvTime);
        bottomFullScreenLayout = findViewById(R.id.layout_bottom_fullScreen);
        currentTimeFullScreen = findViewById(R.id.tv_time_current_fullScreen);
        totalTimeFullScreen = findViewById(R.id.tv_time_total_fullScreen);
        fullScreenSeekBar = findViewById(R.id.seek_progress_video_fullScreen);
        fullScreenPlayButton = findViewById(R.id.iv_play_tiny_fullScreen);
        resolutionText = findViewById(R.id.tv_resolution);
        clarityList = findViewById(R.id.rvClarity);
        brightnessLayout = findViewById(R.id.llVoiceBrightness);
        brightnessIcon = findViewById(R.id.ivVoiceBrightness);
        volumeProgress = findViewById(R.id.progressBarVoice);
        changePositionLayout = findViewById(R.id.llChangePosition);
        changePositionText = findViewById(R.id.tvChangePosition);
        changePositionProgress = findViewById(R.id.progressBarChangePosition);
    }

    //设置监听
    public void bindListeners() {
        bigPlayButton.setOnClickListener(this);
        tinyPlayButton.setOnClickListener(this);
        fullScreenPlayButton.setOnClickListener(this);
        fullScreenButton.setOnClickListener(this);
        backTinyButton.setOnClickListener(this);

        seekBar.setOnSeekBarChangeListener(this);
        fullScreenSeekBar.setOnSeekBarChangeListener(this);
        speedText.setOnClickListener(this);

        lockScreenLayout.setOnClickListener(this);
        reloadText.setOnClickListener(this);
        resolutionText.setOnClickListener(this);

        // Every event is consumed, and the gesture detector is fed every event even when locked or
        // while the error layout shows, so taps keep working then; only the swipe handling is
        // gated.
        setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (!locked && errorLayout.getVisibility() == View.GONE) {
                    float x = event.getX();
                    float y = event.getY();
                    switch (event.getAction()) {
                        case MotionEvent.ACTION_DOWN:
                            // A new gesture clears any mode chosen by the previous one and records
                            // the start point that later moves are measured against.
                            downX = x;
                            downY = y;
                            mChangeVolume = false;
                            mChangePosition = false;
                            mChangeBrightness = false;
                            mGestureDownPosition = 0;
                            mGestureDownBrightness = 0;
                            mGestureDownVolume = 0;
                            // Stops a scrolling parent from taking over the gesture once the
                            // finger is down on the player.
                            getParent().requestDisallowInterceptTouchEvent(true);
                            break;
                        case MotionEvent.ACTION_MOVE:
                            LogUtils.d("onTouch  x = " + x + " y " + y + " mDownX " + downX + " mDownY " + downY);
                            float deltaX = x - downX;
                            float deltaY = y - downY;
                            float absDeltaX = Math.abs(deltaX);
                            float absDeltaY = Math.abs(deltaY);
                            LogUtils.d("onTouch  deltaX = " + deltaX + " deltaY " + deltaY + " absDeltaX " + absDeltaX + " absDeltaY " + absDeltaY);
                            // The mode is chosen only once per gesture; after one flag is set,
                            // later moves skip the threshold test and go straight to that mode's
                            // handling.
                            if (!mChangePosition && !mChangeVolume && !mChangeBrightness) {
                                touchSurfaceMoveFullLogic(absDeltaX, absDeltaY);
                            }
                            // Runs on every move, even before a mode is chosen, in which case it
                            // does nothing because all three flags are false.
                            touchSurfaceMove(deltaX, deltaY, y);
                            break;
                        case MotionEvent.ACTION_UP:
                            touchSurfaceUp();
                            break;
                        // A cancel ends the gesture the same way as lifting the finger, so a
                        // chosen seek is still applied.
                        case MotionEvent.ACTION_CANCEL:
                            touchSurfaceUp();
                            break;
                    }
                }
                gestureDetector.onTouchEvent(event);
                return true;
            }
        });
    }

    public void setupSpeedPanel() {
        // The panel starts hidden, with the adapter preselecting defaultSpeedIndex in a vertical
        // list.
        speedText.setText("倍速");
        speedLayout.setVisibility(GONE);

        speedAdapter = new SpeedAdapter(context, defaultSpeedIndex);
        speedList.setAdapter(speedAdapter);
        speedList.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
    }

    /**
     * Blocks a second fadeInView while its 400 ms animation runs; fadeOutView clears it whenever a
     * panel is opened.
     */
    public boolean speedPanelAnimating = false;

    /**
     * Runs when the speed or clarity panel opens: a 400 ms AnimationUtil translate with arguments
     * 1.0 to 0 and no end callback.
     */
    public void fadeOutView(final View view) {
        speedPanelAnimating = false;

        AnimationUtil.startTranslateAnimation(1.0f, 0f, 0, 0, 400, view, null);
    }

    /**
     * Runs after a clarity pick: the reverse 400 ms translate, and on its end the clarity list is
     * hidden and, if a player exists and is not playing, the bottom bar is shown again.
     */
    public void fadeInView(final View view) {
        if (speedPanelAnimating) return;
        speedPanelAnimating = true;

        AnimationUtil.startTranslateAnimation(0f, 1.0f, 0, 0, 400, view, new SimpleAnimationListener() {
            @Override
            public void onAnimationEnd(Animation animation) {
                speedPanelAnimating = false;
                if (clarityList.getVisibility() == VISIBLE) {
                    clarityList.setVisibility(GONE);
                }
                if (player != null) {
                    if (!player.isPlaying()) {
                        showBottomBar(true);
                    }
                }
            }
        });
    }

    public CCVideoView(@NonNull Context context) {
        this(context, null);
    }

    public CCVideoView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // context is stored before init() because bindViews, the adapters and initGestures all
        // read this field.
        this.context = context;
        init();
    }

    @Override
    public void onClick(View v) {
        // Dispatch by view id; ids not listed here are ignored.
        int id = v.getId();
        if (id == R.id.iv_back_tiny) {
            // In full screen, back closes the speed panel and leaves full screen instead of
            // finishing the activity.
            if (screenMode == MODE_FULL_SCREEN) {
                speedLayout.setVisibility(GONE);
                exitFullScreen();
            } else {
                finishActivity();
            }
        } else if (id == R.id.iv_play_big || id == R.id.iv_play_tiny || id == R.id.iv_play_tiny_fullScreen) {
            // Play is refused in order for locked content (unlockState "1"), an empty videoUrl,
            // then a too-fast repeat click; only after all three checks does the onPlayClicked
            // hook run. A null or empty unlockState counts as 0 and passes.
            int parseInt = 0;
            if (!TextUtils.isEmpty(unlockState)) {
                parseInt = Integer.parseInt(unlockState);
            }
            if (parseInt == 1) {
                Toast.makeText(getContext(), "视频未解锁哦~", Toast.LENGTH_SHORT).show();
                return;
            }
            if (TextUtils.isEmpty(videoUrl)) {
                Toast.makeText(getContext(), "视频链接错误", Toast.LENGTH_SHORT).show();
                return;
            }
            if (ClickUtil.isFastClick()) {
                LogUtils.d("点击过快");
                return;
            }
            onPlayClicked();
        } else if (id == R.id.iv_fullscreen) {
            if (screenMode == MODE_FULL_SCREEN) {
                exitFullScreen();
            } else if (screenMode == MODE_NORMAL) {
                enterFullScreen();
            }
        } else if (id == R.id.tv_speed) {
            // Opens the panel with the speed list only; the clarity list and bottom bar are hidden
            // so the two lists never show together in speedLayout.
            clarityList.setVisibility(GONE);
            showBottomBar(false);
            speedLayout.setVisibility(VISIBLE);
            fadeOutView(speedLayout);
            speedList.setVisibility(View.VISIBLE);
        } else if (id == R.id.rlLockScreen) {
            if (!locked) {
                locked = true;
            } else {
                locked = false;
            }
            // The flag is flipped before toggleLockScreen, so the subclass sees the new state.
            toggleLockScreen();
        } else if (id == R.id.tv_reload) {
            onReload();
        } else if (id == R.id.tv_resolution) {
            speedList.setVisibility(GONE);
            showBottomBar(false);
            speedLayout.setVisibility(VISIBLE);
            fadeOutView(speedLayout);
            clarityList.setVisibility(VISIBLE);
            // A fresh adapter and listener are built on each open, so the list reflects clarityMap
            // and currentClarity as they are at that moment.
            clarityAdapter = new ClarityAdapter(context, clarityMap, currentClarity);
            clarityList.setAdapter(clarityAdapter);
            clarityList.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
            clarityAdapter.setOnClarityClickListener(new ClarityAdapter.OnClarityClickListener() {
                @Override
                public void onClarityClick(final String clarity, final int clarityParse) {

                    // Closes the panel only if it is still showing.
                    if (speedLayout.getVisibility() == VISIBLE) {
                        fadeInView(speedLayout);
                    }

                    // Picking the clarity already in use only closes the panel; currentClarity is
                    // not updated in this class.
                    if (currentClarity != clarityParse) {
                        clarityChanged = true;
                        switchClarity(clarity, clarityParse);
                    }
                }
            });
        }
    }

    /**
     * Empty hooks for subclasses: onReload runs from the reload text, onPlayClicked once the play
     * checks in onClick pass.
     */
    public void onReload() {

    }

    public void onPlayClicked() {

    }


    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Only user drags update the time labels; programmatic progress updates skip this. Both
        // the normal and full-screen labels are set whichever bar moved.
        if (fromUser && player != null) {
            if (currentTimeText != null) {
                currentTimeText.setText(TimeUtils.formatDuration(progress));
            }
            if (currentTimeFullScreen != null) {
                currentTimeFullScreen.setText(TimeUtils.formatDuration(progress));
            }
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        // The progress refresh stops while the thumb is held, and the seek happens on release.
        stopProgressRefresh();
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        startProgressRefresh();
        seekTo(seekBar.getProgress());
    }

    /**
     * Kept across TextureView re-creation so the same SurfaceTexture, and the Surface wrapping it,
     * can be reattached instead of giving the player a new one.
     */
    public SurfaceTexture surfaceTexture;
    public Surface surface;

    @Override
    public void onSurfaceTextureAvailable(@NonNull SurfaceTexture surface, int width, int height) {
        // First call keeps the texture and gives the player a Surface over it if a player already
        // exists. Later calls, such as after the view is attached again, put the saved texture
        // back into the TextureView so the player keeps drawing to the same buffer.
        if (this.surfaceTexture == null) {
            this.surfaceTexture = surface;
            this.surface = new Surface(surface);
            if (player != null) {
                player.setSurface(this.surface);
            }
        } else {
            textureView.setSurfaceTexture(this.surfaceTexture);
        }
    }

    @Override
    public void onSurfaceTextureSizeChanged(@NonNull SurfaceTexture surface, int width, int height) {

    }

    @Override
    public boolean onSurfaceTextureDestroyed(@NonNull SurfaceTexture surface) {
        // Returning false tells TextureView not to release the SurfaceTexture, which the reattach
        // in onSurfaceTextureAvailable depends on.
        return false;
    }

    @Override
    public void onSurfaceTextureUpdated(@NonNull SurfaceTexture surface) {

    }

    //播放器
    public VideoMediaPlayer player;

    //读取清晰度列表并显示当前清晰度
    public void initClarityData() {
        // Requires player to be set. Shows the label whose code equals currentClarity; if several
        // labels share that code the last one iterated wins, and with none the text is left
        // unchanged.
        clarityMap = player.getClarityMap();
        if (clarityMap != null) {
            for (String key : clarityMap.keySet()) {
                Integer value = clarityMap.get(key);
                if (currentClarity == value.intValue()) {
                    resolutionText.setText(key);
                }
            }
        }
    }

    public abstract void stopProgressRefresh();

    public Context context;
    public AudioManager audioManager;

    /**
     * Order matters: listeners need the bound views, the speed panel needs speedList, and
     * initGestures sets gestureDetector and audioManager, which the touch listener uses.
     */
    public void init() {
        bindViews();
        bindListeners();
        setupSpeedPanel();
        initGestures();
    }

    public float downX, downY;

    public boolean mChangeVolume;
    public boolean mChangePosition;
    public boolean mChangeBrightness;
    public long mGestureDownPosition;
    public float mGestureDownBrightness;
    public int mGestureDownVolume;
    /**
     * Pixels a finger must travel from the down point before a gesture mode is chosen.
     */
    public int mThreshold = 80;

    private void touchSurfaceUp() {
        // A seek swipe commits newProgress, resyncs both seek bars to the current duration and
        // restarts the refresh; with a null player it falls through to the brightness and volume
        // endings.
        if (mChangePosition) {
            if (player != null) {
                player.seekTo(newProgress);
                hideSeekOverlay();
                long duration = player.getDuration();
                seekBar.setMax((int) duration);
                seekBar.setProgress((int) newProgress);
                fullScreenSeekBar.setMax((int) duration);
                fullScreenSeekBar.setProgress((int) newProgress);
                startProgressRefresh();
                return;
            }
        }
        if (mChangeBrightness) {
            endBrightnessAdjust();
        } else if (mChangeVolume) {
            endVolumeAdjust();
        }
    }

    public abstract void hideSeekOverlay();

    public abstract void endVolumeAdjust();

    public abstract void endBrightnessAdjust();

    public abstract void startProgressRefresh();

    /**
     * Target position computed on each seek move and applied on finger up; it keeps its value
     * between gestures.
     */
    public long newProgress;

    @SuppressLint("NewApi")
    private void touchSurfaceMove(float deltaX, float deltaY, float y) {
        LogUtils.d("touchSurfaceMove  deltaX = " + deltaX + " deltaY " + deltaY + " getHeight() " + getHeight());
        // Seek scales the duration by the fraction of the width swiped, divides by playbackSpeed,
        // adds it to the start position and clamps to 0..duration. Example: duration 600000, width
        // 1000 px, 250 px right at speed 2 gives 600000*250/1000/2 = 75000 added to the start
        // position.
        if (mChangePosition && player != null) {
            long duration = player.getDuration();
            long currentPosition = (long) (mGestureDownPosition + duration * deltaX / getWidth() / playbackSpeed);
            newProgress = Math.max(0, Math.min(duration, currentPosition));

            String seekTime = TimeUtils.formatDuration(newProgress);
            String totalTime = TimeUtils.formatDuration(duration);
            showSeekOverlay(deltaX, seekTime, newProgress, totalTime, duration);
            return;
        }
        // Volume is measured from the gesture start because downY is not moved, and the sign flip
        // makes an upward swipe positive. Example: max 15, height 900 px, 300 px up gives
        // 15*300*2/900 = 10 steps added to the starting volume, then clamped to 0..max.
        if (mChangeVolume) {
            deltaY = -deltaY;
            int maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
            int deltaV = (int) (maxVolume * deltaY * 2 / getHeight());
            int volume = mGestureDownVolume + deltaV;

            LogUtils.d("touchSurfaceMove maxVolume " + maxVolume + " deltaVolume " + deltaV + " newVolume " + volume);
            volume = Math.max(0, Math.min(maxVolume, volume));

            // Flag 0 changes the volume without showing the system volume UI; the subclass overlay
            // shows the level instead.
            audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, volume, 0);

            // Example: volume 10 of 15 gives 1000/15 = 66.67, truncated to 66.
            int percentage = (int) (volume * 100f / maxVolume);
            showVolumeOverlay(-deltaY, percentage);

        } else if (mChangeBrightness) {
            // Brightness is incremental: each move rereads the window brightness and resets downY
            // to the current y, so only the movement since the last call is applied. A
            // non-positive value such as the window default starts from 0.5, and results are
            // clamped to 0.01..1. Example: 0.4 with 50 px up on a 1000 px view gives 0.4 +
            // 50*2/1000 = 0.5.
            deltaY = -deltaY;
            float deltaV = deltaY * 2 / getHeight();
            // The view's context must be an Activity for this cast and the window access.
            Activity activity = (Activity) context;
            WindowManager.LayoutParams params = activity.getWindow().getAttributes();
            mGestureDownBrightness = params.screenBrightness;
            if (mGestureDownBrightness <= 0) {
                mGestureDownBrightness = 0.5f;
            } else if (mGestureDownBrightness < 0.01f) {
                mGestureDownBrightness = 0.01f;
            }
            float brightness = mGestureDownBrightness + deltaV;
            brightness = Math.max(0, Math.min(brightness, 1f));
            if (brightness < 0.01f) {
                brightness = 0.01f;
            }

            params = activity.getWindow().getAttributes();
            params.screenBrightness = brightness;
            activity.getWindow().setAttributes(params);
            int percentage = (int) (brightness * 100);
            showBrightnessOverlay(-deltaY, percentage);
            downY = y;
        }
    }

    public abstract void showBrightnessOverlay(float deltaYView, int percentage);

    public abstract void showVolumeOverlay(float deltaYView, int percentage);

    public abstract void showSeekOverlay(float deltaX, String seekTime, long newPositionProgress, String totalTime, long totalTimeDuration);

    @SuppressLint("NewApi")
    private void touchSurfaceMoveFullLogic(float absDeltaX, float absDeltaY) {
        LogUtils.d("touchSurfaceMoveFullLogic absDeltaX = " + absDeltaX + " absDeltaY " + absDeltaY);
        // Once either axis passes mThreshold, a horizontal move of at least the threshold wins
        // even if the vertical one is larger; absDeltaX 90 with absDeltaY 200 chooses seeking.
        // Otherwise the down point decides: left half of the view adjusts brightness, right half
        // volume.
        if (absDeltaX > mThreshold || absDeltaY > mThreshold) {
            if (absDeltaX >= mThreshold) {
                // The progress refresh is stopped for the swipe and restarted in touchSurfaceUp.
                stopProgressRefresh();
                mChangePosition = true;
                mGestureDownPosition = getCurrentPositionWhenPlaying();
            } else {
                if (downX < getWidth() * 0.5f) {
                    mChangeBrightness = true;
                    // Only logged here; touchSurfaceMove rereads the window brightness on each
                    // move.
                    mGestureDownBrightness = ((Activity) context).getWindow().getAttributes().screenBrightness;
                    LogUtils.d("左侧改变亮度" + mGestureDownBrightness);
                } else {
                    mChangeVolume = true;
                    // audioManager comes from initGestures; if it were null the starting volume
                    // stays 0.
                    if (audioManager != null) {
                        mGestureDownVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
                    }
                }
            }
        }
    }

    /**
     * Start position for a seek swipe: the player's position, or mGestureDownPosition when the
     * player reports 0 and that field is positive; 0 with no player.
     */
    private long getCurrentPositionWhenPlaying() {
        long position = 0;
        if (player != null) {
            position = player.getCurrentPosition();
        }
        if (position == 0 && mGestureDownPosition > 0) {
            return mGestureDownPosition;
        }
        return position;
    }

    private void initGestures() {
        audioManager = (AudioManager) context.getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
        // Each callback forwards to a subclass hook and then returns the default listener result.
        gestureDetector = new GestureDetectorCompat(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                handleSingleTap(e);
                return super.onSingleTapUp(e);
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                handleDoubleTap(e);
                return super.onDoubleTap(e);
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                handleScroll(e1, e2, distanceX, distanceY);
                return super.onScroll(e1, e2, distanceX, distanceY);
            }

        });
    }

}
