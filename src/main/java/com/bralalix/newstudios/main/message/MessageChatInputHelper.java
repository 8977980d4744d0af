/*
 * Runs a chat screen's text input: the send button, the quote bar, sending, and drafts kept across
 * a notification launch. Each instance adds a weak reference to the static liveInputs list.
 * preserveDraftsForNotification copies drafts of live chats in the launching task into
 * notificationDrafts, keyed by account and chat. A new helper with the same key restores that copy
 * in onCreate when the copy's owner is finishing or gone, and onResume discards a copy the
 * instance saved itself. Sending and quoting run NoteDraftStore mute checks first.
 */
package com.bralalix.newstudios.main.message;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentManager;

import clickhook.ClickHook;

import com.ns.module.common.base.BaseMagicActivity;
import com.ns.module.common.chat.MentionSpan;
import com.ns.module.common.http.MagicSession;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.bralalix.newstudios.R;
import com.bralalix.newstudios.main.message.group.GroupChatActivity;
import com.bralalix.newstudios.main.message.v2.ChatMessageWrapper;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import me.galterix.sbeauty.lifecycle.LifeCycleModule;
import me.galterix.sbeauty.lifecycle.ModuleLoader;

public class MessageChatInputHelper extends LifeCycleModule {
    /**
     * Weak references let destroyed screens be collected; stale entries are pruned while
     * preserving and restoring drafts.
     */
    private static final ArrayList<WeakReference<MessageChatInputHelper>> liveInputs = new ArrayList<>();
    /**
     * Insertion-ordered, and keys are removed before being re-put, so the first key is always the
     * least recently saved one.
     */
    private static final Map<String, DraftSnapshot> notificationDrafts = new LinkedHashMap<>();

    /**
     * Copies the text with its MentionSpan spans only; the quote wrapper is kept by reference.
     */
    private static final class DraftSnapshot {
        final WeakReference<MessageChatInputHelper> helperRef;
        final SpannableString draftText;
        final ChatMessageWrapper quoteInfo;
        final int cursorPosition;

        DraftSnapshot(MessageChatInputHelper helper) {
            helperRef = new WeakReference<>(helper);
            draftText = new SpannableString(helper.editText.getText().toString());
            TextUtils.copySpansFrom(helper.editText.getText(), 0, draftText.length(),
                    MentionSpan.class, draftText, 0);
            quoteInfo = helper.quoteInfo;
            // Clamped into the text: a selection start of -1 with length 5 gives max(0, min(-1,
            // 5)) = 0.
            cursorPosition = Math.max(0, Math.min(helper.editText.getSelectionStart(), draftText.length()));
        }
    }

    public interface QuoteLayoutListener {

        void onMessageQuoteLayoutChanged();

        void onMessageQuoteKeyboardRequested(View view);
    }
    /**
     * The hosting activity must implement this, because get() casts the activity to it.
     */
    public interface IMessageChatInputListener {
        void onSendMessage(String content, ChatMessageWrapper messageWrapper, boolean isCustomMessageFirst);
    }

    private EditText editText;
    private TextView sendBtn;
    private View chatQuoteView;
    private TextView chatQuoteTextView;
    private ImageView deleteImage;
    private ChatMessageWrapper quoteInfo;
    private IMessageChatInputListener messageChatInputListener;
    /**
     * Computed once in restoreNotificationDraft; null when the intent names neither a group nor a
     * peer, and then no copy is saved or restored.
     */
    private String draftKey;
    private long draftAccountId;
    /**
     * Set after a restore so that a later setDraft cannot overwrite the restored text.
     */
    private boolean restoredNotificationDraft;


    protected MessageChatInputHelper(FragmentManager fragmentManager) {
        super(fragmentManager);
    }

    public static MessageChatInputHelper get(BaseMagicActivity activity) {
        final MessageChatInputHelper helper = ModuleLoader.get(activity, MessageChatInputHelper.class);
        // The cast throws ClassCastException if the activity does not implement the listener.
        helper.messageChatInputListener = ((IMessageChatInputListener) activity);
        return helper;
    }

