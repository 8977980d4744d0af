package com.bralalix.newstudios.main.message;

import android.content.ContentValues;
import android.net.Uri;
import android.os.Bundle;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dorrono.libs.basiclib.Logger2;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.ns.module.common.adapter.AdapterData;
import com.ns.module.common.base.BaseMagicActivity;
import com.ns.module.common.bean.NSIMQuoteCloudData;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.imsdk.v2.V2TIMUserFullInfo;
import com.tencent.imsdk.v2.V2TIMValueCallback;
import com.bralalix.newstudios.R;
import com.bralalix.newstudios.bean.IMMessageBean;
import com.bralalix.newstudios.main.message.instantmsg.IMNotificationHelper;
import com.bralalix.newstudios.main.message.instantmsg.TencentIMManager;
import com.bralalix.newstudios.main.message.v2.ChatMessageWrapper;
import com.bralalix.newstudios.main.message.v2.MessageChatAdapterV2;
import com.bralalix.newstudios.main.message.v2.format.IMMessageFormData;
import com.bralalix.newstudios.main.message.v2.format.MessageFormatter;
import com.bralalix.newstudios.views.MessageChatSwipeRefreshLayout;
import com.libs.dorrono.refresh.MagicRefreshLayout;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import me.galterix.utils.async.Promise;
import me.galterix.utils.async.resolver.DoneResolver;

/**
 * One-to-one chat with a peer (intent extras key_peer_id, key_from, from_message_list,
 * peer_display_name, key_last_msg). Shows the conversation's history, newest at the bottom, pulls
 * older pages on refresh, takes incoming and revoked messages live while open, and sends text
 * typed in the input. Each message row is parsed by {@link MessageFormatter} after it is shown and
 * replaced when its form data (cards, links) is ready. Opening the chat clears its unread count.
 */
public class MessageChatActivity extends BaseMagicActivity {

    private static final String TAG = "MessageChat";
    private static final int PAGE_SIZE = 20;

    // Views bound by MessageChatActivity_ViewBinding.
    MessageChatSwipeRefreshLayout refreshLayout;
    RecyclerView listView;
    View realNameLayout;
    View realNameIMBalanceDivider;
    View imBalanceLayout;
    TextView imBalanceCountView;
    View officialWorkLayout;
    TextView officialWorkTitleView;
    View officialWorkDivider;
    ImageView largeImage;
    View largeImageLayout;
    EditText editText;
    ImageView inputMoreViewV2;
    View inputMoreContainerV2;

    /** The message list; listeners post onto it. */
    RecyclerView messageList;
    /** The view live-photo playback is shown over. */
    View livePhotoGestureView;

    final MessageChatAdapterV2 adapter = new MessageChatAdapterV2();
    final List<AdapterData<?>> adapterItems = new ArrayList<>();
    /** Beans on screen, to drop a message that arrives twice. */
    final Set<IMMessageBean> messageCache = new LinkedHashSet<>();
    /** Ids of messages removed on this screen; they are not shown again. */
    final Set<String> excludedMessageIds = new HashSet<>();
    final MessageFormatter messageFetcher = new MessageFormatter();

    String peerId;
    String conversationId;
    public String fromPage;
    public boolean hasLastMessage;
    /** Bumped for every reload; answers of an older load are dropped. */
    int loadGeneration;
    /** Bumped for every tap that opens media; answers of an older tap are dropped. */
    int clickSerial;

