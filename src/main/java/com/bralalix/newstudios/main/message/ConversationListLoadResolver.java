/*
 * Handles the result of logging into IM before a conversation refresh. A login that succeeded for
 * the requested account continues the refresh. Any other outcome ends it and is retried once after
 * 500 ms, and a failure on the retry is reported to the view.
 */
package com.bralalix.newstudios.main.message;

import android.text.TextUtils;

import com.bralalix.newstudios.main.message.instantmsg.TencentIMManager;

import me.galterix.utils.async.resolver.DoneResolver;

class ConversationListLoadResolver extends DoneResolver<String> {
  final MessageMainHelper helper;
  final int requestVersion;
  final String account;
  final int recoveryAttempt;

  ConversationListLoadResolver(final MessageMainHelper helper, final int requestVersion,
                               final String account, final int recoveryAttempt) {
    this.helper = helper;
    this.requestVersion = requestVersion;
    this.account = account;
    this.recoveryAttempt = recoveryAttempt;
  }

  @Override
  public void callback(Exception e, String result) {
    // Drops the reply when a newer request, teardown or account switch happened while the login
    // was pending.
    if (requestVersion != helper.mConversationRequestVersion || helper.view == null
            || helper.isModuleDestroy()
            || !TextUtils.equals(account, helper.currentAccount())) {
      return;
    }
    if (e == null && TencentIMManager.getInstance().isLoggedIn()
            && account.equals(TencentIMManager.getInstance().getLoginUserId())) {
      helper.handleConversation(recoveryAttempt);
      return;
    }
    helper.finishConversationRefresh();
    Exception error = e == null ? new IllegalStateException(
            "IM login is not ready for the current account") : e;
    // Example: attempt 0 fails and 500 ms later requestConversationList(1) runs; if that login
    // fails too, this branch is skipped and the error reaches the view.
    if (recoveryAttempt == 0) {
      helper.mainHander.postDelayed(() -> {
        if (requestVersion != helper.mConversationRequestVersion || helper.view == null
                || !TextUtils.equals(account, helper.currentAccount())) {
          return;
        }
        helper.requestConversationList(1);
      }, 500);
      return;
    }
    helper.view.onFetchRefreshData(error, null);
  }
}
