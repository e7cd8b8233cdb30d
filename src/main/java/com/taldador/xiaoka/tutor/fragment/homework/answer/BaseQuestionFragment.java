/*
 * Base for question screens that bundles audio playback, voice recording, file downloads and image
 * preview, and reports their progress as EventBus events. initParams builds the downloader,
 * recorder and player and sets the preview image loader. Their callbacks post AudioStateEvent,
 * RecordAudioEvent and DownEvent instead of touching views, so screens react by subscribing.
 * Subclasses handle the end of a seek-bar drag in onSeekFinished. onPause pauses playback, and
 * onDestroyView releases the player, destroys the downloader and detaches the recorder listeners.
 * updateButtonState and handleCommentItem are shared helpers for progress buttons and comment
 * items.
 */
package com.taldador.xiaoka.tutor.fragment.homework.answer;

import android.media.AudioFormat;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.SeekBar;

import com.airbnb.lottie.LottieAnimationView;
import com.arialyy.aria.core.task.DownloadTask;
import com.previewlibrary.ZoomMediaLoader;
import com.taldador.downlib.FilePath;
import com.taldador.downlib.down.DownloadManage;
import com.taldador.xiaoka.tutor.R;
import com.taldador.xiaoka.tutor.base.LazyLoadFragment;
import com.taldador.xiaoka.tutor.entity.event.AudioStateEvent;
import com.taldador.xiaoka.tutor.entity.event.DownEvent;
import com.taldador.xiaoka.tutor.entity.event.RecordAudioEvent;
import com.taldador.xiaoka.tutor.entity.homework.anwser.CommentListBean;
import com.zlw.main.recorderlib.RecordManager;
import com.zlw.main.recorderlib.recorder.RecordConfig;
import com.zlw.main.recorderlib.recorder.RecordHelper;
import com.zlw.main.recorderlib.recorder.listener.RecordResultListener;
import com.zlw.main.recorderlib.recorder.listener.RecordSoundSizeListener;
import com.zlw.main.recorderlib.recorder.listener.RecordStateListener;

import app.common.Logger;
import g.app.config.presenter.BasePresenter;
import app.common.ImageLoader;
import app.tutor.util.DownloadHelper;
import app.tutor.util.StringUtils;
import lib.media.audio.core.AudioPlayer;
import lib.media.audio.core.record.util.FileUtils;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.io.IOException;
import java.util.List;

public abstract class BaseQuestionFragment<P extends BasePresenter> extends LazyLoadFragment<P> implements SeekBar.OnSeekBarChangeListener {


    public RecordManager recorder;//录音相关
    public String audioUrl = "";
    public DownloadManage downloadManager;//下载工具

    public AudioPlayer player;


    @Override
    public void initParams(Bundle args) {
        initDownloader();
        initRecorder();
        initPlayer();
        //初始化图片预览
        ZoomMediaLoader.getInstance().init(new ImageLoader());
    }

    /**
     * 播放
     */
    private void initPlayer() {
        // setPlayListener installs this fragment's listener, whose callbacks turn each player
        // state into an AudioStateEvent post.
        player = AudioPlayer.getInstance();
        player.init();
        player.setPlayListener(new AudioPlayer.PlayListener() {
            @Override
            public void onPrepare() {//加载开始
                // The loading indicator shown here is hidden on start, pause, finish or error, but
                // not on prepare-finish or stop.
                showLoading("加载中");
                Logger.logError("--------prepare");
                EventBus.getDefault().post(new AudioStateEvent(AudioStateEvent.PREPARE));
            }

            @Override
            public void onPrepareFinish() {
                Logger.logError("--------prepareFinish");
                EventBus.getDefault().post(new AudioStateEvent(AudioStateEvent.PREPAREFINISH));
            }

            @Override
            public void onPlayStart() {
                onHideLoading();
                Logger.logError("--------playStart");
                EventBus.getDefault().post(new AudioStateEvent(AudioStateEvent.PLAYSTART));

            }

            @Override
            public void onPlayPause() {
                onHideLoading();
                Logger.logError("--------playPause");
                EventBus.getDefault().post(new AudioStateEvent(AudioStateEvent.PLAYPAUSE));

            }

            @Override
            public void onPlayStop() {
                Logger.logError("--------playStop");
                EventBus.getDefault().post(new AudioStateEvent(AudioStateEvent.PLAYSTOP));

            }

            @Override
            public void onPlayFinish() {
                onHideLoading();
                Logger.logError("--------playFinish");
                EventBus.getDefault().post(new AudioStateEvent(AudioStateEvent.PLAYFINISH));

            }

            @Override
            public void onPlayError(String error) {
                onHideLoading();
                // The player's error text is shown to the user as is, before the PLAYERROR event
                // is posted.
                showTip(error);
                Logger.logError("--------playError");
                EventBus.getDefault().post(new AudioStateEvent(AudioStateEvent.PLAYERROR));
            }
        });
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {//停止拖动
        // Only the end of a drag is forwarded; progress changes and the drag start are ignored, so
        // seeking happens once per gesture.
        onSeekFinished(seekBar);
    }

    public abstract void onSeekFinished(SeekBar seekBar);

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }


