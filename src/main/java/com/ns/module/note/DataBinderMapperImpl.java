/*
 * A data-binding mapper for this module that holds no layouts of its own. Its layout table is
 * empty, so getLayoutId yields 0 for any tag and both getDataBinder overloads return null. Binding
 * is left to the six mappers returned by collectDependencies. The mapper still translates binding
 * variable ids to names through BrIdLookup.
 */
package com.ns.module.note;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(0);

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // SparseIntArray.get returns 0 for a missing key, so only registered layouts reach the tag
    // check. For those layouts the root view must carry a tag.
    if(INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId) > 0) {
      if(view.getTag() == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty array yields null before views[0] is read.
    if(views == null || views.length == 0) {
      return null;
    }
    if(INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId) > 0) {
      if(views[0].getTag() == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    // A missing tag maps to 0, meaning no layout, which also avoids unboxing null.
    Integer tmpVal = LayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int id) {
    // Any id outside 0 to 12 yields null.
    String tmpVal = BrIdLookup.sKeys.get(id);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // The capacity of 6 matches the six mappers added below.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(6);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.ns.module.account.login.DataBinderMapperImpl());
    result.add(new com.ns.module.base.DataBinderMapperImpl());
    result.add(new com.ns.module.card.DataBinderMapperImpl());
    result.add(new com.ns.module.common.DataBinderMapperImpl());
    result.add(new com.ns.module.transferee.DataBinderMapperImpl());
    return result;
  }

  private static class BrIdLookup {
    /**
     * Maps each binding variable id from 0 to 12 to its name, in alphabetical order after _all.
     */
    static final SparseArray<String> sKeys = new SparseArray<String>(13);

    static {
      sKeys.put(0, "_all");
      sKeys.put(1, "bean");
      sKeys.put(2, "coverDataModel");
      sKeys.put(3, "coverViewModel");
      sKeys.put(4, "description");
      sKeys.put(5, "itemViewModel");
      sKeys.put(6, "position");
      sKeys.put(7, "skuBean");
      sKeys.put(8, "tagBean");
      sKeys.put(9, "titleBean");
      sKeys.put(10, "userDataModel");
      sKeys.put(11, "userViewModel");
      sKeys.put(12, "viewModel");
    }
  }

  private static class LayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(0);
  }
}
