/*
 * Callback reporting a changed city creator filter label; a null label means no filtering.
 */
package com.bralalix.newstudios.main.home.city;

import org.jetbrains.annotations.Nullable;

public interface OnCityCreatorFilterChangedListener {
    /**
     * 筛选变化的回调
     *
     * @param label 筛选后的label，为空时，label无任何筛选
     */
    void onCityCreatorFilterChanged(@Nullable String label);
}
