/*
 * Receives SplashAD callbacks for one SDK ad and forwards them to the resolver's StartupModule.
 * While the load request is still current, onADLoaded makes the bean the current ad and resolves
 * the request, and onNoAD hands off to onSdkAdFailed. Dismissals and clicks count only while the
 * module's current ad is this same bean, which ignores callbacks from an earlier fetch.
 */
package com.ns.module.common.startup;

import com.ns.module.common.AppState;
import com.bralalix.newstudios.bean.LaunchADBean;
import com.qq.e.ads.splash.SplashADListener;
import com.qq.e.comm.util.AdError;
import com.dorrono.libs.basiclib.Logger2;

class SplashAdListenerImpl implements SplashADListener {
    final AdResponseResolver resolver;
    final LaunchADBean bean;

    SplashAdListenerImpl(AdResponseResolver resolver, LaunchADBean bean) {
        this.resolver = resolver;
        this.bean = bean;
    }

    @Override
    public void onADDismissed() {
        if (!resolver.module.isDestroyed() && resolver.module.mCurrentAd == bean) {
            if (resolver.module.mIsStartupInProgress) {
                Logger2.log("launch_ad", "外部广告 onADDismissed");
                resolver.module.adsFinish(false);
            }
        }
    }

    @Override
    public void onNoAD(AdError adError) {
        resolver.module.onSdkAdFailed(bean, resolver.deferred);
    }

    @Override
    public void onADPresent() {
    }

    @Override
    public void onADClicked() {
        if (!resolver.module.isDestroyed()) {
            if (resolver.module.mCurrentAd == bean) {
                resolver.module.mIsStartupAdClicked = true;
            }
        }
    }

    @Override
    public void onADTick(long l) {
    }

    @Override
    public void onADExposure() {
    }

    @Override
    public void onADLoaded(long l) {
        if (!resolver.module.canUseResponse(resolver.deferred)) {
            return;
        }
        if (resolver.module.isSdkAdValid()) {
            Logger2.log("launch_ad", "外部广告 获取成功");
            AppState.sLastLaunchADBean = bean;
            resolver.module.mCurrentAd = bean;
        } else {
            Logger2.log("launch_ad", "外部广告 onADLoaded,but not valid");
        }
        // The request is resolved even when the SDK ad is invalid, so the startup race ends at
        // once. mCurrentAd then stays null and tryShowAD returns false.
        resolver.deferred.resolve();
    }
}
