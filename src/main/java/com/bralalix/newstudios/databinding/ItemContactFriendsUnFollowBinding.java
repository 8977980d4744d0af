/*
 * Gives typed access to an unfollowed-contacts section item: a FrameLayout root with a section
 * title TextView. inflate passes the new root to bind, which finds the title by id or throws a
 * NullPointerException naming the missing id.
 */
package com.bralalix.newstudios.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bralalix.newstudios.R;

public final class ItemContactFriendsUnFollowBinding implements ViewBinding {
	@NonNull
	private final FrameLayout rootView;

	@NonNull
	public final TextView topSectionTitle;

	private ItemContactFriendsUnFollowBinding(@NonNull FrameLayout rootView,
			@NonNull TextView topSectionTitle) {
		this.rootView = rootView;
		this.topSectionTitle = topSectionTitle;
	}

	@Override
	@NonNull
	public FrameLayout getRoot() {
		return rootView;
	}

	@NonNull
	public static ItemContactFriendsUnFollowBinding inflate(@NonNull LayoutInflater inflater) {
		// With no parent, the root gets no parent layout params and stays detached.
		return inflate(inflater, null, false);
	}

	@NonNull
	public static ItemContactFriendsUnFollowBinding inflate(@NonNull LayoutInflater inflater,
			@Nullable ViewGroup parent, boolean attachToParent) {
		// attachToParent is applied after inflation, so a true value with a null parent throws.
		View root = inflater.inflate(R.layout.item_contact_friends_un_follow, parent, false);
		if (attachToParent) {
			parent.addView(root);
		}
		return bind(root);
	}

	@NonNull
	public static ItemContactFriendsUnFollowBinding bind(@NonNull View rootView) {
		int id;
		missingId: {
			id = R.id.top_section_title;
			TextView topSectionTitle = ViewBindings.findChildViewById(rootView, id);
			if (topSectionTitle == null) {
				break missingId;
			}

			// The title id matches the followed-contacts item, but this root is a FrameLayout, so
			// each binding class works only with its own layout.
			return new ItemContactFriendsUnFollowBinding((FrameLayout) rootView, topSectionTitle);
		}
		String missingId = rootView.getResources().getResourceName(id);
		throw new NullPointerException("Missing required view with ID: ".concat(missingId));
	}
}
