/*
 * Opens ChatRoomActivity with the extras the router passes. NimPeer plays the teacher's side
 * (texts, images, files, audio, custom messages and revokes), and the tests check what the room
 * shows and sends. Each test logs in over IM in login, opens the room with open and runs queued
 * main-looper work with idle. It reads the list through rows, which lays the list out so its rows
 * exist as children and gathers their visible, non-empty texts. file writes the content that
 * image, file and audio messages carry. NimPeer.messages gives what was sent to the teacher, so
 * the sending tests read its last entry.
 */
package com.tz.imkit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static com.taldador.xiaoka.tutor.Screens.TEACHER;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.NimPeer;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.attachment.FileAttachment;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.selmetia.imlib.ProcessStart;
import com.selmetia.imlib.api.TzIMApi;
import com.taldador.xiaoka.tutor.Screens;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowPackageManager;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** The chat room with teacher tea30001, opened as the router opens it. */
@RunWith(RobolectricTestRunner.class)
public class ChatRoomActivityTest {

    @Before
    public void login() throws Exception {
        ProcessStart.providers();
        // Runs before each test, so every room opens with a logged-in IM user.
        new TzIMApi() {
        }.imLogin("stu10001", "im-token-10001", "local-im-appkey");
    }

    /**
     * Builds the intent with the teacher's session id, session type 0, the given service status, a
     * display name and an empty avatar. setup takes the activity through create, start and resume,
     * and idle then lets the initial history load finish.
     */
    static ChatRoomActivity open(int serviceStatus) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChatRoomActivity.class)
                .putExtra("sessionId", TEACHER).putExtra("sessionType", 0)
                .putExtra("serviceStatus", serviceStatus).putExtra("name", "王老师").putExtra("imgHead", "");
        ChatRoomActivity activity = Robolectric.buildActivity(ChatRoomActivity.class, intent).setup().get();
        idle();
        return activity;
    }

    /**
     * Ten 100 ms steps advance the main looper by one second in total, running every task posted
     * with a delay of up to that.
     */
    static void idle() {
        for (int i = 0; i < 10; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    /** The texts the list shows, newest row first. */
    static List<String> rows(ChatRoomActivity activity) {
        RecyclerView list = activity.findViewById(R.id.chat_room_rcy);
        // Measured and laid out by hand at 1080 by 20000 pixels so the list has child views to
        // walk. Only rows that fit in that height are read.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 20000);
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            collect(list.getChildAt(i), texts);
        }
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        // Walks the views depth-first, parent before children. Visibility is tested on each
        // TextView alone, so a visible TextView inside a hidden parent is still collected.
        if (view instanceof TextView && view.getVisibility() == View.VISIBLE && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    @Test
    public void sendsTextAndShowsIt() {
        ChatRoomActivity chat = open(3);
        assertEquals("王老师", ((TextView) chat.findViewById(R.id.chat_room_app_bar_nick)).getText().toString());

        EditText input = chat.findViewById(R.id.chat_room_input_et);
        input.setText("老师好");
        // Sending is triggered by the keyboard's send action rather than a button; idle lets the
        // send and the list update run.
        input.onEditorAction(EditorInfo.IME_ACTION_SEND);
        idle();

        List<IMMessage> sent = NimPeer.messages(TEACHER);
        assertEquals("老师好", sent.get(sent.size() - 1).getContent());
        // The input is expected to be cleared after a successful send.
        assertEquals("", input.getText().toString());
        assertTrue(rows(chat).toString(), rows(chat).contains("老师好"));

        // a long press on the sent text offers 复制 at once
        chat.findViewById(R.id.chat_room_rcy).findViewById(R.id.item_chat_room_tv).performLongClick();
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(menu != null && menu.isShowing());
        ((ViewGroup) menu.getContentView()).getChildAt(0).performClick();
        ClipboardManager clipboard = (ClipboardManager) chat.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("老师好", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    /**
     * Writes into the cache directory, overwriting any earlier file of the same name. A .png name
     * gets a 300 by 150 ARGB_8888 bitmap encoded as PNG, and any other name gets 1536 zero bytes.
     * At 1024 bytes per KB, that is the "1.5KB" the file row is expected to show.
     */
    static File file(String name) throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            if (name.endsWith(".png")) {
                Bitmap.createBitmap(300, 150, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
            } else {
                out.write(new byte[1536]);
            }
        }
        return file;
    }

    @Test
    public void peerMessagesArriveAsTheirRows() throws Exception {
        ChatRoomActivity chat = open(3);
        NimPeer.text(TEACHER, "请看作业");
        NimPeer.image(TEACHER, file("page.png"));
        NimPeer.file(TEACHER, file("讲义.pdf"));
        // One idle after all three messages, so they arrive together.
        idle();

        List<String> rows = rows(chat);
        assertTrue(rows.toString(), rows.contains("请看作业"));
        assertTrue(rows.toString(), rows.contains("讲义.pdf"));
        assertTrue(rows.toString(), rows.contains("1.5KB"));
        // The image row is recognised by its image view, since it contributes no text to rows.
        assertNotNull(chat.findViewById(R.id.chat_room_rcy).findViewById(R.id.item_chat_room_image_msg_iv));
    }

    @Test
    public void newMessagesLeaveAReaderOfOlderOnesWhereHeIs() throws Exception {
        ChatRoomActivity chat = open(3);
        // i % 4 == 0 picks 0, 4, …, 28, so the history holds 8 images and 22 texts, enough to be
        // taller than the screen.
        for (int i = 0; i < 30; i++) {
            if (i % 4 == 0) NimPeer.image(TEACHER, file("page.png")); else NimPeer.text(TEACHER, "第" + i + "条");
        }
        idle();
        RecyclerView list = chat.findViewById(R.id.chat_room_rcy);
        // Unable to scroll further down means the list sits at its newest row.
        assertFalse(list.canScrollVertically(1)); // the newest message at the bottom
        list.scrollBy(0, -300); // up to older messages
        for (int i = 0; i < 8; i++) {
            NimPeer.text(TEACHER, "新消息" + i);
            idle();
            // After each new message the list can still scroll down, so it has not jumped to the
            // bottom under the reader.
            assertTrue(list.canScrollVertically(1));
        }
        // back at the bottom, the next message is shown there
        list.scrollBy(0, 5000);
        NimPeer.text(TEACHER, "最新");
        idle();
        // At the bottom, a new message keeps the list at the bottom.
        assertFalse(list.canScrollVertically(1));
    }

    @Test
    public void pickedFileIsSentFromACopyInThePickedFolder() throws Exception {
        ChatRoomActivity chat = open(3);
        // a provider whose file name carries a folder part
        Uri picked = Uri.parse("content://com.example.files/..%2Fnotes.txt");
        // The resolver returns these bytes for the picked URI, so the copy has content to read.
        shadowOf(chat.getContentResolver()).registerInputStream(picked, new ByteArrayInputStream("笔记".getBytes()));
        chat.findViewById(R.id.chat_room_more_file).performClick();
        Intent picker = shadowOf(chat).getNextStartedActivityForResult().intent;
        // Delivers the picker's result as if the user had chosen the URI.
        shadowOf(chat).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(picked));
        idle();
        List<IMMessage> sent = NimPeer.messages(TEACHER);
        FileAttachment file = (FileAttachment) sent.get(sent.size() - 1).getAttachment();
        assertEquals("notes.txt", file.getDisplayName());
        // The copy sits in the picked folder under the name's last part only.
        assertEquals(new File(chat.getCacheDir(), "picked/notes.txt").getPath(), file.getPath());
        // Resolving the raw name "../notes.txt" inside the picked folder would land here; no file
        // at this spot shows the folder part was dropped.
        assertFalse(new File(chat.getCacheDir(), "notes.txt").exists());
    }

    @Test
    public void receivedFileIsDownloadedAndOpens() throws Exception {
        ChatRoomActivity chat = open(3);
        NimPeer.file(TEACHER, file("讲义.pdf"));
        idle();
        rows(chat);
        View row = chat.findViewById(R.id.chat_room_rcy).findViewById(R.id.item_chat_room_file_msg);
        row.performClick();
        idle();
        // With no app registered for PDF, the tap ends in a toast instead of an intent.
        assertEquals("没有找到可以打开文件的应用", Screens.toast());

        // a PDF viewer on the device
        ComponentName viewer = new ComponentName("com.example.pdf", "com.example.pdf.ViewActivity");
        ShadowPackageManager packages = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        packages.addActivityIfNotPresent(viewer);
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW, "application/pdf");
        // Implicit intents passed to startActivity only match activities whose filter includes
        // CATEGORY_DEFAULT, so the viewer's filter needs it.
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        packages.addIntentFilterForActivity(viewer, filter);
        row.performClick();
        idle();
        // The same row is tapped again, and now a view intent for the PDF type is started.
        Intent view = Screens.started();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("application/pdf", view.getType());
    }

    @Test
    public void receivedImageOffersSaveOnTheFirstLongPress() throws Exception {
        ChatRoomActivity chat = open(3);
        NimPeer.image(TEACHER, file("page.png"));
        idle();
        chat.findViewById(R.id.chat_room_rcy).findViewById(R.id.item_chat_room_image_msg_iv).performLongClick();
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(menu != null && menu.isShowing());
        // On an image, the first menu entry is save.
        assertEquals("保存", ((TextView) ((ViewGroup) menu.getContentView()).getChildAt(0)).getText().toString());
    }

    @Test
    public void imagePreviewClosesWhenTheImageIsRevoked() throws Exception {
        ChatRoomActivity chat = open(3);
        // The returned message is kept so its uuid can be revoked later.
        IMMessage picture = NimPeer.image(TEACHER, file("page.png"));
        idle();
        chat.findViewById(R.id.chat_room_rcy).findViewById(R.id.item_chat_room_image_msg_iv).performClick();
        Intent opened = shadowOf(chat).getNextStartedActivity();
        assertEquals(ImagePreviewActivity.class.getName(), opened.getComponent().getClassName());
        // Robolectric does not start activities itself, so the preview is built from the intent
        // the room started.
        ImagePreviewActivity preview = Robolectric.buildActivity(ImagePreviewActivity.class, opened).setup().get();
        idle();
        ViewPager pager = preview.findViewById(R.id.viewPager);
        assertEquals(1, pager.getAdapter().getCount());
        assertFalse(preview.isFinishing());

        NimPeer.revoke(picture.getUuid());
        idle();
        // Revoking the shown image makes the open preview finish.
        assertTrue(preview.isFinishing());
    }

    @Test
    public void revokedMessageIsReplacedByTheNotice() {
        ChatRoomActivity chat = open(3);
        IMMessage message = NimPeer.text(TEACHER, "发错了");
        idle();
        assertTrue(rows(chat).contains("发错了"));

        NimPeer.revoke(message.getUuid());
        idle();
        List<String> rows = rows(chat);
        assertFalse(rows.toString(), rows.contains("发错了"));
        // The message's row is replaced by the notice, not removed.
        assertTrue(rows.toString(), rows.contains("对方撤回了一条消息"));
    }

    @Test
    public void serviceStatusCardLocksTheInput() {
        ChatRoomActivity chat = open(3);
        assertEquals(View.VISIBLE, chat.findViewById(R.id.chat_input).getVisibility());

        // A custom message of type 710 whose JSON carries serviceStatus 4 and a service name.
        NimPeer.custom(TEACHER, 710, "{\"serviceName\":\"1对1辅导\",\"studentMsg\":\"本次服务已完成\",\"serviceStatus\":4}");
        idle();
        assertEquals(View.GONE, chat.findViewById(R.id.chat_input).getVisibility());
        assertEquals(View.VISIBLE, chat.findViewById(R.id.rel_ask).getVisibility());
        // The input bar gives way to the ask bar, whose button shows the finished state, and the
        // card itself shows the service name as a row.
        assertEquals("服务已完成", ((TextView) chat.findViewById(R.id.btn_ask)).getText().toString());
        assertTrue(rows(chat).contains("1对1辅导"));
    }

    @Test
    public void callRecordShowsItsOutcomeAndLength() {
        ChatRoomActivity chat = open(3);
        // A callTime of 3725 is 1 hour, 2 minutes and 5 seconds, which the row shows as 01:02:05.
        NimPeer.custom(TEACHER, 706, "{\"action\":6,\"callTime\":3725,\"callType\":2}");
        NimPeer.custom(TEACHER, 706, "{\"action\":4,\"callType\":1}");
        idle();
        List<String> rows = rows(chat);
        assertTrue(rows.toString(), rows.contains("通话时长 01:02:05"));
        // The expected text ends with a space, so the match must be exact.
        assertTrue(rows.toString(), rows.contains("已拒绝 "));
    }

    @Test
    public void timeShowsOnlyAfterMoreThanFiveMinutes() {
        ChatRoomActivity chat = open(3);
        // Starting an hour back keeps all four timestamps in the past.
        long start = System.currentTimeMillis() - 3600_000L;
        long[] times = {start, start + 300_001L, start + 600_002L, start + 900_002L};
        for (int i = 0; i < times.length; i++) {
            IMMessage message = MessageBuilder.createTextMessage(TEACHER, SessionTypeEnum.P2P, "第" + i + "条");
            // Stored into local history with the given times instead of being sent, so the
            // timestamps are exactly these.
            NIMClient.getService(MsgService.class).saveMessageToLocalEx(message, true, times[i]);
        }
        idle();
        rows(chat);
        RecyclerView list = chat.findViewById(R.id.chat_room_rcy);
        int tints = 0;
        // Counts the child rows that contain a time view; each one counts once.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (list.getChildAt(i).findViewById(R.id.message_item_time) != null) tints++;
        }
        // gaps 300001, 300001 and 300000 ms: the newest message always has its time, a gap of exactly five minutes none
        assertEquals(3, tints);
    }

    @Test
    public void voiceShowsPlayingOnlyWhileItPlays() throws Exception {
        // Every source reports a length of 60000 ms with no preparation delay, so playback cannot
        // end on its own during the test.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60_000, 0));
        ChatRoomActivity chat = open(3);
        NimPeer.audio(TEACHER, file("voice.aac"), 3000);
        idle();
        rows(chat);
        View voice = chat.findViewById(R.id.chat_room_rcy).findViewById(R.id.chat_room_audio_iv);
        voice.performClick();
        // The selected state marks the voice row as playing.
        assertTrue(voice.isSelected());

        // the chat is opened again, which stops the voice: a tap plays it again
        ChatRoomActivity again = open(3);
        rows(again);
        voice = again.findViewById(R.id.chat_room_rcy).findViewById(R.id.chat_room_audio_iv);
        // The voice row in the new room starts unselected.
        assertFalse(voice.isSelected());
        voice.performClick();
        assertTrue(voice.isSelected());
    }
}
