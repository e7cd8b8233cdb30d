/*
 * Stores app settings and login session values as key-value pairs through the default SPUtils
 * instance, reached via one lazily created shared AppPrefs object. Each setter and getter pair
 * uses one key, either a constant or an inline literal. Getters return a fixed default when the
 * key is absent: an empty string for text, 0 or 1 for numbers, and false or true for flags.
 * Setters that pass true as the last argument commit synchronously, while those passing false or
 * no third argument use apply. clearUserData removes a set of login keys, so the matching getters
 * fall back to their defaults.
 */
package app.common;

import com.blankj.utilcode.util.SPUtils;

/**
 * 应用级 SharedPreferences 管理类。
 * 提供对应用各类持久化数据的统一读写访问。
 */
public class AppPrefs {

    // ── 单例模式 ──────────────────────────────────────────────────────────────

    public static AppPrefs instance = null;

    /**
     * Creates the object on the first call. The second null check, made while holding the class
     * lock, stops a thread that waited on the lock from replacing an object that another thread
     * has just created.
     */
    public static AppPrefs getInstance() {
        if (instance == null) {
            synchronized (AppPrefs.class) {
                if (instance == null) {
                    instance = new AppPrefs();
                }
            }
        }
        return instance;
    }

    // ── Key 常量 ───────────────────────────────────────────────────────────────
    public static final String PREFS_NAME = "app_config";

    /**
     * The stored key string is "isFrist". Changing it would leave the flag already saved on
     * existing installs unread, so isFirstLaunch would report true again on devices that have
     * already run the app.
     */
    public static final String IS_FIRST = "isFrist";
    public static final String VERSION_NAME = "version_name";
    public static final String RECORD_VERSION_NAME = "record_version_name";
    public static final String TOKEN = "token";
    public static final String USER_ID = "user_id";
    public static final String WX_LOGIN_TYPE = "wx_login_type";
    public static final String NO_WIFI_PLAY = "no_wifi_play";
    public static final String LAST_HOMEWORK_ID = "last_homework_id";
    /** 应用审核状态 */
    public static final String APP_CHECK_STATUS = "app_check_status";
    /** 隐私政策是否已同意 */
    public static final String APP_PRIVACY_STATUS = "app_privacy_status";

    public static final String ACC_TOKEN = "accToken";
    public static final String ACC_ID = "accId";
    public static final String IM_APP_KEY = "imAppKey";

    public static final String USER_PHONE = "user_phone";
    public static final String USER_ACCOUNT = "user_account";

    /** 活动挑战新标记 */
    public static final String ACTIVITY_CHALLENGE_NEW = "ACTIVITY_CHALLENGE_NEW";
    /** 排行榜是否有更新 */
    public static final String RANKING_NEW = "RANKING_NEW";

    public void setAppCheckStatus(int status) {
        // Committed synchronously because the third argument is true.
        SPUtils.getInstance().put(APP_CHECK_STATUS, status, true);
    }

    public int getAppCheckStatus() {
        // Returns 0 until a status has been stored.
        return SPUtils.getInstance().getInt(APP_CHECK_STATUS, 0);
    }

    /** 标记隐私政策已同意。 */
    public void setPrivacyAccepted() {
        // Written with apply (false), so reads in this process see it at once but it reaches disk
        // asynchronously. isPrivacyAccepted reads false until this has run.
        SPUtils.getInstance().put(APP_PRIVACY_STATUS, true, false);
    }

    public boolean isPrivacyAccepted() {
        return SPUtils.getInstance().getBoolean(APP_PRIVACY_STATUS, false);
    }

    /** 获取当前所有偏好设置的字符串形式。 */
    public String getAllPreferences() {
        // Renders the whole map from getAll() with Map.toString, giving text such as {token=abc,
        // user_id=42}.
        return SPUtils.getInstance().getAll().toString();
    }

    // 判断缓存是否存在对应的key
    public boolean hasKey(String key) {
        // Tells an absent key apart from a stored value that equals the default, which the typed
        // getters cannot do because they return "" or a default in both cases.
        return SPUtils.getInstance().contains(key);
    }

    // 清除指定的key在缓存中的值
    public void removeKey(String key) {
        // Removes with commit, so the removal is on disk when this returns. clearUserData instead
        // uses the single-argument remove, which applies asynchronously.
        SPUtils.getInstance().remove(key, true);
    }


    /**
     * 记录用户已使用过（非首次启动）。
     */
    public void markNotFirstLaunch() {
        // Stores false with apply; from then on isFirstLaunch returns false.
        SPUtils.getInstance().put(IS_FIRST, false);
    }

