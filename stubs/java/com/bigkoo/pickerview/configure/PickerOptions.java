// Stand-in for Android-PickerView (com.bigkoo.pickerview), which is not served here:
// what the builder collected for the picker.
package com.bigkoo.pickerview.configure;

import android.content.Context;
import android.graphics.Color;
import android.view.ViewGroup;

import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.listener.OnOptionsSelectChangeListener;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;

public class PickerOptions {
    public Context context;
    public OnOptionsSelectListener optionsSelectListener;
    public OnOptionsSelectChangeListener optionsSelectChangeListener;
    /**
     * Stays 0 unless setLayoutRes sets it; the library's options builder starts with its own
     * picker layout here.
     */
    public int layoutRes;
    public CustomListener customListener;
    public Integer dividerColor;
    public Integer bgColorWheel;
    public int textSizeContent = 18;
    public int textColorCenter = 0xFF2A2A2A;
    public int textColorOut = 0xFFA8A8A8;
    public float lineSpacingMultiplier = 1.6f;
    public int option1;
    public int option2;
    public int option3;
    public int itemsVisibleCount = 9;
    public boolean isDialog;
    public ViewGroup decorView;
    public boolean cancelable = true;
    public int outSideColor = Color.argb(0x60, 0, 0, 0);
}
