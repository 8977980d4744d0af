/*
 * Holds typed references to the seventeen named views of the dialog_private_video_actions layout,
 * plus its LinearLayout root. inflate builds the tree and hands it to bind; bind can also be
 * called on an existing tree. bind resolves the ids in a fixed order. It either returns an
 * instance whose public fields are all non-null, or throws a NullPointerException naming the first
 * id it failed to find. The root is kept privately and returned through getRoot.
 */
package com.bralalix.newstudios.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorrono.libs.views.RoundRectImageView;
import com.bralalix.newstudios.R;

public final class DialogPrivateVideoActionsBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final LinearLayout actionCopy;
    @NonNull
    public final LinearLayout actionDelete;
    @NonNull
    public final LinearLayout actionDownload;
    @NonNull
    public final LinearLayout actionEdit;
    @NonNull
    public final LinearLayout actionShare;
    @NonNull
    public final FrameLayout actionsBottom;
    @NonNull
    public final LinearLayout actionsContent;
    @NonNull
    public final TextView actionsEmpty;
    /**
     * Declared as plain View, so any view class under this id is accepted without a cast failure.
     */
    @NonNull
    public final View actionsHandle;
    @NonNull
    public final LinearLayout actionsTop;
    @NonNull
    public final LinearLayout recentShareComposer;
    @NonNull
    public final RoundRectImageView recentShareCover;
    @NonNull
    public final RecyclerView recentShareEmoji;
    @NonNull
    public final EditText recentShareInput;
    @NonNull
    public final RecyclerView recentShareList;
    @NonNull
    public final LinearLayout recentShareSection;
    @NonNull
    public final TextView recentShareSend;

    private DialogPrivateVideoActionsBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout actionCopy, @NonNull LinearLayout actionDelete, @NonNull LinearLayout actionDownload, @NonNull LinearLayout actionEdit, @NonNull LinearLayout actionShare, @NonNull FrameLayout actionsBottom, @NonNull LinearLayout actionsContent, @NonNull TextView actionsEmpty, @NonNull View actionsHandle, @NonNull LinearLayout actionsTop, @NonNull LinearLayout recentShareComposer, @NonNull RoundRectImageView recentShareCover, @NonNull RecyclerView recentShareEmoji, @NonNull EditText recentShareInput, @NonNull RecyclerView recentShareList, @NonNull LinearLayout recentShareSection, @NonNull TextView recentShareSend) {
        this.rootView = rootView;
        this.actionCopy = actionCopy;
        this.actionDelete = actionDelete;
        this.actionDownload = actionDownload;
        this.actionEdit = actionEdit;
        this.actionShare = actionShare;
        this.actionsBottom = actionsBottom;
        this.actionsContent = actionsContent;
        this.actionsEmpty = actionsEmpty;
        this.actionsHandle = actionsHandle;
        this.actionsTop = actionsTop;
        this.recentShareComposer = recentShareComposer;
        this.recentShareCover = recentShareCover;
        this.recentShareEmoji = recentShareEmoji;
        this.recentShareInput = recentShareInput;
        this.recentShareList = recentShareList;
        this.recentShareSection = recentShareSection;
        this.recentShareSend = recentShareSend;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates without a parent. The root gets no layout params from a container and must be
     * attached by the caller.
     */
    @NonNull
    public static DialogPrivateVideoActionsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflates with attachToRoot false and adds the root itself only when asked, returning the
     * binding either way. attachToParent true with a null parent throws NullPointerException at
     * addView.
     */
    @NonNull
    public static DialogPrivateVideoActionsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.dialog_private_video_actions, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Runs as a chain of lookups inside the labeled block missingId. id is set before each search,
     * and a null result breaks out with id still naming that view. Reaching the lines after the
     * block always means a lookup failed. Example: if recentShareEmoji is missing but every
     * earlier view exists, twelve lookups succeed, id holds R.id.recentShareEmoji at the break,
     * and the exception names it.
     */
    @NonNull
    public static DialogPrivateVideoActionsBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.actionCopy;
            // Each assignment casts the generic result to the declared type. A view of a different
            // class under one of these ids throws ClassCastException, except actionsHandle, which
            // takes any View.
            LinearLayout actionCopy = ViewBindings.findChildViewById(rootView, id);
            if (actionCopy == null) {
                break missingId;
            }
            id = R.id.actionDelete;
            LinearLayout actionDelete = ViewBindings.findChildViewById(rootView, id);
            if (actionDelete == null) {
                break missingId;
            }
            id = R.id.actionDownload;
            LinearLayout actionDownload = ViewBindings.findChildViewById(rootView, id);
            if (actionDownload == null) {
                break missingId;
            }
            id = R.id.actionEdit;
            LinearLayout actionEdit = ViewBindings.findChildViewById(rootView, id);
            if (actionEdit == null) {
                break missingId;
            }
            id = R.id.actionShare;
            LinearLayout actionShare = ViewBindings.findChildViewById(rootView, id);
            if (actionShare == null) {
                break missingId;
            }
            id = R.id.actionsBottom;
            FrameLayout actionsBottom = ViewBindings.findChildViewById(rootView, id);
            if (actionsBottom == null) {
                break missingId;
            }
            id = R.id.actionsContent;
            LinearLayout actionsContent = ViewBindings.findChildViewById(rootView, id);
            if (actionsContent == null) {
                break missingId;
            }
            id = R.id.actionsEmpty;
            TextView actionsEmpty = ViewBindings.findChildViewById(rootView, id);
            if (actionsEmpty == null) {
                break missingId;
            }
            id = R.id.actionsHandle;
            View actionsHandle = ViewBindings.findChildViewById(rootView, id);
            if (actionsHandle == null) {
                break missingId;
            }
            id = R.id.actionsTop;
            LinearLayout actionsTop = ViewBindings.findChildViewById(rootView, id);
            if (actionsTop == null) {
                break missingId;
            }
            id = R.id.recentShareComposer;
            LinearLayout recentShareComposer = ViewBindings.findChildViewById(rootView, id);
            if (recentShareComposer == null) {
                break missingId;
            }
            id = R.id.recentShareCover;
            RoundRectImageView recentShareCover = ViewBindings.findChildViewById(rootView, id);
            if (recentShareCover == null) {
                break missingId;
            }
            id = R.id.recentShareEmoji;
            RecyclerView recentShareEmoji = ViewBindings.findChildViewById(rootView, id);
            if (recentShareEmoji == null) {
                break missingId;
            }
            id = R.id.recentShareInput;
            EditText recentShareInput = ViewBindings.findChildViewById(rootView, id);
            if (recentShareInput == null) {
                break missingId;
            }
            id = R.id.recentShareList;
            RecyclerView recentShareList = ViewBindings.findChildViewById(rootView, id);
            if (recentShareList == null) {
                break missingId;
            }
            id = R.id.recentShareSection;
            LinearLayout recentShareSection = ViewBindings.findChildViewById(rootView, id);
            if (recentShareSection == null) {
                break missingId;
            }
            id = R.id.recentShareSend;
            TextView recentShareSend = ViewBindings.findChildViewById(rootView, id);
            if (recentShareSend == null) {
                break missingId;
            }

            // Throws ClassCastException if the layout's top view is not a LinearLayout.
            return new DialogPrivateVideoActionsBinding((LinearLayout) rootView, actionCopy, actionDelete, actionDownload,
                    actionEdit, actionShare, actionsBottom, actionsContent, actionsEmpty, actionsHandle, actionsTop,
                    recentShareComposer, recentShareCover, recentShareEmoji, recentShareInput, recentShareList,
                    recentShareSection, recentShareSend);
        }
        // getResourceName converts the failing id into a package:type/entry string for the
        // message. This local variable shares its name with the block label; Java allows this
        // because labels and variables live in separate namespaces.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
