/*
 * Renders a list of instant-message beans as chat rows, choosing a self or peer row layout from
 * each message's type. getView reuses a recycled row only when its type tag matches, then passes
 * the bean to the row's holder. The holder's bind fills the time, the send status, and either a
 * text summary or an image; the two holder subclasses then fill the avatar. Image rows size
 * themselves from stored dimensions and load a local file, a cached file or a fresh download.
 * Taps, long-press menu choices and resend clicks go to two listeners set after construction,
 * which the holders read at event time.
 */
package com.bralalix.newstudios.main.message.adpater;

import android.app.Activity;
import android.content.Context;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ns.module.common.bean.FetchUserInfo;
import com.ns.module.common.bean.User;
import com.ns.module.common.http.MagicApiResponse;
import com.ns.module.common.http.MagicSession;
import com.ns.module.common.image.ImageLoader2;
import com.ns.module.common.utils.CommonUtils;
import com.ns.module.common.views.AvatarWithVView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.tencent.imsdk.v2.V2TIMDownloadCallback;
import com.tencent.imsdk.v2.V2TIMElem;
import com.tencent.imsdk.v2.V2TIMImageElem;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.bralalix.newstudios.R;
import com.bralalix.newstudios.bean.IMMessageBean;
import com.bralalix.newstudios.bean.NSIMLocalImageBean;
import com.bralalix.newstudios.main.message.ChatPopupMenu;
import com.bralalix.newstudios.main.message.ThumbnailSizer;
import com.bralalix.newstudios.main.message.UserInfoCacheHelper;
import com.bralalix.newstudios.main.message.instantmsg.IMNotificationHelper;

import java.io.File;
import java.util.List;

import me.galterix.utils.async.resolver.DoneResolver;

public class MessageChatAdapter extends BaseAdapter {

    /**
     * Records which image a row shows: url is what an image click passes on, and isLocal marks a
     * path taken from the local image bean rather than from server data. Each image bind makes a
     * fresh instance, so its identity also tells pending download callbacks whether the row still
     * shows their message.
     */
    private static class ImageState {
        private String url;
        public boolean isLocal;
    }

    /**
     * Receives the row position for a resend tap, and for a long-press menu choice, where action
     * is the chosen menu item id.
     */
    public interface OnHandleItemMessageListener {
        void onResendMessage(int position);

        void onHandleItemMessage(int position, int action);
    }

    /**
     * Receives avatar taps with a user id and a badge value, and image taps with the image view,
     * its url and whether that url is a local path.
     */
    public interface OnChatUserClickListener {
        void onUserClick(long userId, int badge);
        void onImageMessageClick(ImageView pic, String url, boolean isLocal);
    }

    private LayoutInflater inflater;
    private List<IMMessageBean> messages;
    private Context context;
    /**
     * Id of the other party; the peer holder parses it with Long.valueOf on every bind, so it has
     * to be a decimal long.
     */
    private String peerId;
    private OnHandleItemMessageListener itemMessageListener;
    private OnChatUserClickListener userClickListener;

    /**
     * The list is kept as given, not copied, so getCount, getItem and getView always read the
     * caller's current contents.
     */
    public MessageChatAdapter(Context context, List<IMMessageBean> data, String peerId) {
        this.context = context;
        this.messages = data;
        this.inflater = LayoutInflater.from(context);
        this.peerId = peerId;
    }

    @Override
    public IMMessageBean getItem(int position) {
        return messages.get(position);
    }

    public void setItemMessageListener(OnHandleItemMessageListener handleItemMessageListener) {
        this.itemMessageListener = handleItemMessageListener;
    }

    public void setUserClickListener(OnChatUserClickListener userClickListener) {
        this.userClickListener = userClickListener;
    }

    @Override
    public int getCount() {
        return messages.size();
    }

