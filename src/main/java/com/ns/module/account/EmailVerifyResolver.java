/*
 * Handles the server reply to a request to resend the email verification mail started from
 * AccountSecurityActivity. Both outcomes dismiss the progress dialog the activity showed before
 * the request; a rejection shows an error toast, and any resolved response, whose fields are not
 * read, shows a dialog with one OK button. Nothing is done once the activity is finishing.
 */
package com.ns.module.account;

import androidx.appcompat.app.AlertDialog;

import com.google.gson.JsonElement;
import com.ns.module.account.login.LoginResources;
import com.ns.module.common.http.MagicApiResponse;

import me.galterix.utils.async.resolver.DirectResolver;

class EmailVerifyResolver implements DirectResolver<MagicApiResponse<JsonElement>, Void> {

    final AccountSecurityActivity activity;

    EmailVerifyResolver(AccountSecurityActivity context) {
        this.activity = context;
    }

    @Override
    public Void reject(Exception rejectReason) {
        if(activity.isFinishing()){
            return null;
        }
        activity.dismissProgress2();
        activity.showErrorToast(rejectReason);
        return null;
    }

    @Override
    public Void resolve(MagicApiResponse<JsonElement> result) {
        if(activity.isFinishing()){
            return null;
        }
        activity.dismissProgress2();
        
        new AlertDialog.Builder(activity)
                .setMessage(LoginResources.StringIds.invalid_email_dialog_verify_title)
                .setPositiveButton(LoginResources.StringIds.ok, null)
                .show();
        return null;
    }
}
