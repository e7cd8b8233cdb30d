package com.selmetia.imlib;

import android.app.Application;
import android.content.ContentProvider;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;

import org.robolectric.RuntimeEnvironment;

/**
 * What the system does at process start and Robolectric does not: create the manifest's content
 * providers (the IM library starts in InitIMProvider). Returns the last one created.
 */
public final class ProcessStart {
    private ProcessStart() {
    }

    public static ContentProvider providers() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ContentProvider last = null;
        for (ProviderInfo info : app.getPackageManager()
                .getPackageInfo(app.getPackageName(), PackageManager.GET_PROVIDERS).providers) {
            last = (ContentProvider) Class.forName(info.name).getDeclaredConstructor().newInstance();
            last.attachInfo(app, info);
        }
        return last;
    }
}
