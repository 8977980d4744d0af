/*
 * Declares non-null accessors for a list screen's pieces: its RecyclerView, a
 * MutableLiveData<Boolean> refresh signal, the adapter's item list and the LifecycleOwner that
 * scopes them.
 */
package com.bralalix.newstudios.list.videolist;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;
import androidx.recyclerview.widget.RecyclerView;

import com.ns.module.common.adapter.AdapterData;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public interface IVideoListRecyclerViewProvider {

    @NotNull
    RecyclerView getRecyclerView();

    @NotNull
    MutableLiveData<Boolean> getRefreshData();

    @NotNull
    List<AdapterData<?>> getAdapterBindData();

    @NotNull
    LifecycleOwner getLifecycleOwner();

}
