/*
 * Binds a filter section title holder to its item view: it stores the title text, the arrow and
 * the VIP image on the holder and sends arrow taps to onArrowClick. Unlike the activity bindings
 * there is no base class to release, so unbind only clears this holder's three fields and the
 * arrow listener, and it throws on a second call.
 */
package com.bralalix.newstudios.relation;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bralalix.newstudios.R;

public class RelationFilterAdvancedAdapter$FilterSectionTitleHolder_ViewBinding implements Unbinder {
  private RelationFilterAdvancedAdapter.FilterSectionTitleHolder target;

  private View viewArrow;

  @UiThread
  public RelationFilterAdvancedAdapter$FilterSectionTitleHolder_ViewBinding(final RelationFilterAdvancedAdapter.FilterSectionTitleHolder target,
      View source) {
    this.target = target;

    View view;
    target.textView = Utils.findRequiredViewAsType(source, R.id.item_filter_section_title_text, "field 'textView'", TextView.class);
    // The arrow is both a field and the click source, so one lookup serves both and the result is
    // cast to ImageView.
    view = Utils.findRequiredView(source, R.id.item_filter_section_title_arrow, "field 'arrow' and method 'onArrowClick'");
    target.arrow = Utils.castView(view, R.id.item_filter_section_title_arrow, "field 'arrow'", ImageView.class);
    viewArrow = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onArrowClick();
      }
    });
    // The VIP image is display-only and gets no listener.
    target.vipView = Utils.findRequiredViewAsType(source, R.id.item_filter_section_title_vip, "field 'vipView'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RelationFilterAdvancedAdapter.FilterSectionTitleHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textView = null;
    target.arrow = null;
    target.vipView = null;

    viewArrow.setOnClickListener(null);
    viewArrow = null;
  }
}
