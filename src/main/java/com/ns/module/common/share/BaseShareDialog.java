/*
 * Builds a share sheet pinned to the bottom of the screen. Subclasses pick the visible items and
 * set shareContent, and getShareUrl turns that content into the link that gets sent. initViews
 * runs from the constructor. It sizes the window, lays out the item rows, hides every item, and
 * then calls initShareItems so the subclass can show the items it needs. onLayoutReady is posted
 * to run later. When the user is logged in, a horizontal list of recent targets follows the
 * RecentShareTargets event. Picking a target shows an input row, and Send posts the typed text
 * plus the share URL through ShareIMEvents, then dismisses. dismiss releases the IME monitor, the
 * pending handler callbacks and the forever observer.
 */
package com.ns.module.common.share;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ns.module.common.AppResources;
import com.ns.module.common.bean.CreatorCardBean;
import com.ns.module.common.bean.FetchUserInfo;
import com.ns.module.common.bean.Note2TopicBean;
import com.ns.module.common.bean.NoteDetailBean;
import com.ns.module.common.bean.SendGroupIMInfo;
import com.ns.module.common.bean.ShareRecentTarget;
import com.ns.module.common.bean.VideoCardBean;
import com.ns.module.common.http.MagicSession;
import com.ns.module.common.image.ImageModels;
import com.ns.module.common.utils.FileUtil;
import com.ns.module.common.utils.ImeVisibilityMonitor;
import com.ns.module.common.utils.InputMethodUtils;
import com.ns.module.common.utils.StatisticsManager;
import com.ns.module.common.utils.CommonUtils;
import com.ns.module.common.utils.UserInfoFormatter;
import com.ns.module.common.utils.task.AppTaskExecutor;
import com.ns.module.common.views.AvatarWithVView;
import com.ns.module.common.views.ShareGroupAvatarView;
import com.dorrono.libs.basiclib.DensityUtil2;

import app.events.LiveEvents;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;

public abstract class BaseShareDialog extends Dialog {

    /**
     * Called from the constructor through initViews, after every item has been hidden. Java has
     * not yet run the subclass's field initializers or constructor body at this point, so the
     * implementation can rely only on base-class state and views.
     */
    protected abstract void initShareItems();
    /**
     * Posted to shareButtonContainer's message queue from initViews, so it runs on a later
     * main-thread pass, after the constructor has returned.
     */
    protected abstract void onLayoutReady();


    public interface OnRemarkClickListener {

        /**
         * Invoked after the dialog has already been dismissed. refreshCallback re-renders the
         * remark card from the same target object, so the listener must update that object before
         * calling it.
         */
        void onRemarkClick(@NonNull CreatorCardBean target, @NonNull Runnable refreshCallback);
    }


    public interface OnRecentUserSelectedListener {

        /**
         * Receives null when the user taps the already-selected item to deselect it.
         */
        void onSelected(@Nullable ShareRecentTarget target);
    }

    /**
     * Used only for the delayed reveal of the emoji row. Each IME show and each dismiss clears its
     * pending callbacks.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Created by bindActivity and released and cleared in dismiss. It stays null if bindActivity
     * is never called, and then the emoji row never toggles.
     */
    @Nullable
    private ImeVisibilityMonitor imeVisibilityMonitor;
    RecyclerView emojiContainer;
    protected View dialogShareIm;
    protected View dialogShareWechat;
    protected View dialogShareWechatCircle;
    protected View dialogShareQq;
    protected View dialogShareWechatSnapshot;
    protected View dialogShareWechatCircleSnapshot;
    protected View dialogShareXhs;
    protected View dialogShareDouYin;
    protected View dialogShareWeibo;
    protected HorizontalScrollView dialogShareLayout;
    protected HorizontalScrollView dialogShareBottomLayout;
    protected LinearLayout dialogShareTopContainer;
    protected LinearLayout dialogShareBottomContainer;
    protected View dialogShareReport;
    protected View dialogShareBoring;
    protected View dialogPromotion;
    protected TextView dialogPromotionText;
    protected View dialogPromotionDiscount;
    protected View dialogCommentOff;
    protected View dialogCommentOffVip;
    protected View dialogDownload;
    protected View dialogDownloadVip;
    protected View dialogEdit;
    protected View dialogDelete;
    protected View dialogShareNoteForward;
    protected View dialogPrivateShareDivider;
    protected View dialogShareLink;
    protected View dialogPrivateShareSetting;
    protected View dialogHide;
    protected View dialogTop;
    protected TextView dialogTopText;
    protected View dialogShareShareImage;
    protected View dialogShareArticleAutoNext;

    /**
     * Read by getShareUrl through instanceof checks. Any type it does not handle gives a null URL,
     * and the send paths then show a server-error toast and keep the dialog open.
     */
    protected Object shareContent;
    protected String shareText;
    protected String shareTitle;

