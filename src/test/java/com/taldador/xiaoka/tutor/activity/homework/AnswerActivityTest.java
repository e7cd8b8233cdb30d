/*
 * Drives AnswerActivity as the catalog opens it. controller passes a level's question list with
 * goodsId and levelId as intent extras, and each question with a page is a fragment in the
 * activity's pager. Answers go to the BackendServer, and stored() refetches the level to check
 * what was saved rather than trusting the screen. setUp logs in the seeded account before each
 * test, registers picked media and gives every played file a length of 3000 ms.
 */
package com.taldador.xiaoka.tutor.activity.homework;

import static com.taldador.xiaoka.tutor.Screens.find;
import static com.taldador.xiaoka.tutor.Screens.row;
import static com.taldador.xiaoka.tutor.Screens.started;
import static com.taldador.xiaoka.tutor.Screens.tap;
import static com.taldador.xiaoka.tutor.Screens.texts;
import static com.taldador.xiaoka.tutor.Screens.toast;
import static com.taldador.xiaoka.tutor.Screens.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import com.previewlibrary.GPreviewActivity;
import com.taldador.xiaoka.tutor.Picked;
import com.taldador.xiaoka.tutor.PickedMedia;
import com.taldador.xiaoka.tutor.Screens;
import com.taldador.xiaoka.tutor.TestApp;
import com.taldador.xiaoka.tutor.customview.video.AGVideo;
import com.taldador.xiaoka.tutor.entity.homework.anwser.CourseQuestionListBean;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import g.app.config.net.DefaultRetrofitClient;
import lib.media.audio.core.AudioPlayer;
import network.api.HomeWorkApi;
import network.api.StudyApi;

/** A level's practice (练习 under the video), opened from the catalog with the level's questions. */
@RunWith(RobolectricTestRunner.class)
public class AnswerActivityTest {

