/*
 * Base class for homework evaluation fragments. In initParams it sets up a downloader, the shared
 * audio recorder and the shared audio player, and it turns their callbacks into EventBus events
 * for subclasses and other subscribers. Recorder states, sound levels and non-empty results become
 * RecordAudioEvent, player callbacks become AudioStateEvent, and download progress becomes
 * DownEvent; some errors are also shown to the user through showMessage. RecordManager and
 * AudioPlayer come from getInstance, so the static recorderListenerOwner records which fragment
 * last installed the recorder listeners, and only that fragment clears them in onDestroyView. It
 * also sets button text and visibility from a "current/total" serial string, and it acts on a
 * comment according to a type code.
 */
package com.taldador.xiaoka.tutor.fragment.homework.evaluation;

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

import g.app.config.presenter.BasePresenter;
import app.common.Logger;
import app.tutor.util.DownloadHelper;
import app.tutor.util.StringUtils;
import app.common.ImageLoader;
import lib.media.audio.core.AudioPlayer;
import lib.media.audio.core.record.util.FileUtils;
import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.util.List;

public abstract class BaseEvaluationFragment<P extends BasePresenter> extends LazyLoadFragment<P> implements SeekBar.OnSeekBarChangeListener {
    public String audioPath ="";
    public DownloadManage downloadManager;
    public int maxProgress = 100;
    public AudioPlayer player;
    public RecordManager recorder;
    /**
     * Static, so it outlives any single fragment. It names the instance whose listeners are
     * installed on the shared recorder; a later initRecorder takes ownership, and after that an
     * older fragment's onDestroyView leaves the listeners alone.
     */
    private static BaseEvaluationFragment recorderListenerOwner;

    /**
     * All three static error helpers call the given fragment's showMessage; the different names
     * only mark where the error came from.
     */
    public static void showRecordError(BaseEvaluationFragment fragment, String message) {
        fragment.showMessage(message);
    }

    public static void showPlayError(BaseEvaluationFragment fragment, String message) {
        fragment.showMessage(message);
    }

    public static void showDownloadError(BaseEvaluationFragment fragment, String message) {
        fragment.showMessage(message);
    }

