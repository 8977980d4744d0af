/*
 * Static helpers the list activity calls to dismiss the filter and change paths, each taking the
 * view explicitly.
 */
package com.bralalix.newstudios.list.filter.creator;

public final class CreatorFilterViewKt {

    public static void dismissFilter(CreatorFilterContract.View view) {
    }

    public static void changePath(CreatorFilterContract.View view, String path, boolean isSelectedFirst) {
    }

}
