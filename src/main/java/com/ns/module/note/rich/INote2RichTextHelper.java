/*
 * Rich-text helper contract: out() renders the content to a string, a keyed map of Note2TopicBean
 * entries is set and read back, and destroy() releases the helper.
 */
package com.ns.module.note.rich;

import com.ns.module.common.bean.Note2TopicBean;

import java.util.Map;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface INote2RichTextHelper {

    void destroy();

    @NotNull
    String out();

    void setAtUses(@Nullable Map<String, Note2TopicBean> data);

    @Nullable
    Map<String, Note2TopicBean> getAtUsers();
}
