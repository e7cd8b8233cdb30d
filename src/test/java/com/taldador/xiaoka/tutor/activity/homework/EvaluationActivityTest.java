/*
 * Drives EvaluationActivity under Robolectric the way a user would. Each test opens the screen
 * through IntentRouter.openEvaluation from a bare host activity, then reads and taps views on the
 * page the view pager currently shows. The counter in tv_serial_number, such as "3/4", is how the
 * tests tell which question is on screen, and resumeAt seeds the browse record so a test can start
 * in the middle of a homework. The controller and activity fields are shared: open replaces them,
 * so a test that reopens the screen destroys the previous controller first, and close destroys
 * whatever is still alive. setUp logs in, fixes media durations, gives the download directory free
 * space and grants storage and microphone permissions before any screen starts.
 */
package com.taldador.xiaoka.tutor.activity.homework;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static com.taldador.xiaoka.tutor.Screens.started;
import static com.taldador.xiaoka.tutor.Screens.toast;
import static com.taldador.xiaoka.tutor.TestApp.idle;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.taldador.databaselib.DataBaseApplication;
import com.taldador.downlib.FilePath;
import com.taldador.xiaoka.tutor.Picked;
import com.taldador.xiaoka.tutor.PickedMedia;
import com.taldador.xiaoka.tutor.R;
import com.taldador.xiaoka.tutor.Screens;
import com.taldador.xiaoka.tutor.TestApp;
import com.taldador.xiaoka.tutor.activity.service.ServiceDetailsActivity;
import com.taldador.xiaoka.tutor.customview.video.AGVideo;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowStatFs;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

import app.core.db.entity.BrowseRecord;
import app.tutor.route.IntentRouter;
import lib.media.audio.core.AudioPlayer;

/** A course homework done question by question, opened as the homework list opens it (IntentRouter.openEvaluation). */
@RunWith(RobolectricTestRunner.class)
public class EvaluationActivityTest {
    /**
     * JUnit creates a fresh folder before each test and deletes it afterwards; handIn writes the
     * files it offers to the picker here.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    /**
     * Set by open and replaced on every reopen, so close only ever sees the last screen opened.
     */
    private ActivityController<EvaluationActivity> controller;
    private EvaluationActivity activity;

    @Before
    public void setUp() {
        TestApp.loginAs("xk10001");
        PickedMedia.register();
        // Every media source reports 3000 ms. The audio checks depend on this: after 1000 ms the
        // clock reads "00:01", and a drag to 0.8 of the bar lands near 2400 ms, which is past the
        // 2000 ms asserted.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(3000, 0));
        // Registers block counts for the download directory so that free-space checks against it
        // see room.
        ShadowStatFs.registerStats(new File(FilePath.DOWNLOAD_FILE_DIR), 100_000, 100_000, 100_000);
        // Granted on the application before any activity exists, so the permission checks for the
        // gallery, the file picker and the recorder pass.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO);
    }

    @After
    public void close() {
        // Tests that reopen the screen have already destroyed the earlier controllers; this guard
        // keeps the last one from being destroyed twice.
        if (!activity.isDestroyed()) {
            controller.pause().stop().destroy(); // its pages leave the event bus
        }
    }

