// Stand-in for Android-PickerView (com.bigkoo.pickerview), which is not served here:
// gets the picker's own layout (setLayoutRes) once it is inflated, to bind its buttons.
package com.bigkoo.pickerview.listener;

import android.view.View;

public interface CustomListener {
    void customLayout(View v);
}