    /**
     * Returns the bean's own type code; getView treats 101 as a self row and any other value as a
     * peer row.
     */
    @Override
    public int getItemViewType(int position) {
        return messages.get(position).type();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View itemView;
        // 101：自己发送的消息，102：对方发送的消息
        if (getItemViewType(position) == 101) {
            // A recycled row is reused only if its type tag matches. For example, a row tagged 102
            // offered for a 101 message is dropped and the self layout is inflated instead. Every
            // row this adapter inflates carries this tag.
            if (convertView == null || ((int) convertView.getTag(R.id.chat_item_type)) != 101) {
                itemView = inflater.inflate(R.layout.item_message_chat_self, parent, false);
                SelfViewHolder selfViewHolder = new SelfViewHolder(itemView);
                // The holder goes in the plain tag, which is read back below for binding; the type
                // goes in a keyed tag so the two don't overwrite each other.
                itemView.setTag(selfViewHolder);
                itemView.setTag(R.id.chat_item_type, 101);
            } else {
                itemView = convertView;
            }
        } else {
            if (convertView == null || ((int) convertView.getTag(R.id.chat_item_type)) != 102) {
                itemView = inflater.inflate(R.layout.item_message_chat_peer, parent, false);
                PeerViewHolder peerViewHolder = new PeerViewHolder(itemView);
                itemView.setTag(peerViewHolder);
                itemView.setTag(R.id.chat_item_type, 102);
            } else {
                itemView = convertView;
            }
        }
        IMMessageBean messageBean = messages.get(position);
        // The holder class follows the layout, so this call reaches the self or peer override of
        // bind.
        MessageChatViewHolder holder = (MessageChatViewHolder) itemView.getTag();
        holder.bind(messageBean, position);
        return itemView;
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so a row's id shifts when messages are inserted above it.
        return position;
    }

    /**
     * Holds one row's views plus the position and image state of the message it last bound. One
     * instance lives per inflated row and is rebound whenever the row is recycled. It handles long
     * presses on the text and the image, clicks on the failure icon, and image clicks.
     */
    public class MessageChatViewHolder implements View.OnLongClickListener, View.OnClickListener {
        @BindView(R.id.message_chat_avatar)
        AvatarWithVView avatarWithVView;
        @BindView(R.id.msessage_chat_time)
        TextView time;
        @BindView(R.id.message_chat_content)
        TextView content;
        @BindView(R.id.message_chat_content_image)
        ImageView pic;
        @BindView(R.id.message_chat_failure)
        ImageView failure;
        @BindView(R.id.message_chat_loading)
        ProgressBar loading;
        /**
         * Updated on every bind, so click handlers report the row's current position rather than
         * the one the holder was created with.
         */
        private int position;
        private ImageState imageState;

        /**
         * Views are bound before any listener is attached, since the fields stay null until then.
         */
        public MessageChatViewHolder(View itemView) {
            ButterKnife.bind(this, itemView);
            content.setOnLongClickListener(this);
            pic.setOnLongClickListener(this);
            failure.setOnClickListener(this);
            pic.setOnClickListener(this::onImageClick);
        }

        @SensorsDataInstrumented
        private void onImageClick(View v) {
            // Null for text rows, where the image view is hidden; the tap is still tracked.
            if(imageState == null) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }
            userClickListener.onImageMessageClick(pic, imageState.url, imageState.isLocal);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }

        @SensorsDataInstrumented
        private void handleMenuItem(ChatPopupMenu chatPopupMenu, AdapterView<?> parent, View view, int id, long nowTime) {
            if (itemMessageListener != null) {
                itemMessageListener.onHandleItemMessage(position, id);
                chatPopupMenu.dismiss();
            }
            SensorsDataAutoTrackHelper.trackListView(parent, view, id);
        }

        private void restoreContent() {
            content.setEnabled(true);
        }

