/*
 * Opens the new video form for a picked video, using the activity of the CooperateCreatorFragment
 * that set this listener on its picker.
 */
package com.bralalix.newstudios.userinfo;

import com.bralalix.newstudios.media.PickVideoData;
import com.bralalix.newstudios.media.EmptyMediaPickFetchListener;
import com.bralalix.newstudios.util.AppRouter;

import org.jetbrains.annotations.NotNull;

class PickVideoCallback extends EmptyMediaPickFetchListener {
    final CooperateCreatorFragment fragment;

    PickVideoCallback(CooperateCreatorFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFetchPickVideo(@NotNull PickVideoData result) {
        AppRouter.openNewVideoForm(fragment.getActivity(), result);
    }
}
