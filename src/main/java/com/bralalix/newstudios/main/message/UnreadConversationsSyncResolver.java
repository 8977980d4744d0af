/*
 * Finishes syncLoadedUnreadConversations once every per-conversation fetch has settled. Entries
 * that are not conversation beans, such as the null a failed fetch resolves to, are skipped. The
 * rest get user info and replace their local entries, and the list is redrawn.
 */
package com.bralalix.newstudios.main.message;

import com.bralalix.newstudios.bean.IMConversationBean;

import java.util.ArrayList;
import java.util.List;

import me.galterix.utils.async.resolver.DirectResolver;

class UnreadConversationsSyncResolver implements DirectResolver<Object[], Object> {
  final MessageMainHelper helper;

  UnreadConversationsSyncResolver(final MessageMainHelper helper) {
    this.helper = helper;
  }

  @Override
  public Object resolve(Object[] results) {
    List<IMConversationBean> changedConversations = new ArrayList<>();
    if (results != null) {
      for (Object result : results) {
        if (result instanceof IMConversationBean) {
          changedConversations.add((IMConversationBean) result);
        }
      }
    }
    helper.bindUserInfo(changedConversations, () -> {
      for (IMConversationBean bean : changedConversations) {
        helper.replaceConversation(bean);
      }
      // The guard flag is cleared only after the replacements are applied, so a new sync cannot
      // start midway.
      helper.mIsSyncingLoadedUnreadConversations = false;
      helper.notifyRefreshData();
    });
    return null;
  }

  @Override
  public Object reject(Exception e) {
    helper.mIsSyncingLoadedUnreadConversations = false;
    return null;
  }
}
