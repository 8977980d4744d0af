/*
 * An EduNode typed with EduCardBean that also holds an optional EduTitleMoreBean and an optional
 * list of EduFunctionBean, both read-only and possibly null.
 */
package com.ns.module.edu.bean.http;

import java.util.List;

import org.jetbrains.annotations.Nullable;

public final class EduCardNode extends EduNode<EduCardBean> {
    @Nullable
    private EduTitleMoreBean more;
    @Nullable
    private List<EduFunctionBean> sub;

    public final @Nullable EduTitleMoreBean getMore() {
        return more;
    }

    public final @Nullable List<EduFunctionBean> getSub() {
        return sub;
    }
}
