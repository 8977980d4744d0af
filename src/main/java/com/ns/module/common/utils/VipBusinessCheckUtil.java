/*
 * Asks the server whether a named business feature needs a VIP purchase and reports the answer to
 * a callback, showing a purchase dialog when one is needed. The three request methods send the
 * same request with a businessName parameter. Each response listener first checks that the given
 * activity is not finishing and that the fragment still has a view, then reads isNeedBuyVip. The
 * callback runs before the dialog is built, and the dialog is hosted by the fragment when one is
 * given, otherwise by the activity. The first two methods report false on errors;
 * requestRepeatSearchCheck reports true instead.
 */
package com.ns.module.common.utils;

import android.content.Context;
import android.os.Bundle;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.ns.module.common.ApiConfig;
import com.ns.module.common.bean.VipBusinessCheckBean;
import com.ns.module.common.http.HttpErrors;
import com.ns.module.common.http.MagicApiRequest;
import com.ns.module.common.views.vipdialog.VipDialog2;
import com.ns.module.common.views.vipdialog.VipDialog3;

public class VipBusinessCheckUtil {

    @FunctionalInterface
    public interface CheckCallback {
        /**
         * @param result true：允许执行以下业务，false：拦截
         */
        void check(boolean result);
    }

    /**
     * The bean is non-null only when a VIP purchase is needed and the dialog is about to be shown;
     * every other outcome passes null.
     */
    @FunctionalInterface
    public interface CheckCallbackV2 {
        void checkWithServerBean(boolean result, @Nullable VipBusinessCheckBean vipBusinessCheckBean);
    }

    /**
     * businessTypeName becomes the dialog's "type" argument. A false result with a null bean can
     * mean a gone host, no host, or a server error.
     */
    public static void requestVipCheckWithServerBean(@Nullable FragmentActivity activity, @Nullable Fragment fragment,
                                                     String businessName, String businessTypeName, @NonNull CheckCallbackV2 callbackV2) {
        MagicApiRequest.builder(VipBusinessCheckBean.class)
                .url(ApiConfig.VIP_BUSINESS_CHECK)
                .addParam("businessName", businessName)
                .setResponseListener(response -> {

                    // A finishing activity or a fragment without a view still gets an answer,
                    // false, so the caller does not proceed.
                    if (activity != null) {
                        if (activity.isFinishing()) {
                            callbackV2.checkWithServerBean(false, null);
                            return;
                        }
                    }

                    if (fragment != null) {
                        if (fragment.getView() == null) {
                            callbackV2.checkWithServerBean(false, null);
                            return;
                        }
                    }

                    VipBusinessCheckBean data = response.data;
                    if (data.isNeedBuyVip()) {
                        // With neither host there is nowhere to show the dialog, so only false is
                        // reported.
                        if (fragment == null && activity == null) {
                            callbackV2.checkWithServerBean(false, null);
                            return;
                        }
                        callbackV2.checkWithServerBean(false, data);
                        VipDialog2 vipDialog2 = new VipDialog2();
                        Bundle bundle = new Bundle();
                        bundle.putParcelable("data", data.getVipTipMessage());
                        bundle.putString("type", businessTypeName);
                        vipDialog2.setArguments(bundle);
                        // A fragment host takes precedence over the activity when both are given.
                        vipDialog2.showForResult(fragment == null ? activity : fragment, 200, false);
                    } else {
                        callbackV2.checkWithServerBean(true, null);
                    }
                })
                .setErrorListener(error -> {

                    // Unlike the response path, a finishing activity or viewless fragment makes
                    // this listener return without calling the callback at all.
                    Context context = null;
                    if (activity != null) {
                        if (activity.isFinishing()) {
                            return;
                        }
                        context = activity;
                    }

                    // When both hosts are given, the fragment's context replaces the activity's
                    // for the toast.
                    if (fragment != null) {
                        if (fragment.getView() == null) {
                            return;
                        }
                        context = fragment.getContext();
                    }

                    if (context != null) {
                        Toast.makeText(context, HttpErrors.getErrorMessage(error), Toast.LENGTH_SHORT).show();
                    }

                    // Also reached with no host at all, in which case no toast is shown.
                    callbackV2.checkWithServerBean(false, null);
                })
                .promise();
    }

