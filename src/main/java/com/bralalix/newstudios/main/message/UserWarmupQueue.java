/*
 * Prefetches user cards, and then avatars, for the senders of incoming group messages, batching
 * requests on the main looper. enqueueWarmup filters and queues senders and schedules one flush 16
 * milliseconds later. The flush splits senders into batches of 20 and keeps them marked in flight
 * until each fetch reports back. All state is static, and an account change bumps the generation
 * so callbacks from the previous account are ignored.
 */
package com.bralalix.newstudios.main.message;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;

import com.ns.module.common.bean.CreatorCardBean;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.dorrono.libs.basiclib.Logger2;
import com.bralalix.newstudios.MainApp;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Set;

import me.galterix.utils.async.resolver.DoneResolver;

final class UserWarmupQueue {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    /**
     * Keyed by sender so each user is fetched once per flush; a repeated sender keeps its queue
     * position but stores the later message.
     */
    private static final LinkedHashMap<String, V2TIMMessage> QUEUED = new LinkedHashMap<>();
    private static final Set<String> IN_FLIGHT = new HashSet<>();
    private static boolean scheduled;
    private static String account = "";
    private static long generation;

    static void enqueueWarmup(List<V2TIMMessage> messages) {
        String currentAccount = UserInfoCacheHelper.getCurrentAccount();
        // Switching accounts drops queued and in-flight senders, since they belong to the old
        // account.
        if (!currentAccount.equals(account)) {
            account = currentAccount;
            generation++;
            QUEUED.clear();
            IN_FLIGHT.clear();
        }
        if (currentAccount.isEmpty()) {
            return;
        }
        for (V2TIMMessage message : messages) {
            // Only group messages from others, with a numeric sender id, no cached card and no
            // fetch already in flight, are queued.
            if (message == null
                    || TextUtils.isEmpty(message.getGroupID())
                    || message.isSelf()) {
                continue;
            }
            String sender = message.getSender();
            if (TextUtils.isEmpty(sender)) {
                continue;
            }
            long senderId;
            try {
                senderId = Long.parseLong(sender);
            } catch (NumberFormatException ignored) {
                continue;
            }
            if (UserInfoCacheHelper.getInstance().getCachedCard(senderId) != null
                    || IN_FLIGHT.contains(sender)) {
                continue;
            }
            QUEUED.put(sender, message);
        }
        // The scheduled flag coalesces calls made before the flush runs into a single posted
        // flush.
        if (!scheduled && !QUEUED.isEmpty()) {
            scheduled = true;
            MAIN.postDelayed(UserWarmupQueue::flushWarmupBatches, 16L);
        }
    }

    private static void flushWarmupBatches() {
        scheduled = false;
        // If the account changed since queueing, the queued senders are discarded instead of
        // fetched.
        if (!account.equals(UserInfoCacheHelper.getCurrentAccount())) {
            QUEUED.clear();
            return;
        }
        List<String> users = new ArrayList<>(QUEUED.keySet());
        List<V2TIMMessage> messages = new ArrayList<>(QUEUED.values());
        QUEUED.clear();
        long startGeneration = generation;
        String startAccount = account;
        // Senders and messages share indexes, so each batch pairs them; 45 senders make batches of
        // 20, 20 and 5.
        for (int start = 0; start < users.size(); start += 20) {
            int end = Math.min(start + 20, users.size());
            List<String> batchUsers = new ArrayList<>(users.subList(start, end));
            List<V2TIMMessage> batchMessages = new ArrayList<>(messages.subList(start, end));
            IN_FLIGHT.addAll(batchUsers);
            long startedAt = SystemClock.elapsedRealtime();
            Logger2.log("ChatEntryTrace",
                    "event=user_batch_warmup_start users=" + batchUsers.size());
            UserInfoCacheHelper.getInstance().fetchCards(batchUsers)
                    .done(new DoneResolver<List<CreatorCardBean>>() {
                        @Override
                        public void callback(Exception error, List<CreatorCardBean> beans) {
                            // A stale result is ignored without touching IN_FLIGHT, which the
                            // account switch has already cleared.
                            if (startGeneration != generation
                                    || !startAccount.equals(UserInfoCacheHelper.getCurrentAccount())) {
                                return;
                            }
                            // Senders leave the in-flight set even on an error or an empty result,
                            // so a later enqueue can request them again.
                            IN_FLIGHT.removeAll(batchUsers);
                            Logger2.log("ChatEntryTrace",
                                    "event=user_batch_warmup_result"
                                    + " requested=" + batchUsers.size()
                                    + " available=" + (beans == null ? 0 : beans.size())
                                    + " durationMs=" + (SystemClock.elapsedRealtime() - startedAt));
                            ChatAvatarBinder.prefetchAvatars(
                                    MainApp.getInstance(), batchMessages);
                        }
                    });
        }
    }
}
