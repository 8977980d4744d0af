/*
 * Shows a sender's avatar in one chat row. bind works out the account and sender, then picks the
 * image URL from the session user, a cached creator card or the message's own face URL, and may
 * start a profile fetch whose result binds the row again. bindAvatarImage keeps two Glide targets,
 * a pending one and a shown one, so the old picture stays visible until its replacement arrives.
 * The loadTokens tracker gives each image load and profile fetch a token, and callbacks whose
 * token or account no longer match are dropped. recycle resets the requests, flags and tracker
 * before the row is reused, and prefetchAvatars warms Glide with the same URL choice and request
 * options.
 */
package com.bralalix.newstudios.main.message;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import clickaspect.ViewClickTracker;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.ns.module.common.bean.CreatorCardBean;
import com.ns.module.common.bean.FetchUserInfo;
import com.ns.module.common.bean.User;
import com.ns.module.common.http.MagicApiResponse;
import com.ns.module.common.http.MagicSession;
import com.ns.module.common.image.ImageLoader2;
import com.ns.module.common.image.ImageOptions;
import com.ns.module.common.image.ImageUrlUtil;
import com.ns.module.common.views.AvatarWithVView;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.bralalix.newstudios.R;
import com.bralalix.newstudios.bean.IMMessageBean;

import me.galterix.utils.async.resolver.DoneResolver;

/**
 * Owns avatar resolution and image-request state for a chat row.
 *
 * <p>The binder tracks the account, sender and URL independently from the view, and
 * clears any pending Target before loading another image.</p>
 */
public final class ChatAvatarBinder {

    /**
     * Glide does not allow a request to be cleared from inside its own callbacks, so targets
     * cleared from a callback are posted here to run on a later main-loop turn.
     */
    static final Handler MAIN = new Handler(Looper.getMainLooper());

    /**
     * Receives a tap on the avatar with the user id and badge value captured when the listener was
     * set.
     */
    public interface Click {
        void open(long userId, int badge);
    }

    final AvatarWithVView avatarView;
    private final Click clickListener;
    /**
     * Holds the account, sender and URL of the current bind, plus the token that late image loads
     * and profile fetches are checked against.
     */
    final SenderStateTracker loadTokens = new SenderStateTracker();
    /**
     * Identity hash in hex, used only to tell binders apart in trace logs.
     */
    final String holderId = Integer.toHexString(System.identityHashCode(this));
    /**
     * Target of the load still in flight; it is cleared as soon as a different URL is bound.
     */
    CustomTarget<Drawable> pendingRequest;
    /**
     * Target whose drawable is on screen; it is kept until a replacement is applied and is then
     * cleared on the next main-loop turn.
     */
    CustomTarget<Drawable> shownRequest;
    /**
     * Stays null until the first bind, and trace() logs nothing while it is null.
     */
    private ChatEntryTracer.TraceSession trace;
    /**
     * Set while a profile fetch is outstanding, so repeated binds of the same sender start only
     * one fetch; it is cleared by an accepted result, a user change or recycle.
     */
    private boolean profileFetchStarted;
    /**
     * -1 matches none of the values the mode switch can produce, so the first bind always calls
     * setMode.
     */
    private int currentMode = -1;

    public ChatAvatarBinder(AvatarWithVView avatarView, Click clickListener) {
        this.avatarView = avatarView;
        this.clickListener = clickListener;
    }

