/*
 * Callback contract that delivers a fetched course detail result to a listener.
 */
package com.bralalix.newstudios.edu;

import com.ns.module.edu.bean.http.CourseDetailResult;

import org.jetbrains.annotations.NotNull;

public interface ICourseDetailListener {

    /**
     *
     * @param detail
     * the detail entity..
     */
    void onDetailFetched(@NotNull CourseDetailResult detail);

}
