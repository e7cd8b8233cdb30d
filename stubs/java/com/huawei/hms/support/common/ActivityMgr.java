// Stand-in for Huawei HMS push's ActivityMgr (not served by a registry; no push in-process):
// it only keeps the application it was started with.
package com.huawei.hms.support.common;

import android.app.Application;

public enum ActivityMgr {
    INST;

    private Application application;

    public void init(Application application) {
        this.application = application;
    }

    public Application getApplication() {
        return application;
    }
}
