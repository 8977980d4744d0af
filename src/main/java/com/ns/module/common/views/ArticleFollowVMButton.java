/*
 * Turns a follow button into a view bound to a creator card. bindData sets the shown state from
 * the card's user status. A tap reaches onChangeState, which saves the current state, switches to
 * the pending state 3 and starts the follow or unfollow request. For a new follow by a logged-in
 * user with recommendations enabled, a second request runs alongside. FollowBatchResolver joins
 * both results into a FollowResult2, and FollowResolver applies it to the button, the card, the
 * status bus and the listeners. bindData must run before any tap, since onChangeState reads
 * creatorCard.
 */
package com.ns.module.common.views;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ns.module.common.ApiConfig;
import com.ns.module.common.bean.CreatorCardBean;
import com.ns.module.common.bean.FollowRecommendCreatorsResult;
import com.ns.module.common.bean.UserStatusBean;
import com.ns.module.common.http.MagicApiRequest;
import com.ns.module.common.http.MagicApiResponse;
import com.ns.module.common.http.MagicSession;
import com.ns.module.common.utils.FollowRequests;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import me.galterix.utils.async.Promise;
import me.galterix.utils.async.resolver.DirectResolver;

public class ArticleFollowVMButton extends ArticleDetailFollowButton implements ArticleDetailFollowButton.OnChangeStateAction, IFollowVM {
    CreatorCardBean creatorCard;
    OnFollowStateChangedListener followStateListener;
    OnFollowStateChangedListenerV2 followStateListenerV2;
    /**
     * Resolvers reach the button through this reference and do nothing once it has been cleared.
     */
    WeakReference<ArticleFollowVMButton> selfRef;
    private String fromPage;
    private OnLoginListener loginListener;
    /**
     * Set by disableIfFollowed; after a successful request FollowResolver reads it to disable the
     * button in states 1 and 2.
     */
    boolean followDisabled = false;

    public ArticleFollowVMButton(@NonNull Context context) {
        super(context);
        init();
    }

    public ArticleFollowVMButton(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ArticleFollowVMButton(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public ArticleFollowVMButton(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    /**
     * Every constructor ends here, so each instance handles its own taps and has selfRef set
     * before any request can start.
     */
    private void init() {
        setOnChangeStateAction(this);
        selfRef = new WeakReference<>(this);
    }

    /**
     * Joined outcome of one tap: the follow response plus the recommendation list, which is null
     * when no recommendation request ran or when it failed.
     */
    public static final class FollowResult2 {
        public FollowResult2(MagicApiResponse<CreatorCardBean> response, FollowRecommendCreatorsResult recommendResult) {
            this.response = response;
            this.recommendResult = recommendResult;
        }

        public MagicApiResponse<CreatorCardBean> response;
        public FollowRecommendCreatorsResult recommendResult;
    }

    /**
     * Returns its input unchanged for every value, e.g. 2 gives 2 and 7 gives 7; server follow
     * statuses pass through it before setState.
     */
    public static int mapFollowStatus(int status) {
        if (status == 0) {
            return 0;
        }
        if (status == 1) {
            return 1;
        }
        if (status == 2) {
            return 2;
        }
        return status;
    }

    @Override
    public void bindData(CreatorCardBean creatorCard, String fromPage) {
        this.creatorCard = creatorCard;
        this.fromPage = fromPage;
        UserStatusBean userStatusBean = creatorCard.getUser_status();
        if (userStatusBean != null) {
            int status = userStatusBean.getFollow_status();
            if (userStatusBean.isLoading()) {
                setState(3);
                return;
            }
            setState(mapFollowStatus(status));
        }
    }

    @Override
    public void disableIfFollowed(boolean disable) {
        this.followDisabled = disable;
    }

    @Override
    public void onChangeState() {
        // follow or unfollow
        boolean isToBeFollow = currentState == 0;
        // Saved before switching to pending state 3 so FollowResolver can restore it on failure;
        // the request follows only when this saved state is 0, and any other state sends an
        // unfollow.
        stateBeforeLoading = currentState;
        setState(3);

        Promise<MagicApiResponse<CreatorCardBean>> task= FollowRequests.setFollowCreator(
                creatorCard.getId(), isToBeFollow, fromPage, creatorCard.getFrom());
        // The follow task stays first in the list, since FollowBatchResolver reads the follow
        // response at index 0 and the recommendation at index 1.
        List<Promise<?>> tasks = new ArrayList<>();
        tasks.add(task);
        ArticleFollowVMButton self = this;
        // The recommendation request asks for 4 creators for the followed creator. Its error
        // listener resolves with null instead of rejecting, so a failed recommendation never
        // rejects the joined promise.
        if (recommendCreators && isToBeFollow && MagicSession.getInstance().isLoggedIn()) {
            tasks.add(Promise.make(locker -> {
                MagicApiRequest.builder(FollowRecommendCreatorsResult.class)
                        .url(String.format(ApiConfig.AFTER_FOLLOW_RECOMMEND, creatorCard.getId()) + "&page_size=" + 4)
                        .setResponseListener(rs -> locker.resolve(rs.data))
                        .setErrorListener(e -> locker.resolve(null)).promise();
            }));
        }
        // Promise.all over the task list feeds FollowBatchResolver, which settles this outer
        // promise through its locker; followResolver then applies the result or the error.
        Promise.<FollowResult2>make(locker -> {
            Promise.all(tasks).then(new FollowBatchResolver(self, tasks, locker));
        }).then(followResolver);
    }

    public void setOnFollowStateChangedListener(OnFollowStateChangedListener listener) {
        this.followStateListener = listener;
    }

    public void setOnFollowStateChangedListenerV2(OnFollowStateChangedListenerV2 listener) {
        this.followStateListenerV2 = listener;
    }

    public void setOnLoginListener(OnLoginListener listener) {
        this.loginListener = listener;
    }

    /**
     * Off by default; withRecommendCreators turns on the extra request for follows.
     */
    private boolean recommendCreators = false;

    @Override
    public void withRecommendCreators(boolean check) {
        this.recommendCreators = check;
    }

    /**
     * One resolver per button, created with the instance and reused for every tap.
     */
    private DirectResolver<FollowResult2, Void> followResolver = new FollowResolver(this);
}
