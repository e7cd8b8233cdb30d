/*
 * Gson-mapped wrapper for a list of AccountDetailBean entries under userList, plus a boolean flag.
 */
package com.taldador.xiaoka.tutor.entity.user;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class AccountListBean implements Serializable {

    @SerializedName("userList")
    public List<AccountDetailBean> userList;

    /**
     * This flag has no annotation, so Gson maps it by its field name, isXkDate. userList stays
     * null if its key is absent.
     */
    public boolean isXkDate;

    public List<AccountDetailBean> getUserList() {
        return userList;
    }

    public boolean isXkDate() {
        return isXkDate;
    }

    public void setUserList(List<AccountDetailBean> userList) {
        this.userList = userList;
    }

    public void setXkDate(boolean xkDate) {
        isXkDate = xkDate;
    }
}
