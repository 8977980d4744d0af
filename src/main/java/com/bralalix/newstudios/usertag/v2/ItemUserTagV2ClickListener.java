/*
 * Callback for clicks on an area tag or a category tag, each passing the clicked item's position.
 */
package com.bralalix.newstudios.usertag.v2;

public interface ItemUserTagV2ClickListener {
    void onAreaClick(int position);

    void onCateClick(int position);
}
