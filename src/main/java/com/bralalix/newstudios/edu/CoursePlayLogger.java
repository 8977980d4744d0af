package com.bralalix.newstudios.edu;

import com.ns.module.common.http.MagicApiRequest;
import com.ns.module.common.ApiConfig;

public class CoursePlayLogger {

    /**
     *
     * @param courseId the edu course unique identifier...course id
     * @param sectionId the edu course section id
     */
    public static void logPlay(long courseId, long sectionId) {
        // The URL template takes the course id, then the section id; the response is ignored.
        MagicApiRequest.jsonBuilder()
                .url(String.format(ApiConfig.EDU_NATIVE_COURSE_PLAY_LOG, courseId, sectionId)).promise();
    }

}
