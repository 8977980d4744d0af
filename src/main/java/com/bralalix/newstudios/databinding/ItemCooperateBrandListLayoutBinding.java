/*
 * Holds typed references to a brand list item: a ConstraintLayout root with a count, a circular
 * icon, a more image and a title. inflate passes the root to bind, which looks the four children
 * up in a fixed order and throws at the first missing one, so a built instance never holds a null
 * child.
 */
package com.bralalix.newstudios.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorrono.libs.views.CircleImageView;
import com.bralalix.newstudios.R;

/**
 * 品牌
 */

public final class ItemCooperateBrandListLayoutBinding implements ViewBinding {
	@NonNull
	private final ConstraintLayout rootView;

	@NonNull
	public final TextView count;

	@NonNull
	public final CircleImageView icon;

	@NonNull
	public final ImageView more;

	@NonNull
	public final TextView title;

	private ItemCooperateBrandListLayoutBinding(@NonNull ConstraintLayout rootView,
			@NonNull TextView count, @NonNull CircleImageView icon, @NonNull ImageView more,
			@NonNull TextView title) {
		this.rootView = rootView;
		this.count = count;
		this.icon = icon;
		this.more = more;
		this.title = title;
	}

	@Override
	@NonNull
	public ConstraintLayout getRoot() {
		return rootView;
	}

	@NonNull
	public static ItemCooperateBrandListLayoutBinding inflate(@NonNull LayoutInflater inflater) {
		// With no parent, the root gets no parent layout params and stays detached.
		return inflate(inflater, null, false);
	}

	@NonNull
	public static ItemCooperateBrandListLayoutBinding inflate(@NonNull LayoutInflater inflater,
			@Nullable ViewGroup parent, boolean attachToParent) {
		// The view is attached by hand after inflating, so the parent's layout params still apply.
		// parent must be non-null when attachToParent is true.
		View root = inflater.inflate(R.layout.item_cooperate_brand_list_layout, parent, false);
		if (attachToParent) {
			parent.addView(root);
		}
		return bind(root);
	}

	@NonNull
	public static ItemCooperateBrandListLayoutBinding bind(@NonNull View rootView) {
		int id;
		// The lookups run in the order count, icon, more, title, and only the first missing view
		// in that order is reported. For example, with both more and title absent, id is R.id.more
		// at the break.
		missingId: {
			id = R.id.count;
			TextView count = ViewBindings.findChildViewById(rootView, id);
			if (count == null) {
				break missingId;
			}

			id = R.id.icon;
			CircleImageView icon = ViewBindings.findChildViewById(rootView, id);
			if (icon == null) {
				break missingId;
			}

			id = R.id.more;
			ImageView more = ViewBindings.findChildViewById(rootView, id);
			if (more == null) {
				break missingId;
			}

			id = R.id.title;
			TextView title = ViewBindings.findChildViewById(rootView, id);
			if (title == null) {
				break missingId;
			}

			// The root is cast to ConstraintLayout, so a root of any other type throws
			// ClassCastException.
			return new ItemCooperateBrandListLayoutBinding((ConstraintLayout) rootView, count, icon,
					more, title);
		}
		// Reached only by a break. The resource name of the id that failed becomes part of the
		// NullPointerException message.
		String missingId = rootView.getResources().getResourceName(id);
		throw new NullPointerException("Missing required view with ID: ".concat(missingId));
	}
}
