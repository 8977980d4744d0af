/*
 * Callback reporting a click on a consumer IM SKU; the item may be null.
 */
package com.ns.module.common.views.vipdialog.pay.holder.consumer;

import com.ns.module.common.bean.ConsumerIMSKUBean;

import org.jetbrains.annotations.Nullable;

public interface ConsumerIMPayListener {

    void onSKUClick(int key,
                    @Nullable ConsumerIMSKUBean item);
}
