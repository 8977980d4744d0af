/*
 * Puts a user's name and VIP icon on a CompoundDrawablesTextView, and maps server vip flags to
 * VipType values. setNameText sets the text, then updateVipIcon decides what happens to the icon:
 * an icon code that may not be shown leaves no drawable; if the code has a local file, Glide loads
 * that file into the right-hand drawable; if it has none yet, a VipIconConfigUtil listener waits
 * for it. All per-view state lives in view tags: the expected icon path, the pending Glide target,
 * the config listener and a detach listener. Callbacks compare these tags before touching the
 * view, so work left over from an earlier bind is dropped. Detaching the view unregisters and
 * cancels that work, and the remaining static methods are lookups on flags, the session user and
 * the activity badge config.
 */
package com.ns.module.common.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.transition.Transition;
import com.ns.module.common.AppConfigManager;
import com.ns.module.common.ResourceIds;
import com.ns.module.common.bean.ActivityBadgeBean;
import com.ns.module.common.bean.CreatorCardBean;
import com.ns.module.common.bean.User;
import com.ns.module.common.bean.UserGroupBean;
import com.ns.module.common.bean.UserGroupBeanV2;
import com.ns.module.common.extension.ListExtensionsKt;
import com.ns.module.common.http.MagicSession;
import com.bralalix.newstudios.views.CompoundDrawablesTextView;
import com.dorrono.libs.basiclib.DensityUtil2;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class NSNameViewUtil {

    /**
     * User id for which an expired icon code is never shown; shouldShowVipIcon returns false for
     * it before asking the session.
     */
    public static final long EXTERNAL_SHARE_USER_ID = -1;

    public interface OnFollowClickListener {
        void onFollowClick();
    }

    public interface OnNameLabelClickListener {
        void onNameLabelClick();
    }

    public interface OnNameBadgeIconClickListener {
        void onNameBadgeIconClick();
    }

    public interface OnNameVipIconClickListener {
        void onNameIconClick();
    }

    /**
     * Display types returned by the mapping methods below. They are a separate number space from
     * the server vip_flag, so flag 15 maps to ESVIP (11), not SVIP_MAX (15). The flag-based
     * _EXPIRED values come only from getUserVipType, directly or through getCardVipType.
     */
    public static class VipType {
        public static final int NORMAL = -1;
        public static final int VIP = 1;
        public static final int SVIP = 2;
        public static final int VIP_EXPIRED = 3;
        public static final int SVIP_EXPIRED = 4;
        public static final int CARBONADO_VIP = 5;
        public static final int CARBONADO_VIP_EXPIRED = 6;
        public static final int STOCK_VIP = 7;
        public static final int STOCK_VIP_EXPIRED = 8;
        // 教育版 VIP
        public static final int EDU_VIP = 9;
        public static final int EDU_VIP_EXPIRED = 10;
        // SVIP MAX
        public static final int SVIP_MAX = 15;
        public static final int SVIP_MAX_EXPIRED = 16;

        public static final int SVIP_PLUS = 13;
        public static final int SVIP_PLUS_EXPIRED = 14;
        public static final int ESVIP = 11;
        public static final int ESVIP_EXPIRED = 12;
    }

    /**
     * True only for flags 7, 15, 33 and 67; flags 1 and 3, which toVipType maps to VIP and SVIP,
     * give false here.
     */
    public static boolean isVipFlag(int vipFlag) {
        return vipFlag == 7
                || vipFlag == 15
                || vipFlag == 33
                || vipFlag == 67;
    }

    /**
     * Same flag test as isVipFlag, read from the user; it does not look at isVipExpired, so an
     * expired member with flag 33 still counts.
     */
    public static boolean isVipUser(User user) {
        int vipFlag = user.getVipFlag();
        return vipFlag == 7
                || vipFlag == 15
                || vipFlag == 33
                || vipFlag == 67;
    }

    public static boolean isStockOrMaxVip(int vipFlag) {
        return vipFlag == 15
                || vipFlag == 7;
    }

    /**
     * Goes through toVipType, so it is true for flags 3, 15, 33 and 67; e.g. 15 → ESVIP → true,
     * while 7 → CARBONADO_VIP and 1 → VIP give false.
     */
    public static boolean isSvip(int vipFlag) {
        int vipType = toVipType(vipFlag);
        return vipType == VipType.SVIP
                || vipType == VipType.SVIP_PLUS
                || vipType == VipType.SVIP_MAX
                || vipType == VipType.ESVIP;
    }

    /**
     * Binds name text and VIP icon in one pass and is meant for every bind, since updateVipIcon
     * first clears whatever an earlier bind left in the view's tags. textSize is read before any
     * drawable changes because it drives the icon's size and padding; userId decides whether an
     * expired icon code may show (see shouldShowVipIcon).
     */
    public static void setNameText(
            CompoundDrawablesTextView view,
            CharSequence name,
            int cardVipType,
            OnNameLabelClickListener onNameLabelClick,
            OnNameVipIconClickListener onVipIconClick,
            @Nullable String vipIconCode,
            long userId) {
        Context context = view.getContext();
        float textSize = view.getTextSize();
        view.setText(name);

        view.setGravity(Gravity.CENTER_VERTICAL);

        updateVipIcon(view, cardVipType, vipIconCode, textSize, userId);

        // One click listener covers both areas: a tap on the text calls onNameLabelClick, and a
        // tap on the right drawable opens VipIconNavigator with cardVipType, only when
        // onVipIconClick is non-null. Taps on other sides do nothing.
        view.setDrawableClickListener(event -> {
            if (event == CompoundDrawablesTextView.DrawableClickListener.Side.TEXT) {
                if (onNameLabelClick != null) {
                    onNameLabelClick.onNameLabelClick();
                }
            } else if (event == CompoundDrawablesTextView.DrawableClickListener.Side.RIGHT) {
                if (onVipIconClick != null) {
                    VipIconNavigator.openVipIcon(context, cardVipType);
                }
            }
        });
    }

    /**
     * Teardown for a view that should show no icon: drops tags, listeners and the pending load
     * like clearAllListeners, then removes all four compound drawables, not just the right one,
     * and the click listener.
     */
    public static void clearVipIcon(CompoundDrawablesTextView view) {
        clearAllListeners(view);
        clearDrawables(view);
        view.setDrawableClickListener(null);
    }

    /**
     * The initial clearAllListeners drops the previous bind's config listener, Glide target and
     * detach listener, so a recycled view cannot later receive another user's icon.
     */
    private static void updateVipIcon(
            CompoundDrawablesTextView view,
            int cardVipType,
            @Nullable String vipIconCode,
            float textSize,
            long userId) {
        clearAllListeners(view);
        view.setTag(ResourceIds.Id.vip_icon_url_tag, null);

        if (!shouldShowVipIcon(vipIconCode, userId)) {
            clearDrawables(view);
            return;
        }

        // The icon comes only from a local file path resolved from the code; an empty result is
        // treated as not available yet and handed to watchVipIconConfig.
        String localPath = VipIconConfigUtil.getIconLocalPath(vipIconCode);
        if (TextUtils.isEmpty(localPath)) {
            clearDrawables(view);
            watchVipIconConfig(view, cardVipType, vipIconCode, textSize, userId);
            return;
        }

        loadVipIcon(view, cardVipType, textSize, localPath);
    }

    /**
     * Keeps one config listener per view, unregistering any earlier one stored under
     * vip_icon_config_listener_tag, so repeated binds do not pile up listeners in
     * VipIconConfigUtil.
     */
    private static void watchVipIconConfig(
            CompoundDrawablesTextView view,
            int cardVipType,
            @Nullable String vipIconCode,
            float textSize,
            long userId) {
        if (!shouldShowVipIcon(vipIconCode, userId)) {
            return;
        }
        int configListenerTag = ResourceIds.Id.vip_icon_config_listener_tag;
        Object old = view.getTag(configListenerTag);
        if (old instanceof VipIconConfigUtil.VipIconConfigListener) {
            VipIconConfigUtil.removeListener((VipIconConfigUtil.VipIconConfigListener) old);
        }

        VipIconConfigUtil.VipIconConfigListener configListener = new VipIconConfigUtil.VipIconConfigListener() {
            @Override
            public void onVipIconConfigChanged() {
                // post moves the work onto the view's UI thread; the checks then drop the event if
                // the view has left the window or if a newer bind has put a different listener in
                // the tag.
                view.post(() -> {
                    if (!view.isAttachedToWindow()) {
                        return;
                    }
                    if (view.getTag(configListenerTag) != this) {
                        return;
                    }
                    String localPath = VipIconConfigUtil.getIconLocalPath(vipIconCode);
                    // Still no file: nothing changes and the listener stays registered for the
                    // next config change.
                    if (TextUtils.isEmpty(localPath)) {
                        return;
                    }
                    // Loading does not unregister this listener, so it stays active until detach,
                    // clearAllListeners or the next bind.
                    loadVipIcon(view, cardVipType, textSize, localPath);
                });
            }
        };
        view.setTag(configListenerTag, configListener);
        VipIconConfigUtil.addListener(configListener);
        // Ties cleanup to detach so the listener held by VipIconConfigUtil does not outlive the
        // view's time in the window.
        bindDetachListener(view);
    }

    /**
     * Keeps at most one attach listener per view, removing the one stored in the tag before adding
     * the new one.
     */
    private static void bindDetachListener(CompoundDrawablesTextView view) {
        int attachListenerTag = ResourceIds.Id.vip_icon_attach_listener_tag;
        Object oldAttachListener = view.getTag(attachListenerTag);
        if (oldAttachListener instanceof View.OnAttachStateChangeListener) {
            view.removeOnAttachStateChangeListener((View.OnAttachStateChangeListener) oldAttachListener);
        }
        View.OnAttachStateChangeListener attachListener = new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                // no-op
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                // Detach unregisters the config listener, cancels the Glide target and removes
                // this listener too. An icon already applied stays, but a pending load is not
                // resumed on reattach; only a new setNameText starts one.
                clearAllListeners(view);
            }
        };
        view.setTag(attachListenerTag, attachListener);
        view.addOnAttachStateChangeListener(attachListener);
    }

    /**
     * Resets all per-view VIP state held in tags but leaves the drawables as they are; callers
     * clear those separately when needed.
     */
    private static void clearAllListeners(CompoundDrawablesTextView view) {
        view.setTag(ResourceIds.Id.vip_icon_url_tag, null);
        cancelIconRequest(view);
        int configListenerTag = ResourceIds.Id.vip_icon_config_listener_tag;
        Object configListener = view.getTag(configListenerTag);
        if (configListener instanceof VipIconConfigUtil.VipIconConfigListener) {
            VipIconConfigUtil.removeListener((VipIconConfigUtil.VipIconConfigListener) configListener);
            view.setTag(configListenerTag, null);
        }
        int attachListenerTag = ResourceIds.Id.vip_icon_attach_listener_tag;
        Object attachListener = view.getTag(attachListenerTag);
        if (attachListener instanceof View.OnAttachStateChangeListener) {
            view.removeOnAttachStateChangeListener((View.OnAttachStateChangeListener) attachListener);
            view.setTag(attachListenerTag, null);
        }
    }

    private static void clearDrawables(CompoundDrawablesTextView view) {
        view.setCompoundDrawables(null, null, null, null);
    }

    private static void cancelIconRequest(CompoundDrawablesTextView view) {
        int targetTag = ResourceIds.Id.vip_icon_target_tag;
        Object targetObj = view.getTag(targetTag);
        // Only a CustomTarget stored by loadVipIcon is cleared, through the same application
        // context that started it.
        if (targetObj instanceof com.bumptech.glide.request.target.CustomTarget) {
            Glide.with(view.getContext().getApplicationContext()).clear((com.bumptech.glide.request.target.CustomTarget<?>) targetObj);
            view.setTag(targetTag, null);
        }
    }

    /**
     * Starts one Glide load per call: it cancels the previous target and removes the old icon
     * first, then records the path and the new target in tags. Both callbacks act only if the url
     * tag still holds this path and the target tag still holds this target, so a slow load from an
     * earlier bind cannot overwrite the current icon. With the application context Glide does not
     * stop the request with the screen, so the detach listener bound at the end handles that.
     */
    private static void loadVipIcon(CompoundDrawablesTextView view, int cardVipType, float textSize, String localPath) {
        String expectedUrl = localPath;
        cancelIconRequest(view);
        clearDrawables(view);
        view.setTag(ResourceIds.Id.vip_icon_url_tag, expectedUrl);
        com.bumptech.glide.request.target.CustomTarget<Drawable> target = new com.bumptech.glide.request.target.CustomTarget<Drawable>() {
            @Override
            public void onResourceReady(
                    Drawable resource,
                    Transition<? super Drawable> transition) {
                Object currentUrl = view.getTag(ResourceIds.Id.vip_icon_url_tag);
                if (expectedUrl.equals(currentUrl) && view.getTag(ResourceIds.Id.vip_icon_target_tag) == this) {
                    applyVipIcon(view, resource, textSize, cardVipType);
                }
            }

            @Override
            public void onLoadCleared(@Nullable Drawable placeholder) {
                // no-op
            }

            @Override
            public void onLoadFailed(@Nullable Drawable errorDrawable) {
                Object currentUrl = view.getTag(ResourceIds.Id.vip_icon_url_tag);
                if (expectedUrl.equals(currentUrl) && view.getTag(ResourceIds.Id.vip_icon_target_tag) == this) {
                    // On failure the name shows with no icon, and the path tag is reset so the
                    // view records no pending icon.
                    view.setTag(ResourceIds.Id.vip_icon_url_tag, null);
                    clearDrawables(view);
                }
            }
        };
        // The target is stored before into() because Glide may deliver a cached image
        // synchronously, and onResourceReady checks this tag.
        view.setTag(ResourceIds.Id.vip_icon_target_tag, target);
        Glide.with(view.getContext().getApplicationContext()).load(expectedUrl).into(target);
        bindDetachListener(view);
    }

    /**
     * Sizes the icon to the text: width from computeIconWidth, height from
     * normalizeScale(textSize) truncated to int, and a 0.5 dp top offset. It is set as the right
     * drawable while the other three sides become empty; a null drawable just clears all sides and
     * keeps the old padding.
     */
    private static void applyVipIcon(CompoundDrawablesTextView view, Drawable drawable, float textSize, int vipType) {
        if (drawable != null) {
            int w = VipIconConfigUtil.computeIconWidth(drawable, textSize);
            int h = (int) VipIconConfigUtil.normalizeScale(textSize);
            drawable.setBounds(0, DensityUtil2.dp(view.getContext(), 0.5f), w, h);
            view.setCompoundDrawablePadding(getVipIconPadding(view.getContext(), textSize, vipType));
        }
        view.setCompoundDrawables(null, null, drawable, null);
    }

    /**
     * Gap between text and icon: 8 dp when the text size equals the text20 dimension in pixels,
     * else 4 dp, minus 2 dp for VIP and VIP_EXPIRED. E.g. a text20-sized VIP name gets dp(8) −
     * dp(2), about 6 dp, and any other size with SVIP gets 4 dp. The match is exact, so every
     * other pixel size takes the 4 dp branch.
     */
    private static int getVipIconPadding(Context context, float textSize, int vipType) {
        int textSize20 = context.getResources().getDimensionPixelSize(ResourceIds.DimenIds.text20);
        int padding = DensityUtil2.dp(context, 4);
        if (textSize == textSize20) {
            padding = DensityUtil2.dp(context, 8);
        }
        if (vipType == VipType.VIP || vipType == VipType.VIP_EXPIRED) {
            padding -= DensityUtil2.dp(context, 2);
        }
        return padding;
    }

    /**
     * Returns the card's icon code only when shouldShowVipIcon allows it for the card's own id; a
     * null card or a hidden code gives null, so the result can go straight to setNameText.
     */
    @Nullable
    public static String getVipIconCode(CreatorCardBean bean) {
        if (bean == null) {
            return null;
        }
        String code = bean.getVip_icon_code();
        if (shouldShowVipIcon(code, bean.getId())) {
            return code;
        }
        return null;
    }

    /**
     * Empty code → hidden; a code without "expired" in any letter case → shown for everyone; an
     * expired code → shown only when userId is the logged-in user, never for
     * EXTERNAL_SHARE_USER_ID. E.g. "VIP_Expired" on someone else's card → false, on one's own →
     * true.
     */
    public static boolean shouldShowVipIcon(String iconCode, long userId) {
        if (TextUtils.isEmpty(iconCode)) {
            return false;
        }
        if (!containsExpired(iconCode)) {
            return true;
        }
        if (userId == EXTERNAL_SHARE_USER_ID) {
            return false;
        }
        return MagicSession.getInstance().isUser(userId);
    }

    private static boolean containsExpired(String iconCode) {
        if (TextUtils.isEmpty(iconCode)) {
            return false;
        }
        // Locale.ROOT keeps the lowercasing independent of the device language, as with the
        // Turkish dotless i.
        return iconCode.toLowerCase(Locale.ROOT).contains("expired");
    }

    /**
     * Picks the activity badge for a card by lining up the configured badge codes with the card's
     * group codes. The index from findFirstCommonIndex is used on activityBadges, so it points
     * into the config list. A null card, no groups, no configured badges or an index of -1 all
     * give null.
     */
    public static ActivityBadgeBean findCardGroupBadge(CreatorCardBean bean) {
        if (bean == null) {
            return null;
        }
        List<UserGroupBeanV2> userGroups = bean.getUser_groups();
        List<ActivityBadgeBean> activityBadges = AppConfigManager.getActivityBadges();
        if (userGroups == null || userGroups.isEmpty()
                || activityBadges == null || activityBadges.isEmpty()) {
            return null;
        }
        List<String> activityBadgeCodes = new ArrayList<>();
        List<String> userGroupCodes = new ArrayList<>();
        for (ActivityBadgeBean activityBadge : activityBadges) {
            activityBadgeCodes.add(activityBadge.getCode());
        }
        for (UserGroupBeanV2 userGroup : userGroups) {
            userGroupCodes.add(userGroup.getGroup_code());
        }
        int commonIndex = ListExtensionsKt.findFirstCommonIndex(activityBadgeCodes, userGroupCodes);
        if (commonIndex != -1) {
            return activityBadges.get(commonIndex);
        }
        return null;
    }

    /**
     * Same matching as findCardGroupBadge, for a User and its UserGroupBean codes; user must be
     * non-null.
     */
    public static ActivityBadgeBean findUserGroupBadge(User user) {
        List<UserGroupBean> userGroups = user.getUserGroups();
        List<ActivityBadgeBean> activityBadges = AppConfigManager.getActivityBadges();
        if (userGroups == null || userGroups.isEmpty()
                || activityBadges == null || activityBadges.isEmpty()) {
            return null;
        }
        List<String> activityBadgeCodes = new ArrayList<>();
        List<String> userGroupCodes = new ArrayList<>();
        for (ActivityBadgeBean activityBadge : activityBadges) {
            activityBadgeCodes.add(activityBadge.getCode());
        }
        for (UserGroupBean userGroup : userGroups) {
            userGroupCodes.add(userGroup.getGroupCode());
        }
        int commonIndex = ListExtensionsKt.findFirstCommonIndex(activityBadgeCodes, userGroupCodes);
        if (commonIndex != -1) {
            return activityBadges.get(commonIndex);
        }
        return null;
    }

    /**
     * For the logged-in user's own card, the session User is used so expiry shows, e.g. flag 3
     * while expired → SVIP_EXPIRED. For anyone else the card's raw vip_flag goes through
     * toVipType, which never yields an _EXPIRED type. A null card gives NORMAL.
     */
    public static int getCardVipType(CreatorCardBean bean) {
        if (bean == null) {
            return VipType.NORMAL;
        }
        User sessionUser = getSessionUser(bean);
        if (sessionUser != null) {
            return getUserVipType(sessionUser);
        }
        return toVipType(bean.getVip_flag());
    }

    /** Names callers use for toVipType: the vip type of a vip_flag. */
    public static int getVipType(int vipFlag) {
        return toVipType(vipFlag);
    }

    /**
     * Gives the same result as toVipType and getVipType.
     */
    public static int parseVipFlag(int vipFlag) {
        return toVipType(vipFlag);
    }

    /**
     * Expiry is not considered here; every flag outside the six listed, including 0 or negatives,
     * maps to NORMAL.
     */
    public static int toVipType(int vipFlag) {
        if (vipFlag == 7) {
            return VipType.CARBONADO_VIP;
        } else if (vipFlag == 15) {
            return VipType.ESVIP;
        } else if (vipFlag == 33) {
            return VipType.SVIP_PLUS;
        } else if (vipFlag == 67) {
            return VipType.SVIP_MAX;
        } else if (vipFlag == 3) {
            return VipType.SVIP;
        } else if (vipFlag == 1) {
            return VipType.VIP;
        }
        return VipType.NORMAL;
    }

    /**
     * Same flag table as toVipType, but each match returns its _EXPIRED partner when
     * user.isVipExpired() is true; unknown flags stay NORMAL whether expired or not.
     */
    public static int getUserVipType(User user) {
        int vipFlag = user.getVipFlag();
        boolean isExpired = user.isVipExpired();
        if (vipFlag == 7) {
            return isExpired ? VipType.CARBONADO_VIP_EXPIRED : VipType.CARBONADO_VIP;
        } else if (vipFlag == 15) {
            return isExpired ? VipType.ESVIP_EXPIRED : VipType.ESVIP;
        } else if (vipFlag == 33) {
            return isExpired ? VipType.SVIP_PLUS_EXPIRED : VipType.SVIP_PLUS;
        } else if (vipFlag == 67) {
            return isExpired ? VipType.SVIP_MAX_EXPIRED : VipType.SVIP_MAX;
        } else if (vipFlag == 3) {
            return isExpired ? VipType.SVIP_EXPIRED : VipType.SVIP;
        } else if (vipFlag == 1) {
            return isExpired ? VipType.VIP_EXPIRED : VipType.VIP;
        }
        return VipType.NORMAL;
    }

    /**
     * Returns the session's User only when the card's id is the logged-in user's, else null.
     */
    @Nullable
    private static User getSessionUser(CreatorCardBean bean) {
        if (bean == null) {
            return null;
        }
        return MagicSession.getInstance().isUser(bean.getId())
                ? MagicSession.getInstance().getUser()
                : null;
    }

    /**
     * Resolves the membership currently in force: an unexpired flag-based type wins. Otherwise it
     * falls back to the cached card from NsUserMemory, checking stock VIP before education VIP,
     * each only while not expired. So an expired flag 3 with a valid stock membership gives
     * STOCK_VIP, and an _EXPIRED type is never returned.
     */
    public static int getActiveVipType(User user) {
        int vipFlag = user.getVipFlag();
        boolean isExpired = user.isVipExpired();
        if (vipFlag == 7 && !isExpired) {
            return VipType.CARBONADO_VIP;
        } else if (vipFlag == 15 && !isExpired) {
            return VipType.ESVIP;
        } else if (vipFlag == 33 && !isExpired) {
            return VipType.SVIP_PLUS;
        } else if (vipFlag == 67 && !isExpired) {
            return VipType.SVIP_MAX;
        } else if (vipFlag == 3 && !isExpired) {
            return VipType.SVIP;
        } else if (vipFlag == 1 && !isExpired) {
            return VipType.VIP;
        }
        CreatorCardBean nsUserMemory = NsUserMemory.getNsUserMemoryOnly();
        if (nsUserMemory == null) {
            return VipType.NORMAL;
        }

        if (nsUserMemory.isStockVip() && !nsUserMemory.isStockVipExpired()) {
            return VipType.STOCK_VIP;
        }

        if (nsUserMemory.isEduVip() && !nsUserMemory.isEduVipExpired()) {
            return VipType.EDU_VIP;
        }

        return VipType.NORMAL;
    }
}
