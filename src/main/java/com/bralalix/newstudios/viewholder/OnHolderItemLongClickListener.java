/*
 * A single callback through which a holder reports a long press at a list position.
 */
package com.bralalix.newstudios.viewholder;

public interface OnHolderItemLongClickListener {
    void onVideoItemLongClick(int position);
}
