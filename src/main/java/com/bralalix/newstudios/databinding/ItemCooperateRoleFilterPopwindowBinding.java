/*
 * Wraps a role filter popup item whose whole layout is a single TextView. That view is exposed
 * both as the root and as itemRoleFilterLabel.
 */
package com.bralalix.newstudios.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.bralalix.newstudios.R;

public final class ItemCooperateRoleFilterPopwindowBinding implements ViewBinding {
	@NonNull
	private final TextView rootView;

	@NonNull
	public final TextView itemRoleFilterLabel;

	private ItemCooperateRoleFilterPopwindowBinding(@NonNull TextView rootView,
			@NonNull TextView itemRoleFilterLabel) {
		this.rootView = rootView;
		this.itemRoleFilterLabel = itemRoleFilterLabel;
	}

	@Override
	@NonNull
	public TextView getRoot() {
		return rootView;
	}

	@NonNull
	public static ItemCooperateRoleFilterPopwindowBinding inflate(@NonNull LayoutInflater inflater) {
		// With no parent, the root gets no parent layout params and stays detached.
		return inflate(inflater, null, false);
	}

	@NonNull
	public static ItemCooperateRoleFilterPopwindowBinding inflate(@NonNull LayoutInflater inflater,
			@Nullable ViewGroup parent, boolean attachToParent) {
		// attachToParent is applied after inflation, so a true value with a null parent throws.
		View root = inflater.inflate(R.layout.item_cooperate_role_filter_popwindow, parent, false);
		if (attachToParent) {
			parent.addView(root);
		}
		return bind(root);
	}

	@NonNull
	public static ItemCooperateRoleFilterPopwindowBinding bind(@NonNull View rootView) {
		// There are no children to find, so the null root is the only case checked before the
		// cast.
		if (rootView == null) {
			throw new NullPointerException("rootView");
		}

		// No lookup is needed because the label is the root itself. The cast throws
		// ClassCastException if the inflated root is not a TextView.
		TextView itemRoleFilterLabel = (TextView) rootView;

		return new ItemCooperateRoleFilterPopwindowBinding((TextView) rootView,
				itemRoleFilterLabel);
	}
}
