/*
 * Declares a note detail view model: requests to load, like and delete an article, with the
 * results, loading, error, empty and progress states exposed as SingleLiveData.
 */
package com.ns.module.note.detail;

import com.ns.module.common.bean.NoteDetailBean;
import com.ns.module.common.utils.SingleLiveData;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface INoteDetailViewModel {

  void getDetail(long articleId);

  void like(@Nullable Long articleId, boolean isLike, @Nullable String activityId);

  void delete(@Nullable Long articleId);

  /**
   * This overload, with no argument, returns the detail data, while getDetail(long) is the request
   * that loads it.
   */
  @NotNull
  SingleLiveData<NoteDetailBean> getDetail();

  @NotNull
  SingleLiveData<NoteDetailBean> getEditDetail();

  @NotNull
  SingleLiveData<Boolean> getLoadingState();

  @NotNull
  SingleLiveData<Boolean> getErrorState();

  @NotNull
  SingleLiveData<Boolean> getEmptyState();

  @NotNull
  SingleLiveData<String> getErrorMsg();

  @NotNull
  SingleLiveData<Boolean> getShowLoadProgressState();
}
