/*
 * Binds item_edit_location_province_letter, a ConstraintLayout root holding one TextView found
 * under item_edit_location_province_letter_tv. inflate builds the layout and calls bind, which
 * returns an instance only if that TextView is present and otherwise throws with the id's resource
 * name.
 */
package com.bralalix.newstudios.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.bralalix.newstudios.R;

/**
 * A view binding class for the layout 'item_edit_location_province_letter.xml'.
 */
public final class ItemEditLocationProvinceLetterBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Non-null once constructed, because bind throws before construction if the lookup returns null.
   */
  @NonNull
  public final TextView letterText;

  private ItemEditLocationProvinceLetterBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView letterText) {
    this.rootView = rootView;
    this.letterText = letterText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemEditLocationProvinceLetterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemEditLocationProvinceLetterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent true with a null parent fails at addView, so callers that attach must supply
    // a parent.
    View root = inflater.inflate(R.layout.item_edit_location_province_letter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemEditLocationProvinceLetterBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // With a single lookup, any failure message always names
    // item_edit_location_province_letter_tv.
    missingId: {
      id = R.id.item_edit_location_province_letter_tv;
      TextView letterText = rootView.findViewById(id);
      if (letterText == null) {
        break missingId;
      }

      return new ItemEditLocationProvinceLetterBinding((ConstraintLayout) rootView, letterText);
    }
    // getResourceName resolves the id recorded before the break into a readable name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
