// Stand-in for Android-PickerView (com.bigkoo.pickerview), which is not served here:
// up to three linked wheels (ids options1..3 in the picker's layout): the second wheel lists the
// entries of the first wheel's item, the third those of the second's. The options set on the
// builder are the first selection; each time a wheel settles the change listener hears all three
// indexes (0 for a wheel that is not used).
package com.bigkoo.pickerview.view;

import android.view.LayoutInflater;
import android.view.View;

import com.bigkoo.pickerview.configure.PickerOptions;
import com.contrarywind.view.WheelView;
import com.taldador.xiaoka.tutor.R;

import java.util.List;

public class OptionsPickerView<T> extends BasePickerView {

    private WheelView wheel1;
    private WheelView wheel2;
    private WheelView wheel3;
    private List<T> options1Items;
    private List<List<T>> options2Items;
    private List<List<List<T>>> options3Items;

    public OptionsPickerView(PickerOptions options) {
        super(options);
        // With layoutRes 0 nothing is inflated and all three wheels stay null, so setPicker shows
        // nothing; the library inflates its default options layout instead.
        if (options.layoutRes != 0) {
            View layout = LayoutInflater.from(options.context).inflate(options.layoutRes, contentContainer);
            if (options.customListener != null) {
                options.customListener.customLayout(layout);
            }
        }
        View picker = findViewById(R.id.optionspicker);
        if (picker != null && options.bgColorWheel != null) {
            picker.setBackgroundColor(options.bgColorWheel);
        }
        wheel1 = setUp(R.id.options1);
        wheel2 = setUp(R.id.options2);
        wheel3 = setUp(R.id.options3);
        if (wheel1 != null) {
            wheel1.setOnItemSelectedListener(index -> {
                fill2(wheel2 != null ? wheel2.getCurrentItem() : 0, wheel3 != null ? wheel3.getCurrentItem() : 0);
                changed();
            });
        }
        if (wheel2 != null) {
            wheel2.setOnItemSelectedListener(index -> {
                fill3(wheel3 != null ? wheel3.getCurrentItem() : 0);
                changed();
            });
        }
        if (wheel3 != null) {
            wheel3.setOnItemSelectedListener(index -> changed());
        }
    }

    private WheelView setUp(int id) {
        View view = findViewById(id);
        if (!(view instanceof WheelView)) {
            return null;
        }
        WheelView wheel = (WheelView) view;
        wheel.setTextSize(mPickerOptions.textSizeContent);
        wheel.setTextColorCenter(mPickerOptions.textColorCenter);
        wheel.setTextColorOut(mPickerOptions.textColorOut);
        wheel.setLineSpacingMultiplier(mPickerOptions.lineSpacingMultiplier);
        wheel.setItemsVisibleCount(mPickerOptions.itemsVisibleCount);
        if (mPickerOptions.dividerColor != null) {
            wheel.setDividerColor(mPickerOptions.dividerColor);
        }
        return wheel;
    }

    public void setPicker(List<T> optionsItems) {
        setPicker(optionsItems, null, null);
    }

    public void setPicker(List<T> options1Items, List<List<T>> options2Items) {
        setPicker(options1Items, options2Items, null);
    }

    public void setPicker(List<T> options1Items, List<List<T>> options2Items, List<List<List<T>>> options3Items) {
        this.options1Items = options1Items;
        this.options2Items = options2Items;
        this.options3Items = options3Items;
        if (wheel1 != null) {
            wheel1.setItems(options1Items);
            wheel1.setCurrentItem(mPickerOptions.option1);
        }
        if (wheel2 != null) {
            wheel2.setVisibility(options2Items == null ? View.GONE : View.VISIBLE);
        }
        if (wheel3 != null) {
            wheel3.setVisibility(options3Items == null ? View.GONE : View.VISIBLE);
        }
        fill2(mPickerOptions.option2, mPickerOptions.option3);
    }

    private static <E> E at(List<E> list, int index) {
        return list != null && index >= 0 && index < list.size() ? list.get(index) : null;
    }

    /** The second wheel shows the entries of the first wheel's item (keeping its index where it can). */
    private void fill2(int index2, int index3) {
        if (wheel1 == null || wheel2 == null || options2Items == null) {
            return;
        }
        wheel2.setItems(at(options2Items, wheel1.getCurrentItem()));
        wheel2.setCurrentItem(index2);
        fill3(index3);
    }

    private void fill3(int index3) {
        if (wheel1 == null || wheel2 == null || wheel3 == null || options3Items == null) {
            return;
        }
        wheel3.setItems(at(at(options3Items, wheel1.getCurrentItem()), wheel2.getCurrentItem()));
        wheel3.setCurrentItem(index3);
    }

    /**
     * The change listener is the only one this stub calls: the OnOptionsSelectListener given to
     * the builder is never invoked, whereas the library hands it the chosen indexes through
     * returnData or its own submit button.
     */
    private void changed() {
        if (mPickerOptions.optionsSelectChangeListener != null) {
            mPickerOptions.optionsSelectChangeListener.onOptionsSelectChanged(
                    wheel1 != null ? wheel1.getCurrentItem() : 0,
                    wheel2 != null && options2Items != null ? wheel2.getCurrentItem() : 0,
                    wheel3 != null && options3Items != null ? wheel3.getCurrentItem() : 0);
        }
    }
}
