/*
 * Groups two click callbacks for an @-user picker: one reports a tapped search result with its
 * position and a possibly null TeamAddCreatorBean, the other a chosen AiCommentSelectBean.
 */
package com.ns.module.common.rich.select;

import com.ns.module.common.bean.AiCommentSelectBean;
import com.ns.module.common.bean.TeamAddCreatorBean;

import org.jetbrains.annotations.Nullable;

public interface IAtSelectCreatorListener {


    interface OnSearchItemListener {

        void onSearchItemClick(int position, @Nullable TeamAddCreatorBean mItem);

    }

    interface onSelectAiCommentListener {

        void onSelectAi(int position, @Nullable AiCommentSelectBean mItem);

    }


}
