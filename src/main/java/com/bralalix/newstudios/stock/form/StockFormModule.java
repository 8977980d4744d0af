/*
 * Presents the stock form screen: it fetches and caches category trees, loads a form's detail and
 * submits a form, reporting each outcome to the attached view. Each network call is built with
 * MagicApiRequest and started by promise(). Most listeners first check isModuleDestroy, so they
 * skip a view that is gone. Requests carry the current user id from getUserId. Call get before the
 * other methods, because get sets mView. A successful submit hands the entity and the JSON to
 * FormSubmitResolver, which queues the upload and closes the form.
 */
package com.bralalix.newstudios.stock.form;

import android.os.Looper;

import androidx.fragment.app.FragmentManager;

import com.google.gson.Gson;
import com.ns.module.common.ApiConfig;
import com.ns.module.common.bean.StockFormCategoryListResult;
import com.ns.module.common.bean.StockFormCategoryNodeBean;
import com.ns.module.common.bean.StockFormDetailBean;
import com.ns.module.common.bean.StockFormRequestData;
import com.ns.module.common.bean.User;
import com.ns.module.common.bean.VideoFormCategoryResultBean;
import com.ns.module.common.bean.VideoFormOptionResultBean;
import com.ns.module.common.http.HttpErrors;
import com.ns.module.common.http.MagicApiRequest;
import com.ns.module.common.http.MagicSession;
import com.ns.module.common.utils.task.AppTaskExecutor;
import com.bralalix.newstudios.db.AppDBImp;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import me.galterix.sbeauty.container.UIWrapperBase;
import me.galterix.sbeauty.lifecycle.LifeCycleModule;
import me.galterix.sbeauty.lifecycle.ModuleLoader;
import me.galterix.utils.async.Promise;

import app.room.form.StockFormEntity;

public class StockFormModule extends LifeCycleModule implements StockFormContract.Presenter {
    /**
     * Assigned in get each time the module is looked up, so it tracks the latest view passed in.
     */
    StockFormContract.View mView;
    /**
     * Category list built by the first successful fetch; it stays null after a failed fetch, so
     * the next call sends the request again.
     */
    private List<VideoFormCategoryResultBean> mCategoryListResult;

    protected StockFormModule(FragmentManager fm) { super(fm); }

    public static StockFormModule get(StockFormContract.View view){
        // ModuleLoader supplies the module instance for this view, and the view is then attached
        // to it.
        StockFormModule module = ModuleLoader.get(view,StockFormModule.class);
        module.mView = view;
        return module;
    }

    private boolean isModuleDestroy() {
        // True when the wrapper or its view is gone; callbacks use it to drop results that arrive
        // after the screen has been torn down.
        return getWrapperBase() == null || getWrapperBase().getView() == null;
    }

    @Override
    public void getFormCategories() {
        // Categories are fetched once and then served from the cached list
        if (mCategoryListResult != null) {
            mView.onFetchFormCategory(mCategoryListResult);
        } else {
            mView.showProgress();
            MagicApiRequest.builder(StockFormCategoryListResult.class)
                    .get(String.format(ApiConfig.STOCK_FORM_CATEGORY, getUserId()))
                    .setResponseListener(response -> {
                                if (!isModuleDestroy()) {
                                    List<VideoFormCategoryResultBean> list = new ArrayList<>();
                                    // Only the children of the first top-level node are read; an
                                    // empty outer list makes get(0) throw.
                                    List<StockFormCategoryNodeBean> nodeBeans = response.data.getList().get(0).getChildren();
                                    if (nodeBeans != null && !nodeBeans.isEmpty()) {
                                        for (StockFormCategoryNodeBean bean : nodeBeans) {
                                            // A node whose id is "4" is left out of the result,
                                            // together with all of its children.
                                            if ("4".equals(bean.getNode().getId())){
                                                continue;
                                            }
                                            List<VideoFormOptionResultBean> typeList = new ArrayList<>();
                                            // Ids arrive as strings and are parsed here, so a
                                            // non-numeric id throws NumberFormatException. The
                                            // empty typeList goes into the bean first and is
                                            // filled with the sub-nodes afterwards.
                                            list.add(new VideoFormCategoryResultBean(Integer.parseInt(bean.getNode().getId()), bean.getNode().getName(), typeList, null, null, false, false));
                                            List<StockFormCategoryNodeBean> subNodes = bean.getChildren();
                                            if (subNodes != null && !subNodes.isEmpty()) {
                                                for (StockFormCategoryNodeBean node : subNodes) {
                                                    typeList.add(new VideoFormOptionResultBean(Integer.parseInt(node.getNode().getId()), node.getNode().getName(), false));
                                                }
                                            }
                                        }
                                    }
                                    // The view receives the list before it is cached; an empty
                                    // list is cached too, so an empty tree is not fetched again.
                                    mView.onFetchFormCategory(list);
                                    mCategoryListResult = list;
                                }
                            }
                    )
                    .setErrorListener(e ->{
                        if (!isModuleDestroy()) {
                            mView.showErrorMessage("获取分类信息失败！");
                        }
                    })
                    .setFinishListener(()->{
                        if (!isModuleDestroy()) {
                            mView.dismissProgress();
                        }
                    })
                    .promise();
        }
    }

