/*
 * Exposes the views of the player_go_web layout: a ConstraintLayout root with two ImageViews and
 * two TextViews. inflate creates the tree, and bind resolves each child below the root by id. bind
 * is also the entry point for a root inflated elsewhere. Either way, a binding exists only when
 * all four children were found.
 */
package com.ns.module.common.databinding;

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

import com.ns.module.common.ResourceIds;

/**
 * ViewBinding：通过此类型可以得到布局文件中带 id 的视图，且
 * 使用 {@link #getRoot} 方法可以得到布局文件的根布局（布局文件即 {@link PlayerGoWebBinding} 所对应的布局 xml 文件）。
 */
public final class PlayerGoWebBinding implements ViewBinding {
   @NonNull
   private final ConstraintLayout rootView;

   @NonNull
   public final ImageView backIcon;

   @NonNull
   public final ImageView shareIcon;

   @NonNull
   public final TextView goWebText;

   @NonNull
   public final TextView toDetailText;

   private PlayerGoWebBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView backIcon,
       @NonNull ImageView shareIcon, @NonNull TextView goWebText, @NonNull TextView toDetailText) {
     this.rootView = rootView;
     this.backIcon = backIcon;
     this.shareIcon = shareIcon;
     this.goWebText = goWebText;
     this.toDetailText = toDetailText;
   }

   @Override
   @NonNull
   public ConstraintLayout getRoot() {
     return rootView;
   }

   @NonNull
   public static PlayerGoWebBinding inflate(@NonNull LayoutInflater inflater) {
     // Convenience overload: the root comes back detached, with no parent to take layout params
     // from.
     return inflate(inflater, null, false);
   }

   @NonNull
   public static PlayerGoWebBinding inflate(@NonNull LayoutInflater inflater,
       @Nullable ViewGroup parent, boolean attachToParent) {
     // attach stays false in this call, so a non-null parent only supplies layout params. addView
     // below does any attaching, which means attachToParent true needs a non-null parent.
     View root = inflater.inflate(ResourceIds.Layout2.player_go_web, parent, false);
     if (attachToParent) {
       parent.addView(root);
     }
     // bind runs after any addView, so a missing child throws while the root is already inside
     // parent.
     return bind(root);
   }

   @NonNull
   public static PlayerGoWebBinding bind(@NonNull View rootView) {
     // Any missing required view breaks out of the block and is reported by its id.
     int id;
     missingId: {
       // The ids carry a player_go_web_ prefix that the fields drop: toDetailText comes from
       // player_go_web_to_detail and goWebText from player_go_web_text.
       id = ResourceIds.Id.player_go_web_back;
       ImageView backIcon = ViewBindings.findChildViewById(rootView, id);
       if (backIcon == null) {
         break missingId;
       }

       id = ResourceIds.Id.player_go_web_share;
       ImageView shareIcon = ViewBindings.findChildViewById(rootView, id);
       if (shareIcon == null) {
         break missingId;
       }

       id = ResourceIds.Id.player_go_web_text;
       TextView goWebText = ViewBindings.findChildViewById(rootView, id);
       if (goWebText == null) {
         break missingId;
       }

       id = ResourceIds.Id.player_go_web_to_detail;
       TextView toDetailText = ViewBindings.findChildViewById(rootView, id);
       if (toDetailText == null) {
         break missingId;
       }

       // The cast to ConstraintLayout ties bind to that root type; any other root throws
       // ClassCastException instead of the missing-view error.
       return new PlayerGoWebBinding((ConstraintLayout) rootView, backIcon, shareIcon, goWebText,
           toDetailText);
     }
     // id still holds the lookup that failed. For example, with share missing, the message names
     // player_go_web_share and the two text lookups are never made.
     String missingId = rootView.getResources().getResourceName(id);
     throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }
}
