/*
 * Static count helpers reached from the deprecated accessors in IMyCourseBridge; each From method
 * delegates to the matching Of method, which produces the value.
 */
package com.ns.module.edu.me.internal;

public final class MyCourseCounts {
    public static long learnedCountOf(IMyCourseBridge.IActivityToFragment fragment) {
        return 0L;
    }
    public static long likedCountOf(IMyCourseBridge.IActivityToFragment fragment) {return 0L;}

    public static long learnedCountFrom(IMyCourseBridge.IActivityToFragment fragment) { return MyCourseCounts.learnedCountOf(fragment);}

    public static long likedCountFrom(IMyCourseBridge.IActivityToFragment fragment) { return likedCountOf(fragment);}
}
