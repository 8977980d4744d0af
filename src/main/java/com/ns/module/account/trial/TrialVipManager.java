/*
 * Caches the VIP tip message for a logged-in user and decides whether the trial prompt should
 * still be offered. When the class loads, a logged-in session starts an asynchronous fetch whose
 * result is stored as JSON under TRIAL_KEY. Later calls parse that JSON back through getTipResult.
 * isTrialActive and getTipBean read the parsed result, and markAlreadyShown sets a flag that turns
 * isTrialActive off while the cache keeps it.
 */
package com.ns.module.account.trial;

import com.google.gson.Gson;
import com.ns.module.account.AccountCenter;
import com.ns.module.common.bean.VipTipBean;
import com.ns.module.common.bean.VipTipMessageResult;
import com.ns.module.common.bean.VipTrialInfo;
import com.ns.module.common.http.MagicApiResponse;
import com.ns.module.common.http.MagicSession;
import com.ns.module.common.utils.CacheManager2;

import me.galterix.utils.async.resolver.SimpleResolver;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class TrialVipManager {
    @NotNull
    private static final String ALREADY_SHOW_KEY = "already_show";
    @NotNull
    public static final TrialVipManager INSTANCE = new TrialVipManager();
    @NotNull
    private static final String TRIAL_KEY = "xpc_account_trial_vip";

    static {
        // This runs only once, at class initialisation, so a login that happens after the class is
        // loaded starts no fetch from here.
        if (MagicSession.getInstance().isLoggedIn()) {
            AccountCenter.fetchVipTipMessage().then(new SimpleResolver<MagicApiResponse<VipTipMessageResult>, Void>() {

                @Nullable
                @Override
                public Void resolve(@Nullable MagicApiResponse<VipTipMessageResult> response) {
                    VipTipMessageResult result = response != null ? response.data : null;
                    // A null result is still written: Gson turns it into the text "null", and that
                    // text parses back to null later.
                    INSTANCE.writeCachedTip(new Gson().toJson(result));
                    return null;
                }

            });
        }
    }

    private TrialVipManager() {
    }

    private final VipTipMessageResult getTipResult() {
        VipTipMessageResult result = null;
        // A logged-out session always yields null, even when a tip is still cached.
        if (MagicSession.getInstance().isLoggedIn()) {
            String tipJson = readCachedTip();
            if (tipJson != null) {
                try {
                    result = new Gson().fromJson(tipJson, VipTipMessageResult.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return result;
    }

    private final String readCachedTip() {
        return CacheManager2.getInstance().getString(TRIAL_KEY);
    }

    private final void writeCachedTip(String tipJson) {
        CacheManager2.getInstance().putString(TRIAL_KEY, tipJson);
    }

    public final boolean isTrialActive() {
        // Once markAlreadyShown has stored the flag, this returns false before the tip is read at
        // all.
        if (CacheManager2.getInstance().getBoolean(ALREADY_SHOW_KEY, false)) return false;
        VipTipMessageResult result = getTipResult();
        VipTrialInfo vipInfo;
        Long end_time = result != null && (vipInfo = result.getVipInfo()) != null ? vipInfo.getEnd_time() : null;
        // 259200 seconds = 3 days
        return end_time != null && (System.currentTimeMillis() / 1000 - end_time <= 259200L);
    }

    @Nullable
    public final VipTipBean getTipBean() {
        VipTipMessageResult result = getTipResult();
        return result != null ? result.getVipTipMessage() : null;
    }

    public final void markAlreadyShown() {
        CacheManager2.getInstance().putBoolean(ALREADY_SHOW_KEY, true);
    }
}
