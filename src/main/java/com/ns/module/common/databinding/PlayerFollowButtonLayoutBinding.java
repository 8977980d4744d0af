/*
 * Binds the player_follow_button_layout layout: a RelativeLayout root holding a
 * CompoundDrawablesTextView, a TextView and a ProgressBar. Inflation and direct binding both route
 * through bind. bind finds the three children by id and constructs the binding only when all three
 * are present; otherwise it throws.
 */
package com.ns.module.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ns.module.common.ResourceIds;
import com.bralalix.newstudios.views.CompoundDrawablesTextView;

/**
 * ViewBinding：通过此类型可以得到布局文件中带 id 的视图，且
 * 使用 {@link #getRoot} 方法可以得到布局文件的根布局（布局文件即 {@link PlayerFollowButtonLayoutBinding} 所对应的布局 xml 文件）。
 */
public final class PlayerFollowButtonLayoutBinding implements ViewBinding {
   @NonNull
   private final RelativeLayout rootView;

   @NonNull
   public final CompoundDrawablesTextView followedText;

   @NonNull
   public final TextView unFollowText;

   /**
    * Bound from the white_loading id, so the field name does not follow the id.
    */
   @NonNull
   public final ProgressBar loadingBar;

   private PlayerFollowButtonLayoutBinding(@NonNull RelativeLayout rootView,
       @NonNull CompoundDrawablesTextView followedText, @NonNull TextView unFollowText,
       @NonNull ProgressBar loadingBar) {
     this.rootView = rootView;
     this.followedText = followedText;
     this.unFollowText = unFollowText;
     this.loadingBar = loadingBar;
   }

   @Override
   @NonNull
   public RelativeLayout getRoot() {
     return rootView;
   }

   @NonNull
   public static PlayerFollowButtonLayoutBinding inflate(@NonNull LayoutInflater inflater) {
     // With no parent, the root stays detached and gets no container layout params; the caller
     // must attach it.
     return inflate(inflater, null, false);
   }

   @NonNull
   public static PlayerFollowButtonLayoutBinding inflate(@NonNull LayoutInflater inflater,
       @Nullable ViewGroup parent, boolean attachToParent) {
     // attach is false in this call, so a non-null parent only supplies layout params. addView
     // below does any attaching, which means attachToParent true needs a non-null parent.
     View root = inflater.inflate(ResourceIds.Layout2.player_follow_button_layout, parent, false);
     if (attachToParent) {
       parent.addView(root);
     }
     return bind(root);
   }

   @NonNull
   public static PlayerFollowButtonLayoutBinding bind(@NonNull View rootView) {
     // Any missing required view breaks out of the block and is reported by its id.
     int id;
     missingId: {
       id = ResourceIds.Id.followed_text;
       // findChildViewById is generic, so the variable sets the type. A view with id followed_text
       // that is not a CompoundDrawablesTextView causes a ClassCastException here, not the
       // missing-view error.
       CompoundDrawablesTextView followedText = ViewBindings.findChildViewById(rootView, id);
       if (followedText == null) {
         break missingId;
       }

       id = ResourceIds.Id.un_follow_text;
       TextView unFollowText = ViewBindings.findChildViewById(rootView, id);
       if (unFollowText == null) {
         break missingId;
       }

       id = ResourceIds.Id.white_loading;
       ProgressBar loadingBar = ViewBindings.findChildViewById(rootView, id);
       if (loadingBar == null) {
         break missingId;
       }

       // Reached only after all three lookups returned non-null. A root that is not a
       // RelativeLayout fails the cast.
       return new PlayerFollowButtonLayoutBinding((RelativeLayout) rootView, followedText,
           unFollowText, loadingBar);
     }
     // If followed_text and white_loading are both missing, the message names followed_text,
     // because it is tried first.
     String missingId = rootView.getResources().getResourceName(id);
     throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }
}
