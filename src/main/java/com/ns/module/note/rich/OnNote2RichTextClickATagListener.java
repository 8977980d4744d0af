/*
 * Callback that receives the name, possibly null, of a tapped a tag in rich text.
 */
package com.ns.module.note.rich;

import org.jetbrains.annotations.Nullable;

public interface OnNote2RichTextClickATagListener {

    void onClickATag(@Nullable String tagName);
}
