/*
 * Connects FollowButton to the follow API for one bound creator card. bindData sets the look from
 * the card's user status, and a click reaches onChangeState. That method saves lastState, shows
 * loading, and sends the follow or unfollow request, optionally with a recommendation request in
 * parallel, then joins them into a FollowResult2 for stateResolver. The resolver applies the
 * server's follow status or restores lastState, writes the status back into the bound card, posts
 * it on StatusBus and calls the listeners. The resolver reaches the view through weakSelf and
 * stops if it has been cleared.
 */
package com.ns.module.common.views;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.gson.Gson;
import com.ns.module.common.ApiConfig;
import com.ns.module.common.bean.CreatorCardBean;
import com.ns.module.common.bean.FollowRecommendCreatorsResult;
import com.ns.module.common.bean.FollowStatusResult;
import com.ns.module.common.bean.UserStatusBean;
import com.ns.module.common.http.HttpErrors;
import com.ns.module.common.http.MagicApiRequest;
import com.ns.module.common.http.MagicApiResponse;
import com.ns.module.common.http.MagicException;
import com.ns.module.common.http.MagicSession;
import com.ns.module.common.utils.FollowRequests;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import me.galterix.utils.async.Promise;
import me.galterix.utils.async.resolver.DirectResolver;
import app.status.StatusBus;

public class FollowVMButton extends FollowButton implements IFollowVM, FollowButton.OnChangeStateAction {

    /**
     * Dereferenced without checks in onChangeState and the resolver, so a non-null card must be
     * bound before the first click.
     */
    CreatorCardBean creatorCard;
    /**
     * When true, a followed or mutual result leaves the button disabled after a successful
     * request.
     */
    boolean disableWhenFollowed = false;
    IFollowVM.OnFollowStateChangedListener followStateListener;
    IFollowVM.OnFollowStateChangedListenerV2 followStateListenerV2;
    WeakReference<FollowVMButton> weakSelf;
    private String sourceTag;
    private OnLoginListener loginListener;
    private boolean recommendCreatorsEnabled = false;

