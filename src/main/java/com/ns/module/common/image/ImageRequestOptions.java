package com.ns.module.common.image;

import com.bumptech.glide.request.RequestOptions;

/**
 * The request options type ImageRequestManager keeps (what Glide's annotation processor would
 * generate as the app's GlideOptions).
 */
public final class ImageRequestOptions extends RequestOptions {
}
