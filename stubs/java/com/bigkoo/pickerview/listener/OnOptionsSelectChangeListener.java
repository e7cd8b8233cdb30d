// Stand-in for Android-PickerView (com.bigkoo.pickerview), which is not served here:
// told each time a wheel settles, with the index of every wheel.
package com.bigkoo.pickerview.listener;

public interface OnOptionsSelectChangeListener {
    void onOptionsSelectChanged(int options1, int options2, int options3);
}
