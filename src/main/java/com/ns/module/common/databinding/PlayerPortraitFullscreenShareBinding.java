/*
 * Binds the portrait full-screen share layout and holds a typed reference to each of its ten
 * required child views. The inflate methods create the view tree and pass its root to bind. bind
 * looks up each child by id in a fixed order and throws NullPointerException with the resource
 * name of the first absent one. The root is kept as a ConstraintLayout and returned by getRoot.
 */
package com.ns.module.common.databinding;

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
import androidx.viewbinding.ViewBindings;

import com.ns.module.common.ResourceIds;

/**
 * 竖屏全屏播放器的分享布局类
 */
public final class PlayerPortraitFullscreenShareBinding implements ViewBinding {

    /**
     * Root passed to bind. It is cast to ConstraintLayout only when the instance is built.
     */
    @NonNull
    private final ConstraintLayout rootView;
    @NonNull
    public final ImageView playerShareClose;
    @NonNull
    public final LinearLayout playerShareContainer;
    @NonNull
    public final ImageView playerShareQQ;
    @NonNull
    public final TextView playerShareText;
    @NonNull
    public final TextView playerShareTitle;
    @NonNull
    public final ImageView playerShareWechat;
    /**
     * Four fields in one declaration. The annotation applies to each of them, and each is set from
     * its own constructor parameter.
     */
    @NonNull
    public final ImageView playerShareWechatCircle, playerShareWechatCircleSnapshoot, playerShareWechatSnapshoot, playerShareWeibo;

    /**
     * Private, so only bind builds instances, and only after every lookup has succeeded. The last
     * five parameters are all ImageView, so their order must match bind's argument list exactly; a
     * swap still compiles.
     */
    private PlayerPortraitFullscreenShareBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView playerShareClose,
                                              @NonNull LinearLayout playerShareContainer, @NonNull ImageView playerShareQQ,
                                              @NonNull TextView playerShareText, @NonNull TextView playerShareTitle,
                                              @NonNull ImageView playerShareWechat,
                                              @NonNull ImageView playerShareWechatCircle, @NonNull ImageView playerShareWechatCircleSnapshoot,
                                              @NonNull ImageView playerShareWechatSnapshoot, @NonNull ImageView playerShareWeibo) {
        this.rootView = rootView;
        this.playerShareClose = playerShareClose;
        this.playerShareContainer = playerShareContainer;
        this.playerShareQQ = playerShareQQ;
        this.playerShareText = playerShareText;
        this.playerShareTitle = playerShareTitle;
        this.playerShareWechat = playerShareWechat;
        this.playerShareWechatCircle = playerShareWechatCircle;
        this.playerShareWechatCircleSnapshoot = playerShareWechatCircleSnapshoot;
        this.playerShareWechatSnapshoot = playerShareWechatSnapshoot;
        this.playerShareWeibo = playerShareWeibo;
    }

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates without a parent, so the root's layout_ attributes are not applied and the caller
     * supplies layout params when attaching it.
     */
    @NonNull
    public static PlayerPortraitFullscreenShareBinding inflate(@NonNull LayoutInflater inflater) {
        return inflateWithParent(inflater, null, false);
    }
    
    /**
     * attach true needs a non-null parent, since addView is called on it.
     */
    @NonNull
    public static PlayerPortraitFullscreenShareBinding inflateWithParent(@NonNull LayoutInflater inflater,
                                                                 @Nullable ViewGroup parent, boolean attach) {
        // attachToRoot is false, so the returned view is the layout root, which is what bind must
        // receive.
        View root = inflater.inflate(ResourceIds.layout.player_portrait_fullscreen_share, parent, false);
        if (attach) {
            parent.addView(root);
        }
        return bind(root);
    }
    
    @NonNull
    public static PlayerPortraitFullscreenShareBinding bind(@NonNull View rootView) {
        // The ids here use the same camelCase spelling as the fields. As in the control binding,
        // id is overwritten before each lookup and keeps the first failed id once a check fails.
        int id = ResourceIds.id.playerShareClose;
        ImageView playerShareClose = ViewBindings.findChildViewById(rootView, id);
        if (playerShareClose != null) {
            id = ResourceIds.id.playerShareContainer;
            LinearLayout playerShareContainer = ViewBindings.findChildViewById(rootView, id);
            if (playerShareContainer != null) {
                id = ResourceIds.id.playerShareQQ;
                ImageView playerShareQQ = ViewBindings.findChildViewById(rootView, id);
                if (playerShareQQ != null) {
                    id = ResourceIds.id.playerShareText;
                    TextView playerShareText = ViewBindings.findChildViewById(rootView, id);
                    if (playerShareText != null) {
                        id = ResourceIds.id.playerShareTitle;
                        TextView playerShareTitle = ViewBindings.findChildViewById(rootView, id);
                        if (playerShareTitle != null) {
                            id = ResourceIds.id.playerShareWechat;
                            ImageView playerShareWechat = ViewBindings.findChildViewById(rootView, id);
                            if (playerShareWechat != null) {
                                id = ResourceIds.id.playerShareWechatCircle;
                                ImageView playerShareWechatCircle = ViewBindings.findChildViewById(rootView, id);
                                if (playerShareWechatCircle != null) {
                                    id = ResourceIds.id.playerShareWechatCircleSnapshoot;
                                    ImageView playerShareWechatCircleSnapshoot = ViewBindings.findChildViewById(rootView, id);
                                    if (playerShareWechatCircleSnapshoot != null) {
                                        id = ResourceIds.id.playerShareWechatSnapshoot;
                                        ImageView playerShareWechatSnapshoot = ViewBindings.findChildViewById(rootView, id);
                                        if (playerShareWechatSnapshoot != null) {
                                            id = ResourceIds.id.playerShareWeibo;
                                            ImageView playerShareWeibo = ViewBindings.findChildViewById(rootView, id);
                                            if (playerShareWeibo != null) {
                                                // The root is cast only here, after all ten lookups.
                                                // A root that is not a ConstraintLayout therefore
                                                // throws ClassCastException only when every child
                                                // was found.
                                                return new PlayerPortraitFullscreenShareBinding((ConstraintLayout) rootView, playerShareClose, playerShareContainer, playerShareQQ, playerShareText, playerShareTitle, playerShareWechat, playerShareWechatCircle, playerShareWechatCircleSnapshoot, playerShareWechatSnapshoot, playerShareWeibo);
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // id still holds the id whose lookup failed, and its full resource name goes into the
        // exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

}
