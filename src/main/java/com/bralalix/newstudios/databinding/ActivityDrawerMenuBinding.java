/*
 * Binds the views of the activity_drawer_menu layout, a FrameLayout root with twenty named
 * descendants, to typed final fields. The layout's snake_case ids fill camelCase fields. Both
 * inflate overloads inflate the layout and pass the root to bind. bind searches each id in
 * alphabetical order of the id names, casts it to its field's class, and either returns a complete
 * binding or throws a NullPointerException naming the first absent id. Because the constructor is
 * private and bind null-checks everything it passes, every field of a live instance refers to a
 * view.
 */
package com.bralalix.newstudios.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorrono.libs.views.RoundRectRelativeLayout;
import com.bralalix.newstudios.R;
import com.bralalix.newstudios.drawer.DrawerDragLayout;
import com.bralalix.newstudios.views.DrawerMenuItemView;

public final class ActivityDrawerMenuBinding implements ViewBinding {
    /**
     * The view handed to bind, cast to FrameLayout and exposed only through getRoot.
     */
    @NonNull
    private final FrameLayout rootView;

    /**
     * RoundRectRelativeLayout comes from the com.dorrono.libs.views library. The layout must
     * declare that class or a subclass of it for the cast in bind to succeed.
     */
    @NonNull
    public final RoundRectRelativeLayout addFriend;
    @NonNull
    public final LinearLayout bottomContainer;
    /**
     * drawerComment, drawerDndCloud, drawerDraft, drawerHistory and drawerPrivate all use the
     * app's own DrawerMenuItemView. Changing any of them in the layout also requires changing its
     * field, constructor parameter and cast.
     */
    @NonNull
    public final DrawerMenuItemView drawerComment;
    @NonNull
    public final DrawerMenuItemView drawerDndCloud;
    @NonNull
    public final DrawerMenuItemView drawerDraft;
    @NonNull
    public final DrawerMenuItemView drawerHistory;
    @NonNull
    public final LinearLayout drawerListContainer;
    /**
     * Typed as plain View and looked up in bind without a cast, so any view class carrying the
     * drawer_mask id satisfies it.
     */
    @NonNull
    public final View drawerMask;
    @NonNull
    public final TextView drawerOfficialIm;
    /**
     * DrawerDragLayout is the app's class from its drawer package; bind casts the drawer_panel
     * view to it.
     */
    @NonNull
    public final DrawerDragLayout drawerPanel;
    @NonNull
    public final DrawerMenuItemView drawerPrivate;
    @NonNull
    public final TextView drawerQrScan;
    @NonNull
    public final TextView drawerSetting;
    @NonNull
    public final RelativeLayout meAttestation;
    @NonNull
    public final RelativeLayout meBusiness;
    @NonNull
    public final ImageView meBusinessTag;
    @NonNull
    public final TextView meBusinessText;
    @NonNull
    public final RelativeLayout meTransferList;
    @NonNull
    public final TextView meTransferListText;
    @NonNull
    public final TextView meTransportListNum;