    //判断app是否初次使用
    public boolean isFirstLaunch() {
        // An absent key reads as true, so a fresh install or wiped storage counts as a first
        // launch until markNotFirstLaunch runs.
        return SPUtils.getInstance().getBoolean(IS_FIRST, true);
    }

    //--------------------------------------------------------------------------最近登录用户 ------------------------------------------------------------------------------------------------------------------------------------------------------------------
    /**
     * 存储账号ID
     */
    public void setUserId(String userId) {
        SPUtils.getInstance().put(USER_ID, userId, true);
    }

    /**
     * 获取 用户账号ID
     */
    public String getUserId() {
        // Returns "" when no id is stored, which includes the state after clearUserData.
        return SPUtils.getInstance().getString(USER_ID, "");
    }

    /**
     * IM第三方SDK 账号参数
     */
    public void setAccId(String userId) {
        // The value, though its parameter is named userId, is written under ACC_ID and read back
        // by getAccId, not by getUserId.
        SPUtils.getInstance().put(ACC_ID, userId, true);
    }

    /**
     * IM第三方SDK 账号参数
     */
    public String getAccId() {
        return SPUtils.getInstance().getString(ACC_ID, "");
    }

    /**
     * 存储用户账号
     */
    public void setUserAccount(String userAccount) {
        SPUtils.getInstance().put(USER_ACCOUNT, userAccount, true);
    }

    /**
     * 获取 用户账号名
     */
    public String getUserAccount() {
        return SPUtils.getInstance().getString(USER_ACCOUNT, "");
    }

    /**
     * 存储用户手机号
     */
    public void setUserPhone(String phoneNumber) {
        // USER_PHONE is not among the keys clearUserData removes, so the stored phone survives
        // that call.
        SPUtils.getInstance().put(USER_PHONE, phoneNumber, true);
    }

    /**
     * 获取 用户账号手机号
     */
    public String getUserPhone() {
        return SPUtils.getInstance().getString(USER_PHONE, "");
    }

    /**
     * 存储token令牌
     */
    public void setAccToken(String accToken) {
        SPUtils.getInstance().put(ACC_TOKEN, accToken, true);
    }

    /**
     * 获取accToken 令牌
     */
    public String getAccToken() {
        return SPUtils.getInstance().getString(ACC_TOKEN, "");
    }

    /**
     * 设置 im第三方sdk appKey
     */
    public void setImAppKey(String accKey) {
        SPUtils.getInstance().put(IM_APP_KEY, accKey, true);
    }

    /**
     * 获取 im第三方sdk appKey
     */
    public String getImAppKey() {
        return SPUtils.getInstance().getString(IM_APP_KEY, "");
    }

    /**
     * 设置 user Token凭证
     */
    public void setToken(String token) {
        SPUtils.getInstance().put(TOKEN, token, true);
    }

    /**
     * 获取 user Token凭证
     */
    public String getToken() {
        return SPUtils.getInstance().getString(TOKEN, "");
    }

    /**
     * Stores under a key the caller chooses, with apply. getString returns "" both for an absent
     * key and for a stored empty string.
     */
    public void putString(String key, String value) {
        SPUtils.getInstance().put(key, value, false);
    }

    public String getString(String key) {
        return SPUtils.getInstance().getString(key, "");
    }

    /**
     * 记录用户登录的微信类型
     *
     * @param wxType 微信类型
     */
    public void setWxLoginType(int wxType) {
        SPUtils.getInstance().put(WX_LOGIN_TYPE, wxType, true);
    }

    /**
     * 获取用户登录的微信类型（默认值1）
     */
    public int getWxLoginType() {
        // Defaults to 1, not 0, both when the key was never set and after clearUserData removes
        // it.
        return SPUtils.getInstance().getInt(WX_LOGIN_TYPE, 1);
    }

    /**
     * 存储 非wifi下播放设置
     *
     * @param noWifiPlay 播放设置
     */
    public void setNoWifiPlay(int noWifiPlay) {
        // The two-argument put applies asynchronously; getNoWifiPlay returns 0 until a value is
        // stored.
        SPUtils.getInstance().put(NO_WIFI_PLAY, noWifiPlay);
    }

    /**
     * 获取 非wifi下播放设置
     */
    public int getNoWifiPlay() {
        return SPUtils.getInstance().getInt(NO_WIFI_PLAY, 0);
    }

    /**
     * 设置 用户存储记录的本次版本号
     *
     * @param versionName 版本号
     */
    public void setRecordVersionName(int versionName) {
        SPUtils.getInstance().put(RECORD_VERSION_NAME, versionName);
    }