    /**
     * On a successful response, a null card counts as status 0 (unfollowed). A card without user
     * status restores lastState and skips posting and listeners. An unsuccessful response restores
     * lastState and toasts the server message if there is one.
     */
    private DirectResolver<FollowResult2, Void> stateResolver =
            new DirectResolver<FollowResult2, Void>() {
                @Override
                public Void resolve(FollowResult2 result) {
                    FollowVMButton self = weakSelf.get();
                    if (self == null) {
                        return null;
                    }
                    MagicApiResponse<CreatorCardBean> response = result.response;
                    CreatorCardBean creatorCard = response.data;
                    FollowRecommendCreatorsResult recommendResult = result.recommendResult;


                    final Runnable checkRequest = () -> {
                        FollowVMButton vmButton = weakSelf.get();
                        if (vmButton == null) {
                            return;
                        }
                        setState(lastState);

                        String msg = response.message;
                        if (!TextUtils.isEmpty(msg)) {
                            Toast.makeText(getContext(), msg, Toast.LENGTH_SHORT).show();
                        }
                    };
                    if (response.isSuccess) {
                        int follow_status = 0;
                        if (creatorCard == null) follow_status = 0;
                        else {
                            UserStatusBean userStatus = creatorCard.getUser_status();
                            if (userStatus == null) { setState(lastState); return null; }
                            follow_status = userStatus.getFollow_status();
                        }
                        setState(normalizeFollowStatus(follow_status));
                        // Enabled for unfollowed, or for followed or mutual unless
                        // disableWhenFollowed is on; any other status, such as STATE_B_FOLLOW_A,
                        // leaves it disabled.
                        setEnabled(state == STATE_UNFOLLOW || (state == STATE_FOLLOWED || state == STATE_MUTUAL_FOLLOWED) && !disableWhenFollowed);
                        // 自己维护全局的狀態
                        UserStatusBean userStatus = self.creatorCard.getUser_status();
                        // The status goes into the bound card, not the response card, and a
                        // UserStatusBean is created if the card has none, so rebinding the same
                        // card object shows the new state.
                        if (userStatus == null) {
                            userStatus = new UserStatusBean();
                            self.creatorCard.setUser_status(userStatus);
                        }
                        userStatus.setFollow_status(follow_status);
                        // Posting and both listeners run after the card is updated; the V2
                        // listener also gets recommendResult, which is null when no recommendation
                        // was requested or the request failed.
                        StatusBus.postCreatorFollow(self.creatorCard.getId(), userStatus.getFollow_status());
                        if (followStateListener != null)
                            followStateListener.onStateChanged(self.creatorCard.getId(), follow_status, self.creatorCard);
                        if (followStateListenerV2 != null)
                            followStateListenerV2.onStateChanged(self.creatorCard.getId(), follow_status, self.creatorCard, recommendResult);
                    } else {
                        checkRequest.run();
                    }
                    return null;
                }

                // HAS_FOLLOWED and NOT_FOLLOW_USER errors carry the current status in the error
                // body. It is parsed with Gson, applied and posted as on success, but only the V1
                // listener is called and disableWhenFollowed is not applied. A failure while
                // parsing, and every other error, restores lastState and toasts the error message.
                @Override
                public Void reject(Exception err) {
                    FollowVMButton self = weakSelf.get();
                    if (self == null) {
                        return null;
                    }
                    if (err instanceof MagicException) {
                        try {
                            String code = ((MagicException) err).getCode();
                            if ("HAS_FOLLOWED".equals(code) || "NOT_FOLLOW_USER".equals(code)) {
                                String content = MagicApiResponse.parseContent(((MagicException) err).getNetworkResponse());
                                UserStatusBean userStatus = new Gson().fromJson(content, FollowStatusResult.class).getData().getUser_status();
                                setState(normalizeFollowStatus(userStatus.getFollow_status()));
                                UserStatusBean localStatus = self.creatorCard.getUser_status();
                                if (localStatus == null) {
                                    localStatus = new UserStatusBean();
                                    self.creatorCard.setUser_status(localStatus);
                                }
                                localStatus.setFollow_status(userStatus.getFollow_status());
                                StatusBus.postCreatorFollow(self.creatorCard.getId(), localStatus.getFollow_status());
                                if (followStateListener != null)
                                    followStateListener.onStateChanged(self.creatorCard.getId(), userStatus.getFollow_status(), self.creatorCard);
                                return null;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    setState(lastState);
                    Toast.makeText(getContext(), HttpErrors.getErrorMessage(err), Toast.LENGTH_SHORT).show();
                    return null;
                }
            };

    public FollowVMButton(@NonNull Context context) {
        super(context);
        initListeners();
    }

    public FollowVMButton(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initListeners();
    }

    public FollowVMButton(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initListeners();
    }

    public FollowVMButton(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initListeners();
    }

    /**
     * 0, 1 and 2 map to the matching constants and any other value passes through unchanged, so 4
     * becomes STATE_B_FOLLOW_A and 3 would read as STATE_LOADING.
     */
    public static int normalizeFollowStatus(int followStatus) {
        if (followStatus == 0) return STATE_UNFOLLOW;
        else if (followStatus == 1) return STATE_FOLLOWED;
        else if (followStatus == 2)
            return STATE_MUTUAL_FOLLOWED;
        return followStatus;
    }

    /**
     * Each constructor calls this after super; it makes the view its own click action and creates
     * the weak reference the resolver uses.
     */
    private void initListeners() {
        setOnChangeStateAction(this);
        weakSelf = new WeakReference<>(this);
    }

    /**
     * A null card is ignored and keeps the previous binding. A card without user status leaves the
     * current look as it is, and a loading flag shows the spinner instead of the follow status.
     */
    @Override
    public void bindData(CreatorCardBean creatorCard, String sourceTag) {
        if (creatorCard != null) {
            this.creatorCard = creatorCard;
            this.sourceTag = sourceTag;
            UserStatusBean userStatus = creatorCard.getUser_status();
            if (userStatus != null) {
                int followStatus = userStatus.getFollow_status();
                if (userStatus.isLoading()) {
                    setState(STATE_LOADING);
                } else {
                    setState(normalizeFollowStatus(followStatus));
                }
            }
        }
    }

    @Override
    public void disableIfFollowed(boolean disable) {
        disableWhenFollowed = disable;
    }

    /**
     * Follows only from STATE_UNFOLLOW; every other state, STATE_B_FOLLOW_A included, sends
     * follow=false. lastState has to be saved before switching to STATE_LOADING so the resolver
     * can roll back to the real previous state.
     */
    @Override
    public void onChangeState() {
        boolean follow = state == STATE_UNFOLLOW;
        lastState = state;
        setState(STATE_LOADING);
        Promise<MagicApiResponse<CreatorCardBean>> requestFollow = FollowRequests.setFollowCreator(creatorCard.getId(), follow, sourceTag, creatorCard.getFrom());
        List<Promise<?>> promises = new ArrayList<>();
        promises.add(requestFollow);


        // The recommendation request is added only when it is enabled, the click is a follow and a
        // user is logged in. Its error listener resolves null, so only the follow request can
        // reject Promise.all.
        if (recommendCreatorsEnabled && follow && MagicSession.getInstance().isLoggedIn()) {
            promises.add(Promise.make((Promise.DirectFunction<FollowRecommendCreatorsResult>) locker -> {
                // page_size is appended with '&', so the formatted template must already contain a
                // query string.
                MagicApiRequest.builder(FollowRecommendCreatorsResult.class)
                        .url(String.format(ApiConfig.AFTER_FOLLOW_RECOMMEND, creatorCard.getId()) + "&page_size=4")
                        .setResponseListener(response -> locker.resolve(response.data))
                        .setErrorListener(error -> locker.resolve(null))
                        .promise();
            }));
        }
        // Wraps Promise.all so the resolver gets a typed FollowResult2. Results arrive in list
        // order, follow response first, and the list size tells whether index 1 holds a
        // recommendation.
        Promise.make((Promise.DirectFunction<FollowResult2>) locker -> {
            Promise.all(promises).then(new DirectResolver<Object[], FollowResult2>() {
                @Override
                public FollowResult2 resolve(Object[] objects) {
                    try {
                        if (promises.size() == 2) {
                            MagicApiResponse<CreatorCardBean> followResult = (MagicApiResponse<CreatorCardBean>) objects[0];
                            FollowRecommendCreatorsResult recommendResult = (FollowRecommendCreatorsResult) objects[1];
                            locker.resolve(new FollowResult2(followResult, recommendResult));
                        } else if (promises.size() == 1) {
                            MagicApiResponse<CreatorCardBean> followResult = (MagicApiResponse<CreatorCardBean>) objects[0];
                            locker.resolve(new FollowResult2(followResult, null));
                        } else {
                            locker.reject(new Exception("数据异常"));
                        }
                    } catch (Exception e) {
                        // A failed cast lands here and rejects, which sends stateResolver down its
                        // error path.
                        e.printStackTrace();
                        locker.reject(e);
                    }
                    return null;
                }

                @Override
                public FollowResult2 reject(Exception err) {
                    locker.reject(err);
                    return null;
                }
            });
        }).then(stateResolver);
    }

    public void setOnFollowStateChangedListener(OnFollowStateChangedListener followStateListener) {
        this.followStateListener = followStateListener;
    }

    public void setOnFollowStateChangedListenerV2(OnFollowStateChangedListenerV2 followStateListenerV2) {
        this.followStateListenerV2 = followStateListenerV2;
    }

    public void setOnLoginListener(OnLoginListener listener) {
        this.loginListener = listener;
    }

    @Override
    public void withRecommendCreators(boolean enabled) {
        this.recommendCreatorsEnabled = enabled;
    }

    /**
     * Pairs the follow response with the optional recommendation result; recommendResult is null
     * when absent.
     */
    public static final class FollowResult2 {
        public MagicApiResponse<CreatorCardBean> response;
        public FollowRecommendCreatorsResult recommendResult;

        public FollowResult2(MagicApiResponse<CreatorCardBean> response, FollowRecommendCreatorsResult recommendResult) {
            this.response = response;
            this.recommendResult = recommendResult;
        }
    }
}
