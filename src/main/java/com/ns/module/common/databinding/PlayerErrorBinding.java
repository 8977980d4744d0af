/*
 * Gives typed access to the player_error layout: a ConstraintLayout root with two ImageViews and
 * two TextViews. Both inflate overloads end in bind. bind fetches each child by id below the root
 * and builds the binding only once all four are found. The fields are final, so a binding's
 * references never change after bind.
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
 * 使用 {@link #getRoot} 方法可以得到布局文件的根布局（布局文件即 {@link PlayerErrorBinding} 所对应的布局 xml 文件）。
 */
public final class PlayerErrorBinding implements ViewBinding {
   /**
    * bind casts the incoming root to ConstraintLayout, so the player_error layout must keep that
    * root type.
    */
   @NonNull
   private final ConstraintLayout rootView;

   @NonNull
   public final ImageView backIcon;

   @NonNull
   public final TextView reportText;

   @NonNull
   public final ImageView shareIcon;

   @NonNull
   public final TextView errorText;

   private PlayerErrorBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView backIcon,
       @NonNull TextView reportText, @NonNull ImageView shareIcon, @NonNull TextView errorText) {
     this.rootView = rootView;
     this.backIcon = backIcon;
     this.reportText = reportText;
     this.shareIcon = shareIcon;
     this.errorText = errorText;
   }

   @Override
   @NonNull
   public ConstraintLayout getRoot() {
     return rootView;
   }

   @NonNull
   public static PlayerErrorBinding inflate(@NonNull LayoutInflater inflater) {
     // With no parent, the root is returned detached and without layout params from a container.
     return inflate(inflater, null, false);
   }

   @NonNull
   public static PlayerErrorBinding inflate(@NonNull LayoutInflater inflater,
       @Nullable ViewGroup parent, boolean attachToParent) {
     // attach stays false in this call, so a non-null parent only supplies layout params. addView
     // below does any attaching, which means attachToParent true needs a non-null parent.
     View root = inflater.inflate(ResourceIds.Layout2.player_error, parent, false);
     if (attachToParent) {
       parent.addView(root);
     }
     return bind(root);
   }

   @NonNull
   public static PlayerErrorBinding bind(@NonNull View rootView) {
     // Any missing required view breaks out of the block and is reported by its id.
     int id;
     missingId: {
       // Field names drop the player_error_ prefix of their ids: backIcon comes from
       // player_error_back and errorText from player_error_text. Lookups run back, report, share,
       // text, and the first absent one is the one named in the exception.
       id = ResourceIds.Id.player_error_back;
       ImageView backIcon = ViewBindings.findChildViewById(rootView, id);
       if (backIcon == null) {
         break missingId;
       }

       id = ResourceIds.Id.player_error_report;
       TextView reportText = ViewBindings.findChildViewById(rootView, id);
       if (reportText == null) {
         break missingId;
       }

       id = ResourceIds.Id.player_error_share;
       ImageView shareIcon = ViewBindings.findChildViewById(rootView, id);
       if (shareIcon == null) {
         break missingId;
       }

       id = ResourceIds.Id.player_error_text;
       TextView errorText = ViewBindings.findChildViewById(rootView, id);
       if (errorText == null) {
         break missingId;
       }

       return new PlayerErrorBinding((ConstraintLayout) rootView, backIcon, reportText, shareIcon,
           errorText);
     }
     // Reached only through a break, so id is the failed lookup. getResourceName turns it into the
     // full resource name that the message appends.
     String missingId = rootView.getResources().getResourceName(id);
     throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }
}
