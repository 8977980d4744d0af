/*
 * Gives card-list code the RecyclerView to fill, the lifecycle owner to observe with, the data
 * currently bound to the adapter, a source label, and a LiveData that signals refreshes.
 */
package com.ns.module.edu.index;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;
import androidx.recyclerview.widget.RecyclerView;

import com.ns.module.common.adapter.AdapterData;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public interface IEduCardRecyclerViewProvider {
    @NotNull
    MutableLiveData<Boolean> getRefreshData();

    @NotNull
    List<AdapterData<?>> getAdapterBindData();

    @NotNull
    String getFrom();

    @NotNull
    LifecycleOwner getLifecycleOwner();

    @NotNull
    RecyclerView getRecyclerView();
}