    /**
     * Passed to the statistics call in sendToIm.
     */
    protected String sourcePage;
    /**
     * Set by bindActivity. SaveImageResolver reads it to decide whether a toast may still be
     * shown.
     */
    public Activity activity;
    @Nullable
    private OnRemarkClickListener remarkClickListener;
    @Nullable
    private OnRecentUserSelectedListener recentUserListener;
    /**
     * Created lazily by the first refreshRecentUsers call, so it stays null when the user is not
     * logged in.
     */
    private RecentUserAdapter recentUserAdapter;
    /**
     * A non-null value means the input row is visible. The Send button does nothing while this is
     * null.
     */
    @Nullable
    private ShareRecentTarget selectedTarget;
    /**
     * Registered with observeForever only in the logged-in branch of initViews. It must be removed
     * in dismiss, or the global event keeps this dialog reachable and keeps refreshing it.
     */
    @Nullable
    private Observer<List<ShareRecentTarget>> recentTargetObserver;
    protected View recentUserContainer;
    RecyclerView recentUserList;
    View recentUserDivider;
    View remarkContainer;
    AvatarWithVView remarkAvatar;
    TextView remarkTopName;
    TextView remarkBottomName;
    View shareButtonContainer;

    View inputContainer;
    protected ImageView shareContentCover;
    View sendButton;
    EditText inputView;

    /**
     * Computed in initViews before adjustItemWidths and refreshRecentUsers read it. Both rows and
     * the recent list share this value as their gap.
     */
    private int itemSpacing = 0;

    public BaseShareDialog(@NonNull Context context) {
        super(context, AppResources.TransitionAnim.ShareDialogStyle);
        initViews();
    }