    // Applies the badge mode, the click target and the image of one user.
    private void bindAvatarImage(String imageUrl, int vUIType, Long sourceUserId, int sourceBadge) {
        // Maps vUIType 1 to 4 to one fixed value each and any other value to 0; the value is
        // combined with the 36 size constant through AvatarWithVView.withMode.
        int mode;
        switch (vUIType) {
            case 1:
                mode = 268435456;
                break;
            case 2:
                mode = 536870912;
                break;
            case 3:
                mode = 1073741824;
                break;
            case 4:
                mode = Integer.MIN_VALUE;
                break;
            default:
                mode = 0;
                break;
        }
        // Skips setMode when the value is unchanged; two binds with vUIType 2 both produce
        // 536870912, so the second bind does nothing here.
        if (currentMode != mode) {
            currentMode = mode;
            avatarView.setMode(AvatarWithVView.withMode(
                    AvatarWithVView.AVATAR_36_V_10,
                    mode
            ));
        }
        // A null user id removes the listener. Otherwise each tap reports the click to both
        // trackers and passes the captured id and badge to Click.open.
        avatarView.setOnClickListener(sourceUserId == null ? null : v -> {
            ViewClickTracker.trackClick(v);
            clickListener.open(sourceUserId, sourceBadge);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        // A false result from setUrl ends the bind here and leaves the shown and pending loads as
        // they are; the mode and click listener above have still been refreshed.
        if (!loadTokens.setUrl(imageUrl)) {
            trace("avatar_reuse", "displayed=" + (shownRequest != null)
                    + " pending=" + (pendingRequest != null));
            return;
        }
        // Only the pending target is cleared. The shown one stays until
        // AvatarTarget.onResourceReady applies its replacement, so the row does not go blank when
        // the URL changes.
        CustomTarget<Drawable> stalePendingRequest = pendingRequest;
        pendingRequest = null;
        clearRequest(stalePendingRequest);
        // With no URL, nothing new is requested and the image already shown stays in place.
        if (TextUtils.isEmpty(imageUrl)) {
            trace("avatar_no_url", "");
            return;
        }
        // Captures the session and start time so this load's logs keep its own session even if a
        // later bind replaces the trace field.
        ChatEntryTracer.TraceSession imageTrace = trace;
        long imageStarted = SystemClock.elapsedRealtime();
        trace("avatar_load_start", "keepOld=" + (shownRequest != null));
        // AvatarTarget compares this token with the tracker when the image arrives, and a result
        // that no longer matches is discarded.
        long token = loadTokens.getToken();
        AvatarTarget target = new AvatarTarget(token, imageTrace, imageStarted);
        pendingRequest = target;
        buildAvatarRequest(avatarView.getContext(), imageUrl)
                // Logs when the resource is decoded, before the target applies it.
                .listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(GlideException e, Object model,
                                                Target<Drawable> target, boolean firstResource) {
                        // Returning false lets Glide still deliver the failure to
                        // AvatarTarget.onLoadFailed.
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target,
                                                   com.bumptech.glide.load.DataSource dataSource,
                                                   boolean firstResource) {
                        imageTrace.log("avatar_resource_ready", "holder=" + holderId
                                + " source=" + dataSource
                                + " durationMs=" + (SystemClock.elapsedRealtime() - imageStarted));
                        // Returning false lets the drawable still reach
                        // AvatarTarget.onResourceReady.
                        return false;
                    }
                })
                .into(target);
    }

    /**
     * The order of preference is the session user's avatar for own messages, then the cached
     * card's avatar, then the message's face URL, and an empty avatar falls through to the next
     * choice. For example, an own message whose session avatar is empty and with no card resolves
     * to getFaceUrl().
     */
    private static String resolveAvatarUrl(V2TIMMessage timMessage, CreatorCardBean profileCache) {
        User user = MagicSession.getInstance().getUser();
        if (timMessage.isSelf() && user != null && !TextUtils.isEmpty(user.getAvatar())) {
            return user.getAvatar();
        }
        if (profileCache != null && !TextUtils.isEmpty(profileCache.getAvatar())) {
            return profileCache.getAvatar();
        }
        return timMessage.getFaceUrl();
    }

    /**
     * A null or non-numeric sender returns null without reading the cache.
     */
    private static CreatorCardBean lookupCreatorCard(String sender) {
        Long userId = parseUserId(sender);
        return userId == null ? null : UserInfoCacheHelper.getInstance().getCachedUser(userId);
    }

    /**
     * Clears through the application-context RequestManager and ignores null, so callers can pass
     * fields that may be unset.
     */
    final void clearRequest(CustomTarget<Drawable> target) {
        if (target != null) {
            Glide.with(avatarView.getContext().getApplicationContext())
                    .clear(target);
        }
    }

    /**
     * Reads the field once and logs nothing until bind has set a session.
     */
    private void trace(String event, String details) {
        final ChatEntryTracer.TraceSession session = trace;
        if (session != null) {
            session.log(event, "holder=" + holderId + " " + details);
        }
    }

    /**
     * Returns null instead of throwing; "123" gives 123, while "abc" or null gives null.
     */
    private static Long parseUserId(String userId) {
        if (userId == null) {
            return null;
        }
        try {
            return Long.valueOf(userId);
        } catch (NumberFormatException ignored) {
            return null;
        }
    }

    /**
     * Preloads each distinct URL once per call. The URL is chosen the same way as for a bound row
     * and the request is built the same way, and null messages are skipped.
     */
    public static void prefetchAvatars(Context context, java.util.List<V2TIMMessage> messages) {
        java.util.Set<String> urls = new java.util.HashSet<>();
        for (V2TIMMessage message : messages) {
            if (message == null) {
                continue;
            }
            String url = resolveAvatarUrl(
                    message,
                    lookupCreatorCard(message.getSender())
            );
            if (!TextUtils.isEmpty(url) && urls.add(url)) {
                buildAvatarRequest(context, url).preload();
            }
        }
    }

