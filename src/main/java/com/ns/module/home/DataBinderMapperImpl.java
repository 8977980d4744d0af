/*
 * Maps this module's layout resource ids to their generated data-binding classes. A layout id is
 * first turned into a small local number through INTERNAL_LAYOUT_ID_LOOKUP. The root view's tag
 * must then match the expected "layout/<name>_0" string before the matching binding is built.
 * LayoutKeys answers the reverse lookup from tag to layout id, and BindingKeys turns a binding id
 * back into a variable name. collectDependencies names the mappers of the other modules this one
 * relies on.
 */
package com.ns.module.home;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.ns.module.home.databinding.CustomTabLabelDialogLayoutBindingImpl;
import com.ns.module.home.databinding.CustomTabLabelEditMoreLayoutBindingImpl;
import com.ns.module.home.databinding.CustomTabLabelEditOwnMovableLayoutBindingImpl;
import com.ns.module.home.databinding.CustomTabLabelEditOwnUnmovableLayoutBindingImpl;
import com.ns.module.home.databinding.CustomTabLabelMoreLayoutBindingImpl;
import com.ns.module.home.databinding.CustomTabLabelOwnLayoutBindingImpl;
import com.ns.module.home.databinding.CustomTabTitleLayoutBindingImpl;
import com.ns.module.home.databinding.FragmentVideoCard2BindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local numbers start at 1 because the lookup below returns 0 for a layout it does not hold, and
   * 0 must mean "not from this module".
   */
  private static final int LAYOUT_CUSTOMTABLABELDIALOGLAYOUT = 1;

  private static final int LAYOUT_CUSTOMTABLABELEDITMORELAYOUT = 2;

  private static final int LAYOUT_CUSTOMTABLABELEDITOWNMOVABLELAYOUT = 3;

  private static final int LAYOUT_CUSTOMTABLABELEDITOWNUNMOVABLELAYOUT = 4;

  private static final int LAYOUT_CUSTOMTABLABELMORELAYOUT = 5;

  private static final int LAYOUT_CUSTOMTABLABELOWNLAYOUT = 6;

  private static final int LAYOUT_CUSTOMTABTITLELAYOUT = 7;

  private static final int LAYOUT_FRAGMENTVIDEOCARD2 = 8;

  /**
   * Sized for the eight layouts put into it by the static block that follows.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(8);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.custom_tab_label_dialog_layout, LAYOUT_CUSTOMTABLABELDIALOGLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.custom_tab_label_edit_more_layout, LAYOUT_CUSTOMTABLABELEDITMORELAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.custom_tab_label_edit_own_movable_layout, LAYOUT_CUSTOMTABLABELEDITOWNMOVABLELAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.custom_tab_label_edit_own_unmovable_layout, LAYOUT_CUSTOMTABLABELEDITOWNUNMOVABLELAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.custom_tab_label_more_layout, LAYOUT_CUSTOMTABLABELMORELAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.custom_tab_label_own_layout, LAYOUT_CUSTOMTABLABELOWNLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.custom_tab_title_layout, LAYOUT_CUSTOMTABTITLELAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_video_card2, LAYOUT_FRAGMENTVIDEOCARD2);
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Builds a new list of six fresh mapper instances on every call, so callers get no shared
    // list.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(6);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.ns.module.account.login.DataBinderMapperImpl());
    result.add(new com.ns.module.base.DataBinderMapperImpl());
    result.add(new com.ns.module.bookmark.DataBinderMapperImpl());
    result.add(new com.ns.module.card.DataBinderMapperImpl());
    result.add(new com.ns.module.common.DataBinderMapperImpl());
    return result;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // SparseArray.get returns null for an id that was never put, so any id outside 0 to 17 gives
    // null. For example, 4 gives "description".
    return BindingKeys.sKeys.get(localId);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // SparseIntArray.get gives 0 for a missing key, which sends layouts of other modules straight
    // to the null return.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // The tag is checked before the switch, so a known layout with an untagged root fails here
      // even if it would have failed in its case anyway.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_CUSTOMTABLABELDIALOGLAYOUT: {
          // Only the exact "_0" tag is accepted. Any other tag on a known layout throws instead of
          // returning null, so a wrong tag is never silently ignored. For example,
          // R.layout.custom_tab_title_layout maps to 7 and needs the tag
          // "layout/custom_tab_title_layout_0" to build CustomTabTitleLayoutBindingImpl.
          if("layout/custom_tab_label_dialog_layout_0".equals(tag)) {
            return new CustomTabLabelDialogLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for custom_tab_label_dialog_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_CUSTOMTABLABELEDITMORELAYOUT: {
          if("layout/custom_tab_label_edit_more_layout_0".equals(tag)) {
            return new CustomTabLabelEditMoreLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for custom_tab_label_edit_more_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_CUSTOMTABLABELEDITOWNMOVABLELAYOUT: {
          if("layout/custom_tab_label_edit_own_movable_layout_0".equals(tag)) {
            return new CustomTabLabelEditOwnMovableLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for custom_tab_label_edit_own_movable_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_CUSTOMTABLABELEDITOWNUNMOVABLELAYOUT: {
          if("layout/custom_tab_label_edit_own_unmovable_layout_0".equals(tag)) {
            return new CustomTabLabelEditOwnUnmovableLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for custom_tab_label_edit_own_unmovable_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_CUSTOMTABLABELMORELAYOUT: {
          if("layout/custom_tab_label_more_layout_0".equals(tag)) {
            return new CustomTabLabelMoreLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for custom_tab_label_more_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_CUSTOMTABLABELOWNLAYOUT: {
          if("layout/custom_tab_label_own_layout_0".equals(tag)) {
            return new CustomTabLabelOwnLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for custom_tab_label_own_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_CUSTOMTABTITLELAYOUT: {
          if("layout/custom_tab_title_layout_0".equals(tag)) {
            return new CustomTabTitleLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for custom_tab_title_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTVIDEOCARD2: {
          if("layout/fragment_video_card2_0".equals(tag)) {
            return new FragmentVideoCard2BindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_video_card2 is invalid. Received: " + tag);
        }
      }
    }
    // Reached only when the layout is not one of the eight listed here.
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // A null tag gives 0 here instead of being passed to the map lookup.
    if (tag == null) {
      return 0;
    }
    // An unknown tag gives null from the map, which is turned into 0. A known tag gives its
    // R.layout id.
    Integer tmpVal = LayoutKeys.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty array returns at once, which also keeps views[0] below from failing.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is checked. There is no switch for this overload, so a known
      // layout whose first view has a tag still yields null.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  private static class LayoutKeys {
    /**
     * Holds the same eight layouts as INTERNAL_LAYOUT_ID_LOOKUP, keyed by their tag strings. It is
     * the inverse of the tag checks in getDataBinder.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(8);

    static {
      sKeys.put("layout/custom_tab_label_dialog_layout_0", R.layout.custom_tab_label_dialog_layout);
      sKeys.put("layout/custom_tab_label_edit_more_layout_0", R.layout.custom_tab_label_edit_more_layout);
      sKeys.put("layout/custom_tab_label_edit_own_movable_layout_0", R.layout.custom_tab_label_edit_own_movable_layout);
      sKeys.put("layout/custom_tab_label_edit_own_unmovable_layout_0", R.layout.custom_tab_label_edit_own_unmovable_layout);
      sKeys.put("layout/custom_tab_label_more_layout_0", R.layout.custom_tab_label_more_layout);
      sKeys.put("layout/custom_tab_label_own_layout_0", R.layout.custom_tab_label_own_layout);
      sKeys.put("layout/custom_tab_title_layout_0", R.layout.custom_tab_title_layout);
      sKeys.put("layout/fragment_video_card2_0", R.layout.fragment_video_card2);
    }
  }

  private static class BindingKeys {
    /**
     * Holds 18 names with keys 0 to 17. It is read only by convertBrIdToString.
     */
    static final SparseArray<String> sKeys = new SparseArray<String>(18);

    static {
      sKeys.put(0, "_all");
      sKeys.put(1, "bean");
      sKeys.put(2, "coverDataModel");
      sKeys.put(3, "coverViewModel");
      sKeys.put(4, "description");
      sKeys.put(5, "itemViewModel");
      sKeys.put(6, "onCheckMoreContentListener");
      sKeys.put(7, "onLoadMoreListener");
      sKeys.put(8, "position");
      sKeys.put(9, "skuBean");
      sKeys.put(10, "tabActionHandler");
      sKeys.put(11, "tabBean");
      sKeys.put(12, "tabClickListener");
      sKeys.put(13, "tagBean");
      sKeys.put(14, "titleBean");
      sKeys.put(15, "userDataModel");
      sKeys.put(16, "userViewModel");
      sKeys.put(17, "viewModel");
    }
  }
}