    private boolean canSendFile;
    private boolean loadingHistory;
    private boolean hasMoreHistory = true;
    private long createdAtMillis;
    private SimpleExoPlayer livePhotoPlayer;
    private long livePhotoPlayerGeneration;
    private final ReceiveMessageListener receiveMessageListener = new ReceiveMessageListener(this);
    private final RevokeMessageListener revokeMessageListener = new RevokeMessageListener(this);

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        createdAtMillis = SystemClock.elapsedRealtime();
        setContentView(R.layout.activity_message_chat);
        peerId = getIntent().getStringExtra("key_peer_id");
        fromPage = getIntent().getStringExtra("key_from");
        V2TIMMessage lastMessage = (V2TIMMessage) getIntent().getSerializableExtra("key_last_msg");
        hasLastMessage = lastMessage != null;
        if (TextUtils.isEmpty(peerId)) {
            finish();
            return;
        }
        conversationId = "c2c_" + peerId;
        String displayName = getIntent().getStringExtra("peer_display_name");
        if (!TextUtils.isEmpty(displayName)) {
            titleText.setText(displayName);
        } else {
            // Opened with no name (e.g. from a profile): the title takes the peer's IM profile name.
            V2TIMManager.getInstance().getUsersInfo(Collections.singletonList(peerId),
                    new V2TIMValueCallback<List<V2TIMUserFullInfo>>() {
                        @Override
                        public void onSuccess(List<V2TIMUserFullInfo> infos) {
                            if (!infos.isEmpty()) {
                                titleText.setText(infos.get(0).getNickName());
                            }
                        }

                        @Override
                        public void onError(int code, String desc) {
                        }
                    });
        }

        refreshLayout = findViewById(R.id.messageChatRefreshLayout);
        listView = findViewById(R.id.messageChatRefreshView);
        realNameLayout = findViewById(R.id.real_name_layout);
        officialWorkLayout = findViewById(R.id.official_work_layout);
        officialWorkTitleView = findViewById(R.id.official_work_title);
        officialWorkDivider = findViewById(R.id.official_work_divider);
        editText = findViewById(R.id.message_chat_detail_input);
        inputMoreViewV2 = findViewById(R.id.message_chat_detail_input_more);
        inputMoreContainerV2 = findViewById(R.id.message_chat_detail_input_more_container);
        messageList = listView;
        livePhotoGestureView = findViewById(R.id.root);

        listView.setLayoutManager(new LinearLayoutManager(this));
        adapter.setData(adapterItems);
        listView.setAdapter(adapter);
        listView.getViewTreeObserver().addOnDrawListener(new FirstDrawListener(this));
        if (refreshLayout != null) {
            // MagicRefreshLayout takes its callbacks through setOnLoadingListener (setOnRefreshListener throws).
            refreshLayout.setOnLoadingListener(new MagicRefreshLayout.OnLoadingListener() {
                @Override
                public void onRefresh() {
                    loadOlderMessages();
                }

                @Override
                public void onLoadMore() {
                }
            });
        }
        View send = findViewById(R.id.message_chat_detail_input_send);
        if (send != null) {
            send.setOnClickListener(v -> sendTextMessage());
        }
        View closeRealName = findViewById(R.id.close_real_name);
        if (closeRealName != null) {
            closeRealName.setOnClickListener(v -> onCloseRealName());
        }
        View toRealName = findViewById(R.id.to_real_name);
        if (toRealName != null) {
            toRealName.setOnClickListener(v -> onStartRealName());
        }

