/*
 * A startup screen whose only work is to inflate the splash layout when it is created; entering
 * and leaving immersive mode comes from StartupFragment.
 */
package com.bralalix.newstudios.startup;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.bralalix.newstudios.R;

public class SplashFragment extends StartupFragment {

    public static final String TAG = SplashFragment.class.getSimpleName();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_splash);
    }
}
