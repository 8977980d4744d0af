/*
 * A follow/unfollow button that keeps its displayed state in step with a bound creator card and a
 * follow request sent to the server. bindData sets the card and the starting state; a tap reaches
 * onChangeState, which saves the current state in extraState, shows state 3 and passes the request
 * result to followResolver. The resolver sets the new state, writes the follow status back onto
 * the bound card, saves it in FollowStatusStore and notifies the listener. If the request fails,
 * it falls back to the saved state. The resolver reads the button only through selfRef and does
 * nothing once that reference has been cleared.
 */
package com.bralalix.newstudios.views;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.gson.Gson;
import com.bralalix.newstudios.bean.CreatorCardBean;
import com.bralalix.newstudios.bean.FollowStatusResult;
import com.bralalix.newstudios.bean.UserStatusBean;
import com.bralalix.newstudios.cache.FollowStatusStore;
import com.ns.module.common.http.HttpErrors;
import com.ns.module.common.http.MagicApiResponse;
import com.ns.module.common.http.MagicException;
import com.bralalix.newstudios.utils.FollowRepository;

import java.lang.ref.WeakReference;

import me.galterix.utils.async.resolver.DirectResolver;

public class FollowVMButton extends FollowButton implements FollowButton.OnChangeStateAction, IFollowVM {
    private CreatorCardBean creatorCard;
    private String source;

    private WeakReference<FollowVMButton> selfRef;

    private boolean disableIfFollowed = false;

    private OnLoginListener loginListener;

    private OnFollowStateChangedListener followStateListener;

    /**
     * Callbacks for FollowRepository.setFollowStatus. Both paths go through selfRef, so a button
     * that has been cleared is simply skipped.
     */
    private DirectResolver<MagicApiResponse<CreatorCardBean>, Void> followResolver = new DirectResolver<MagicApiResponse<CreatorCardBean>, Void>() {
        @Override
        public Void reject(Exception e) {
            FollowVMButton self = selfRef.get();
            if (self == null) {
                return null;
            }

            // Only the HAS_FOLLOWED and NOT_FOLLOW_USER codes are recovered from. The error
            // response body is parsed as a FollowStatusResult, and its follow_status becomes both
            // the shown state and the card's stored status. This path does not change the enabled
            // flag, save to the store or call the listener.
            if (e instanceof MagicException) {
                try {
                    String code = ((MagicException) e).getCode();
                    if ("HAS_FOLLOWED".equals(code) || "NOT_FOLLOW_USER".equals(code)) {
                        String json = MagicApiResponse.parseContent(((MagicException) e).getNetworkResponse());
                        FollowStatusResult status = new Gson().fromJson(json, FollowStatusResult.class);
                        CreatorCardBean bean = status.getData();
                        UserStatusBean statusBean = bean.getUser_status();
                        self.setState(normalizeFollowStatus(statusBean.getFollow_status()));

                        UserStatusBean userStatusBean = self.creatorCard.getUser_status();
                        if (userStatusBean == null) {
                            userStatusBean = new UserStatusBean();
                            self.creatorCard.setUser_status(userStatusBean);
                        }

                        userStatusBean.setFollow_status(statusBean.getFollow_status());
                        return null;
                    }
                } catch (Exception ee) {
                    ee.printStackTrace();
                }
            }

            // Restores the state saved by onChangeState before the request and shows the error
            // text from HttpErrors.
            self.setState(extraState);
            Toast.makeText(getContext(), HttpErrors.getErrorMessage(e), Toast.LENGTH_SHORT).show();
            return null;
        }

        @Override
        public Void resolve(MagicApiResponse<CreatorCardBean> result) {
            FollowVMButton self = selfRef.get();

            if (null == self) {
                return null;
            }

            CreatorCardBean creatorCard = result.data;
            if (result.isSuccess) {
                int followStatus;
                // A successful response with no data counts as status 0. A response whose card has
                // no user_status restores the saved state and returns before enabling, storing or
                // notifying.
                if (creatorCard == null) {
                    followStatus = 0;
                } else {
                    UserStatusBean resultStatus = creatorCard.getUser_status();
                    if (resultStatus == null) {
                        self.setState(extraState);
                        return null;
                    }
                    followStatus = resultStatus.getFollow_status();
                }
                self.setState(normalizeFollowStatus(followStatus));
                boolean enabled;
                // State 0 stays tappable. States 1 and 2 are disabled only when disableIfFollowed
                // was requested. Any other value, such as 3, disables the button.
                if (self.state == 0) {
                    enabled = true;
                } else if (self.state == 1 || self.state == 2) {
                    enabled = !self.disableIfFollowed;
                } else {
                    enabled = false;
                }

                self.setEnabled(enabled);

                // Writes the new status onto the bound card, creating its UserStatusBean if it is
                // missing, so that a later bindData with the same card shows the new state.
                UserStatusBean userStatusBean = self.creatorCard.getUser_status();
                if (userStatusBean == null) {
                    userStatusBean = new UserStatusBean();
                    self.creatorCard.setUser_status(userStatusBean);
                }

                userStatusBean.setFollow_status(followStatus);

                FollowStatusStore.saveFollowStatus(self.creatorCard.getId(), userStatusBean.getFollow_status());

                if (self.followStateListener != null) {
                    self.followStateListener.onStateChanged(self.creatorCard.getId(), followStatus, self.creatorCard);
                }

            } else {
                self.setState(extraState);
                String message = result.message;
                if (!TextUtils.isEmpty(message)) {
                    Toast.makeText(getContext(), message, Toast.LENGTH_SHORT).show();
                }
            }

            return null;
        }
    };

