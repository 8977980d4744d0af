/*
 * Maps this module's fourteen layouts to their binding classes for the data binding library. A
 * layout resource id is first turned into a local index from 1 to 14 through
 * INTERNAL_LAYOUT_ID_LOOKUP. The root view's tag is then compared with the expected
 * "layout/<name>_0" string, and on a match the binding is built. getLayoutId takes the reverse
 * path, from a tag string back to a resource id, through LayoutKeys. convertBrIdToString turns
 * binding variable ids into names through BrKeys. collectDependencies returns the base adapters
 * mapper and the com.ns.module.base mapper as this mapper's dependencies.
 */
package com.ns.module.common;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.ns.module.common.databinding.AbstractBindingLayoutBindingImpl;
import com.ns.module.common.databinding.EduVipPayDialogLayoutBindingImpl;
import com.ns.module.common.databinding.EduVipPaySkuItemLayoutBindingImpl;
import com.ns.module.common.databinding.Vip2DialogLayoutBindingImpl;
import com.ns.module.common.databinding.Vip3DialogLayoutBindingImpl;
import com.ns.module.common.databinding.VipPayDescriptionLayoutBindingImpl;
import com.ns.module.common.databinding.VipPayDialogLayoutBindingImpl;
import com.ns.module.common.databinding.VipPaySkuItemLayoutBindingImpl;
import com.ns.module.common.databinding.VipPaySkuTitleItemLayoutBindingImpl;
import com.ns.module.common.databinding.VipPayStatementItemLayoutBindingImpl;
import com.ns.module.common.databinding.VipPayTagItemLayoutBindingImpl;
import com.ns.module.common.databinding.VipPayTagListItemLayoutBindingImpl;
import com.ns.module.common.databinding.VipV2Type1DialogLayoutBindingImpl;
import com.ns.module.common.databinding.VipV2Type2DialogLayoutBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local indexes start at 1 because SparseIntArray.get returns 0 for a missing key, so 0 can only
   * mean "not one of this module's layouts".
   */
  private static final int LAYOUT_ABSTRACTBINDINGLAYOUT = 1;

  private static final int LAYOUT_EDUVIPPAYDIALOGLAYOUT = 2;

  private static final int LAYOUT_EDUVIPPAYSKUITEMLAYOUT = 3;

  private static final int LAYOUT_VIP2DIALOGLAYOUT = 4;

  private static final int LAYOUT_VIP3DIALOGLAYOUT = 5;

  private static final int LAYOUT_VIPPAYDESCRIPTIONLAYOUT = 6;

  private static final int LAYOUT_VIPPAYDIALOGLAYOUT = 7;

  private static final int LAYOUT_VIPPAYSKUITEMLAYOUT = 8;

  private static final int LAYOUT_VIPPAYSKUTITLEITEMLAYOUT = 9;

  private static final int LAYOUT_VIPPAYSTATEMENTITEMLAYOUT = 10;

  private static final int LAYOUT_VIPPAYTAGITEMLAYOUT = 11;

  private static final int LAYOUT_VIPPAYTAGLISTITEMLAYOUT = 12;

  private static final int LAYOUT_VIPV2TYPE1DIALOGLAYOUT = 13;

  private static final int LAYOUT_VIPV2TYPE2DIALOGLAYOUT = 14;

  /**
   * Keyed by AppResources.Layout2 resource id and valued by local index; the capacity of 14 equals
   * the number of entries put in the static block below.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(14);

  static {
    // Resource ids must be distinct: a repeated id would overwrite the earlier entry and leave
    // that layout's binding unreachable.
    INTERNAL_LAYOUT_ID_LOOKUP.put(AppResources.Layout2.abstract_binding_layout, LAYOUT_ABSTRACTBINDINGLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(AppResources.Layout2.edu_vip_pay_dialog_layout, LAYOUT_EDUVIPPAYDIALOGLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(AppResources.Layout2.edu_vip_pay_sku_item_layout, LAYOUT_EDUVIPPAYSKUITEMLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(AppResources.Layout2.vip2_dialog_layout, LAYOUT_VIP2DIALOGLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(AppResources.Layout2.vip3_dialog_layout, LAYOUT_VIP3DIALOGLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(AppResources.Layout2.vip_pay_description_layout, LAYOUT_VIPPAYDESCRIPTIONLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(AppResources.Layout2.vip_pay_dialog_layout, LAYOUT_VIPPAYDIALOGLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(AppResources.Layout2.vip_pay_sku_item_layout, LAYOUT_VIPPAYSKUITEMLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(AppResources.Layout2.vip_pay_sku_title_item_layout, LAYOUT_VIPPAYSKUTITLEITEMLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(AppResources.Layout2.vip_pay_statement_item_layout, LAYOUT_VIPPAYSTATEMENTITEMLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(AppResources.Layout2.vip_pay_tag_item_layout, LAYOUT_VIPPAYTAGITEMLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(AppResources.Layout2.vip_pay_tag_list_item_layout, LAYOUT_VIPPAYTAGLISTITEMLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(AppResources.Layout2.vip_v2_type1_dialog_layout, LAYOUT_VIPV2TYPE1DIALOGLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(AppResources.Layout2.vip_v2_type2_dialog_layout, LAYOUT_VIPV2TYPE2DIALOGLAYOUT);
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Capacity 2 matches the two mappers added below.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(2);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.ns.module.base.DataBinderMapperImpl());
    return result;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view,
      int layoutId) {
    // Example: the id of vip3_dialog_layout gives 5, so the LAYOUT_VIP3DIALOGLAYOUT case runs. Any
    // id not put in the static block gives 0, skips the switch and returns null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // The tag is the only way to confirm which layout inflated the view, so a missing tag on a
      // known layout throws instead of returning null.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_ABSTRACTBINDINGLAYOUT: {
          // The match is exact, including the _0 suffix: a view tagged for another layout but
          // passed with this layout's id throws IllegalArgumentException.
          if ("layout/abstract_binding_layout_0".equals(tag)) {
            return new AbstractBindingLayoutBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for abstract_binding_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_EDUVIPPAYDIALOGLAYOUT: {
          if ("layout/edu_vip_pay_dialog_layout_0".equals(tag)) {
            return new EduVipPayDialogLayoutBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for edu_vip_pay_dialog_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_EDUVIPPAYSKUITEMLAYOUT: {
          if ("layout/edu_vip_pay_sku_item_layout_0".equals(tag)) {
            return new EduVipPaySkuItemLayoutBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for edu_vip_pay_sku_item_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_VIP2DIALOGLAYOUT: {
          if ("layout/vip2_dialog_layout_0".equals(tag)) {
            return new Vip2DialogLayoutBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for vip2_dialog_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_VIP3DIALOGLAYOUT: {
          if ("layout/vip3_dialog_layout_0".equals(tag)) {
            return new Vip3DialogLayoutBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for vip3_dialog_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_VIPPAYDESCRIPTIONLAYOUT: {
          if ("layout/vip_pay_description_layout_0".equals(tag)) {
            return new VipPayDescriptionLayoutBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for vip_pay_description_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_VIPPAYDIALOGLAYOUT: {
          if ("layout/vip_pay_dialog_layout_0".equals(tag)) {
            return new VipPayDialogLayoutBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for vip_pay_dialog_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_VIPPAYSKUITEMLAYOUT: {
          if ("layout/vip_pay_sku_item_layout_0".equals(tag)) {
            return new VipPaySkuItemLayoutBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for vip_pay_sku_item_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_VIPPAYSKUTITLEITEMLAYOUT: {
          if ("layout/vip_pay_sku_title_item_layout_0".equals(tag)) {
            return new VipPaySkuTitleItemLayoutBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for vip_pay_sku_title_item_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_VIPPAYSTATEMENTITEMLAYOUT: {
          if ("layout/vip_pay_statement_item_layout_0".equals(tag)) {
            return new VipPayStatementItemLayoutBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for vip_pay_statement_item_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_VIPPAYTAGITEMLAYOUT: {
          if ("layout/vip_pay_tag_item_layout_0".equals(tag)) {
            return new VipPayTagItemLayoutBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for vip_pay_tag_item_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_VIPPAYTAGLISTITEMLAYOUT: {
          if ("layout/vip_pay_tag_list_item_layout_0".equals(tag)) {
            return new VipPayTagListItemLayoutBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for vip_pay_tag_list_item_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_VIPV2TYPE1DIALOGLAYOUT: {
          if ("layout/vip_v2_type1_dialog_layout_0".equals(tag)) {
            return new VipV2Type1DialogLayoutBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for vip_v2_type1_dialog_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_VIPV2TYPE2DIALOGLAYOUT: {
          if ("layout/vip_v2_type2_dialog_layout_0".equals(tag)) {
            return new VipV2Type2DialogLayoutBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for vip_v2_type2_dialog_layout is invalid. Received: " + tag);
        }
      }
    }
    // Null tells the caller that this mapper does not handle the layout id.
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // A null tag gives 0, the same result as a tag that is not in LayoutKeys.
    if (tag == null) {
      return 0;
    }
    // HashMap.get returns null for an unknown tag, and the check turns that into 0 instead of
    // failing while unboxing.
    Integer tmpVal = LayoutKeys.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Returns null for any id outside 0 to 7. These ids follow BrKeys, not BrIds, and the two
    // number differently: description is 2 here and 6 in BrIds.
    String tmpVal = BrKeys.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views,
      int layoutId) {
    // A null or empty array returns null before any lookup, so views[0] below is always present.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is read; a known layout whose first view is untagged throws.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // The switch has no cases, so this overload returns null for every known layout once the tag
      // check passes.
      switch(localizedLayoutId) {
      }
    }
    return null;
  }

  /**
   * Names for the local binding variable ids 0 to 7; the capacity of 8 matches the eight entries.
   */
  private static class BrKeys {
    static final SparseArray<String> sKeys = new SparseArray<String>(8);

    static {
      sKeys.put(0, "_all");
      sKeys.put(1, "bean");
      sKeys.put(2, "description");
      sKeys.put(3, "itemViewModel");
      sKeys.put(4, "position");
      sKeys.put(5, "skuBean");
      sKeys.put(6, "tagBean");
      sKeys.put(7, "titleBean");
    }
  }

  /**
   * Tag string to resource id, the reverse of the lookup in getDataBinder; the capacity of 14
   * matches the entries.
   */
  private static class LayoutKeys {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(14);

    static {
      // Each key must equal the literal compared in the matching switch case, or getLayoutId will
      // return an id whose binding then throws on the tag check.
      sKeys.put("layout/abstract_binding_layout_0", AppResources.Layout2.abstract_binding_layout);
      sKeys.put("layout/edu_vip_pay_dialog_layout_0", AppResources.Layout2.edu_vip_pay_dialog_layout);
      sKeys.put("layout/edu_vip_pay_sku_item_layout_0", AppResources.Layout2.edu_vip_pay_sku_item_layout);
      sKeys.put("layout/vip2_dialog_layout_0", AppResources.Layout2.vip2_dialog_layout);
      sKeys.put("layout/vip3_dialog_layout_0", AppResources.Layout2.vip3_dialog_layout);
      sKeys.put("layout/vip_pay_description_layout_0", AppResources.Layout2.vip_pay_description_layout);
      sKeys.put("layout/vip_pay_dialog_layout_0", AppResources.Layout2.vip_pay_dialog_layout);
      sKeys.put("layout/vip_pay_sku_item_layout_0", AppResources.Layout2.vip_pay_sku_item_layout);
      sKeys.put("layout/vip_pay_sku_title_item_layout_0", AppResources.Layout2.vip_pay_sku_title_item_layout);
      sKeys.put("layout/vip_pay_statement_item_layout_0", AppResources.Layout2.vip_pay_statement_item_layout);
      sKeys.put("layout/vip_pay_tag_item_layout_0", AppResources.Layout2.vip_pay_tag_item_layout);
      sKeys.put("layout/vip_pay_tag_list_item_layout_0", AppResources.Layout2.vip_pay_tag_list_item_layout);
      sKeys.put("layout/vip_v2_type1_dialog_layout_0", AppResources.Layout2.vip_v2_type1_dialog_layout);
      sKeys.put("layout/vip_v2_type2_dialog_layout_0", AppResources.Layout2.vip_v2_type2_dialog_layout);
    }
  }
}