        /**
         * Resets and fills the shared parts of a row for one message. Each view whose visibility
         * varies is set on every call, because a recycled row keeps whatever the previous message
         * left. Subclasses call this first and then fill the avatar. For a cached image this
         * method returns from inside the image branch, and the subclass code still runs after it.
         */
        public void bind(IMMessageBean data, int position) {
            this.position = position;
            V2TIMMessage tm = data.getTimMessage();
            //[时间]
            if (data.hasTime()) {
                time.setVisibility(View.VISIBLE);
                time.setText(CommonUtils.formatRelativeDate(tm.getTimestamp()));
            } else {
                time.setVisibility(View.GONE);
            }

            //[发送状态]
            switch (tm.getStatus()) {
                case V2TIMMessage.V2TIM_MSG_STATUS_SENDING:
                    loading.setVisibility(View.VISIBLE);
                    failure.setVisibility(View.GONE);
                    break;
                case V2TIMMessage.V2TIM_MSG_STATUS_SEND_SUCC:
                    loading.setVisibility(View.GONE);
                    failure.setVisibility(View.GONE);
                    break;
                case V2TIMMessage.V2TIM_MSG_STATUS_SEND_FAIL:
                    loading.setVisibility(View.GONE);
                    failure.setVisibility(View.VISIBLE);
                    break;
            }
            //[内容]
            boolean isImageMessage = data.getContentType() == 3;

            // Both views are hidden first, and exactly one is shown again below.
            content.setVisibility(View.GONE);
            pic.setVisibility(View.GONE);

            if (isImageMessage) {
                // A new instance on each bind, so callbacks from a download started for an earlier
                // message see a different object and leave the row alone.
                imageState = new ImageState();
                pic.setVisibility(View.VISIBLE);
                // Clears the placeholder color that a failed download may have set on this
                // recycled view.
                pic.setBackgroundResource(0);
                ImageLoader2.loadUrlWithSize(pic.getContext(), "",  pic, 1, 1);
                int w, h;
                //如果是本地
                NSIMLocalImageBean imLocalImg = data.getLocalImageBean();
                if (imLocalImg == null) {
                    // These stay 0 if no entry has type 0; the sizer then receives 0 by 0, and the
                    // url stays null.
                    w = 0;
                    h = 0;
                    V2TIMImageElem imgElem = tm.getImageElem();
                    List<V2TIMImageElem.V2TIMImage> timImageList = imgElem.getImageList();
                    // 获取原图信息
                    for (V2TIMImageElem.V2TIMImage timImage : timImageList) {
                        // If several entries have type 0, the last one sets the url and the size.
                        if (timImage.getType() == 0) {
                            // 打开大图界面需要原图的 url
                            imageState.url = timImage.getUrl();
                            // 顺便拿到原图的宽高
                            w = timImage.getWidth();
                            h = timImage.getHeight();
                        }
                    }

                    FrameLayout.LayoutParams picParams = (FrameLayout.LayoutParams) pic.getLayoutParams();
                    // The view's box is set before any image loads, so the row already has its
                    // final size, whether the bitmap comes from the cache, from a download or not
                    // at all.
                    Pair<Integer, Integer> size = ThumbnailSizer.computeBoundedSize(pic.getContext(), w, h);
                    picParams.width = size.first;
                    picParams.height = size.second;
                    pic.setLayoutParams(picParams);

                    //遍历获取缩略图并下载显示
                    for (V2TIMImageElem.V2TIMImage timImage : timImageList) {
                        String uuid = timImage.getUUID();
                        int type = timImage.getType();
                        if (type == 2 || type == 0) {
                            continue;
                        }
                        //获取地址
                        String path = pic.getContext().getCacheDir().getPath() + File.separator + tm.getUserID() + type + uuid;
                        // Captured so the callbacks can compare it with the holder's current
                        // imageState.
                        final ImageState boundState = imageState;
                        File file = new File(path);
                        //判断文件是否已存在
                        if (file.exists()) {
                            ImageLoader2.loadUrlWithSize(pic.getContext(), path, pic, picParams.width, picParams.height);
                            return;
                        }

                        // These callbacks run after bind has returned, and by then the row may
                        // show another message; that is why they check the captured state.
                        timImage.downloadImage(path, new V2TIMDownloadCallback() {
                            @Override
                            public void onProgress(V2TIMElem.V2ProgressInfo v2ProgressInfo) {

                            }

                            @Override
                            public void onError(int i, String s) {
                                if (boundState == imageState) {
                                    pic.setBackgroundResource(R.color.img_place_holder);
                                }
                            }

                            @Override
                            public void onSuccess() {
                                // Also skips loading into a view whose activity is finishing; when
                                // the view's context is not an Activity, the downloaded file is
                                // not loaded here.
                                if (boundState == imageState && pic.getContext() instanceof Activity && !((Activity) pic.getContext()).isFinishing()) {
                                    ImageLoader2.loadUrlWithSize(pic.getContext(), path, pic, picParams.width, picParams.height);
                                }
                            }
                        });
                        break;
                    }
                } else {
                    // A local bean takes precedence over server data, so a click passes the local
                    // path with isLocal set to true.
                    imageState.isLocal = true;
                    imageState.url = imLocalImg.getPath();
                    int width = imLocalImg.getWidth();
                    int height = imLocalImg.getHeight();
                    FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) pic.getLayoutParams();
                    Pair<Integer, Integer> size = ThumbnailSizer.computeBoundedSize(pic.getContext(), width, height);
                    layoutParams.width = size.first;
                    layoutParams.height = size.second;
                    pic.setLayoutParams(layoutParams);
                    ImageLoader2.loadUrlWithSize(pic.getContext(), imLocalImg.getPath(), pic, layoutParams.width, layoutParams.height);
                }
            } else {
                // Cleared so that image clicks on this recycled row do nothing and pending
                // downloads for the old image no longer apply.
                imageState = null;
                content.setVisibility(View.VISIBLE);
                content.setText(IMNotificationHelper.getMessageSummary(tm));
            }
        }

        @SensorsDataInstrumented
        @Override
        public void onClick(View v) {
            if (itemMessageListener != null) {
                itemMessageListener.onResendMessage(position);
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }

        @Override
        public boolean onLongClick(View v) {
            final ChatPopupMenu chatPopupMenu = new ChatPopupMenu(context, v instanceof ImageView);
            chatPopupMenu.setOnItemClickListener((parent, view, id, nowTime) ->
                    handleMenuItem(chatPopupMenu, parent, view, id, nowTime));
            chatPopupMenu.setOnDismissListener(this::restoreContent);
            //菜单弹出期间禁用消息内容，关闭时恢复
            content.setEnabled(false);
            chatPopupMenu.show(content);
            return true;
        }
    }

    /**
     * Row holder for messages this user sent; it fills the avatar from the logged-in session user.
     */
    private class SelfViewHolder extends MessageChatViewHolder {

        public SelfViewHolder(View itemView) {
            super(itemView);
        }

        @SensorsDataInstrumented
        private void onSelfAvatarClick(User user, View v) {
            if (userClickListener != null) {
                userClickListener.onUserClick(user.getId(),user.getBadge());
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }

        @Override
        public void bind(IMMessageBean data, int position) {
            super.bind(data, position);
            //自己头像
            if (MagicSession.getInstance().isLoggedIn()) {
                User user = MagicSession.getInstance().getUser();
                //头像
                ImageLoader2.loadAvatar(
                        context,
                        user.getAvatar(),
                        avatarWithVView.getAvatar()
                );
                // Session user types 1 to 4 each select their own mode flag for the avatar; any
                // other value keeps 0.
                int type = 0;
                switch (user.getVUIType()) {
                    case 1:
                        type = 268435456;
                        break;
                    case 2:
                        type = 536870912;
                        break;
                    case 3:
                        type = 1073741824;
                        break;
                    case 4:
                        type = Integer.MIN_VALUE;
                        break;
                }
                avatarWithVView.setMode(AvatarWithVView.withMode(AvatarWithVView.AVATAR_42_V_11, type));

                // The lambda captures the user read in this bind, so a tap reports that user.
                avatarWithVView.setOnClickListener(view -> onSelfAvatarClick(user, view));
            }
        }
    }

    /**
     * Row holder for messages from the other party. The avatar comes from a user lookup keyed by
     * peerId, which is the same for every peer row.
     */
    private class PeerViewHolder extends MessageChatViewHolder {

        public PeerViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        public void bind(IMMessageBean data, int position) {
            super.bind(data, position);
            //对方头像
            avatarWithVView.setMode(AvatarWithVView.withMode(AvatarWithVView.AVATAR_42_V_11, AvatarWithVView.V_NONE));
            UserInfoCacheHelper
                    .getInstance()
                    .getUserInfo(Long.valueOf(peerId))
                    .done(new DoneResolver<MagicApiResponse<FetchUserInfo>>() {
                        @SensorsDataInstrumented
                        private void onAvatarClick(FetchUserInfo user, View view) {
                            if (userClickListener != null) {
                                userClickListener.onUserClick(user.getId(),user.getAuthor_type());
                            }
                            SensorsDataAutoTrackHelper.trackViewOnClick(view);
                        }

                        @Override
                        public void callback(Exception e, MagicApiResponse<FetchUserInfo> response) {
                            // On an error or empty data, the avatar image, mode and click listener
                            // are left as set before.
                            if (e == null && response.data != null) {
                                FetchUserInfo user = response.data;
                                //头像
                                ImageLoader2.loadAvatar(
                                        context,
                                        user.getAvatar(),
                                        avatarWithVView.getAvatar()
                                );
                                int type = 0;
                                switch (user.getVUIType()) {
                                    case 1:
                                        type = 268435456;
                                        break;
                                    case 2:
                                        type = 536870912;
                                        break;
                                    case 3:
                                        type = 1073741824;
                                        break;
                                    case 4:
                                        type = Integer.MIN_VALUE;
                                        break;
                                }
                                avatarWithVView.setMode(AvatarWithVView.withMode(AvatarWithVView.AVATAR_42_V_11, type));

                                avatarWithVView.setOnClickListener(view -> onAvatarClick(user, view));
                            }
                        }
                    });
            //对方没有 failure 和 loading
            failure.setVisibility(View.GONE);
            // Both indicators are hidden after super.bind has set them from the send status, so
            // peer rows never show them.
            loading.setVisibility(View.GONE);
        }
    }
}
