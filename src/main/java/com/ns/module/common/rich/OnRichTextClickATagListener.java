/*
 * Callback that receives the URL of a clicked A tag in rich text; the URL may be null.
 */
package com.ns.module.common.rich;

import org.jetbrains.annotations.Nullable;

public interface OnRichTextClickATagListener {

    public void onClickATag(@Nullable String url);

}
