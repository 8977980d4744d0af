/*
 * Callbacks a VIP pay dialog uses to report clicks on a tag, a SKU, a SKU's "more" entry, or an
 * agreement, each with an int key.
 */
package com.ns.module.common.views.vipdialog.pay;

import com.ns.module.common.bean.VipAgreementBean;
import com.ns.module.common.bean.VipSKUBean;
import com.ns.module.common.bean.VipTagBean;

import org.jetbrains.annotations.NotNull;

public interface VipPayListener {

    void onTagClick(int key, @NotNull VipTagBean item);

    void onSKUClick(int key, @NotNull VipSKUBean item);

    void onSKUMoreClick(int key, @NotNull String ext);

    void onAgreementClick(int key, @NotNull VipAgreementBean item);
}
