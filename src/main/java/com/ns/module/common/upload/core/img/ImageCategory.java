/*
 * String constants naming the image upload categories, on a final class whose only instance is the
 * INSTANCE field because the constructor is private.
 */
package com.ns.module.common.upload.core.img;

import org.jetbrains.annotations.NotNull;

/**
 * 图片上传分类。
 */
public final class ImageCategory {

    @NotNull
    public static final String ARTICLE = "article";

    @NotNull
    public static final String BACKDROP = "backdrop";

    @NotNull
    public static final String NOTE = "note";

    @NotNull
    public static final ImageCategory INSTANCE = new ImageCategory();

    private ImageCategory() {
    }
}
