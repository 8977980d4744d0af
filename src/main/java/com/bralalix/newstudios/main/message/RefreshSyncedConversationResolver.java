/*
 * Applies one re-fetched conversation after a black-list move. User info is bound first, then the
 * bean replaces its entry in whichever list its peer's black-list status picks, and the list is
 * redrawn. A missing result or a failed fetch leaves the lists unchanged.
 */
package com.bralalix.newstudios.main.message;

import com.bralalix.newstudios.bean.IMConversationBean;

import java.util.Collections;

import me.galterix.utils.async.resolver.DirectResolver;

class RefreshSyncedConversationResolver implements DirectResolver<IMConversationBean, Void> {
  final MessageMainHelper helper;

  RefreshSyncedConversationResolver(final MessageMainHelper helper) {
    this.helper = helper;
  }

  @Override
  public Void resolve(IMConversationBean conversationBean) {
    if (conversationBean == null) {
      return null;
    }
    helper.bindUserInfo(Collections.singletonList(conversationBean),
            () -> {
              helper.replaceConversation(conversationBean);
              helper.notifyRefreshData();
            });
    return null;
  }

  @Override
  public Void reject(Exception e) {
    return null;
  }
}