    /**
     * A group id wins over a peer id. For account 42 the key is "42:group_g1" for group g1 and
     * "42:c2c_u7" for peer u7. draftAccountId must be set before this is called.
     */
    private String notificationDraftKey() {
        final String groupId = getActivity().getIntent().getStringExtra("group_id");
        final String peerId = getActivity().getIntent().getStringExtra("key_peer_id");
        final String chatKey;
        if (!TextUtils.isEmpty(groupId)) {
            chatKey = "group_" + groupId;
        } else if (!TextUtils.isEmpty(peerId)) {
            chatKey = "c2c_" + peerId;
        } else {
            chatKey = null;
        }
        if (chatKey == null) return null;
        return draftAccountId + ":" + chatKey;
    }

    private void notifyQuoteLayoutChanged() {
        if (getActivity() instanceof QuoteLayoutListener) {
            ((QuoteLayoutListener) getActivity()).onMessageQuoteLayoutChanged();
        }
    }

    public static void preserveDraftsForNotification(Activity launchingActivity) {
        final Iterator<WeakReference<MessageChatInputHelper>> liveIterator = liveInputs.iterator();
        while (liveIterator.hasNext()) {
            final MessageChatInputHelper helper = liveIterator.next().get();
            // Entries whose helper was collected or whose activity is destroyed are dropped as the
            // list is walked.
            if (helper == null || helper.getActivity() == null || helper.getActivity().isDestroyed()) {
                liveIterator.remove();
                continue;
            }
            if (helper.getActivity().isFinishing() || helper.editText == null) continue;
            // Only chats in the launching activity's task and signed in as the current user are
            // copied.
            if (helper.getActivity().getTaskId() != launchingActivity.getTaskId()) continue;
            if (helper.draftAccountId != MagicSession.getInstance().getUserId()) continue;
            final String key = helper.draftKey;
            if (key == null) continue;
            // Removing the key first moves a refreshed copy to the end of the insertion order.
            notificationDrafts.remove(key);
            notificationDrafts.put(key, new DraftSnapshot(helper));
        }
        // 限制草稿快照的最大容量为 50 条，超出时移除最早的条目
        while (notificationDrafts.size() > 50) {
            notificationDrafts.remove(notificationDrafts.keySet().iterator().next());
        }
    }

    private void restoreNotificationDraft() {
        final Iterator<WeakReference<MessageChatInputHelper>> liveIterator = liveInputs.iterator();
        while (liveIterator.hasNext()) {
            final MessageChatInputHelper helper = liveIterator.next().get();
            if (helper == null || helper.getActivity() == null || helper.getActivity().isDestroyed()) {
                liveIterator.remove();
            }
        }
        // Identity and key are fixed before this helper registers itself, so later preserve calls
        // can find its draft.
        draftAccountId = MagicSession.getInstance().getUserId();
        draftKey = notificationDraftKey();
        liveInputs.add(new WeakReference<>(this));
        final DraftSnapshot snapshot = notificationDrafts.get(draftKey);
        if (snapshot == null) return;
        final MessageChatInputHelper previous = snapshot.helperRef.get();
        final android.app.Activity previousActivity = previous == null ? null : previous.getActivity();
        // If the copy's owner is still open and not finishing, that screen keeps its own live
        // draft and nothing is restored here.
        if (previousActivity != null && !previousActivity.isFinishing() && !previousActivity.isDestroyed()) return;
        notificationDrafts.remove(draftKey);
        restoredNotificationDraft = true;
        // setText fires the text watcher, so the send button and the delete icon follow the
        // restored text.
        editText.setText(snapshot.draftText);
        editText.setSelection(snapshot.cursorPosition);
        if ((quoteInfo = snapshot.quoteInfo) != null) {
            chatQuoteView.setVisibility(View.VISIBLE);
            QuoteTextFormatter.bindQuoteText(chatQuoteTextView, quoteInfo);
            // 恢复引用后检查被引用的消息是否需要隐藏引用。
            refreshSystemMuteQuote();
        }
    }

    /**
     * 发送消息
     */
    private void sendMessage() {
        final String toId = getActivity().getIntent().getStringExtra("key_peer_id");
        final boolean isGroup = getActivity() instanceof GroupChatActivity;
        // Mute checks on the chat and on any quoted message come first and stop the send, leaving
        // the text in place.
        if (NoteDraftStore.toastIfMuted(getActivity(), toId, isGroup)) return;
        if (quoteInfo != null && NoteDraftStore.toastIfBeanMuted(getActivity(), quoteInfo.getMessageBean())) {
            return;
        }
        // Text is trimmed, so whitespace-only input is never sent.
        final String string = editText.getText().toString().trim();
        if (TextUtils.isEmpty(string)) {
            return;
        }
        if (messageChatInputListener != null) {
            messageChatInputListener.onSendMessage(string, quoteInfo, true);
        }
        // Clearing fires the text watcher, which hides the send button again.
        editText.setText(null);
    }

