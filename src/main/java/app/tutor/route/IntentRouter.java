/*
 * Static helpers that each build an explicit Intent for one screen, attach arguments as extras
 * under string keys, and start it at once from the given context. No helper keeps state or waits
 * for a result. The receiving activity must read the same keys and types, and several keys differ
 * from the parameter names, so renaming a key here has to be matched there. Only the home and
 * login helpers set FLAG_ACTIVITY_NEW_TASK. The web helpers all target WebActivity and differ in
 * how the url extra is built.
 */
package app.tutor.route;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.taldador.xiaoka.tutor.activity.HomeActivity;
import com.taldador.xiaoka.tutor.activity.WebActivity;
import com.taldador.xiaoka.tutor.activity.homework.AnswerActivity;
import com.taldador.xiaoka.tutor.activity.homework.CourseHomeworkActivity;
import com.taldador.xiaoka.tutor.activity.homework.EvaluationActivity;
import com.taldador.xiaoka.tutor.activity.homework.HomeworkChapterActivity;
import com.taldador.xiaoka.tutor.activity.homework.MyHomeworkActivity;
import com.taldador.xiaoka.tutor.activity.login.AccountLoginActivity;
import com.taldador.xiaoka.tutor.activity.login.BindWxActivity;
import com.taldador.xiaoka.tutor.activity.login.InputCodeActivity;
import com.taldador.xiaoka.tutor.activity.login.InputPhoneActivity;
import com.taldador.xiaoka.tutor.activity.login.LoginActivity;
import com.taldador.xiaoka.tutor.activity.mine.ModifyAvatarActivity;
import com.taldador.xiaoka.tutor.activity.mine.SetNicknameActivity;
import com.taldador.xiaoka.tutor.activity.service.IMChatListActivity;
import com.taldador.xiaoka.tutor.activity.service.ServiceDetailsActivity;
import com.taldador.xiaoka.tutor.activity.service.SubscribeSuccessActivity;
import com.taldador.xiaoka.tutor.activity.service.SubscribeTimeActivity;
import com.taldador.xiaoka.tutor.activity.video.VideoStudyActivity;
import com.taldador.xiaoka.tutor.entity.homework.anwser.CourseQuestionListBean;
import com.taldador.xiaoka.tutor.entity.service.ReserveServiceBean;
import com.tz.imkit.ChatRoomActivity;

import app.common.AppPrefs;
import app.tutor.util.StringUtils;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;

/**
 * Centralized route helpers for launching activities.
 */
public class IntentRouter {

