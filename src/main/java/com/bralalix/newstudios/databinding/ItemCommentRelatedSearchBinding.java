/*
 * Wraps a related-search entry layout whose FrameLayout root holds an
 * AIChatRelatedSearchEntryView. inflate passes the new root to bind, which looks up the entry view
 * by id and throws with its resource name if the view is missing.
 */
package com.bralalix.newstudios.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ns.module.common.ai.AIChatRelatedSearchEntryView;
import com.bralalix.newstudios.R;

public final class ItemCommentRelatedSearchBinding implements ViewBinding {
	@NonNull
	private final FrameLayout rootView;

	@NonNull
	public final AIChatRelatedSearchEntryView relatedSearch;

	@NonNull
	public final FrameLayout relatedSearchRoot;

	private ItemCommentRelatedSearchBinding(@NonNull FrameLayout rootView,
			@NonNull AIChatRelatedSearchEntryView relatedSearch,
			@NonNull FrameLayout relatedSearchRoot) {
		this.rootView = rootView;
		this.relatedSearch = relatedSearch;
		this.relatedSearchRoot = relatedSearchRoot;
	}

	@Override
	@NonNull
	public FrameLayout getRoot() {
		return rootView;
	}

	@NonNull
	public static ItemCommentRelatedSearchBinding inflate(@NonNull LayoutInflater inflater) {
		// With no parent, the root gets no parent layout params and stays detached.
		return inflate(inflater, null, false);
	}

	@NonNull
	public static ItemCommentRelatedSearchBinding inflate(@NonNull LayoutInflater inflater,
			@Nullable ViewGroup parent, boolean attachToParent) {
		// The view is attached by hand after inflating, so the parent's layout params still apply.
		// A true attachToParent with a null parent throws.
		View root = inflater.inflate(R.layout.item_comment_related_search, parent, false);
		if (attachToParent) {
			parent.addView(root);
		}
		return bind(root);
	}

	@NonNull
	public static ItemCommentRelatedSearchBinding bind(@NonNull View rootView) {
		int id;
		missingId: {
			id = R.id.related_search;
			AIChatRelatedSearchEntryView relatedSearch = ViewBindings.findChildViewById(rootView, id);
			if (relatedSearch == null) {
				break missingId;
			}

			// The root itself is exposed as relatedSearchRoot, so this field and rootView are the
			// same FrameLayout object.
			FrameLayout relatedSearchRoot = (FrameLayout) rootView;
			return new ItemCommentRelatedSearchBinding((FrameLayout) rootView, relatedSearch,
					relatedSearchRoot);
		}
		// Reached only through the break above. id still holds R.id.related_search, and its
		// resource name goes into the exception message.
		String missingId = rootView.getResources().getResourceName(id);
		throw new NullPointerException("Missing required view with ID: ".concat(missingId));
	}
}