    /**
     * 请求业务判断
     */
    public static void requestVipCheck(@Nullable FragmentActivity activity, @Nullable Fragment fragment,
                                       String businessName, @NonNull CheckCallback callback) {
        // Same flow as requestVipCheckWithServerBean but without the bean, and the dialog type is
        // fixed to the precise-search label instead of a caller value.
        MagicApiRequest.builder(VipBusinessCheckBean.class)
                .url(ApiConfig.VIP_BUSINESS_CHECK)
                .addParam("businessName", businessName)
                .setResponseListener(response -> {

                    if (activity != null) {
                        if (activity.isFinishing()) {
                            callback.check(false);
                            return;
                        }
                    }

                    if (fragment != null) {
                        if (fragment.getView() == null) {
                            callback.check(false);
                            return;
                        }
                    }

                    VipBusinessCheckBean data = response.data;
                    if (data.isNeedBuyVip()) {
                        if (fragment == null && activity == null) {
                            callback.check(false);
                            return;
                        }
                        callback.check(false);
                        VipDialog2 vipDialog2 = new VipDialog2();
                        Bundle bundle = new Bundle();
                        bundle.putParcelable("data", data.getVipTipMessage());
                        bundle.putString("type", "精准搜索");
                        vipDialog2.setArguments(bundle);
                        vipDialog2.showForResult(fragment == null ? activity : fragment, 200, false);
                    } else {
                        callback.check(true);
                    }
                })
                .setErrorListener(error -> {

                    // As in the other error listeners, a gone host returns here before
                    // callback.check, leaving the caller without an answer.
                    Context context = null;
                    if (activity != null) {
                        if (activity.isFinishing()) {
                            return;
                        }
                        context = activity;
                    }

                    if (fragment != null) {
                        if (fragment.getView() == null) {
                            return;
                        }
                        context = fragment.getContext();
                    }

                    if (context != null) {
                        Toast.makeText(context, HttpErrors.getErrorMessage(error), Toast.LENGTH_SHORT).show();
                    }

                    callback.check(false);
                })
                .promise();
    }

    /**
     * 请求业务判断
     */
    public static void requestRepeatSearchCheck(@Nullable FragmentActivity activity, @Nullable Fragment fragment,
                                                String businessName, @NonNull CheckCallback callback) {
        // The defaults are reversed from the other checks. A finishing activity, a viewless
        // fragment, a missing host and a server error with no host all report true, so the search
        // goes ahead. Only a needed VIP purchase reports false.
        MagicApiRequest.builder(VipBusinessCheckBean.class)
                .url(ApiConfig.VIP_BUSINESS_CHECK)
                .addParam("businessName", businessName)
                .setResponseListener(response -> {
                    if (activity != null) {
                        if (activity.isFinishing()) {
                            callback.check(true);
                            return;
                        }
                    }
                    if (fragment != null) {
                        if (fragment.getView() == null) {
                            callback.check(true);
                            return;
                        }
                    }
                    VipBusinessCheckBean data = response.data;
                    if (data.isNeedBuyVip()) {
                        if (fragment == null && activity == null) {
                            callback.check(true);
                            return;
                        }
                        // False is reported before VipDialog3 is shown, with 201 passed to
                        // showForResult instead of the 200 used by the other checks.
                        callback.check(false);
                        VipDialog3 vipDialog3 = new VipDialog3();
                        Bundle bundle = new Bundle();
                        bundle.putParcelable("data", data.getVipTipMessage());
                        bundle.putString("type", "用户重复搜索");
                        vipDialog3.setArguments(bundle);
                        vipDialog3.showForResult(fragment == null ? activity : fragment, 201, false);
                    } else {
                        callback.check(true);
                    }
                })
                .setErrorListener(error -> {
                    //接口报错让跳转
                    Context context = null;
                    // A gone host still returns before the callback here, so the true default only
                    // applies when the host is alive or absent.
                    if (activity != null) {
                        if (activity.isFinishing()) {
                            return;
                        }
                        context = activity;
                    }

                    if (fragment != null) {
                        if (fragment.getView() == null) {
                            return;
                        }
                        context = fragment.getContext();
                    }

                    if (context != null) {
                        Toast.makeText(context, HttpErrors.getErrorMessage(error), Toast.LENGTH_SHORT).show();
                    }
                    callback.check(true);
                })
                .promise();
    }

    /**
     * Values for the businessName parameter sent by the check requests.
     */
    public interface BusinessName {
        //精准搜索
        String PRECISION_SEARCH = "precision_search";
        //个人主页浏览记录
        String USER_VISITOR_RECORD = "visit_personal_home_record";
        //个人主页隐私设置
        String USER_VISITOR_RECORD_SETTING = "private_visit_personal_home";
        //联系号码有权限
        String CONTACT_NUMBER = "contact_number";
        //获取用户联系号码
        String GET_CONTACT_NUMBER = "get_contact_number";
        //推荐多元搜索
        String RECOMMEND_MULTIPLE_SEARCH = "recommend_multiple_search";
        //合作创作者
        String USER_COOPERATE_CREATORS = "get_cooperators";
        //隐身看详情
        String VISIT_HIDE = "visit_hide";
        //办公地址
        String OFFICE_ADDRESS = "office_address";
        //文章页关闭分镜图点击变成开通会员
        String MUSE_ARTICLE_CLOSE_STORYBOARD = "muse_article_close_storyboard";
        //文章页关闭下载图片变成下载会员
        String MUSE_ARTICLE_CLOSE_VIP_DOWNLOAD = "muse_article_close_vip_download";
    }
}
