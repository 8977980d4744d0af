/*
 * Completes the outer promise of DownloadHelper.getOriginalDownloadUrl: a successful response
 * resolves the locker with the URL from the original-download bean, and a request error rejects it
 * with the same exception.
 */
package com.bralalix.newstudios.transport.download;

import com.ns.module.common.bean.OriginalDownloadUrlBean;
import com.ns.module.common.http.MagicApiResponse;

import me.galterix.utils.async.Promise;
import me.galterix.utils.async.resolver.DirectResolver;

class OriginalUrlResolver implements DirectResolver<MagicApiResponse<OriginalDownloadUrlBean>, Void> {
    final Promise.Locker locker;

    OriginalUrlResolver(final Promise.Locker locker) {
        this.locker = locker;
    }

    @Override
    public Void reject(Exception e) {
        locker.reject(e);
        return null;
    }

    @Override
    public Void resolve(MagicApiResponse<OriginalDownloadUrlBean> newValue) {
        OriginalDownloadUrlBean data = newValue.data;
        locker.resolve(data.getUrl());
        return null;
    }
}
