/*
 * Completes a new upload once the form id is settled. It queues a "publicCreate" upload with the
 * token, JSON and entity held by UploadFormCallback, and opens the transport screen. It then sets
 * the submit hint to true for non-private forms, closes the form view and emits a publish nudge.
 */
package com.bralalix.newstudios.form;

import com.bralalix.newstudios.transport.upload.dispatch.UploadControlImpl;
import com.bralalix.newstudios.util.AppRouter;
import com.ns.module.common.guide.notification.NotificationNudge;

import me.galterix.utils.async.resolver.SimpleResolver;

class UploadFormSuccessResolver extends SimpleResolver<Void, Void> {
    final UploadFormCallback callback;
    final String formToken;

    UploadFormSuccessResolver(final UploadFormCallback callback, final String formToken) {
        this.callback = callback;
        this.formToken = formToken;
    }

    @Override
    public Void resolve(Void v) {
        UploadControlImpl.getInstance().add("publicCreate", formToken, callback.formJson, callback.formEntity);
        AppRouter.openTransport(callback.module.getActivity(), 0, "视频上传表单");
        FormSubmitHintHolder.showFormSubmitHint.setValue(!callback.formEntity.isPrivate);
        callback.module.mView.finishFormView();
        NotificationNudge.NudgeDispatcher.emit(NotificationNudge.NudgeDispatcher.NudgeReason.TO_PUBLISH_ARTICLE);
        return null;
    }
}