    @Test
    public void answersChoicesAndWrittenQuestionsAndSeesTheMarks() {
        // Course g102 is opened with service id "-1", the course the last-question test treats as
        // having no correction service.
        open("g102", "-1", "ch201");
        assertEquals("1/4", text(R.id.tv_serial_number));
        View first = page();
        // Row 0 is option A; the assertions below show that B is the right answer.
        row(R.id.recyclerView, 0).performClick(); // A: a wrong answer
        click(R.id.btn_submit);
        assertEquals("提交成功", toast());
        // After the submit the pager has moved on, so both colours are read from the saved first
        // page: the chosen wrong option turns option_error and the right one option_right.
        assertEquals(color(R.color.option_error), option(first, 0).getCurrentTextColor());
        assertEquals(color(R.color.option_right), option(first, 1).getCurrentTextColor());
        assertEquals("正确答案: B", text(first, R.id.tv_answer));
        assertEquals("前两个数相加得到后一个数。", text(first, R.id.tv_answer_analysis));

        // a written answer
        assertEquals("2/4", text(R.id.tv_serial_number));
        // Captured before submitting, because text(id) reads whichever page is current and would
        // already see question 3.
        View written = page();
        ((EditText) on(R.id.edt_answer)).setText("后一个数比前一个数多2。");
        click(R.id.btn_next_submit);
        assertEquals("后一个数比前一个数多2。", text(written, R.id.tv_my_answer_content));
        assertEquals("3/4", text(R.id.tv_serial_number));
        // Destroyed before open replaces the controller field, so only one evaluation screen is
        // alive at a time.
        controller.pause().stop().destroy();

        // picture options, two of them right
        open("g101", "s102", "ch102");
        assertEquals("1/6", text(R.id.tv_serial_number));
        View pictures = page();
        // Tapping rows 0 and 2 selects A and C together, matching the two right answers asserted
        // below.
        row(R.id.recyclerView, 0).performClick();
        row(R.id.recyclerView, 2).performClick();
        click(R.id.btn_submit);
        assertEquals(color(R.color.option_right), option(pictures, 2).getCurrentTextColor());
        assertEquals("正确答案: A、C", text(pictures, R.id.tv_answer));

        // voice options: a clip plays, then the answer is picked
        assertEquals("2/6", text(R.id.tv_serial_number));
        // A tap on the voice area inside the row plays that option's clip; the tap on the row
        // itself, further down, picks the option.
        row(R.id.recyclerView, 0).findViewById(R.id.liner_vioce).performClick();
        // Lets the posted playback work run before the player is queried.
        idle();
        assertTrue(AudioPlayer.getInstance().isPlaying());
        assertTrue(AudioPlayer.getInstance().getCurrentUrl().endsWith("media/h5-a.wav"));
        row(R.id.recyclerView, 0).performClick();
        click(R.id.btn_next_submit);

        // fill in the blank
        assertEquals("3/6", text(R.id.tv_serial_number));
        View blank = page();
        ((EditText) on(R.id.edt_answer)).setText("关键");
        click(R.id.btn_next_submit);
        assertEquals("关键", text(blank, R.id.tv_my_answer_content));
        assertEquals("正确答案: 关键", text(blank, R.id.tv_answer));
        assertEquals("4/6", text(R.id.tv_serial_number));
    }

