package com.taldador.xiaoka.tutor.activity.mine;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ActivityUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.selmetia.imlib.api.TzIMApi;
import com.taldador.xiaoka.tutor.R;
import com.taldador.xiaoka.tutor.adapter.mine.AccountListAdapter;
import com.taldador.xiaoka.tutor.base.XBaseActivity;
import com.taldador.xiaoka.tutor.entity.login.LoginInfoBean;
import com.taldador.xiaoka.tutor.entity.request.AccountUidListBean;
import com.taldador.xiaoka.tutor.entity.request.TokenBean;
import com.taldador.xiaoka.tutor.entity.user.AccountDetailBean;
import com.taldador.xiaoka.tutor.entity.user.AccountListBean;
import com.taldador.xiaoka.tutor.entity.user.SwitchAccountBean;

import app.common.AppPrefs;
import app.core.tutor.main.util.UserDetailStore;
import app.tutor.presenter.AccountPresenter;
import app.tutor.route.IntentRouter;
import app.user.profile.view.AccountView;

import java.util.ArrayList;
import java.util.List;

/**
 * 切换账号: the accounts tied to the user's phone. Tapping another one switches to it: its token is
 * exchanged for the user detail, which is stored like a login, and Home opens anew.
 */
public class AccountSwitchActivity extends XBaseActivity<AccountPresenter> implements AccountView, TzIMApi {

    @BindView(R.id.ivBack)
    public ImageView ivBack;
    @BindView(R.id.tvTitle)
    public TextView tvTitle;
    @BindView(R.id.rv_account)
    public RecyclerView rvAccount;
    public AccountListAdapter adapter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_account_switch;
    }

    @Override
    public void initParams(Bundle savedInstanceState) {
        tvTitle.setText(getString(R.string.account_switch));
    }

    @Override
    public void initViews() {
        adapter = new AccountListAdapter(new ArrayList<>());
        rvAccount.setLayoutManager(new LinearLayoutManager(this));
        rvAccount.setAdapter(adapter);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> baseQuickAdapter, @NonNull View view, int position) {
                String account = adapter.getItem(position).getAccount();
                if (!account.equals(AppPrefs.getInstance().getUserAccount())) {
                    presenter.switchAccount(account);
                }
            }
        });
    }

    @Override
    public void initData() {
        presenter.loadAccountList(AppPrefs.getInstance().getUserAccount(), AppPrefs.getInstance().getUserPhone());
    }

    @OnClick({R.id.ivBack})
    public void onClick(View view) {
        finish();
    }

    @Override
    public AccountPresenter createPresenter() {
        return new AccountPresenter(this);
    }

    @Override
    public void onSuccess(Object data) {
        if (data instanceof AccountListBean) {
            // The open platform lists the uids; their details come from the app's own user list.
            List<String> uids = new ArrayList<>();
            for (AccountDetailBean account : ((AccountListBean) data).getUserList()) {
                uids.add(account.getUid());
            }
            presenter.loadAccountDetails(new AccountUidListBean(uids));
        } else if (data instanceof List) {
            adapter.setList((List<AccountDetailBean>) data);
        } else if (data instanceof SwitchAccountBean) {
            presenter.loginWithToken(new TokenBean(((SwitchAccountBean) data).getToken()));
        } else if (data instanceof LoginInfoBean && ((LoginInfoBean) data).getUserDetail() != null) {
            LoginInfoBean loginInfoBean = (LoginInfoBean) data;
            imLogout();
            imLogin(loginInfoBean.getUserDetail().getAccid(), loginInfoBean.getUserDetail().getStaticToken(),
                    loginInfoBean.getUserDetail().getAppKey());
            UserDetailStore.save(loginInfoBean.getUserDetail());
            ActivityUtils.finishAllActivities();
            IntentRouter.openHome(this);
        }
    }
}
