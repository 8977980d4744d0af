/*
 * Completes the black-list part of a conversation refresh on the main handler. A reply for a
 * refresh that is no longer active is dropped, and an error fails the refresh. Otherwise the peer
 * ids go to both the refresh and the helper, the list is marked loaded, and any page already held
 * is published.
 */
package com.bralalix.newstudios.main.message;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import me.galterix.utils.async.resolver.DoneResolver;

class BlackListLoadResolver extends DoneResolver<List<String>> {
  final MessageMainHelper helper;
  final MessageMainHelper.ConversationRefresh refresh;

  BlackListLoadResolver(final MessageMainHelper helper,
                        final MessageMainHelper.ConversationRefresh refresh) {
    this.helper = helper;
    this.refresh = refresh;
  }

  @Override
  public void callback(Exception error, List<String> result) {
    helper.mainHander.post(() -> {
      if (!refresh.isActive()) {
        return;
      }
      if (error != null) {
        refresh.fail(error);
        return;
      }
      refresh.blackPeerIds =
          result == null ? new ArrayList<>() : new ArrayList<>(result);
      refresh.blackListLoaded = true;
      helper.mBlackPeerIds = new ArrayList<>(refresh.blackPeerIds);
      // Edits made by syncBlackList during the fetch are replayed over the server snapshot, so a
      // toggle made in that window is kept.
      for (Map.Entry<String, Boolean> change : helper.mPendingBlackListChanges.entrySet()) {
        helper.updateBlackPeerIds(change.getKey(), change.getValue());
      }
      helper.mHasLoadedBlackList = true;
      refresh.publishPage();
    });
  }
}
