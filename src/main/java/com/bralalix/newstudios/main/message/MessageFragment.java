package com.bralalix.newstudios.main.message;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.ns.module.common.AppConfigManager;
import com.ns.module.common.activity.NSPermissionCheckActivity;
import com.ns.module.common.base.BaseMagicFragment;
import com.ns.module.common.bean.ConversationAdapterData;
import com.ns.module.common.bean.CreatorCardBean;
import com.ns.module.common.databinding.ItemMessageHeaderBinding;
import com.ns.module.common.http.HttpErrors;
import com.ns.module.common.http.MagicSession;
import com.ns.module.common.image.ImageLoader2;
import com.ns.module.common.utils.VipState;
import com.bralalix.newstudios.R;
import com.bralalix.newstudios.bean.IMConversationBean;
import com.ns.module.common.databinding.ItemMessageImBinding;
import com.bralalix.newstudios.databinding.ItemMessageImBlacklistTitleBinding;
import com.bralalix.newstudios.main.message.group.GroupChatActivity;
import com.bralalix.newstudios.main.message.group.GroupGlobalSearchActivity;
import com.bralalix.newstudios.main.message.group.GroupListActivity;
import com.bralalix.newstudios.qrcard.CustomScanActivity;
import com.bralalix.newstudios.util.AppRouter;

import java.util.ArrayList;
import java.util.List;

import app.route.ActionRouter;
import app.stats.LoginNavigator;
import me.galterix.utils.async.resolver.DirectResolver;

/**
 * The Message tab: the signed-in user's conversations (people and groups, then a blacklisted
 * section), kept by MessageMainHelper, which reports through IMessageMainView. Logged out, it
 * shows the login prompt. A tip bar asks to turn on notifications while they are off. The
 * toolbar opens message settings, the official account's chat, the search over groups and chats and
 * the quick actions (group chat, add friend, scan); the floating button opens the AI assistant. The
 * list's header opens the reminders (comments/@, new fans, likes and collections, credits) and the
 * system notices, with their unread counts. Views are bound by MessageFragment_ViewBinding on
 * activity_message_main.
 */