        TencentIMManager.getInstance().addPeerReceiveListener(peerId, receiveMessageListener);
        TencentIMManager.getInstance().setRevokeListener(revokeMessageListener);
        logChatEvent("create");
        reloadHistory();
    }

    @Override
    protected void onDestroy() {
        if (!TextUtils.isEmpty(peerId)) {
            TencentIMManager.getInstance().removePeerReceiveListener(peerId, receiveMessageListener);
            TencentIMManager.getInstance().clearRevokeMessageListener(revokeMessageListener);
        }
        stopLivePhotoPlayback();
        super.onDestroy();
    }

    // ---- history ----

    private void reloadHistory() {
        final int generation = ++loadGeneration;
        final String account = TencentIMManager.getInstance().getLoginUserId();
        loadingHistory = true;
        TencentIMManager.getInstance().fetchMessageHistory(peerId, PAGE_SIZE, null, true, false, false)
                .done(new DoneResolver<List<IMMessageBean>>() {
                    @Override
                    public void callback(Exception e, List<IMMessageBean> result) {
                        runOnUiThread(() -> {
                            if (generation != loadGeneration || ui.isDestroyed()
                                    || !TextUtils.equals(account, TencentIMManager.getInstance().getLoginUserId())) {
                                return;
                            }
                            loadingHistory = false;
                            if (e != null) {
                                showErrorToast(e);
                                return;
                            }
                            List<IMMessageBean> page = sortedByTime(result);
                            hasMoreHistory = page.size() >= PAGE_SIZE;
                            adapterItems.clear();
                            messageCache.clear();
                            for (IMMessageBean bean : page) {
                                addMessage(adapterItems.size(), bean, generation, account);
                            }
                            adapter.notifyDataSetChanged();
                            onRefreshChat();
                            markMessagesRead(page);
                            logChatEvent("history_loaded count=" + page.size());
                        });
                    }
                });
    }

    private void loadOlderMessages() {
        if (loadingHistory || !hasMoreHistory || adapterItems.isEmpty()) {
            stopRefreshing();
            return;
        }
        IMMessageBean oldest = beanAt(0);
        final int generation = loadGeneration;
        final String account = TencentIMManager.getInstance().getLoginUserId();
        loadingHistory = true;
        TencentIMManager.getInstance().fetchMessageHistory(peerId, PAGE_SIZE, oldest, false, true, false)
                .done(new DoneResolver<List<IMMessageBean>>() {
                    @Override
                    public void callback(Exception e, List<IMMessageBean> result) {
                        runOnUiThread(() -> {
                            stopRefreshing();
                            if (generation != loadGeneration || ui.isDestroyed()) {
                                return;
                            }
                            loadingHistory = false;
                            if (e != null) {
                                showErrorToast(e);
                                return;
                            }
                            List<IMMessageBean> page = sortedByTime(result);
                            hasMoreHistory = page.size() >= PAGE_SIZE;
                            int inserted = 0;
                            for (IMMessageBean bean : page) {
                                if (messageCache.contains(bean) || indexOfMessage(bean) >= 0
                                        || excludedMessageIds.contains(getMsgId(bean))) {
                                    continue;
                                }
                                addMessage(inserted, bean, generation, account);
                                inserted++;
                            }
                            if (inserted > 0) {
                                adapter.notifyItemRangeInserted(0, inserted);
                            }
                        });
                    }
                });
    }

    private void stopRefreshing() {
        if (refreshLayout != null) {
            refreshLayout.stopLoadingOrRefresh();
        }
    }

    private static List<IMMessageBean> sortedByTime(@Nullable List<IMMessageBean> list) {
        List<IMMessageBean> page = new ArrayList<>();
        if (list != null) {
            for (IMMessageBean bean : list) {
                if (bean != null && bean.getTimMessage() != null) {
                    page.add(bean);
                }
            }
        }
        Collections.sort(page, (a, b) -> Long.compare(a.getTimMessage().getTimestamp(), b.getTimMessage().getTimestamp()));
        return page;
    }

    /** Adds a row for bean at index (not notified) and starts parsing its text. */
    private void addMessage(int index, IMMessageBean bean, int generation, String account) {
        if (excludedMessageIds.contains(getMsgId(bean))) {
            return;
        }
        String body = IMNotificationHelper.getMessageSummary(bean.getTimMessage());
        adapterItems.add(index, buildItem(bean, buildTextContent(body)));
        messageCache.add(bean);
        String msgId = getMsgId(bean);
        if (!TextUtils.isEmpty(msgId) && !TextUtils.isEmpty(body)) {
            messageFetcher.formatMessage(msgId, body)
                    .then(new FormDataResolver(this, generation, account, msgId, bean));
        }
    }

    List<IMMessageBean> toMessageBeans(@Nullable List<ChatMessageItem> items) {
        List<IMMessageBean> beans = new ArrayList<>();
        if (items != null) {
            for (ChatMessageItem item : items) {
                beans.add(item.toMessageBean());
            }
        }
        return beans;
    }

    // ---- rows ----

    IMMessageFormData buildTextContent(@Nullable String text) {
        String value = text == null ? "" : text;
        return new IMMessageFormData(value, messageFetcher.buildSpannable(value));
    }

    /** The row of a message: its kind follows the sender side and the card the form data holds. */
    AdapterData<?> buildItem(IMMessageBean bean, IMMessageFormData formData) {
        ChatMessageWrapper wrapper = new ChatMessageWrapper();
        wrapper.setMessageBean(bean);
        wrapper.setFormData(formData);
        wrapper.setSessionId(conversationId);
        V2TIMMessage message = bean.getTimMessage();
        boolean self = bean.type() == 101;
        int kind;
        if (message != null && message.getStatus() == V2TIMMessage.V2TIM_MSG_STATUS_LOCAL_REVOKED) {
            kind = MessageChatAdapterV2.REVOKE_TYPE;
        } else if (formData != null && formData.getArticle() != null) {
            kind = self ? MessageChatAdapterV2.SELF_ARTICLE : MessageChatAdapterV2.PEER_ARTICLE;
        } else if (formData != null && formData.getCreator() != null) {
            kind = self ? MessageChatAdapterV2.SELF_CREATOR : MessageChatAdapterV2.PEER_CREATOR;
        } else if (formData != null && formData.getStock() != null) {
            kind = self ? MessageChatAdapterV2.SELF_STOCK : MessageChatAdapterV2.PEER_STOCK;
        } else if (bean.getContentType() == IMMessageBean.CONTENT_TYPE_AUDIO) {
            kind = self ? MessageChatAdapterV2.SELF_AUDIO : MessageChatAdapterV2.PEER_AUDIO;
        } else {
            kind = self ? MessageChatAdapterV2.SELF_NORMAL : MessageChatAdapterV2.PEER_NORMAL;
        }
        return new AdapterData<>(kind, wrapper);
    }

    /** Appends a row unless its message is already shown; returns its index or -1. */
    int insertAdapterData(AdapterData<?> item) {
        Object data = item == null ? null : item.getData();
        if (!(data instanceof ChatMessageWrapper)) {
            return -1;
        }
        IMMessageBean bean = ((ChatMessageWrapper) data).getMessageBean();
        if (bean == null || indexOfMessage(bean) >= 0 || excludedMessageIds.contains(getMsgId(bean))) {
            return -1;
        }
        adapterItems.add(item);
        messageCache.add(bean);
        int index = adapterItems.size() - 1;
        adapter.notifyItemInserted(index);
        return index;
    }

    @Nullable
    private IMMessageBean beanAt(int index) {
        if (index < 0 || index >= adapterItems.size()) {
            return null;
        }
        Object data = adapterItems.get(index).getData();
        return data instanceof ChatMessageWrapper ? ((ChatMessageWrapper) data).getMessageBean() : null;
    }

    String getMsgId(@Nullable IMMessageBean bean) {
        if (bean == null || bean.getTimMessage() == null) {
            return "";
        }
        String msgId = bean.getTimMessage().getMsgID();
        return msgId == null ? "" : msgId;
    }

    /** The row of bean: the same object, or a message with the same id. */
    int indexOfMessage(@Nullable IMMessageBean bean) {
        if (bean == null) {
            return -1;
        }
        String msgId = getMsgId(bean);
        for (int i = 0; i < adapterItems.size(); i++) {
            IMMessageBean row = beanAt(i);
            if (row == null) {
                continue;
            }
            if (row == bean || (!msgId.isEmpty() && msgId.equals(getMsgId(row)))) {
                return i;
            }
        }
        return -1;
    }

    /** Puts the parsed form data into the message's row and redraws it. */
    void replaceMessageItem(String msgId, IMMessageBean bean, IMMessageFormData formData) {
        int index = indexOfMessage(bean);
        if (index < 0 || formData == null) {
            return;
        }
        IMMessageBean row = beanAt(index);
        if (row == null || !TextUtils.equals(msgId, getMsgId(row))) {
            return;
        }
        adapterItems.set(index, buildItem(row, formData));
        adapter.notifyItemChanged(index);
    }

    /** Redraws the row of bean (send progress, status). */
    void refreshMessageItem(IMMessageBean bean) {
        int index = indexOfMessage(bean);
        if (index >= 0) {
            adapter.notifyItemChanged(index, MessageChatAdapterV2.PAYLOAD_SEND_STATE);
        }
    }

    /** Redraws the row of bean after its message changed; replaced messages get a full rebind. */
    void postMessageUpdate(IMMessageBean bean, boolean messageReplaced) {
        messageList.post(() -> {
            int index = indexOfMessage(bean);
            if (index < 0) {
                return;
            }
            if (messageReplaced) {
                adapter.notifyItemChanged(index);
            } else {
                adapter.notifyItemChanged(index, MessageChatAdapterV2.PAYLOAD_SEND_STATE);
            }
        });
    }

    /** Turns the row of the revoked message into a revoke notice. */
    void markMessageRevoked(String msgId) {
        if (TextUtils.isEmpty(msgId)) {
            return;
        }
        for (int i = 0; i < adapterItems.size(); i++) {
            IMMessageBean bean = beanAt(i);
            if (bean != null && msgId.equals(getMsgId(bean))) {
                Object data = adapterItems.get(i).getData();
                adapterItems.set(i, new AdapterData<>(MessageChatAdapterV2.REVOKE_TYPE, data));
                adapter.notifyItemChanged(i);
                setChangedResult();
                return;
            }
        }
    }

    /** Scrolls to the newest message. */
    void onRefreshChat() {
        if (!adapterItems.isEmpty()) {
            messageList.scrollToPosition(adapterItems.size() - 1);
        }
    }

    /**
     * Leaves a search-anchored view (opened at a found message) for the live conversation. The
     * promise answers true when the list was reloaded, false when it was already live.
     */
    Promise<Boolean> resetSearchResult() {
        if (!hasLastMessage) {
            return Promise.resolve(false);
        }
        hasLastMessage = false;
        reloadHistory();
        return Promise.resolve(true);
    }

    void markMessagesRead(@Nullable List<?> changed) {
        if (!isChatInactive()) {
            TencentIMManager.getInstance().clearUnreadCount(conversationId);
        }
    }

    /** The message list page is told to refresh its conversations when this screen closes. */
    void setChangedResult() {
        setResult(RESULT_OK);
    }

    boolean isChatInactive() {
        return isFinishing() || ui == null || ui.isDestroyed();
    }

    /** Sending also refreshes the conversation list unless the chat was opened from a search hit. */
    boolean isSendingAllowed() {
        return !"历史记录搜索".equals(fromPage);
    }

    void setCanSendFile(boolean canSendFile) {
        this.canSendFile = canSendFile;
    }

    void logChatEvent(String event) {
        Logger2.log(TAG, "event=" + event + " peer=" + peerId
                + " elapsedMs=" + (SystemClock.elapsedRealtime() - createdAtMillis));
    }

    // ---- sending ----

    private void sendTextMessage() {
        if (editText == null) {
            return;
        }
        String text = editText.getText() == null ? "" : editText.getText().toString().trim();
        if (text.isEmpty()) {
            return;
        }
        editText.setText("");
        IMMessageBean bean = new IMMessageBean(V2TIMManager.getMessageManager().createTextMessage(text));
        bean.setPeerId(peerId);
        bean.setContentType(IMMessageBean.CONTENT_TYPE_TEXT);
        TencentIMManager.getInstance().dispatchMessage(bean);
        TencentIMManager.getInstance().sendMessageWithProgress(bean, isSendingAllowed(), (message, progress) -> {
            message.setSendProgress(progress);
            refreshMessageItem(message);
        }).done(createSendDoneResolver(bean));
    }

    /** Redraws the row when the send ends; a failure is shown as a toast. */
    DoneResolver<IMMessageBean> createSendDoneResolver(IMMessageBean bean) {
        return new DoneResolver<IMMessageBean>() {
            @Override
            public void callback(Exception e, IMMessageBean result) {
                runOnUiThread(() -> {
                    if (isChatInactive()) {
                        return;
                    }
                    refreshMessageItem(bean);
                    setChangedResult();
                    if (e != null) {
                        showErrorToast(e);
                    }
                });
            }
        };
    }

    // ---- media ----

    /** Opens the video a quoted message points at. */
    void openQuoteVideo(@Nullable NSIMQuoteCloudData quote, ImageView mediaView) {
        clickSerial++;
        String url = quote == null || quote.getVideo() == null ? null : quote.getVideo().getUrl();
        if (TextUtils.isEmpty(url)) {
            showToast("视频已失效");
            return;
        }
        com.bralalix.newstudios.util.AppRouter.openVideoFromMessage(this, url, System.currentTimeMillis(), mediaView, null);
    }

    void handleVideoMessageClick(IMMessageBean bean, ImageView mediaView) {
        final int serial = ++clickSerial;
        if (bean == null || bean.getTimMessage() == null) {
            return;
        }
        NSIMVideoLocalManager.resolveVideoUrl(bean.getTimMessage().getVideoElem(), new NSIMVideoLocalManager.VideoUrlCallback() {
            @Override
            public void onResolved(@NonNull String url) {
                if (isChatInactive() || serial != clickSerial) {
                    return;
                }
                bean.setVideoUrl(url);
                com.bralalix.newstudios.util.AppRouter.openVideoFromMessage(MessageChatActivity.this, url,
                        System.currentTimeMillis(), mediaView, bean.getTimMessage());
            }

            @Override
            public void onFailed(boolean expired) {
                if (!isChatInactive()) {
                    showToast(expired ? "视频已过期" : "视频加载失败");
                }
            }
        });
    }

    void handleLivePhotoMessageClick(IMMessageBean bean, ImageView mediaView) {
        handleVideoMessageClick(bean, mediaView);
    }

    boolean isCurrentPlayer(SimpleExoPlayer player, long generation) {
        return player != null && player == livePhotoPlayer && generation == livePhotoPlayerGeneration;
    }

    void stopLivePhotoPlayback() {
        livePhotoPlayerGeneration++;
        if (livePhotoPlayer != null) {
            livePhotoPlayer.release();
            livePhotoPlayer = null;
        }
    }

    void onImageSaveFinished(boolean success) {
        if (isChatInactive()) {
            return;
        }
        runOnUiThread(() -> showToast(success ? "已保存到相册" : "保存失败"));
    }

    /** Stamps the saved photo with the time it was saved, so it sorts as new in the gallery. */
    boolean updateLivePhotoDate(@Nullable Uri uri, long timeMillis) {
        if (uri == null) {
            return false;
        }
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DATE_TAKEN, timeMillis);
        values.put(MediaStore.Images.Media.DATE_MODIFIED, timeMillis / 1000);
        try {
            return getContentResolver().update(uri, values, null, null) > 0;
        } catch (RuntimeException e) {
            return false;
        }
    }

    // ---- bound clicks ----

    void onRightIconClick() {
        com.bralalix.newstudios.util.AppRouter.openUserList(this, parsePeerUid(), fromPage);
    }

    void onStartRealName() {
        if (realNameLayout != null) {
            realNameLayout.setVisibility(View.GONE);
        }
        navigation.RealNameNavigator.openVerify(this, com.ns.module.common.ApiConfig.USER_VERIFY_REAL_NAME);
    }

    void onCloseRealName() {
        if (realNameLayout != null) {
            realNameLayout.setVisibility(View.GONE);
        }
        if (realNameIMBalanceDivider != null) {
            realNameIMBalanceDivider.setVisibility(View.GONE);
        }
    }

    void onCloseImBalance() {
        if (imBalanceLayout != null) {
            imBalanceLayout.setVisibility(View.GONE);
        }
        if (realNameIMBalanceDivider != null) {
            realNameIMBalanceDivider.setVisibility(View.GONE);
        }
    }

    private long parsePeerUid() {
        try {
            return Long.parseLong(peerId);
        } catch (NumberFormatException e) {
            return 0L;
        }
    }
}