    public FollowVMButton(@NonNull Context context) {
        super(context);
        init();
    }

    public FollowVMButton(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public FollowVMButton(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public FollowVMButton(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    /**
     * Registers this button as its own state-change action and creates the weak self-reference the
     * resolver depends on. Every constructor calls this.
     */
    private void init() {
        setOnChangeStateAction(this);
        selfRef = new WeakReference<>(this);
    }

    /**
     * Returns its argument unchanged for every input. For example, 2 gives 2 and 7 gives 7.
     */
    public static int normalizeFollowStatus(int status) {
        if (status == 0) {
            return 0;
        } else if (status == 1){
            return 1;
        } else if (status == 2) {
            return 2;
        } else {
            return status;
        }
    }

    /**
     * Requires a non-null item. If the card has no user_status, the current state is left as it
     * is. A card marked loading shows state 3 whatever its follow_status is.
     */
    @Override
    public void bindData(CreatorCardBean item, String source) {
        this.creatorCard = item;
        this.source = source;
        UserStatusBean statusBean = creatorCard.getUser_status();
        if (statusBean != null) {
            int status = statusBean.getFollow_status();
            if (statusBean.isLoading()) {
                setState(3);
            } else {
                setState(normalizeFollowStatus(status));
            }
        }
    }

    @Override
    public void disableIfFollowed(boolean disable) {
        disableIfFollowed = disable;
    }

    /**
     * bindData must have been called first, because creatorCard is dereferenced here. The state is
     * saved in extraState before it is replaced by 3, so that failure paths can restore it.
     * Whether the current state is 0 is what the repository call receives.
     */
    @Override
    public void onChangeState() {
        boolean isUnfollowed = this.state == 0;

        extraState = this.state;
        this.setState(3);
        FollowRepository.setFollowStatus(creatorCard.getId(), isUnfollowed, source)
                .then(followResolver);
    }

    public void setOnFollowStateChangedListener(OnFollowStateChangedListener listener) {
        followStateListener = listener;
    }

    public void setOnLoginListener(OnLoginListener listener) {
        loginListener = listener;
    }
}
