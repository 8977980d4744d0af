/*
 * Finishes syncBlackList when the conversation was not already in either local list. The fetched
 * bean gets user info, and any C2C entry for that peer is removed from both lists. The bean then
 * goes into the black list when isAdd is true, or the normal list otherwise. A null result or a
 * failed fetch still redraws the list.
 */
package com.bralalix.newstudios.main.message;

import com.bralalix.newstudios.bean.IMConversationBean;

import java.util.Collections;

import me.galterix.utils.async.resolver.DirectResolver;

class BlackListSyncResolver implements DirectResolver<IMConversationBean, Void> {
  final MessageMainHelper helper;
  final String imAccount;
  final boolean isAdd;

  BlackListSyncResolver(final MessageMainHelper helper, final String imAccount,
                        final boolean isAdd) {
    this.helper = helper;
    this.imAccount = imAccount;
    this.isAdd = isAdd;
  }

  @Override
  public Void resolve(IMConversationBean conversationBean) {
    if (conversationBean != null) {
      helper.bindUserInfo(Collections.singletonList(conversationBean),
              () -> {
                helper.removeC2CConversationByPeerId(helper.mConversationBeans, imAccount);
                helper.removeC2CConversationByPeerId(helper.mBlackListConversationBeans, imAccount);
                helper.addConversationToList(isAdd, conversationBean);
                helper.notifyRefreshData();
              });
    } else {
      helper.notifyRefreshData();
    }
    return null;
  }

  @Override
  public Void reject(Exception e) {
    helper.notifyRefreshData();
    return null;
  }
}
