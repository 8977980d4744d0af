/*
 * Receives the full draft list that is reloaded after one finished draft is deleted, and uses its
 * size to set the count in the done segment's title row. On failure it logs the exception and
 * toasts the HTTP error message. Both callbacks do nothing once the fragment's view is gone.
 */
package com.bralalix.newstudios.draft.v2.upload;

import com.ns.module.common.bean.DraftData;
import com.ns.module.common.http.HttpErrors;

import java.util.List;

import me.galterix.utils.async.resolver.DirectResolver;

class DoneListResolver implements DirectResolver<List<DraftData>,Void> {
    final DraftUploadFragment fragment;
    DoneListResolver(DraftUploadFragment fragment){
        this.fragment=fragment;
    }
    @Override
    public Void reject(Exception promise) {
        if (fragment.getView() == null) return null;
        promise.printStackTrace();
        fragment.toast(HttpErrors.getErrorMessage(promise));
        return null;
    }

    @Override
    public Void resolve(List<DraftData> newValue) {
        if (fragment.getView() == null) return null;
        fragment.updateDoneSegmentTopTitle(newValue.size(), false);
        return null;
    }
}
