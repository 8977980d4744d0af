/*
 * Binds the portrait full-screen player control layout and holds a typed, final reference to each
 * of its required child views. inflate and inflateWithParent create the view tree from the layout
 * resource and pass its root to bind. bind looks up 36 children by resource id in a fixed order
 * and builds the instance only when all of them are present. The first absent view stops the
 * search, and its resource name goes into the thrown NullPointerException. getRoot returns the
 * same FrameLayout that bind received, which is also stored in rootLayout.
 */
package com.ns.module.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ns.module.common.ResourceIds;
import com.ns.module.common.views.AvatarWithVView;
import com.ns.module.common.views.PlayerFollowView;

/**
 * 竖屏全屏播放器控制器布局
 */
public final class PlayerPortraitFullscreenControlBinding implements ViewBinding {

    /**
     * Root of the bound tree. It is private and exposed only through getRoot, and bind stores this
     * same object in rootLayout as well.
     */
    @NonNull
    private final FrameLayout rootView;
    /**
     * The ns-prefixed fields are bound from ids spelled ns_player_control_*, and the others from
     * player_control_*. Each field name is its id in camelCase, except unlock. Each is non-null
     * after construction, because bind throws before building an instance if any id is absent.
     */
    @NonNull
    public final LinearLayout nsPlayerControlBottomLayout;
    @NonNull
    public final ConstraintLayout nsPlayerControlCenterLayout;
    @NonNull
    public final TextView nsPlayerControlDuration;
    @NonNull
    public final ImageView nsPlayerControlLock;
    @NonNull
    public final FrameLayout nsPlayerControlLockLayout;
    /**
     * Not looked up by id. bind passes the cast root for both this field and rootView, so the two
     * always refer to the same FrameLayout.
     */
    @NonNull
    public final FrameLayout rootLayout;
    @NonNull
    public final ImageView nsPlayerControlPause;
    @NonNull
    public final ImageView nsPlayerControlPlay;
    @NonNull
    public final TextView nsPlayerControlPosition;
    @NonNull
    public final SeekBar nsPlayerControlProgress;
    @NonNull
    public final RelativeLayout nsPlayerControlTopLayout;
    /**
     * Bound from ns_player_control_unlock, so its name does not follow the id the way the other
     * fields do. Search for that id when editing the layout.
     */
    @NonNull
    public final ImageView unlock;
    @NonNull
    public final ImageView playerControlBack;
    /**
     * Declared as plain View, so any element class placed under player_control_border_line is
     * accepted by bind.
     */
    @NonNull
    public final View playerControlBorderLine;
    @NonNull
    public final ImageView playerControlCast;
    @NonNull
    public final ImageView playerControlCollect;
    @NonNull
    public final TextView playerControlCollectCount;
    @NonNull
    public final ImageView playerControlComment;
    @NonNull
    public final TextView playerControlCommentCount;
    @NonNull
    public final ImageView playerControlDownload;
    @NonNull
    public final ImageView playerControlDownloadVip;
    @NonNull
    public final LinearLayout playerControlFollowLayout;
    /**
     * Custom view type. The element under player_control_follow_view must be this class or a
     * subclass, or the assignment in bind fails with ClassCastException rather than the
     * missing-view error.
     */
    @NonNull
    public final PlayerFollowView playerControlFollowView;
    @NonNull
    public final FrameLayout playerControlFullscreenVerticalMode;

    /**
     * Custom view from com.ns.module.common.views, looked up in the same way as the platform
     * widgets and subject to the same type requirement.
     */
    @NonNull
    public final AvatarWithVView playerControlHeaderAvatar;
    @NonNull
    public final ImageView playerControlLike;
    @NonNull
    public final TextView playerControlLikeCount;
    @NonNull
    public final ImageView playerControlNext;
    @NonNull
    public final ConstraintLayout playerControlPlaybackNavigation;
    @NonNull
    public final ImageView playerControlPrevious;
    @NonNull
    public final TextView playerControlQuality;
    @NonNull
    public final ImageView playerControlScale;
    @NonNull
    public final ImageView playerControlScreenMode;
    @NonNull
    public final ImageView playerControlShare;
    @NonNull
    public final TextView playerControlShareCount;
    @NonNull
    public final TextView playerControlSpeed;
    /**
     * Filled by the last lookup in bind, so it is set only when every earlier view was found.
     */
    @NonNull
    public final TextView playerControlTitle;
    
