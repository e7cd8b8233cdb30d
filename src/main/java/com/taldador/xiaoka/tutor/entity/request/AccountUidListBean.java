package com.taldador.xiaoka.tutor.entity.request;

import java.util.List;

/**
 * The uids of the accounts tied to one phone, to look up their details.
 */
public class AccountUidListBean {
    public List<String> uids;

    public AccountUidListBean(List<String> uids) {
        this.uids = uids;
    }
}
