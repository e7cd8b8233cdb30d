package com.taldador.xiaoka.tutor.activity;

import android.Manifest;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import butterknife.BindView;
import butterknife.OnClick;

import com.taldador.commonlib.event.HeartbeatEvent;
import com.taldador.commonlib.event.VideoCallEvent;
import com.taldador.commonlib.event.VideoCallToVoiceEvent;
import com.taldador.xiaoka.tutor.R;
import com.taldador.xiaoka.tutor.base.XBaseActivity;
import com.taldador.xiaoka.tutor.customview.LottieTabView;
import com.taldador.xiaoka.tutor.entity.event.PlanUpdateEvent;
import com.taldador.xiaoka.tutor.entity.event.SwitchFragmentEvent;
import com.taldador.xiaoka.tutor.entity.event.tzim.TzIMReceiveEvent;
import com.taldador.xiaoka.tutor.entity.login.AppUpDataBean;
import com.taldador.xiaoka.tutor.entity.request.ColletPageAccessBean;
import com.taldador.xiaoka.tutor.fragment.course.CourseFragment;
import com.taldador.xiaoka.tutor.fragment.course.StudyPlanFragment;
import com.taldador.xiaoka.tutor.fragment.mine.MineFragment;
import com.taldador.xiaoka.tutor.fragment.service.HomeServiceFragment;
import com.tz.imkit.entity.CustomExtendBean;
import com.tz.imkit.entity.VideoCallRequestBean;
import com.tz.imkit.entity.coustommsg.BaseIMCustomMsg;
import com.tz.imkit.entity.coustommsg.VideoCallCustomInInfo;
import com.tz.imkit.service.FloatTipsWinService;
import com.selmetia.imlib.api.IMControllerApi;
import com.selmetia.imlib.api.IMSessionApi;
import com.selmetia.imlib.api.TzIMApi;
import com.selmetia.imlib.model.message.CustomMessage;
import com.selmetia.imlib.model.message.ITzMessage;
import com.selmetia.imlib.model.message.MsgDirection;
import com.selmetia.imlib.model.message.ReceiveCustomMessage;
import com.selmetia.imlib.model.other.IMSubscribeEnum;
import com.selmetia.imlib.model.other.LoginStatus;
import com.selmetia.imlib.model.session.RecentContact;
import com.selmetia.imlib.reflection.IMSubscribe;
import com.selmetia.imlib.viewmodel.ChatRoomViewModel;

import app.common.Logger;
import app.config.constant.TabKeys;
import app.common.AppPrefs;
import app.common.JsonUtils;
import app.dialog.CommonDialog;
import app.dialog.UpgradeDialog;
import app.tutor.presenter.VideoCallPresenter;
import app.user.profile.view.VideoCallView;
import app.util.AppMarketUtils;
import app.util.CallUtils;

