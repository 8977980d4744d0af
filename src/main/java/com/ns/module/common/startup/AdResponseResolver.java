/*
 * Handles the launch-ad API reply for one StartupModule load request and picks how the ad is
 * obtained. Money resources start an SDK splash fetch. An ad matching AppState.sLastLaunchADBean
 * reuses its cached file, any other valid ad is downloaded again, and invalid data goes to a
 * config update. The deferred is resolved here, by SplashAdListenerImpl, or by the module's
 * cacheAD and updateADConfig, and that ends the startup ad race.
 */
package com.ns.module.common.startup;

import android.text.TextUtils;

import com.ns.module.common.AppState;
import com.bralalix.newstudios.bean.LaunchADBean;
import com.bralalix.newstudios.bean.LaunchADDownloadBean;
import com.ns.module.common.http.MagicApiResponse;
import com.qq.e.ads.splash.SplashAD;
import com.dorrono.libs.basiclib.Logger2;

import me.galterix.utils.async.resolver.DirectResolver;
import me.galterix.utils.async.resolver.PromiseDeferred;

class AdResponseResolver implements DirectResolver<MagicApiResponse<LaunchADBean>, Void> {
    final PromiseDeferred deferred;
    final StartupModule module;

    AdResponseResolver(StartupModule module, PromiseDeferred deferred) {
        this.module = module;
        this.deferred = deferred;
    }

    @Override
    public Void reject(Exception reason) {
        // A failed request resolves at once, so startup goes on without waiting for the timeout.
        // No ad is shown because loadAD already cleared mCurrentAd.
        deferred.resolve();
        return null;
    }

    @Override
    public Void resolve(MagicApiResponse<LaunchADBean> result) {
        // A reply for a request that was replaced, stopped or timed out is dropped and leaves the
        // deferred untouched.
        if (!module.canUseResponse(deferred)) {
            return null;
        }
        LaunchADBean bean = result.data;
        // A zpt resource carries its URL on itself. Wrapping that URL in a download info lets
        // isValid, isSame, getMd5 and cacheAD read it through getInfo, as they do for other
        // resources.
        if (bean != null && bean.getResource() != null && bean.getResource().isZpt() && !TextUtils.isEmpty(bean.getResource().getUrl())) {
            LaunchADDownloadBean resourceInfo = new LaunchADDownloadBean();
            resourceInfo.setUrl(bean.getResource().getUrl());
            bean.getResource().setInfo(resourceInfo);
        }
        //  数据是否合法
        if (module.isValid(bean)) {
            Logger2.log("launch_ad", "ad is valid...");
            //   如果本地动态广告决定展示sdk广告
            if (bean.getResource().isMoney()) {
                AppState.sLastLaunchADBean = null;
                Logger2.log("launch_ad", "ad is money, 外部广告 不参与本地更新逻辑...");
                if (SplashShownState.sAlreadyShow) {
                    Logger2.log("launch_ad", "外部广告 已经显示过了");
                    deferred.resolve();
                } else {
                    Logger2.log("launch_ad", "外部广告 没显示过 准备显示");
                    try {
                        //  监听外部广告返回是否成功
                        module.splashADListener = new SplashAdListenerImpl(this, bean);
                        module.splashAD = new SplashAD(module.getActivity(), "YOUR_SPLASH_POS_ID", module.splashADListener, 3500);
                        module.splashAD.fetchFullScreenAdOnly();
                    } catch (Exception error) {
                        deferred.resolve();
                    }
                }
            } else if (module.isSame(bean, AppState.sLastLaunchADBean)) {
                Logger2.log("launch_ad", "ad is same compare with last...");
                String localPath = AppState.sLastLaunchADBean.getLocalPath();
                String md5 = module.getMd5(bean);
                if (!module.checkADExists(localPath, md5)) {
                    Logger2.log("launch_ad", "ad is not exists, to cache...");
                    module.cacheAD(bean, deferred);
                } else {
                    Logger2.log("launch_ad", "ad is exists in local...");
                    module.updateADConfig(bean, localPath, deferred);
                }
            } else {
                Logger2.log("launch_ad", "ad is not same compare with last...");
                module.cacheAD(bean, deferred);
            }
        } else {
            Logger2.log("launch_ad", "ad is invalid...");
            // updateADConfig still stores a null bean as an empty current ad. A non-null invalid
            // bean only resolves the request.
            module.updateADConfig(bean, null, deferred);
        }
        return null;
    }

}
