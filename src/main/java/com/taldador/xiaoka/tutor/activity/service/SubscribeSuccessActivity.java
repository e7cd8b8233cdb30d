/*
 * Shows the confirmation screen after a service reservation. initParams reads a ReserveServiceBean
 * from the launching intent, and initData then fills the success image, the QR image from the
 * bean's picture URL and a description whose wording depends on serviceType. The bean's enterTag
 * decides whether the tv_go button is shown and where back and that button lead: home tab 3, back
 * to VideoStudyActivity or CourseHomeworkActivity, or just closing this screen. The save button
 * asks for storage permission before saving the QR image from the same URL.
 */
package com.taldador.xiaoka.tutor.activity.service;

import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.taldador.xiaoka.tutor.R;
import com.taldador.xiaoka.tutor.activity.homework.CourseHomeworkActivity;
import com.taldador.xiaoka.tutor.activity.video.VideoStudyActivity;
import com.taldador.xiaoka.tutor.base.XBaseActivity;
import com.taldador.xiaoka.tutor.entity.event.MySubscribeEvent;
import com.taldador.xiaoka.tutor.entity.service.ReserveServiceBean;

import com.blankj.utilcode.util.ActivityUtils;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.Permission;
import com.hjq.permissions.XXPermissions;
import g.app.config.presenter.BasePresenter;
import app.common.ImageLoader;
import app.common.Logger;
import app.tutor.route.IntentRouter;
import app.tutor.util.StringUtils;
import org.greenrobot.eventbus.EventBus;

import java.util.List;

/**
 * 预约成功页
 */