    @Test
    public void uploadsPictureVideoVoiceAndFileAnswersAndOpensTheFileLater() throws Exception {
        // Stores question ch201-h13 under the key "homework_g102ch201", so the screen opens at 3/4
        // instead of 1/4.
        resumeAt("g102ch201", "ch201-h13"); // the picture question, as left last time
        open("g102", "-1", "ch201");
        assertEquals("3/4", text(R.id.tv_serial_number));
        Picked.png("drawing.png", 64, 48);
        click(R.id.liner_img_up);
        Picked.inGallery();
        // The picked picture shows in my_answer_img only after the gallery pick has finished.
        assertEquals(View.VISIBLE, on(R.id.my_answer_img).getVisibility());
        click(R.id.btn_next_submit);
        assertEquals("4/4", text(R.id.tv_serial_number));
        controller.pause().stop().destroy();

        // a video: uploaded, transcoded, then submitted
        resumeAt("g101ch102", "ch102-h7");
        open("g101", "s102", "ch102");
        assertEquals("4/6", text(R.id.tv_serial_number));
        // Kept so that, after the pager moves on, the retry link can still be checked on this
        // video page.
        View video = page();
        Picked.mp4("retell.mp4", 8);
        click(R.id.liner_video_up);
        Picked.inGallery();
        assertEquals(View.VISIBLE, on(R.id.video_cardView).getVisibility());
        assertEquals("上传成功", toast());
        click(R.id.btn_next_submit);
        // tv_retry_up stays gone on the submitted page, so the upload counted as successful.
        assertEquals(View.GONE, video.findViewById(R.id.tv_retry_up).getVisibility());

        // a voice answer: recorded for 3 s, played back, uploaded
        assertEquals("5/6", text(R.id.tv_serial_number));
        click(R.id.ic_voice_record);
        Screens.until(() -> !text(R.id.tv_recording_time).equals("00:00")); // the recorder runs on its own thread
        // Advances the main looper by 3 s, so the recording lasts 3 s of looper time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        click(R.id.waveLineView);
        click(R.id.iv_progress_stop);
        // After the waveform and stop taps, the recorded answer, an .mp3, is what the shared
        // AudioPlayer plays.
        assertTrue(AudioPlayer.getInstance().isPlaying());
        assertTrue(AudioPlayer.getInstance().getCurrentUrl().endsWith(".mp3"));
        click(R.id.btn_next_submit);

        // a file from the system picker, uploaded to OSS
        assertEquals("6/6", text(R.id.tv_serial_number));
        assertEquals(View.VISIBLE, on(R.id.annex_video_cardView).getVisibility()); // the question's video
        File notes = handInNotes();
        // Once a file is handed in, the upload entry liner_up is hidden.
        assertEquals(View.GONE, on(R.id.liner_up).getVisibility());

        // later: the file answer is downloaded and opened
        controller.pause().stop().destroy();
        // Reopening goes back to the file question, through the record kept on pause, and now
        // shows the handed-in file's name.
        open("g101", "s102", "ch102");
        assertEquals("notes.pdf", text(R.id.tv_up_title));
        click(R.id.iv_upload);
        File local = new File(FilePath.DOWNLOAD_FILE_DIR + "notes.pdf");
        // The download finishes off the main thread. The loop advances looper time in 100 ms steps
        // and sleeps 20 ms of real time until the file has bytes or 20 s of real time have passed;
        // on a timeout the length check below fails.
        for (long end = System.currentTimeMillis() + 20_000; local.length() == 0 && System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
        // The downloaded copy has exactly as many bytes as the file that was uploaded.
        assertEquals(notes.length(), local.length());
        click(R.id.liner_up_data);
        Intent view = started();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertTrue(view.getData().toString().endsWith("notes.pdf"));
    }

    @Test
    public void attachmentsAndTeacherCommentsShowPlayAndDownload() throws Exception {
        // Chapter ch101 has already been reviewed, so its pages show attachments and teacher
        // comments instead of inputs.
        open("g101", "s102", "ch101"); // reviewed homework
        click(R.id.annex_type_img);
        assertEquals("com.previewlibrary.GPreviewActivity", started().getComponent().getClassName());
        // Row 1 of the comment list holds a text comment.
        assertEquals("回答正确", text(row(R.id.recy_comment, 1), R.id.tv_comment_text));

        // audio attachment: plays, the clock follows, a seek moves it
        click(R.id.btn_submit);
        click(R.id.annex_vioce_ivbtn);
        // One second of looper time on the 3000 ms clip puts the clock at "00:01".
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertEquals("00:01", text(R.id.annex_current_time_vioce));
        // 0.8 of a 360-pixel-wide bar is x = 288, about 2400 ms into the 3000 ms clip, so the
        // position check passes even allowing for padding.
        drag(on(R.id.seek_progress_vioce), 0.8f);
        assertTrue(AudioPlayer.getInstance().isPlaying());
        assertTrue(AudioPlayer.getInstance().getCurrentPosition() > 2000);
        // voice comment
        assertEquals("3″", text(row(R.id.recy_comment, 2), R.id.tv_vioce_time));
        row(R.id.recy_comment, 2).findViewById(R.id.liner_vioce).performClick();
        idle();
        assertTrue(AudioPlayer.getInstance().getCurrentUrl().endsWith("media/comment-h2.wav"));

        // video attachment; image, text, video and file comments
        click(R.id.btn_next_submit);
        // The video attachment is checked through the player's data source URL; nothing is played.
        assertTrue(((AGVideo) on(R.id.annex_type_video)).jzDataSource.getCurrentUrl().toString().endsWith("media/h3.mp4"));
        row(R.id.recy_comment, 1).findViewById(R.id.img_comment_picture).performClick();
        assertEquals("com.previewlibrary.GPreviewActivity", started().getComponent().getClassName());
        assertEquals("画线位置准确。", text(row(R.id.recy_comment, 2), R.id.tv_comment_text));
        AGVideo commentVideo = row(R.id.recy_comment, 3).findViewById(R.id.video_view);
        assertTrue(commentVideo.jzDataSource.getCurrentUrl().toString().endsWith("media/comment-h3.mp4"));
        View file = row(R.id.recy_comment, 4);
        assertEquals("review.pdf", text(file, R.id.tv_up_title));
        file.findViewById(R.id.iv_down_icon).performClick();
        File local = new File(FilePath.DOWNLOAD_FILE_DIR + "review.pdf");
        // Waits the same way as the file-answer download: looper steps plus real sleeps, for up to
        // 20 s.
        for (long end = System.currentTimeMillis() + 20_000; local.length() == 0 && System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
        // The served review file is 24 bytes long.
        assertEquals(24, local.length());
        file.findViewById(R.id.rel_file).performClick();
        idle();
        assertEquals(Intent.ACTION_VIEW, started().getAction());
    }

    @Test
    public void reopeningResumesAtTheLastQuestion() {
        open("g101", "s102", "ch102");
        // Answering question 1 moves the counter to 2/6.
        row(R.id.recyclerView, 0).performClick();
        click(R.id.btn_submit);
        assertEquals("2/6", text(R.id.tv_serial_number));
        // Destroying runs pause, which stores the current question as the record that the next
        // open resumes from.
        controller.pause().stop().destroy();

        open("g101", "s102", "ch102");
        assertEquals("2/6", text(R.id.tv_serial_number));
        assertEquals("听录音，哪一段朗读停顿正确？", text(R.id.tv_answer_title));
    }

    @Test
    public void handingInTheLastQuestionOffersATeacherWhereTheHomeworkHasAService() throws Exception {
        // ch102-h9 is the sixth and last question of this homework.
        resumeAt("g101ch102", "ch102-h9");
        open("g101", "s102", "ch102");
        assertEquals("6/6", text(R.id.tv_serial_number));
        handInNotes();
        // Handing in the last question of a course with a service shows a confirm dialog.
        // Confirming it starts ServiceDetailsActivity with the service and syllabus ids the screen
        // was opened with.
        Dialog prompt = ShadowDialog.getLatestDialog();
        assertTrue(prompt.isShowing());
        assertEquals("是否预约老师批改作业？", text(prompt.getWindow().getDecorView(), R.id.tvContent));
        prompt.findViewById(R.id.btnConfirm).performClick();
        Intent details = started();
        assertEquals(ServiceDetailsActivity.class.getName(), details.getComponent().getClassName());
        assertEquals("s102", details.getStringExtra("serviceProductId"));
        assertEquals("ch102", details.getStringExtra("syllabusId"));
        controller.pause().stop().destroy();

        // a course without a correction service: no prompt after its last question
        resumeAt("g102ch201", "ch201-h11");
        open("g102", "-1", "ch201");
        assertEquals("4/4", text(R.id.tv_serial_number));
        ((EditText) on(R.id.edt_answer)).setText("15");
        click(R.id.btn_next_submit);
        assertEquals("提交成功", toast());
        // ShadowDialog still lists the dialogs from the first screen, so the earlier prompt is
        // excluded. No other showing dialog may carry a confirm button.
        for (Dialog shown : ShadowDialog.getShownDialogs()) {
            assertFalse(shown != prompt && shown.isShowing() && shown.findViewById(R.id.btnConfirm) != null);
        }
    }

    @Test
    public void aPictureWhoseUploadFailsIsNotHandedInAsTheOneBefore() throws Exception {
        resumeAt("g102ch201", "ch201-h13");
        open("g102", "-1", "ch201");
        Picked.png("drawing.png", 64, 48);
        click(R.id.liner_img_up);
        Picked.inGallery();
        // An empty file is placed in the picker folder for the retry to pick up.
        Files.write(new File(Picked.dir(), "blank.png").toPath(), new byte[0]); // the backend refuses an empty upload
        // Sleeps on the real clock rather than the looper, because the gallery measures its 800 ms
        // on the real clock.
        Thread.sleep(900); // the gallery ignores a tap within 800 ms (on the real clock) of its last one
        click(R.id.tv_retry_up);
        Picked.inGallery();
        click(R.id.btn_next_submit);
        // The first picture uploaded successfully, yet after the failed retry the submit does not
        // advance, so the counter stays at 3/4.
        assertEquals("3/4", text(R.id.tv_serial_number));
    }

    @Test
    public void aFileAnswerNamedWithAnAmpersandShowsItsWholeNameLater() throws Exception {
        resumeAt("g101ch102", "ch102-h9");
        open("g101", "s102", "ch102");
        // Handing in a file whose name contains "&" must keep the whole name, so the reopened
        // screen shows "notes & plan.pdf".
        handIn("notes & plan.pdf");
        controller.pause().stop().destroy();
        open("g101", "s102", "ch102");
        assertEquals("notes & plan.pdf", text(R.id.tv_up_title));
    }

    // ---- the screen ----

    private void open(String goodsId, String serviceProductId, String syllabusId) {
        // A bare activity acts as the caller. The router starts from it, and the intent it started
        // is used to build the screen exactly as the homework list routes it.
        Activity list = Robolectric.buildActivity(Activity.class).setup().get(); // the homework list
        // The course id comes from the goods id: "g101" becomes "c101".
        IntentRouter.openEvaluation(list, goodsId, "c" + goodsId.substring(1), serviceProductId, syllabusId);
        controller = Robolectric.buildActivity(EvaluationActivity.class, started()).setup();
        activity = controller.get();
        // The page fragments must exist before page() indexes them.
        Screens.until(() -> !activity.fragments.isEmpty());
    }

    /** The question the user was on when the homework was last left (the record the screen keeps on pause). */
    private static void resumeAt(String goodsAndSyllabus, String syllabusWorkId) {
        // The key joins the goods id and syllabus id, as in "homework_g101ch102"; the value is the
        // id of the question to resume at.
        DataBaseApplication.instance.getBrowseRecordDao().insertRecord(new BrowseRecord("homework_" + goodsAndSyllabus, syllabusWorkId));
    }

    private static void layout(Activity screen) {
        View root = screen.getWindow().getDecorView();
        // Measures and lays out the decor view at 360×640. Without this,
        // findViewHolderForAdapterPosition finds no rows and the seek bar has no width to drag
        // across.
        root.measure(View.MeasureSpec.makeMeasureSpec(360, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(640, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 360, 640);
    }

    /** The page the pager shows. */
    private View page() {
        layout(activity);
        // The pager's current index picks the fragment whose root view the helpers search.
        return activity.fragments.get(activity.viewPager.getCurrentItem()).getView();
    }

    private <T extends View> T on(int id) {
        T view = page().findViewById(id);
        // A missing id fails here with a clear assertion instead of a cast or null error later on.
        assertNotNull(view);
        return view;
    }

    private void click(int id) {
        on(id).performClick();
        // Runs the work that the click posted before the next assertion reads the screen.
        idle();
    }

    private String text(int id) {
        return text(page(), id);
    }

    private static String text(View in, int id) {
        return ((TextView) in.findViewById(id)).getText().toString();
    }

    private View row(int listId, int position) {
        RecyclerView list = on(listId);
        // Returns null for a row that has not been laid out; page() lays the screen out first so
        // that visible rows have holders.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static TextView option(View page, int position) {
        RecyclerView list = page.findViewById(R.id.recyclerView);
        // Takes the page as a parameter, so it can read options on a page that is no longer shown.
        return list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.tv_option_content);
    }

    private int color(int id) {
        return activity.getColor(id);
    }

    /** A finger moves the seek bar's thumb to that share of its width and lifts. */
    private void drag(SeekBar bar, float to) {
        // A single gesture: down at the left padding, then a move and an up at that share of the
        // width, at half the height. For example, width 360 and 0.8 give x = 288. The three events
        // are 50 ms apart and share one down time.
        long t = SystemClock.uptimeMillis();
        float y = bar.getHeight() / 2f, from = bar.getPaddingLeft();
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, from, y, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, bar.getWidth() * to, y, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, bar.getWidth() * to, y, 0));
        idle();
    }

    /** The file answer: notes picked in the system's file picker, uploaded to OSS and handed in. */
    private File handInNotes() throws Exception {
        return handIn("notes.pdf");
    }

    private File handIn(String name) throws Exception {
        // The file's text begins with a PDF header; its length is what the download test later
        // compares.
        File notes = tmp.newFile(name);
        Files.write(notes.toPath(), "%PDF-1.4 reading notes".getBytes());
        Picked.put(notes);
        click(R.id.liner_up);
        // Robolectric records the picker the upload tap started for a result. Replaying that
        // intent with Picked.answer delivers the chosen file back to the screen.
        Intent picker = shadowOf(activity).getNextStartedActivityForResult().intent;
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, Picked.answer(picker));
        idle();
        // The title shows the picked name before the answer is submitted.
        assertEquals(name, text(R.id.tv_up_title));
        click(R.id.btn_next_submit);
        assertEquals("提交成功", toast());
        return notes;
    }
}
