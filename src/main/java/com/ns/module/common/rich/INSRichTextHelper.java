/*
 * Declares a rich-text helper contract: callers set or read a map of @-mentioned users keyed by
 * string, produce the non-null output text with out(), and release the helper with destroy().
 */
package com.ns.module.common.rich;

import com.ns.module.common.bean.FetchUserInfo;

import java.util.Map;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface INSRichTextHelper {


    /**
     * 用户手动设置选择的@
     */
    public void setAtUses(@Nullable Map<String, ? extends FetchUserInfo> atUsers);

    /**
     * 获取被@用户的信息
     */
    public @Nullable
    Map<String, FetchUserInfo> getAtUsers();


    public @NotNull
    String out();

    public void destroy();


}