    /**
     * Called once the user lets go of a seek bar; this class ignores the progress values reported
     * during the drag.
     */
    public abstract void onSeekFinished(SeekBar seekBar);

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // Only the release is passed on, so a subclass sees one seek per gesture instead of every
        // intermediate progress value.
        onSeekFinished(seekBar);
    }

    @Override
    public void initParams(Bundle bundle) {
        // These run in initParams rather than at construction because they use the fragment's
        // activity, for example for the recording directory.
        initDownloader();
        initRecorder();
        initPlayer();
        // Sets the app's ImageLoader on the preview library's global loader each time any subclass
        // initialises.
        ZoomMediaLoader.getInstance().init(new ImageLoader());
    }

    private void initRecorder() {
        this.recorder = RecordManager.getInstance();
        // Takes ownership of the shared recorder's listeners for this fragment, so this fragment's
        // onDestroyView is the one that will clear them.
        recorderListenerOwner = this;
        // Recordings are written to a "voice" folder under the activity's external cache
        // directory.
        this.recorder.changeRecordDir(activity.getExternalCacheDir() + "/voice");
        this.recorder.changeFormat(RecordConfig.RecordFormat.MP3);
        // Each call reads the current config, changes one value and applies it again. Together the
        // three calls give 48000 Hz, mono, 16-bit PCM input for MP3 output.
        this.recorder.changeRecordConfig(this.recorder.getRecordConfig().setSampleRate(48000));
        this.recorder.changeRecordConfig(this.recorder.getRecordConfig().setChannelConfig(AudioFormat.CHANNEL_IN_MONO));
        this.recorder.changeRecordConfig(this.recorder.getRecordConfig().setEncodingConfig(AudioFormat.ENCODING_PCM_16BIT));
        this.recorder.setRecordStateListener(new RecordStateListener() {
            @Override
            public void onStateChange(RecordHelper.RecordState recordState) {
                Logger.logErrorTagged("vv", "====播音状态:" + recordState);
                // PAUSE, STOP and FINISH are all posted as the same paused state, so subscribers
                // only learn whether recording is active; any other state posts nothing.
                switch (recordState) {
                    case RECORDING:
                        EventBus.getDefault().post(new RecordAudioEvent(RecordAudioEvent.StateChange, RecordAudioEvent.RECORDING));
                        return;
                    case PAUSE:
                    case STOP:
                    case FINISH:
                        EventBus.getDefault().post(new RecordAudioEvent(RecordAudioEvent.StateChange, RecordAudioEvent.PAUSE));
                        return;
                    default:
                        return;
                }
            }

            @Override
            public void onError(String error) {
                // The user sees a fixed string resource, while the library's error text goes only
                // to the log.
                BaseEvaluationFragment.showRecordError(BaseEvaluationFragment.this, BaseEvaluationFragment.this.getString(R.string.vioce_fail));
                Logger.logError("-----录音错误=" + error);
                EventBus.getDefault().post(new RecordAudioEvent(RecordAudioEvent.StateError));
            }
        });
        this.recorder.setRecordSoundSizeListener(new RecordSoundSizeListener() {
            @Override
            public void onSoundSize(int soundSize) {
                // The raw level is shifted and scaled before it is posted: 45 becomes (45 - 35) *
                // 4 = 40, and any value under 35 comes out negative.
                EventBus.getDefault().post(new RecordAudioEvent(RecordAudioEvent.SoundSize, RecordAudioEvent.RECORDING, (soundSize - 35) * 4));
            }
        });
        this.recorder.setRecordResultListener(new RecordResultListener() {
            @Override
            public void onResult(File file) {
                // Only files larger than zero bytes are posted, so a recording that captured
                // nothing produces no result event.
                if (FileUtils.getFileSize(file.getAbsolutePath()) > 0) {
                    EventBus.getDefault().post(new RecordAudioEvent(RecordAudioEvent.RecordResult, file));
                }
            }
        });
    }

    private void initPlayer() {
        // Every fragment's initPlayer installs its own listener on the same instance returned by
        // getInstance.
        this.player = AudioPlayer.getInstance();
        this.player.init();
        this.player.setPlayListener(new AudioPlayer.PlayListener() {
            @Override
            public void onPlayStart() {
                // The loading indicator shown in onPrepare is hidden on start, error, pause and
                // finish, but not on stop or prepareFinish.
                BaseEvaluationFragment.this.onHideLoading();
                Logger.logError("--------playStart");
                EventBus.getDefault().post(new AudioStateEvent(AudioStateEvent.PLAYSTART));
            }

            @Override
            public void onPlayError(String error) {
                BaseEvaluationFragment.this.onHideLoading();
                BaseEvaluationFragment.showPlayError(BaseEvaluationFragment.this, error);
                Logger.logError("--------playError");
                EventBus.getDefault().post(new AudioStateEvent(AudioStateEvent.PLAYERROR));
            }

            @Override
            public void onPlayPause() {
                BaseEvaluationFragment.this.onHideLoading();
                Logger.logError("--------playPause");
                EventBus.getDefault().post(new AudioStateEvent(AudioStateEvent.PLAYPAUSE));
            }

            @Override
            public void onPlayStop() {
                Logger.logError("--------playStop");
                EventBus.getDefault().post(new AudioStateEvent(AudioStateEvent.PLAYSTOP));
            }

            @Override
            public void onPrepare() {
                // Shows loading while the audio is prepared; it is hidden again by a later start,
                // pause, error or finish callback.
                BaseEvaluationFragment.this.showLoading("加载中");
                Logger.logError("--------prepare");
                EventBus.getDefault().post(new AudioStateEvent(AudioStateEvent.PREPARE));
            }

            @Override
            public void onPrepareFinish() {
                Logger.logError("--------prepareFinish");
                EventBus.getDefault().post(new AudioStateEvent(AudioStateEvent.PREPAREFINISH));
            }

            @Override
            public void onPlayFinish() {
                BaseEvaluationFragment.this.onHideLoading();
                Logger.logError("--------playFinish");
                EventBus.getDefault().post(new AudioStateEvent(AudioStateEvent.PLAYFINISH));
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        Logger.logError("-------onResume--" + simpleName);
    }

    @Override
    public void onPause() {
        super.onPause();
        Logger.logError("-------onPause--" + simpleName);
        // Playback pauses whenever the fragment leaves the foreground, and ONPAUSE is posted
        // whether or not a player exists.
        if (this.player != null) {
            this.player.pause();
        }
        EventBus.getDefault().post(new AudioStateEvent(AudioStateEvent.ONPAUSE));
    }

    @Override
    public void onStop() {
        super.onStop();
        Logger.logError("---------onStop--" + simpleName);
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The shared player is released and this fragment's downloader is destroyed when the view
        // goes away.
        if (this.player != null) {
            this.player.release();
        }
        if (this.downloadManager != null) {
            this.downloadManager.destroy();
        }
        // Only the fragment that last installed the recorder listeners clears them, so destroying
        // an older fragment leaves a newer fragment's listeners in place.
        if (recorderListenerOwner == this && this.recorder != null) {
            this.recorder.setRecordStateListener(null);
            this.recorder.setRecordSoundSizeListener(null);
            this.recorder.setRecordResultListener(null);
            recorderListenerOwner = null;
        }
    }

    public void initDownloader() {
        // Each download callback posts the task again with a state code; cancel and wait post
        // nothing.
        this.downloadManager = new DownloadManage(getActivity(), new DownloadManage.OnDownloadListener() {
            @Override
            public void onTaskResume(DownloadTask downloadTask) {
                EventBus.getDefault().post(new DownEvent(downloadTask, DownEvent.DOWN_STATE_RESUME));
            }

            @Override
            public void onTaskFail(DownloadTask downloadTask) {
                // A failure with no task or no entity is dropped completely, with no message and
                // no event.
                if (!(downloadTask == null || downloadTask.getEntity() == null)) {
                    BaseEvaluationFragment.showDownloadError(BaseEvaluationFragment.this, "下载失败");
                    EventBus.getDefault().post(new DownEvent(downloadTask, DownEvent.DOWN_STATE_FAIL));
                }
            }

            @Override
            public void onTaskStart(DownloadTask downloadTask) {
                EventBus.getDefault().post(new DownEvent(downloadTask, DownEvent.DOWN_STATE_START));
            }

            @Override
            public void onTaskCancel(DownloadTask downloadTask) {
            }

            @Override
            public void onTaskRunning(DownloadTask downloadTask) {
                EventBus.getDefault().post(new DownEvent(downloadTask, DownEvent.DOWN_STATE_RUNNING));
            }

            @Override
            public void onTaskStop(DownloadTask downloadTask) {
                EventBus.getDefault().post(new DownEvent(downloadTask, DownEvent.DOWN_STATE_STOP));
            }

            @Override
            public void onTaskWait(DownloadTask downloadTask) {
            }

            @Override
            public void onTaskComplete(DownloadTask downloadTask) {
                EventBus.getDefault().post(new DownEvent(downloadTask, DownEvent.DOWN_STATE_COMPLETE));
            }
        });
    }



    /**
     * Expects "current/total". The length check skips null, empty and two-character strings, and
     * in those cases the button is left as it was. The halves are compared as text: "5/5" gets the
     * finish text and is hidden, and "2/5" is shown with the continue text.
     */
    public void updateSingleButton(String serialNumber, Button button) {
        if (!TextUtils.isEmpty(serialNumber) && serialNumber.length() >= 3) {
            String[] split = serialNumber.split("/");
            if (split[0].equals(split[1])) {
                button.setText("完成");
                button.setVisibility(View.GONE);
                return;
            }
            button.setVisibility(View.VISIBLE);
            button.setText(getString(R.string.go_on_with));
        }
    }

    /**
     * Parses "current/total" as integers, and non-numeric halves throw. The first branch covers a
     * total of 1, the next a current of 1, then current below total (for example "2/5" shows
     * lastButton and nextButton), and otherwise current at or past total.
     */
    public void updateNavButtons(String serialNumber, int complete, Button submitButton, Button lastButton, Button nextButton) {
        // Same guard as updateSingleButton; within each position case, the complete code then sets
        // the label and whether the button is enabled.
        if (!TextUtils.isEmpty(serialNumber) && serialNumber.length() >= 3) {
            String[] split = serialNumber.split("/");
            // This is tested before the current-is-one case, so "1/1" lands here and never reaches
            // the next branch.
            if (Integer.parseInt(split[1]) == 1) {
                submitButton.setVisibility(View.VISIBLE);
                lastButton.setVisibility(View.GONE);
                nextButton.setVisibility(View.GONE);
                // complete values 0 and 2 leave the submit button disabled.
                if (complete == 0 || complete == 2) {
                    submitButton.setText("提交");
                    submitButton.setEnabled(false);
                }
                // When complete is 1 this hides the button's parent view rather than the button itself.
                else if (complete == 1) {
                    ((View) submitButton.getParent()).setVisibility(View.GONE);
                } else {
                    // Any complete code other than 0, 1 and 2 only enables the button and keeps
                    // whatever text it already had.
                    submitButton.setEnabled(true);
                }
            } else if (Integer.parseInt(split[0]) == 1) {
                // The first of several items: only the submit button shows. For example, "1/4"
                // with complete 1 gives an enabled next-question label.
                submitButton.setVisibility(View.VISIBLE);
                lastButton.setVisibility(View.GONE);
                nextButton.setVisibility(View.GONE);
                if (complete == 0 || complete == 2) {
                    submitButton.setText("提交");
                    submitButton.setEnabled(false);
                } else if (complete == 1) {
                    submitButton.setText("下一题");
                    submitButton.setEnabled(true);
                } else {
                    submitButton.setEnabled(true);
                }
            } else if (Integer.parseInt(split[0]) < Integer.parseInt(split[1])) {
                // Middle items hide submit and use nextButton for both submit and next; this code
                // never relabels or disables lastButton.
                submitButton.setVisibility(View.GONE);
                lastButton.setVisibility(View.VISIBLE);
                nextButton.setVisibility(View.VISIBLE);
                if (complete == 0 || complete == 2) {
                    nextButton.setText("提交");
                    nextButton.setEnabled(false);
                } else if (complete == 1) {
                    nextButton.setText("下一题");
                    nextButton.setEnabled(true);
                } else {
                    nextButton.setText("提交");
                    nextButton.setEnabled(true);
                }
            } else {
                // Reached when current equals or exceeds total, for example "5/5". With complete 0
                // or 2 the next button is a disabled submit; other codes except 1 make it an
                // enabled submit.
                submitButton.setVisibility(View.GONE);
                lastButton.setVisibility(View.VISIBLE);
                nextButton.setVisibility(View.VISIBLE);
                if (complete == 0 || complete == 2) {
                    nextButton.setText("提交");
                    nextButton.setEnabled(false);
                } else if (complete == 1) {
                    // When complete is 1 on the last item, only the first button shows, now labelled as
                    // previous.
                    submitButton.setVisibility(View.VISIBLE);
                    submitButton.setEnabled(true);
                    submitButton.setText("上一题");
                    lastButton.setVisibility(View.GONE);
                    nextButton.setVisibility(View.GONE);
                } else {
                    nextButton.setText("提交");
                    nextButton.setEnabled(true);
                }
            }
        }
    }

    /**
     * The type argument must not be null. "2" shows the content as a toast, "3" plays it as audio,
     * and "5" downloads it to the download directory using its "name" value. Any other code does
     * nothing.
     */
    public void playCommentContent(List<CommentListBean> comments, LottieAnimationView playView, int position, String type) {
        if (type.equals("2")) {
            // Only this branch checks that position is within the list.
            if (comments.size() > 0 && position < comments.size()) {
                // The comment's content is the toast text, shown on the fragment's activity.
                showToast(comments.get(position).getContent(), activity);
            }
        } else if (type.equals("3")) {
            // The content string itself is given to the player as the audio source, together with
            // playView.
            this.player.play(comments.get(position).getContent(), false, playView);
        } else if (type.equals("5")) {
            // The local path is the download directory joined to the "name" value read from
            // content, and content itself is also passed to downloadFile; a name of a.mp3 gives
            // DOWNLOAD_FILE_DIR + "a.mp3".
            DownloadHelper.downloadFile(FilePath.DOWNLOAD_FILE_DIR + StringUtils.getValue(comments.get(position).getContent(), "name"), comments.get(position).getContent(), activity);
        }
    }
}
