/*
 * Receives a position and the data item of type D for it.
 */
package com.bralalix.newstudios.viewholder;

public interface OnHolderBindDataListener<D> {
    void onBindData(int position, D data);
}