    @Before
    public void setUp() {
        TestApp.loginAs("xk10001");
        PickedMedia.register();
        // MediaInfo(3000, 0) makes every source 3000 ms long with no preparation delay, which
        // attachment clocks show as 00:03 in total.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(3000, 0));
        // Granted up front for the recording and file-picking steps below.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    @Test
    public void choicesAndWrittenAnswersAreMarkedWithTheRightAnswer() {
        AnswerActivity level = practice("g101", "l101");
        // The first question of l101 already shows its answer and result before any tap. Submit on
        // that page only moves the pager to the next page.
        View done = page(level, 0);
        assertEquals("正确答案: B", text(done, "tv_answer"));
        assertTrue(texts(done).contains("回答正确"));
        tap(find(done, "btn_submit"));
        assertEquals(1, level.viewPager.getCurrentItem());
        View multiple = page(level, 1);
        tap(Screens.text(multiple, "A.段首"));
        tap(Screens.text(multiple, "C.段尾"));
        // Both A and C are ticked before submitting; the stored question then reads complete as 1.
        tap(find(multiple, "btn_submit"));
        assertEquals("提交成功", toast());
        assertEquals("正确答案: A、C", text(multiple, "tv_answer"));
        assertEquals("中心句多在段首或段尾。", text(multiple, "tv_answer_analysis"));
        assertEquals(1, stored("g101", "l101", 1).getComplete());

        // Each practice() call builds a new activity for its level, so the fill, picture, writing
        // and voice pages are each the first page of their own level.
        View fill = page(practice("g101", "l102"), 0);
        ((TextView) find(fill, "edt_answer")).setText("中心");
        tap(find(fill, "btn_submit"));
        assertEquals("中心", text(fill, "tv_my_answer_content"));
        assertEquals("正确答案: 中心", text(fill, "tv_answer"));

        View pictures = page(practice("g101", "l103"), 0);
        tap(Screens.text(pictures, "A.图一"));
        tap(find(pictures, "btn_submit"));
        assertEquals("正确答案: A", text(pictures, "tv_answer"));

        View write = page(practice("g101", "l104"), 0);
        ((TextView) find(write, "edt_answer")).setText("小明帮助了迷路的小朋友。");
        tap(find(write, "btn_submit"));
        assertEquals("小明帮助了迷路的小朋友。", stored("g101", "l104", 0).getUserAnswer());

        TestApp.watch("l104");
        View voices = page(practice("g101", "l105"), 0);
        tap(Screens.text(voices, "B.读音二"));
        tap(find(voices, "btn_submit"));
        assertEquals("正确答案: B", text(voices, "tv_answer"));
        assertEquals(1, stored("g101", "l105", 0).getComplete());
    }

    @Test
    public void pictureVideoAndVoiceAnswersAreUploadedAndSubmitted() throws Exception {
        // The picture page gets a 64 by 48 PNG made by Picked. After the pick, the answer image
        // becomes visible, and the stored answer carries a ?name= query.
        AnswerActivity drawing = practice("g102", "l202");
        View picture = page(drawing, 0);
        File picked = Picked.png("drawing.png", 64, 48);
        tap(find(picture, "liner_img_up"));
        Picked.inGallery();
        assertEquals(View.VISIBLE, find(picture, "my_answer_img").getVisibility());
        tap(find(picture, "btn_submit"));
        assertEquals("提交成功", toast());
        assertTrue(stored("g102", "l202", 0).getUserAnswer().contains("?name="));

        // As on l101, submit on an answered page moves the pager on to the video question.
        tap(find(picture, "btn_submit"));
        View video = page(drawing, 1);
        picked.delete();
        Picked.mp4("answer.mp4", 5);
        tap(find(video, "liner_video_up"));
        Picked.inGallery();
        assertEquals(View.VISIBLE, find(video, "video_cardView").getVisibility());
        tap(find(video, "btn_submit"));
        assertEquals("提交成功", toast());
        // The stored video answer is an .mp4 URL with name and duration in its query.
        assertTrue(stored("g102", "l202", 1).getUserAnswer().matches(".*\\.mp4\\?name=.*&duration=.*"));

        AnswerActivity speak = practice("g102", "l201");
        speak.viewPager.setCurrentItem(1);
        View voice = page(speak, 1);
        // While recording, the pager can't be swiped; the wave view tap ends the recording and
        // swiping comes back.
        tap(find(voice, "ic_voice_record"));
        assertFalse(speak.viewPager.canSwipe);
        // A timer thread drives the clock, so the test polls until it leaves 00:00 and then
        // advances the main looper by two seconds.
        until(() -> !text(voice, "tv_recording_time").equals("00:00")); // the recording clock's first second (a timer thread)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        tap(find(voice, "waveLineView"));
        assertTrue(speak.viewPager.canSwipe);
        tap(find(voice, "iv_progress_stop"));
        assertTrue(AudioPlayer.getInstance().isPlaying());
        tap(find(voice, "btn_submit"));
        assertEquals("提交成功", toast());
        assertEquals(View.VISIBLE, find(voice, "liner_my_answer").getVisibility());
        // The recorded voice is uploaded as an .mp3 whose name starts with voice_q8_.
        assertTrue(stored("g102", "l201", 1).getUserAnswer().contains(".mp3?name=voice_q8_"));
    }

    @Test
    public void attachmentsPreviewPlayWithSeekAndShowTheVideo() {
        View listen = page(practice("g102", "l201"), 0);
        assertEquals("00:03", text(listen, "annex_total_time_vioce"));
        tap(find(listen, "annex_vioce_ivbtn"));
        // After 1200 ms of playback on the 3000 ms clip, the clock reads 00:01. After seeking to
        // 2000 ms and 600 ms more, it reads 00:02.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1200));
        assertEquals("00:01", text(listen, "annex_current_time_vioce"));
        SeekBar seek = (SeekBar) find(listen, "seek_progress_vioce");
        seek.setProgress(2000);
        // The page's fragment is the SeekBar's listener. onStopTrackingTouch is called directly,
        // because setProgress from code reports no touch to the listener.
        seekListener(listen).onStopTrackingTouch(seek);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        assertEquals("00:02", text(listen, "annex_current_time_vioce"));

        tap(find(page(practice("g101", "l101"), 0), "annex_type_img"));
        assertEquals(GPreviewActivity.class.getName(), started().getComponent().getClassName());
        AnswerActivity shapes = practice("g102", "l202");
        tap(find(page(shapes, 0), "annex_type_img"));
        assertEquals(GPreviewActivity.class.getName(), started().getComponent().getClassName());
        shapes.viewPager.setCurrentItem(1);
        // The video attachment's source URL ends in /media/q10.mp4. Tapping start shows a dialog,
        // and its positive button moves the player to preparing.
        AGVideo clip = (AGVideo) find(page(shapes, 1), "annex_type_video");
        assertTrue(clip.jzDataSource.getCurrentUrl().toString().endsWith("/media/q10.mp4"));
        tap(find(clip, "start"));
        tap(ShadowDialog.getLatestDialog().findViewById(android.R.id.button1));
        assertEquals(AGVideo.STATE_PREPARING, clip.state);
    }

    /**
     * The answer card lists each question and whether it is done, and picking row 1 jumps the
     * pager there and closes the card. A second activity for the same level, built after the first
     * is destroyed, opens on page 1, so the position outlives the activity.
     */
    @Test
    public void theAnswerCardJumpsAndReopeningResumesThere() {
        ActivityController<AnswerActivity> first = controller("g102", "l202", list("g102", "l202"));
        tap(first.get().ivRight);
        View card = first.get().answerCardDialog.getWindow().getDecorView();
        assertTrue(texts(card).containsAll(List.of("第1题", "第2题", "未完成")));
        tap(row(find(card, "recyclerView"), 1));
        assertEquals(1, first.get().viewPager.getCurrentItem());
        assertFalse(first.get().answerCardDialog.isShowing());
        first.pause().stop().destroy();

        assertEquals(1, controller("g102", "l202", list("g102", "l202")).get().viewPager.getCurrentItem());
    }

    /**
     * The question at index 5 of ch102's homework is put first and gets no page. Three questions
     * therefore give two fragments, and card row 2 maps to page 1. Reopening resumes on page 1,
     * and the card shows row 2's iv_index view.
     */
    @Test
    public void aQuestionWithoutAPageKeepsCardAndResumeOnTheirQuestions() {
        // a file answer (17) has no page here: the second card row is the first page
        List<CourseQuestionListBean> mixed = DefaultRetrofitClient.getInstance().createService(HomeWorkApi.class)
                .getHomeWorkDetail("ch102").blockingFirst().getData().subList(5, 6);
        mixed = new ArrayList<>(mixed);
        mixed.addAll(list("g102", "l202"));
        ActivityController<AnswerActivity> first = controller("g102", "l202", mixed);
        assertEquals(2, first.get().fragments.size());
        tap(first.get().ivRight);
        tap(row(find(first.get().answerCardDialog.getWindow().getDecorView(), "recyclerView"), 2));
        assertEquals(1, first.get().viewPager.getCurrentItem());
        first.pause().stop().destroy();

        AnswerActivity again = controller("g102", "l202", mixed).get();
        assertEquals(1, again.viewPager.getCurrentItem());
        tap(again.ivRight);
        assertEquals(View.VISIBLE, row(find(again.answerCardDialog.getWindow().getDecorView(), "recyclerView"), 2)
                .findViewById(com.taldador.xiaoka.tutor.R.id.iv_index).getVisibility());
    }

    // ---- the practice as the catalog opens it ----

    /** The level's questions as the catalog loads them (level detail). */
    private static List<CourseQuestionListBean> list(String goodsId, String levelId) {
        // Fetched fresh on every call, so stored() reads what the backend holds after a submit.
        return DefaultRetrofitClient.getInstance().createService(StudyApi.class).getLevelDetail(goodsId, levelId).blockingFirst().getData().getList();
    }

    private static CourseQuestionListBean stored(String goodsId, String levelId, int index) {
        return list(goodsId, levelId).get(index);
    }

    private static ActivityController<AnswerActivity> controller(String goodsId, String levelId, List<CourseQuestionListBean> questions) {
        // The list is copied into an ArrayList so the extra goes in through the Serializable
        // overload.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AnswerActivity.class).putExtra("list", new ArrayList<>(questions))
                .putExtra("goodsId", goodsId).putExtra("levelId", levelId);
        ActivityController<AnswerActivity> controller = Robolectric.buildActivity(AnswerActivity.class, intent).setup();
        // Idling after setup lets any requests started while opening finish before the test looks
        // at the pages.
        TestApp.idle();
        return controller;
    }

    private static AnswerActivity practice(String goodsId, String levelId) {
        return controller(goodsId, levelId, list(goodsId, levelId)).get();
    }

    /**
     * Indexes pages, not questions: when a question in the list has no page, the two differ.
     */
    private static View page(AnswerActivity activity, int n) {
        return activity.fragments.get(n).getView();
    }

    private static SeekBar.OnSeekBarChangeListener seekListener(View page) {
        // FragmentManager.findFragment returns the fragment whose view holds this page, and that
        // fragment is cast to the listener.
        return (SeekBar.OnSeekBarChangeListener) androidx.fragment.app.FragmentManager.findFragment(page);
    }

    private static String text(View page, String idName) {
        return ((TextView) find(page, idName)).getText().toString();
    }
}