    @Override
    public long getUserId() {
        User user = MagicSession.getInstance().getUser();
        // With no signed-in user the id is 0, and that 0 goes into every request URL.
        return user != null ? user.getId() : 0;
    }

    @Override
    public void loadFormDetail(String id) {
        // Shows the loading view and clears any earlier error before the request starts.
        mView.setLoadingViewVisibility(true);
        mView.setErrorViewVisibility(false, "");
        MagicApiRequest.builder(StockFormDetailBean.class)
                .get(String.format(ApiConfig.STOCK_FORM_DETAIL, id, getUserId()))
                .setResponseListener(response -> {
                    // A null response is ignored, and the loading view is then hidden only by the
                    // finish listener.
                    if (!isModuleDestroy() && response != null) {
                        mView.onFetchFormData(response.data);
                    }
                })
                .setErrorListener(e -> {
                    if (!isModuleDestroy()) {
                        mView.setLoadingViewVisibility(false);
                        mView.setErrorViewVisibility(true, HttpErrors.getErrorMessage(e));
                    }
                })
                .setFinishListener(() -> {
                    if (!isModuleDestroy()) {
                        mView.setLoadingViewVisibility(false);
                    }
                }).promise();
    }

    @Override
    public void uploadForm(StockFormRequestData requestData, StockFormEntity entityData) {
        // The same JSON string is sent as the POST body and later handed to FormSubmitResolver for
        // the upload queue.
        String jsonData = new Gson().toJson(requestData);
        final StockFormEntity formEntity = entityData;
        MagicApiRequest.jsonBuilder()
                .post(String.format(ApiConfig.STOCK_FORM_SUBMIT, formEntity.stockId, "false", getUserId()))
                .setJson(jsonData)
                .setResponseListener(response -> {
                    // Give the form a new id on the IO thread when it is not stored locally, then continue on the main thread
                    Promise.make((Promise.DirectFunction<Void>) locker ->
                            AppTaskExecutor.getIOThreadExecutor().execute(() -> {
                                        // formEntity and entityData are the same object, so an id
                                        // replaced here is the one the resolver queues.
                                        if (AppDBImp.getInstance().stockFormDao().getFormId(formEntity.formId, getUserId()) == null) {
                                            formEntity.formId = UUID.randomUUID().toString();
                                        }
                                        // Resolving only after the lookup makes the main-thread
                                        // step wait for it.
                                        locker.resolve();
                                    }
                            )).clone(Looper.getMainLooper()).then(new FormSubmitResolver(this, entityData, jsonData));
                })
                .setErrorListener(e -> {
                    if (!isModuleDestroy()) {
                        mView.showErrorMessage(HttpErrors.getErrorMessage(e));
                    }
                })
                .setFinishListener(() -> {
                    if (!isModuleDestroy()) {
                        mView.dismissProgress();
                    }
                })
                .promise();

    }

    @Override
    protected UIWrapperBase getWrapperBase() {
        // Narrows the inherited wrapper to UIWrapperBase so that isModuleDestroy can call getView
        // on it.
        return (UIWrapperBase) super.getWrapperBase();
    }
}
