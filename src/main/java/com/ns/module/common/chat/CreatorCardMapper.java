/*
 * Turns creator cards into list items: each CreatorCardBean is wrapped in an AiCommentSelectBean
 * created unselected and paired with the type value 2 in an AdapterData, keeping the input order.
 */
package com.ns.module.common.chat;

import com.ns.module.common.adapter.AdapterData;
import com.ns.module.common.bean.AiCommentSelectBean;
import com.ns.module.common.bean.CreatorCardBean;

import java.util.ArrayList;
import java.util.List;

public final class CreatorCardMapper {

    private static final List<AdapterData<?>> buildItems(List<? extends CreatorCardBean> data) {
        List<AdapterData<?>> list = new ArrayList<>();
        for (CreatorCardBean creatorCard : data) {
            AiCommentSelectBean aiCommentSelectBean = new AiCommentSelectBean(creatorCard,false);
            list.add(new AdapterData<>(2, aiCommentSelectBean));
        }
        return list;
    }


    /**
     * The raw List parameter accepts any list, but each element must be a CreatorCardBean or the
     * loop throws ClassCastException.
     */
    public static final List toItems(List data) {
        return buildItems(data);
    }
}
