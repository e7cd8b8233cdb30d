/*
 * Adapter that a pager navigator queries for the tab count, one clickable title view per title,
 * and a line indicator. The titles, colours, sizes and bold flag sit in public fields and are
 * copied into each title view when it is created, so changing a field affects only views created
 * afterwards. A tab tap only reports its index to the listener; moving the pager to that tab is
 * left to the listener.
 */
package app.tutor.tab;

import android.content.Context;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;

import androidx.core.content.ContextCompat;

import com.taldador.xiaoka.tutor.R;
import com.taldador.xiaoka.tutor.customview.BoldBigPagerTitleView;

import java.util.List;

import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;

/**
 * Supplies the tab titles and the line indicator for a pager navigator.
 */
public class CourseTabAdapter extends CommonNavigatorAdapter {
    /**
     * May be null, in which case getCount reports no tabs; otherwise the list order fixes the tab
     * positions.
     */
    public List<String> titles;
    /**
     * Both sizes are handed to every title view's constructor, and textSize is also applied again
     * through setTextSize.
     */
    public int selectedTextSize = 16;
    public int textSize = 15;
    public boolean bold = false;
    /**
     * Used as colour values exactly as given; the constructor parameters are named as ids, but
     * nothing here resolves them as resources.
     */
    public int normalColor;
    public int selectedColor;
    public OnTabClickListener listener;

    public CourseTabAdapter(List<String> dateTitle, boolean isBold, int normalColorId, int selectColorId, OnTabClickListener tabClickListener) {
        titles = dateTitle;
        bold = isBold;
        normalColor = normalColorId;
        selectedColor = selectColorId;
        listener = tabClickListener;
    }

    @Override
    public int getCount() {
        return titles == null ? 0 : titles.size();
    }

    @Override
    public IPagerIndicator getIndicator(Context context) {
        LinePagerIndicator indicator = new LinePagerIndicator(context);
        indicator.setMode(2);
        // Dimensions are converted from dp with dip2px, so the 24 by 4 dp bar with 4 dp corner
        // radius keeps its size across screen densities.
        indicator.setLineHeight(UIUtil.dip2px(context, 4.0));
        indicator.setLineWidth(UIUtil.dip2px(context, 24.0));
        indicator.setRoundRadius(UIUtil.dip2px(context, 4.0));
        // Different interpolators for the start and end edges make the two ends of the line move
        // at different rates during a swipe.
        indicator.setStartInterpolator(new AccelerateInterpolator());
        indicator.setEndInterpolator(new DecelerateInterpolator(1.0f));
        // The indicator always uses the theme colour, independent of the selectedColor given to
        // the titles.
        indicator.setColors(ContextCompat.getColor(context, R.color.app_theme_color));
        return indicator;
    }

    @Override
    public IPagerTitleView getTitleView(Context context, final int position) {
        BoldBigPagerTitleView titleView = new BoldBigPagerTitleView(context, selectedTextSize, textSize, bold);
        // The navigator asks only for positions below getCount, so titles is non-null whenever
        // this runs.
        titleView.setText(titles.get(position));
        titleView.setNormalColor(normalColor);
        titleView.setSelectedColor(selectedColor);
        titleView.setTextSize(textSize);
        // position is captured as final so the handler reports the tab it was built for; with no
        // listener the tap does nothing.
        titleView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onTabClick(position);
                }
            }
        });
        return titleView;
    }

    public interface OnTabClickListener {
        void onTabClick(int position);
    }
}
