/*
 * Declares both sides of the stock form screen. View is implemented by StockFormActivity to show
 * loading, errors and progress and to bind each form field. Presenter lists the detail load, user
 * id, category fetch and upload calls.
 */
package com.bralalix.newstudios.stock.form;

import com.ns.module.common.bean.StockFormDetailBean;
import com.ns.module.common.bean.StockFormRequestData;
import com.ns.module.common.bean.VideoFormCategoryResultBean;

import java.util.List;

import app.room.form.StockFormEntity;

/**
 * <pre>
 *     desc   : 投稿表单界面结构定义
 * </pre>
 */
public interface StockFormContract {

    interface View {
        /**
         * 设置加载界面的显示状态
         *
         * @param loadingVisibility 加载界面的显示状态
         */
        void setLoadingViewVisibility(boolean loadingVisibility);

        /**
         * 设置错误界面的显示状态
         *
         * @param errorVisibility 错误界面的显示状态
         * @param error 错误信息
         */
        void setErrorViewVisibility(boolean errorVisibility, String error);

        /**
         * 显示错误信息
         *
         * @param error 要显示的错误信息
         */
        void showErrorMessage(String error);

        /**
         * 显示进度
         */
        void showProgress();

        /**
         * 隐藏进度
         */
        void dismissProgress();

        /**
         * StockFormActivity answers this by finishing itself.
         */
        void finishFormView();

        /**
         * StockFormActivity stores the result and rebinds every field from it.
         */
        void onFetchFormData(StockFormDetailBean result);

        /**
         * StockFormActivity opens the category dialog only for a non-null, non-empty list.
         */
        void onFetchFormCategory(List<VideoFormCategoryResultBean> resultBeans);

        void bindCover();

        void bindTitle();
        void bindTitleNum();
        void bindPrice();

        void bindTags();
        void addTag(String text);

        void bindCategories();


        void bindVipFreeToDownloadSwitch(boolean checked);

        void bindVipDiscountToBuySwitch(boolean checked, float discount);

        void bindExclusiveType(boolean checked);

        void bindLoop(boolean checked);

        void bindAlpha(boolean checked);
    }

    interface Presenter {

        /**
         * StockFormActivity makes this call from onCreate and again when the error view is tapped.
         */
        void loadFormDetail(String austockno);

        long getUserId();

        void getFormCategories();

        /**
         * StockFormActivity calls this from its disk IO executor after every field check has
         * passed.
         */
        void uploadForm(StockFormRequestData requestData, StockFormEntity formEntity);

    }
}
