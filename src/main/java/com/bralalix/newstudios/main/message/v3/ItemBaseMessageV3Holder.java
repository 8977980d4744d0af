/*
 * Binds the shared header of a message row (avatar, name, relation tag, subtitle and relative
 * time) from a MessageV3Bean, and leaves the subtitle text to subclasses through getSubtitle().
 * The constructor maps binding views to generic fields and wires avatar taps to
 * OnMessageListV3Listener.onUserClick. onBindData stores the bound message, user and user status
 * in fields that those click handlers read at tap time, and blanks the header when a needed part
 * is missing. Subclasses must call it through super, and they can call layoutViews to enlarge
 * touch areas.
 */
package com.bralalix.newstudios.main.message.v3;

import clickaspect.ViewClickTracker;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;

import com.bralalix.newstudios.viewholder.BaseViewBindingViewHolder;
import com.bralalix.newstudios.viewholder.OnHolderBindDataListener;
import com.ns.module.common.bean.CreatorCardBean;
import com.ns.module.common.bean.InternalMessageV3DataBean;
import com.ns.module.common.bean.InternalMessageV3MessageBean;
import com.ns.module.common.bean.VideoCardBean;
import com.ns.module.common.image.ImageLoader2;
import com.ns.module.common.utils.SpannableContentParseUtil;
import com.ns.module.common.utils.UserInfoFormatter;
import com.ns.module.common.utils.CommonUtils;
import com.ns.module.common.views.AvatarWithVView;
import com.ns.module.common.views.NSCustomNameView;
import com.ns.module.common.views.TouchAreaExpander;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.dorrono.libs.views.RoundRectImageView;
import com.bralalix.newstudios.bean.MessageV3Bean;
import com.bralalix.newstudios.databinding.ItemMessageV3Binding;

abstract public class ItemBaseMessageV3Holder extends BaseViewBindingViewHolder<ItemMessageV3Binding> implements OnHolderBindDataListener<MessageV3Bean> {

    /**
     * These hold the last bound row, so click handlers registered once in the constructor report
     * whichever row the holder currently shows.
     */
    protected OnMessageListV3Listener listener;
    protected MessageV3Bean message;
    protected InternalMessageV3DataBean data;
    protected CreatorCardBean user;
    protected String userStatus;
    /**
     * Only stored here, by setOnClickAHrefListener, for subclasses to use.
     */
    protected SpannableContentParseUtil.OnClickAHrefListener clickListener;


    protected AvatarWithVView avatarView;
    protected RoundRectImageView thumbnailView;
    protected NSCustomNameView nameView;
    protected TextView tagView;

    protected TextView subtitleView;
    protected TextView timeView;
    protected TextView titleView;
    protected View dividerView;
    protected TextView contentView;
    protected View actionView;
    protected View bottomView;
    protected ImageView iconView;
    protected TextView replyView;
    protected View rightView;

    protected View footerView;
    protected View moreView;

    protected Context context;

    public ItemBaseMessageV3Holder(ItemMessageV3Binding binding,OnMessageListV3Listener listener) {
        super(binding);
        this.listener = listener;
        context = itemView.getContext();
        // Field names differ from the binding ids (titleView is binding.content, bottomView is
        // binding.fastLike, moreView is binding.bookmarkReplyReply), so the mapping below must
        // stay in step with the layout.
        avatarView = binding.avatar;
        thumbnailView = binding.cover;
        nameView = binding.title;
        tagView = binding.relationTag;
        subtitleView = binding.typeDescription;
        timeView = binding.time;
        titleView = binding.content;
        dividerView = binding.refererContentLayout;
        contentView = binding.refererContent;
        actionView = binding.fastLikeReplyLayout;
        bottomView = binding.fastLike;
        iconView = binding.fastLikeIcon;
        replyView = binding.fastLikeText;
        rightView = binding.fastReply;
        footerView = binding.bookmarkReply;
        moreView = binding.bookmarkReplyReply;

        // Registered once per holder. It reads the message, user and status fields at tap time,
        // and it does nothing when no listener was supplied.
        avatarView.setOnClickListener((view) -> {
            ViewClickTracker.onViewClick(view);
            if (listener != null) listener.onUserClick(message,user,userStatus);
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });


    }

    /**
     * 扩大多处点击区域
     */
    protected final void layoutViews() {
        // Enlarges the tap areas of the avatar, the name and the fast-like view, measured against
        // the row root.
        TouchAreaExpander.expandTouchArea(binding.getRoot(), avatarView, nameView, bottomView);
    }


