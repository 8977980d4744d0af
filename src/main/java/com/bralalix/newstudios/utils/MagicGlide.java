/*
 * Marks the app-level Glide module that Glide's annotation processor needs to generate its API.
 */
package com.bralalix.newstudios.utils;

import com.bumptech.glide.module.AppGlideModule;
import com.bumptech.glide.annotation.GlideModule;

@GlideModule
public class MagicGlide extends AppGlideModule {

    public MagicGlide() {
    }
}
