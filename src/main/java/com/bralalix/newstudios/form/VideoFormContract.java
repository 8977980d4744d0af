/*
 * Defines the view–presenter contract for the video publish form. The presenter loads form data
 * for a fresh form, a local or server draft, or an edit of an existing article. The view receives
 * the loaded categories, roles, token and form entity through its onFetch methods. Each of the
 * view's bind methods refreshes one section of the screen, while submission runs through presenter
 * calls that take a FormRequestData together with its FormEntity. The presenter also answers setup
 * questions such as the form mode, allowed authorized types, public statuses and download options.
 */
package com.bralalix.newstudios.form;

import android.graphics.Bitmap;

import com.ns.module.common.bean.BookmarkListResult;
import com.ns.module.common.bean.FormEntity;
import com.ns.module.common.bean.FormRequestData;
import com.ns.module.common.bean.VideoFormCategoryListResult;
import com.ns.module.common.bean.VideoFormRoleListResult;
import com.bralalix.newstudios.form.data.AllowDownloadTypeData;
import com.bralalix.newstudios.form.data.PublicStatusData;
import com.bralalix.newstudios.media.PickVideoData;

import java.io.File;
import java.util.ArrayList;
import java.util.Map;

import me.galterix.utils.async.Promise;

public interface VideoFormContract {
    /**
     * The bind methods take no arguments, so each one must get its data from state the view
     * already holds.
     */
    interface View {
        void onFetchFormCategory(VideoFormCategoryListResult result);

        void onFetchFormRole(VideoFormRoleListResult result);

        void onFetchFormToken(String result);

        void onFetchFormData(FormEntity entity);

        void onFetchFormData(FormEntity entity, PickVideoData pickVideoData);

        void showErrorMessage(String msg);

        void setErrorViewVisibility(boolean visible, String msg);

        void setLoadingViewVisibility(boolean visible);

        String getStatisticsFrom();

        void bindTitle();

        void bindTitleNum();

        void bindDescription();

        void bindRole();

        void bindCategoriesAndTags();

        void bindCover();

        void bindPrePublish();

        void bindMore();

        void bindFormModel();

        void bindSaveDraftButton(boolean visible);

        void bindPublishType();

        /**
         * Returns a boolean so the caller can learn whether the view dealt with the exception
         * itself.
         */
        boolean tryHandleTextContactInformation(Exception e);

        void editPrePublishVideoSuccess();

        void finishFormView();

        void setPageLoadingViewVisibility(boolean visible);
    }

    interface Presenter {
        void getDraftFormData(String type);
        void getDraftFormData(String type, PickVideoData pickVideoData);

        void getEditFormData(long articleId, boolean isFetchMyForm);

        void getFreshFormData(PickVideoData pickVideoData);

        void getFreshFormData(PickVideoData pickVideoData, boolean isFetchMyForm);

        void getServerDraftFormData(String type);

        void createDraftVideo(FormRequestData requestData, FormEntity entity, long draftId, int preset);

        void updateDraft(long draftId, FormRequestData requestData, FormEntity entity);

        FormEntity copyFormData(FormEntity data);

        void uploadFormOnly(FormRequestData requestData, FormEntity entity);

        void uploadForm(FormRequestData requestData, FormEntity entity);

        void editForm(long articleId, FormRequestData requestData, FormEntity entity);

        void editFormAndVideo(long articleId, FormRequestData requestData, FormEntity entity);

        boolean canSaveDraft(FormEntity curEntity, FormEntity lastEntity);

        boolean isUserVerify();

        Promise<String> saveCoverBitmapToFile(File dir, Bitmap bitmap);

        int getFormMode(boolean isFetchMyForm);

        /**
         * Cover paths are keyed by the Bitmap object, and Bitmap does not override equals, so
         * lookups in the map from getCoverPathMap match only the same bitmap instance.
         */
        void putCoverPathMap(Bitmap coverBitmap, String fileName);

        Map<Bitmap, String> getCoverPathMap();

        /**
         * 获取可选择的权限
         */
        String[] getAuthorizedType();

        long getUserId();

        ArrayList<PublicStatusData> getPublicStatus();

        ArrayList<AllowDownloadTypeData> getAllowDownloadType();

        /**
         * Draft saving, cover saving and uploading, and folder lookup return Promises, so callers
         * chain on their completion instead of waiting for a view callback.
         */
        Promise<Void> saveDraft(FormEntity curEntity);

        Promise<String> uploadCover(String coverPath);

        Promise<BookmarkListResult> getMuseFolderList(long userId);
    }
}