    private static RequestBuilder<Drawable> buildAvatarRequest(Context context, String imageUrl) {
        // The size is 36 dp in pixels; at density 3.0 that is 108, so the request is fixed to 108
        // by 108 with animation turned off.
        int sizePx = Math.round(36f * context.getResources().getDisplayMetrics().density);
        return Glide.with(context)
                .load(ImageLoader2.buildGlideUrl(ImageUrlUtil.BUILDER_AVATAR.build(imageUrl)))
                .apply(ImageOptions.sAvatarGlideOptions.clone().override(sizePx, sizePx).dontAnimate());
    }

    // Binds the sender's avatar and fetches the full profile when only a basic one is cached.
    public void bind(IMMessageBean messageBean, boolean selfMessage) {
        if (messageBean == null || messageBean.getTimMessage() == null) {
            return;
        }
        // The session is keyed by the group ID for group messages and by the peer ID otherwise.
        trace = ChatEntryTracer.traceFor(
                messageBean.isGroupMessage(),
                messageBean.isGroupMessage() ? messageBean.getTimMessage().getGroupID()
                        : messageBean.getPeerId()
        );
        String account = UserInfoCacheHelper.currentAccount();
        // The sender is the current account for own messages, the message's sender in groups, and
        // the peer otherwise.
        String sender = selfMessage ? account
                : messageBean.isGroupMessage() ? messageBean.getTimMessage().getSender()
                : messageBean.getPeerId();
        // The result decides below whether the row is reset to the placeholder before anything new
        // is bound.
        boolean userChanged = loadTokens.setAccountAndSender(account, sender);
        trace("avatar_bind", "self=" + selfMessage
                + " changedUser=" + userChanged
                + " displayed=" + (shownRequest != null)
                + " pending=" + (pendingRequest != null));
        // The reset runs before any new image, so the previous user's picture, click target, mode
        // and fetch flag do not carry over.
        if (userChanged) {
            trace("avatar_placeholder", "reason=user_changed");
            // Forces the next bind to set the mode again.
            currentMode = -1;
            profileFetchStarted = false;
            avatarView.setOnClickListener(null);
            avatarView.getAvatar().setImageResource(R.mipmap.avatar_placeholder);
            // Both targets are cleared at once here rather than deferred, because the placeholder
            // is already showing and no callback is in progress.
            clearRequest(pendingRequest);
            clearRequest(shownRequest);
            shownRequest = null;
            pendingRequest = null;
        }

        // Own messages take their data from the session user and never start a profile fetch.
        if (selfMessage) {
            User localUser = MagicSession.getInstance().getUser();
            trace("avatar_profile", "source=" + (localUser != null ? "session" : "message"));
            if (localUser != null) {
                bindAvatarImage(
                        resolveAvatarUrl(messageBean.getTimMessage(), null),
                        localUser.getVUIType(),
                        localUser.getId(),
                        localUser.getBadge()
                );
            } else {
                // With no session user, the message's face URL is shown with mode 0 and no click
                // listener.
                bindAvatarImage(messageBean.getTimMessage().getFaceUrl(), 0, null, 0);
            }
            return;
        }

        CreatorCardBean profileCache = lookupCreatorCard(sender);
        trace("avatar_profile", "source=" + (profileCache instanceof FetchUserInfo ? "detail_cache"
                : profileCache != null ? "basic_cache" : "message"));
        Long sourceUserId = parseUserId(sender);
        bindAvatarImage(
                resolveAvatarUrl(messageBean.getTimMessage(), profileCache),
                profileCache == null ? 0 : profileCache.getVUIType(),
                sourceUserId,
                profileCache == null ? 0 : profileCache.getAuthor_type()
        );

        // A sender without a numeric id has no profile to fetch and no click target.
        if (sourceUserId == null) {
            return;
        }
        // In one-to-one chats, any cache short of a full FetchUserInfo triggers a fetch, while in
        // groups only a missing cache does. For example, a basic card in a group gives false, and
        // the same card in a private chat gives true.
        boolean lacksFullProfile = !(profileCache instanceof FetchUserInfo);
        boolean needFetch = lacksFullProfile && (
                !messageBean.isGroupMessage() || profileCache == null
        );
        if (needFetch && !profileFetchStarted) {
            profileFetchStarted = true;
            // The token is taken before the request, and the callback drops the result when the
            // tracker no longer matches it under the current account.
            long token = loadTokens.getToken();
            ChatEntryTracer.TraceSession profileTrace = trace;
            long profileStarted = SystemClock.elapsedRealtime();
            trace("avatar_profile_wait", "");
            UserInfoCacheHelper.getInstance().fetchUserInfo(sourceUserId)
                    .done(new DoneResolver<MagicApiResponse<FetchUserInfo>>() {
                        @Override
                        public void callback(Exception error, MagicApiResponse<FetchUserInfo> response) {
                            boolean accepted = loadTokens.matchesToken(token, UserInfoCacheHelper.currentAccount());
                            profileTrace.log("avatar_profile_result", "holder=" + holderId
                                    + " accepted=" + accepted
                                    + " success=" + (error == null && response != null && response.data != null)
                                    + " durationMs=" + (SystemClock.elapsedRealtime() - profileStarted));
                            if (!accepted) {
                                return;
                            }
                            profileFetchStarted = false;
                            if (error == null && response != null && response.data != null) {
                                FetchUserInfo fetchedProfile = response.data;
                                // Rebinds with the fetched profile. An empty fetched avatar keeps
                                // the URL already tracked instead of binding an empty one, which
                                // would stop at the no-URL check.
                                bindAvatarImage(
                                        TextUtils.isEmpty(fetchedProfile.getAvatar())
                                                ? loadTokens.getUrl()
                                                : fetchedProfile.getAvatar(),
                                        fetchedProfile.getVUIType(),
                                        fetchedProfile.getId(),
                                        fetchedProfile.getAuthor_type()
                                );
                            }
                        }
                    });
        }
    }

