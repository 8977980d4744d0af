/*
 * Binds the fragment_me_new screen: a FrameLayout root with a toolbar, its title, QR and settings
 * icons, a custom scroll view and seven included sections. Each section is wrapped in its own
 * nested binding. bind resolves twelve ids in sequence, and for each included section it first
 * finds the container view and then calls that section's own bind. Any absent id aborts the whole
 * build with an exception that names it, so a caller either gets every field filled or gets
 * nothing.
 */
package com.ns.module.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ns.module.common.ResourceIds;
import com.ns.module.common.views.MeScrollView;

public final class FragmentMeNewBinding implements ViewBinding {
  @NonNull
  private final FrameLayout root;

  @NonNull
  public final MeCommunityLayoutBinding community;

  @NonNull
  public final MeCreatorLayoutBinding creator;

  @NonNull
  public final MeEnterpriseLayoutBinding enterprise;

  @NonNull
  public final MeFeatureLayoutBinding feature;

  @NonNull
  public final MeHeaderLayoutBinding header;

  @NonNull
  public final MeMoreLayoutBinding more;

  @NonNull
  public final ImageView qrCode;

  @NonNull
  public final ImageView setting;

  @NonNull
  public final MeScrollView scrollView;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView toolbarTitle;

  @NonNull
  public final MeVipLayoutBinding vip;

  /**
   * The parameter order differs from the field order: scrollView comes last here but sits before
   * toolbar among the fields. Callers must match this signature, not the declaration order.
   */
  private FragmentMeNewBinding(@NonNull FrameLayout root,
      @NonNull MeCommunityLayoutBinding community, @NonNull MeCreatorLayoutBinding creator,
      @NonNull MeEnterpriseLayoutBinding enterprise, @NonNull MeFeatureLayoutBinding feature,
      @NonNull MeHeaderLayoutBinding header, @NonNull MeMoreLayoutBinding more,
      @NonNull ImageView qrCode, @NonNull ImageView setting, @NonNull Toolbar toolbar,
      @NonNull TextView toolbarTitle, @NonNull MeVipLayoutBinding vip,
      @NonNull MeScrollView scrollView) {
    this.root = root;
    this.community = community;
    this.creator = creator;
    this.enterprise = enterprise;
    this.feature = feature;
    this.header = header;
    this.more = more;
    this.qrCode = qrCode;
    this.setting = setting;
    this.scrollView = scrollView;
    this.toolbar = toolbar;
    this.toolbarTitle = toolbarTitle;
    this.vip = vip;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return root;
  }

  @NonNull
  public static FragmentMeNewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMeNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(ResourceIds.Layout2.fragment_me_new, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMeNewBinding bind(@NonNull View rootView) {
    // The first child view that is not found is reported by its resource name.
    int id;
    // Lookups run in this order: the six included sections, then the QR, setting, toolbar and
    // title views, then vip, then the scroll container. The first null breaks out with id holding
    // that resource.
    missingId: {
      id = ResourceIds.Id.me_community;
      View community = ViewBindings.findChildViewById(rootView, id);
      if (community == null) {
        break missingId;
      }
      // Calling the nested bind resolves the included layout's own children. If one of those is
      // absent, that bind throws its own exception, which propagates out of this method before any
      // later id is checked.
      MeCommunityLayoutBinding binding_community = MeCommunityLayoutBinding.bind(community);

      id = ResourceIds.Id.me_creator;
      View creator = ViewBindings.findChildViewById(rootView, id);
      if (creator == null) {
        break missingId;
      }
      MeCreatorLayoutBinding binding_creator = MeCreatorLayoutBinding.bind(creator);

      id = ResourceIds.Id.me_enterprise;
      View enterprise = ViewBindings.findChildViewById(rootView, id);
      if (enterprise == null) {
        break missingId;
      }
      MeEnterpriseLayoutBinding binding_enterprise = MeEnterpriseLayoutBinding.bind(enterprise);

      id = ResourceIds.Id.me_feature;
      View feature = ViewBindings.findChildViewById(rootView, id);
      if (feature == null) {
        break missingId;
      }
      MeFeatureLayoutBinding binding_feature = MeFeatureLayoutBinding.bind(feature);

      id = ResourceIds.Id.me_header;
      View header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }
      MeHeaderLayoutBinding binding_header = MeHeaderLayoutBinding.bind(header);

      id = ResourceIds.Id.me_more;
      View more = ViewBindings.findChildViewById(rootView, id);
      if (more == null) {
        break missingId;
      }
      MeMoreLayoutBinding binding_more = MeMoreLayoutBinding.bind(more);

      // From here, plain views are stored directly, with no nested binding wrapped around them.
      id = ResourceIds.Id.me_qr;
      ImageView qrCode = ViewBindings.findChildViewById(rootView, id);
      if (qrCode == null) {
        break missingId;
      }

      id = ResourceIds.Id.me_setting;
      ImageView setting = ViewBindings.findChildViewById(rootView, id);
      if (setting == null) {
        break missingId;
      }

      id = ResourceIds.Id.me_toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = ResourceIds.Id.me_toolbar_title;
      TextView toolbarTitle = ViewBindings.findChildViewById(rootView, id);
      if (toolbarTitle == null) {
        break missingId;
      }

      // vip is checked after the toolbar views even though it is an included section. A layout
      // missing both vip and the toolbar reports the toolbar.
      id = ResourceIds.Id.me_vip;
      View vip = ViewBindings.findChildViewById(rootView, id);
      if (vip == null) {
        break missingId;
      }
      MeVipLayoutBinding binding_vip = MeVipLayoutBinding.bind(vip);

      id = ResourceIds.Id.scroll_container;
      MeScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      // Arguments follow the constructor's order, with binding_vip and scrollView last. Swapping
      // two arguments of the same type, such as qrCode and setting, would still compile but would
      // wire the fields to the wrong views.
      return new FragmentMeNewBinding((FrameLayout) rootView, binding_community, binding_creator,
          binding_enterprise, binding_feature, binding_header, binding_more, qrCode, setting,
          toolbar, toolbarTitle, binding_vip, scrollView);
    }
    // Only the outer id is named here. Failures inside nested bindings were already thrown from
    // those bind calls.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