    /**
     * setFlags replaces any existing flags with NEW_TASK, which lets this start from a
     * non-Activity context such as the application context; helpers below that set no flag should
     * be given an Activity context.
     */
    public static void openHome(Context context) {
        Intent intent = new Intent(context, HomeActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * The list travels inside a Bundle as one Serializable extra under "list"; the cast throws
     * ClassCastException unless the List implementation is Serializable, as ArrayList is, while a
     * null list passes the cast.
     */
    public static void openAnswer(Context context, List<CourseQuestionListBean> list, String goodsId, String levelId) {
        Intent intent = new Intent(context, AnswerActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("list", (Serializable) list);
        bundle.putString("goodsId", goodsId);
        bundle.putString("levelId", levelId);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    public static void openBindWx(Context context, int type, String captcha, String phone) {
        Intent intent = new Intent(context, BindWxActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("captcha", captcha);
        intent.putExtra("phone", phone);
        context.startActivity(intent);
    }

    public static void openCourseHomework(Context context, String goodsId, String courseName) {
        Intent intent = new Intent(context, CourseHomeworkActivity.class);
        intent.putExtra("goodsId", goodsId);
        intent.putExtra("courseName", courseName);
        context.startActivity(intent);
    }

    public static void openEvaluation(Context context, String goodsId, String courseId, String serviceProductId, String syllabusId) {
        Intent intent = new Intent(context, EvaluationActivity.class);
        intent.putExtra("goodsId", goodsId);
        intent.putExtra("courseId", courseId);
        intent.putExtra("serviceProductId", serviceProductId);
        intent.putExtra("syllabusId", syllabusId);
        context.startActivity(intent);
    }

    /**
     * Same flag as openHome, plus the tab index under "index" and the scheme string under "data",
     * so the home screen can choose a tab and act on the scheme in one launch.
     */
    public static void openHomeTab(Context context, int index, String scheme) {
        Intent intent = new Intent(context, HomeActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("index", index);
        intent.putExtra("data", scheme);
        context.startActivity(intent);
    }

    /**
     * status is stored under "mode" and selectSerialNo under "enterTag", the same keys
     * openServiceDetails and openSubscribeTime use for their own int arguments.
     */
    public static void openHomeworkChapter(Context context, String courseName, String goodsId, String courseId, String serviceProductId, int status, int selectSerialNo) {
        Intent intent = new Intent(context, HomeworkChapterActivity.class);
        intent.putExtra("courseName", courseName);
        intent.putExtra("goodsId", goodsId);
        intent.putExtra("courseId", courseId);
        intent.putExtra("serviceProductId", serviceProductId);
        intent.putExtra("mode", status);
        intent.putExtra("enterTag", selectSerialNo);
        context.startActivity(intent);
    }

    /**
     * Sends only the session id, session type and service status; openChatRoomWithName adds a
     * display name and avatar.
     */
    public static void openChatRoom(Context context, String sessionId, int sessionType, int serviceStatus) {
        Intent intent = new Intent(context, ChatRoomActivity.class);
        intent.putExtra("sessionId", sessionId);
        intent.putExtra("sessionType", sessionType);
        intent.putExtra("serviceStatus", serviceStatus);
        context.startActivity(intent);
    }

    public static void openChatRoomWithName(Context context, String sessionId, int sessionType, int serviceStatus, String name, String avatar) {
        Intent intent = new Intent(context, ChatRoomActivity.class);
        intent.putExtra("sessionId", sessionId);
        intent.putExtra("sessionType", sessionType);
        intent.putExtra("serviceStatus", serviceStatus);
        intent.putExtra("name", name);
        // The avatar goes under the key "imgHead", not "avatar".
        intent.putExtra("imgHead", avatar);
        context.startActivity(intent);
    }

    public static void openIMChatList(Context context) {
        context.startActivity(new Intent(context, IMChatListActivity.class));
    }

    /**
     * Unlike openInputPhone, the ticket is always put, so hasExtra("ticket") is true in the
     * activity even when the ticket passed here is null.
     */
    public static void openInputCode(Context context, int type, String ticket, String phone, String showPhone) {
        Intent intent = new Intent(context, InputCodeActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("ticket", ticket);
        intent.putExtra("phone", phone);
        intent.putExtra("showPhone", showPhone);
        context.startActivity(intent);
    }

    public static void openInputPhone(Context context, int type, String ticket) {
        Intent intent = new Intent(context, InputPhoneActivity.class);
        intent.putExtra("type", type);
        // The ticket is left out when it is null or empty, so the activity sees no "ticket" extra
        // at all; for example, openInputPhone(ctx, 1, "") adds only "type".
        if (!TextUtils.isEmpty(ticket)) {
            intent.putExtra("ticket", ticket);
        }
        context.startActivity(intent);
    }

    public static void openLogin(Context context) {
        Intent intent = new Intent(context, LoginActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public static void openMyHomework(Context context) {
        context.startActivity(new Intent(context, MyHomeworkActivity.class));
    }

    /**
     * The current avatar url is passed under the key "headImg", which the avatar screen has to
     * read.
     */
    public static void openModifyAvatar(Context context, String avatarUrl) {
        Intent intent = new Intent(context, ModifyAvatarActivity.class);
        intent.putExtra("headImg", avatarUrl);
        context.startActivity(intent);
    }

    /**
     * Carries the same string ids as openEvaluation plus the mode and enterTag ints.
     */
    public static void openServiceDetails(Context context, String goodsId, String courseId, String serviceProductId, int mode, int enterTag, String syllabusId) {
        Intent intent = new Intent(context, ServiceDetailsActivity.class);
        intent.putExtra("goodsId", goodsId);
        intent.putExtra("courseId", courseId);
        intent.putExtra("serviceProductId", serviceProductId);
        intent.putExtra("mode", mode);
        intent.putExtra("enterTag", enterTag);
        intent.putExtra("syllabusId", syllabusId);
        context.startActivity(intent);
    }

    public static void openSetNickname(Context context, String nickname) {
        Intent intent = new Intent(context, SetNicknameActivity.class);
        intent.putExtra("nickname", nickname);
        context.startActivity(intent);
    }

    /**
     * reserve goes through the putExtra overload that matches its declared type, so the activity
     * has to read "serviceBean" back with the matching getter and cast.
     */
    public static void openSubscribeSuccess(Context context, ReserveServiceBean reserve) {
        Intent intent = new Intent(context, SubscribeSuccessActivity.class);
        intent.putExtra("serviceBean", reserve);
        context.startActivity(intent);
    }

    public static void openSubscribeTime(Context context, String goodsId, String courseId, String serviceProductId, String teacherTypeUuid, String teacherUuid, int selectTime, int selectStatus) {
        Intent intent = new Intent(context, SubscribeTimeActivity.class);
        intent.putExtra("goodsId", goodsId);
        intent.putExtra("courseId", courseId);
        intent.putExtra("serviceProductId", serviceProductId);
        // teacherTypeUuid is sent as "teacherId" and teacherUuid as "teacherEmpId"; both are
        // Strings, so the compiler cannot catch these two arguments being swapped at a call site.
        intent.putExtra("teacherId", teacherTypeUuid);
        intent.putExtra("teacherEmpId", teacherUuid);
        // selectTime and selectStatus reuse the "mode" and "enterTag" keys.
        intent.putExtra("mode", selectTime);
        intent.putExtra("enterTag", selectStatus);
        context.startActivity(intent);
    }

    public static void openAccountLogin(Context context) {
        context.startActivity(new Intent(context, AccountLoginActivity.class));
    }

    public static void openVideoStudy(Context context, String courseId, String goodsId, int activityIndex) {
        Intent intent = new Intent(context, VideoStudyActivity.class);
        intent.putExtra("courseId", courseId);
        intent.putExtra("goodsId", goodsId);
        intent.putExtra("activityIndex", activityIndex);
        context.startActivity(intent);
    }

    /**
     * The url is passed exactly as given; the helpers below add a token to it.
     */
    public static void openWeb(Context context, String url) {
        Intent intent = new Intent(context, WebActivity.class);
        intent.putExtra("url", url);
        context.startActivity(intent);
    }

    public static void openWebWithParams(Context context, String url, String token, HashMap<String, String> param) {
        String url1;
        Intent intent = new Intent(context, WebActivity.class);
        // The final url is whatever StringUtils.appendParams builds from url, token and param;
        // this method does no separator handling of its own, unlike openWebWithTokenBanner.
        url1 = StringUtils.appendParams(url, token, param);
        intent.putExtra("url", url1);
        context.startActivity(intent);
    }

    /**
     * Shorthand for openWebWithTokenBanner with showGetBanner set to false.
     */
    public static void openWebWithToken(Context context, String url) {
        openWebWithTokenBanner(context, url, false);
    }

    /**
     * The token is read from AppPrefs on each call, so the page receives whatever token is stored
     * at launch time.
     */
    public static void openWebWithTokenBanner(Context context, String url, boolean showGetBanner) {
        Intent intent = new Intent(context, WebActivity.class);
        // The token is appended with "?", or with "&" when the url already has a query string.
        // For example, "page" with token "abc" becomes "page?token=abc".
        intent.putExtra("url", url + (url != null && url.contains("?") ? "&" : "?") + "token=" + AppPrefs.getInstance().getToken());
        // showGetBanner is sent as a boolean extra alongside the url.
        intent.putExtra("showGetBanner", showGetBanner);
        context.startActivity(intent);
    }
}
