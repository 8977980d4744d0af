/*
 * Constants for the vertical shorts tabs: the set of four valid tab codes, the recommend tab code,
 * a cache key for the last chosen tab, and a log tag. Only the valid-code set is exposed.
 */
package com.ns.module.note.detail.v2;

import java.util.Set;

import kotlin.collections.SetsKt;

import org.jetbrains.annotations.NotNull;

/**
 * Shorts tab 配置：与竖版推荐相关的常量，便于统一维护。
 */
public final class ShortsTabConfig {

    @NotNull
    private static final String TAG = "Note2VideoListDetailViewModel";

    /**
     * 有效 tab code 集合：VerticalFeed、VerticalFriendLike、VerticalRecommend、VerticalSameCity。
     */
    @NotNull
    private static final Set<String> VALID_SHORTS_TAB_CODES = SetsKt.setOf(new String[]{"VerticalFeed", "VerticalFriendLike",
            "VerticalRecommend", "VerticalSameCity"});

    /** 竖版推荐 tab 的 code */
    @NotNull
    private static final String SHORTS_RECOMMEND_TAB_CODE = "VerticalRecommend";

    /** 本地记录「上次 shorts 所选 tab」的 key */
    @NotNull
    private static final String SHORTS_TAB_CACHE_KEY = "key_last_shorts_tab";

    /**
     * Returns the same set instance on every call, and it iterates in the listed order.
     */
    public static final Set getValidShortsTabCodes() {
        return VALID_SHORTS_TAB_CODES;
    }

}