    /**
     * Private; bind is the only caller, and it passes only views it has already found.
     */
    private ActivityDrawerMenuBinding(@NonNull FrameLayout rootView, @NonNull RoundRectRelativeLayout addFriend,
            @NonNull LinearLayout bottomContainer, @NonNull DrawerMenuItemView drawerComment,
            @NonNull DrawerMenuItemView drawerDndCloud, @NonNull DrawerMenuItemView drawerDraft,
            @NonNull DrawerMenuItemView drawerHistory, @NonNull LinearLayout drawerListContainer,
            @NonNull View drawerMask, @NonNull TextView drawerOfficialIm, @NonNull DrawerDragLayout drawerPanel,
            @NonNull DrawerMenuItemView drawerPrivate, @NonNull TextView drawerQrScan, @NonNull TextView drawerSetting,
            @NonNull RelativeLayout meAttestation, @NonNull RelativeLayout meBusiness, @NonNull ImageView meBusinessTag,
            @NonNull TextView meBusinessText, @NonNull RelativeLayout meTransferList,
            @NonNull TextView meTransferListText, @NonNull TextView meTransportListNum) {
        this.rootView = rootView;
        this.addFriend = addFriend;
        this.bottomContainer = bottomContainer;
        this.drawerComment = drawerComment;
        this.drawerDndCloud = drawerDndCloud;
        this.drawerDraft = drawerDraft;
        this.drawerHistory = drawerHistory;
        this.drawerListContainer = drawerListContainer;
        this.drawerMask = drawerMask;
        this.drawerOfficialIm = drawerOfficialIm;
        this.drawerPanel = drawerPanel;
        this.drawerPrivate = drawerPrivate;
        this.drawerQrScan = drawerQrScan;
        this.drawerSetting = drawerSetting;
        this.meAttestation = meAttestation;
        this.meBusiness = meBusiness;
        this.meBusinessTag = meBusinessTag;
        this.meBusinessText = meBusinessText;
        this.meTransferList = meTransferList;
        this.meTransferListText = meTransferListText;
        this.meTransportListNum = meTransportListNum;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static ActivityDrawerMenuBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates detached and with no parent, leaving the caller to place getRoot() in a view
        // tree.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityDrawerMenuBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToRoot) {
        // Always inflates with attachToRoot false and adds the root below if asked. A non-null
        // parent still gives the root layout params built from that parent.
        View root = inflater.inflate(R.layout.activity_drawer_menu, parent, false);
        if (attachToRoot) {
            // attachToRoot true requires a non-null parent; null throws here. Because bind runs
            // afterwards, a bind failure leaves the root already added to parent.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityDrawerMenuBinding bind(@NonNull View rootView) {
        // id is updated right before each lookup so the throw at the end can name it. For example,
        // if add_friend and bottom_container are found but drawer_comment is not, the message
        // names drawer_comment and the seventeen later ids are never searched.
        int id = R.id.add_friend;
        RoundRectRelativeLayout addFriend = (RoundRectRelativeLayout) ViewBindings.findChildViewById(rootView, R.id.add_friend);
        if (addFriend != null) {
            id = R.id.bottom_container;
            LinearLayout bottomContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.bottom_container);
            if (bottomContainer != null) {
                id = R.id.drawer_comment;
                DrawerMenuItemView drawerComment = (DrawerMenuItemView) ViewBindings.findChildViewById(rootView, R.id.drawer_comment);
                if (drawerComment != null) {
                    id = R.id.drawer_dnd_cloud;
                    DrawerMenuItemView drawerDndCloud = (DrawerMenuItemView) ViewBindings.findChildViewById(rootView, R.id.drawer_dnd_cloud);
                    if (drawerDndCloud != null) {
                        id = R.id.drawer_draft;
                        DrawerMenuItemView drawerDraft = (DrawerMenuItemView) ViewBindings.findChildViewById(rootView, R.id.drawer_draft);
                        if (drawerDraft != null) {
                            id = R.id.drawer_history;
                            DrawerMenuItemView drawerHistory = (DrawerMenuItemView) ViewBindings.findChildViewById(rootView, R.id.drawer_history);
                            if (drawerHistory != null) {
                                id = R.id.drawer_list_container;
                                LinearLayout drawerListContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.drawer_list_container);
                                if (drawerListContainer != null) {
                                    id = R.id.drawer_mask;
                                    // No cast on this lookup, matching drawerMask's plain View
                                    // type, so this step can only fail by the id being absent.
                                    View drawerMask = ViewBindings.findChildViewById(rootView, R.id.drawer_mask);
                                    if (drawerMask != null) {
                                        id = R.id.drawer_official_im;
                                        TextView drawerOfficialIm = (TextView) ViewBindings.findChildViewById(rootView, R.id.drawer_official_im);
                                        if (drawerOfficialIm != null) {
                                            id = R.id.drawer_panel;
                                            // A view with this id that is not a DrawerDragLayout
                                            // throws ClassCastException here, not the
                                            // NullPointerException used for a missing id.
                                            DrawerDragLayout drawerPanel = (DrawerDragLayout) ViewBindings.findChildViewById(rootView, R.id.drawer_panel);
                                            if (drawerPanel != null) {
                                                id = R.id.drawer_private;
                                                DrawerMenuItemView drawerPrivate = (DrawerMenuItemView) ViewBindings.findChildViewById(rootView, R.id.drawer_private);
                                                if (drawerPrivate != null) {
                                                    id = R.id.drawer_qr_scan;
                                                    TextView drawerQrScan = (TextView) ViewBindings.findChildViewById(rootView, R.id.drawer_qr_scan);
                                                    if (drawerQrScan != null) {
                                                        id = R.id.drawer_setting;
                                                        TextView drawerSetting = (TextView) ViewBindings.findChildViewById(rootView, R.id.drawer_setting);
                                                        if (drawerSetting != null) {
                                                            id = R.id.me_attestation;
                                                            RelativeLayout meAttestation = (RelativeLayout) ViewBindings.findChildViewById(rootView, R.id.me_attestation);
                                                            if (meAttestation != null) {
                                                                id = R.id.me_business;
                                                                // The me_* ids come after all drawer_* ids in the
                                                                // lookup order because "d" sorts before "m", so a
                                                                // missing drawer view is always reported before a
                                                                // missing me_ view.
                                                                RelativeLayout meBusiness = (RelativeLayout) ViewBindings.findChildViewById(rootView, R.id.me_business);
                                                                if (meBusiness != null) {
                                                                    id = R.id.me_business_tag;
                                                                    ImageView meBusinessTag = (ImageView) ViewBindings.findChildViewById(rootView, R.id.me_business_tag);
                                                                    if (meBusinessTag != null) {
                                                                        id = R.id.me_business_text;
                                                                        TextView meBusinessText = (TextView) ViewBindings.findChildViewById(rootView, R.id.me_business_text);
                                                                        if (meBusinessText != null) {
                                                                            id = R.id.me_transfer_list;
                                                                            RelativeLayout meTransferList = (RelativeLayout) ViewBindings.findChildViewById(rootView, R.id.me_transfer_list);
                                                                            if (meTransferList != null) {
                                                                                id = R.id.me_transfer_list_text;
                                                                                TextView meTransferListText = (TextView) ViewBindings.findChildViewById(rootView, R.id.me_transfer_list_text);
                                                                                if (meTransferListText != null) {
                                                                                    id = R.id.me_transport_list_num;
                                                                                    // The field meTransportListNum is filled from
                                                                                    // R.id.me_transport_list_num, the last id in the
                                                                                    // order, so it is searched only after every other
                                                                                    // view has been found.
                                                                                    TextView meTransportListNum = (TextView) ViewBindings.findChildViewById(rootView, R.id.me_transport_list_num);
                                                                                    if (meTransportListNum != null) {
                                                                                        // Reached only when all twenty lookups returned
                                                                                        // non-null; the root cast here throws if the
                                                                                        // layout's root is not a FrameLayout.
                                                                                        return new ActivityDrawerMenuBinding((FrameLayout) rootView, addFriend, bottomContainer, drawerComment, drawerDndCloud, drawerDraft, drawerHistory, drawerListContainer, drawerMask, drawerOfficialIm, drawerPanel, drawerPrivate, drawerQrScan, drawerSetting, meAttestation, meBusiness, meBusinessTag, meBusinessText, meTransferList, meTransferListText, meTransportListNum);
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
        // Every null lookup falls through to this line. getResourceName converts the remembered
        // int id into its resource name for the message, and bind has no path that returns null.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
