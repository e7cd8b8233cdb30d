// Stand-in for ZoomPreviewPicture (com.previewlibrary), which is not served here:
// the full-screen preview. Its layout (setContentLayout; the default is preview_activity_image)
// holds a ViewPager with the id viewPager, one page per image (BasePhotoFragment, loaded through
// ZoomMediaLoader's loader), and optionally ltAddDot (a row for the dots) and tv_index ("n/total").
package com.previewlibrary;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.previewlibrary.enitity.IThumbViewInfo;
import com.previewlibrary.view.BasePhotoFragment;
import com.taldador.xiaoka.tutor.R;

import java.util.ArrayList;
import java.util.List;

public class GPreviewActivity extends FragmentActivity {

    private List<IThumbViewInfo> images;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(setContentLayout());
        // This stub never reads an image's getBounds or getVideoUrl. So pages open without the
        // library's zoom from the thumbnail, and without its play button for videos.
        images = getIntent().getParcelableArrayListExtra(GPreviewBuilder.KEY_IMAGES);
        if (images == null) {
            images = new ArrayList<>();
        }
        final boolean singleFling = getIntent().getBooleanExtra(GPreviewBuilder.KEY_SINGLE_FLING, false);
        final boolean scale = getIntent().getBooleanExtra(GPreviewBuilder.KEY_SCALE, false);
        final boolean dots = !GPreviewBuilder.IndicatorType.Number.name().equals(getIntent().getStringExtra(GPreviewBuilder.KEY_TYPE));
        ViewPager pager = findViewById(R.id.viewPager);
        pager.setAdapter(new FragmentStatePagerAdapter(getSupportFragmentManager(),
                FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @NonNull
            @Override
            public Fragment getItem(int position) {
                return BasePhotoFragment.newInstance(images.get(position), singleFling, scale);
            }

            @Override
            public int getCount() {
                return images.size();
            }
        });
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showIndex(position, dots);
            }
        });
        int index = Math.max(0, Math.min(getIntent().getIntExtra(GPreviewBuilder.KEY_INDEX, 0), images.size() - 1));
        pager.setCurrentItem(index, false);
        showIndex(index, dots);
    }

    /** The preview's layout; subclasses give their own (with the ids above). */
    public int setContentLayout() {
        return R.layout.preview_activity_image;
    }

    private void showIndex(int position, boolean dots) {
        LinearLayout dotRow = findViewById(R.id.ltAddDot);
        TextView number = findViewById(R.id.tv_index);
        if (number != null) {
            number.setVisibility(dots || images.size() < 2 ? View.GONE : View.VISIBLE);
            number.setText((position + 1) + "/" + images.size());
        }
        if (dotRow == null) {
            return;
        }
        dotRow.removeAllViews();
        if (!dots || images.size() < 2) {
            return;
        }
        int size = (int) (6 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < images.size(); i++) {
            View dot = new View(this);
            GradientDrawable shape = new GradientDrawable();
            shape.setShape(GradientDrawable.OVAL);
            shape.setColor(i == position ? Color.WHITE : Color.GRAY);
            dot.setBackground(shape);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
            params.setMargins(size / 2, 0, size / 2, 0);
            dotRow.addView(dot, params);
        }
    }
}
