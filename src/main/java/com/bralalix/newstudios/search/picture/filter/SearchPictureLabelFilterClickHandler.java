/*
 * Single-method callback that receives the SearchPictureFilterItemData of a tapped filter label.
 */
package com.bralalix.newstudios.search.picture.filter;

import org.jetbrains.annotations.NotNull;

public interface SearchPictureLabelFilterClickHandler {

    void onFilterLabelClick(@NotNull SearchPictureFilterItemData itemData);
}