    /**
     * Private, so bind is the only way to create an instance; bind calls it only after all lookups
     * succeed, which is what lets every field be non-null. The 38 parameters must match bind's
     * argument list in order. Many neighbours share a type, such as runs of ImageView and TextView
     * parameters, so a swap still compiles but binds the wrong view to a field.
     */
    private PlayerPortraitFullscreenControlBinding(@NonNull FrameLayout rootView, @NonNull LinearLayout nsPlayerControlBottomLayout,
                                                   @NonNull ConstraintLayout nsPlayerControlCenterLayout, @NonNull TextView nsPlayerControlDuration, @NonNull ImageView nsPlayerControlLock,
                                                   @NonNull FrameLayout nsPlayerControlLockLayout, @NonNull FrameLayout rootLayout, @NonNull ImageView nsPlayerControlPause,
                                                   @NonNull ImageView nsPlayerControlPlay, @NonNull TextView nsPlayerControlPosition, @NonNull SeekBar nsPlayerControlProgress,
                                                   @NonNull RelativeLayout nsPlayerControlTopLayout, @NonNull ImageView unlock, @NonNull ImageView playerControlBack, @NonNull View playerControlBorderLine, @NonNull ImageView playerControlCast,
                                                   @NonNull ImageView playerControlCollect, @NonNull TextView playerControlCollectCount, @NonNull ImageView playerControlComment,
                                                   @NonNull TextView playerControlCommentCount, @NonNull ImageView playerControlDownload, @NonNull ImageView playerControlDownloadVip,
                                                   @NonNull LinearLayout playerControlFollowLayout, @NonNull PlayerFollowView playerControlFollowView,
                                                   @NonNull FrameLayout playerControlFullscreenVerticalMode, @NonNull AvatarWithVView playerControlHeaderAvatar, @NonNull ImageView playerControlLike,
                                                   @NonNull TextView playerControlLikeCount, @NonNull ImageView playerControlNext, @NonNull ConstraintLayout playerControlPlaybackNavigation, @NonNull ImageView playerControlPrevious,
                                                   @NonNull TextView playerControlQuality,
                                                   @NonNull ImageView playerControlScale, @NonNull ImageView playerControlScreenMode, @NonNull ImageView playerControlShare,
                                                   @NonNull TextView playerControlShareCount, @NonNull TextView playerControlSpeed, @NonNull TextView playerControlTitle) {
        // Plain assignments with no null checks. The non-null guarantee comes from the lookups in
        // bind, not from here.
        this.rootView = rootView;
        this.nsPlayerControlBottomLayout = nsPlayerControlBottomLayout;
        this.nsPlayerControlCenterLayout = nsPlayerControlCenterLayout;
        this.nsPlayerControlDuration = nsPlayerControlDuration;
        this.nsPlayerControlLock = nsPlayerControlLock;
        this.nsPlayerControlLockLayout = nsPlayerControlLockLayout;
        this.rootLayout = rootLayout;
        this.nsPlayerControlPause = nsPlayerControlPause;
        this.nsPlayerControlPlay = nsPlayerControlPlay;
        this.nsPlayerControlPosition = nsPlayerControlPosition;
        this.nsPlayerControlProgress = nsPlayerControlProgress;
        this.nsPlayerControlTopLayout = nsPlayerControlTopLayout;
        this.unlock = unlock;
        this.playerControlBack = playerControlBack;
        this.playerControlBorderLine = playerControlBorderLine;
        this.playerControlCast = playerControlCast;
        this.playerControlCollect = playerControlCollect;
        this.playerControlCollectCount = playerControlCollectCount;
        this.playerControlComment = playerControlComment;
        this.playerControlCommentCount = playerControlCommentCount;
        this.playerControlDownload = playerControlDownload;
        this.playerControlDownloadVip = playerControlDownloadVip;
        this.playerControlFollowLayout = playerControlFollowLayout;
        this.playerControlFollowView = playerControlFollowView;
        this.playerControlFullscreenVerticalMode = playerControlFullscreenVerticalMode;
        this.playerControlHeaderAvatar = playerControlHeaderAvatar;
        this.playerControlLike = playerControlLike;
        this.playerControlLikeCount = playerControlLikeCount;
        this.playerControlNext = playerControlNext;
        this.playerControlPlaybackNavigation = playerControlPlaybackNavigation;
        this.playerControlPrevious = playerControlPrevious;
        this.playerControlQuality = playerControlQuality;
        this.playerControlScale = playerControlScale;
        this.playerControlScreenMode = playerControlScreenMode;
        this.playerControlShare = playerControlShare;
        this.playerControlShareCount = playerControlShareCount;
        this.playerControlSpeed = playerControlSpeed;
        this.playerControlTitle = playerControlTitle;
    }
    
