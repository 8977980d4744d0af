/*
 * Process-wide LiveData channels that publish the latest like, collect, subscribe, private-share,
 * creator-follow and deleted-private-video state, so separate screens can observe each other's
 * changes. Each post method builds a new state object and publishes it. The like, collect,
 * deleted-video and clear calls use setValue, which must run on the main thread; share, creator
 * and subscribe use postValue, which any thread may call and which delivers later. The
 * is...Changed helpers let an observer check whether a received value refers to its item and
 * differs from what it shows.
 */
package app.status;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.ns.module.common.bean.UserStatusBean;

/**
 * 视频状态总线 （就是一些数据交换）
 *
 */
public class StatusBus {

    /**
     * Static and shared by every observer. LiveData keeps only the latest value, so a new observer
     * receives the last posted state, even when it is about another item.
     */
    private static final MutableLiveData<LikeState> mObservableDataForLike = new MutableLiveData<>();

    private static final MutableLiveData<CollectState> mObservableDataForCollect = new MutableLiveData<>();

    private static final MutableLiveData<SubscribeState> mObservableDataForSubscribe = new MutableLiveData<>();

    private static final MutableLiveData<ShareState> mObservableDataForPrivateShare = new MutableLiveData<>();

    private static final MutableLiveData<UserStatusBean> mObservableDataForCreator = new MutableLiveData<>();

    private static final MutableLiveData<Long> deletedPrivateVideo = new MutableLiveData<>();
    

    /**
     * Exposed as read-only LiveData, unlike the other getters, so outside code can only publish to
     * it through postDeletedPrivateVideo.
     */
    public static LiveData<Long> getDeletedPrivateVideo() {
        return deletedPrivateVideo;
    }

    public static MutableLiveData<LikeState> getLikeLiveData() {
        return mObservableDataForLike;
    }

    public static MutableLiveData<CollectState> getCollectLiveData(){
        return mObservableDataForCollect;
    }

    public static MutableLiveData<UserStatusBean> getCreatorLiveData(){
        return mObservableDataForCreator;
    }

    public static MutableLiveData<ShareState> getPrivateShareLiveData(){
        return mObservableDataForPrivateShare;
    }

    public static MutableLiveData<SubscribeState> getSubscribeLiveData(){
        return mObservableDataForSubscribe;
    }

    /**
     * True only for a non-null value about the same video whose liked flag differs from isLike.
     * For example, video 7 shown as unliked plus a posted liked state for 7 gives true.
     */
    public static boolean isLikeChanged(long videoId, boolean isLike, LikeState data) {
        return data != null && data.getItemId() == videoId && data.isLiked() != isLike;
    }

    public static boolean isSubscribeChanged(long organizationUserId, int subscribeStatus, SubscribeState data) {
        return data != null && data.getItemId() == organizationUserId && data.getStatus() != subscribeStatus;
    }

    public static boolean isCollectChanged(long videoId, boolean isCollect, CollectState data) {
        return data != null && data.getItemId() == videoId && data.isCollected() != isCollect;
    }

    public static boolean isFollowChanged(long userId, int followState, UserStatusBean data){
        return data != null && data.getUser_id() == userId && data.getFollow_status() != followState;
    }

    /**
     * Unlike the other checks, this one does not compare values: it is true when the ids match and
     * both the stored link and url are non-empty. Both must be non-null, since isEmpty is called
     * on each.
     */
    public static boolean isPrivateShareChanged(long videoId,String url, ShareState data){
        return data != null && data.getItemId() == videoId && !data.getLink().isEmpty() && !url.isEmpty();
    }

    /**
     * setValue delivers synchronously and must be called on the main thread.
     */
    public static void postLikeState(long itemId, boolean liked, long updatedAt) {
        LikeState state = new LikeState();
        state.setItemId(itemId);
        state.setLiked(liked);
        state.setUpdatedAt(updatedAt);
        mObservableDataForLike.setValue(state);
    }

    public static void postCollectState(long itemId, boolean collected, long updatedAt) {
        CollectState state = new CollectState();
        state.setItemId(itemId);
        state.setCollected(collected);
        state.setUpdatedAt(updatedAt);
        mObservableDataForCollect.setValue(state);
    }

    public static void postPrivateShare(long videoId,String url,int count){
        ShareState state = new ShareState();
        state.setItemId(videoId);
        state.setLink(url);
        state.setCount(count);
        // postValue allows calls from other threads; if several posts arrive before delivery,
        // observers see only the last one.
        mObservableDataForPrivateShare.postValue(state);
    }

    public static void postDeletedPrivateVideo(long videoId) {
        deletedPrivateVideo.setValue(videoId);
    }

    public static void postCreatorFollow(long userId,int state){
        UserStatusBean creator = new UserStatusBean();
        creator.setUser_id(userId);
        creator.setFollow_status(state);
        mObservableDataForCreator.postValue(creator);
    }

    /**
     * Publishes null on the main thread, so observers must accept null; isFollowChanged returns
     * false for it.
     */
    public static void clearCreatorStatus(){
        mObservableDataForCreator.setValue(null);
    }

    public static void postSubscribeState(long itemId, int newStatus) {
        SubscribeState state = new SubscribeState();
        state.setItemId(itemId);
        state.setStatus(newStatus);
        mObservableDataForSubscribe.postValue(state);
    }
}
