/*
 * Keeps the message tab's conversation list for the signed-in user and feeds it to an
 * IMessageMainView. A refresh bumps a request version and logs into IM if needed. It then loads
 * the black list, pending group applications and conversation pages concurrently, and a
 * ConversationRefresh rebuilds the normal and black lists once both a black list and a page are
 * present. Live IM changes, deletions and black-list edits that arrive mid-refresh are buffered
 * and replayed onto the rebuilt lists. Async replies check the version captured when they started,
 * so answers to superseded requests or arriving after destroy are dropped.
 */
package com.bralalix.newstudios.main.message;

import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.fragment.app.FragmentManager;

import com.ns.module.common.bean.ConversationAdapterData;
import com.ns.module.common.bean.CreatorCardBean;
import com.ns.module.common.http.MagicApiRequest;
import com.ns.module.common.http.MagicSession;
import com.ns.module.common.utils.LogUtils;
import com.tencent.imsdk.v2.V2TIMGroupApplication;
import com.bralalix.newstudios.MainApp;
import com.bralalix.newstudios.bean.IMConversationBean;
import com.bralalix.newstudios.main.message.group.GroupApplicationUtils;
import com.bralalix.newstudios.main.message.group.GroupChatService;
import com.bralalix.newstudios.main.message.instantmsg.IMNotificationHelper;
import com.bralalix.newstudios.main.message.instantmsg.OnConversationListChangeListener;
import com.bralalix.newstudios.main.message.instantmsg.TencentIMManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import me.galterix.sbeauty.container.UIWrapperBase;
import me.galterix.sbeauty.lifecycle.LifeCycleModule;
import me.galterix.sbeauty.lifecycle.ModuleLoader;
import me.galterix.utils.async.Promise;
import me.galterix.utils.async.resolver.DirectResolver;
import me.galterix.utils.async.resolver.DoneResolver;

