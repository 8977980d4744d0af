/*
 * Holds typed references to a cooperation comment item: a ConstraintLayout root with content text,
 * a creator avatar, a creator name, a bottom divider, a prefix and a star container. inflate hands
 * the new root to bind. bind checks the six children in a fixed order and throws a
 * NullPointerException naming the first missing id, so an instance exists only when all six were
 * found.
 */
package com.bralalix.newstudios.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ns.module.common.views.AvatarWithVView;
import com.bralalix.newstudios.views.CompoundDrawablesTextView;
import com.bralalix.newstudios.R;

public final class ItemCooperateCommentListLayoutBinding implements ViewBinding {
	@NonNull
	private final ConstraintLayout rootView;

	@NonNull
	public final TextView content;

	@NonNull
	public final AvatarWithVView creatorAvatar;

	@NonNull
	public final CompoundDrawablesTextView creatorName;

	@NonNull
	public final TextView dividerBottom;

	@NonNull
	public final TextView prefix;

	@NonNull
	public final LinearLayout starContainer;

	private ItemCooperateCommentListLayoutBinding(@NonNull ConstraintLayout rootView,
			@NonNull TextView content, @NonNull AvatarWithVView creatorAvatar,
			@NonNull CompoundDrawablesTextView creatorName, @NonNull TextView dividerBottom,
			@NonNull TextView prefix, @NonNull LinearLayout starContainer) {
		this.rootView = rootView;
		this.content = content;
		this.creatorAvatar = creatorAvatar;
		this.creatorName = creatorName;
		this.dividerBottom = dividerBottom;
		this.prefix = prefix;
		this.starContainer = starContainer;
	}

	@Override
	@NonNull
	public ConstraintLayout getRoot() {
		return rootView;
	}

	@NonNull
	public static ItemCooperateCommentListLayoutBinding inflate(@NonNull LayoutInflater inflater) {
		// With no parent, the inflated root gets no parent layout params and is not attached.
		return inflate(inflater, null, false);
	}

	@NonNull
	public static ItemCooperateCommentListLayoutBinding inflate(@NonNull LayoutInflater inflater,
			@Nullable ViewGroup parent, boolean attachToParent) {
		// Attaching after inflation lets the parent supply layout params while bind still receives
		// the layout's own root. A true attachToParent with a null parent throws.
		View root = inflater.inflate(R.layout.item_cooperate_comment_list_layout, parent, false);
		if (attachToParent) {
			parent.addView(root);
		}
		return bind(root);
	}

	@NonNull
	public static ItemCooperateCommentListLayoutBinding bind(@NonNull View rootView) {
		int id;
		// The order is content, creator_avatar, creator_name, divider_bottom, prefix,
		// star_container, and the first gap stops the search. For example, if creator_name and
		// star_container are both missing, id is R.id.creator_name at the break, so only that name
		// is reported.
		missingId: {
			id = R.id.content;
			TextView content = ViewBindings.findChildViewById(rootView, id);
			if (content == null) {
				break missingId;
			}

			id = R.id.creator_avatar;
			AvatarWithVView creatorAvatar = ViewBindings.findChildViewById(rootView, id);
			if (creatorAvatar == null) {
				break missingId;
			}

			id = R.id.creator_name;
			// The found view is assigned to the custom CompoundDrawablesTextView type, so a plain
			// TextView under this id would fail the cast.
			CompoundDrawablesTextView creatorName = ViewBindings.findChildViewById(rootView, id);
			if (creatorName == null) {
				break missingId;
			}

			id = R.id.divider_bottom;
			TextView dividerBottom = ViewBindings.findChildViewById(rootView, id);
			if (dividerBottom == null) {
				break missingId;
			}

			id = R.id.prefix;
			TextView prefix = ViewBindings.findChildViewById(rootView, id);
			if (prefix == null) {
				break missingId;
			}

			id = R.id.star_container;
			// The star container is a LinearLayout, not a TextView like its siblings, so its id
			// must point to a view of that type.
			LinearLayout starContainer = ViewBindings.findChildViewById(rootView, id);
			if (starContainer == null) {
				break missingId;
			}

			// The root is cast to ConstraintLayout; any other root type throws ClassCastException.
			return new ItemCooperateCommentListLayoutBinding((ConstraintLayout) rootView, content,
					creatorAvatar, creatorName, dividerBottom, prefix, starContainer);
		}
		// Reached only by a break; the resource name of the id that failed goes into the message.
		String missingId = rootView.getResources().getResourceName(id);
		throw new NullPointerException("Missing required view with ID: ".concat(missingId));
	}
}
