package com.ns.module.common.bean;

import com.bralalix.newstudios.bean.IMConversationBean;
import com.ns.module.common.adapter.AdapterData;

/**
 * One row of the Message tab's conversation list: a row type and its conversation (none for a
 * section title).
 */
public class ConversationAdapterData extends AdapterData<IMConversationBean> {

    public ConversationAdapterData(int type, IMConversationBean data) {
        super(type, data);
    }
}
