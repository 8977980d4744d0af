/*
 * Receives the path that saveBitmapToFile wrote. On success it copies the image into the album on
 * a background executor and chains MediaScanResolver; on failure it clears the pending URL and
 * shows a failure toast.
 */
package com.bralalix.newstudios.main.home.follow.v2;

import com.ns.module.common.utils.FileUtil;
import com.ns.module.common.utils.task.AppTaskExecutor;

import me.galterix.utils.async.resolver.DirectResolver;

/**
 * 图片保存到文件后的结果处理
 */
class SaveImageResolver implements DirectResolver<String, Void> {
    final HomeFollowInternalFragment fragment;

    SaveImageResolver(final HomeFollowInternalFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public Void reject(Exception exception) {
        fragment.pendingImageUrl = null;
        fragment.toast("保存失败");
        return null;
    }

    @Override
    public Void resolve(final String imagePath) {
        // A null path ends the chain without a toast and leaves pendingImageUrl set.
        if (imagePath == null) {
            return null;
        }
        if (fragment.getActivity() == null || fragment.getActivity().isFinishing()) {
            return null;
        }
        AppTaskExecutor.getInstance().execute(() -> FileUtil.saveImageToAlbum(imagePath).then(new MediaScanResolver(this)));
        return null;
    }
}
