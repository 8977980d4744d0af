/*
 * Applies the group join applications fetched during a conversation refresh. On the main handler
 * it stores the newest application per group. If the refresh has already rendered, it re-inserts
 * copies of the normal-list conversations so their group previews are recomputed, then redraws.
 */
package com.bralalix.newstudios.main.message;

import com.tencent.imsdk.v2.V2TIMGroupApplication;
import com.bralalix.newstudios.bean.IMConversationBean;

import java.util.ArrayList;
import java.util.List;

import me.galterix.utils.async.resolver.DoneResolver;

class GroupApplicationsLoadResolver extends DoneResolver<List<V2TIMGroupApplication>> {
  final MessageMainHelper helper;
  final MessageMainHelper.ConversationRefresh refresh;

  GroupApplicationsLoadResolver(final MessageMainHelper helper,
                                final MessageMainHelper.ConversationRefresh refresh) {
    this.helper = helper;
    this.refresh = refresh;
  }

  @Override
  public void callback(Exception error, List<V2TIMGroupApplication> result) {
    helper.mainHander.post(() -> {
      if (!refresh.isActive()) {
        return;
      }
      // A null list means the fetch failed, and previews stay as they were.
      if (result == null) {
        return;
      }
      helper.updateLatestGroupApplications(result);
      if (!refresh.rendered) {
        return;
      }
      // Iterates over a snapshot because replaceConversation removes and re-adds entries in
      // mConversationBeans.
      List<IMConversationBean> groupConversations =
          new ArrayList<>(helper.mConversationBeans);
      for (IMConversationBean conversation : groupConversations) {
        helper.replaceConversation(helper.copyConversation(conversation));
      }
      helper.notifyRefreshData();
    });
  }
}