public class MessageFragment extends BaseMagicFragment implements IMessageMainView,
        MagicSession.UserEventLogin, MagicSession.UserEventLogout {

    /** Row kinds MessageMainHelper gives its ConversationAdapterData. */
    private static final int TYPE_CONVERSATION = 1;
    private static final int TYPE_BLACKLIST_TITLE = 3;
    private static final int TYPE_BLACKLISTED = 4;
    /** The reminders header above the conversations (item_message_header). */
    private static final int TYPE_HEADER = 0;

    private static final int REQUEST_CHAT = 1001;
    /** The camera permission screen before the scanner, as the drawer asks for it. */
    private static final int REQUEST_CAMERA_PERMISSION = 13;

    SwipeRefreshLayout mMagicRefreshLayout;
    RecyclerView mRecyclerView;
    View mTipView;
    View mMessageContainer;
    View mNotLoginView;
    TextView mNotLoginHintView;
    Toolbar toolbar;
    ImageView messageSettingView;
    ImageView messageOfficialIMView;

    private MessageMainHelper helper;
    private final ConversationAdapter adapter = new ConversationAdapter();
    private QuickActionMenu quickActionMenu;
    /** The header's counts: comments/@, new fans, likes and collections, credits, system notices. */
    private final int[] headerCounts = new int[5];
    private final MessageCountManager.OnCountChangeListener countChangeListener =
            (subscribeBookmarkUpdateCount, commentAtCount, newFansCount, likeAndBookmark, teamWorkCount,
             systemNotifyCount, imCount) -> {
                int[] counts = {commentAtCount, newFansCount, likeAndBookmark, teamWorkCount, systemNotifyCount};
                if (!java.util.Arrays.equals(counts, headerCounts)) {
                    System.arraycopy(counts, 0, headerCounts, 0, counts.length);
                    if (adapter.hasHeader()) {
                        adapter.notifyItemChanged(0);
                    }
                }
            };
    /** Closed by the user for as long as this tab lives. */
    private boolean tipClosed;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message_main);
        setPageName("消息");
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ui.bindView(false);
        MagicSession.getInstance().addEventListener(this);

        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mRecyclerView.setAdapter(adapter);
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                // One row before the end, the next page of conversations is asked for.
                if (dy > 0 && !recyclerView.canScrollVertically(1) && helper != null
                        && helper.canContentLoadMore()) {
                    helper.onLoadMore();
                }
            }
        });
        mMagicRefreshLayout.setOnRefreshListener(this::refresh);
        view.findViewById(R.id.message_quick_action).setOnClickListener(this::onQuickActionClick);
        view.findViewById(R.id.message_group_search).setOnClickListener(v -> onGroupSearchClick());
        MessageCountManager.getInstance().addOnCountChangeListener(countChangeListener);

        helper = MessageMainHelper.get(this);
        updateLoginState();
    }

    @Override
    public void onResume() {
        super.onResume();
        updateTipView();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            updateTipView();
        }
    }

    @Override
    public void onDestroyView() {
        MagicSession.getInstance().removeEventListener(this);
        MessageCountManager.getInstance().removeOnCountChangeListener(countChangeListener);
        if (quickActionMenu != null) {
            quickActionMenu.dismiss();
            quickActionMenu = null;
        }
        super.onDestroyView();
    }

    @Override
    public void onUserLogin() {
        updateLoginState();
    }

    @Override
    public void onUserLogout() {
        updateLoginState();
    }

    private void updateLoginState() {
        if (getView() == null) {
            return;
        }
        boolean loggedIn = MagicSession.getInstance().isLoggedIn();
        mNotLoginView.setVisibility(loggedIn ? View.GONE : View.VISIBLE);
        mMessageContainer.setVisibility(loggedIn ? View.VISIBLE : View.GONE);
        adapter.setHeaderShown(loggedIn);
        if (loggedIn) {
            refresh();
        } else {
            adapter.setItems(null);
        }
        updateTipView();
    }

    private void refresh() {
        if (helper == null || !MagicSession.getInstance().isLoggedIn()) {
            mMagicRefreshLayout.setRefreshing(false);
            return;
        }
        mMagicRefreshLayout.setRefreshing(true);
        helper.onRefresh();
    }

    /** The notification tip shows while logged in, notifications are off and it was not closed. */
    private void updateTipView() {
        if (getView() == null || getContext() == null) {
            return;
        }
        boolean enabled = NotificationManagerCompat.from(getContext()).areNotificationsEnabled();
        boolean show = !tipClosed && !enabled && MagicSession.getInstance().isLoggedIn();
        mTipView.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    // IMessageMainView

    @Override
    public void onFetchRefreshData(@Nullable Exception exception, @Nullable List<ConversationAdapterData> list) {
        if (getView() == null) {
            return;
        }
        mMagicRefreshLayout.setRefreshing(false);
        if (exception != null) {
            toast(HttpErrors.getErrorMessage(exception));
            return;
        }
        adapter.setItems(list);
    }

    @Override
    public void onFetchLoadMoreData(@Nullable List<ConversationAdapterData> list) {
        if (getView() == null || list == null) {
            return;
        }
        adapter.setItems(list);
    }

    @Override
    public void onUpdateConversationData(@Nullable List<ConversationAdapterData> list) {
        if (getView() == null) {
            return;
        }
        adapter.setItems(list);
    }

    @Override
    public void onConversationPagingReset() {
        if (getView() == null) {
            return;
        }
        adapter.setItems(null);
    }

    // Clicks bound by MessageFragment_ViewBinding

    void clickSetting() {
        Activity activity = getActivity();
        if (activity == null) {
            return;
        }
        AppRouter.openMessageSettings(activity);
    }

    /**
     * The official account is the customer-service id from the app config; when it is not known
     * yet the config is fetched first (as the drawer and the Me page do).
     */
    void clickOfficialIM() {
        Activity activity = loggedInActivity();
        if (activity == null) {
            return;
        }
        if (VipState.sNormalId > 0) {
            openOfficialChat();
            return;
        }
        AppConfigManager.fetchConfigV2().then(new DirectResolver<String, Object>() {
            @Override
            public Object resolve(String config) {
                if (getView() == null) {
                    return null;
                }
                AppConfigManager.parseCustomerServiceConfig(config);
                openOfficialChat();
                return null;
            }

            @Override
            public Object reject(Exception e) {
                if (getView() != null) {
                    toast(HttpErrors.getErrorMessage(e));
                }
                return null;
            }
        });
    }

    private void openOfficialChat() {
        if (VipState.sNormalId <= 0) {
            return;
        }
        AppRouter.openChatFromList(this, String.valueOf(VipState.sNormalId), "消息", REQUEST_CHAT, true);
    }

    /** The "+" menu: group chat (the user's groups, where one is created), add friend, scan. */
    void onQuickActionClick(View anchor) {
        Activity activity = loggedInActivity();
        if (activity == null) {
            return;
        }
        if (quickActionMenu == null) {
            quickActionMenu = new QuickActionMenu(activity, new QuickActionMenu.QuickActionListener() {
                @Override
                public void onGroupChat() {
                    if (getActivity() != null) {
                        startActivity(new Intent(getActivity(), GroupListActivity.class));
                    }
                }

                @Override
                public void onAddFriend() {
                    if (getActivity() != null) {
                        AppRouter.openQrCard(getActivity());
                    }
                }

                @Override
                public void onScan() {
                    openScan();
                }
            });
        }
        quickActionMenu.showAnchored(anchor);
    }

    /** The scanner, or first the camera permission screen when the camera is not allowed yet. */
    private void openScan() {
        Activity activity = getActivity();
        if (activity == null) {
            return;
        }
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
            startActivity(new Intent(activity, CustomScanActivity.class));
        } else {
            Intent intent = new Intent(activity, NSPermissionCheckActivity.class);
            intent.putExtra("permission_type", Manifest.permission.CAMERA);
            startActivityForResult(intent, REQUEST_CAMERA_PERMISSION);
        }
    }

    /** The activity once the user is signed in; null otherwise, with the login screen opened when logged out. */
    private Activity loggedInActivity() {
        Activity activity = getActivity();
        if (activity != null && !MagicSession.getInstance().isLoggedIn()) {
            LoginNavigator.startLogin(activity);
            return null;
        }
        return activity;
    }

    void onGroupSearchClick() {
        Activity activity = loggedInActivity();
        if (activity == null) {
            return;
        }
        GroupGlobalSearchActivity.launch(activity);
    }

    /** A header entry: the reminder list of its type, or the system notices. */
    private void openHeaderEntry(int index) {
        Activity activity = getActivity();
        if (activity == null) {
            return;
        }
        switch (index) {
            case 0:
                ActionRouter.openRemindingV2("comment_and_at", activity, -1);
                break;
            case 1:
                ActionRouter.openReminding("new_fans", activity, -1);
                break;
            case 2:
                ActionRouter.openRemindingV2("like_and_collect", activity, -1);
                break;
            case 3:
                ActionRouter.openReminding("team_work", activity, -1);
                break;
            default:
                startActivity(new Intent(activity, MessageNoticeActivity.class));
                break;
        }
    }

    void onAIChatClick() {
        ActionRouter.openAiChat();
    }

    void onLoginClick() {
        LoginNavigator.startLogin(getActivity());
    }

    /** Opens the system page where the app's notifications are turned on. */
    void startMsgSetting() {
        Activity activity = getActivity();
        if (activity == null) {
            return;
        }
        Intent intent;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            intent = new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
            intent.putExtra(Settings.EXTRA_APP_PACKAGE, activity.getPackageName());
        } else {
            intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            intent.setData(Uri.fromParts("package", activity.getPackageName(), null));
        }
        try {
            activity.startActivity(intent);
        } catch (Exception e) {
            toast("请在系统设置中开启通知");
        }
    }

    void onCloseTip() {
        tipClosed = true;
        mTipView.setVisibility(View.GONE);
    }

    private void openConversation(@NonNull IMConversationBean bean) {
        if (getActivity() == null) {
            return;
        }
        if (bean.isGroupConversation()) {
            GroupChatActivity.start(getActivity(), bean.getPeerId(), bean.getDisplayName());
        } else {
            AppRouter.openChatWithNameForFragment(this, bean.getPeerId(), "消息", REQUEST_CHAT, true,
                    bean.getDisplayName());
        }
    }

    /**
     * The reminders header (while logged in), conversation rows (types 1 and 4) and the
     * blacklisted-section title (type 3).
     */
    private class ConversationAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private final List<ConversationAdapterData> items = new ArrayList<>();
        private boolean headerShown;

        boolean hasHeader() {
            return headerShown;
        }

        void setHeaderShown(boolean shown) {
            if (headerShown != shown) {
                headerShown = shown;
                notifyDataSetChanged();
            }
        }

        private int offset() {
            return headerShown ? 1 : 0;
        }

        void setItems(@Nullable List<ConversationAdapterData> list) {
            items.clear();
            if (list != null) {
                items.addAll(list);
            }
            notifyDataSetChanged();
            // The unread chats count toward the Message tab badge (blacklisted ones do not).
            int unread = 0;
            for (ConversationAdapterData data : items) {
                IMConversationBean bean = data.getData();
                if (data.getType() == TYPE_CONVERSATION && bean != null) {
                    unread += (int) bean.getUnreadNum();
                }
            }
            MessageCountManager.getInstance().setImCount(unread);
        }

        @Override
        public int getItemViewType(int position) {
            if (position < offset()) {
                return TYPE_HEADER;
            }
            return items.get(position - offset()).getType();
        }

        @Override
        public int getItemCount() {
            return items.size() + offset();
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            if (viewType == TYPE_HEADER) {
                return new HeaderHolder(ItemMessageHeaderBinding.inflate(inflater));
            }
            if (viewType == TYPE_BLACKLIST_TITLE) {
                ItemMessageImBlacklistTitleBinding binding =
                        ItemMessageImBlacklistTitleBinding.inflate(inflater, parent, false);
                return new RecyclerView.ViewHolder(binding.getRoot()) {
                };
            }
            return new ConversationHolder(ItemMessageImBinding.inflate(inflater, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            if (holder instanceof HeaderHolder) {
                ((HeaderHolder) holder).bind();
            } else if (holder instanceof ConversationHolder) {
                ConversationAdapterData data = items.get(position - offset());
                ((ConversationHolder) holder).bind(data.getData(), data.getType() == TYPE_BLACKLISTED);
            }
        }
    }

    /** The five entries of item_message_header, each with its unread count. */
    private class HeaderHolder extends RecyclerView.ViewHolder {
        private final TextView[] numbers;

        HeaderHolder(ItemMessageHeaderBinding binding) {
            super(binding.getRoot());
            itemView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            View[][] entries = {
                    {binding.messageCommentAtIcon, binding.messageCommentAtText},
                    {binding.messageNewFansIcon, binding.messageNewFansText},
                    {binding.messagePraiseBookmarkIcon, binding.messagePraiseBookmarkText},
                    {binding.messageTdsqIcon, binding.messageTdsqText},
                    {binding.messageXttzIcon, binding.messageXttzText},
            };
            for (int i = 0; i < entries.length; i++) {
                final int index = i;
                for (View entry : entries[i]) {
                    entry.setOnClickListener(v -> openHeaderEntry(index));
                }
            }
            numbers = new TextView[]{binding.messageCommentAtNumber, binding.messageNewFansNumber,
                    binding.messagePraiseBookmarkNumber, binding.messageTdsqNumber, binding.messageXttzNumber};
        }

        void bind() {
            for (int i = 0; i < numbers.length; i++) {
                int count = headerCounts[i];
                numbers[i].setVisibility(count > 0 ? View.VISIBLE : View.GONE);
                numbers[i].setText(count > 99 ? "99+" : String.valueOf(count));
            }
        }
    }

    private class ConversationHolder extends RecyclerView.ViewHolder {
        private final ItemMessageImBinding binding;
        private IMConversationBean bean;

        ConversationHolder(ItemMessageImBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
            itemView.setOnClickListener(v -> {
                if (bean != null) {
                    openConversation(bean);
                }
            });
        }

        void bind(@Nullable IMConversationBean bean, boolean blacklisted) {
            this.bean = bean;
            if (bean == null) {
                return;
            }
            CreatorCardBean user = bean.getUserInfo();
            String avatar = user != null && user.getAvatar() != null ? user.getAvatar() : bean.getFaceUrl();
            Activity activity = getActivity();
            if (activity != null) {
                ImageLoader2.loadAvatarForActivity(activity, avatar, binding.avatar.getAvatar());
            }
            binding.nickname.setText(bean.getDisplayName());
            binding.content.setText(bean.getLastMessageContent(itemView.getContext()));
            long time = bean.getLastMessageTime();
            // IM timestamps are in seconds; -1 means there is nothing to date.
            binding.time.setText(time > 0
                    ? DateUtils.getRelativeTimeSpanString(time * 1000L, System.currentTimeMillis(),
                    DateUtils.MINUTE_IN_MILLIS)
                    : "");
            long unread = bean.getUnreadNum();
            binding.count.setVisibility(unread > 0 && !blacklisted ? View.VISIBLE : View.GONE);
            binding.count.setText(unread > 99 ? "99+" : String.valueOf(unread));
            binding.blacklistTip.setVisibility(blacklisted ? View.VISIBLE : View.GONE);
        }
    }
}
