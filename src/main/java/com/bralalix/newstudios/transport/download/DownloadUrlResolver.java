/*
 * Bridges the download-token request into an outer promise: a successful response resolves the
 * locker with the bean's URL, and a failure rejects it with the same exception.
 */
package com.bralalix.newstudios.transport.download;

import com.ns.module.common.bean.DownloadUrlBean;
import com.ns.module.common.http.MagicApiResponse;

import me.galterix.utils.async.Promise;
import me.galterix.utils.async.resolver.DirectResolver;

class DownloadUrlResolver implements DirectResolver<MagicApiResponse<DownloadUrlBean>, Void> {
    final Promise.Locker locker;

    DownloadUrlResolver(final Promise.Locker locker) {
        this.locker = locker;
    }

    @Override
    public Void reject(Exception e) {
        locker.reject(e);
        return null;
    }

    @Override
    public Void resolve(MagicApiResponse<DownloadUrlBean> newValue) {
        DownloadUrlBean data = newValue.data;
        locker.resolve(data.getUrl());
        return null;
    }
}
