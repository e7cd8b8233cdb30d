// Stand-in for Android-PickerView's wheel (com.contrarywind), which is not served here:
// told when a wheel settles on an item.
package com.contrarywind.listener;

public interface OnItemSelectedListener {
    void onItemSelected(int index);
}
