/*
 * Process-wide static FilterBean slot; the list activity sets it to null in onCreate.
 */
package com.bralalix.newstudios.list.filter.creator;

import com.ns.module.common.bean.FilterBean;

public class CreatorFilterHolder {
    public static FilterBean sFilter = null;
}
