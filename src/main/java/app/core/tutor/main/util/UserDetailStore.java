/*
 * Copies each field of the logged-in user's detail bean into the AppPrefs singleton, one setter
 * per value. saveUserDetail is a second entry point that runs the same save.
 */
package app.core.tutor.main.util;

import com.taldador.xiaoka.tutor.entity.login.UserDetailBean;

import app.common.AppPrefs;

/**
 * 保存登录用户：接口凭证、用户 ID、IM 账号与凭证、账号、手机号、昵称头像。
 */
public class UserDetailStore {

    public static void save(UserDetailBean detail) {
        AppPrefs prefs = AppPrefs.getInstance();
        prefs.setToken(detail.getToken());
        prefs.setUserId(detail.getUid());
        prefs.setAccId(detail.getAccid());
        // IM 登录用的是 staticToken（登录页即用它登录 IM），首页再次登录 IM 时读取 accToken
        prefs.setAccToken(detail.getStaticToken());
        prefs.setImAppKey(detail.getAppKey());
        prefs.setUserAccount(detail.getAccount());
        prefs.setUserPhone(detail.getPhone());
        // Nickname and head image are written together through a single setter.
        prefs.setNickNameAndHeadImg(detail.getNickname(), detail.getHeadImg());
    }

    public static void saveUserDetail(UserDetailBean detail) {
        save(detail);
    }
}
