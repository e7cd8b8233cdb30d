/*
 * Shows the recent IM conversations in a pull-to-refresh list and fills in each contact's avatar
 * and nickname from the app's own user data. Setup runs initRecyclerView, shows an empty or
 * offline state, then logs into IM with stored credentials. onReceiveList refills the shared
 * recentContacts list and asks the presenter for user details by contact id. onSuccess merges the
 * returned beans into recentContacts by matching accid to contact id, then registers a user-info
 * handler that answers lookups from that same list. Tapping a row first queries a status through
 * the presenter, and showServiceStatus opens the chat room only for a non-zero result.
 */
package com.taldador.xiaoka.tutor.activity.service;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.mcxtzhang.swipemenulib.SwipeMenuLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.taldador.common.empty.EmptyStateView;
import com.taldador.xiaoka.tutor.R;
import com.taldador.xiaoka.tutor.adapter.chat.IMChatAdapter;
import com.taldador.xiaoka.tutor.base.XBaseActivity;
import com.taldador.xiaoka.tutor.entity.im.IMChatUserBean;
import com.selmetia.imlib.api.IMSessionApi;
import com.selmetia.imlib.api.TzIMApi;
import com.selmetia.imlib.model.other.IMSubscribeEnum;
import com.selmetia.imlib.model.other.IMUserInfo;
import com.selmetia.imlib.model.other.IMUserInfoHandler;
import com.selmetia.imlib.model.other.LoginStatus;
import com.selmetia.imlib.model.session.RecentContact;
import com.selmetia.imlib.reflection.IMSubscribe;

import app.tutor.route.IntentRouter;
import app.tutor.presenter.ChatUserPresenter;
import app.user.profile.view.ChatUserView;
import com.taldador.commonlib.utils.NetworkUtils;
import app.common.AppPrefs;
import app.common.Logger;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import jp.wasabeef.recyclerview.animators.SlideInUpAnimator;

