/*
 * Drives the avatar and nickname screens under Robolectric against the test backend, then reads
 * the stored profile back through the app's own Retrofit service. The avatar test goes from
 * personal data to the avatar screen and into the gallery. It picks the photo, copies it to the
 * crop output URI and delivers that as the crop result. It then checks that the uploaded file
 * matches the photo byte for byte. The nickname test first enters a value that must be rejected,
 * then a valid one.
 */
package com.taldador.xiaoka.tutor.activity.mine;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import androidx.recyclerview.widget.RecyclerView;

import com.luck.picture.lib.PictureSelectorActivity;
import com.taldador.xiaoka.tutor.PickedMedia;
import com.taldador.xiaoka.tutor.Picked;
import com.taldador.xiaoka.tutor.R;
import com.taldador.xiaoka.tutor.Screens;
import com.taldador.xiaoka.tutor.TestApp;
import com.taldador.xiaoka.tutor.entity.user.UserCustomInfoBean;
import com.yalantis.ucrop.UCrop;
import com.yalantis.ucrop.UCropActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;

import g.app.config.net.DefaultRetrofitClient;
import network.api.UserRankingApi;

/** The avatar (picked from the gallery, cropped, uploaded) and the nickname are saved to the profile. */
@RunWith(RobolectricTestRunner.class)
public class AvatarAndNicknameTest {

    /**
     * Reads the profile from the backend instead of from the screens and blocks on the first
     * emission, so the asserts see what was really stored; each test calls loginAs before using
     * it.
     */
    private static UserCustomInfoBean saved() {
        return DefaultRetrofitClient.getInstance().createService(UserRankingApi.class).getUserCustomInfo().blockingFirst().getData();
    }

    @Test
    public void aPickedAndCroppedImageBecomesTheAvatar() throws Exception {
        TestApp.loginAs("xk10001");
        // The photo is registered as picked media and the picker's permissions are granted before
        // any screen opens.
        File photo = Picked.png("photo.png", 96, 96);
        PickedMedia.register();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);

        PersonalDataActivity data = Robolectric.buildActivity(PersonalDataActivity.class).setup().get();
        // Lets the profile load answer before the first tap.
        TestApp.idle();
        Screens.tap(data.relHeadImg);
        ModifyAvatarActivity avatar = Screens.open(ModifyAvatarActivity.class);
        Screens.tap(avatar.btnModifyAvatar);
        PictureSelectorActivity gallery = Screens.open(PictureSelectorActivity.class);
        RecyclerView images = gallery.findViewById(R.id.picture_recycler);
        Screens.until(() -> images.getAdapter().getItemCount() == 2); // the camera, then the photo
        // Lays the list out so view holders exist; position 1 is the photo, after the camera tile
        // at 0.
        Screens.layout(images);
        Thread.sleep(900); // the gallery ignores a tap within 800 ms (on the real clock) of its last one
        images.findViewHolderForAdapterPosition(1).itemView.performClick();
        // The crop is started for a result from the gallery activity, so its result must be
        // delivered to the gallery, not to the avatar screen.
        Intent crop = shadowOf(gallery).getNextStartedActivityForResult().intent;
        assertEquals(UCropActivity.class.getName(), crop.getComponent().getClassName());
        // X over Y must equal 1 with zero tolerance, so the crop is forced square; a missing extra
        // would give 0/0, which is NaN, and fail.
        assertEquals(1f, crop.getFloatExtra(UCrop.EXTRA_ASPECT_RATIO_X, 0) / crop.getFloatExtra(UCrop.EXTRA_ASPECT_RATIO_Y, 0), 0);
        // the crop screen's part (its bitmap work needs the device's graphics): the square photo, cropped as it is
        Uri cropped = crop.getParcelableExtra(UCrop.EXTRA_OUTPUT_URI);
        // Creates the output folder first, because Files.copy fails when the parent folder is
        // missing or the target already exists.
        new File(cropped.getPath()).getParentFile().mkdirs();
        Files.copy(photo.toPath(), new File(cropped.getPath()).toPath());
        shadowOf(gallery).receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra(UCrop.EXTRA_OUTPUT_URI, cropped));
        // The avatar screen finishing marks the end of the upload and the profile save.
        Screens.until(avatar::isFinishing);

        assertEquals(data.getString(R.string.modify_success), Screens.toast());
        String url = saved().getHeadimgurl();
        // The stored URL must sit under the test server's files/ path; the assert message shows
        // the URL when it doesn't.
        assertTrue(url, url.startsWith(TestApp.server().baseUrl() + "files/"));
        try (InputStream in = new URL(url).openStream()) {
            // Downloads the stored avatar and compares every byte with the photo, so the crop
            // output was uploaded unchanged.
            assertArrayEquals(Files.readAllBytes(photo.toPath()), in.readAllBytes());
        }
    }

    @Test
    public void aNicknameOfTwoCharactersOrMoreIsSaved() {
        TestApp.loginAs("xk10001");
        Intent intent = new Intent().putExtra("nickname", "小明"); // as personal data opens it
        SetNicknameActivity nickname = Robolectric.buildActivity(SetNicknameActivity.class, intent).setup().get();
        // The raw text is 3 characters long, inside 2 to 12, so its rejection shows that the
        // spaces do not count toward the length.
        nickname.edtNickname.setText(" 明 ");
        Screens.tap(nickname.tvConfirm);
        assertEquals("请输入2-12字符", Screens.toast());
        nickname.edtNickname.setText("明明");
        Screens.tap(nickname.tvConfirm);
        // The screen finishing right after the tap, together with the stored nickname, shows that
        // the save went through.
        assertTrue(nickname.isFinishing());
        assertEquals("明明", saved().getNickname());
    }
}
