/*
 * Wraps an empty-state layout for unfollowed contacts. It exposes only its ConstraintLayout root
 * and has no child views to look up.
 */
package com.bralalix.newstudios.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.bralalix.newstudios.R;

public final class ItemContactFriendsUnFollowEmptyBinding implements ViewBinding {
	@NonNull
	private final ConstraintLayout rootView;

	private ItemContactFriendsUnFollowEmptyBinding(@NonNull ConstraintLayout rootView) {
		this.rootView = rootView;
	}

	@Override
	@NonNull
	public ConstraintLayout getRoot() {
		return rootView;
	}

	@NonNull
	public static ItemContactFriendsUnFollowEmptyBinding inflate(@NonNull LayoutInflater inflater) {
		// With no parent, the root gets no parent layout params and stays detached.
		return inflate(inflater, null, false);
	}

	@NonNull
	public static ItemContactFriendsUnFollowEmptyBinding inflate(@NonNull LayoutInflater inflater,
			@Nullable ViewGroup parent, boolean attachToParent) {
		// attachToParent is applied after inflation, so a true value with a null parent throws.
		View root = inflater.inflate(R.layout.item_contact_friends_un_follow_empty, parent, false);
		if (attachToParent) {
			parent.addView(root);
		}
		return bind(root);
	}

	@NonNull
	public static ItemContactFriendsUnFollowEmptyBinding bind(@NonNull View rootView) {
		// With no children to find, the only check is for a null root. The check is explicit
		// because the annotation is not enforced at run time.
		if (rootView == null) {
			throw new NullPointerException("rootView");
		}

		// A root that is not a ConstraintLayout throws ClassCastException here.
		return new ItemContactFriendsUnFollowEmptyBinding((ConstraintLayout) rootView);
	}
}