import com.azhon.appupdate.manager.DownloadManager;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.AppUtils;
import com.gyf.immersionbar.ImmersionBar;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;
import me.leolin.shortcutbadger.ShortcutBadger;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HomeActivity extends XBaseActivity<VideoCallPresenter> implements  VideoCallView, TzIMApi, IMControllerApi, IMSessionApi {

    public static final String KEY_STUDY_FRAGMENT = "studyFragment";
    public static final String KEY_COURSE_FRAGMENT = "courseFragment";
    public static final String KEY_SERVICE_FRAGMENT = "serviceFragment";
    public static final String KEY_MINE_FRAGMENT = "mineFragment";
    @BindView(R.id.homeFl)
    public FrameLayout homeFl;
    @BindView(R.id.tab_study)
    public LottieTabView tabStudy;
    @BindView(R.id.tab_course)
    public LottieTabView tabCourse;
    @BindView(R.id.tab_service)
    public LottieTabView tabService;
    @BindView(R.id.tab_mine)
    public LottieTabView tabMinde;
    @BindView(R.id.tab_layout)
    public LinearLayout tabLayout;
    public StudyPlanFragment studyPlanFragment;
    public HomeServiceFragment serviceFragment;
    public CourseFragment courseFragment;
    public MineFragment mineFragment;
    public List<Fragment> fragments = new ArrayList<>();
    public int tabIndex;
    public String intentData;
    public UpgradeDialog upgradeDialog;
    public long lastBackPressTime;

    public int unreadCount;


    private void addFragment(Fragment fragment) {
        if (fragment != null) {
            fragments.add(fragment);

        }
    }



    public ChatRoomViewModel chatRoomViewModel;

    public int callMode = 1;
    public String callerName;
    public String callerAvatar;
    public String sessionId = "";
    public String roomNo;
    public String liveRoomToken;



    public ServiceConnection floatTipsConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            FloatTipsWinService.LocalBinder binder = (FloatTipsWinService.LocalBinder) service;
            Logger.logInfoTagged("call","绑定");
            binder.getService().setCallback(new FloatTipsWinService.DismissCallback() {
                @Override
                public void onDismiss() {
                    unbindFloatTipsService();
                    Logger.logInfoTagged("call","解绑");
                }
            });
        }
        @Override
        public void onServiceDisconnected(ComponentName name) {
            Logger.logInfoTagged("call","异常解绑");
        }
    };

    private void unbindFloatTipsService() {
        try {
            unbindService(floatTipsConnection);
        } catch (Exception e) {
            Logger.logDebugTagged("zz", "--关闭服务通知异常" + e.getMessage());
        }
    }

    private void bindFloatTipsService() {
        Intent intent = new Intent(this, FloatTipsWinService.class);
        Bundle bundle = new Bundle();
        bundle.putInt("callmode", callMode);
        bundle.putString("name", callerName);
        bundle.putString("avatar", callerAvatar);
        bundle.putString("sessionId", sessionId);
        bundle.putString("roomNo", roomNo);
        bundle.putString("liveRoomToken", liveRoomToken);
        intent.putExtras(bundle);

        bindService(intent, floatTipsConnection, Context.BIND_AUTO_CREATE);
        CallUtils.onFloatTipsBound(this);
    }


    @Override
    public void onRestart() {
        super.onRestart();

        EventBus.getDefault().post(new PlanUpdateEvent(PlanUpdateEvent.REFRESH_STUDY_DATA));
        EventBus.getDefault().post(new PlanUpdateEvent(PlanUpdateEvent.REFRESH_VIDEO_CLASS));
        EventBus.getDefault().post(new PlanUpdateEvent(PlanUpdateEvent.REFRESH_SERVICE));
        EventBus.getDefault().post(new PlanUpdateEvent(PlanUpdateEvent.REFRESH_MINE));
    }


    @OnClick({R.id.tab_study, R.id.tab_course, R.id.tab_service, R.id.tab_mine})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tab_study:
                if (studyPlanFragment == null) {
                    studyPlanFragment = new StudyPlanFragment();
                }
                switchFragment(studyPlanFragment);


                tabStudy.selectTab();
                tabCourse.unselectTab();
                tabService.unselectTab();
                tabMinde.unselectTab();
                updateStatusBar(1);
                presenter.reportPageAccess(new ColletPageAccessBean(TabKeys.TAB_STUDY, "2"));
                EventBus.getDefault().post(new PlanUpdateEvent(PlanUpdateEvent.REFRESH_STUDY_DATA));
                break;
            case R.id.tab_course:
                if (courseFragment == null) {
                    courseFragment = CourseFragment.newInstance();
                }
                switchFragment(courseFragment);
                tabCourse.selectTab();
                tabStudy.unselectTab();
                tabService.unselectTab();
                tabMinde.unselectTab();
                updateStatusBar(2);
                presenter.reportPageAccess(new ColletPageAccessBean(TabKeys.TAB_COURSE, "2"));
                EventBus.getDefault().post(new PlanUpdateEvent(PlanUpdateEvent.REFRESH_VIDEO_CLASS));
                break;
            case R.id.tab_service:
                if (serviceFragment == null) {
                    serviceFragment = HomeServiceFragment.newInstance(unreadCount);
                }
                switchFragment(serviceFragment);
                tabStudy.unselectTab();
                tabCourse.unselectTab();
                tabMinde.unselectTab();
                tabService.selectTab();
                updateStatusBar(3);
                presenter.reportPageAccess(new ColletPageAccessBean(TabKeys.TAB_SERVICE, "2"));
                EventBus.getDefault().post(new PlanUpdateEvent(PlanUpdateEvent.REFRESH_SERVICE));
                break;

            case R.id.tab_mine:
                if (mineFragment == null) {
                    mineFragment = MineFragment.newInstance();
                }
                switchFragment(mineFragment);
                tabStudy.unselectTab();
                tabCourse.unselectTab();
                tabService.unselectTab();
                tabMinde.selectTab();
                updateStatusBar(4);
                presenter.reportPageAccess(new ColletPageAccessBean(TabKeys.TAB_MY, "2"));
                EventBus.getDefault().post(new PlanUpdateEvent(PlanUpdateEvent.REFRESH_MINE));
                break;


            default:
                break;
        }


    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_home;
    }


    @Override
    public void initViews() {


        imLogin(AppPrefs.getInstance().getAccId(), AppPrefs.getInstance().getAccToken(), AppPrefs.getInstance().getImAppKey());
    }


    @Override
    public void initParams(Bundle params) {

        if (params != null) {
            studyPlanFragment = (StudyPlanFragment) getSupportFragmentManager().getFragment(params, KEY_STUDY_FRAGMENT);
            courseFragment = (CourseFragment) getSupportFragmentManager().getFragment(params, KEY_COURSE_FRAGMENT);
            serviceFragment = (HomeServiceFragment) getSupportFragmentManager().getFragment(params, KEY_SERVICE_FRAGMENT);
            mineFragment = (MineFragment) getSupportFragmentManager().getFragment(params, KEY_MINE_FRAGMENT);
            addFragment(studyPlanFragment);
            addFragment(courseFragment);
            addFragment(serviceFragment);
            addFragment(mineFragment);
        } else {
            initStudyPlanTab();
        }

        tabStudy.selectTab();

        registerEventBus();


        initChatRoomViewModel();
    }

    @Override
    public void initData() {
        presenter.loadAppUpdate();
    }


    @Override
    public VideoCallPresenter createPresenter() {
        return new VideoCallPresenter(this);
    }


    @Override
    @NonNull
    public String getSessionId() {
        return sessionId;
    }


    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        Logger.logDebugTagged("home", "-----" + tabIndex);
            if (studyPlanFragment != null) {
                getSupportFragmentManager().putFragment(outState, KEY_STUDY_FRAGMENT, studyPlanFragment);
            }
            if (courseFragment != null) {
                getSupportFragmentManager().putFragment(outState, KEY_COURSE_FRAGMENT, courseFragment);
            }

            if (serviceFragment != null) {
                getSupportFragmentManager().putFragment(outState, KEY_SERVICE_FRAGMENT, serviceFragment);
            }

            if (mineFragment != null) {
                getSupportFragmentManager().putFragment(outState, KEY_MINE_FRAGMENT, mineFragment);
            }
        super.onSaveInstanceState(outState);

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void changFragment(SwitchFragmentEvent event) {
        if (event.getType() == 2) {
            if (courseFragment == null) {
                courseFragment = new CourseFragment();
            }
            switchFragment(courseFragment);
            tabCourse.selectTab();
            tabStudy.unselectTab();
            tabService.unselectTab();
            tabMinde.unselectTab();
            updateStatusBar(2);
        }
    }

    private void switchFragment(Fragment fragment) {

        if (!fragment.isAdded()) {
            getSupportFragmentManager().beginTransaction().add(R.id.homeFl, fragment).commitAllowingStateLoss();
            fragments.add(fragment);
        }

        for (Fragment f : fragments) {
            if (f != fragment) {
                getSupportFragmentManager().beginTransaction().hide(f).commitAllowingStateLoss();
            }
        }
        getSupportFragmentManager().beginTransaction().show(fragment).commitAllowingStateLoss();


    }

    private void initStudyPlanTab() {
        studyPlanFragment = new StudyPlanFragment();
        switchFragment(studyPlanFragment);
    }


    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        tabIndex = getIntent().getIntExtra("index", 1);
        intentData = getIntent().getStringExtra("data");
        Logger.logDebugTagged("home","-----"+tabIndex+"data="+intentData);
        showSelectedTab();
    }

    private void showSelectedTab() {
        switch (tabIndex) {
            case 1:
                if (studyPlanFragment == null) {
                    studyPlanFragment = new StudyPlanFragment();
                }
                switchFragment(studyPlanFragment);
                tabStudy.selectTab();
                tabCourse.unselectTab();
                tabService.unselectTab();
                tabMinde.unselectTab();
                break;
            case 3:
                if (serviceFragment == null) {
                    serviceFragment = new HomeServiceFragment();
                }
                switchFragment(serviceFragment);
                serviceFragment.setHasData(!TextUtils.isEmpty(intentData));
                tabService.selectTab();
                tabStudy.unselectTab();
                tabCourse.unselectTab();
                tabMinde.unselectTab();
                intentData = null;
                break;
            default:
                break;
        }
        updateStatusBar(tabIndex);
    }


    @Override
    public void onSuccess(Object result) {
        if (!(result instanceof AppUpDataBean)) {
            return; // a call request's VideoCallBean: the call screen is opened by the invitation window
        }
        AppUpDataBean appUpDataBean = (AppUpDataBean) result;
        if (appUpDataBean != null) {
            if (appUpDataBean.getUpgradeType() == 1) {
                showUpgradeDialog(appUpDataBean, true);
            } else {
                if (appUpDataBean.getVersionCode() > AppUtils.getAppVersionCode()) {
                    if (AppPrefs.getInstance().getRecordVersionName() != appUpDataBean.getVersionCode()) {
                        AppPrefs.getInstance().setRecordVersionName(appUpDataBean.getVersionCode());

                        showUpgradeDialog(appUpDataBean, false);
                    }

                }
            }
        }
    }

    private void updateStatusBar(int index) {
        switch (index) {
            case 1:
            case 2:
            case 3:
                ImmersionBar.with(activity).statusBarDarkFont(true, 0.2f).fitsSystemWindows(true).statusBarColor(android.R.color.white).navigationBarColor(android.R.color.white).navigationBarDarkIcon(true, 0.2f).init();
                break;
            case 4:
                ImmersionBar.with(activity).statusBarDarkFont(true, 0.2f).transparentStatusBar().fitsSystemWindows(false).init();
                break;
            default:
                break;
        }
    }

    private void showUpgradeDialog(AppUpDataBean appUpDataBean, boolean forceUpdate) {
        if (!isFinishing()) {
            if (upgradeDialog != null) {
                upgradeDialog.showDialog();
                return;
            }
        } else {
            return;
        }


        upgradeDialog = new UpgradeDialog(activity, R.style.MyDialogStyle, new UpgradeDialog.Callback() {
            @Override
            public void onCancel() {
                downloadUpgradePackage(appUpDataBean.getUpgradeLink());
            }

            @Override
            public void onConfirm(int type) {
                if (forceUpdate) {
                    if (!AppMarketUtils.getInstance().openAppMarket(activity, AppUtils.getAppPackageName())) {
                        AppMarketUtils.getInstance().openBrowser(activity, appUpDataBean.getUpgradeLink());
                    }
                    ActivityUtils.finishAllActivities();
                } else {
                    downloadUpgradePackage(appUpDataBean.getUpgradeLink());
                }
            }


        }).setCancelOptions(false, false)
                .setTopImage(R.drawable.img_dialog_update)
                .setContent(getString(R.string.update_title), appUpDataBean.getDescribe())
                .setVersion("V" + appUpDataBean.getVersionName(), forceUpdate)
                .setButtons(getString(R.string.back_update_app), getString(R.string.str_update_app), forceUpdate)
                .showDialog();

    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                if (System.currentTimeMillis() - lastBackPressTime > 1500) {
                    lastBackPressTime = System.currentTimeMillis();
                    Toast.makeText(this, "再按一次退出程序", Toast.LENGTH_LONG).show();
                    return false;
                } else {
                    ActivityUtils.finishAllActivities();
                    return true;
                }

        }
        return false;
    }


    /**
     * 申请存储权限后下载升级安装包
     */
    public void downloadUpgradePackage(String upgradeLink) {
        XXPermissions.with(this)
                .permission(Manifest.permission.READ_EXTERNAL_STORAGE)
                .permission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .request(new OnPermissionCallback() {
                    @Override
                    public void onDenied(List<String> permissions, boolean never) {
                        showTip(getString(R.string.storage_permission));
                        if (never) {
                            XXPermissions.startPermissionActivity(activity, permissions);
                        }

                    }

                    @Override
                    public void onGranted(List<String> permissions, boolean all) {
                        if (all) {
                            DownloadManager.getInstance(activity)
                                    .setApkName("xiaoka.apk")
                                    .setApkUrl(upgradeLink)
                                    .setSmallIcon(R.mipmap.ic_ka_logo)
                                    .download();
                        } else {
                            showTip(getString(R.string.storage_permission));
                        }

                    }
                });
    }

    @Override
    public void onDestroy() {
        if (upgradeDialog != null) {
            upgradeDialog.dismissDialog();
        }
        super.onDestroy();
        removeChatObserver();
        unbindFloatTipsService();


        stopHeartbeat();
    }


    @Override
    public void showBirthdayError(Object err) {
    }


    @IMSubscribe(IMSubscribeEnum.RECENT_CONTACT)
    @Keep
    public void onReceiveList(List<RecentContact> recentContact) {
        Logger.logDebugTagged("IM", "消息检测");
        unreadCount = 0;
        if (recentContact != null && recentContact.size() > 0) {
            for (int i = 0; i < recentContact.size(); i++) {
                if (recentContact.get(i) != null && recentContact.get(i).getUnreadCount() != null) {
                    unreadCount = unreadCount + recentContact.get(i).getUnreadCount();
                }
            }
        }
        tabService.showUnreadCount(unreadCount);
        EventBus.getDefault().postSticky(new TzIMReceiveEvent(unreadCount));


        ShortcutBadger.applyCount(HomeActivity.this, unreadCount);

    }


    @IMSubscribe(IMSubscribeEnum.LOGIN_STATUS)
    @Keep
    public void loginStatus(LoginStatus loginStatus) {

        Logger.logDebugTagged("IM", "Login_Status==" + loginStatus + "accid=" + AppPrefs.getInstance().getAccId());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void videoCallState(VideoCallEvent event) {

        switch (event.getAction()) {
            case 2:
                presenter.requestVideoCall(new VideoCallRequestBean(sessionId, AppPrefs.getInstance().getAccId(), callMode, 2));
                break;
            case 4:
                presenter.requestVideoCall(new VideoCallRequestBean(sessionId, AppPrefs.getInstance().getAccId(), callMode, 4));
                break;
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void videoCallState(HeartbeatEvent event) {
        if (event.isReport()) {
            startHeartbeat();
        } else {
            stopHeartbeat();
        }
    }


    private void startCallIfPermitted() {
        if (XXPermissions.isGranted(this, new String[]{Manifest.permission.SYSTEM_ALERT_WINDOW,
                Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA})) {
            bindFloatTipsService();
        } else {
            new CommonDialog(activity, R.style.MyDialogStyle, new CommonDialog.ButtonListener() {
                @Override
                public void onButtonClick(int type) {
                    //申请悬浮窗、麦克风和相机权限
                    requestCallPermissions();
                }

                @Override
                public void onCancel() {

                }
            }).setOptions(false, true)
                    .setTitleAndContent("提示", "收到音视频邀请，请开启相机、麦克风以及悬浮窗权限。")
                    .setButtons(getString(R.string.cancel), getString(R.string.confirm), false)
                    .show();
        }
    }


    private void requestCallPermissions() {
        XXPermissions.with(this)
                .permission(Manifest.permission.SYSTEM_ALERT_WINDOW)
                .permission(Manifest.permission.RECORD_AUDIO)
                .permission(Manifest.permission.CAMERA)
                .request(new OnPermissionCallback() {
                    @Override
                    public void onDenied(List<String> permissions, boolean never) {
                        showTip(getString(R.string.storage_permission));


                    }

                    @Override
                    public void onGranted(List<String> permissions, boolean all) {
                        if (all) {
                            bindFloatTipsService();
                        } else {
                            showTip(getString(R.string.storage_permission));

                        }

                    }
                });
    }


    //////////////////////////////////////////////////Chat功能/////////////////////////////////////////////
    private void initChatRoomViewModel() {

        chatRoomViewModel = ViewModelProvider.AndroidViewModelFactory.getInstance(getApplication()).create(ChatRoomViewModel.class);
        chatRoomViewModel.init();
        chatRoomViewModel.getMessages().observeForever(chatMessageObserver);
    }


    public Timer heartbeatTimer;
    public java.util.TimerTask heartbeatTask;

    private void startHeartbeat() {
        stopHeartbeat();
        heartbeatTimer = new Timer();
        heartbeatTask = new java.util.TimerTask() {
            @Override
            public void run() {
                presenter.loadCallState();
            }
        };
        heartbeatTimer.schedule(heartbeatTask, 5000, 5000);
    }

    private void stopHeartbeat() {
        if (heartbeatTimer != null) {
            heartbeatTimer.cancel();
            heartbeatTimer = null;
        }
        if (heartbeatTask != null) {
            heartbeatTask.cancel();
            heartbeatTask = null;
        }
    }


    public Observer<Object> chatMessageObserver = new Observer<Object>() {
        @Override
        @SuppressWarnings("unchecked")
        public void onChanged(Object changed) {
            if (!(changed instanceof List)) {
                return;
            }
            List<ITzMessage> messageList = (List<ITzMessage>) changed;
            if (messageList != null && messageList.size() > 0) {

                for (ITzMessage message : messageList) {
                    int i = messageList.indexOf(message);
                    if (message.getDirect() == MsgDirection.IN) {

                        if (message instanceof CustomMessage) {
                            BaseIMCustomMsg baseIMCustomMsg = ((CustomMessage) message).castEntity(BaseIMCustomMsg.class);
                            if (baseIMCustomMsg != null) {
                                Logger.logDebugTagged("call", "----最新消息下标" + i + "--MsgType=" + baseIMCustomMsg.getMsgType());
                                if (baseIMCustomMsg.getMsgType() == 705) {
                                    try {
                                        long duration = System.currentTimeMillis() - message.getTime();
                                        if (duration > 45 * 1000) {
                                            Logger.logDebugTagged("call", "--超时消息");
                                            continue;
                                        }
                                        Logger.logDebugTagged("call", "音视频705");
                                        VideoCallCustomInInfo expandInfo = ((ReceiveCustomMessage) message).castEntity(VideoCallCustomInInfo.class);

                                        if (expandInfo != null) {
                                            String extend = expandInfo.getExtend();
                                            CustomExtendBean baseData = JsonUtils.fromJson(extend, CustomExtendBean.class);

                                            if (baseData.getState() == 1) {
                                                //关闭视频，转成语音
                                                Logger.logDebugTagged("call", "----IM视频转音频");
                                                EventBus.getDefault().post(new VideoCallToVoiceEvent());
                                                return;
                                            }
                                            sessionId = message.getSessionId();
                                            callMode = baseData.getCallType();
                                            callerName = baseData.getNickname();
                                            callerAvatar = baseData.getHeadImg();
                                            liveRoomToken = baseData.getLiveRoomToken();
                                            roomNo = baseData.getRoomNo();
                                            Logger.logDebugTagged("call", "----IM音视频邀请扩展字段=" + extend);
                                            if (!TextUtils.isEmpty(liveRoomToken)){
                                                startCallIfPermitted();
                                            }

                                        }
                                        continue;
                                    } catch (Exception e) {
                                        Logger.logDebugTagged("call", "--705数据异常");
                                        continue;
                                    }
                                }
                                if (baseIMCustomMsg.getMsgType() == 706) {
                                    Logger.logDebugTagged("call", "----706挂断通知");
                                    EventBus.getDefault().post(new HeartbeatEvent(false, true));
                                    unbindFloatTipsService();
                                }
                            }
                        }
                    }
                }
            }
        }
    };

    public void removeChatObserver() {
        try {
            chatRoomViewModel.getMessages().removeObserver(chatMessageObserver);
        } catch (Exception e) {
        }
    }

}
