package com.ns.module.common;

import android.app.Application;

import androidx.test.core.app.ApplicationProvider;

import com.ns.module.common.utils.ResourceUtils;

/**
 * Test helper: joins the common layer once per process as MainApp does, in its order (the resource
 * reader, then the common module: ARouter, ApiConfig's URLs, MagicSession, HttpManager).
 */
public final class CommonInit {
    private static boolean done;

    private CommonInit() {
    }

    public static void once() {
        if (done) return;
        Application app = ApplicationProvider.getApplicationContext();
        ResourceUtils.init(app);
        NSApplication.INSTANCE.onInit(app);
        done = true;
    }
}
