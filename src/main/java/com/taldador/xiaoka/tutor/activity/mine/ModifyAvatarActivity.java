/*
 * Shows the user's current avatar at full size and lets them replace it. The button opens a
 * gallery-or-camera picker for one image, crops it square and compresses it, then uploads the
 * cropped file as multipart through the presenter. The URL the server returns is then saved with a
 * profile update. onSuccess handles both steps and tells them apart by result type: a String is
 * the uploaded image URL and a Boolean is the outcome of the profile update.
 */
package com.taldador.xiaoka.tutor.activity.mine;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.listener.OnResultCallbackListener;
import com.taldador.xiaoka.tutor.R;
import com.taldador.xiaoka.tutor.base.XBaseActivity;
import com.taldador.xiaoka.tutor.entity.user.UserCustomInfoBean;

import app.common.ImageLoader;
import app.tutor.presenter.UserPresenter;
import app.user.profile.view.UserView;
import com.taldador.commonlib.utils.NetworkUtils;
import app.common.module.core.util.PictureImageEngineProvider;

import java.io.File;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class ModifyAvatarActivity extends XBaseActivity<UserPresenter> implements UserView {

    @BindView(R.id.ivBack)
    public ImageView ivBack;
    @BindView(R.id.tvTitle)
    public TextView tvTitle;
    @BindView(R.id.img_head_big)
    public ImageView imgHeadBig;
    @BindView(R.id.btn_modify_avatar)
    public Button btnModifyAvatar;
    /**
     * Holds the most recently cropped image, replaced on every pick, and is read again by
     * uploadAvatarFile.
     */
    public File avatarFile;
    public String headImgUrl;

    @Override
    public int getLayoutId() {
        return R.layout.activity_modify_avatar;
    }

    @Override
    public void initViews() {

    }

    @Override
    public void initData() {

    }

    @Override
    public void initParams(Bundle savedInstanceState) {
        tvTitle.setText(getString(R.string.personal_avatar));
        // The caller passes the current avatar address in the "headImg" extra, and it is shown in
        // the large image view.
        String headImg = getIntent().getStringExtra("headImg");
        ImageLoader.loadImage(this, headImg, imgHeadBig);
    }

    @Override
    public UserPresenter createPresenter() {
        return new UserPresenter(this);
    }

    @OnClick({R.id.ivBack, R.id.btn_modify_avatar})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ivBack:
                finish();
                break;
            case R.id.btn_modify_avatar:
                openImagePicker();
                break;
        }
    }

    /**
     * Picker settings: one image that returns as soon as it is selected, a forced 1:1 crop with a
     * frame and no grid, crop output quality 90, and compression that skips images smaller than
     * 100 KB.
     */
    private void openImagePicker() {
        PictureSelector.create(ModifyAvatarActivity.this)
                .openGallery(PictureMimeType.ofImage())
                .isCamera(true)
                .theme(R.style.picture_white_style)
                .maxSelectNum(1)
                .selectionMode(PictureConfig.SINGLE)
                .isSingleDirectReturn(true)
                .imageEngine(PictureImageEngineProvider.getEngine())
                .isAndroidQTransform(true)
                .isEnableCrop(true)
                .isCompress(true)
                .withAspectRatio(1, 1)
                .showCropFrame(true)
                .showCropGrid(false)
                .cutOutQuality(90)
                .minimumCompressSize(100)
                .forResult(new OnResultCallbackListener<LocalMedia>() {
                    @Override
                    public void onResult(List<LocalMedia> result) {
                        // Only the first result is used, and its crop path is taken because
                        // cropping is always enabled above; an empty result does nothing.
                        if (result != null && result.size() > 0) {
                            avatarFile = new File(result.get(0).getCutPath());
                            // If the cropped file is not on disk, nothing happens and no message
                            // is shown.
                            if (avatarFile.exists()) {
                                uploadAvatarFile();
                            }
                        }
                    }

                    @Override
                    public void onCancel() {

                    }
                });
    }

    private void uploadAvatarFile() {
        // 0 means no network connection is available
        if (NetworkUtils.getNetworkType(this) == 0) {
            showToast(getString(R.string.up_network_state));
            return;
        }
        // Checks the file again before building the request; the else branch shows a toast asking
        // the user to choose a file.
        if (avatarFile != null && avatarFile.exists()) {
            // The part is always labelled image/jpeg, whatever format the picker produced, and it
            // is sent under the form field "file".
            RequestBody requestFile = RequestBody.create(MediaType.parse("image/jpeg"), avatarFile);
            MultipartBody.Part filePart = MultipartBody.Part.createFormData("file", avatarFile.getName(), requestFile);
            presenter.uploadFile(filePart, "1");
        } else {
            showToast("请选择文件");
        }
    }

    /**
     * Left empty because this screen never asks for province data.
     */
    @Override
    public void showProvinces(Object o) {

    }

    @Override
    public void onSuccess(Object o) {
        // A String result is the uploaded avatar URL; a profile bean with only the head image URL
        // set is sent, and its Boolean result comes back into this same method.
        if (o instanceof String) {
            headImgUrl = (String) o;
            UserCustomInfoBean infoBean = new UserCustomInfoBean();
            infoBean.setHeadimgurl(headImgUrl);
            presenter.updateUserInfo(infoBean);
        } else if (o instanceof Boolean) {
            boolean bo = (boolean) o;
            // On true, shows a success toast and closes the screen; on false, shows a failure
            // toast and stays open so the user can try again. Results of any other type are
            // ignored.
            if (bo) {
                showToast(getString(R.string.modify_success));
                finish();
            } else {
                showToast(getString(R.string.modify_fail));
            }
        }
    }
}
