/*
 * Handles the server reply to unbinding a third-party account started from
 * AccountSecurityActivity. Both outcomes dismiss the activity's progress dialog; a successful
 * response reloads the user detail so the row returns to unbound, a failed one shows the server
 * message and a rejection shows an error toast. Nothing is done once the activity is finishing.
 */
package com.ns.module.account;

import com.google.gson.JsonElement;
import com.ns.module.common.http.MagicApiResponse;

import me.galterix.utils.async.resolver.DirectResolver;

class UnbindResolver implements DirectResolver<MagicApiResponse<JsonElement>, Void> {

    final AccountSecurityActivity activity;

    UnbindResolver(AccountSecurityActivity context) {
        this.activity = context;
    }

    @Override
    public Void reject(Exception rejectReason) {
        if (activity.isFinishing()) {
            return null;
        }
        activity.dismissProgress2();
        activity.showErrorToast(rejectReason);
        return null;
    }

    @Override
    public Void resolve(MagicApiResponse<JsonElement> result) {
        if (activity.isFinishing()) {
            return null;
        }
        activity.dismissProgress2();
        if (result.isSuccess) {
            activity.loadUserInfo();
        } else {
            activity.showToast(result.message);
        }
        return null;
    }
}
