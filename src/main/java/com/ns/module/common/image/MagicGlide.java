/*
 * Empty app-level Glide module for Glide's annotation processor.
 */
package com.ns.module.common.image;

import com.bumptech.glide.annotation.GlideModule;
import com.bumptech.glide.module.AppGlideModule;

@GlideModule
public class MagicGlide extends AppGlideModule {
}
