/*
 * Binds the item_ai_chat_recommend_card layout, a LinearLayout card with an icon, a title and a
 * description. The inflate overloads build the tree and pass it to bind. Bind resolves all three
 * children by id before creating the binding, and fails if any is absent.
 */
package com.bralalix.newstudios.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bralalix.newstudios.R;

public final class ItemAiChatRecommendCardBinding implements ViewBinding {
  @NonNull
  private final LinearLayout root;

  @NonNull
  public final TextView cardDesc;

  @NonNull
  public final ImageView cardIcon;

  @NonNull
  public final TextView cardTitle;

  private ItemAiChatRecommendCardBinding(@NonNull LinearLayout root, @NonNull TextView cardDesc,
      @NonNull ImageView cardIcon, @NonNull TextView cardTitle) {
    this.root = root;
    this.cardDesc = cardDesc;
    this.cardIcon = cardIcon;
    this.cardTitle = cardTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static ItemAiChatRecommendCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAiChatRecommendCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating unattached lets a non-null parent set the root's layout params. attachToParent set
    // to true then adds the root to that parent, which must not be null.
    View root = inflater.inflate(R.layout.item_ai_chat_recommend_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAiChatRecommendCardBinding bind(@NonNull View rootView) {
    int id;
    // The lookup order is card_desc, card_icon, card_title, and id is set before each lookup. If,
    // say, only card_title is missing, the first two lookups pass and the error names card_title.
    missingId: {
      id = R.id.card_desc;
      TextView cardDesc = ViewBindings.findChildViewById(rootView, id);
      if (cardDesc == null) {
        break missingId;
      }

      id = R.id.card_icon;
      ImageView cardIcon = ViewBindings.findChildViewById(rootView, id);
      if (cardIcon == null) {
        break missingId;
      }

      id = R.id.card_title;
      TextView cardTitle = ViewBindings.findChildViewById(rootView, id);
      if (cardTitle == null) {
        break missingId;
      }

      // The root must be a LinearLayout; any other root type throws ClassCastException.
      return new ItemAiChatRecommendCardBinding((LinearLayout) rootView, cardDesc, cardIcon,
          cardTitle);
    }
    // The stored id becomes its resource name so the failure message identifies the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
