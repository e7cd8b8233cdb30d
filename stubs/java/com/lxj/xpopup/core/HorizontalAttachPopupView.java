// Stand-in for XPopup (com.lxj.xpopup), which is not served here:
// a popup shown beside a view; with no view given (the app gives none) it sits centred.
package com.lxj.xpopup.core;

import android.content.Context;

public class HorizontalAttachPopupView extends BasePopupView {

    public HorizontalAttachPopupView(Context context) {
        super(context);
    }
}
