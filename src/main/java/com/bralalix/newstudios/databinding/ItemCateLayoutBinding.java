/*
 * Holds typed references to a category item whose FrameLayout root contains a container, an icon
 * and a name view. inflate hands the new root to bind. bind looks up each required child by id and
 * throws if one is absent, so a built instance holds all three.
 */
package com.bralalix.newstudios.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bralalix.newstudios.R;

public final class ItemCateLayoutBinding implements ViewBinding {
	@NonNull
	private final FrameLayout rootView;

	@NonNull
	public final ConstraintLayout container;

	@NonNull
	public final ImageView icon;

	@NonNull
	public final TextView name;

	private ItemCateLayoutBinding(@NonNull FrameLayout rootView,
			@NonNull ConstraintLayout container, @NonNull ImageView icon,
			@NonNull TextView name) {
		this.rootView = rootView;
		this.container = container;
		this.icon = icon;
		this.name = name;
	}

	@Override
	@NonNull
	public FrameLayout getRoot() {
		return rootView;
	}

	@NonNull
	public static ItemCateLayoutBinding inflate(@NonNull LayoutInflater inflater) {
		// With no parent, the root gets no parent layout params and stays detached.
		return inflate(inflater, null, false);
	}

	@NonNull
	public static ItemCateLayoutBinding inflate(@NonNull LayoutInflater inflater,
			@Nullable ViewGroup parent, boolean attachToParent) {
		// Inflating with attach set to false and then calling addView lets the parent supply
		// layout params while the returned view stays the layout's own root. parent must be
		// non-null when attachToParent is true.
		View root = inflater.inflate(R.layout.item_cate_layout, parent, false);
		if (attachToParent) {
			parent.addView(root);
		}
		return bind(root);
	}

	@NonNull
	public static ItemCateLayoutBinding bind(@NonNull View rootView) {
		// id holds the id being looked up, so after a break it names the first missing view. For
		// example, if icon is absent, the break leaves id as R.id.icon and the message names that
		// resource.
		int id;
		missingId: {
			id = R.id.container;
			ConstraintLayout container = ViewBindings.findChildViewById(rootView, id);
			if (container == null) {
				break missingId;
			}

			id = R.id.icon;
			ImageView icon = ViewBindings.findChildViewById(rootView, id);
			if (icon == null) {
				break missingId;
			}

			id = R.id.name;
			TextView name = ViewBindings.findChildViewById(rootView, id);
			if (name == null) {
				break missingId;
			}

			// The root is cast to FrameLayout; a root of any other type throws ClassCastException.
			return new ItemCateLayoutBinding((FrameLayout) rootView, container, icon, name);
		}
		String missingId = rootView.getResources().getResourceName(id);
		throw new NullPointerException("Missing required view with ID: ".concat(missingId));
	}
}
