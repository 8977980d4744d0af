package com.bralalix.newstudios.adapter;

import com.ns.module.common.adapter.AdapterData;

/**
 * One row of the app's typed adapters: a view type and its data. Equality and hash use both, as
 * in AdapterData, so an item can be found again by building an equal one.
 */
public class AdapterItem<T> extends AdapterData<T> {

    public AdapterItem(int type, T data) {
        super(type, data);
    }
}