    private void initRecorder() {
        recorder = RecordManager.getInstance();
        //录音参数构造
        recorder.changeRecordDir(activity.getExternalCacheDir() + "/voice");// 文件输出目录
        recorder.changeFormat(RecordConfig.RecordFormat.MP3);// 录音输出文件格式
        // Each changeRecordConfig call reads the current config, changes one setting and writes it
        // back, so the three calls stack up to 48 kHz, mono, 16-bit PCM.
        recorder.changeRecordConfig(recorder.getRecordConfig().setSampleRate(48000));// 录音采样率(Hz)
        recorder.changeRecordConfig(recorder.getRecordConfig().setChannelConfig(AudioFormat.CHANNEL_IN_MONO));// 录音通道数
        recorder.changeRecordConfig(recorder.getRecordConfig().setEncodingConfig(AudioFormat.ENCODING_PCM_16BIT));// 录音编码(位率)

        recorder.setRecordStateListener(new RecordStateListener() {

            @Override
            public void onStateChange(RecordHelper.RecordState state) {
                Logger.logErrorTagged("vv", "====播音状态:" + state);
                // Pause, stop and finish all collapse into the single PAUSE state for subscribers;
                // any other state posts nothing.
                switch (state) {
                    case RECORDING:
                        EventBus.getDefault().post(new RecordAudioEvent(RecordAudioEvent.StateChange, RecordAudioEvent.RECORDING));
                        break;
                    case PAUSE:
                    case STOP:
                    case FINISH:
                        EventBus.getDefault().post(new RecordAudioEvent(RecordAudioEvent.StateChange, RecordAudioEvent.PAUSE));

                        break;


                    default:
                        break;
                }
            }

            @Override
            public void onError(String error) {
                // The user sees only the fixed failure string; the raw error text goes only to the
                // log.
                showTip(getString(R.string.vioce_fail));
                Logger.logError("-----录音错误=" + error);
                EventBus.getDefault().post(new RecordAudioEvent(RecordAudioEvent.StateError));
            }
        });
        recorder.setRecordSoundSizeListener(new RecordSoundSizeListener() {
            @Override
            public void onSoundSize(int soundSize) {
                // The raw level is shifted and scaled before posting: 60 gives (60 - 35) * 4 =
                // 100, 35 gives 0, and anything under 35 gives a negative value.
                EventBus.getDefault().post(new RecordAudioEvent(RecordAudioEvent.SoundSize, RecordAudioEvent.RECORDING, (soundSize - 35) * 4));
            }
        });
        recorder.setRecordResultListener(new RecordResultListener() {
            @Override
            public void onResult(File file) {
                // A result event is posted only when the duration of the file path is positive.
                if (FileUtils.getDuration(file.getAbsolutePath()) > 0) {
                    EventBus.getDefault().post(new RecordAudioEvent(RecordAudioEvent.RecordResult, file));
                }
            }
        });
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The null checks let this run even if initParams never set these fields.
        if (player!=null) player.release();
        if (downloadManager!=null)  downloadManager.destroy();
        // The anonymous listeners hold this fragment, so removing them keeps the recorder from
        // calling into a fragment whose view is gone.
        if (recorder != null) {
            recorder.setRecordStateListener(null);
            recorder.setRecordSoundSizeListener(null);
            recorder.setRecordResultListener(null);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        Logger.logError("-------onPause--" +  simpleName);
        // Playback is paused whenever the fragment is paused, and ONPAUSE is posted even when
        // there is no player.
        if (player!=null)   player.pause();
        EventBus.getDefault().post(new AudioStateEvent(AudioStateEvent.ONPAUSE));
    }


    @Override
    public void onResume() {
        super.onResume();
        Logger.logError("-------onResume--" + simpleName);

    }

    @Override
    public void onStop() {
        super.onStop();
        Logger.logError("---------onStop--" + simpleName);
    }




    public void initDownloader() {
        // The wait and cancel callbacks post nothing; every other task state is forwarded as a
        // DownEvent that carries the task.
        downloadManager = new DownloadManage(getActivity(), new DownloadManage.OnDownloadListener() {
            @Override
            public void onTaskWait(DownloadTask task) {
            }

            @Override
            public void onTaskStart(DownloadTask task) {
                EventBus.getDefault().post(new DownEvent(task, DownEvent.DOWN_STATE_START));
            }

            @Override
            public void onTaskResume(DownloadTask task) {
                EventBus.getDefault().post(new DownEvent(task, DownEvent.DOWN_STATE_RESUME));

            }

            @Override
            public void onTaskStop(DownloadTask task) {
                EventBus.getDefault().post(new DownEvent(task, DownEvent.DOWN_STATE_STOP));

            }

            @Override
            public void onTaskCancel(DownloadTask task) {
            }

            @Override
            public void onTaskFail(DownloadTask task) {
                // A failure is reported only when both the task and its entity are present;
                // otherwise it is dropped without a tip or event.
                if (task != null && task.getEntity() != null) {
                    showTip("下载失败");
                    EventBus.getDefault().post(new DownEvent(task, DownEvent.DOWN_STATE_FAIL));
                }
            }

            @Override
            public void onTaskComplete(DownloadTask task) {
                EventBus.getDefault().post(new DownEvent(task, DownEvent.DOWN_STATE_COMPLETE));
            }

            @Override
            public void onTaskRunning(DownloadTask task) {

                EventBus.getDefault().post(new DownEvent(task, DownEvent.DOWN_STATE_RUNNING));

            }
        });

    }



    /**
     * 更新按钮状态
     */
    public void updateButtonState(String mHomeProcess, Button button) {//如："1/3"
        // Strings shorter than three characters leave the button untouched. For "3/3" the two
        // parts are equal, so the button is hidden; for "1/3" it is shown with the go_on_with
        // text.
        if (!TextUtils.isEmpty(mHomeProcess) && mHomeProcess.length() >= 3) {
            String[] split = mHomeProcess.split("/");

            if (split[0].equals(split[1])) {
                button.setText("完成");
                button.setVisibility(View.GONE);
            } else {
                button.setVisibility(View.VISIBLE);
                button.setText(getString(R.string.go_on_with));
            }
        }

    }

    public void handleCommentItem(List<CommentListBean> commentList, LottieAnimationView lavAudioAnim, int commPos, String type) {
        // type must not be null, since equals is called on it; values other than "2", "3" and "5"
        // have no effect.
        if (type.equals("2")) {//文字
            if (commentList.size() > 0 && commPos < commentList.size()) {
                showToast(commentList.get(commPos).getContent(), activity);
            }

        } else if (type.equals("3")) {//音频
            // The comment content is handed to the player as its source, and the animation view is
            // passed along with it.
            player.play(commentList.get(commPos).getContent(), false, lavAudioAnim);

        } else if (type.equals("5")) {//下载
            // The saved file name is the "name" parameter read from the content string, placed
            // under the download directory.
            String fileName = StringUtils.getParameter(commentList.get(commPos).getContent(), "name");
            String filePath = FilePath.DOWNLOAD_FILE_DIR + fileName;
            // The joined path is checked after canonicalization, so a name such as "../x" that
            // resolves outside the download directory gets a failure tip and is not downloaded.
            if (!isInsideDir(FilePath.DOWNLOAD_FILE_DIR, filePath)) {
                showTip("下载失败");
                return;
            }
            DownloadHelper.downloadFile(filePath, commentList.get(commPos).getContent(), activity);

        }
    }

    private static boolean isInsideDir(String baseDir, String path) {
        try {
            // Comparing canonical paths resolves "." and ".." parts and symbolic links before the
            // prefix test; an IOException while resolving counts as outside.
            String base = new File(baseDir).getCanonicalPath();
            String target = new File(path).getCanonicalPath();
            // A separator is appended to the base before the prefix test, so "/data/dl2/a" does
            // not pass for the base "/data/dl", while "/data/dl/a" does. A base that already ends
            // in a separator, such as the root, is used as is. The base directory itself never
            // passes, because it lacks the trailing separator.
            return target.startsWith(base.endsWith(File.separator) ? base : base + File.separator);
        } catch (IOException e) {
            return false;
        }
    }
}