    @CallSuper
    @Override
    public void onBindData(int position, MessageV3Bean data) {
        // The field is written before the null checks. If the data, its message or its user is
        // null, the method clears the row and returns early.
        message = data;
        InternalMessageV3DataBean internalMessageV3DataBean = data.getData();
        if (internalMessageV3DataBean == null) { clearRow(); return; }
        this.data = internalMessageV3DataBean;
        // This local shadows the message field. The field keeps the whole MessageV3Bean, while
        // this inner message supplies the add time.
        InternalMessageV3MessageBean message = internalMessageV3DataBean.getMessage();
        if (message == null) { clearRow(); return; }

        CreatorCardBean user = internalMessageV3DataBean.getUser();
        if (user == null) { clearRow(); return; }

        this.user = user;
        this.userStatus = internalMessageV3DataBean.getUser_status();
        // clearRow may have hidden these on a recycled row, so they are made visible again on
        // every full bind.
        avatarView.setVisibility(View.VISIBLE);
        nameView.setVisibility(View.VISIBLE);

        avatarView.setMode(AvatarWithVView.withMode(AvatarWithVView.AVATAR_40_V_12,UserInfoFormatter.getFlagsForLevel(user.getVUIType())));
        ImageLoader2.loadAvatar(itemView.getContext(),user.getAvatar(),avatarView.getAvatar());

        // A tap on the name reports through onUserClick like an avatar tap, with the row's current
        // message and status. The second callback does nothing.
        this.nameView.bindCreatorCardOfType(2, user, () -> listener.onUserClick(this.message, user, this.userStatus),
                () -> {

                }, false,false);

        // Folder rows skip the author check. The article is checked first; when an article exists
        // but this user is not its author or team member, the note and exp checks are skipped and
        // the follow-status tag is used. For example, an article with user_id 7 and a user with id
        // 7 gets the "作者" tag.
        if (this.user != null && !data.isFolder()) {
            if (internalMessageV3DataBean.getArticle() != null) {
                VideoCardBean article = internalMessageV3DataBean.getArticle();
                if (article.getUser_id() == this.user.getId() || MessageTextHelper.containsUserId(article.getTeam_user_id_list(), this.user.getId())) {
                    tagView.setVisibility(View.VISIBLE);
                    tagView.setText("作者");
                    subtitleView.setText(getSubtitle());
                    timeView.setText(CommonUtils.formatRelativeDate(message.getAddtime()));
                    // Returning here keeps the follow-status branch below from overwriting the
                    // author tag.
                    return;
                }
            } else if (internalMessageV3DataBean.getNote() != null && internalMessageV3DataBean.getNote().getUser_id() == this.user.getId()) {
                tagView.setVisibility(View.VISIBLE);
                tagView.setText("作者");
                subtitleView.setText(getSubtitle());
                timeView.setText(CommonUtils.formatRelativeDate(message.getAddtime()));
                return;
            } else if (internalMessageV3DataBean.getNote() == null && internalMessageV3DataBean.getExp() != null && internalMessageV3DataBean.getExp().getUser_id() == this.user.getId()) {
                tagView.setVisibility(View.VISIBLE);
                tagView.setText("作者");
                subtitleView.setText(getSubtitle());
                timeView.setText(CommonUtils.formatRelativeDate(message.getAddtime()));
                return;
            }
        }

        // "b_followed_a" shows "你的粉丝" and "followed_each" shows "朋友"; any other status, or none,
        // hides the tag.
        if (user.getFollow_status_v2() != null) {
            String status = user.getFollow_status_v2();
            if ("b_followed_a".equals(status)) {
                tagView.setVisibility(View.VISIBLE);
                tagView.setText("你的粉丝");
            } else if ("followed_each".equals(status)) {
                tagView.setVisibility(View.VISIBLE);
                tagView.setText("朋友");
            } else {
                tagView.setVisibility(View.GONE);
            }
        } else {
            tagView.setVisibility(View.GONE);
        }
        subtitleView.setText(getSubtitle());
        timeView.setText(CommonUtils.formatRelativeDate(message.getAddtime()));
    }

    /**
     * Resets the user and status, so an avatar tap on a blanked row passes a null user, although
     * the message field still holds the new bean. INVISIBLE keeps the avatar and name space in the
     * layout, while GONE removes the tag.
     */
    private void clearRow() {
        user = null;
        userStatus = null;
        tagView.setVisibility(View.GONE);
        subtitleView.setText(null);
        timeView.setText(null);
        avatarView.setVisibility(View.INVISIBLE);
        nameView.setVisibility(View.INVISIBLE);
    }

    /**
     * Called on every fully bound row, whether or not it gets the author tag, and must not return
     * null.
     */
    @NonNull
    abstract String getSubtitle();

    public void setOnClickAHrefListener(SpannableContentParseUtil.OnClickAHrefListener onClickAHrefListener) {
        clickListener = onClickAHrefListener;
    }

}
