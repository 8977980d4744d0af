/*
 * Resolves inflated card-module layouts to their binding classes. A layout resource id is first
 * narrowed through INTERNAL_LAYOUT_ID_LOOKUP to a local number from 1 to 26. The switch in
 * getDataBinder then checks the view's tag string and builds the matching *BindingImpl.
 * getLayoutId works the other way, from a tag string back to the resource id through
 * InnerLayoutIdLookup, and convertBrIdToString turns a property id into its name through
 * InnerBrLookup. collectDependencies lists the mappers of five other modules. All tables are
 * static and filled once by static initializers, so lookups need no instance state.
 */
package com.ns.module.card;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.ns.module.card.databinding.ActivityCardMainBindingImpl;
import com.ns.module.card.databinding.CardAdLayoutBindingImpl;
import com.ns.module.card.databinding.CardBannerItemLayoutBindingImpl;
import com.ns.module.card.databinding.CardBannerLayoutBindingImpl;
import com.ns.module.card.databinding.CardBig2LayoutBindingImpl;
import com.ns.module.card.databinding.CardBig2UserLayoutBindingImpl;
import com.ns.module.card.databinding.CardBig2ZptUserLayoutBindingImpl;
import com.ns.module.card.databinding.CardBigActionLayoutBindingImpl;
import com.ns.module.card.databinding.CardBigCoverLayoutBindingImpl;
import com.ns.module.card.databinding.CardBigLayoutBindingImpl;
import com.ns.module.card.databinding.CardBigUserLayoutBindingImpl;
import com.ns.module.card.databinding.CardBookmarkLayoutBindingImpl;
import com.ns.module.card.databinding.CardCreatorItemLayoutBindingImpl;
import com.ns.module.card.databinding.CardCreatorListLayoutBindingImpl;
import com.ns.module.card.databinding.CardFullscreenVerticalLayoutBindingImpl;
import com.ns.module.card.databinding.CardFunctionItemLayoutBindingImpl;
import com.ns.module.card.databinding.CardFunctionLayoutBindingImpl;
import com.ns.module.card.databinding.CardLeftArticleRightRecommendBookmarkLayoutBindingImpl;
import com.ns.module.card.databinding.CardLeftRecommendBookmarkRightArticleLayoutBindingImpl;
import com.ns.module.card.databinding.CardMiddleLayoutBindingImpl;
import com.ns.module.card.databinding.CardMiddleRecommendBookmarkLayoutBindingImpl;
import com.ns.module.card.databinding.CardRecommendBookmarkLayoutBindingImpl;
import com.ns.module.card.databinding.CardTitleLayoutBindingImpl;
import com.ns.module.card.databinding.CardVerticalCoverLayoutBindingImpl;
import com.ns.module.card.databinding.CardVerticalLayoutBindingImpl;
import com.ns.module.card.databinding.ItemSearchArticle3BindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Extends the data binding library's DataBinderMapper. Every override reads only the static tables
 * below, so instances carry no state and any instance behaves like any other.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local layout numbers run from 1 to 26 with no gaps and no zero, because SparseIntArray.get
   * returns 0 for a missing key, so 0 has to mean "not a layout of this module". Adding a layout
   * takes a new number here, a put in the static block, a case in getDataBinder and an entry in
   * InnerLayoutIdLookup.
   */
  private static final int LAYOUT_ACTIVITYCARDMAIN = 1;

  private static final int LAYOUT_CARDADLAYOUT = 2;

  private static final int LAYOUT_CARDBANNERITEMLAYOUT = 3;

  private static final int LAYOUT_CARDBANNERLAYOUT = 4;

  private static final int LAYOUT_CARDBIG2LAYOUT = 5;

  private static final int LAYOUT_CARDBIG2USERLAYOUT = 6;

  private static final int LAYOUT_CARDBIG2ZPTUSERLAYOUT = 7;

  private static final int LAYOUT_CARDBIGACTIONLAYOUT = 8;

  private static final int LAYOUT_CARDBIGCOVERLAYOUT = 9;

  private static final int LAYOUT_CARDBIGLAYOUT = 10;

  private static final int LAYOUT_CARDBIGUSERLAYOUT = 11;

  private static final int LAYOUT_CARDBOOKMARKLAYOUT = 12;

  private static final int LAYOUT_CARDCREATORITEMLAYOUT = 13;

  private static final int LAYOUT_CARDCREATORLISTLAYOUT = 14;

  private static final int LAYOUT_CARDFULLSCREENVERTICALLAYOUT = 15;

  private static final int LAYOUT_CARDFUNCTIONITEMLAYOUT = 16;

  private static final int LAYOUT_CARDFUNCTIONLAYOUT = 17;

  private static final int LAYOUT_CARDLEFTARTICLERIGHTRECOMMENDBOOKMARKLAYOUT = 18;

  private static final int LAYOUT_CARDLEFTRECOMMENDBOOKMARKRIGHTARTICLELAYOUT = 19;

  private static final int LAYOUT_CARDMIDDLELAYOUT = 20;

  private static final int LAYOUT_CARDMIDDLERECOMMENDBOOKMARKLAYOUT = 21;

  private static final int LAYOUT_CARDRECOMMENDBOOKMARKLAYOUT = 22;

  private static final int LAYOUT_CARDTITLELAYOUT = 23;

  private static final int LAYOUT_CARDVERTICALCOVERLAYOUT = 24;

  private static final int LAYOUT_CARDVERTICALLAYOUT = 25;

  private static final int LAYOUT_ITEMSEARCHARTICLE3 = 26;

  /**
   * Keyed by R.layout resource id, with the local number above as the value. The initial capacity
   * of 26 equals the number of puts, so the array does not have to grow during class
   * initialization.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(26);

  static {
    // Each put pairs one distinct resource id with one local number. No entry overwrites another,
    // and the order of the puts has no effect on lookups.
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.ns.module.card.R.layout.activity_card_main, LAYOUT_ACTIVITYCARDMAIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.ns.module.card.R.layout.card_ad_layout, LAYOUT_CARDADLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.ns.module.card.R.layout.card_banner_item_layout, LAYOUT_CARDBANNERITEMLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.ns.module.card.R.layout.card_banner_layout, LAYOUT_CARDBANNERLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.ns.module.card.R.layout.card_big2_layout, LAYOUT_CARDBIG2LAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.ns.module.card.R.layout.card_big2_user_layout, LAYOUT_CARDBIG2USERLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.ns.module.card.R.layout.card_big2_zpt_user_layout, LAYOUT_CARDBIG2ZPTUSERLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.ns.module.card.R.layout.card_big_action_layout, LAYOUT_CARDBIGACTIONLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.ns.module.card.R.layout.card_big_cover_layout, LAYOUT_CARDBIGCOVERLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.ns.module.card.R.layout.card_big_layout, LAYOUT_CARDBIGLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.ns.module.card.R.layout.card_big_user_layout, LAYOUT_CARDBIGUSERLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.ns.module.card.R.layout.card_bookmark_layout, LAYOUT_CARDBOOKMARKLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.ns.module.card.R.layout.card_creator_item_layout, LAYOUT_CARDCREATORITEMLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.ns.module.card.R.layout.card_creator_list_layout, LAYOUT_CARDCREATORLISTLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.ns.module.card.R.layout.card_fullscreen_vertical_layout, LAYOUT_CARDFULLSCREENVERTICALLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.ns.module.card.R.layout.card_function_item_layout, LAYOUT_CARDFUNCTIONITEMLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.ns.module.card.R.layout.card_function_layout, LAYOUT_CARDFUNCTIONLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.ns.module.card.R.layout.card_left_article_right_recommend_bookmark_layout, LAYOUT_CARDLEFTARTICLERIGHTRECOMMENDBOOKMARKLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.ns.module.card.R.layout.card_left_recommend_bookmark_right_article_layout, LAYOUT_CARDLEFTRECOMMENDBOOKMARKRIGHTARTICLELAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.ns.module.card.R.layout.card_middle_layout, LAYOUT_CARDMIDDLELAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.ns.module.card.R.layout.card_middle_recommend_bookmark_layout, LAYOUT_CARDMIDDLERECOMMENDBOOKMARKLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.ns.module.card.R.layout.card_recommend_bookmark_layout, LAYOUT_CARDRECOMMENDBOOKMARKLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.ns.module.card.R.layout.card_title_layout, LAYOUT_CARDTITLELAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.ns.module.card.R.layout.card_vertical_cover_layout, LAYOUT_CARDVERTICALCOVERLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.ns.module.card.R.layout.card_vertical_layout, LAYOUT_CARDVERTICALLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.ns.module.card.R.layout.item_search_article_3, LAYOUT_ITEMSEARCHARTICLE3);
  }

  /**
   * Builds a new list on every call, holding one fresh mapper from the base adapters library and
   * one from each of four app modules, five in all. This matches the capacity given to the
   * ArrayList. Nothing is cached between calls.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(5);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.ns.module.account.login.DataBinderMapperImpl());
    result.add(new com.ns.module.base.DataBinderMapperImpl());
    result.add(new com.ns.module.bookmark.DataBinderMapperImpl());
    result.add(new com.ns.module.common.DataBinderMapperImpl());
    return result;
  }

  /**
   * Looks the id up in InnerBrLookup, whose keys are only 0 to 12. Any other id, negative ones
   * included, makes SparseArray.get return null instead of throwing. For example, 0 gives "_all"
   * and 12 gives "viewModel".
   */
  @Override
  public String convertBrIdToString(int localId) {
    return InnerBrLookup.sKeys.get(localId);
  }

  /**
   * Builds the binding for a single inflated root view. For a layout listed here, the view must
   * carry a tag of the form "layout/<layout name>_0" that matches layoutId.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // Resource ids that were never put into INTERNAL_LAYOUT_ID_LOOKUP come back as 0. That skips
    // the whole block and reaches the final return null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // The tag is read only after the layout is known to belong to this module, so views from
      // other layouts never need a tag here.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Each case compares a string literal with equals against the tag, so a tag that is not a
      // String simply fails the check. For R.layout.card_title_layout the lookup gives 23
      // (LAYOUT_CARDTITLELAYOUT), and a tag of "layout/card_title_layout_0" returns a new
      // CardTitleLayoutBindingImpl. A tag of "layout/card_title_layout_1" instead throws
      // IllegalArgumentException naming the layout and the tag received.
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYCARDMAIN: {
          if ("layout/activity_card_main_0".equals(tag)) {
            // A new binding object is created on every call, with the component and view passed
            // through as given.
            return new ActivityCardMainBindingImpl(component, view);
          }
          // Once the layout id is known to be this module's, a wrong tag is treated as an error,
          // so the caller gets an exception rather than null.
          throw new IllegalArgumentException("The tag for activity_card_main is invalid. Received: " + tag);
        }
        case  LAYOUT_CARDADLAYOUT: {
          if ("layout/card_ad_layout_0".equals(tag)) {
            return new CardAdLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for card_ad_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_CARDBANNERITEMLAYOUT: {
          if ("layout/card_banner_item_layout_0".equals(tag)) {
            return new CardBannerItemLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for card_banner_item_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_CARDBANNERLAYOUT: {
          if ("layout/card_banner_layout_0".equals(tag)) {
            return new CardBannerLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for card_banner_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_CARDBIG2LAYOUT: {
          if ("layout/card_big2_layout_0".equals(tag)) {
            return new CardBig2LayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for card_big2_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_CARDBIG2USERLAYOUT: {
          if ("layout/card_big2_user_layout_0".equals(tag)) {
            return new CardBig2UserLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for card_big2_user_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_CARDBIG2ZPTUSERLAYOUT: {
          if ("layout/card_big2_zpt_user_layout_0".equals(tag)) {
            return new CardBig2ZptUserLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for card_big2_zpt_user_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_CARDBIGACTIONLAYOUT: {
          if ("layout/card_big_action_layout_0".equals(tag)) {
            return new CardBigActionLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for card_big_action_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_CARDBIGCOVERLAYOUT: {
          if ("layout/card_big_cover_layout_0".equals(tag)) {
            return new CardBigCoverLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for card_big_cover_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_CARDBIGLAYOUT: {
          if ("layout/card_big_layout_0".equals(tag)) {
            return new CardBigLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for card_big_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_CARDBIGUSERLAYOUT: {
          if ("layout/card_big_user_layout_0".equals(tag)) {
            return new CardBigUserLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for card_big_user_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_CARDBOOKMARKLAYOUT: {
          if ("layout/card_bookmark_layout_0".equals(tag)) {
            return new CardBookmarkLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for card_bookmark_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_CARDCREATORITEMLAYOUT: {
          if ("layout/card_creator_item_layout_0".equals(tag)) {
            return new CardCreatorItemLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for card_creator_item_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_CARDCREATORLISTLAYOUT: {
          if ("layout/card_creator_list_layout_0".equals(tag)) {
            return new CardCreatorListLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for card_creator_list_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_CARDFULLSCREENVERTICALLAYOUT: {
          if ("layout/card_fullscreen_vertical_layout_0".equals(tag)) {
            return new CardFullscreenVerticalLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for card_fullscreen_vertical_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_CARDFUNCTIONITEMLAYOUT: {
          if ("layout/card_function_item_layout_0".equals(tag)) {
            return new CardFunctionItemLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for card_function_item_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_CARDFUNCTIONLAYOUT: {
          if ("layout/card_function_layout_0".equals(tag)) {
            return new CardFunctionLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for card_function_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_CARDLEFTARTICLERIGHTRECOMMENDBOOKMARKLAYOUT: {
          if ("layout/card_left_article_right_recommend_bookmark_layout_0".equals(tag)) {
            return new CardLeftArticleRightRecommendBookmarkLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for card_left_article_right_recommend_bookmark_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_CARDLEFTRECOMMENDBOOKMARKRIGHTARTICLELAYOUT: {
          if ("layout/card_left_recommend_bookmark_right_article_layout_0".equals(tag)) {
            return new CardLeftRecommendBookmarkRightArticleLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for card_left_recommend_bookmark_right_article_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_CARDMIDDLELAYOUT: {
          if ("layout/card_middle_layout_0".equals(tag)) {
            return new CardMiddleLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for card_middle_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_CARDMIDDLERECOMMENDBOOKMARKLAYOUT: {
          if ("layout/card_middle_recommend_bookmark_layout_0".equals(tag)) {
            return new CardMiddleRecommendBookmarkLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for card_middle_recommend_bookmark_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_CARDRECOMMENDBOOKMARKLAYOUT: {
          if ("layout/card_recommend_bookmark_layout_0".equals(tag)) {
            return new CardRecommendBookmarkLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for card_recommend_bookmark_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_CARDTITLELAYOUT: {
          if ("layout/card_title_layout_0".equals(tag)) {
            return new CardTitleLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for card_title_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_CARDVERTICALCOVERLAYOUT: {
          if ("layout/card_vertical_cover_layout_0".equals(tag)) {
            return new CardVerticalCoverLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for card_vertical_cover_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_CARDVERTICALLAYOUT: {
          if ("layout/card_vertical_layout_0".equals(tag)) {
            return new CardVerticalLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for card_vertical_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMSEARCHARTICLE3: {
          if ("layout/item_search_article_3_0".equals(tag)) {
            return new ItemSearchArticle3BindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_search_article_3 is invalid. Received: " + tag);
        }
      }
    }
    // Reached only for layout ids outside this module. The 26 cases cover every local number from
    // 1 to 26, and each case either returns a binding or throws.
    return null;
  }

  /**
   * Reverse lookup from a tag string to its R.layout resource id. For instance,
   * "layout/card_ad_layout_0" gives R.layout.card_ad_layout. A null tag and an unknown tag both
   * give 0, so 0 is the only "not found" value.
   */
  @Override
  public int getLayoutId(String tag) {
    // HashMap.get would accept a null key and return null anyway. This early test makes the null
    // case explicit and returns 0 directly.
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // Unboxing happens only after the null check, so a missing key cannot cause a
    // NullPointerException.
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Handles bindings built from several root views. A null or empty array returns null at once,
   * before any lookup, so views[0] below is never read out of bounds.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    if(views == null || views.length == 0) {
      return null;
    }
    // Uses the same table as the single-view method, so the same 0 result marks a layout outside
    // this module.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is checked. For a listed layout, an untagged first view throws,
      // while a tagged one falls through to null because this method builds no binding.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    // Returned both for unknown layouts and for every listed layout whose first view has a tag.
    return null;
  }

  /**
   * Maps each tag string back to its resource id for the same 26 layouts as
   * INTERNAL_LAYOUT_ID_LOOKUP. Being a separate nested class, its table is built only when
   * getLayoutId first touches it.
   */
  private static class InnerLayoutIdLookup {
    /**
     * The capacity of 26 matches the entries put below. The keys are the same literals
     * getDataBinder compares tags against, so any tag accepted there maps back to the same layout
     * here.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(26);

    static {
      sKeys.put("layout/activity_card_main_0", com.ns.module.card.R.layout.activity_card_main);
      sKeys.put("layout/card_ad_layout_0", com.ns.module.card.R.layout.card_ad_layout);
      sKeys.put("layout/card_banner_item_layout_0", com.ns.module.card.R.layout.card_banner_item_layout);
      sKeys.put("layout/card_banner_layout_0", com.ns.module.card.R.layout.card_banner_layout);
      sKeys.put("layout/card_big2_layout_0", com.ns.module.card.R.layout.card_big2_layout);
      sKeys.put("layout/card_big2_user_layout_0", com.ns.module.card.R.layout.card_big2_user_layout);
      sKeys.put("layout/card_big2_zpt_user_layout_0", com.ns.module.card.R.layout.card_big2_zpt_user_layout);
      sKeys.put("layout/card_big_action_layout_0", com.ns.module.card.R.layout.card_big_action_layout);
      sKeys.put("layout/card_big_cover_layout_0", com.ns.module.card.R.layout.card_big_cover_layout);
      sKeys.put("layout/card_big_layout_0", com.ns.module.card.R.layout.card_big_layout);
      sKeys.put("layout/card_big_user_layout_0", com.ns.module.card.R.layout.card_big_user_layout);
      sKeys.put("layout/card_bookmark_layout_0", com.ns.module.card.R.layout.card_bookmark_layout);
      sKeys.put("layout/card_creator_item_layout_0", com.ns.module.card.R.layout.card_creator_item_layout);
      sKeys.put("layout/card_creator_list_layout_0", com.ns.module.card.R.layout.card_creator_list_layout);
      sKeys.put("layout/card_fullscreen_vertical_layout_0", com.ns.module.card.R.layout.card_fullscreen_vertical_layout);
      sKeys.put("layout/card_function_item_layout_0", com.ns.module.card.R.layout.card_function_item_layout);
      sKeys.put("layout/card_function_layout_0", com.ns.module.card.R.layout.card_function_layout);
      sKeys.put("layout/card_left_article_right_recommend_bookmark_layout_0", com.ns.module.card.R.layout.card_left_article_right_recommend_bookmark_layout);
      sKeys.put("layout/card_left_recommend_bookmark_right_article_layout_0", com.ns.module.card.R.layout.card_left_recommend_bookmark_right_article_layout);
      sKeys.put("layout/card_middle_layout_0", com.ns.module.card.R.layout.card_middle_layout);
      sKeys.put("layout/card_middle_recommend_bookmark_layout_0", com.ns.module.card.R.layout.card_middle_recommend_bookmark_layout);
      sKeys.put("layout/card_recommend_bookmark_layout_0", com.ns.module.card.R.layout.card_recommend_bookmark_layout);
      sKeys.put("layout/card_title_layout_0", com.ns.module.card.R.layout.card_title_layout);
      sKeys.put("layout/card_vertical_cover_layout_0", com.ns.module.card.R.layout.card_vertical_cover_layout);
      sKeys.put("layout/card_vertical_layout_0", com.ns.module.card.R.layout.card_vertical_layout);
      sKeys.put("layout/item_search_article_3_0", com.ns.module.card.R.layout.item_search_article_3);
    }
  }

  // Maps the module's local binding ids to their property names.
  private static class InnerBrLookup {
    /**
     * Holds 13 entries with keys 0 to 12, each name listed once. It is filled the first time
     * convertBrIdToString touches this nested class.
     */
    static final SparseArray<String> sKeys = new SparseArray<String>(13);

    static {
      // Key 0 is "_all", and the remaining names follow in alphabetical order with consecutive
      // keys.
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
}
