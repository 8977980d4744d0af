/*
 * Binds video-card data into views passed in by the caller: each method takes a target view plus
 * the bean or value it reads. BaseCardViewBindingHolder implements every method, and in that class
 * the two avatar variants behave identically.
 */
package com.bralalix.newstudios.main.home.viewholder;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.ns.module.common.bean.CreatorCardBean;
import com.ns.module.common.bean.ResourceAttributes;
import com.ns.module.common.bean.VideoCardBean;
import com.ns.module.common.bean.VideoCountBean;
import com.ns.module.common.views.AvatarWithVView;
import com.ns.module.common.views.FollowVMButton;
import com.ns.module.common.views.NSCustomNameView;

public interface ICardViewBind {
    void bindADView(ImageView adIconView, ResourceAttributes resourceAttributes);

    void bindUserNameView(NSCustomNameView tvNameView, CreatorCardBean creator);

    void bindAvatarWithVView(AvatarWithVView avatarView, CreatorCardBean avatar);
    void bindAvatarWithVViewForApproveView(AvatarWithVView avatarView, CreatorCardBean avatar);

    void bindCoverView(ImageView coverView, String coverUrl);

    /**
     * In BaseCardViewBindingHolder, a count of zero hides the view, and any other count is shown
     * in bold colour inside a sentence.
     */
    void bindCategoryOtherView(TextView categoryView, long collab_count);

    void bindLikeAndWatchCountView(TextView tvLikeWatchCountView, VideoCountBean countBean);

    void bindCollectView(TextView tvCollectView, VideoCardBean videoCardBean);

    void bindCommentView(TextView tvCommentView, VideoCardBean videoCardBean);

    void bindLikeView(TextView tvLikeView, VideoCardBean likeBean);

    void bindBlurCoverView(ImageView blurCoverView, String coverImgUrl);

    void bindArrowView(ImageView arrowView, VideoCardBean videoCardBean);

    void preloadBlurCoverView(Context context, String coverImgUrl);

    void bindFollowButtonView(FollowVMButton followButton, VideoCardBean videoCardBean);

    void bindBadgeView(ImageView imageView, VideoCardBean video);

    void bindTitleView(TextView tvTitleView, String title);

    /**
     * type is a resolution label; the shown implementation recognizes 2K and 4K in any case and
     * hides the icon for anything else.
     */
    void bindKView(ImageView resolutionIconView, String type);

    void bindVRView(ImageView resolutionIconView, boolean isVR);

    void bindDurationView(TextView durationView, long duration);

    /**
     * Combines score, view count and duration into one separated line, leaving out empty parts.
     */
    void bindWatchCountAndDurationView(TextView textView, VideoCountBean countData, long duration);
}
