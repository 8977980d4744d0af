/*
 * Course detail view model contract. fetch(courseId) starts a load, and its result, loading flag,
 * error flag and error message are published through four single-event live data streams.
 */
package com.bralalix.newstudios.edu;

import com.ns.module.common.utils.SingleLiveData;

import edu.CourseDetailData;

import org.jetbrains.annotations.NotNull;

public interface ICourseDetailViewModel {

    @NotNull
    public SingleLiveData<CourseDetailData> getResultState();

    @NotNull
    public SingleLiveData<Boolean> getLoadingState();

    @NotNull
    public SingleLiveData<Boolean> getErrorState();

    @NotNull
    public SingleLiveData<String> getErrorMsg();

    /**
     *
     * @param courseId
     */
    public void fetch(long courseId);
}
