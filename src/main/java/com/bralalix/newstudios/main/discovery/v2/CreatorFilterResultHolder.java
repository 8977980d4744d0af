/*
 * Holds one CreatorFilterResultV2 in a static field shared by all callers.
 */
package com.bralalix.newstudios.main.discovery.v2;

import com.ns.module.common.bean.CreatorFilterResultV2;

//静态保存创作者筛选结果
public class CreatorFilterResultHolder {
    public static CreatorFilterResultV2 sCreatorFilterResult;
}
