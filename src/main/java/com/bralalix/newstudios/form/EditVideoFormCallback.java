/*
 * Handles the server's answer to checking an edited article's form and video parameters. A
 * rejection, or a response whose data is null, ends in an error message and a failure statistic. A
 * response with data hands its form token to the view and records a success. Then, on an IO
 * thread, it settles the form id against the local database for the current user, and
 * EditVideoFormSuccessResolver continues on the main Looper. That resolver later reads the JSON
 * and entity held here.
 */
package com.bralalix.newstudios.form;

import android.os.Looper;

import com.ns.module.common.bean.FormEntity;
import com.ns.module.common.bean.VideoFormCheckResultBean;
import com.ns.module.common.http.ApiErrorHandler;
import com.ns.module.common.http.HttpErrors;
import com.ns.module.common.http.MagicApiResponse;
import com.ns.module.common.utils.task.AppTaskExecutor;
import com.bralalix.newstudios.db.AppDBImp;

import java.util.UUID;

import app.publish.stats.PublishStatistics;
import me.galterix.utils.async.Promise;
import me.galterix.utils.async.resolver.Deferred;

class EditVideoFormCallback implements Deferred<MagicApiResponse<VideoFormCheckResultBean>> {
    final VideoFormModule module;
    final FormEntity formEntity;
    final String formJson;

    EditVideoFormCallback(final VideoFormModule module, final FormEntity formEntity, final String formJson) {
        this.module = module;
        this.formEntity = formEntity;
        this.formJson = formJson;
    }

    @Override
    public Void reject(Exception e) {
        module.mView.setLoadingViewVisibility(false);
        PublishStatistics.recordFormResult(false, module.mView.getStatisticsFrom(), formEntity.categories, HttpErrors.getErrorMessage(e));
        // The two handlers are tried in order, and the first one that returns true consumes the
        // error. Only when neither handles it does the generic message appear.
        if (module.mView.tryHandleTextContactInformation(e)) {
            return null;
        }
        if (ApiErrorHandler.handleErrorCancelable(e, module.getActivity(), true)) {
            return null;
        }
        module.mView.showErrorMessage(HttpErrors.getErrorMessage(e));

        return null;
    }

    @Override
    public Void resolve(MagicApiResponse<VideoFormCheckResultBean> response) {
        module.mView.setLoadingViewVisibility(false);
        VideoFormCheckResultBean data = response.data;
        if (data != null) {
            String formToken = data.getFormToken();
            module.mView.onFetchFormToken(formToken);
            PublishStatistics.recordFormResult(true, module.mView.getStatisticsFrom(), formEntity.categories, "成功");
            // The lookup touches the database, so it runs on the IO executor. The locker is
            // resolved only after formId may have been replaced, so the success resolver reads the
            // settled id.
            Promise.make((Promise.DirectFunction<Void>) locker -> AppTaskExecutor.getIOThreadExecutor().execute(() -> {
                FormEntity form = AppDBImp.getInstance().getFormDao().getFormId(formEntity.formId, module.getUserId());
                // 如果formId在数据库中不存在，则生成一个新的formId
                if (form == null) {
                    formEntity.formId = UUID.randomUUID().toString();
                }

                locker.resolve();
            })).clone(Looper.getMainLooper()).then(new EditVideoFormSuccessResolver(this, formToken));
        } else {
            String message = response.message;
            module.mView.showErrorMessage(message);
            PublishStatistics.recordFormResult(false, module.mView.getStatisticsFrom(), formEntity.categories, message);
        }
        return null;
    }
}
