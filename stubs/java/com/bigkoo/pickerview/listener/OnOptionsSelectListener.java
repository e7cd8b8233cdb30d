// Stand-in for Android-PickerView (com.bigkoo.pickerview), which is not served here:
// the chosen options, when the picker's own confirm button is used.
package com.bigkoo.pickerview.listener;

import android.view.View;

public interface OnOptionsSelectListener {
    void onOptionsSelect(int options1, int options2, int options3, View v);
}