    /**
     * Narrows the ViewBinding return type to FrameLayout, so callers get the concrete root without
     * a cast.
     */
    @NonNull
    @Override
    public FrameLayout getRoot() {
        return rootView;
    }
    
    /**
     * Inflates with no parent and without attaching. With a null parent, LayoutInflater does not
     * apply the root element's layout_ attributes, so the caller has to supply layout params when
     * adding the root to a container.
     */
    @NonNull
    public static PlayerPortraitFullscreenControlBinding inflate(@NonNull LayoutInflater inflater) {
        return inflateWithParent(inflater, null, false);
    }
    
    /**
     * parent may be null only when attach is false. With attach true and a null parent, the
     * addView call throws NullPointerException.
     */
    @NonNull
    public static PlayerPortraitFullscreenControlBinding inflateWithParent(@NonNull LayoutInflater inflater,
                                                                           @Nullable ViewGroup parent, boolean attach) {
        // Passing parent lets the root get layout params generated for that parent type.
        // attachToRoot stays false, so the inflater returns the layout root itself rather than
        // parent.
        View root = inflater.inflate(ResourceIds.layout.player_portrait_fullscreen_control, parent, false);
        // Attaching by hand keeps root as the value given to bind. Had the inflater attached it,
        // the inflater would have returned parent, and bind would search and cast the wrong tree.
        if (attach) {
            parent.addView(root);
        }
        // bind runs after the optional addView, so a missing view throws after root has already
        // been added to parent.
        return bind(root);
    }
    
