/*
 * Lists saved accounts with avatar, nickname and account id, and marks the one whose account
 * equals the account stored in AppPrefs as the current account. The comparison runs on every bind,
 * so the marker moves once the stored account changes and the list is refreshed.
 */
package com.taldador.xiaoka.tutor.adapter.mine;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.taldador.xiaoka.tutor.R;
import com.taldador.xiaoka.tutor.entity.user.AccountDetailBean;

import app.common.AppPrefs;
import app.common.ImageLoader;

import java.util.List;

public class AccountListAdapter extends BaseQuickAdapter<AccountDetailBean, BaseViewHolder> {


    public AccountListAdapter(List<AccountDetailBean> data) {
        super(R.layout.item_account_list, data);
    }

    @Override
    public void convert(BaseViewHolder helper, AccountDetailBean item) {
        // The "current" tag is set to VISIBLE or GONE on every bind, so recycled rows never carry
        // a stale marker.
        if (AppPrefs.getInstance().getUserAccount().equals(item.getAccount())) {
            helper.getView(R.id.tv_current_account).setVisibility(View.VISIBLE);
        } else {
            helper.getView(R.id.tv_current_account).setVisibility(View.GONE);
        }
        ImageLoader.loadImage(getContext(),item.getHeadIcon(), helper.getView(R.id.img_avatar));
        helper.setText(R.id.tv_account_name, item.getNick());
        helper.setText(R.id.tv_account_id, item.getAccount());

    }

}