    /**
     * 获取 用户存储记录的本次版本号（默认值1）
     */
    public int getRecordVersionName() {
        // Defaults to 1. clearUserData removes this key too, so after a clear this returns 1
        // again.
        return SPUtils.getInstance().getInt(RECORD_VERSION_NAME, 1);
    }

    /**
     * 存储昵称和头像地址
     *
     * @param nickName   昵称
     * @param headImgurl 头像地址
     */
    public void setNickNameAndHeadImg(String nickName, String headImgurl) {
        // The keys "nickName" and "headImgurl" are inline literals, read back by getNickName and
        // getHeadImgUrl. Both writes use apply, and clearUserData removes neither key.
        SPUtils.getInstance().put("nickName", nickName, false);
        SPUtils.getInstance().put("headImgurl", headImgurl, false);
    }

    public String getHeadImgUrl() {
        return SPUtils.getInstance().getString("headImgurl", "");
    }

    public String getNickName() {
        return SPUtils.getInstance().getString("nickName", "");
    }

    public void setRecommendEnabled(boolean recommend) {
        // Stored with apply under the literal "sp_recommend"; isRecommendEnabled reads false until
        // it is set.
        SPUtils.getInstance().put("sp_recommend", recommend);
    }

    public boolean isRecommendEnabled() {
        return SPUtils.getInstance().getBoolean("sp_recommend", false);
    }

    /**
     * 设置是否有排行榜更新
     *
     * @param hasNew true-有更新 false-无更新
     */
    public void setRankingNew(boolean hasNew) {
        // Stored with apply; isRankingNew reads false while the key is absent.
        SPUtils.getInstance().put(RANKING_NEW, hasNew);
    }

    /**
     * 获取是否有排行榜更新
     *
     * @return true-有更新 false-无更新
     */
    public boolean isRankingNew() {
        return SPUtils.getInstance().getBoolean(RANKING_NEW, false);
    }

    /**
     * 清除用户数据。
     */
    public void clearUserData() {
        // Removes eight keys, each with apply. USER_PHONE, the nickname and avatar keys, the base
        // URLs, and the first-launch, privacy and other flags all stay. Afterwards the string
        // getters for these keys return "", while getWxLoginType and getRecordVersionName each
        // return 1.
        SPUtils.getInstance().remove(TOKEN);
        SPUtils.getInstance().remove(USER_ID);
        SPUtils.getInstance().remove(WX_LOGIN_TYPE);
        SPUtils.getInstance().remove(RECORD_VERSION_NAME);
        SPUtils.getInstance().remove(ACC_TOKEN);
        SPUtils.getInstance().remove(ACC_ID);
        SPUtils.getInstance().remove(IM_APP_KEY);
        SPUtils.getInstance().remove(USER_ACCOUNT);
    }

    //--------------------------------------------------------------------------最近登录用户_end ------------------------------------------------------------------------------------------------------------------------------------

    //--------------------------------------------------------------------------api接口host ------------------------------------------------------------------------------------------------------------------------------------

    // 当前HOST
    public static final String SP_CURRENT_BASE_URL = "SP_CURRENT_BASE_URL";
    public static final String SP_CURRENT_BASE_URL_H5 = "SP_CURRENT_BASE_URL_H5";
    public static final String SP_CURRENT_BASE_URL_TZ = "SP_CURRENT_BASE_URL_TZ";

    /**
     * Committed synchronously. Until a value is stored, getCurrentBaseUrl returns its built-in
     * default host.
     */
    public void setCurrentBaseUrl(String uri) {
        SPUtils.getInstance().put(SP_CURRENT_BASE_URL, uri, true);
    }

    public String getCurrentBaseUrl() {
        return SPUtils.getInstance().getString(SP_CURRENT_BASE_URL, "https://api-test.example");
    }

    /**
     * Each base-URL getter has its own default, used only while its key is unset. The three keys
     * are independent, so setting one leaves the other two unchanged.
     */
    public String getCurrentBaseUrlH5() {
        return SPUtils.getInstance().getString(SP_CURRENT_BASE_URL_H5, "https://m-test.example");
    }

    public String getCurrentBaseUrlTz() {
        return SPUtils.getInstance().getString(SP_CURRENT_BASE_URL_TZ, "https://open-test.example");
    }

    public void setCurrentBaseUrlH5(String uri) {
        SPUtils.getInstance().put(SP_CURRENT_BASE_URL_H5, uri, true);
    }

    public void setCurrentBaseUrlTz(String uri) {
        SPUtils.getInstance().put(SP_CURRENT_BASE_URL_TZ, uri, true);
    }

}