public class IMChatListActivity extends XBaseActivity<ChatUserPresenter>
    implements ChatUserView, IMSessionApi, TzIMApi, IMChatAdapter.OnChatItemActionListener {

    /**
     * Wraps recentContacts directly, so changes to that list followed by notifyDataSetChanged are
     * what redraw the rows.
     */
    public IMChatAdapter chatAdapter;

    /**
     * The one list instance is created in initRecyclerView and shared with the adapter; later code
     * only clears and refills it, so the adapter keeps seeing the same list.
     */
    public List<RecentContact> recentContacts;


    public List<IMChatUserBean> beans;

    @BindView(R.id.ivBack)
    public ImageView ivBack;

    @BindView(R.id.tvTitle)
    public TextView tvTitle;

    @BindView(R.id.rcy_chat)
    public RecyclerView rcyChat;

    @BindView(R.id.refreshLayout)
    public SmartRefreshLayout refreshLayout;

    @BindView(R.id.emtyView)
    public EmptyStateView emtyView;

    /**
     * Ids of the last non-empty contact list, in the same order as recentContacts; null until such
     * a list arrives, which is why the refresh listener checks it.
     */
    public List<String> contactIds;

    /**
     * Saved by onContentClick and read later in showServiceStatus, where it is only bounds-checked
     * against the current list size.
     */
    public int selectedPosition;

    @Override
    public void initParams(Bundle parms) {


        tvTitle.setText("消息");


    }

    @Override
    public void initViews() {

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {

                // With no ids there is nothing to reload, so the spinner is stopped at once
                // instead of waiting for a presenter callback.
                if (contactIds != null && contactIds.size()>0) {

                    presenter.loadChatUsers(contactIds);
                } else {
                    refreshLayout.finishRefresh();
                }

            }
        });
    }

    @Override
    public void initData() {

        initRecyclerView();
        // Runs before the login so the screen starts in an empty or no-network state;
        // onReceiveList hides the empty view once contacts exist.
        showEmptyOrNetworkError();

        // Account id, token and app key are all read from AppPrefs at the time of the call.
        imLogin(AppPrefs.getInstance().getAccId(),AppPrefs.getInstance().getAccToken(),AppPrefs.getInstance().getImAppKey());

    }

    @Override
    public ChatUserPresenter createPresenter() {
        return new ChatUserPresenter(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_im_chat;
    }

    @Override
    public void onApiError(String message, String code) {
        super.onApiError(message, code);
        // Stops the spinner on failure, since onSuccess, which normally stops it, is not reached.
        refreshLayout.finishRefresh();
    }

    private void initRecyclerView() {

        recentContacts = new ArrayList<>();
        chatAdapter = new IMChatAdapter(recentContacts);

        rcyChat.setNestedScrollingEnabled(false);
        rcyChat.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        rcyChat.setItemAnimator(new SlideInUpAnimator());
        // requireNonNull fails fast if no animator is set; the 450 ms applies only to item move
        // animations.
        Objects.requireNonNull(rcyChat.getItemAnimator()).setMoveDuration(450);
        rcyChat.setAdapter(chatAdapter);
        chatAdapter.setListener(this);
    }


    @OnClick({R.id.ivBack})
    public void onClick(View view) {

        switch (view.getId()) {


            case R.id.ivBack:

                finish();
                break;

            default:

                break;

        }

    }


    /**
     * A non-empty list replaces the contents of recentContacts and starts a user-detail load; null
     * or empty shows the no-message state and hides the list. The adapter is notified in both
     * cases.
     */
    @IMSubscribe(IMSubscribeEnum.RECENT_CONTACT)
    @Keep
    public void onReceiveList(List<RecentContact> recents) {

        if (recents != null && recents.size() > 0) {

            if (recentContacts != null) {
                recentContacts.clear();
                recentContacts.addAll(recents);
            }
            emtyView.setVisibility(View.GONE);

            refreshLayout.setVisibility(View.VISIBLE);
            // For example, contacts A and B give contactIds [A, B], which go to the presenter; its
            // answer arrives in onSuccess.
            cacheContactIds(recents);

        } else {
            emtyView.setEmptyData(getString(R.string.no_message_received));

            refreshLayout.setVisibility(View.GONE);

        }
        chatAdapter.notifyDataSetChanged();

    }

    /**
     * 缓存联系人ids
     *
     * @param contacts
     */
    private void cacheContactIds(List<RecentContact> contacts) {

        // The existing list is reused when present; duplicate ids are not filtered and are sent as
        // given.
        if (contactIds != null) {
            contactIds.clear();
        } else {

            contactIds = new ArrayList<>();
        }
        for (int i = 0; i < contacts.size(); i++) {

            contactIds.add(contacts.get(i).getContactId());
        }
        presenter.loadChatUsers(contactIds);

    }

    @IMSubscribe(IMSubscribeEnum.LOGIN_STATUS)
    @Keep
    public void loginStatus(LoginStatus status) {

        Logger.logErrorTagged("IM","========IM_status="+status);
    }


    @Override
    public void onSuccess(Object object) {

        refreshLayout.finishRefresh();

        // Only a List result is handled, and its elements are cast to IMChatUserBean unchecked.
        if (object instanceof List) {
            beans = (List<IMChatUserBean>) object;
            // Each bean is compared with each contact, so the cost is beans times contacts. A bean
            // with no matching contact is ignored, and a contact matched by two beans keeps the
            // later bean's values. getAccid must not return null here.
            if (beans.size() > 0) {

                for (int i = 0; i < beans.size(); i++) {
                    for (int j = 0; j < recentContacts.size(); j++) {

                        if (beans.get(i).getAccid().equals(recentContacts.get(j).getContactId())) {

                            recentContacts.get(j).setFromAvatar(beans.get(i).getHeadimgurl());
                            recentContacts.get(j).setFromNick(beans.get(i).getNickname());
                        }
                    }

                }

                // Registered only after at least one bean arrives, and again on every such result.
                setupUserInfoHandler();
            }
            // Runs for an empty bean list too, so the rows are still redrawn.
            chatAdapter.notifyDataSetChanged();


        }


    }

    private void showEmptyOrNetworkError() {
        // A network type of 0 is treated as offline; any other value shows the no-message empty
        // state.
        int netWorkState = NetworkUtils.getNetworkType(this);
        if (netWorkState != 0) {
            emtyView.setEmptyData(getString(R.string.no_message_received));
            refreshLayout.setVisibility(View.GONE);

        } else {
            refreshLayout.setVisibility(View.GONE);
            emtyView.setEmptyState(4);
            showToast(getString(R.string.str_network_error));

        }

    }

    /**
     * 注册用户头像监听
     */
    private void setupUserInfoHandler() {

        registUserInfoHandler(new IMUserInfoHandler() {
            @Override
            public IMUserInfo onPullUserInfo(String account) {
                if (TextUtils.isEmpty(account)) {

                    return null;
                }
                if (account.equals(AppPrefs.getInstance().getAccId())) {

                    return new IMUserInfo(account, AppPrefs.getInstance().getHeadImgUrl(), AppPrefs.getInstance().getNickName());
                }
                if (recentContacts != null) {
                    for (int i = 0; i < recentContacts.size(); i++) {
                        if (account.equals(recentContacts.get(i).getContactId())) {

                            String avatar = "";
                            String nick = account;
                            if (!TextUtils.isEmpty(recentContacts.get(i).getFromAvatar())) {

                                avatar = recentContacts.get(i).getFromAvatar();
                            }
                            if (!TextUtils.isEmpty(recentContacts.get(i).getFromNick())) {
                                nick = recentContacts.get(i).getFromNick();
                            }


                            return new IMUserInfo(account, avatar, nick);
                        }
                    }
                }

                return null;
            }
        });

    }


    /**
     * recentContacts is emptied but kept because the adapter still holds it, while contactIds and
     * beans are also set to null.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();

        if (this.recentContacts != null) {
            this.recentContacts.clear();
        }
        if (contactIds != null) {

            contactIds.clear();
            contactIds = null;
        }
        if (beans != null) {

            beans.clear();
            beans = null;
        }

    }


    @Override
    public void onContentClick(int position, SwipeMenuLayout view) {

        // Closes the swipe menu before acting so the row does not stay open.
        view.quickClose();

        // Guards against a position left over from before the list was refilled.
        if (position < recentContacts.size()) {

            // Remembered so showServiceStatus can open the right session once the unread-count query
            // answers.
            selectedPosition = position;
            presenter.queryServiceStatus(recentContacts.get(position).getContactId());
        }


    }

    @Override
    public void onDeleteConfirm(int position, SwipeMenuLayout view) {
        view.quickClose();

        if (recentContacts != null && position < recentContacts.size()) {

            deleteSession(recentContacts.get(position));

        }


    }

    @Override
    public void onTopToggle(boolean isChecked, int position, SwipeMenuLayout layout) {

        layout.quickClose();

        if (recentContacts != null && position < recentContacts.size()) {
            // true pins the session to the top and false unpins it.
            if (isChecked) {

                addStickTopSession(recentContacts.get(position));

            } else {
                removeStickTopSession(recentContacts.get(position));
            }


        }


    }

    @Override
    public void showServiceStatus(final Object o) {

        // Only an Integer result is handled; 0 shows the failure toast, and any other value opens
        // the saved row's chat room, passing its session type ordinal and the value itself.
        if (o instanceof Integer) {

            int status = (int) o;
            if (status != 0) {
                //进入会话页面
                if (selectedPosition < recentContacts.size()) {

                    IntentRouter.openChatRoom(activity, recentContacts.get(selectedPosition).getContactId(), recentContacts.get(selectedPosition).getSessionType().ordinal(), (Integer) o);
                }
            } else {
                showToast("检测状态失败");
            }

        }

    }
}
