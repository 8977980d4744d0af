/*
 * Gives typed access to the player_portrait_inset_completed layout: a ConstraintLayout root with
 * twelve children, including a Guideline alongside image and text views. The inflate overloads
 * load the layout and delegate to bind. bind checks the ids in a fixed order, from
 * playerReplayBack through playerReplayWeibo, and reports only the first one that is missing. A
 * complete binding holds non-null final references for all twelve children plus the root. Callers
 * set up listeners or text on these fields instead of calling findViewById themselves.
 */
package com.bralalix.newstudios.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;

import com.bralalix.newstudios.R;

public final class PlayerPortraitInsetCompletedBinding implements ViewBinding {

    /**
     * The root instance.
     */
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * The back button.
     */
    @NonNull
    public final ImageView backButton;

    /**
     * The guideline.
     */
    @NonNull
    public final Guideline guideline;

    /**
     * The more options button.
     */
    @NonNull
    public final ImageView moreOptionsButton;

    /**
     * The qq button.
     */
    @NonNull
    public final ImageView qqButton;

    /**
     * The replay text.
     */
    @NonNull
    public final TextView replayText;

    /**
     * The share button container.
     */
    @NonNull
    public final LinearLayout shareButtonContainer;

    /**
     * The title text.
     */
    @NonNull
    public final TextView titleText;

    /**
     * The wechat button.
     */
    @NonNull
    public final ImageView wechatButton;

    /**
     * The wechat circle button.
     */
    @NonNull
    public final ImageView wechatCircleButton;

    /**
     * The wechat circle snapshot button.
     */
    @NonNull
    public final ImageView wechatCircleSnapshotButton;

    /**
     * The wechat snapshot button.
     */
    @NonNull
    public final ImageView wechatSnapshotButton;

    /**
     * The weibo button.
     */
    @NonNull
    public final ImageView weiboButton;

    /**
     * Reachable only from bind, so every parameter has already been checked for null. Each
     * argument is stored unchanged in the field of the same name.
     */
    private PlayerPortraitInsetCompletedBinding(@NonNull ConstraintLayout rootView,
            @NonNull ImageView backButton, @NonNull Guideline guideline,
            @NonNull ImageView moreOptionsButton, @NonNull ImageView qqButton,
            @NonNull TextView replayText, @NonNull LinearLayout shareButtonContainer,
            @NonNull TextView titleText, @NonNull ImageView wechatButton,
            @NonNull ImageView wechatCircleButton,
            @NonNull ImageView wechatCircleSnapshotButton,
            @NonNull ImageView wechatSnapshotButton, @NonNull ImageView weiboButton) {
        this.rootView = rootView;
        this.backButton = backButton;
        this.guideline = guideline;
        this.moreOptionsButton = moreOptionsButton;
        this.qqButton = qqButton;
        this.replayText = replayText;
        this.shareButtonContainer = shareButtonContainer;
        this.titleText = titleText;
        this.wechatButton = wechatButton;
        this.wechatCircleButton = wechatCircleButton;
        this.wechatCircleSnapshotButton = wechatCircleSnapshotButton;
        this.wechatSnapshotButton = wechatSnapshotButton;
        this.weiboButton = weiboButton;
    }

    /**
     * Returns the root that bind was called with. It is typed as ConstraintLayout rather than
     * View, which matches the cast in bind.
     */
    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static PlayerPortraitInsetCompletedBinding bind(@NonNull View view) {
        // Tracks the id of the lookup in progress so that, after a break, the error message names
        // the exact child that was not found.
        int _viewId;
        // Every null check breaks out of this block. Falling past its end therefore always means
        // one lookup failed, and the return inside means all twelve succeeded.
        missingId: {
            _viewId = R.id.playerReplayBack;
            @Nullable ImageView backButton = view.findViewById(_viewId);
            if (backButton == null) {
                break missingId;
            }
            _viewId = R.id.playerReplayGuideline;
            // A Guideline is found like any other view. The layout must contain it, and its type
            // must match, or bind fails here.
            @Nullable Guideline guideline = view.findViewById(_viewId);
            if (guideline == null) {
                break missingId;
            }
            _viewId = R.id.playerReplayMoreOptions;
            @Nullable ImageView moreOptionsButton = view.findViewById(_viewId);
            if (moreOptionsButton == null) {
                break missingId;
            }
            _viewId = R.id.playerReplayQQ;
            @Nullable ImageView qqButton = view.findViewById(_viewId);
            if (qqButton == null) {
                break missingId;
            }
            _viewId = R.id.playerReplayReplay;
            @Nullable TextView replayText = view.findViewById(_viewId);
            if (replayText == null) {
                break missingId;
            }
            // This id resolves to a LinearLayout, not an ImageView, so the layout must declare a
            // container under playerReplayShareButton for the assignment to succeed.
            _viewId = R.id.playerReplayShareButton;
            @Nullable LinearLayout shareButtonContainer = view.findViewById(_viewId);
            if (shareButtonContainer == null) {
                break missingId;
            }
            _viewId = R.id.playerReplayTitle;
            @Nullable TextView titleText = view.findViewById(_viewId);
            if (titleText == null) {
                break missingId;
            }
            _viewId = R.id.playerReplayWechat;
            @Nullable ImageView wechatButton = view.findViewById(_viewId);
            if (wechatButton == null) {
                break missingId;
            }
            _viewId = R.id.playerReplayWechatCircle;
            @Nullable ImageView wechatCircleButton = view.findViewById(_viewId);
            if (wechatCircleButton == null) {
                break missingId;
            }
            _viewId = R.id.playerReplayWechatCircleSnapshoot;
            @Nullable ImageView wechatCircleSnapshotButton = view.findViewById(_viewId);
            if (wechatCircleSnapshotButton == null) {
                break missingId;
            }
            _viewId = R.id.playerReplayWechatSnapshoot;
            @Nullable ImageView wechatSnapshotButton = view.findViewById(_viewId);
            if (wechatSnapshotButton == null) {
                break missingId;
            }
            _viewId = R.id.playerReplayWeibo;
            @Nullable ImageView weiboButton = view.findViewById(_viewId);
            if (weiboButton == null) {
                break missingId;
            }

            // Only reached when all twelve lookups succeed. The cast additionally requires the
            // root itself to be a ConstraintLayout, or it throws ClassCastException.
            return new PlayerPortraitInsetCompletedBinding((ConstraintLayout) view, backButton, guideline, moreOptionsButton, qqButton, replayText, shareButtonContainer, titleText, wechatButton, wechatCircleButton, wechatCircleSnapshotButton, wechatSnapshotButton, weiboButton);
        }
        // Uses the id left by the failing lookup. If both playerReplayBack and playerReplayTitle
        // were absent, only playerReplayBack is reported, because it is checked first.
        String _resourceName = view.getResources().getResourceName(_viewId);
        throw new NullPointerException("Missing required view with ID: ".concat(_resourceName));
    }

    @NonNull
    public static PlayerPortraitInsetCompletedBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates without a container, leaving the root detached for the caller to place.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PlayerPortraitInsetCompletedBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater never attaches the root itself; the parent argument only lends layout
        // params, and attaching is handled by the check below.
        @NonNull View root = inflater.inflate(R.layout.player_portrait_inset_completed, parent, false);
        // When this flag is true, parent must not be null, because addView is called on it
        // directly.
        if (attachToParent) {
            parent.addView(root);
        }
        // The root is already attached at this point if requested, so a failing bind leaves it in
        // the parent.
        return bind(root);
    }
}
