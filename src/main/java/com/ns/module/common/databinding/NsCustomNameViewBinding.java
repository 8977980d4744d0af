/*
 * Holds typed references to the ten id-bearing children of the ns_custom_name_view layout under
 * its LinearLayout root: seven ImageViews, two TextViews and one LinearLayout. Both inflate
 * overloads end in bind, which looks up every child by id and calls the private constructor only
 * after all ten are found, so a built instance never carries a null view. A missing child makes
 * bind throw rather than return a partial binding.
 */
package com.ns.module.common.databinding;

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

import com.ns.module.common.ResourceIds;

/**
 * ViewBinding：通过此类型可以得到布局文件中带 id 的视图，且
 * 使用 {@link #getRoot} 方法可以得到布局文件的根布局（布局文件即 {@link NsCustomNameViewBinding} 所对应的布局 xml 文件）。
 */
public final class NsCustomNameViewBinding implements ViewBinding {
   /**
    * Exposed only through getRoot. bind casts whatever root it receives to LinearLayout, so the
    * layout's root must stay a LinearLayout.
    */
   @NonNull
   private final LinearLayout rootView;

   @NonNull
   public final ImageView authorTypeIcon;

   @NonNull
   public final ImageView badgeIcon;

   @NonNull
   public final ImageView eduVipIcon;

   @NonNull
   public final LinearLayout levelIcon;

   @NonNull
   public final ImageView levelIconLeft;

   @NonNull
   public final TextView levelIconRight;

   /**
    * Filled from the view whose id is name, not from a name_text id; the field name and the id
    * name do not match.
    */
   @NonNull
   public final TextView nameText;

   @NonNull
   public final ImageView recommendIcon;

   @NonNull
   public final ImageView stockVipIcon;

   @NonNull
   public final ImageView vipIcon;

   private NsCustomNameViewBinding(@NonNull LinearLayout rootView, @NonNull ImageView authorTypeIcon,
       @NonNull ImageView badgeIcon, @NonNull ImageView eduVipIcon, @NonNull LinearLayout levelIcon,
       @NonNull ImageView levelIconLeft, @NonNull TextView levelIconRight, @NonNull TextView nameText,
       @NonNull ImageView recommendIcon, @NonNull ImageView stockVipIcon, @NonNull ImageView vipIcon) {
     this.rootView = rootView;
     this.authorTypeIcon = authorTypeIcon;
     this.badgeIcon = badgeIcon;
     this.eduVipIcon = eduVipIcon;
     this.levelIcon = levelIcon;
     this.levelIconLeft = levelIconLeft;
     this.levelIconRight = levelIconRight;
     this.nameText = nameText;
     this.recommendIcon = recommendIcon;
     this.stockVipIcon = stockVipIcon;
     this.vipIcon = vipIcon;
   }

   @Override
   @NonNull
   public LinearLayout getRoot() {
     return rootView;
   }

   @NonNull
   public static NsCustomNameViewBinding inflate(@NonNull LayoutInflater inflater) {
     // Inflates with no parent, so the root stays detached and gets no layout params from a
     // container; the caller must attach it.
     return inflate(inflater, null, false);
   }

   @NonNull
   public static NsCustomNameViewBinding inflate(@NonNull LayoutInflater inflater,
       @Nullable ViewGroup parent, boolean attachToParent) {
     // attach is always false in this call, so a non-null parent only supplies layout params.
     // Attaching happens through addView below, which means attachToParent true needs a non-null
     // parent.
     View root = inflater.inflate(ResourceIds.Layout2.ns_custom_name_view, parent, false);
     if (attachToParent) {
       parent.addView(root);
     }
     // bind runs after any addView, so a missing child throws with the root already inside parent.
     return bind(root);
   }

   @NonNull
   public static NsCustomNameViewBinding bind(@NonNull View rootView) {
     // Any missing required view breaks out of the block and is reported by its id.
     int id;
     missingId: {
       // findChildViewById searches below rootView and does not match rootView itself. Checks run
       // in field order and stop at the first null: with badge_icon absent, id still holds
       // badge_icon at the break, and the eight later ids are never tried.
       id = ResourceIds.Id.author_type_icon;
       ImageView authorTypeIcon = ViewBindings.findChildViewById(rootView, id);
       if (authorTypeIcon == null) {
         break missingId;
       }

       id = ResourceIds.Id.badge_icon;
       ImageView badgeIcon = ViewBindings.findChildViewById(rootView, id);
       if (badgeIcon == null) {
         break missingId;
       }

       id = ResourceIds.Id.edu_vip_icon;
       ImageView eduVipIcon = ViewBindings.findChildViewById(rootView, id);
       if (eduVipIcon == null) {
         break missingId;
       }

       id = ResourceIds.Id.level_icon;
       LinearLayout levelIcon = ViewBindings.findChildViewById(rootView, id);
       if (levelIcon == null) {
         break missingId;
       }

       id = ResourceIds.Id.level_icon_left;
       ImageView levelIconLeft = ViewBindings.findChildViewById(rootView, id);
       if (levelIconLeft == null) {
         break missingId;
       }

       id = ResourceIds.Id.level_icon_right;
       TextView levelIconRight = ViewBindings.findChildViewById(rootView, id);
       if (levelIconRight == null) {
         break missingId;
       }

       id = ResourceIds.Id.name;
       TextView nameText = ViewBindings.findChildViewById(rootView, id);
       if (nameText == null) {
         break missingId;
       }

       id = ResourceIds.Id.recommend_icon;
       ImageView recommendIcon = ViewBindings.findChildViewById(rootView, id);
       if (recommendIcon == null) {
         break missingId;
       }

       id = ResourceIds.Id.stock_vip_icon;
       ImageView stockVipIcon = ViewBindings.findChildViewById(rootView, id);
       if (stockVipIcon == null) {
         break missingId;
       }

       id = ResourceIds.Id.vip_icon;
       ImageView vipIcon = ViewBindings.findChildViewById(rootView, id);
       if (vipIcon == null) {
         break missingId;
       }

       return new NsCustomNameViewBinding((LinearLayout) rootView, authorTypeIcon, badgeIcon,
           eduVipIcon, levelIcon, levelIconLeft, levelIconRight, nameText, recommendIcon,
           stockVipIcon, vipIcon);
     }
     // Java allows the label and this String to share a name because labels have their own
     // namespace. id still holds the lookup that failed.
     String missingId = rootView.getResources().getResourceName(id);
     throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }
}
