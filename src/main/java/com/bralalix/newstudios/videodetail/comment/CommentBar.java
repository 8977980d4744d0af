/*
 * Builds the comment input bar: an edit field, a send button, and an AI popup that lists creators
 * from AiCommentConfigManager so one can be picked as a mention. Typing and setSending both
 * recompute whether send is enabled. A send tap reads the text through an AtMentionHelper, gathers
 * the mention ids for statistics, and hands the text to the registered OnCommentBarActionListener,
 * which does the actual posting. The helper is destroyed when the window detaches and rebuilt on
 * the next attach with its mention list carried over, so the bar keeps working across a detach and
 * re-attach.
 */
package com.bralalix.newstudios.videodetail.comment;

import helper.AudioPermissionHelper;

import android.content.Context;
import android.os.Parcelable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ns.module.common.adapter.AdapterData;
import com.ns.module.common.bean.AiCommentSelectBean;
import com.ns.module.common.bean.CreatorCardBean;
import com.ns.module.common.rich.AtMentionHelper;
import com.ns.module.common.rich.RichText;
import com.ns.module.common.rich.RichTextModel;
import com.ns.module.common.rich.RichTextUtils;
import com.ns.module.common.rich.select.AiCommentConfigManager;
import com.ns.module.common.rich.select.AtSearchCreatorDecoration;
import com.ns.module.common.rich.select.AtSelectCreatorAdapter;
import com.ns.module.common.rich.select.IAtSelectCreatorListener;
import com.ns.module.common.rich.select.ViewVisibilityKt;
import com.ns.module.common.utils.StatisticsManager;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.bralalix.newstudios.R;

import java.util.ArrayList;
import java.util.List;

public class CommentBar extends FrameLayout implements IAtSelectCreatorListener.onSelectAiCommentListener {

    CommentEditText editText;
    RecyclerView creatorList;
    View aiButton;
    View aiPopupView;
    View sendButton;
    private AtMentionHelper atInputHelper;
    /**
     * True from onDetachedFromWindow until the next onAttachedToWindow; it tells the attach hook
     * that atInputHelper was destroyed and must be rebuilt.
     */
    private boolean atInputHelperDestroyed;

    public interface OnCommentBarActionListener {
        void onSendClick(String content);
    }

    private OnCommentBarActionListener actionListener;
    private String articleId;
    /**
     * Set by the owning dialog through setSending while a post is in flight; it makes sendComment
     * return early and keeps the send button disabled.
     */
    private boolean sending;

    public CommentBar(Context context) {
        super(context);
        initViews();
    }

