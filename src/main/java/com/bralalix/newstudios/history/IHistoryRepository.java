/*
 * Abstracts history requests: the first page reports through a first-data callback, and later
 * pages take a nullable after cursor and report through a next-page callback. Every request also
 * receives a finish callback.
 */
package com.bralalix.newstudios.history;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface IHistoryRepository {
    void performRequestFirstDataHttp(@NotNull HistoryModule.OnFetchFirstDataCallback firstCallback, @NotNull HistoryModule.OnFetchDataFinishCallback callback);

    void performRequestMoreDataHttp(@Nullable final String after, @NotNull HistoryModule.OnFetchNextPageDataCallback nextPageCallback, @NotNull HistoryModule.OnFetchDataFinishCallback callback);

    void cancel();
}
