/*
 * Maps the layout resource ids of 45 layouts to their data binding classes, so an inflated, tagged
 * view can be turned into its binding object. A resource id goes through INTERNAL_LAYOUT_ID_LOOKUP
 * to a dense internal id. The switch in getDataBinder then picks the case for that id, and the
 * view's tag string must equal that layout's expected tag before the binding is built. getLayoutId
 * runs the reverse path, from a tag string through LayoutTagKeys back to a resource id, and
 * convertBrIdToString turns a bindable property id into its name through BindingIds.
 * collectDependencies lists further mappers beside this one. All tables are static, filled once
 * when their classes load, and only read afterwards.
 */
package com.bralalix.newstudios;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.bralalix.newstudios.databinding.ActivityZptStatisticBindingImpl;
import com.bralalix.newstudios.databinding.FormCategorySelectDialogLayoutBindingImpl;
import com.bralalix.newstudios.databinding.FormRoleSelectDialogLayoutBindingImpl;
import com.bralalix.newstudios.databinding.FormTagDialogLayoutBindingImpl;
import com.bralalix.newstudios.databinding.FragmentFollow2BindingImpl;
import com.bralalix.newstudios.databinding.FragmentFullscreenVerticalArticleBindingImpl;
import com.bralalix.newstudios.databinding.FragmentHomeCityListBindingImpl;
import com.bralalix.newstudios.databinding.FragmentSearchBookmarkBindingImpl;
import com.bralalix.newstudios.databinding.FragmentShortFriendBindingImpl;
import com.bralalix.newstudios.databinding.FragmentTodayArticleBindingImpl;
import com.bralalix.newstudios.databinding.FragmentVerticalArticleBindingImpl;
import com.bralalix.newstudios.databinding.HomeCityArticleProItemChildLayoutBindingImpl;
import com.bralalix.newstudios.databinding.HomeCityArticleProItemLayoutBindingImpl;
import com.bralalix.newstudios.databinding.HomeCityListFilterLayoutBindingImpl;
import com.bralalix.newstudios.databinding.ItemBookmarkDetailGridLayoutBindingImpl;
import com.bralalix.newstudios.databinding.ItemBookmarkDetailGridVoteLayoutBindingImpl;
import com.bralalix.newstudios.databinding.ItemCardBannerItemBindingImpl;
import com.bralalix.newstudios.databinding.ItemCardBannerLayoutBindingImpl;
import com.bralalix.newstudios.databinding.ItemCardNormalGridLayoutBindingImpl;
import com.bralalix.newstudios.databinding.ItemFunctionGridItemBindingImpl;
import com.bralalix.newstudios.databinding.ItemFunctionGridLayoutBindingImpl;
import com.bralalix.newstudios.databinding.ItemHistoryCardLayoutBindingImpl;
import com.bralalix.newstudios.databinding.ItemHomeCityArticleProChildLabelBindingImpl;
import com.bralalix.newstudios.databinding.ItemHomeCityArticleProLabelBindingImpl;
import com.bralalix.newstudios.databinding.ItemSearchPictureProChildLabelBindingImpl;
import com.bralalix.newstudios.databinding.ItemSearchProChildLabelBindingImpl;
import com.bralalix.newstudios.databinding.ItemSearchProLabelBindingImpl;
import com.bralalix.newstudios.databinding.ItemSelectBookmarkFromPlayerLayoutBindingImpl;
import com.bralalix.newstudios.databinding.ItemSelectBookmarkLayoutBindingImpl;
import com.bralalix.newstudios.databinding.SearchArticleFilterLayoutBindingImpl;
import com.bralalix.newstudios.databinding.SearchBookmarkFilterLayoutBindingImpl;
import com.bralalix.newstudios.databinding.SearchNoteFilterLayoutBindingImpl;
import com.bralalix.newstudios.databinding.SearchPictureListFilterLayoutBindingImpl;
import com.bralalix.newstudios.databinding.SearchPictureProItemChildLayoutBindingImpl;
import com.bralalix.newstudios.databinding.SearchPictureProItemLayoutBindingImpl;
import com.bralalix.newstudios.databinding.SearchPictureProLabelBindingImpl;
import com.bralalix.newstudios.databinding.SearchProItemChildLayoutBindingImpl;
import com.bralalix.newstudios.databinding.SearchProItemLayoutBindingImpl;
import com.bralalix.newstudios.databinding.SearchSortLayoutBindingImpl;
import com.bralalix.newstudios.databinding.StockFormTagDialogLayoutBindingImpl;
import com.bralalix.newstudios.databinding.UserBookmarkArticleItemLayoutBindingImpl;
import com.bralalix.newstudios.databinding.UserBookmarkItemLayoutBindingImpl;
import com.bralalix.newstudios.databinding.VideoListFilterLayoutBindingImpl;
import com.bralalix.newstudios.databinding.ZptStatisticContainerViewBindingImpl;
import com.bralalix.newstudios.databinding.ZptStatisticScreenshotViewBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Holds no instance state: every field is a static table, so all instances behave alike and share
 * the same lookups. The three tables must stay in step with one another and with the switch cases.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Internal ids run densely from 1 to 45 so they can drive the switch in getDataBinder. Never use
   * 0: the lookup table returns 0 for a missing key, and the guard there treats 0 as "not ours".
   */
  private static final int LAYOUT_ACTIVITYZPTSTATISTIC = 1;

  /**
   * Ids 1 to 44 follow the alphabetical order of the layout names. The numbers only need to be
   * unique and positive, and each must be matched by one put in the static block and one case in
   * getDataBinder.
   */
  private static final int LAYOUT_FORMCATEGORYSELECTDIALOGLAYOUT = 2;

  private static final int LAYOUT_FORMROLESELECTDIALOGLAYOUT = 3;

  private static final int LAYOUT_FORMTAGDIALOGLAYOUT = 4;

  private static final int LAYOUT_FRAGMENTFOLLOW2 = 5;

  private static final int LAYOUT_FRAGMENTFULLSCREENVERTICALARTICLE = 6;

  private static final int LAYOUT_FRAGMENTHOMECITYLIST = 7;

  private static final int LAYOUT_FRAGMENTSEARCHBOOKMARK = 8;

  private static final int LAYOUT_FRAGMENTSHORTFRIEND = 9;

  private static final int LAYOUT_FRAGMENTTODAYARTICLE = 10;

  private static final int LAYOUT_FRAGMENTVERTICALARTICLE = 11;

  private static final int LAYOUT_HOMECITYARTICLEPROITEMCHILDLAYOUT = 12;

  private static final int LAYOUT_HOMECITYARTICLEPROITEMLAYOUT = 13;

  private static final int LAYOUT_HOMECITYLISTFILTERLAYOUT = 14;

  private static final int LAYOUT_ITEMBOOKMARKDETAILGRIDLAYOUT = 15;

  private static final int LAYOUT_ITEMBOOKMARKDETAILGRIDVOTELAYOUT = 16;

  /**
   * item_card_banner_layout takes 17, while the similarly named item_card_banner_item takes 45.
   * The two tag strings differ, so neither layout can be bound with the other's class.
   */
  private static final int LAYOUT_ITEMCARDBANNERLAYOUT = 17;

  private static final int LAYOUT_ITEMCARDNORMALGRIDLAYOUT = 18;

  private static final int LAYOUT_ITEMFUNCTIONGRIDITEM = 19;

  private static final int LAYOUT_ITEMFUNCTIONGRIDLAYOUT = 20;

  private static final int LAYOUT_ITEMHISTORYCARDLAYOUT = 21;

  private static final int LAYOUT_ITEMHOMECITYARTICLEPROCHILDLABEL = 22;

  private static final int LAYOUT_ITEMHOMECITYARTICLEPROLABEL = 23;

  private static final int LAYOUT_ITEMSEARCHPICTUREPROCHILDLABEL = 24;

  private static final int LAYOUT_ITEMSEARCHPROCHILDLABEL = 25;

  private static final int LAYOUT_ITEMSEARCHPROLABEL = 26;

  private static final int LAYOUT_ITEMSELECTBOOKMARKFROMPLAYERLAYOUT = 27;

  private static final int LAYOUT_ITEMSELECTBOOKMARKLAYOUT = 28;

  private static final int LAYOUT_SEARCHARTICLEFILTERLAYOUT = 29;

  private static final int LAYOUT_SEARCHBOOKMARKFILTERLAYOUT = 30;

  private static final int LAYOUT_SEARCHNOTEFILTERLAYOUT = 31;

  private static final int LAYOUT_SEARCHPICTURELISTFILTERLAYOUT = 32;

  private static final int LAYOUT_SEARCHPICTUREPROITEMCHILDLAYOUT = 33;

  private static final int LAYOUT_SEARCHPICTUREPROITEMLAYOUT = 34;

  private static final int LAYOUT_SEARCHPICTUREPROLABEL = 35;

  private static final int LAYOUT_SEARCHPROITEMCHILDLAYOUT = 36;

  private static final int LAYOUT_SEARCHPROITEMLAYOUT = 37;

  private static final int LAYOUT_SEARCHSORTLAYOUT = 38;

  private static final int LAYOUT_STOCKFORMTAGDIALOGLAYOUT = 39;

  private static final int LAYOUT_USERBOOKMARKARTICLEITEMLAYOUT = 40;

  private static final int LAYOUT_USERBOOKMARKITEMLAYOUT = 41;

  private static final int LAYOUT_VIDEOLISTFILTERLAYOUT = 42;

  private static final int LAYOUT_ZPTSTATISTICCONTAINERVIEW = 43;

  private static final int LAYOUT_ZPTSTATISTICSCREENSHOTVIEW = 44;

  /**
   * Breaks the alphabetical run: item_card_banner_item sorts before item_card_banner_layout yet
   * takes the last id. Its put is last in the static block, its case sits between 16 and 17 in the
   * switch, and its tag key is last in LayoutTagKeys. A switch matches by value, so that placement
   * has no effect on lookups.
   */
  private static final int LAYOUT_ITEMCARDBANNERITEM = 45;

  /**
   * The capacity equals the 45 layouts registered below. Adding a layout needs an entry here, a
   * LAYOUT_ constant, a case in getDataBinder and a key in LayoutTagKeys.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(45);

  static {
    // Keys are R.layout resource ids and values are the internal ids. A second put for the same
    // resource id would replace the first value. A layout never put here makes getDataBinder
    // return null for it, even if a case exists.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_zpt_statistic, LAYOUT_ACTIVITYZPTSTATISTIC);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.form_category_select_dialog_layout, LAYOUT_FORMCATEGORYSELECTDIALOGLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.form_role_select_dialog_layout, LAYOUT_FORMROLESELECTDIALOGLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.form_tag_dialog_layout, LAYOUT_FORMTAGDIALOGLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_follow2, LAYOUT_FRAGMENTFOLLOW2);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_fullscreen_vertical_article, LAYOUT_FRAGMENTFULLSCREENVERTICALARTICLE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_home_city_list, LAYOUT_FRAGMENTHOMECITYLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_search_bookmark, LAYOUT_FRAGMENTSEARCHBOOKMARK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_short_friend, LAYOUT_FRAGMENTSHORTFRIEND);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_today_article, LAYOUT_FRAGMENTTODAYARTICLE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_vertical_article, LAYOUT_FRAGMENTVERTICALARTICLE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.home_city_article_pro_item_child_layout, LAYOUT_HOMECITYARTICLEPROITEMCHILDLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.home_city_article_pro_item_layout, LAYOUT_HOMECITYARTICLEPROITEMLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.home_city_list_filter_layout, LAYOUT_HOMECITYLISTFILTERLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_bookmark_detail_grid_layout, LAYOUT_ITEMBOOKMARKDETAILGRIDLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_bookmark_detail_grid_vote_layout, LAYOUT_ITEMBOOKMARKDETAILGRIDVOTELAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_card_banner_layout, LAYOUT_ITEMCARDBANNERLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_card_normal_grid_layout, LAYOUT_ITEMCARDNORMALGRIDLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_function_grid_item, LAYOUT_ITEMFUNCTIONGRIDITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_function_grid_layout, LAYOUT_ITEMFUNCTIONGRIDLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_history_card_layout, LAYOUT_ITEMHISTORYCARDLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_home_city_article_pro_child_label, LAYOUT_ITEMHOMECITYARTICLEPROCHILDLABEL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_home_city_article_pro_label, LAYOUT_ITEMHOMECITYARTICLEPROLABEL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_search_picture_pro_child_label, LAYOUT_ITEMSEARCHPICTUREPROCHILDLABEL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_search_pro_child_label, LAYOUT_ITEMSEARCHPROCHILDLABEL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_search_pro_label, LAYOUT_ITEMSEARCHPROLABEL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_select_bookmark_from_player_layout, LAYOUT_ITEMSELECTBOOKMARKFROMPLAYERLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_select_bookmark_layout, LAYOUT_ITEMSELECTBOOKMARKLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.search_article_filter_layout, LAYOUT_SEARCHARTICLEFILTERLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.search_bookmark_filter_layout, LAYOUT_SEARCHBOOKMARKFILTERLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.search_note_filter_layout, LAYOUT_SEARCHNOTEFILTERLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.search_picture_list_filter_layout, LAYOUT_SEARCHPICTURELISTFILTERLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.search_picture_pro_item_child_layout, LAYOUT_SEARCHPICTUREPROITEMCHILDLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.search_picture_pro_item_layout, LAYOUT_SEARCHPICTUREPROITEMLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.search_picture_pro_label, LAYOUT_SEARCHPICTUREPROLABEL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.search_pro_item_child_layout, LAYOUT_SEARCHPROITEMCHILDLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.search_pro_item_layout, LAYOUT_SEARCHPROITEMLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.search_sort_layout, LAYOUT_SEARCHSORTLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.stock_form_tag_dialog_layout, LAYOUT_STOCKFORMTAGDIALOGLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.user_bookmark_article_item_layout, LAYOUT_USERBOOKMARKARTICLEITEMLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.user_bookmark_item_layout, LAYOUT_USERBOOKMARKITEMLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.video_list_filter_layout, LAYOUT_VIDEOLISTFILTERLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.zpt_statistic_container_view, LAYOUT_ZPTSTATISTICCONTAINERVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.zpt_statistic_screenshot_view, LAYOUT_ZPTSTATISTICSCREENSHOTVIEW);
    // Forty-five puts in all, one per LAYOUT_ constant, which fills the capacity given at
    // construction exactly.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_card_banner_item, LAYOUT_ITEMCARDBANNERITEM);
  }

  /**
   * Builds a fresh list, with new mapper instances, on each call, so callers may keep or change it
   * without touching this object.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    // The capacity of 11 equals the adds below: the base adapters mapper plus ten module mappers.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(11);
    // The library's base adapters mapper comes first; the rest are the mappers of the modules
    // under com.ns.module, each covering its own layouts.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.ns.module.account.login.DataBinderMapperImpl());
    result.add(new com.ns.module.base.DataBinderMapperImpl());
    result.add(new com.ns.module.bookmark.DataBinderMapperImpl());
    result.add(new com.ns.module.card.DataBinderMapperImpl());
    result.add(new com.ns.module.common.DataBinderMapperImpl());
    result.add(new com.ns.module.edu.DataBinderMapperImpl());
    result.add(new com.ns.module.home.DataBinderMapperImpl());
    result.add(new com.ns.module.note.DataBinderMapperImpl());
    result.add(new com.ns.module.push.DataBinderMapperImpl());
    result.add(new com.ns.module.transferee.DataBinderMapperImpl());
    // Only the direct dependencies appear here; this method does not walk into what each listed
    // mapper declares itself.
    return result;
  }

  /**
   * Turns a bindable property id into its name for the library. Ids are looked up in BindingIds
   * only, so ids 0 to 29 resolve and anything else yields null.
   */
  @Override
  public String convertBrIdToString(int localId) {
    // SparseArray.get returns null for an absent key. Example: localId 5 gives "data", 29 gives
    // "viewModel", and 30 or -1 gives null.
    String tmpVal = BindingIds.sKeys.get(localId);
    return tmpVal;
  }

  /**
   * Builds the binding for a single root view. Example: layoutId R.layout.search_sort_layout maps
   * to 38, the view's tag must be "layout/search_sort_layout_0", and the result is a new
   * SearchSortLayoutBindingImpl for that view and bindingComponent. An unlisted resource id
   * returns null without reading the tag.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view,
      int layoutId) {
    // For a resource id from another module, or any unregistered int, the lookup yields 0, the if
    // body is skipped, and the method falls to the final return null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // All 45 internal ids are 1 or more, so a positive value means the layout belongs to this
    // mapper and the switch below has a case for it.
    if(localizedLayoutId > 0) {
      // getTag returns Object. Each case compares with the string literal's equals, so a tag that
      // is not a String, such as an Integer, never matches and ends in that case's
      // IllegalArgumentException.
      final Object tag = view.getTag();
      // This check comes before the switch, so an untagged view fails with a RuntimeException
      // whatever its layout. The IllegalArgumentException in each case therefore only ever reports
      // a non-null tag.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Every block below ends in return or throw, so no case falls through into the next one.
      switch(localizedLayoutId) {
        // Each case follows one pattern: literal.equals(tag) is null-safe on the tag side, a match
        // builds the binding, and any other tag throws. Example: a view for this layout tagged
        // "layout/activity_zpt_statistic_1" throws, with the received tag in the message.
        case  LAYOUT_ACTIVITYZPTSTATISTIC: {
          if ("layout/activity_zpt_statistic_0".equals(tag)) {
            return new ActivityZptStatisticBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_zpt_statistic is invalid. Received: " + tag);
        }
        // The three form dialog layouts (ids 2, 3 and 4) and stock_form_tag_dialog_layout (39)
        // have separate binding classes. A view whose tag names one of them fails the string test
        // in any other's case.
        case  LAYOUT_FORMCATEGORYSELECTDIALOGLAYOUT: {
          if ("layout/form_category_select_dialog_layout_0".equals(tag)) {
            return new FormCategorySelectDialogLayoutBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for form_category_select_dialog_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_FORMROLESELECTDIALOGLAYOUT: {
          if ("layout/form_role_select_dialog_layout_0".equals(tag)) {
            return new FormRoleSelectDialogLayoutBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for form_role_select_dialog_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_FORMTAGDIALOGLAYOUT: {
          if ("layout/form_tag_dialog_layout_0".equals(tag)) {
            return new FormTagDialogLayoutBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for form_tag_dialog_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTFOLLOW2: {
          if ("layout/fragment_follow2_0".equals(tag)) {
            return new FragmentFollow2BindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_follow2 is invalid. Received: " + tag);
        }
        // fullscreen_vertical_article (6) and vertical_article (11) are distinct layouts with
        // distinct tags, so each view is bound only by its own case.
        case  LAYOUT_FRAGMENTFULLSCREENVERTICALARTICLE: {
          if ("layout/fragment_fullscreen_vertical_article_0".equals(tag)) {
            return new FragmentFullscreenVerticalArticleBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_fullscreen_vertical_article is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTHOMECITYLIST: {
          if ("layout/fragment_home_city_list_0".equals(tag)) {
            return new FragmentHomeCityListBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_home_city_list is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSEARCHBOOKMARK: {
          if ("layout/fragment_search_bookmark_0".equals(tag)) {
            return new FragmentSearchBookmarkBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_search_bookmark is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSHORTFRIEND: {
          if ("layout/fragment_short_friend_0".equals(tag)) {
            return new FragmentShortFriendBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_short_friend is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTTODAYARTICLE: {
          if ("layout/fragment_today_article_0".equals(tag)) {
            return new FragmentTodayArticleBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_today_article is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTVERTICALARTICLE: {
          if ("layout/fragment_vertical_article_0".equals(tag)) {
            return new FragmentVerticalArticleBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_vertical_article is invalid. Received: " + tag);
        }
        // Child and parent item layouts come in pairs here: 12 and 13 for home city articles, and
        // later 33 and 34 for picture search and 36 and 37 for search. Each member has its own tag
        // and binding class.
        case  LAYOUT_HOMECITYARTICLEPROITEMCHILDLAYOUT: {
          if ("layout/home_city_article_pro_item_child_layout_0".equals(tag)) {
            return new HomeCityArticleProItemChildLayoutBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for home_city_article_pro_item_child_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_HOMECITYARTICLEPROITEMLAYOUT: {
          if ("layout/home_city_article_pro_item_layout_0".equals(tag)) {
            return new HomeCityArticleProItemLayoutBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for home_city_article_pro_item_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_HOMECITYLISTFILTERLAYOUT: {
          if ("layout/home_city_list_filter_layout_0".equals(tag)) {
            return new HomeCityListFilterLayoutBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for home_city_list_filter_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMBOOKMARKDETAILGRIDLAYOUT: {
          if ("layout/item_bookmark_detail_grid_layout_0".equals(tag)) {
            return new ItemBookmarkDetailGridLayoutBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_bookmark_detail_grid_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMBOOKMARKDETAILGRIDVOTELAYOUT: {
          if ("layout/item_bookmark_detail_grid_vote_layout_0".equals(tag)) {
            return new ItemBookmarkDetailGridVoteLayoutBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_bookmark_detail_grid_vote_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMCARDBANNERITEM: {
          if ("layout/item_card_banner_item_0".equals(tag)) {
            return new ItemCardBannerItemBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_card_banner_item is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMCARDBANNERLAYOUT: {
          if ("layout/item_card_banner_layout_0".equals(tag)) {
            return new ItemCardBannerLayoutBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_card_banner_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMCARDNORMALGRIDLAYOUT: {
          if ("layout/item_card_normal_grid_layout_0".equals(tag)) {
            return new ItemCardNormalGridLayoutBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_card_normal_grid_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMFUNCTIONGRIDITEM: {
          if ("layout/item_function_grid_item_0".equals(tag)) {
            return new ItemFunctionGridItemBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_function_grid_item is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMFUNCTIONGRIDLAYOUT: {
          if ("layout/item_function_grid_layout_0".equals(tag)) {
            return new ItemFunctionGridLayoutBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_function_grid_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMHISTORYCARDLAYOUT: {
          if ("layout/item_history_card_layout_0".equals(tag)) {
            return new ItemHistoryCardLayoutBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_history_card_layout is invalid. Received: " + tag);
        }
        // The label layouts (22 to 26 and 35) follow the same rule: the tag is "layout/" plus the
        // layout name plus "_0".
        case  LAYOUT_ITEMHOMECITYARTICLEPROCHILDLABEL: {
          if ("layout/item_home_city_article_pro_child_label_0".equals(tag)) {
            return new ItemHomeCityArticleProChildLabelBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_home_city_article_pro_child_label is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMHOMECITYARTICLEPROLABEL: {
          if ("layout/item_home_city_article_pro_label_0".equals(tag)) {
            return new ItemHomeCityArticleProLabelBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_home_city_article_pro_label is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMSEARCHPICTUREPROCHILDLABEL: {
          if ("layout/item_search_picture_pro_child_label_0".equals(tag)) {
            return new ItemSearchPictureProChildLabelBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_search_picture_pro_child_label is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMSEARCHPROCHILDLABEL: {
          if ("layout/item_search_pro_child_label_0".equals(tag)) {
            return new ItemSearchProChildLabelBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_search_pro_child_label is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMSEARCHPROLABEL: {
          if ("layout/item_search_pro_label_0".equals(tag)) {
            return new ItemSearchProLabelBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_search_pro_label is invalid. Received: " + tag);
        }
        // from_player_layout (27) and select_bookmark_layout (28) share a prefix but not a full
        // tag, so each needs its own exact match.
        case  LAYOUT_ITEMSELECTBOOKMARKFROMPLAYERLAYOUT: {
          if ("layout/item_select_bookmark_from_player_layout_0".equals(tag)) {
            return new ItemSelectBookmarkFromPlayerLayoutBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_select_bookmark_from_player_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMSELECTBOOKMARKLAYOUT: {
          if ("layout/item_select_bookmark_layout_0".equals(tag)) {
            return new ItemSelectBookmarkLayoutBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_select_bookmark_layout is invalid. Received: " + tag);
        }
        // The filter layouts (14, 29 to 32 and 42) each keep their own binding class. A tag naming
        // one filter throws in any other filter's case.
        case  LAYOUT_SEARCHARTICLEFILTERLAYOUT: {
          if ("layout/search_article_filter_layout_0".equals(tag)) {
            return new SearchArticleFilterLayoutBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for search_article_filter_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_SEARCHBOOKMARKFILTERLAYOUT: {
          if ("layout/search_bookmark_filter_layout_0".equals(tag)) {
            return new SearchBookmarkFilterLayoutBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for search_bookmark_filter_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_SEARCHNOTEFILTERLAYOUT: {
          if ("layout/search_note_filter_layout_0".equals(tag)) {
            return new SearchNoteFilterLayoutBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for search_note_filter_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_SEARCHPICTURELISTFILTERLAYOUT: {
          if ("layout/search_picture_list_filter_layout_0".equals(tag)) {
            return new SearchPictureListFilterLayoutBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for search_picture_list_filter_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_SEARCHPICTUREPROITEMCHILDLAYOUT: {
          if ("layout/search_picture_pro_item_child_layout_0".equals(tag)) {
            return new SearchPictureProItemChildLayoutBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for search_picture_pro_item_child_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_SEARCHPICTUREPROITEMLAYOUT: {
          if ("layout/search_picture_pro_item_layout_0".equals(tag)) {
            return new SearchPictureProItemLayoutBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for search_picture_pro_item_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_SEARCHPICTUREPROLABEL: {
          if ("layout/search_picture_pro_label_0".equals(tag)) {
            return new SearchPictureProLabelBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for search_picture_pro_label is invalid. Received: " + tag);
        }
        case  LAYOUT_SEARCHPROITEMCHILDLAYOUT: {
          if ("layout/search_pro_item_child_layout_0".equals(tag)) {
            return new SearchProItemChildLayoutBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for search_pro_item_child_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_SEARCHPROITEMLAYOUT: {
          if ("layout/search_pro_item_layout_0".equals(tag)) {
            return new SearchProItemLayoutBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for search_pro_item_layout is invalid. Received: " + tag);
        }
        // Same example as the method comment: id 38 with tag "layout/search_sort_layout_0" returns
        // a SearchSortLayoutBindingImpl.
        case  LAYOUT_SEARCHSORTLAYOUT: {
          if ("layout/search_sort_layout_0".equals(tag)) {
            return new SearchSortLayoutBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for search_sort_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_STOCKFORMTAGDIALOGLAYOUT: {
          if ("layout/stock_form_tag_dialog_layout_0".equals(tag)) {
            return new StockFormTagDialogLayoutBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for stock_form_tag_dialog_layout is invalid. Received: " + tag);
        }
        // The article item (40) and plain item (41) bookmark layouts have separate tags and
        // classes, checked one at a time.
        case  LAYOUT_USERBOOKMARKARTICLEITEMLAYOUT: {
          if ("layout/user_bookmark_article_item_layout_0".equals(tag)) {
            return new UserBookmarkArticleItemLayoutBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for user_bookmark_article_item_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_USERBOOKMARKITEMLAYOUT: {
          if ("layout/user_bookmark_item_layout_0".equals(tag)) {
            return new UserBookmarkItemLayoutBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for user_bookmark_item_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_VIDEOLISTFILTERLAYOUT: {
          if ("layout/video_list_filter_layout_0".equals(tag)) {
            return new VideoListFilterLayoutBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for video_list_filter_layout is invalid. Received: " + tag);
        }
        // Ids 43 and 44 are the last alphabetical cases. Id 45 was handled earlier in the switch.
        case  LAYOUT_ZPTSTATISTICCONTAINERVIEW: {
          if ("layout/zpt_statistic_container_view_0".equals(tag)) {
            return new ZptStatisticContainerViewBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for zpt_statistic_container_view is invalid. Received: " + tag);
        }
        case  LAYOUT_ZPTSTATISTICSCREENSHOTVIEW: {
          if ("layout/zpt_statistic_screenshot_view_0".equals(tag)) {
            return new ZptStatisticScreenshotViewBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for zpt_statistic_screenshot_view is invalid. Received: " + tag);
        }
      }
    }
    // Every internal id from 1 to 45 has a case that either returns or throws. So null is reached
    // only when the layout id is not in INTERNAL_LAYOUT_ID_LOOKUP.
    return null;
  }

  /**
   * Reverse lookup from a root view's tag string to its R.layout resource id. 0 means "not a
   * layout of this mapper". Example: "layout/search_sort_layout_0" gives
   * R.layout.search_sort_layout, and "layout/unknown_0" gives 0.
   */
  @Override
  public int getLayoutId(String tag) {
    // A null tag returns 0 before the map is touched, so no lookup is made with a null key.
    if (tag == null) {
      return 0;
    }
    // The first use of LayoutTagKeys.sKeys loads that class and runs its static block, so the map
    // is filled before this get reads it.
    Integer tmpVal = LayoutTagKeys.sKeys.get(tag);
    // The explicit null test keeps unboxing from throwing when the tag is absent from the map. An
    // absent tag, like a null one, gives 0.
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Variant for layouts whose root yields several views. views[0] stands for the whole set when
   * the tag is checked.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views,
      int layoutId) {
    // A null or empty array returns null before any lookup, so views[0] below is never read out of
    // bounds.
    if(views == null || views.length == 0) {
      return null;
    }
    // Same lookup as the single-view method. An unknown layout gives 0 and ends at the final
    // return null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is read. Tags on the other views in the array are not checked
      // here.
      final Object tag = views[0].getTag();
      if(tag == null) {
        // As in the single-view method, a registered layout whose first view lacks a tag throws
        // instead of returning null.
        throw new RuntimeException("view must have a tag");
      }
      // The switch has no cases, so a registered layout with a tagged first view still leaves it
      // without a match and reaches return null.
      switch(localizedLayoutId) {
      }
    }
    // Reached for an unregistered layout, or for a registered one past the tag check, since no
    // case above returns a binding.
    return null;
  }

  /**
   * A nested holder class is initialised only on its first access, so the map is built the first
   * time getLayoutId looks up a non-null tag, not when the outer class loads.
   */
  private static class LayoutTagKeys {
    /**
     * Maps view tag strings back to resource layout ids. Each key must equal the tag string tested
     * in getDataBinder for the same layout, and the capacity matches the 45 entries.
     */
    final static HashMap<String, Integer> sKeys = new HashMap<String, Integer>(45);
    static {
      // Example entry: "layout/activity_zpt_statistic_0" maps back to
      // R.layout.activity_zpt_statistic, whose internal id is 1 and whose case checks this same
      // string.
      sKeys.put("layout/activity_zpt_statistic_0", R.layout.activity_zpt_statistic);
      sKeys.put("layout/form_category_select_dialog_layout_0", R.layout.form_category_select_dialog_layout);
      sKeys.put("layout/form_role_select_dialog_layout_0", R.layout.form_role_select_dialog_layout);
      sKeys.put("layout/form_tag_dialog_layout_0", R.layout.form_tag_dialog_layout);
      sKeys.put("layout/fragment_follow2_0", R.layout.fragment_follow2);
      sKeys.put("layout/fragment_fullscreen_vertical_article_0", R.layout.fragment_fullscreen_vertical_article);
      sKeys.put("layout/fragment_home_city_list_0", R.layout.fragment_home_city_list);
      sKeys.put("layout/fragment_search_bookmark_0", R.layout.fragment_search_bookmark);
      sKeys.put("layout/fragment_short_friend_0", R.layout.fragment_short_friend);
      sKeys.put("layout/fragment_today_article_0", R.layout.fragment_today_article);
      sKeys.put("layout/fragment_vertical_article_0", R.layout.fragment_vertical_article);
      sKeys.put("layout/home_city_article_pro_item_child_layout_0", R.layout.home_city_article_pro_item_child_layout);
      sKeys.put("layout/home_city_article_pro_item_layout_0", R.layout.home_city_article_pro_item_layout);
      sKeys.put("layout/home_city_list_filter_layout_0", R.layout.home_city_list_filter_layout);
      sKeys.put("layout/item_bookmark_detail_grid_layout_0", R.layout.item_bookmark_detail_grid_layout);
      sKeys.put("layout/item_bookmark_detail_grid_vote_layout_0", R.layout.item_bookmark_detail_grid_vote_layout);
      sKeys.put("layout/item_card_banner_layout_0", R.layout.item_card_banner_layout);
      sKeys.put("layout/item_card_normal_grid_layout_0", R.layout.item_card_normal_grid_layout);
      sKeys.put("layout/item_function_grid_item_0", R.layout.item_function_grid_item);
      sKeys.put("layout/item_function_grid_layout_0", R.layout.item_function_grid_layout);
      sKeys.put("layout/item_history_card_layout_0", R.layout.item_history_card_layout);
      sKeys.put("layout/item_home_city_article_pro_child_label_0", R.layout.item_home_city_article_pro_child_label);
      sKeys.put("layout/item_home_city_article_pro_label_0", R.layout.item_home_city_article_pro_label);
      sKeys.put("layout/item_search_picture_pro_child_label_0", R.layout.item_search_picture_pro_child_label);
      sKeys.put("layout/item_search_pro_child_label_0", R.layout.item_search_pro_child_label);
      sKeys.put("layout/item_search_pro_label_0", R.layout.item_search_pro_label);
      sKeys.put("layout/item_select_bookmark_from_player_layout_0", R.layout.item_select_bookmark_from_player_layout);
      sKeys.put("layout/item_select_bookmark_layout_0", R.layout.item_select_bookmark_layout);
      sKeys.put("layout/search_article_filter_layout_0", R.layout.search_article_filter_layout);
      sKeys.put("layout/search_bookmark_filter_layout_0", R.layout.search_bookmark_filter_layout);
      sKeys.put("layout/search_note_filter_layout_0", R.layout.search_note_filter_layout);
      sKeys.put("layout/search_picture_list_filter_layout_0", R.layout.search_picture_list_filter_layout);
      sKeys.put("layout/search_picture_pro_item_child_layout_0", R.layout.search_picture_pro_item_child_layout);
      sKeys.put("layout/search_picture_pro_item_layout_0", R.layout.search_picture_pro_item_layout);
      sKeys.put("layout/search_picture_pro_label_0", R.layout.search_picture_pro_label);
      sKeys.put("layout/search_pro_item_child_layout_0", R.layout.search_pro_item_child_layout);
      sKeys.put("layout/search_pro_item_layout_0", R.layout.search_pro_item_layout);
      sKeys.put("layout/search_sort_layout_0", R.layout.search_sort_layout);
      sKeys.put("layout/stock_form_tag_dialog_layout_0", R.layout.stock_form_tag_dialog_layout);
      sKeys.put("layout/user_bookmark_article_item_layout_0", R.layout.user_bookmark_article_item_layout);
      sKeys.put("layout/user_bookmark_item_layout_0", R.layout.user_bookmark_item_layout);
      sKeys.put("layout/video_list_filter_layout_0", R.layout.video_list_filter_layout);
      sKeys.put("layout/zpt_statistic_container_view_0", R.layout.zpt_statistic_container_view);
      sKeys.put("layout/zpt_statistic_screenshot_view_0", R.layout.zpt_statistic_screenshot_view);
      sKeys.put("layout/item_card_banner_item_0", R.layout.item_card_banner_item);
    }
  }

  /**
   * Holder for the bindable property names. Like LayoutTagKeys, it is built on first access, which
   * is the first call to convertBrIdToString.
   */
  private static class BindingIds {
    /**
     * The initial capacity of 30 equals the entries below, keys 0 through 29, so the puts fit
     * without growing the array.
     */
    final static SparseArray<String> sKeys = new SparseArray<String>(30);
    static {
      // Key 0 is the catch-all name "_all". The named properties start at 1 and follow
      // alphabetical order through 29.
      sKeys.put(0, "_all");
      sKeys.put(1, "bean");
      sKeys.put(2, "coverDataModel");
      sKeys.put(3, "coverViewModel");
      sKeys.put(4, "curIndicator");
      sKeys.put(5, "data");
      sKeys.put(6, "description");
      sKeys.put(7, "filterClickHandler");
      sKeys.put(8, "handler");
      sKeys.put(9, "holder");
      sKeys.put(10, "info");
      sKeys.put(11, "itemViewModel");
      sKeys.put(12, "name");
      sKeys.put(13, "needVip");
      sKeys.put(14, "onCheckMoreContentListener");
      sKeys.put(15, "onLoadMoreListener");
      sKeys.put(16, "position");
      sKeys.put(17, "select");
      sKeys.put(18, "selected");
      sKeys.put(19, "skuBean");
      sKeys.put(20, "tabActionHandler");
      sKeys.put(21, "tabBean");
      sKeys.put(22, "tabClickListener");
      sKeys.put(23, "tagBean");
      sKeys.put(24, "title");
      sKeys.put(25, "titleBean");
      sKeys.put(26, "totalIndicator");
      sKeys.put(27, "userDataModel");
      sKeys.put(28, "userViewModel");
      // Highest key is 29. Any larger id, and any negative id, makes convertBrIdToString return
      // null.
      sKeys.put(29, "viewModel");
    }
  }
}
