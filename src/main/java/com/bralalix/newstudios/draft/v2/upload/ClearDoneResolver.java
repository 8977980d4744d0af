/*
 * Handles the combined outcome of deleting all finished drafts. While the fragment still has a
 * view, each outcome rebinds the list through the fragment's module and shows the deletion toast,
 * whether the promise resolved or rejected.
 */
package com.bralalix.newstudios.draft.v2.upload;

import me.galterix.utils.async.resolver.DirectResolver;

class ClearDoneResolver implements DirectResolver<Object[],Void> {
    final DraftUploadFragment fragment;
    ClearDoneResolver(DraftUploadFragment fragment){
        this.fragment=fragment;
    }
    @Override
    public Void reject(Exception promise) {
        if (fragment.getView() == null) return null;
        fragment.module.bindData();
        fragment.toast("删除成功");
        return null;
    }

    @Override
    public Void resolve(Object[] newValue) {
        if (fragment.getView() == null) return null;
        fragment.module.bindData();
        fragment.toast("删除成功");
        return null;
    }
}
