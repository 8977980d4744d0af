/*
 * A startup screen that only sets the splash layout; logo sizing and the StartupModule
 * notification come from StartupFragment.
 */
package com.ns.module.common.startup;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.ns.module.common.ResourceIds;

public class SplashFragment extends StartupFragment {

    public static final String TAG = "SplashFragment";

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(ResourceIds.Layout2.fragment_splash);
    }
}
