/*
 * Finishes a successful edit once the form id is settled. It queues an "update" upload with the
 * form token, JSON and entity, and resets the audit status to 0 in memory and in the stored row
 * keyed by articleId. It then opens the transport screen, sets the submit hint to whether the form
 * is not private, closes the form and emits a publish nudge.
 */
package com.bralalix.newstudios.form;

import com.ns.module.common.utils.task.AppTaskExecutor;
import com.bralalix.newstudios.db.AppDBImp;
import com.bralalix.newstudios.transport.upload.dispatch.UploadControlImpl;
import com.bralalix.newstudios.util.AppRouter;
import com.ns.module.common.guide.notification.NotificationNudge;

import me.galterix.utils.async.resolver.SimpleResolver;

class EditVideoFormSuccessResolver extends SimpleResolver<Void, Void> {
    final EditVideoFormCallback callback;
    final String formToken;

    EditVideoFormSuccessResolver(final EditVideoFormCallback callback, final String formToken) {
        this.callback = callback;
        this.formToken = formToken;
    }

    @Override
    public Void resolve(Void v) {
        UploadControlImpl.getInstance().add("update", formToken, callback.formJson, callback.formEntity);
        callback.formEntity.auditStatus = 0;
        // The database write runs on the IO executor rather than on the calling thread.
        AppTaskExecutor.getIOThreadExecutor().execute(() -> AppDBImp.getInstance().getFormDao().updateAuditStatus(callback.formEntity.auditStatus, callback.formEntity.articleId));
        AppRouter.openTransport(callback.module.getActivity(), 0, "视频上传表单");
        FormSubmitHintHolder.showFormSubmitHint.setValue(!callback.formEntity.isPrivate);
        callback.module.mView.finishFormView();
        NotificationNudge.NudgeDispatcher.emit(NotificationNudge.NudgeDispatcher.NudgeReason.TO_PUBLISH_ARTICLE);
        return null;
    }
}