    public BaseShareDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        initViews();
    }

    /**
     * Takes a shallow snapshot, so later changes to the shared recent-target list cannot alter the
     * list handed to the adapter.
     */
    private static List<ShareRecentTarget> loadRecentTargets() {
        return new ArrayList<>(RecentShareTargets.getRecentTargets());
    }

    void showToast(String message) {
        Toast.makeText(getContext(), message, Toast.LENGTH_SHORT).show();
    }

    /**
     * Trims the remark first, so a remark made only of whitespace counts as none. With remark " Al
     * " and username "Bo", the top line shows "Al", the bottom shows the nickname label followed
     * by "Bo", and the edit icon sits on the top line. With no remark, the top shows "Bo", the
     * bottom shows the add-remark prompt, and the icon moves to the bottom line.
     */
    private void refreshRemarkCard(@NonNull CreatorCardBean target) {
        String remarkName = target.getRemarkName();
        if (remarkName != null) {
            remarkName = remarkName.trim();
        }

        String displayName = target.getUsername();
        boolean hasRemark = !TextUtils.isEmpty(remarkName);
        String bottomName = hasRemark ? "昵称：" + displayName : "添加备注";
        String topName = hasRemark ? remarkName : displayName;
        int avatarFlags = UserInfoFormatter.getFlagsForLevel(target.getVUIType());
        remarkAvatar.setMode(AvatarWithVView.withMode(AvatarWithVView.AVATAR_52, avatarFlags));
        ImageModels.loadAvatar(remarkAvatar.getContext(), target.getAvatar(), remarkAvatar.getAvatar());
        remarkTopName.setText(topName);
        remarkBottomName.setText(bottomName);
        if (hasRemark) {
            updateRemarkDrawable(remarkTopName, true);
            updateRemarkDrawable(remarkBottomName, false);
        } else {
            updateRemarkDrawable(remarkTopName, false);
            updateRemarkDrawable(remarkBottomName, true);
        }
    }

    /**
     * Passing 0 as the end drawable resource removes the icon. The 2dp padding is applied only
     * when the icon is shown, so a hidden icon leaves no gap.
     */
    private void updateRemarkDrawable(@NonNull TextView view, boolean visible) {
        view.setCompoundDrawablePadding(visible ? DensityUtil2.dpToPx(getContext(), 2.0f) : 0);
        view.setCompoundDrawablesWithIntrinsicBounds(0, 0, visible ? AppResources.DrawableRes2.note_comment_edit_hint_icon : 0, 0);
    }

    /**
     * Hides the remark card and every child of both rows but leaves the containers visible.
     * initShareItems is then expected to turn individual items back on.
     */
    private void hideAllShareItems() {
        remarkContainer.setVisibility(View.GONE);
        for (int i = 0; i < dialogShareTopContainer.getChildCount(); i++) {
            dialogShareTopContainer.getChildAt(i).setVisibility(View.GONE);
        }
        for (int i = 0; i < dialogShareBottomContainer.getChildCount(); i++) {
            dialogShareBottomContainer.getChildAt(i).setVisibility(View.GONE);
        }
    }

    private void initViews() {
        setContentView(AppResources.Layout2.dialog_share2_layout_view);
        recentUserContainer = findViewById(AppResources.Id.recent_user_container);
        recentUserList = findViewById(AppResources.Id.recent_user_list);
        recentUserDivider = findViewById(AppResources.Id.recent_user_divider);
        remarkContainer = findViewById(AppResources.Id.remark_container);
        remarkAvatar = findViewById(AppResources.Id.remark_avatar);
        remarkTopName = findViewById(AppResources.Id.remark_top_name);
        remarkBottomName = findViewById(AppResources.Id.remark_bottom_name);
        shareButtonContainer = findViewById(AppResources.Id.share_button_container);
        inputContainer = findViewById(AppResources.Id.input_container);
        shareContentCover = findViewById(AppResources.Id.share_content_cover);
        emojiContainer = findViewById(AppResources.Id.emoji_container);
        sendButton = findViewById(AppResources.Id.send);
        inputView = findViewById(AppResources.Id.input);
        dialogShareIm = findViewById(AppResources.Id.dialog_share_im);
        dialogShareWechat = findViewById(AppResources.Id.dialog_share_wechat);
        dialogShareWechatCircle = findViewById(AppResources.Id.dialog_share_wechat_circle);
        dialogShareQq = findViewById(AppResources.Id.dialog_share_qq);
        dialogShareWechatSnapshot = findViewById(AppResources.Id.dialog_share_wewchat_snapshoot);
        dialogShareWechatCircleSnapshot = findViewById(AppResources.Id.dialog_share_wewchat_circle_snapshoot);

        dialogShareXhs = findViewById(AppResources.Id.dialog_share_xhs);
        dialogShareDouYin = findViewById(AppResources.Id.dialog_share_dou_yin);
        dialogShareWeibo = findViewById(AppResources.Id.dialog_share_weibo);
        dialogShareLayout = findViewById(AppResources.Id.dialog_share_layout);
        dialogShareBottomLayout = findViewById(AppResources.Id.dialog_share_bottom_layout);
        dialogShareTopContainer = findViewById(AppResources.Id.dialog_share_top_container);
        dialogShareBottomContainer = findViewById(AppResources.Id.dialog_share_bottom_container);
        dialogShareReport = findViewById(AppResources.Id.dialog_share_report);
        dialogShareBoring = findViewById(AppResources.Id.dialog_share_boring);
        dialogPromotion = findViewById(AppResources.Id.dialog_promotion);
        dialogPromotionText = findViewById(AppResources.Id.dialog_promotion_text);
        dialogPromotionDiscount = findViewById(AppResources.Id.dialog_promotion_discount);
        dialogCommentOff = findViewById(AppResources.Id.dialog_comment_off);
        dialogCommentOffVip = findViewById(AppResources.Id.dialog_comment_off_vip);
        dialogDownload = findViewById(AppResources.Id.dialog_download);
        dialogDownloadVip = findViewById(AppResources.Id.dialog_download_vip);
        dialogEdit = findViewById(AppResources.Id.dialog_edit);
        dialogDelete = findViewById(AppResources.Id.dialog_delete);
        dialogShareNoteForward = findViewById(AppResources.Id.dialog_share_note_forward);
        dialogPrivateShareDivider = findViewById(AppResources.Id.dialog_private_share_divider);
        dialogShareLink = findViewById(AppResources.Id.dialog_share_link);
        dialogPrivateShareSetting = findViewById(AppResources.Id.dialog_private_share_setting);
        dialogHide = findViewById(AppResources.Id.dialog_hide);
        dialogTop = findViewById(AppResources.Id.dialog_top);
        dialogTopText = findViewById(AppResources.Id.dialog_top_text);
        dialogShareShareImage = findViewById(AppResources.Id.dialog_share_share_image);
        dialogShareArticleAutoNext = findViewById(AppResources.Id.dialog_share_article_auto_next);
        findViewById(AppResources.Id.close).setOnClickListener(v -> closeDialog());
        findViewById(AppResources.Id.dialog_share_im).setOnClickListener(v -> shareToIm());
        // Removing the link item and re-adding it at index 0 makes it the first item in the bottom
        // row.
        dialogShareBottomContainer.removeView(dialogShareLink);
        dialogShareBottomContainer.addView(dialogShareLink, 0);
        // Copying the current window attributes before overriding them keeps the theme's other
        // settings. Only the width (full screen), the height (wrap content) and the gravity
        // (bottom) change.
        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        Window window = getWindow();
        params.copyFrom(window.getAttributes());
        params.width = DensityUtil2.getScreenWidth(getContext());
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.gravity = Gravity.BOTTOM;
        window.setAttributes(params);
        setCancelable(true);
        setCanceledOnTouchOutside(true);
        // Clips children to the container's outline, so content cannot draw outside the
        // container's shape.
        findViewById(AppResources.Id.share_dialog_container).setClipToOutline(true);
        dialogShareLayout.setHorizontalScrollBarEnabled(false);
        dialogShareBottomLayout.setHorizontalScrollBarEnabled(false);
        // Spreads the leftover width over six gaps, capped at 36dp. For example, on a 1080px
        // screen at 3x density, 270.4dp is about 811px, (1080 − 811) / 6 is about 44px, and the
        // cap is 108px, so the spacing is about 44px.
        itemSpacing = Math.min((DensityUtil2.getScreenWidth(getContext()) - DensityUtil2.dpToPx(getContext(), 270.4f)) / 6,
                DensityUtil2.dpToPx(getContext(), 36.0f));
        adjustItemWidths();
        // The cached list is shown first, then the observer is registered, and then a reload is
        // requested. Fresh results arrive through the event and trigger refreshRecentUsers again.
        if (MagicSession.getInstance().isLoggedIn()) {
            recentUserContainer.setVisibility(View.VISIBLE);
            refreshRecentUsers();
            recentTargetObserver = ignored -> refreshRecentUsers();
            RecentShareTargets.recentTargetEvent.observeForever(recentTargetObserver);
            RecentShareTargets.refreshRecentTargets();
        } else {
            recentUserContainer.setVisibility(View.GONE);
        }
        // The order matters: everything is hidden first, so initShareItems only has to show the
        // items it wants.
        hideAllShareItems();
        initShareItems();
        // These calls run after initShareItems, so whatever they set on these item views overrides
        // the subclass's choice.
        CommonUtils.updateQqVisibility(getContext(), dialogShareQq);
        CommonUtils.updateWxVisibility(getContext(), dialogShareWechat, dialogShareWechatCircle, dialogShareWechatCircleSnapshot, dialogShareWechatSnapshot);
        shareButtonContainer.post(new Runnable() {
            @Override
            public void run() {
                onLayoutReady();
            }
        });
        // A one-shot listener that removes itself on its first call. It gives
        // input_container_normal the laid-out height of the share-button container, so both areas
        // are the same height.
        shareButtonContainer.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                shareButtonContainer.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                int measuredHeight = shareButtonContainer.getHeight();
                ViewGroup targetA = findViewById(AppResources.Id.input_container_normal);
                ViewGroup.LayoutParams layoutParams = targetA.getLayoutParams();
                layoutParams.height = measuredHeight;
                targetA.setLayoutParams(layoutParams);
            }
        });

        // Shows recommended emojis in emojiContainer, wired to inputView.
        EmojiController emojiController = new EmojiController(inputView);
        emojiController.showRecommendEmojis(emojiContainer);
        // The keyboard is hidden even when no target is selected. The target is read from
        // selectedTarget at click time, so it reflects the latest selection.
        sendButton.setOnClickListener(v -> {
            String input = inputView.getText().toString();
            InputMethodUtils.hideKeyboard(v, BaseShareDialog.this);
            ShareRecentTarget target = selectedTarget;
            if (target == null) {
                return;
            }
            sendToTarget(target, input);
        });
    }

    /**
     * Rebuilds the recent list while keeping the scroll position and the selection. It records the
     * first visible target and its left offset, swaps in the new data, re-selects the same target
     * by id, and scrolls back to it. For example, if target T is first visible at −20px at index 3
     * and moves to index 5, it calls scrollToPositionWithOffset(5, −20). When the list sits at its
     * start, keepTarget is null and no scroll happens.
     */
    private void refreshRecentUsers() {
        List<ShareRecentTarget> targets = loadRecentTargets();
        if (recentUserAdapter == null) {
            recentUserAdapter = new RecentUserAdapter(new ArrayList<>());
            // Routes adapter taps to selectRecentTarget. Because this goes through
            // setRecentUserListener, it replaces any listener set earlier.
            setRecentUserListener(this::selectRecentTarget);
            LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false);
            recentUserList.setLayoutManager(layoutManager);
            recentUserList.setAdapter(recentUserAdapter);
            //起始的padding要出处理下
            recentUserList.setPadding(itemSpacing, recentUserList.getPaddingTop(), 0, recentUserList.getPaddingBottom());
            recentUserList.setClipToPadding(false);
            // The decoration adds spacing only on the right of each item. Together with the left
            // padding above, every item has the same gap before it.
            recentUserList.addItemDecoration(new SpacingItemDecoration(itemSpacing));
        }
        LinearLayoutManager layoutManager = (LinearLayoutManager) recentUserList.getLayoutManager();
        // Before the first layout this returns NO_POSITION (−1) and the view lookup gives null.
        // The offset is then 0 and the condition below yields a null keepTarget.
        int firstPosition = layoutManager.findFirstVisibleItemPosition();
        View firstView = layoutManager.findViewByPosition(firstPosition);
        int firstOffset = firstView == null ? 0 : firstView.getLeft() - recentUserList.getPaddingLeft();
        ShareRecentTarget keepTarget = firstPosition > 0 || firstOffset < 0 ? recentUserAdapter.getTargetAt(firstPosition) : null;
        // Looks up the current selection by id in the new data. It returns the new list's object,
        // or null if that target is gone.
        ShareRecentTarget restoredTarget = recentUserAdapter.replaceTargets(targets, selectedTarget);
        // If the selected target disappeared, passing null hides the input row and the keyboard.
        selectRecentTarget(restoredTarget);
        int keepIndex = recentUserAdapter.indexOfTarget(keepTarget);
        if (keepIndex != -1) {
            layoutManager.scrollToPositionWithOffset(keepIndex, firstOffset);
        }
        // The container is hidden when the list is empty or when the subclass opts out through
        // shouldShowRecentUsers.
        boolean container = !targets.isEmpty() && shouldShowRecentUsers();
        recentUserContainer.setVisibility(container ? View.VISIBLE : View.GONE);
    }

    private boolean isVideoCard() {
        return shareContent instanceof VideoCardBean;
    }

    /**
     * Each item gets a slot 52dp wide plus itemSpacing, and each row gets half a spacing of
     * padding at both ends. With 44px spacing at 3x density, a slot is 156 + 44 = 200px and each
     * end has 22px. It runs before initShareItems, so it sizes every child regardless of
     * visibility, and GONE children take no space.
     */
    private void adjustItemWidths() {
        // 重新设置padding（使内容居中）
        int padding = itemSpacing;
        dialogShareTopContainer.setPadding(
                padding / 2,
                dialogShareTopContainer.getPaddingTop(),
                padding / 2,
                dialogShareTopContainer.getPaddingBottom()
        );
        int itemWidth = DensityUtil2.dpToPx(getContext(), 52);
        // 设置子View的宽度
        for (int i = 0; i < dialogShareTopContainer.getChildCount(); i++) {
            View child = dialogShareTopContainer.getChildAt(i);
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) child.getLayoutParams();
            params.width = itemWidth + itemSpacing;
            params.height = LinearLayout.LayoutParams.WRAP_CONTENT;
            child.setLayoutParams(params);
        }
        dialogShareBottomContainer.setPadding(
                itemSpacing / 2,
                dialogShareBottomContainer.getPaddingTop(),
                itemSpacing / 2,
                dialogShareBottomContainer.getPaddingBottom()
        );

        // 设置子View的宽度
        for (int i = 0; i < dialogShareBottomContainer.getChildCount(); i++) {
            View child = dialogShareBottomContainer.getChildAt(i);
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) child.getLayoutParams();
            params.width = itemWidth + itemSpacing;
            params.height = LinearLayout.LayoutParams.WRAP_CONTENT;
            child.setLayoutParams(params);
        }
    }

    /**
     * Groups are addressed by target id alone. A person needs a CreatorCardBean, and if it is
     * missing the send-failed toast is shown and the dialog stays open.
     */
    protected void sendToTarget(ShareRecentTarget target, String input) {
        if (target.isGroup()) {
            sendToGroup(target.getTargetId(), input);
            return;
        }
        CreatorCardBean creator = target.getCreator();
        if (creator == null) {
            showToast("发送失败");
            return;
        }
        sendToCreator(creator, input);
    }

    /**
     * The input and URL are joined with no separator, so input "see " and URL u give "see u". The
     * dialog is dismissed only after the event is posted, and an empty URL leaves the dialog open.
     */
    protected void sendToGroup(@NonNull String groupId, String input) {
        String url = getShareUrl();
        if (TextUtils.isEmpty(url)) {
            showToast("服务器异常");
            return;
        }
        String text = input + url;
        ShareIMEvents.INSTANCE.getSendGroupIMEvent().setValue(new SendGroupIMInfo(groupId, text));
        dismiss();
    }

    /**
     * Tracks the click and then hands the URL and the bound activity to the target-picker event.
     * activity is null here if bindActivity was not called.
     */
    protected void sendToIm() {
        String url = getShareUrl();
        if (TextUtils.isEmpty(url)) {
            showToast("服务器异常");
            return;
        }
        StatisticsManager.trackMessageShareClick(sourcePage, isVideoCard());
        ShareIMEvents.INSTANCE.getSelectIMTargetEvent().setValue(new ShareIMEvents.SelectIMTargetInfo(activity, url));
        dismiss();
    }

    /**
     * Must be called before saveImage results arrive, because SaveImageResolver checks this
     * activity. Each call replaces the previous monitor, and dismiss removes it.
     */
    protected void bindActivity(Activity activity) {
        this.activity = activity;
        if (this.imeVisibilityMonitor != null) {
            this.imeVisibilityMonitor.release();
        }
        ImeVisibilityMonitor imeVisibilityMonitor = new ImeVisibilityMonitor(activity);
        this.imeVisibilityMonitor = imeVisibilityMonitor;
        imeVisibilityMonitor.install();
        // When the IME shows, any pending reveal is cancelled and a new one is posted 200ms later,
        // so rapid show events make only one reveal. When the IME hides, the emoji row is hidden
        // at once. The lambda returns Unit because the callback is a Kotlin function type.
        imeVisibilityMonitor.setOnImeChange((visible, height) -> {
            if (visible) {
                mainHandler.removeCallbacksAndMessages(null);
                mainHandler.postDelayed(() -> {
                    emojiContainer.setVisibility(View.VISIBLE);
                }, 200);
            } else {
                emojiContainer.setVisibility(View.GONE);
            }
            return Unit.INSTANCE;
        });
    }

    /**
     * Forwards the listener to the adapter only if it exists. Otherwise the value is kept only in
     * the field.
     */
    public void setRecentUserListener(@Nullable OnRecentUserSelectedListener listener) {
        recentUserListener = listener;
        if (recentUserAdapter != null) {
            recentUserAdapter.setListener(listener);
        }
    }

    /**
     * The keyboard is hidden only on the change from a selected target to none. Deselecting when
     * nothing was selected leaves the keyboard alone.
     */
    protected void selectRecentTarget(@Nullable ShareRecentTarget target) {
        boolean hadSelected = selectedTarget != null;
        selectedTarget = target;
        if (target == null) {
            inputContainer.setVisibility(View.GONE);
            recentUserDivider.setVisibility(View.VISIBLE);
            if (hadSelected) {
                InputMethodUtils.hideKeyboard(inputContainer, BaseShareDialog.this);
            }
            return;
        }
        inputContainer.setVisibility(View.VISIBLE);
        recentUserDivider.setVisibility(View.GONE);
    }

    @Override
    public void dismiss() {
        // Pending reveals are cleared first, so no posted callback touches emojiContainer after
        // the dialog closes.
        mainHandler.removeCallbacksAndMessages(null);
        if (imeVisibilityMonitor != null) {
            imeVisibilityMonitor.release();
            imeVisibilityMonitor = null;
        }
        if (recentTargetObserver != null) {
            RecentShareTargets.recentTargetEvent.removeObserver(recentTargetObserver);
            recentTargetObserver = null;
        }
        super.dismiss();
    }

    /**
     * The card is hidden for a null target or when the target is the logged-in user. Tapping
     * either name line dismisses first and then calls the listener read at click time, so a later
     * setRemarkCard call with a new listener takes effect.
     */
    protected void setRemarkCard(@Nullable CreatorCardBean target, @Nullable OnRemarkClickListener listener) {
        remarkClickListener = listener;
        if (target == null || MagicSession.getInstance().isUser(target.getId())) {
            remarkContainer.setVisibility(View.GONE);
            return;
        }
        remarkContainer.setVisibility(View.VISIBLE);
        refreshRemarkCard(target);
        View.OnClickListener clickListener = v -> {
            dismiss();
            OnRemarkClickListener tempListener = remarkClickListener;
            if (tempListener != null) {
                tempListener.onRemarkClick(target, () -> refreshRemarkCard(target));
            }
        };
        remarkTopName.setOnClickListener(clickListener);
        remarkBottomName.setOnClickListener(clickListener);
    }

    /**
     * A hook for subclasses. Returning false keeps the recent list hidden even when targets exist.
     */
    protected boolean shouldShowRecentUsers() {
        return true;
    }

    /**
     * Shows only the IM item in the top row. It also hides the bottom row, the divider, the cover
     * and the input row. It is final, so subclasses get exactly this layout.
     */
    protected final void showImOnly() {
        dialogShareLayout.setVisibility(View.VISIBLE);
        dialogShareBottomLayout.setVisibility(View.GONE);
        dialogShareBottomContainer.setVisibility(View.GONE);
        dialogShareTopContainer.setVisibility(View.VISIBLE);
        for (int i = 0; i < dialogShareTopContainer.getChildCount(); i++) {
            View child = dialogShareTopContainer.getChildAt(i);
            child.setVisibility(child == dialogShareIm ? View.VISIBLE : View.GONE);
        }
        dialogShareIm.setVisibility(View.VISIBLE);
        dialogPrivateShareDivider.setVisibility(View.GONE);
        shareContentCover.setVisibility(View.GONE);
        inputContainer.setVisibility(View.GONE);
    }

    /**
     * The download is started from the main thread. SaveImageResolver handles both success and
     * failure and shows toasts only while activity is usable.
     */
    public void saveImage(String url) {
        AppTaskExecutor.getInstance().postToMainThread(() -> {
            FileUtil.downloadImage(url).then(new SaveImageResolver(BaseShareDialog.this));
        });
    }

    /**
     * Each supported content type supplies its own link. For a note or topic without share_info,
     * and for any other type, it returns null, which callers treat as a server error.
     */
    protected String getShareUrl() {
        if (shareContent instanceof VideoCardBean) {
            return ((VideoCardBean) shareContent).getWeb_url();
        } else if (shareContent instanceof FetchUserInfo) {
            return ((FetchUserInfo) shareContent).getWeb_url();
        } else if (shareContent instanceof ShareIMEvents.WebShareInfo) {
            return ((ShareIMEvents.WebShareInfo) shareContent).getLink();
        } else if (shareContent instanceof NoteDetailBean) {
            if (((NoteDetailBean) shareContent).getShare_info() != null) {
                return ((NoteDetailBean) shareContent).getShare_info().getUrl();
            }
        } else if (shareContent instanceof Note2TopicBean) {
            if (((Note2TopicBean) shareContent).getShare_info() != null) {
                return ((Note2TopicBean) shareContent).getShare_info().getUrl();
            }
        }
        return null;
    }

    /**
     * When the user is not logged in, it raises the login event and closes the dialog instead of
     * sharing.
     */
    protected void shareToIm() {
        boolean logined = MagicSession.getInstance().isLoggedIn();
        if (logined) {
            sendToIm();
        } else {
            LiveEvents.startLoginFromModule.setValue(true);
            dismiss();
        }
    }

    void closeDialog() {
        dismiss();
    }

    /**
     * The creator id is converted with Long.valueOf for the event. The text is input followed
     * directly by the URL, as in sendToGroup.
     */
    protected void sendToCreator(CreatorCardBean creator, String input) {
        String url = getShareUrl();
        if (TextUtils.isEmpty(url)) {
            showToast("服务器异常");
            return;
        }
        String text = input + url;
        ShareIMEvents.INSTANCE.getSendIMEvent().setValue(new ShareIMEvents.SendIMInfo(Long.valueOf(creator.getId()), text));
        dismiss();
    }

    public static final class RecentUserViewHolder extends RecyclerView.ViewHolder {

        private final AvatarWithVView avatar;
        private final ShareGroupAvatarView groupAvatar;
        private final TextView nameView;
        private final ImageView selectedBadge;

        RecentUserViewHolder(@NonNull View itemView) {
            super(itemView);
            avatar = itemView.findViewById(AppResources.Id.avatar);
            groupAvatar = itemView.findViewById(AppResources.Id.group_avatar);
            nameView = itemView.findViewById(AppResources.Id.name);
            selectedBadge = itemView.findViewById(AppResources.Id.selected_badge);
        }

        /**
         * Every branch sets the visibility of both the avatar and the group avatar. Holders are
         * reused across group and person rows, so a stale view would otherwise stay visible. A
         * group without an avatar URL gets a composite of member faces, or a preview from its
         * display name when it has no members. A selected row shows the badge and draws its avatar
         * at half opacity.
         */
        void bind(@NonNull ShareRecentTarget target, boolean selected) {
            if (target.isGroup()) {
                avatar.setMode(AvatarWithVView.withMode(AvatarWithVView.AVATAR_52, AvatarWithVView.V_NONE));
                if (TextUtils.isEmpty(target.getAvatar())) {
                    avatar.getAvatar().setVisibility(View.INVISIBLE);
                    groupAvatar.setVisibility(View.VISIBLE);
                    if (target.getAvatarMembers().isEmpty()) {
                        groupAvatar.setPreview(target.getDisplayName());
                    } else {
                        List<ShareGroupAvatarView.Member> members = new ArrayList<>();
                        for (ShareRecentTarget.AvatarMember member : target.getAvatarMembers()) {
                            members.add(new ShareGroupAvatarView.Member(member.getLabel(), member.getFaceUrl()));
                        }
                        groupAvatar.setMembers(members);
                    }
                } else {
                    groupAvatar.setVisibility(View.GONE);
                    avatar.getAvatar().setVisibility(View.VISIBLE);
                    ImageModels.loadAvatar(avatar.getContext(), target.getAvatar(), avatar.getAvatar());
                }
                nameView.setText(target.getDisplayName());
                selectedBadge.setVisibility(selected ? View.VISIBLE : View.GONE);
                avatar.setAlpha(selected ? 0.5f : 1f);
                groupAvatar.setAlpha(selected ? 0.5f : 1f);
                return;
            }
            groupAvatar.setVisibility(View.GONE);
            avatar.getAvatar().setVisibility(View.VISIBLE);
            CreatorCardBean creator = target.getCreator();
            // A missing creator uses flags 0, so the avatar is drawn without a level mark.
            int avatarFlags = creator == null ? 0 : UserInfoFormatter.getFlagsForLevel(creator.getVUIType());
            avatar.setMode(AvatarWithVView.withMode(AvatarWithVView.AVATAR_52, avatarFlags));
            ImageModels.loadAvatar(avatar.getContext(), target.getAvatar(), avatar.getAvatar());
            nameView.setText(target.getDisplayName());
            selectedBadge.setVisibility(selected ? View.VISIBLE : View.GONE);
            avatar.setAlpha(selected ? 0.5f : 1f);
        }
    }

    public static final class RecentUserAdapter extends RecyclerView.Adapter<RecentUserViewHolder> {

        private final List<ShareRecentTarget> targets;

        /**
         * NO_POSITION means nothing is selected. Taps update it, and so do replaceTargets and
         * setSelectedTarget.
         */
        private int selectedPosition = RecyclerView.NO_POSITION;

        @Nullable
        private OnRecentUserSelectedListener listener;

        public RecentUserAdapter(@NonNull List<ShareRecentTarget> targets) {
            this.targets = new ArrayList<>(targets);
        }

        @Nullable
        ShareRecentTarget replaceTargets(@NonNull List<ShareRecentTarget> targets, @Nullable ShareRecentTarget selectedTarget) {
            this.targets.clear();
            this.targets.addAll(targets);
            selectedPosition = indexOfTarget(selectedTarget);
            notifyDataSetChanged();
            return getTargetAt(selectedPosition);
        }

        @Nullable
        ShareRecentTarget getTargetAt(int position) {
            if (position < 0 || position >= targets.size()) {
                return null;
            }
            return targets.get(position);
        }

        /**
         * Matches on both the group flag and the id, so a group and a person that share an id
         * string are kept apart.
         */
        int indexOfTarget(@Nullable ShareRecentTarget target) {
            if (target == null) {
                return RecyclerView.NO_POSITION;
            }
            for (int i = 0; i < targets.size(); i++) {
                ShareRecentTarget candidate = targets.get(i);
                if (candidate.isGroup() == target.isGroup() && TextUtils.equals(candidate.getTargetId(), target.getTargetId())) {
                    return i;
                }
            }
            return RecyclerView.NO_POSITION;
        }

        /**
         * Changes only the highlighted row and redraws the list. It does not call the listener.
         */
        public void setSelectedTarget(@Nullable ShareRecentTarget target) {
            selectedPosition = RecyclerView.NO_POSITION;
            if (target != null) {
                for (int i = 0; i < targets.size(); i++) {
                    ShareRecentTarget item = targets.get(i);
                    if (item.isGroup() == target.isGroup() && item.getTargetId().equals(target.getTargetId())) {
                        selectedPosition = i;
                        break;
                    }
                }
            }
            notifyDataSetChanged();
        }

        public void setListener(@Nullable OnRecentUserSelectedListener listener) {
            this.listener = listener;
        }

        @NonNull
        @Override
        public RecentUserViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(AppResources.Layout2.item_share_recent_user, parent, false);
            return new RecentUserViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull RecentUserViewHolder holder, int position) {
            holder.bind(targets.get(position), position == selectedPosition);
            // The click listener is set again on every bind and reads getAdapterPosition when
            // tapped, because positions can shift after binding. Tapping the selected row clears
            // the selection and reports null. Otherwise, with 2 selected and 4 tapped, selection
            // becomes 4, rows 4 and 2 are redrawn, and the listener gets target 4.
            holder.itemView.setOnClickListener(v -> {
                int currentPosition = holder.getAdapterPosition();
                if (currentPosition == RecyclerView.NO_POSITION) {
                    return;
                }
                if (selectedPosition == currentPosition) {
                    selectedPosition = RecyclerView.NO_POSITION;
                    notifyItemChanged(currentPosition);
                    if (listener != null) {
                        listener.onSelected(null);
                    }
                    return;
                }
                int oldPosition = selectedPosition;
                selectedPosition = currentPosition;
                notifyItemChanged(currentPosition);
                if (oldPosition != RecyclerView.NO_POSITION) {
                    notifyItemChanged(oldPosition);
                }
                if (listener != null) {
                    listener.onSelected(targets.get(currentPosition));
                }
            });
        }

        @Override
        public int getItemCount() {
            return targets == null ? 0 : targets.size();
        }
    }

    private static final class SpacingItemDecoration extends RecyclerView.ItemDecoration {

        private final int spacing;

        SpacingItemDecoration(int spacing) {
            this.spacing = spacing;
        }

        @Override
        public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
            // Views that are being removed have no adapter position and get no offset.
            int position = parent.getChildAdapterPosition(view);
            if (position == RecyclerView.NO_POSITION) {
                return;
            }
            outRect.right = spacing;
        }
    }
}