    /**
     * 展示键盘
     */
    private void showInputMethod(View view) {
        if (getActivity() != null) {
            if (getActivity() instanceof QuoteLayoutListener) {
                ((QuoteLayoutListener) getActivity()).onMessageQuoteKeyboardRequested(view);
                return;
            }
            if (view != null && view.isFocusable()) {
                final InputMethodManager manager = (InputMethodManager) getActivity().getApplicationContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                view.requestFocus();
                manager.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
            }
        }
    }

    public String getDraft() {
        return editText.getText().toString();
    }

    /**
     * 隐藏引用
     */
    public void hideQuote() {
        quoteInfo = null;
        chatQuoteView.setVisibility(View.GONE);
        notifyQuoteLayoutChanged();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        editText = getActivity().findViewById(R.id.message_chat_detail_input);
        sendBtn = getActivity().findViewById(R.id.message_chat_detail_input_send);
        chatQuoteView = getActivity().findViewById(R.id.message_chat_quote);
        chatQuoteTextView = getActivity().findViewById(R.id.message_chat_quote_text);
        deleteImage = getActivity().findViewById(R.id.message_chat_bottom_delete);

        getActivity().findViewById(R.id.message_chat_input_quote_close).setOnClickListener(v -> {
            ClickHook.onClick(v);
            hideQuote();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        // Hidden at first; the text watcher shows it whenever the input is non-empty.
        sendBtn.setVisibility(View.GONE);
        sendBtn.setOnClickListener(v -> {
            ClickHook.onClick(v);
            sendMessage();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                final boolean isEmpty = s.length() == 0;
                sendBtn.setVisibility(isEmpty ? View.GONE : View.VISIBLE);
                // The delete icon is looked up again if it was missing at onCreate, and its image
                // is left alone if it is still absent.
                if (deleteImage == null) {
                    deleteImage = getActivity().findViewById(R.id.message_chat_bottom_delete);
                }
                if (deleteImage == null) return;
                if (isEmpty) {
                    deleteImage.setImageResource(R.mipmap.message_chat_emoji_bottom_delete_empty);
                } else {
                    deleteImage.setImageResource(R.mipmap.message_chat_emoji_bottom_delete);

                }
            }
        });
        restoreNotificationDraft();
    }

    @Override
    public void onResume() {
        super.onResume();
        // A copy saved by this same instance is stale once the screen is back, while a copy saved
        // by another instance under the same key stays available for restore.
        final DraftSnapshot snapshot = notificationDrafts.get(draftKey);
        // 只移除由当前输入框保存的草稿快照。
        if (snapshot != null && snapshot.helperRef.get() == MessageChatInputHelper.this) {
            notificationDrafts.remove(draftKey);
        }
    }

    public void refreshSystemMuteQuote() {
        // Drops the quote when the quoted message's bean is muted.
        if (quoteInfo != null && NoteDraftStore.isBeanMuted(quoteInfo.getMessageBean())) {
            hideQuote();
        }
    }

    public void setDraft(String text) {
        // Empty text is ignored, and so is any call after a notification draft was restored; the
        // cursor is placed at the end.
        if (restoredNotificationDraft || TextUtils.isEmpty(text)) return;
        editText.setText(text);
        editText.setSelection(text.length());
    }

    public void showKeyboardWithQuote(final ChatMessageWrapper chatMessageWrapper) {
        // A muted message cannot be quoted; the quote bar and the focus stay unchanged.
        if (NoteDraftStore.toastIfBeanMuted(getActivity(), chatMessageWrapper.getMessageBean())) {
            return;
        }
        quoteInfo = chatMessageWrapper;
        chatQuoteView.setVisibility(View.VISIBLE);
        notifyQuoteLayoutChanged();
        QuoteTextFormatter.bindQuoteText(chatQuoteTextView, chatMessageWrapper);
        editText.requestFocus();
        // The keyboard is shown 100 ms after the quote bar is made visible and focus is requested.
        chatQuoteView.postDelayed(() -> {
            if (chatQuoteTextView == null) return;
            showInputMethod(editText);
        }, 100);
    }

    protected void toast(String string) {
        Toast.makeText(getApplicationContext(), string, Toast.LENGTH_SHORT).show();
    }
}