public class SubscribeSuccessActivity extends XBaseActivity {
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.img_success)
    ImageView imgSuccess;
    @BindView(R.id.img_code)
    ImageView imgCode;
    @BindView(R.id.tv_desc)
    TextView tvDesc;
    @BindView(R.id.tv_save_code)
    TextView tvSaveCode;
    @BindView(R.id.tv_go)
    TextView tvGo;

    /**
     * Reservation details from the intent extra "serviceBean". It stays null when the extra is
     * absent, and then initData leaves every view as the layout defines it.
     */
    private ReserveServiceBean serviceBean;
    /**
     * Copied from the bean in initData. Both stay 0 when the bean is null, so navigateOnBack falls
     * through to a plain finish.
     */
    private int serviceType;
    private int enterTag;

    @Override
    public int getLayoutId() {
        return R.layout.activity_subscribe_success;
    }

    @Override
    public BasePresenter createPresenter() {
        return null;
    }

    @Override
    public void initParams(Bundle bundle) {
        serviceBean = (ReserveServiceBean) getIntent().getSerializableExtra("serviceBean");
    }

    @Override
    public void initViews() {

    }

    @Override
    public void initData() {
        if (serviceBean != null) {
            serviceType = serviceBean.getServiceType();
            enterTag = serviceBean.getEnterTag();
            Logger.logErrorTagged("z", "-----ServiceMode=" + serviceType + "---m=EnterTag=" + enterTag);
            // tv_go is shown only for enterTag 20, the same case in which onClick routes it to the
            // home tab instead of finishing.
            if (enterTag == 20) {
                tvGo.setVisibility(View.VISIBLE);
            } else {
                tvGo.setVisibility(View.GONE);
            }
            ImageLoader.loadResource(this, R.drawable.img_success, imgSuccess);
            // The URL loaded here is the one saveQrCode later saves.
            ImageLoader.loadUrl(this, serviceBean.getPublicPicUrl(), imgCode);
            String reservationTime = null;
            // Only serviceType 6 and 3 set any text; other types leave tvDesc with its layout
            // text.
            if (serviceType == 6){
                // For example, showName A and serviceName B give "你已预约 A老师的B", centred with no
                // time shown.
                reservationTime = "你已预约 " + serviceBean.getShowName() + "老师的" + serviceBean.getServiceName();
                tvDesc.setGravity(Gravity.CENTER);
                tvDesc.setText(reservationTime);
            } else if (serviceType == 3) {
                setReservationDesc();
            }
        }
    }

    @Override
    public void onBackPressed() {
        // super runs first, then the enterTag routing below is applied as well.
        super.onBackPressed();
        navigateOnBack();
    }

    @OnClick({R.id.iv_back, R.id.tv_save_code, R.id.tv_go})
    public void onClick(View view) {
        // All three views reach this handler through their bindings.
        switch (view.getId()) {
            case R.id.iv_back:
                navigateOnBack();
                break;
            case R.id.tv_save_code:
                // Guarded because saveQrCode reads the picture URL from the bean.
                if (serviceBean != null) {
                    saveQrCode();
                }
                break;
            case R.id.tv_go:
                if (enterTag == 20) {
                    // Posts the formatted reservation day as a MySubscribeEvent, then opens home
                    // tab 3 with the same day string.
                    EventBus.getDefault().post(new MySubscribeEvent(StringUtils.formatDay(serviceBean.getReservationDay())));
                    IntentRouter.openHomeTab(this, 3, StringUtils.formatDay(serviceBean.getReservationDay()));
                } else {
                    finish();
                }
                break;
        }
    }

    /**
     * enterTag 20 opens home tab 3 with no day. 10 and 30 close activities back to
     * VideoStudyActivity or CourseHomeworkActivity, keeping that target open. Any other value just
     * finishes this screen.
     */
    private void navigateOnBack() {
        if (enterTag == 20) {
            IntentRouter.openHomeTab(this, 3, null);
        } else if (enterTag == 10) {
            ActivityUtils.finishToActivity(VideoStudyActivity.class, false);
        } else if (enterTag == 30) {
            ActivityUtils.finishToActivity(CourseHomeworkActivity.class, false);
        } else {
            this.finish();
        }
    }

    private void setReservationDesc() {
        String mName = serviceBean.getShowName() + "老师的" + serviceBean.getServiceName();
        // For example, a start of "09:00" and an end of "10:00" give "<formatted day>
        // 09:00-10:00".
        String mTime = StringUtils.formatDay(serviceBean.getReservationDay()) + " " + serviceBean.getReservationStartTime() + "-" + serviceBean.getReservationEndTime();
        SpannableString mColorTime = new SpannableString(mTime);
        // The span covers the whole time string, so only the date and time are tinted in the theme
        // colour.
        mColorTime.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.app_theme_color_light)), 0, mColorTime.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        // append, not setText, so the pieces build onto whatever tvDesc already holds.
        tvDesc.append("你已预约 ");
        tvDesc.append(mName);
        tvDesc.append("，预约时间为");
        tvDesc.append(mColorTime);
        tvDesc.append("，本次服务开始前2小时可取消预约，为保障你的良好服务体验，请提前做好准备。");
    }

    /**
     * 保存二维码
     */
    public void saveQrCode() {
        // Requests the storage permission group. The image is saved only when every permission is
        // granted, and a partial grant just shows the storage toast.
        XXPermissions.with(this)
                .permission(Permission.Group.STORAGE)
                .request(new OnPermissionCallback() {
                    @Override
                    public void onGranted(List<String> permissions, boolean all) {
                        if (all) {
                            ImageLoader.saveImage(activity, serviceBean.getPublicPicUrl(), "示例公众号二维码");
                        } else {
                            showToast(getResources().getString(R.string.storage_permission));
                        }
                    }

                    @Override
                    public void onDenied(List<String> permissions, boolean never) {
                        // never means the permission was permanently denied, so after the toast
                        // the app's permission settings screen is opened.
                        if (never) {
                            showToast(getResources().getString(R.string.storage_permission));
                            XXPermissions.startPermissionActivity(activity, permissions);
                        } else {
                            showToast(getResources().getString(R.string.storage_permission));
                        }
                    }
                });
    }
}
