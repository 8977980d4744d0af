/*
 * Binds the parent topic row of the topic select list, a FrameLayout root holding a name label and
 * a selection marker image. bindView looks up both children by id and fails with the resource name
 * of the first one not found. The inflate methods inflate the row and hand its root to bindView.
 */
package com.ns.module.note.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ns.module.note.NoteResources;

@SuppressWarnings("unused")
public final class NoteTopicSelectParentItemBinding implements ViewBinding {

    @NonNull
    private final FrameLayout rootLayout;

    @NonNull
    public final TextView topicParentName;

    @NonNull
    public final ImageView topicParentSelectTag;

    private NoteTopicSelectParentItemBinding(@NonNull FrameLayout rootLayout, @NonNull TextView topic_parent_name,
                                             @NonNull ImageView topic_parent_select_tag) {
        this.rootLayout = rootLayout;
        this.topicParentName = topic_parent_name;
        this.topicParentSelectTag = topic_parent_select_tag;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootLayout;
    }

    /**
     * Throws NullPointerException naming the missing id if either child is absent, and
     * ClassCastException if the root is not a FrameLayout. Example: with the name label present
     * but no select tag, id ends at topic_parent_select_tag and that resource name is reported.
     */
    @NonNull
    public static NoteTopicSelectParentItemBinding bindView(@NonNull View rootView) {
        // id holds the last looked-up view id, reported if that view is missing
        int id;
        // The labelled block lets each failed lookup jump straight to the error code with id still
        // holding the view that was not found; a complete lookup returns from inside the block.
        missingId: {
            id = NoteResources.ViewIds.topic_parent_name;
            TextView topicParentName = ViewBindings.findChildViewById(rootView, id);
            if (topicParentName == null) {
                break missingId;
            }

            id =  NoteResources.ViewIds.topic_parent_select_tag;
            ImageView topicParentSelectTag = ViewBindings.findChildViewById(rootView, id);
            if (topicParentSelectTag == null) {
                break missingId;
            }

            return new NoteTopicSelectParentItemBinding((FrameLayout) rootView, topicParentName,
                    topicParentSelectTag);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static NoteTopicSelectParentItemBinding inflateView(@NonNull LayoutInflater inflater) {
        // No parent and no attachment.
        return inflateViewWithGroup(inflater, null, false);
    }

    @NonNull
    public static NoteTopicSelectParentItemBinding inflateViewWithGroup(@NonNull LayoutInflater inflater,
                                                                        @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attachToRoot false lets parent supply layout params without attaching;
        // attaching happens separately through addView, so the returned root is still the row view
        // and not the parent.
        View root = inflater.inflate(NoteResources.LayoutIds.note_topic_select_parent_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bindView(root);
    }
}
