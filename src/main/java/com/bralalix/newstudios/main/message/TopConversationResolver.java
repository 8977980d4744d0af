/*
 * Applies a conversation re-fetched by syncTopConversation. User info is bound, then the bean
 * replaces its local entry and the list is redrawn. If the fetch fails, a full conversation
 * refresh is started instead.
 */
package com.bralalix.newstudios.main.message;

import com.bralalix.newstudios.bean.IMConversationBean;

import java.util.Collections;

import me.galterix.utils.async.resolver.DirectResolver;

class TopConversationResolver implements DirectResolver<IMConversationBean, Void> {
  final MessageMainHelper helper;

  TopConversationResolver(final MessageMainHelper helper) {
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
    helper.requestCoversationList();
    return null;
  }
}
