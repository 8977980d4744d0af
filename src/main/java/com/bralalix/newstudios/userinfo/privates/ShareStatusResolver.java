/*
 * Receives the share-status reply requested when a private video's action dialog is opened. If the
 * screen and the account are unchanged, it builds and shows the activity's PrivateShareDialog. It
 * works on PrivateActivity's state directly: it clears requesting, sets selectedArticleId and
 * shareDialog, and reads items. Each dialog button is routed back through onPrivateVideoAction
 * with that method's action code.
 */
package com.bralalix.newstudios.userinfo.privates;

import com.ns.module.common.bean.PrivateShareStatusBean;
import com.ns.module.common.bean.VideoCardBean;
import com.ns.module.common.http.HttpErrors;
import com.ns.module.common.http.MagicApiResponse;
import com.ns.module.common.http.MagicSession;
import com.bralalix.newstudios.views.PrivateShareDialog;

import app.status.StatusBus;

import me.galterix.utils.async.resolver.DirectResolver;

class ShareStatusResolver implements DirectResolver<MagicApiResponse<PrivateShareStatusBean>, Void> {
    final PrivateActivity owner;
    /**
     * Account id at request time, or 0 when nobody was logged in.
     */
    final long accountId;
    final VideoCardBean video;

    ShareStatusResolver(final PrivateActivity owner, final long accountId, final VideoCardBean video) {
        this.owner = owner;
        this.accountId = accountId;
        this.video = video;
    }

    @Override
    public Void reject(Exception e) {
        // The flag is cleared first on both paths so later taps work again, even while the
        // activity is finishing.
        owner.requesting = false;
        if (owner.isFinishing() || owner.isDestroyed()) {
            return null;
        }
        owner.dismissProgress2();
        owner.showToast(HttpErrors.getErrorMessage(e));
        return null;
    }

    @Override
    public Void resolve(MagicApiResponse<PrivateShareStatusBean> response) {
        owner.requesting = false;
        if (!owner.isFinishing() && !owner.isDestroyed()) {
            owner.dismissProgress2();
        }
        long loggedInUserId = MagicSession.getInstance().isLoggedIn() ? MagicSession.getInstance().getUserId() : 0L;
        // Drops the reply if the screen is going away, another account is now logged in, or the
        // activity state is already saved, so no dialog appears afterwards.
        if (owner.isFinishing() || owner.isDestroyed() || loggedInUserId != accountId || owner.getSupportFragmentManager().isStateSaved()) {
            return null;
        }
        if (!response.isSuccess || response.data == null) {
            owner.showToast("获取视频状态失败，请重试");
            return null;
        }

        // The current row is looked up by id. If the video was removed meanwhile, nothing is
        // shown.
        int position = owner.indexOfArticle(video.getId());
        if (position < 0) {
            return null;
        }

        final VideoCardBean current = (VideoCardBean) owner.items.get(position).getData();
        final boolean canOperate = owner.canOperateVideo(current);
        owner.selectedArticleId = current.getId();
        StatusBus.postPrivateShare(
                current.getId(),
                response.data.getShare_status(),
                response.data.getTranscode_status()
        );

        owner.shareDialog = new PrivateShareDialog.Builder(owner)
                .withVideoId(String.valueOf(current.getId()))
                .withVideo(current)
                .withVideoTitle(current.getTitle())
                .withWeiboImageUrl(current.getCover())
                .withFrom("私密视频列表")
                .withShareStatus(response.data)
                .withEditArticle(canOperate)
                .withDeleteArticle(canOperate)
                .withShareSetting(canOperate)
                .withDownload(current.getUser_permission() != null && current.getUser_permission().isDownload_status())
                .withEditArticleListener(() -> owner.onPrivateVideoAction(current.getId(), 1))
                .withDeleteArticleListener(() -> owner.onPrivateVideoAction(current.getId(), 3))
                .withDownloadListener(() -> owner.onPrivateVideoAction(current.getId(), 2))
                .withShareSettingListener(() -> owner.onPrivateVideoAction(current.getId(), 4))
                .build();
        if (canOperate) {
            owner.shareDialog.setCopyAction(() -> owner.onPrivateVideoAction(current.getId(), 5));
        }
        owner.shareDialog.show();
        return null;
    }
}