    public CommentBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public CommentBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    private final TextWatcher textWatcher = new TextWatcher() {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            updateSendButton();
        }
    };


    private void initViews() {
        // Inflated with attachToRoot true, so rootView is this bar itself and every findViewById
        // below searches its children.
        View rootView = LayoutInflater.from(getContext()).inflate(R.layout.layout_edittext_send, this, true);
        editText = rootView.findViewById(R.id.movie_detail_comment_edittext);
        sendButton = rootView.findViewById(R.id.movie_detail_send_comment_btn);
        rootView.findViewById(R.id.movie_detail_send_comment_btn).setOnClickListener(view -> {
            AudioPermissionHelper.onViewClick(view);
            sendComment();
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });
        aiButton = rootView.findViewById(R.id.comment_ai);
        aiPopupView = rootView.findViewById(R.id.pop_ai);
        creatorList = rootView.findViewById(R.id.pop_ai_recommend_creators);
        editText.addTextChangedListener(textWatcher);

        List<CreatorCardBean> creators = AiCommentConfigManager.INSTANCE.getAiUserInfos();

        // Without configured creators the list gets no adapter or layout manager and stays empty,
        // but the mention helper is still created below.
        if (creators != null && !creators.isEmpty()) {
            List<AdapterData<?>> dataList = buildCreatorItems(creators);
            AtSelectCreatorAdapter adapter =  new AtSelectCreatorAdapter();
            adapter.setData(dataList);
            adapter.setAiCommentListener(this);
            LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
            creatorList.setLayoutManager(layoutManager);
            creatorList.setAdapter(adapter);
            creatorList.addItemDecoration(new AtSearchCreatorDecoration(getContext()));
        }
        // Created on every path, and created again in onAttachedToWindow after a detach destroyed
        // it.
        atInputHelper = new AtMentionHelper(editText, aiButton, aiPopupView);
    }

    private void updateSendButton() {
        // Enabled only when no post is in flight and the field has text; for example, text "hi"
        // while sending stays disabled until setSending(false) runs.
        sendButton.setEnabled(!sending && !TextUtils.isEmpty(editText.getText()));
    }

    private List<AdapterData<?>> buildCreatorItems(List<CreatorCardBean> creators) {
        List<AdapterData<?>> dataList = new ArrayList<>();
        for (CreatorCardBean creator : creators) {
            // Every creator starts unselected.
            AiCommentSelectBean bean = new AiCommentSelectBean(creator, Boolean.FALSE);
            dataList.add(new AdapterData<>(2, bean));
        }
        return dataList;
    }

    public void restoreState(Parcelable savedState) {
        if (savedState != null) {
            editText.onRestoreInstanceState(savedState);
        }
    }

    public Parcelable saveState() {
        // A null text yields null, which restoreState ignores, so a cancel with nothing to keep
        // hands the caller null.
        if (editText.getText() == null) {
            return null;
        }
        return editText.onSaveInstanceState();
    }

    public void sendComment() {
        if (sending || actionListener == null) {
            return;
        }
        // out() supplies the text that is sent; parsing it against the helper's mention list
        // yields one RichTextModel per mention, and their match ids are reported with the article
        // id from setArticleId. Emptiness is not checked here; the listener decides.
        String displayText = atInputHelper.out();
        List<String> atIds = new ArrayList<>();
        RichText richText = RichTextUtils.parseRichText(displayText, atInputHelper.getAtUsers(), false);
        if (richText != null && richText.getExtrasList() != null) {
            for (RichTextModel extra : richText.getExtrasList()) {
                atIds.add(extra.getMatchId());
            }
        }
        StatisticsManager.trackAtUser(articleId, "作品评论", atIds);
        actionListener.onSendClick(displayText);
    }

    public boolean dismissAiPopup() {
        // Returns true only when it started hiding a visible popup, so a caller can treat the tap
        // as consumed; a hidden or missing popup returns false.
        if (aiPopupView != null && aiPopupView.getVisibility() == View.VISIBLE) {
            ViewVisibilityKt.hideSlideDown(aiPopupView, 150L);
            return true;
        }
        return false;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (atInputHelperDestroyed) {
            AtMentionHelper destroyedHelper = atInputHelper;
            atInputHelper = new AtMentionHelper(editText, aiButton, aiPopupView);
            // Copies the destroyed helper's mention list, so mentions typed before the detach
            // still resolve to ids when the comment is sent.
            atInputHelper.setAtUses(destroyedHelper.getAtUsers());
            atInputHelperDestroyed = false;
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        atInputHelper.destroy();
        atInputHelperDestroyed = true;
        super.onDetachedFromWindow();
    }

    @Override
    public void onSelectAi(int position, AiCommentSelectBean bean) {
        if (bean == null) return;
        // The popup is hidden before the chosen creator is inserted as a mention.
        dismissAiPopup();
        atInputHelper.insertMention(bean);
    }

    public void setArticleId(String articleId) {
        this.articleId = articleId;
    }

    public void setInputHint(String hint) {
        editText.setHint(hint);
    }

    public void setOnCommentBarActionListener(OnCommentBarActionListener actionListener) {
        this.actionListener = actionListener;
    }

    public void setOnPressBackKeyListener(CommentEditText.OnPressBackKeyListener listener) {
        editText.setOnPressBackKeyListener(listener);
    }

    public void setSending(boolean isSending) {
        sending = isSending;
        updateSendButton();
    }

}