    /**
     * Returns the row to a blank state; the reset mode value and cleared flags make the next bind
     * apply everything again.
     */
    public void recycle() {
        trace("avatar_recycle", "");
        loadTokens.reset();
        avatarView.setOnClickListener(null);
        avatarView.getAvatar().setImageResource(R.mipmap.avatar_placeholder);
        clearRequest(pendingRequest);
        clearRequest(shownRequest);
        shownRequest = null;
        pendingRequest = null;
        profileFetchStarted = false;
        currentMode = -1;
    }

    /**
     * Each Glide callback first checks that this target is still the binder's pending or shown
     * one, so callbacks from replaced loads change nothing.
     */
    class AvatarTarget extends CustomTarget<Drawable> {
        final long token;
        final ChatEntryTracer.TraceSession imageTrace;
        final long imageStarted;

        AvatarTarget(long token, ChatEntryTracer.TraceSession imageTrace, long imageStarted) {
            this.token = token;
            this.imageTrace = imageTrace;
            this.imageStarted = imageStarted;
        }

        @Override
        public void onResourceReady(@NonNull Drawable resource, Transition<? super Drawable> transition) {
            // The result is applied only while this is still the pending target and its token
            // matches the tracker for the current account.
            if (pendingRequest != this || !loadTokens.matchesToken(token, UserInfoCacheHelper.currentAccount())) {
                return;
            }
            CustomTarget<Drawable> staleShownRequest = shownRequest;
            shownRequest = this;
            pendingRequest = null;
            avatarView.getAvatar().setImageDrawable(resource);
            imageTrace.log("avatar_applied", "holder=" + holderId
                    + " replacedOld=" + (staleShownRequest != null)
                    + " attached=" + avatarView.isAttachedToWindow()
                    + " durationMs=" + (SystemClock.elapsedRealtime() - imageStarted));
            // The replaced target is cleared on the next main-loop turn, because this code is
            // still running inside a Glide target callback.
            if (staleShownRequest != null) {
                MAIN.post(() -> clearRequest(staleShownRequest));
            }
        }

        @Override
        public void onLoadCleared(Drawable placeholder) {
            // Only the shown target resets the view; clearing a stale or pending target leaves the
            // image alone.
            if (shownRequest != this) {
                return;
            }
            imageTrace.log("avatar_placeholder", "holder=" + holderId
                    + " reason=resource_cleared");
            shownRequest = null;
            avatarView.getAvatar()
                    .setImageResource(R.mipmap.avatar_placeholder);
            // Reusing the same URL must load again instead of skipping the request.
            loadTokens.clearUrl();
        }

        @Override
        public void onLoadFailed(Drawable errorDrawable) {
            // A failure of a replaced load is ignored; otherwise any previously shown image is
            // kept.
            if (pendingRequest != this) {
                return;
            }
            imageTrace.log("avatar_load_failed", "holder=" + holderId
                    + " keptOld=" + (shownRequest != null)
                    + " durationMs=" + (SystemClock.elapsedRealtime() - imageStarted));
            pendingRequest = null;
            // A later bind with the same URL must retry rather than consider the
            // failed request a completed reuse.
            loadTokens.clearUrl();
            // Deferred for the same reason as in onResourceReady: the target cannot be cleared
            // inside its own callback.
            MAIN.post(() -> clearRequest(this));
        }
    }
}
