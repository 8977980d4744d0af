/*
 * Gives typed access to the player_portrait_fullscreen_share layout: its ConstraintLayout root and
 * ten child views. Both inflate overloads load the layout and hand the root to bind. bind looks up
 * each child by resource id, throws at the first one it cannot find, and calls the private
 * constructor only when all ten are present. The references are final and fixed when the binding
 * is built, so the layout must already hold every required child when bind runs.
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
import androidx.viewbinding.ViewBinding;

import com.bralalix.newstudios.R;

public final class PlayerPortraitFullscreenShareBinding implements ViewBinding {

    /**
     * The root instance.
     */
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * The close.
     */
    @NonNull
    public final ImageView closeButton;

    /**
     * The share container.
     */
    @NonNull
    public final LinearLayout shareContainer;

    /**
     * The qq.
     */
    @NonNull
    public final ImageView qqButton;

    /**
     * The share text.
     */
    @NonNull
    public final TextView shareText;

    /**
     * The share title.
     */
    @NonNull
    public final TextView shareTitle;

    /**
     * The wechat.
     */
    @NonNull
    public final ImageView wechatButton;

    /**
     * The wechat circle.
     */
    @NonNull
    public final ImageView wechatCircleButton;

    /**
     * The wechat circle snapshoot.
     */
    @NonNull
    public final ImageView wechatCircleSnapshotButton;

    /**
     * The wechat snapshoot.
     */
    @NonNull
    public final ImageView wechatSnapshotButton;

    /**
     * The weibo.
     */
    @NonNull
    public final ImageView weiboButton;

    /**
     * Private, so instances come only from bind, which has already checked every argument for
     * null; the constructor just stores them.
     */
    private PlayerPortraitFullscreenShareBinding(@NonNull ConstraintLayout rootView,
            @NonNull ImageView closeButton, @NonNull LinearLayout shareContainer,
            @NonNull ImageView qqButton, @NonNull TextView shareText,
            @NonNull TextView shareTitle, @NonNull ImageView wechatButton,
            @NonNull ImageView wechatCircleButton,
            @NonNull ImageView wechatCircleSnapshotButton,
            @NonNull ImageView wechatSnapshotButton, @NonNull ImageView weiboButton) {
        this.rootView = rootView;
        this.closeButton = closeButton;
        this.shareContainer = shareContainer;
        this.qqButton = qqButton;
        this.shareText = shareText;
        this.shareTitle = shareTitle;
        this.wechatButton = wechatButton;
        this.wechatCircleButton = wechatCircleButton;
        this.wechatCircleSnapshotButton = wechatCircleSnapshotButton;
        this.wechatSnapshotButton = wechatSnapshotButton;
        this.weiboButton = weiboButton;
    }

    /**
     * Returns the same ConstraintLayout that bind received, with the narrower return type so
     * callers need no cast.
     */
    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static PlayerPortraitFullscreenShareBinding bind(@NonNull View view) {
        // Holds the id being looked up. After a break it still names the view that was not found,
        // which the error message after the block uses.
        int _viewId;
        // Every lookup breaks out of this labelled block on null. So the return inside is reached
        // only when all ten lookups succeed, and the code after the block runs only for a missing
        // view.
        missingId: {
            _viewId = R.id.playerShareClose;
            // findViewById searches the given view and its descendants, so each id must appear
            // somewhere inside the root passed in.
            @Nullable ImageView closeButton = view.findViewById(_viewId);
            if (closeButton == null) {
                break missingId;
            }
            _viewId = R.id.playerShareContainer;
            @Nullable LinearLayout shareContainer = view.findViewById(_viewId);
            if (shareContainer == null) {
                break missingId;
            }
            _viewId = R.id.playerShareQQ;
            @Nullable ImageView qqButton = view.findViewById(_viewId);
            if (qqButton == null) {
                break missingId;
            }
            _viewId = R.id.playerShareText;
            @Nullable TextView shareText = view.findViewById(_viewId);
            if (shareText == null) {
                break missingId;
            }
            _viewId = R.id.playerShareTitle;
            @Nullable TextView shareTitle = view.findViewById(_viewId);
            if (shareTitle == null) {
                break missingId;
            }
            _viewId = R.id.playerShareWechat;
            @Nullable ImageView wechatButton = view.findViewById(_viewId);
            if (wechatButton == null) {
                break missingId;
            }
            _viewId = R.id.playerShareWechatCircle;
            @Nullable ImageView wechatCircleButton = view.findViewById(_viewId);
            if (wechatCircleButton == null) {
                break missingId;
            }
            _viewId = R.id.playerShareWechatCircleSnapshoot;
            @Nullable ImageView wechatCircleSnapshotButton = view.findViewById(_viewId);
            if (wechatCircleSnapshotButton == null) {
                break missingId;
            }
            _viewId = R.id.playerShareWechatSnapshoot;
            @Nullable ImageView wechatSnapshotButton = view.findViewById(_viewId);
            if (wechatSnapshotButton == null) {
                break missingId;
            }
            _viewId = R.id.playerShareWeibo;
            @Nullable ImageView weiboButton = view.findViewById(_viewId);
            if (weiboButton == null) {
                break missingId;
            }

            // The cast requires the root to be a ConstraintLayout. Any other root type fails here
            // with ClassCastException even though every child was found.
            return new PlayerPortraitFullscreenShareBinding((ConstraintLayout) view, closeButton, shareContainer, qqButton, shareText, shareTitle, wechatButton, wechatCircleButton, wechatCircleSnapshotButton, wechatSnapshotButton, weiboButton);
        }
        // Turns the numeric id back into its resource name so the exception names the absent view.
        // For example, a layout lacking playerShareWeibo passes nine lookups and then reports that
        // entry.
        String _resourceName = view.getResources().getResourceName(_viewId);
        throw new NullPointerException("Missing required view with ID: ".concat(_resourceName));
    }

    @NonNull
    public static PlayerPortraitFullscreenShareBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the root gets no layout params from a container and is not
        // attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PlayerPortraitFullscreenShareBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passes false to the inflater so attaching happens below through addView; a non-null
        // parent still supplies the root's layout params.
        @NonNull View root = inflater.inflate(R.layout.player_portrait_fullscreen_share, parent, false);
        // A true attachToParent needs a non-null parent, since addView is called on it without a
        // check.
        if (attachToParent) {
            parent.addView(root);
        }
        // bind runs after attaching, so a missing child throws after the root has already been
        // added to the parent.
        return bind(root);
    }
}
