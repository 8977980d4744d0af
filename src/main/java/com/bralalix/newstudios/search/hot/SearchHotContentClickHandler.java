/*
 * Callback for a tap on a hot-search label; the item may be null.
 */
package com.bralalix.newstudios.search.hot;

import com.ns.module.common.bean.SearchHotBean;

import org.jetbrains.annotations.Nullable;

public interface SearchHotContentClickHandler {

    void onHotLabelClick(@Nullable SearchHotBean item);

}
