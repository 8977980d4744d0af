/*
 * Last step of the image-save chain. After SaveImageResolver has copied the file into the album,
 * it scans the path so the gallery sees the file, clears the pending URL and shows a success
 * toast; on rejection it shows a failure toast.
 */
package com.bralalix.newstudios.main.home.follow.v2;

import com.ns.module.common.utils.FileUtil;

import me.galterix.utils.async.resolver.DirectResolver;

/**
 * 图片写入相册后的结果处理
 */
class MediaScanResolver implements DirectResolver<String, Void> {
    /**
     * Previous resolver in the chain; only its fragment is used.
     */
    final SaveImageResolver resolver;

    MediaScanResolver(final SaveImageResolver resolver) {
        this.resolver = resolver;
    }

    @Override
    public Void reject(Exception exception) {
        resolver.fragment.pendingImageUrl = null;
        resolver.fragment.toast("保存失败");
        return null;
    }

    @Override
    public Void resolve(String imagePath) {
        if (resolver.fragment.getActivity() == null || resolver.fragment.getActivity().isFinishing()) {
            return null;
        }
        FileUtil.scanFiles(resolver.fragment.getActivity(), imagePath);
        resolver.fragment.pendingImageUrl = null;
        resolver.fragment.toast("保存成功");
        return null;
    }
}
