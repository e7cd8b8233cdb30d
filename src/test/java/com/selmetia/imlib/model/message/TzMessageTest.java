/*
 * Tests how TzMessage.from turns IM SDK messages into the chat's model classes. Before each test
 * the providers start and student1 logs in. chat sends to teacher1, while NimPeer adds messages
 * from the other side. The tests cover the send and receive classes for text, custom messages
 * parsed into the requested entity classes, and revoke tips.
 */
package com.selmetia.imlib.model.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.google.gson.Gson;
import com.netease.nimlib.sdk.NimPeer;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.selmetia.imlib.ProcessStart;
import com.selmetia.imlib.api.IMControllerApi;
import com.selmetia.imlib.api.TzIMApi;
import com.tz.imkit.entity.CustomExtendBean;
import com.tz.imkit.entity.coustommsg.BaseIMCustomMsg;
import com.tz.imkit.entity.coustommsg.ImCustomTextInfo;
import com.tz.imkit.entity.coustommsg.VideoCallCustomInInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** The chat's message models as read from the IM SDK's messages. */
@RunWith(RobolectricTestRunner.class)
public class TzMessageTest {
    /**
     * The lambda implements the one method IMControllerApi leaves abstract, the session id, which
     * sendTextMessage and the other send calls use.
     */
    private final IMControllerApi chat = () -> "teacher1";

    @Before
    public void start() throws Exception {
        ProcessStart.providers();
        new TzIMApi() {
        }.imLogin("student1", "token1", "key1");
    }

    /**
     * Converts the newest message of the session; the session must hold at least one message, or
     * get(-1) throws.
     */
    private static ITzMessage last(String sessionId) {
        List<IMMessage> messages = NimPeer.messages(sessionId);
        return TzMessage.from(messages.get(messages.size() - 1));
    }

    @Test
    public void directionAndTypeChooseTheRow() {
        chat.sendTextMessage("老师好");
        // Direction and type together pick the class, so an outgoing text becomes SendTextMessage.
        ITzMessage sent = last("teacher1");
        assertTrue(sent instanceof SendTextMessage);
        assertEquals(MsgDirection.OUT, sent.getDirect());
        assertEquals(MsgType.TEXT, sent.getMsgType());
        assertEquals("teacher1", sent.getSessionId());

        NimPeer.text("teacher1", "你好");
        ITzMessage received = last("teacher1");
        assertTrue(received instanceof ReceiveTextMessage);
        assertEquals(MsgDirection.IN, received.getDirect());
    }

    @Test
    public void customMessagesReadAsTheTypeAsked() {
        String invite = "{\"callType\":2,\"roomNo\":\"room1\",\"liveRoomToken\":\"live1\",\"nickname\":\"王老师\",\"state\":0}";
        // castEntity parses the custom payload into whichever class is asked for: the same message
        // reads as BaseIMCustomMsg for its type and as VideoCallCustomInInfo for its extend
        // string.
        CustomMessage call = (CustomMessage) TzMessage.from(NimPeer.custom("teacher1", 705, invite));
        assertTrue(call instanceof ReceiveCustomMessage);
        assertEquals(705, call.castEntity(BaseIMCustomMsg.class).getMsgType());
        // extend is itself a JSON string, so it needs a second Gson parse.
        CustomExtendBean extend = new Gson().fromJson(call.castEntity(VideoCallCustomInInfo.class).getExtend(), CustomExtendBean.class);
        assertEquals("live1", extend.getLiveRoomToken());
        assertEquals(2, extend.getCallType());

        // The extend value is escaped JSON nested inside the JSON payload.
        chat.sendCoustomMessage("服务状态", "{\"msgType\":710,\"extend\":\"{\\\"serviceStatus\\\":4}\"}");
        CustomMessage card = (CustomMessage) last("teacher1");
        assertTrue(card instanceof SendCustomMessage);
        assertEquals(710, card.castEntity(ImCustomTextInfo.class).getMsgType());

        chat.sendCoustomMessage("坏消息", "not json");
        // A payload that is not JSON makes castEntity return null instead of throwing.
        assertNull(((CustomMessage) last("teacher1")).castEntity(BaseIMCustomMsg.class));
    }

    @Test
    public void revokedMessagesLeaveATipUnderTheirUuid() {
        chat.sendTextMessage("发错了");
        ITzMessage mine = last("teacher1");
        chat.revokeMessage(mine);
        RevokeMessage myTip = (RevokeMessage) last("teacher1");
        // The tip keeps the revoked message's uuid, so a list can swap it in place.
        assertEquals(mine.getUuid(), myTip.getUuid());
        assertEquals(MsgDirection.OUT, myTip.getDirect());
        assertEquals("你撤回了一条消息", myTip.getRevokeHint());

        IMMessage theirs = NimPeer.text("teacher1", "不对");
        NimPeer.revoke(theirs.getUuid());
        RevokeMessage theirTip = (RevokeMessage) last("teacher1");
        assertEquals(theirs.getUuid(), theirTip.getUuid());
        assertEquals(MsgDirection.IN, theirTip.getDirect());
        assertEquals("撤回了一条消息", theirTip.getRevokeHint());
        // Two messages remain, not four: each revoked message is replaced by its tip rather than
        // joined by it.
        assertEquals(2, NimPeer.messages("teacher1").size());
    }
}
