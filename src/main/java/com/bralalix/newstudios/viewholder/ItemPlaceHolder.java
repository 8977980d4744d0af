/*
 * Holds an item view with no behaviour beyond BaseViewHolder's own.
 */
package com.bralalix.newstudios.viewholder;

import android.view.View;

public class ItemPlaceHolder extends BaseViewHolder {
    public ItemPlaceHolder(View itemView) {
        super(itemView);
    }
}
