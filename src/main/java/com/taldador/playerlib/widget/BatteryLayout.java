/*
 * Holds one white 12sp TextView, created in the constructor; updateBattery rewrites its text on
 * each call.
 */
package com.taldador.playerlib.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Battery state in the full-screen top bar: the level in percent, marked while charging.
 */
public class BatteryLayout extends LinearLayout {
    private final TextView levelText;

    public BatteryLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        levelText = new TextView(context);
        levelText.setTextColor(Color.WHITE);
        levelText.setTextSize(12);
        addView(levelText);
    }

    public void updateBattery(int level, boolean charging) {
        // Example: level 80 while charging shows the charging label followed by "80%"; when not
        // charging it shows only "80%".
        levelText.setText(charging ? "充电中 " + level + "%" : level + "%");
    }
}
