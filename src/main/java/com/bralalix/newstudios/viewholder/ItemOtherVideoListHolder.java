/*
 * Video list row that shows only an enabled full category and hides the count, author and short
 * category.
 */
package com.bralalix.newstudios.viewholder;

import android.view.View;

public class ItemOtherVideoListHolder extends ItemVideoListHolder {

    public ItemOtherVideoListHolder(View itemView) {
        super(itemView);
        setCountVisible(false);
        setAuthorVisible(false);
        setCategoryVisible(true);
        setShortCategoryVisible(false);
        setCategoryEnabled(true);
    }
}