public class MessageMainHelper extends LifeCycleModule implements
    OnConversationListChangeListener {
  private static final String TAG = "MessageMainHelper";
  /**
   * Set on every get() call and nulled in onDestroy; many callbacks treat null as a signal to
   * stop.
   */
  IMessageMainView view;
  /**
   * Latest load-more job posted to workHandler, kept so onDestroy can remove it.
   */
  private Runnable workRunnable;

  @Override
  protected UIWrapperBase getWrapperBase() {
    return (UIWrapperBase) super.getWrapperBase();
  }

  /**
   * Non-black conversations, which is where replaceConversation files every group conversation;
   * stays null until the first refresh or change creates it.
   */
  List<IMConversationBean> mConversationBeans;
  /**
   * Peer ids currently black-listed; decides which list each C2C conversation joins.
   */
  List<String> mBlackPeerIds = new ArrayList<>();

  List<IMConversationBean> mBlackListConversationBeans;

  /**
   * Bound to the looper of the thread that constructs the helper; refresh steps, live events and
   * retries are posted here.
   */
  Handler mainHander = new Handler();
  /**
   * Runs load-more preparation on the app's work thread.
   */
  private Handler workHandler = new Handler(MainApp.getInstance().getWorkThread().getLooper());
  /**
   * Until the black list has loaded, live changes are not placed, since their list cannot be
   * chosen; the second flag blocks overlapping unread syncs.
   */
  boolean mHasLoadedBlackList, mIsSyncingLoadedUnreadConversations;

  /**
   * Generation counter bumped on each refresh and on destroy; every async reply compares its
   * captured copy and quits on a mismatch.
   */
  int mConversationRequestVersion;
  /**
   * Account the current lists belong to; a refresh for a different account wipes all per-account
   * state first.
   */
  private String mConversationAccount;
  private boolean mHasMoreConversation, mConversationPagingFinished;
  /**
   * Cursor for the next page, and a counter that stamps each replaced bean with an increasing UI
   * version.
   */
  private long mNextConversationSeq, mConversationUiVersion;
  /**
   * The in-flight flag is true from resetConversationPageState until finishConversationRefresh;
   * while it is set, live changes are buffered.
   */
  private boolean mConversationRefreshInFlight, mIsLoadingMore;
  private boolean mIsDataValidSinceLastCalled = true;
  /**
   * Live changes and deletions seen during an in-flight refresh, keyed by conversation id; a later
   * change for an id cancels a buffered deletion and vice versa.
   */
  private final Map<String, IMConversationBean> mPendingConversationChanges =
      new LinkedHashMap<>();
  private final Set<String> mPendingDeletedConversationIds = new LinkedHashSet<>();
  /**
   * Black-list edits made during a refresh, mapping peer id to the added flag; they are replayed
   * after the server list replaces mBlackPeerIds.
   */
  final Map<String, Boolean> mPendingBlackListChanges = new LinkedHashMap<>();
  /**
   * Newest valid application per group id, used for group conversation previews.
   */
  private final Map<String, V2TIMGroupApplication> mLatestGroupApplications = new LinkedHashMap<>();

  protected MessageMainHelper(FragmentManager manager) {
    super(manager);
  }

  /**
   * Returns the module bound to the view and re-points its view field at that view, so the latest
   * caller receives callbacks.
   */
  public static MessageMainHelper get(IMessageMainView view) {
    MessageMainHelper wrapper = ModuleLoader.get(view, MessageMainHelper.class);
    wrapper.view = view;
    return wrapper;
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    // Invalidates every pending reply and queued retry before the view is cleared.
    mConversationRequestVersion++;
    MagicApiRequest.cancelAll2(this);
    this.view = null;
    if (workRunnable != null) {
      workHandler.removeCallbacks(workRunnable);
    }
  }

  @Override
  public void onStart() {
    super.onStart();
    // Live change events are received only between onStart and onStop.
    TencentIMManager.getInstance().addConversationListChangeListener(this);
  }

  @Override
  public void onStop() {
    super.onStop();

    TencentIMManager.getInstance().removeConversationListChangeListener(this);
  }

  /**
   * Lazily creates the target list and keeps one entry per conversation id by removing any earlier
   * one; order is fixed later by the sort in buildAdapterData. Beans without a peer id are
   * ignored.
   */
  final void addConversationToList(boolean blacklist, IMConversationBean bean) {
    if (null == bean || TextUtils.isEmpty(bean.getPeerId())) {
      return;
    }
    List<IMConversationBean> list;
    if (blacklist) {
      if (mBlackListConversationBeans == null) {
        mBlackListConversationBeans = new ArrayList<>();
      }
      list = mBlackListConversationBeans;
    } else {
      if (mConversationBeans == null) {
        mConversationBeans = new ArrayList<>();
      }
      list = mConversationBeans;
    }
    removeConversationByConversationId(list, bean.getConversationId());
    list.add(bean);
  }

  /**
   * Inserts or updates a conversation. It refreshes the group preview, stamps a new UI version and
   * removes the old entry from either list. It then carries that entry's transient state over,
   * preferring the normal-list entry, and files the bean by black-list status. Example: a C2C bean
   * in mConversationBeans whose peer is in mBlackPeerIds moves to mBlackListConversationBeans.
   */
  final void replaceConversation(IMConversationBean bean) {
    if (bean == null
        || TextUtils.isEmpty(bean.getPeerId())
        || TextUtils.isEmpty(bean.getConversationId())) {
      return;
    }
    applyGroupApplicationPreview(bean);
    bean.setUiVersion(++mConversationUiVersion);
    IMConversationBean old = removeConversationByConversationId(
        mConversationBeans, bean.getConversationId());
    IMConversationBean oldBlack =
        removeConversationByConversationId(mBlackListConversationBeans, bean.getConversationId());
    bean.inheritTransientState(old == null ? oldBlack : old);
    boolean isBlacklisted = isBlackConversation(bean, mBlackPeerIds);
    addConversationToList(isBlacklisted, bean);
  }

  /**
   * Builds a new bean on the same IM conversation and copies the derived fields, including the
   * current unread count as an override. Callers can then edit the copy without touching a listed
   * bean.
   */
  final IMConversationBean copyConversation(IMConversationBean source) {
    IMConversationBean copy = new IMConversationBean(source.getConversation());
    copy.inheritTransientState(source);
    copy.setUserInfo(source.getUserInfo());
    copy.setPeerNickname(source.getPeerNickname());
    copy.setUnreadNumOverride(source.getUnreadNum());
    copy.setUiVersion(source.getUiVersion());
    copy.setGroupApplicationPreview(
        source.getGroupApplicationPreview(), source.getGroupApplicationTime());
    return copy;
  }

  /**
   * Ends the in-flight phase and discards the buffered changes; called on completion, on failure
   * and on a failed login.
   */
  final void finishConversationRefresh() {
    mConversationRefreshInFlight = false;
    mPendingConversationChanges.clear();
    mPendingDeletedConversationIds.clear();
    mPendingBlackListChanges.clear();
  }

  /**
   * Both the session user and the IM login must be this account.
   */
  boolean isConversationAccountCurrent(String account) {
    return TextUtils.equals(account, currentAccount())
        && TextUtils.equals(account, TencentIMManager.getInstance().getLoginUserId());
  }

  /**
   * State of one refresh attempt. The black list, group applications and conversation pages arrive
   * separately. Each publishPage call rebuilds the lists from whatever is present, so it runs for
   * every progress page and again on completion.
   */
  final class ConversationRefresh {
    private final int requestVersion;
    private final int recoveryAttempt;
    private final String account;
    private final long startedAt = SystemClock.elapsedRealtime();
    /**
     * Peers whose user info this refresh has already requested, so repeated publishPage calls do
     * not ask for them again.
     */
    private final java.util.Set<String> peerIdsRequested = new java.util.LinkedHashSet<>();
    List<String> blackPeerIds;
    private TencentIMManager.ConversationPage page;
    boolean blackListLoaded;
    private boolean complete;
    private boolean failed;
    boolean rendered;

    /**
     * Captures the version and account at creation; handleConversation runs after the version
     * bump, so these match the current request.
     */
    private ConversationRefresh(int recoveryAttempt) {
      requestVersion = mConversationRequestVersion;
      this.recoveryAttempt = recoveryAttempt;
      account = currentAccount();
    }

    /**
     * Progress pages arrive with complete set to false and the final page with true; each one
     * replaces the stored page.
     */
    private void deliverPage(TencentIMManager.ConversationPage page, boolean complete) {
      if (!isActive()) {
        return;
      }
      this.page = page;
      this.complete = complete;
      publishPage();
    }

    /**
     * Marks the attempt dead so its later callbacks stop, and ends the refresh. A first attempt
     * retries once after 500 ms if nothing superseded it in the meantime; a failed retry goes to
     * the view.
     */
    void fail(Exception error) {
      if (!isActive()) {
        return;
      }
      failed = true;
      finishConversationRefresh();
      if (recoveryAttempt == 0) {
        mainHander.postDelayed(() -> {
          if (requestVersion == mConversationRequestVersion
              && view != null
              && !isModuleDestroy()
              && TextUtils.equals(account, currentAccount())) {
            requestConversationList(1);
          }
        }, 500);
        return;
      }
      view.onFetchRefreshData(error, null);
    }

    /**
     * Active while not failed or superseded, with the view attached, the module alive, and both
     * session and IM still on the starting account.
     */
    boolean isActive() {
      return !failed
          && requestVersion == mConversationRequestVersion
          && view != null
          && !isModuleDestroy()
          && isConversationAccountCurrent(account);
    }

    /**
     * Requests user info for C2C conversations that still lack it. bindUserInfo fills copies, not
     * listed beans. After the reply, each copy's info goes onto a fresh copy of whatever bean now
     * has that id, skipping conversations removed in the meantime.
     */
    private void fetchMissingUserInfo() {
      List<IMConversationBean> beans = new ArrayList<>();
      for (IMConversationBean bean : currentConversations()) {
        if (!bean.isGroupConversation()
            && bean.getUserInfo() == null
            && peerIdsRequested.add(bean.getPeerId())) {
          beans.add(copyConversation(bean));
        }
      }
      if (beans.isEmpty()) {
        return;
      }
      bindUserInfo(beans, () -> mainHander.post(() -> {
        if (!isActive()) {
          return;
        }
        for (IMConversationBean bean : beans) {
          IMConversationBean current = findConversation(bean.getConversationId());
          if (current == null || bean.getUserInfo() == null) {
            continue;
          }
          IMConversationBean updated = copyConversation(current);
          updated.setUserInfo(bean.getUserInfo());
          replaceConversation(updated);
        }
        notifyRefreshData();
      }));
    }

    /**
     * Needs both a black list and a page. While the joined-group list is not yet loaded, existing
     * conversations are seeded into the merge so groups missing from a partial page are kept; page
     * entries then override them by conversation id.
     */
    void publishPage() {
      if (!isActive() || !blackListLoaded || page == null) {
        return;
      }
      Map<String, IMConversationBean> merged = new LinkedHashMap<>();
      if (!page.isJoinedGroupsLoaded()) {
        for (IMConversationBean bean : currentConversations()) {
          merged.put(bean.getConversationId(), bean);
        }
      }
      for (IMConversationBean bean : page.getConversations()) {
        if (bean == null || TextUtils.isEmpty(bean.getPeerId())) {
          continue;
        }
        // Each page bean is copied and inherits transient state and user info from the listed bean
        // with the same id. A C2C copy still lacking info tries the cache, and a non-numeric peer
        // id just leaves the info null.
        IMConversationBean safeBean = copyConversation(bean);
        IMConversationBean previous = findConversation(bean.getConversationId());
        safeBean.inheritTransientState(previous);
        if (safeBean.getUserInfo() == null && previous != null) {
          safeBean.setUserInfo(previous.getUserInfo());
        }
        if (!safeBean.isGroupConversation() && safeBean.getUserInfo() == null) {
          try {
            safeBean.setUserInfo(
                UserInfoCacheHelper.getInstance().getCachedUserInfo(Long.parseLong(safeBean.getPeerId())));
          } catch (NumberFormatException ignored) {
          }
        }
        merged.put(safeBean.getConversationId(), safeBean);
      }
      // Re-apply black list changes recorded while this refresh was in flight.
      mBlackPeerIds = new ArrayList<>(blackPeerIds);
      for (Map.Entry<String, Boolean> change : mPendingBlackListChanges.entrySet()) {
        updateBlackPeerIds(change.getKey(), change.getValue());
      }
      // Both lists are rebuilt from scratch, then the live changes and deletions buffered during
      // the refresh are replayed over them.
      mConversationBeans = new ArrayList<>();
      mBlackListConversationBeans = new ArrayList<>();
      for (IMConversationBean bean : merged.values()) {
        applyGroupApplicationPreview(bean);
        addConversationToList(isBlackConversation(bean, mBlackPeerIds), bean);
      }
      applyPendingConversationChanges();
      mNextConversationSeq = page.getNextSeq();
      // After a refresh canContentLoadMore is false; only mConversationPagingFinished follows
      // page.hasMore().
      mHasMoreConversation = false;
      mConversationPagingFinished = !page.hasMore();
      boolean groupCatalogReady = page.isJoinedGroupsLoaded();
      // An empty result is shown only once the group catalog is ready, so an empty partial page is
      // not published.
      if (!mConversationBeans.isEmpty()
          || !mBlackListConversationBeans.isEmpty()
          || groupCatalogReady) {
        notifyRefreshData();
        rendered = true;
        LogUtils.log(TAG, "conversation_refresh"
            + " version=" + requestVersion
            + " elapsedMs=" + (SystemClock.elapsedRealtime() - startedAt)
            + " count=" + merged.size()
            + " groupsReady=" + groupCatalogReady
            + " complete=" + complete);
        fetchMissingUserInfo();
      }
      // A group catalog still missing at the end counts as a failure, which fail may retry once.
      // Otherwise the final page ends the refresh and drops the buffers.
      if (!groupCatalogReady && (complete || page.isGroupCompletionFinished())) {
        fail(new IllegalStateException("Joined group list is temporarily unavailable"));
      } else if (complete) {
        finishConversationRefresh();
      }
    }
  }

  /**
   * Starts a full refresh. It does nothing without a signed-in account, an attached view or a live
   * module. On an account change, all per-account lists, ids and buffers are wiped first.
   */
  final void requestConversationList(int recoveryAttempt) {
    String account = currentAccount();
    if (TextUtils.isEmpty(account) || view == null || isModuleDestroy()) {
      return;
    }
    if (!TextUtils.equals(account, mConversationAccount)) {
      mConversationBeans = new ArrayList<>();
      mBlackListConversationBeans = new ArrayList<>();
      mBlackPeerIds.clear();
      mHasLoadedBlackList = false;
      mLatestGroupApplications.clear();
      mPendingConversationChanges.clear();
      mPendingDeletedConversationIds.clear();
      mPendingBlackListChanges.clear();
      mConversationAccount = account;
    }
    // Bump the request version so replies to earlier requests are ignored.
    resetConversationPageState();
    int requestVersion = mConversationRequestVersion;
    // Logs into IM first when not signed in as this account; ConversationListLoadResolver then
    // continues or retries.
    if (!TencentIMManager.getInstance().isLoggedIn()
        || !account.equals(TencentIMManager.getInstance().getLoginUserId())) {
      TencentIMManager.getInstance().login2()
          .done(new ConversationListLoadResolver(this, requestVersion, account, recoveryAttempt));
    } else {
      handleConversation(recoveryAttempt);
    }
  }

  /**
   * Refreshes the group previews and runs onComplete whether or not the fetch succeeded.
   */
  private void refreshGroupApplications(Runnable onComplete) {
    GroupChatService.getInstance().getApplicationList((applications, error) -> {
      if (error == null && applications != null) {
        updateLatestGroupApplications(applications.getGroupApplicationList());
      }
      if (onComplete != null) {
        onComplete.run();
      }
    });
  }

  /**
   * Re-fetches one conversation and lets RefreshSyncedConversationResolver replace it; a failed
   * fetch changes nothing.
   */
  private void refreshSyncedConversation(String conversationId) {
    if (TextUtils.isEmpty(conversationId)) {
      return;
    }
    TencentIMManager.getInstance().getConversation3(conversationId)
        .then(new RefreshSyncedConversationResolver(this));
  }

  /**
   * Re-fetches one conversation to update its entry; a failed fetch triggers a full refresh
   * instead.
   */
  public void syncTopConversation(String conversationId) {
    if (TextUtils.isEmpty(conversationId)) {
      return;
    }
    TencentIMManager.getInstance().getConversation3(conversationId)
        .then(new TopConversationResolver(this));
  }

  /**
   * Session user id as a string, or null when signed out.
   */
  final String currentAccount() {
    if (MagicSession.getInstance().getUser() == null) {
      return null;
    }
    return String.valueOf(MagicSession.getInstance().getUser().getId());
  }

  /**
   * Removes and returns the first C2C entry for the peer; group entries with the same peer id are
   * skipped.
   */
  final IMConversationBean removeC2CConversationByPeerId(
      List<IMConversationBean> list, String peerId) {
    if (list == null || TextUtils.isEmpty(peerId)) {
      return null;
    }
    java.util.Iterator<IMConversationBean> iterator = list.iterator();
    while (iterator.hasNext()) {
      IMConversationBean bean = iterator.next();
      if (bean == null
          || bean.isGroupConversation()
          || !TextUtils.equals(peerId, bean.getPeerId())) {
        continue;
      }
      iterator.remove();
      return bean;
    }
    return null;
  }

  /**
   * A change cancels any earlier buffered deletion of the same id and replaces any earlier
   * buffered change.
   */
  private void recordPendingConversationChange(IMConversationBean bean) {
    if (bean == null || TextUtils.isEmpty(bean.getConversationId())) {
      return;
    }
    String conversationId = bean.getConversationId();
    mPendingDeletedConversationIds.remove(conversationId);
    mPendingConversationChanges.put(conversationId, bean);
  }

  /**
   * A deletion cancels any buffered change for the id.
   */
  private void recordPendingConversationDeletion(String conversationId) {
    if (TextUtils.isEmpty(conversationId)) {
      return;
    }
    mPendingConversationChanges.remove(conversationId);
    mPendingDeletedConversationIds.add(conversationId);
  }

  /**
   * Changes are applied before deletions, but the two buffers never share an id, because recording
   * one removes it from the other.
   */
  private void applyPendingConversationChanges() {
    for (IMConversationBean bean : mPendingConversationChanges.values()) {
      replaceConversation(bean);
    }
    for (String conversationId : mPendingDeletedConversationIds) {
      removeConversationByConversationId(mConversationBeans, conversationId);
      removeConversationByConversationId(mBlackListConversationBeans, conversationId);
    }
  }

  /**
   * Rebuilds the map from scratch, keeping for each group the application with the highest
   * addTime. Ties go to the greater identity key, so the result does not depend on list order.
   * Example: addTimes 100 and 120 for one group keep the 120 one. A null list leaves the map
   * untouched.
   */
  final void updateLatestGroupApplications(
      List<V2TIMGroupApplication> applications) {
    if (applications == null) {
      return;
    }
    mLatestGroupApplications.clear();
    for (V2TIMGroupApplication application : applications) {
      if (!GroupApplicationUtils.isValidApplication(application)) {
        continue;
      }
      String groupId = application.getGroupID();
      V2TIMGroupApplication current = mLatestGroupApplications.get(groupId);
      if (current == null
          || application.getAddTime() > current.getAddTime()
          || (application.getAddTime() == current.getAddTime()
              && GroupApplicationUtils.buildIdentityKey(application).compareTo(
                  GroupApplicationUtils.buildIdentityKey(current)) > 0)) {
        mLatestGroupApplications.put(groupId, application);
      }
    }
  }

  /**
   * Only group conversations carry a preview; with no application for the group, the preview is
   * cleared to an empty string and time -1.
   */
  private void applyGroupApplicationPreview(IMConversationBean bean) {
    if (bean == null || !bean.isGroupConversation()) {
      return;
    }
    V2TIMGroupApplication application =
        mLatestGroupApplications.get(bean.getPeerId());
    if (application == null) {
      bean.setGroupApplicationPreview("", -1);
      return;
    }
    bean.setGroupApplicationPreview(
        GroupApplicationUtils.buildConversationPreview(application),
        GroupApplicationUtils.getApplicationTimeSeconds(application));
  }

  /**
   * Wraps the callback API in a promise that resolves on both paths, with null on error, so a
   * failed fetch never fails the refresh.
   */
  private Promise<List<V2TIMGroupApplication>> getGroupApplications() {
    return Promise.make((Promise.DirectFunction<List<V2TIMGroupApplication>>) locker -> GroupChatService.getInstance()
        .getApplicationList((applications, error) -> {
          if (error == null && applications != null) {
            locker.resolve(applications.getGroupApplicationList());
          } else {
            locker.resolve(null);
          }
        }));
  }

  /**
   * Snapshot of both lists, normal list first; it can be iterated while the lists change.
   */
  private List<IMConversationBean> currentConversations() {
    List<IMConversationBean> result = new ArrayList<>();
    if (mConversationBeans != null) {
      result.addAll(mConversationBeans);
    }
    if (mBlackListConversationBeans != null) {
      result.addAll(mBlackListConversationBeans);
    }
    return result;
  }

  /**
   * Starts the three fetches of one refresh with a shared ConversationRefresh. The order they
   * finish in does not matter, because publishPage waits for both the black list and a page.
   */
  final void handleConversation(int recoveryAttempt) {
    ConversationRefresh refresh = new ConversationRefresh(recoveryAttempt);
    TencentIMManager.getInstance().fetchBlackListOrFail()
        .done(new BlackListLoadResolver(this, refresh));
    getGroupApplications()
        .done(new GroupApplicationsLoadResolver(this, refresh));
    // Deliver every page on the main handler.
    TencentIMManager.getInstance().fetchConversationPageWithProgress(0,
        page -> mainHander.post(() -> refresh.deliverPage(page, false)))
        .done(new DoneResolver<TencentIMManager.ConversationPage>() {
          @Override
          public void callback(
              Exception e, TencentIMManager.ConversationPage result) {
            mainHander.post(() -> {
              // A failed page fetch fails the whole refresh, which may retry.
              if (e != null) {
                refresh.fail(e);
                return;
              }
              refresh.deliverPage(result, true);
            });
          }
        });
  }

  /**
   * Sets each conversation's user info from the first user whose id, as a string, equals its peer
   * id; beans are changed in place.
   */
  private void fillUserInfo(List<IMConversationBean> list, List<CreatorCardBean> users) {
    if (list == null || list.isEmpty() || users == null || users.isEmpty()) {
      return;
    }
    for (IMConversationBean conversationBean : list) {
      if (conversationBean == null || TextUtils.isEmpty(conversationBean.getPeerId())) {
        continue;
      }
      for (CreatorCardBean userInfo : users) {
        if (userInfo == null) {
          continue;
        }
        if (TextUtils.equals(conversationBean.getPeerId(), String.valueOf(userInfo.getId()))) {
          conversationBean.setUserInfo(userInfo);
          break;
        }
      }
    }
  }

  /**
   * First bean with the id, searching the normal list before the black list.
   */
  private IMConversationBean findConversation(String conversationId) {
    for (IMConversationBean bean : currentConversations()) {
      if (TextUtils.equals(conversationId, bean.getConversationId())) {
        return bean;
      }
    }
    return null;
  }

  /**
   * Group conversations are never treated as black-listed.
   */
  private boolean isBlackConversation(IMConversationBean bean, List<String> blackPeerIds) {
    return bean != null
        && !bean.isGroupConversation()
        && blackPeerIds != null
        && IMNotificationHelper.listContains(bean.getPeerId(), blackPeerIds);
  }

  /**
   * Removes only the first match and returns it, or returns null.
   */
  private IMConversationBean removeConversationByConversationId(
      List<IMConversationBean> list, String conversationId) {
    if (list == null || TextUtils.isEmpty(conversationId)) {
      return null;
    }
    java.util.Iterator<IMConversationBean> iterator = list.iterator();
    while (iterator.hasNext()) {
      IMConversationBean bean = iterator.next();
      if (bean != null && TextUtils.equals(conversationId, bean.getConversationId())) {
        iterator.remove();
        return bean;
      }
    }
    return null;
  }

  /**
   * Fetches user info for the distinct C2C peers in the list and fills the beans in place.
   * onComplete runs once: after filling, after a failed fetch, or immediately when the list has no
   * C2C peers.
   */
  final void bindUserInfo(List<IMConversationBean> list, Runnable onComplete) {
    List<String> peerIds = collectPeerIds(list);
    if (peerIds.isEmpty()) {
      if (onComplete != null) {
        onComplete.run();
      }
      return;
    }
    UserInfoCacheHelper.getInstance().fetchUserInfos(peerIds)
        .then(new DirectResolver<List<CreatorCardBean>, Void>() {
          @Override
          public Void resolve(List<CreatorCardBean> userInfoList) {
            MessageMainHelper.this.fillUserInfo(list, userInfoList);
            if (onComplete != null) {
              onComplete.run();
            }
            return null;
          }

          @Override
          public Void reject(Exception e) {
            if (onComplete != null) {
              onComplete.run();
            }
            return null;
          }
        });
  }

  private List<String> collectPeerIds(List<IMConversationBean> list) {
    List<String> peerIds = new ArrayList<>();
    if (list == null || list.isEmpty()) {
      return peerIds;
    }
    for (IMConversationBean conversationBean : list) {
      if (conversationBean == null || conversationBean.isGroupConversation()) {
        continue;
      }
      if (TextUtils.isEmpty(conversationBean.getPeerId())) {
        continue;
      }
      if (!peerIds.contains(conversationBean.getPeerId())) {
        peerIds.add(conversationBean.getPeerId());
      }
    }
    return peerIds;
  }

  /**
   * Sorts both lists in place by the beans' natural order and flattens them into adapter items;
   * mConversationBeans must be non-null. Black-list items are appended only after paging has
   * finished and the black list is non-empty: one type-3 item with no bean, then one type-4 item
   * per bean.
   */
  private List<ConversationAdapterData> buildAdapterData() {
    java.util.Collections.sort(mConversationBeans);
    if (mBlackListConversationBeans != null) {
      java.util.Collections.sort(mBlackListConversationBeans);
    }
    List<ConversationAdapterData> list = new ArrayList<>();
    for (IMConversationBean conversationBean : mConversationBeans) {
      list.add(
          new ConversationAdapterData(1, conversationBean));
    }
    if (mConversationPagingFinished
        && mBlackListConversationBeans != null
        && !mBlackListConversationBeans.isEmpty()) {
      list.add(new ConversationAdapterData(
          3, null));
      for (IMConversationBean conversationBean : mBlackListConversationBeans) {
        list.add(
            new ConversationAdapterData(
                4, conversationBean));
      }
    }
    return list;
  }

  /**
   * Removes the conversation locally and asks IM to delete it. During a refresh the deletion is
   * also buffered, so the rebuilt lists do not bring it back. No redraw is sent here.
   */
  public void deleteConversation(IMConversationBean conversationBean) {
    if (conversationBean == null || conversationBean.getConversation() == null) {
      return;
    }
    String conversationId = conversationBean.getConversationId();
    if (mConversationRefreshInFlight) {
      recordPendingConversationDeletion(conversationId);
    }
    removeConversationByConversationId(mConversationBeans, conversationId);
    removeConversationByConversationId(mBlackListConversationBeans, conversationId);
    if (conversationBean.getConversation() != null) {
      String conversationID = conversationBean.getConversation().getConversationID();
      TencentIMManager.getInstance().deleteConversations(
          Collections.singletonList(conversationID));
    }
  }

  public void onRefresh() {
    requestCoversationList();
  }

  /**
   * Runs as a first attempt, so one automatic retry is allowed.
   */
  final void requestCoversationList() {
    requestConversationList(0);
  }

  public void refreshAfterServerSync() {
    onRefresh();
  }

  /**
   * No-op until a list exists, or after the view is gone.
   */
  final void notifyRefreshData() {
    if (mConversationBeans != null && view != null) {
      view.onFetchRefreshData(null, buildAdapterData());
    }
  }

  /**
   * Adds or removes one peer id; repeating the same call changes nothing.
   */
  final void updateBlackPeerIds(String peerId, boolean isAdd) {
    if (TextUtils.isEmpty(peerId)) {
      return;
    }
    if (mBlackPeerIds == null) {
      mBlackPeerIds = new ArrayList<>();
    }
    boolean alreadyInBlack = IMNotificationHelper.listContains(peerId, mBlackPeerIds);
    if (isAdd && !alreadyInBlack) {
      mBlackPeerIds.add(peerId);
    } else if (!isAdd && alreadyInBlack) {
      mBlackPeerIds.remove(peerId);
    }
  }

  /**
   * Filters out beans without ids on the work thread. Then, on the main handler, it inserts them,
   * binds user info and hands the rebuilt data to the view. The version is checked at each hop, so
   * a refresh or destroy in between drops the result.
   */
  private void handleLoadMoreConversation(
      int requestVersion, List<IMConversationBean> conversationList) {
    workRunnable = () -> {
      if (requestVersion != mConversationRequestVersion) {
        return;
      }
      List<IMConversationBean> preparedConversationList = new ArrayList<>();
      if (conversationList != null) {
        for (IMConversationBean bean : conversationList) {
          if (bean == null || TextUtils.isEmpty(bean.getPeerId())
              || TextUtils.isEmpty(bean.getConversationId())) {
            continue;
          }
          preparedConversationList.add(bean);
        }
      }
      mainHander.post(() -> {
        if (requestVersion != mConversationRequestVersion || view == null) {
          return;
        }
        for (IMConversationBean bean : preparedConversationList) {
          replaceConversation(bean);
        }
        bindUserInfo(preparedConversationList,
            () -> {
              if (requestVersion == mConversationRequestVersion && view != null) {
                view.onFetchLoadMoreData(buildAdapterData());
              }
            });
      });
    };

    workHandler.post(workRunnable);
  }

  /**
   * Group ids, recognised by their normalized prefix, refresh join applications before the
   * conversation is re-fetched, so its preview is current.
   */
  public void syncConversationByPeerId(String imAccount) {
    if (TextUtils.isEmpty(imAccount)) {
      return;
    }
    String conversationId = IMNotificationHelper.normalizeConversationId(imAccount);
    if (conversationId.startsWith("group_")) {
      refreshGroupApplications(() -> syncTopConversation(conversationId));
      return;
    }
    syncTopConversation(conversationId);
  }

  public void syncMuteConversation(String imAccount) {
    if (TextUtils.isEmpty(imAccount)) {
      return;
    }
    syncConversationByPeerId(imAccount);
  }

  /**
   * Updates the black-list ids at once and buffers the edit during a refresh. The source list is
   * the normal list when adding and the black list when removing. If a C2C entry exists there, it
   * is moved, redrawn and then re-fetched; otherwise BlackListSyncResolver inserts it after
   * fetching.
   */
  public void syncBlackList(String imAccount, boolean isAdd) {
    if (TextUtils.isEmpty(imAccount)) {
      return;
    }
    updateBlackPeerIds(imAccount, isAdd);
    if (mConversationRefreshInFlight) {
      mPendingBlackListChanges.put(imAccount, isAdd);
    }
    IMConversationBean move = removeC2CConversationByPeerId(
        isAdd ? mConversationBeans : mBlackListConversationBeans, imAccount);
    if (move != null) {
      addConversationToList(isAdd, move);
      notifyRefreshData();
      refreshSyncedConversation(
          IMNotificationHelper.normalizeConversationId(imAccount));
      return;
    }
    TencentIMManager.getInstance()
        .getConversation3(IMNotificationHelper.normalizeConversationId(imAccount))
        .then(new BlackListSyncResolver(this, imAccount, isAdd));
  }

  /**
   * Re-fetches every listed conversation at once. The flag blocks overlapping runs and is cleared
   * by UnreadConversationsSyncResolver, or here when there is nothing to fetch.
   */
  public void syncLoadedUnreadConversations() {
    if (mIsSyncingLoadedUnreadConversations) {
      return;
    }
    List<String> ids = getCurrentConversationIds();
    if (ids.isEmpty()) {
      return;
    }
    mIsSyncingLoadedUnreadConversations = true;
    List<Promise<IMConversationBean>> promises = new ArrayList<>();
    for (String id : ids) {
      if (TextUtils.isEmpty(id)) {
        continue;
      }
      promises.add(TencentIMManager.getInstance().getConversation3(id)
          .then(new DirectResolver<IMConversationBean, IMConversationBean>() {
            @Override
            public IMConversationBean resolve(IMConversationBean v) {
              return v;
            }

            @Override
            public IMConversationBean reject(Exception e) {
              return null;
            }
          }));
    }
    if (promises.isEmpty()) {
      mIsSyncingLoadedUnreadConversations = false;
      return;
    }
    Promise.all(promises).then(new UnreadConversationsSyncResolver(this));
  }

  /**
   * Distinct ids across both lists, normal list first.
   */
  private List<String> getCurrentConversationIds() {
    ArrayList<String> ids = new ArrayList<>();
    appendConversationIds(ids, mConversationBeans);
    appendConversationIds(ids, mBlackListConversationBeans);
    return ids;
  }

  private void appendConversationIds(List<String> target, List<IMConversationBean> source) {
    if (source == null || source.isEmpty()) {
      return;
    }
    for (IMConversationBean bean : source) {
      if (bean == null || TextUtils.isEmpty(bean.getConversationId())) {
        continue;
      }
      if (!target.contains(bean.getConversationId())) {
        target.add(bean.getConversationId());
      }
    }
  }

  /**
   * The module counts as destroyed once its wrapper, or the wrapper's view, is gone.
   */
  final boolean isModuleDestroy() {
    return getWrapperBase() == null || getWrapperBase().getView() == null;
  }

  /**
   * Fetches the page after mNextConversationSeq. A reply from before a later refresh or destroy is
   * ignored. A null page is taken as the end of paging, and a failure marks the data invalid and
   * gives the view an empty list.
   */
  private void requestMoreConversationList() {
    mIsLoadingMore = true;
    int requestVersion = mConversationRequestVersion;
    TencentIMManager.getInstance().fetchConversationPage(mNextConversationSeq)
        .then(new DirectResolver<TencentIMManager.ConversationPage, Object>() {
          @Override
          public Object resolve(TencentIMManager.ConversationPage page) {
            if (requestVersion != mConversationRequestVersion) {
              return null;
            }
            mIsLoadingMore = false;
            mIsDataValidSinceLastCalled = true;
            mNextConversationSeq = page == null ? 0 : page.getNextSeq();
            mHasMoreConversation = page != null && page.hasMore();
            mConversationPagingFinished = !mHasMoreConversation;
            handleLoadMoreConversation(requestVersion,
                page == null ? new ArrayList<>() : page.getConversations());
            return null;
          }

          @Override
          public Object reject(Exception e) {
            if (requestVersion != mConversationRequestVersion) {
              return null;
            }
            mIsLoadingMore = false;
            mIsDataValidSinceLastCalled = false;
            if (view != null) {
              view.onFetchLoadMoreData(new ArrayList<>());
            }
            return null;
          }
        });
  }

  /**
   * Buffers are cleared only when no refresh was in flight, so changes buffered for a superseded
   * refresh carry over into its replacement.
   */
  private void resetConversationPageState() {
    if (!mConversationRefreshInFlight) {
      mPendingConversationChanges.clear();
      mPendingDeletedConversationIds.clear();
      mPendingBlackListChanges.clear();
    }
    mConversationRefreshInFlight = true;
    mConversationRequestVersion++;
    mNextConversationSeq = 0;
    mHasMoreConversation = false;
    mConversationPagingFinished = false;
    mIsLoadingMore = false;
    mIsDataValidSinceLastCalled = true;
    if (view != null) {
      view.onConversationPagingReset();
    }
  }

  public boolean isConversationPagingFinished() {
    return mConversationPagingFinished;
  }

  /**
   * True only while more pages exist and no load-more is running.
   */
  public boolean canContentLoadMore() {
    return mHasMoreConversation && !mIsLoadingMore;
  }

  public boolean isDataValidSinceLastCalled() {
    return mIsDataValidSinceLastCalled;
  }

  private void toast(String msg) {
    Toast.makeText(getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
  }

  public void onLoadMore() {
    if (!canContentLoadMore()) {
      return;
    }
    requestMoreConversationList();
  }

  /**
   * Runs on the main handler and ignores events for an account other than the one the lists hold.
   * During a refresh each bean is buffered. Before the black list loads, beans are not placed,
   * because their list cannot be chosen. Once placed, the list is redrawn at once and again after
   * user info arrives.
   */
  @Override
  public void onConversationsChanged(List<IMConversationBean> conversationList) {
    if (conversationList == null || conversationList.isEmpty()) {
      return;
    }
    mainHander.post(() -> {
      if (view == null
          || TextUtils.isEmpty(currentAccount())
          || !TextUtils.equals(mConversationAccount, currentAccount())) {
        return;
      }
      for (IMConversationBean bean : conversationList) {
        if (mConversationRefreshInFlight) {
          recordPendingConversationChange(bean);
        }
        if (!mHasLoadedBlackList) {
          continue;
        }
        replaceConversation(bean);
      }
      if (mHasLoadedBlackList) {
        notifyRefreshData();
        bindUserInfo(conversationList, this::notifyRefreshData);
      }
    });
  }

  /**
   * Removes the ids from both lists and redraws. Each deletion is buffered during a refresh, so
   * the rebuilt lists do not restore it.
   */
  @Override
  public void onConversationsDeleted(List<String> conversationIdList) {
    if (conversationIdList == null || conversationIdList.isEmpty()) {
      return;
    }
    mainHander.post(() -> {
      if (view == null) {
        return;
      }
      for (String conversationId : conversationIdList) {
        if (mConversationRefreshInFlight) {
          recordPendingConversationDeletion(conversationId);
        }
        removeConversationByConversationId(mConversationBeans, conversationId);
        removeConversationByConversationId(mBlackListConversationBeans, conversationId);
      }
      notifyRefreshData();
    });
  }
}