    /**
     * Works on a root from any source, not only the inflate methods. Each lookup runs only if all
     * earlier ones found their view, so the order of this chain decides which id is reported when
     * several are absent. For example, if both player_control_cast and player_control_title are
     * missing, the chain stops at cast and the message names cast.
     */
    @NonNull
    public static PlayerPortraitFullscreenControlBinding bind(@NonNull View rootView) {
        // id is reassigned just before each lookup and never after one fails. When control falls
        // out of the nested checks, it still holds the id of the first view that was not found.
        int id = ResourceIds.id.ns_player_control_bottom_layout;
        // findChildViewById returns a generic type inferred from the variable here. A view of an
        // incompatible class under this id therefore throws ClassCastException at the assignment
        // instead of producing a null.
        LinearLayout nsPlayerControlBottomLayout = ViewBindings.findChildViewById(rootView, id);
        if (nsPlayerControlBottomLayout != null) {
            id = ResourceIds.id.ns_player_control_center_layout;
            ConstraintLayout nsPlayerControlCenterLayout = ViewBindings.findChildViewById(rootView, id);
            if (nsPlayerControlCenterLayout != null) {
                id = ResourceIds.id.ns_player_control_duration;
                TextView nsPlayerControlDuration = ViewBindings.findChildViewById(rootView, id);
                if (nsPlayerControlDuration != null) {
                    id = ResourceIds.id.ns_player_control_lock;
                    ImageView nsPlayerControlLock = ViewBindings.findChildViewById(rootView, id);
                    if (nsPlayerControlLock != null) {
                        id = ResourceIds.id.ns_player_control_lock_layout;
                        FrameLayout nsPlayerControlLockLayout = ViewBindings.findChildViewById(rootView, id);
                        if (nsPlayerControlLockLayout != null) {
                            // The root is cast here, after five lookups. A root that is not a
                            // FrameLayout passes those five and then throws ClassCastException. If
                            // one of those five views is missing, the missing-view exception comes
                            // first.
                            FrameLayout root = (FrameLayout) rootView;
                            id = ResourceIds.id.ns_player_control_pause;
                            ImageView nsPlayerControlPause = ViewBindings.findChildViewById(rootView, id);
                            if (nsPlayerControlPause != null) {
                                id = ResourceIds.id.ns_player_control_play;
                                ImageView nsPlayerControlPlay = ViewBindings.findChildViewById(rootView, id);
                                if (nsPlayerControlPlay != null) {
                                    id = ResourceIds.id.ns_player_control_position;
                                    TextView nsPlayerControlPosition = ViewBindings.findChildViewById(rootView, id);
                                    if (nsPlayerControlPosition != null) {
                                        id = ResourceIds.id.ns_player_control_progress;
                                        SeekBar nsPlayerControlProgress = ViewBindings.findChildViewById(rootView, id);
                                        if (nsPlayerControlProgress != null) {
                                            id = ResourceIds.id.ns_player_control_top_layout;
                                            RelativeLayout nsPlayerControlTopLayout = ViewBindings.findChildViewById(rootView, id);
                                            if (nsPlayerControlTopLayout != null) {
                                                id = ResourceIds.id.ns_player_control_unlock;
                                                ImageView unlock = ViewBindings.findChildViewById(rootView, id);
                                                if (unlock != null) {
                                                    id = ResourceIds.id.player_control_back;
                                                    ImageView playerControlBack = ViewBindings.findChildViewById(rootView, id);
                                                    if (playerControlBack != null) {
                                                        id = ResourceIds.id.player_control_border_line;
                                                        // No type constraint on this lookup beyond View,
                                                        // unlike the neighbouring ImageView and TextView
                                                        // lookups.
                                                        View playerControlBorderLine = ViewBindings.findChildViewById(rootView, id);
                                                        if (playerControlBorderLine != null) {
                                                            id = ResourceIds.id.player_control_cast;
                                                            ImageView playerControlCast = ViewBindings.findChildViewById(rootView, id);
                                                            if (playerControlCast != null) {
                                                                id = ResourceIds.id.player_control_collect;
                                                                ImageView playerControlCollect = ViewBindings.findChildViewById(rootView, id);
                                                                if (playerControlCollect != null) {
                                                                    id = ResourceIds.id.player_control_collect_count;
                                                                    TextView playerControlCollectCount = ViewBindings.findChildViewById(rootView, id);
                                                                    if (playerControlCollectCount != null) {
                                                                        id = ResourceIds.id.player_control_comment;
                                                                        ImageView playerControlComment = ViewBindings.findChildViewById(rootView, id);
                                                                        if (playerControlComment != null) {
                                                                            id = ResourceIds.id.player_control_comment_count;
                                                                            TextView playerControlCommentCount = ViewBindings.findChildViewById(rootView, id);
                                                                            if (playerControlCommentCount != null) {
                                                                                id = ResourceIds.id.player_control_download;
                                                                                ImageView playerControlDownload = ViewBindings.findChildViewById(rootView, id);
                                                                                if (playerControlDownload != null) {
                                                                                    id = ResourceIds.id.player_control_download_vip;
                                                                                    ImageView playerControlDownloadVip = ViewBindings.findChildViewById(rootView, id);
                                                                                    if (playerControlDownloadVip != null) {
                                                                                        id = ResourceIds.id.player_control_follow_layout;
                                                                                        LinearLayout playerControlFollowLayout = ViewBindings.findChildViewById(rootView, id);
                                                                                        if (playerControlFollowLayout != null) {
                                                                                            id = ResourceIds.id.player_control_follow_view;
                                                                                            // Lookups of custom view types work like the rest:
                                                                                            // the inferred type decides the cast, and null means
                                                                                            // the id was not found under rootView.
                                                                                            PlayerFollowView playerControlFollowView = ViewBindings.findChildViewById(rootView, id);
                                                                                            if (playerControlFollowView != null) {
                                                                                                id = ResourceIds.id.player_control_fullscreen_vertical_mode;
                                                                                                FrameLayout playerControlFullscreenVerticalMode = ViewBindings.findChildViewById(rootView, id);
                                                                                                if (playerControlFullscreenVerticalMode != null) {
                                                                                                    id = ResourceIds.id.player_control_header_avatar;
                                                                                                    AvatarWithVView playerControlHeaderAvatar = ViewBindings.findChildViewById(rootView, id);
                                                                                                    if (playerControlHeaderAvatar != null) {
                                                                                                        id = ResourceIds.id.player_control_like;
                                                                                                        ImageView playerControlLike = ViewBindings.findChildViewById(rootView, id);
                                                                                                        if (playerControlLike != null) {
                                                                                                            id = ResourceIds.id.player_control_like_count;
                                                                                                            TextView playerControlLikeCount = ViewBindings.findChildViewById(rootView, id);
                                                                                                            if (playerControlLikeCount != null) {
                                                                                                                id = ResourceIds.id.player_control_next;
                                                                                                                ImageView playerControlNext = ViewBindings.findChildViewById(rootView, id);
                                                                                                                if (playerControlNext != null) {
                                                                                                                    id = ResourceIds.id.player_control_playback_navigation;
                                                                                                                    ConstraintLayout playerControlPlaybackNavigation = ViewBindings.findChildViewById(rootView, id);
                                                                                                                    if (playerControlPlaybackNavigation != null) {
                                                                                                                        id = ResourceIds.id.player_control_previous;
                                                                                                                        ImageView playerControlPrevious = ViewBindings.findChildViewById(rootView, id);
                                                                                                                        if (playerControlPrevious != null) {
                                                                                                                            id = ResourceIds.id.player_control_quality;
                                                                                                                            TextView playerControlQuality = ViewBindings.findChildViewById(rootView, id);
                                                                                                                            if (playerControlQuality != null) {
                                                                                                                                id = ResourceIds.id.player_control_scale;
                                                                                                                                ImageView playerControlScale = ViewBindings.findChildViewById(rootView, id);
                                                                                                                                if (playerControlScale != null) {
                                                                                                                                    id = ResourceIds.id.player_control_screen_mode;
                                                                                                                                    ImageView playerControlScreenMode = ViewBindings.findChildViewById(rootView, id);
                                                                                                                                    if (playerControlScreenMode != null) {
                                                                                                                                        id = ResourceIds.id.player_control_share;
                                                                                                                                        ImageView playerControlShare = ViewBindings.findChildViewById(rootView, id);
                                                                                                                                        if (playerControlShare != null) {
                                                                                                                                            id = ResourceIds.id.player_control_share_count;
                                                                                                                                            TextView playerControlShareCount = ViewBindings.findChildViewById(rootView, id);
                                                                                                                                            if (playerControlShareCount != null) {
                                                                                                                                                id = ResourceIds.id.player_control_speed;
                                                                                                                                                TextView playerControlSpeed = ViewBindings.findChildViewById(rootView, id);
                                                                                                                                                if (playerControlSpeed != null) {
                                                                                                                                                    id = ResourceIds.id.player_control_title;
                                                                                                                                                    TextView playerControlTitle = ViewBindings.findChildViewById(rootView, id);
                                                                                                                                                    // Innermost check. Only at this point are all 36
                                                                                                                                                    // looked-up views known to be present.
                                                                                                                                                    if (playerControlTitle != null) {
                                                                                                                                                        // root appears twice, in second-to-last-but-many
                                                                                                                                                        // position terms the first and seventh arguments,
                                                                                                                                                        // filling rootView and rootLayout. The other
                                                                                                                                                        // arguments follow the constructor's parameter order
                                                                                                                                                        // one for one.
                                                                                                                                                        return new PlayerPortraitFullscreenControlBinding(root, nsPlayerControlBottomLayout, nsPlayerControlCenterLayout, nsPlayerControlDuration, nsPlayerControlLock, nsPlayerControlLockLayout, root, nsPlayerControlPause, nsPlayerControlPlay, nsPlayerControlPosition, nsPlayerControlProgress, nsPlayerControlTopLayout, unlock, playerControlBack, playerControlBorderLine, playerControlCast,
                                                                                                                                                                playerControlCollect, playerControlCollectCount, playerControlComment, playerControlCommentCount, playerControlDownload, playerControlDownloadVip, playerControlFollowLayout, playerControlFollowView,
                                                                                                                                                                playerControlFullscreenVerticalMode, playerControlHeaderAvatar, playerControlLike,
                                                                                                                                                                playerControlLikeCount, playerControlNext, playerControlPlaybackNavigation, playerControlPrevious, playerControlQuality, playerControlScale, playerControlScreenMode, playerControlShare, playerControlShareCount, playerControlSpeed, playerControlTitle);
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
                            }
                        }
                    }
                }
            }
        }
        // Reached only when some lookup returned null. getResourceName turns the saved id into its
        // full package:type/entry name, so the message shows a readable resource name rather than
        // a number.
        String missingId = rootView.getResources().getResourceName(id);
        // A missing view surfaces as NullPointerException. Code that calls bind on a layout that
        // may lack some views must expect this type, and the message ends with the resource name
        // from the line above.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
