/*
 * Binds a filter tag holder: the single tag TextView is stored on the holder, and taps on it call
 * onTagClick. unbind nulls that field, removes the listener and throws if it is run twice.
 */
package com.bralalix.newstudios.relation;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bralalix.newstudios.R;

public class RelationFilterAdvancedAdapter$FilterTagHolder_ViewBinding implements Unbinder {
  private RelationFilterAdvancedAdapter.FilterTagHolder target;

  private View viewTagText;

  @UiThread
  public RelationFilterAdvancedAdapter$FilterTagHolder_ViewBinding(final RelationFilterAdvancedAdapter.FilterTagHolder target,
      View source) {
    this.target = target;

    View view;
    // The view is looked up once and used both for the textView field and as the click source.
    view = Utils.findRequiredView(source, R.id.item_filter_tag_text, "field 'textView' and method 'onTagClick'");
    target.textView = Utils.castView(view, R.id.item_filter_tag_text, "field 'textView'", TextView.class);
    viewTagText = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTagClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    RelationFilterAdvancedAdapter.FilterTagHolder target = this.target;
    // Clearing target first makes a repeat call fail at this check rather than touching the views
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textView = null;

    // Removing the listener drops the anonymous class that holds the holder.
    viewTagText.setOnClickListener(null);
    viewTagText = null;
  }
}
