/*
 * Drives a filter bar with three drop-down panels over one shared background view: an order list,
 * a category grid (or, for enterprise creators, an occupation picker), and an advanced panel of
 * titled option sections with optional sub-option sections. The first onNotifyFilterData call
 * builds all three from a FilterBean. Each pick becomes a "key=value" fragment kept in
 * orderParams, categoryParams or advancedParams, and notifyPathChanged joins them into one query
 * for the host view. Order and category picks take effect at once, while advanced picks are
 * committed only by OK; a snapshot of the advanced picks is replayed to undo unconfirmed edits
 * when the panel is closed another way. Opening a panel goes through the host's
 * OnFilterBtnClickListener, and closing runs dismissPanels, which hides every panel and resets the
 * button highlights.
 */
package com.bralalix.newstudios.list.filter.creator;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.SimpleItemAnimator;

import clicktrack.ClickTracker;
import com.ns.module.common.adapter.AdapterData;
import com.ns.module.common.adapter.SegmentAdapter;
import com.ns.module.common.base.BaseMagicActivity;
import com.ns.module.common.base.BaseMagicFragment;
import com.ns.module.common.bean.FilterBean;
import com.ns.module.common.bean.FilterItemBean;
import com.ns.module.common.bean.FilterOptionBean;
import com.ns.module.common.bean.FilterTitleInfo;
import com.ns.module.common.utils.CreatorFilterUtils;
import com.ns.module.common.views.ForbidRecyclerView;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.dorrono.libs.basiclib.Logger2;
import com.bralalix.newstudios.R;
import com.bralalix.newstudios.list.creatorList.CreatorUrlHelper;
import com.bralalix.newstudios.list.filter.creator.v2.cate.CreatorOccupationFilterViewV2;
import com.bralalix.newstudios.list.filter.creator.v2.cate.OnSelectListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Acts as the presenter the host view feeds filter data into, and takes item-click and
 * section-title callbacks from the advanced adapter; all filter state lives in this one instance.
 */
public class CreatorFilterModule3 implements
        CreatorFilterContract.Presenter,
        CreatorFilterAdvancedAdapter.AdvancedItemClickListener, CreatorFilterAdvancedAdapter.SectionTitleListener {
    private static final String TAG = "filter";

    /**
     * Option value treated as the default "all" pick: a category with this value clears
     * categoryParams, resetSelections re-selects it (as it does an empty value), and dismissPanels
     * counts it as unset when deciding the advanced button highlight.
     */
    private static final String KEY_ALL_CATEGORY = "0";
    /**
     * Cap on options shown at once in one advanced group; longer lists are cut to this many and
     * the title gets mode 1, and onAdvancedFilterModeChanged inserts or removes the rest from the
     * stored full copy.
     */
    private static final int MAX_LOCATION_SIZE = 1000;

    private BaseMagicFragment fragment;
    private BaseMagicActivity activity;
    View topLayout;
    View topLayoutDivider;
    View orderButtonLayout;
    View categoryButtonLayout;
    TextView orderButton;
    TextView categoryButton;
    TextView advancedButton;
    ImageView orderButtonArrow;
    ImageView categoryButtonArrow;
    ImageView advancedButtonArrow;
    View containerBg;
    ForbidRecyclerView orderRecyclerView;
    ForbidRecyclerView categoryRecyclerView;
    ViewGroup enterpriseCategoryContainer;
    View advancedContainer;
    ForbidRecyclerView advancedRecyclerView;
    View advancedOption;

    /**
     * Query fragments per panel, joined by buildAdvancedQuery in this order; null or empty means
     * the panel adds nothing. categoryParams is set to null when the "all" option is picked.
     */
    private StringBuilder orderParams = null;
    private StringBuilder categoryParams = null;
    private StringBuilder advancedParams = null;
    /**
     * Set by every filter button click and consumed by the next notifyPathChanged.
     */
    private boolean pendingRefresh;

    private OnFilterBtnClickListener filterBtnClickListener;

    private CreatorFilterContract.View view;
    private CreatorFilterAdvancedAdapter advancedAdapter;

    /**
     * Snapshot of advanced picks: group index in advancedSections mapped to the value of a
     * selected option in that group, taken by collectSelectedValues and replayed by
     * applyPendingSelections.
     */
    private final Map<Integer, String> selectedValues = new HashMap<>();
    /**
     * Every advanced adapter group in the order it was added: per section a title-and-options
     * group, a sub-option group and, except after the last section, a divider group, so the group
     * index modulo 3 tells the kind of group.
     */
    private List<SegmentAdapter.Segment> advancedSections = new ArrayList<>();
    /**
     * True while the advanced panel holds picks that OK has not committed; set by item clicks and
     * reset, cleared by OK and at the end of applyPendingSelections.
     */
    private boolean pendingReset = false;

    /**
     * Tracks whether the advanced panel is open, so the advanced button toggles it.
     */
    private boolean advancedShowing = false;
    /**
     * Set by reset, cleared by OK and by closing through the advanced button.
     */
    private boolean resetting = false;
    // lookups between section keys, segments and their option copies
    private final Map<String, SegmentAdapter.Segment> sectionsByKey = new HashMap<>();
    /**
     * Reverse of sectionsByKey, used by optionsOf to go from a group to its key.
     */
    private final Map<SegmentAdapter.Segment, String> keysBySection = new HashMap<>();
    /**
     * Full option copies per section key, made before the shown list is cut to MAX_LOCATION_SIZE;
     * item clicks mirror their selection into these, and they feed title updates and expansion.
     */
    private final Map<String, List<FilterOptionBean>> optionsByKey = new HashMap<>();
    /**
     * Reverse of optionsByKey.
     */
    private final Map<List<FilterOptionBean>, String> keysByOptions = new HashMap<>();
    /**
     * Maps each title-and-options group to the sub-option group added right after it; the sub
     * group is filled when an option with a sub-option is picked.
     */
    private final Map<SegmentAdapter.Segment, SegmentAdapter.Segment> subSections = new HashMap<>();
    /**
     * Latest filter data passed in; calls after the first bind only replace this field.
     */
    private FilterBean currentFilter;
    /**
     * True only while onNotifyFilterData builds the panels, so the onAdvancedOk run during setup
     * notifies the path without storing advancedParams or scheduling a dismiss.
     */
    private boolean filterLoading;
    /**
     * Set after the first build, so later filter data does not rebuild the panels.
     */
    private boolean filterBound;

    /**
     * Binds views from whichever host implements CreatorFilterContract.View; if both do, the
     * fragment is checked second and so supplies both the view callback and the bound views. One
     * of them must implement it, since setupRecyclerViews and dismissPanels use the bound views
     * and the view callback right away.
     */
    public CreatorFilterModule3(BaseMagicActivity activity, BaseMagicFragment fragment) {
        if (activity != null && activity instanceof CreatorFilterContract.View) {
            view = (CreatorFilterContract.View) activity;
            this.activity = activity;
            bindViews(activity.getView());
        }

        if (fragment != null && fragment instanceof CreatorFilterContract.View) {
            view = (CreatorFilterContract.View) fragment;
            this.fragment = fragment;
            bindViews(fragment.getView());
        }
        setupRecyclerViews();
    }

    /**
     * Builds new option beans through copy with the same title, value and sub-option, keeping each
     * selected flag unless clearSelected is true; an empty source gives an empty list.
     */
    private List<FilterOptionBean> copyOptions(List<FilterOptionBean> source, boolean clearSelected) {
        List<FilterOptionBean> copies = new ArrayList<>();
        Iterator<FilterOptionBean> iterator = source.iterator();
        while (true) {
            if (!iterator.hasNext()) {
                return copies;
            }
            FilterOptionBean option = iterator.next();
            FilterOptionBean copy = option.copy(option.getTitle(), option.getValue(), option.getSubOption());
            if (!clearSelected) {
                copy.setSelected(option.isSelected());
            }
            copies.add(copy);
        }
    }

    private List<FilterOptionBean> copyOptionList(List<FilterOptionBean> l) {
        return this.copyOptions(l, false);
    }

    /**
     * Public way for the host to close any open panel; it neither replays nor commits advanced
     * edits.
     */
    public void dismiss() {
        this.dismissPanels();
    }

    /**
     * Replaces the enterprise container's content with a new occupation picker loaded for the
     * current creator route type, whose selection flows to onOccupationSelected. It runs on every
     * category panel open, so earlier picker state goes with the old view.
     */
    private void setupOccupationView(FilterBean root) {
        CreatorOccupationFilterViewV2 occupationFilterView =
                new CreatorOccupationFilterViewV2(categoryButtonLayout.getContext());

        // 如果原分类容器已有子视图，先移除
        if (enterpriseCategoryContainer.getChildCount() != 0)
            enterpriseCategoryContainer.removeAllViews();

        enterpriseCategoryContainer.addView(occupationFilterView);
        occupationFilterView.loadData(CreatorFilterUtils.toRouteType(
                this.getCreatorType()), 1);
        occupationFilterView.setOnSelectListener(new OnSelectListener() {
            @Override
            public void onSelect(@Nullable String name, @Nullable String value) {
                CreatorFilterModule3.this.onOccupationSelected(name, value);
            }
        });
    }

    /**
     * Opens the advanced panel. A tap on the background first replays the snapshot through
     * applyPendingSelections, so edits not confirmed with OK are undone before dismissPanels.
     */
    private void showAdvancedPanel() {
        containerBg.setVisibility(View.VISIBLE);
        advancedContainer.setVisibility(View.VISIBLE);

        advancedButton.setSelected(true);
        advancedButtonArrow.setSelected(true);
        containerBg.setOnClickListener(v -> {
            ClickTracker.onViewClick(v);
            containerBg.setVisibility(View.GONE);
            applyPendingSelections();
            CreatorFilterModule3.this.dismissPanels();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        this.advancedShowing = true;
        // Nested scrolling is turned off only while a panel is open; dismissPanels turns it back
        // on for all three lists.
        advancedRecyclerView.setNestedEnable(false);
    }


    /**
     * Enterprise creators get the occupation picker in place of the category grid; other creators
     * get the grid.
     */
    private void showCategoryPanel() {
        containerBg.setVisibility(View.VISIBLE);
        if (isEnterpriseCreator()) {
            enterpriseCategoryContainer.setVisibility(View.VISIBLE);
            categoryRecyclerView.setVisibility(View.GONE);
            setupOccupationView(currentFilter);
        } else {
            enterpriseCategoryContainer.setVisibility(View.GONE);
            categoryRecyclerView.setVisibility(View.VISIBLE);
        }
        categoryButton.setSelected(true);
        categoryButtonArrow.setSelected(true);
        containerBg.setOnClickListener(v -> {
            ClickTracker.onViewClick(v);
            containerBg.setVisibility(View.GONE);
            CreatorFilterModule3.this.dismissPanels();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        categoryRecyclerView.setNestedEnable(false);
        // The picker is the container's only child, added by setupOccupationView.
        if (enterpriseCategoryContainer.getChildCount() > 0) {
            ((CreatorOccupationFilterViewV2) enterpriseCategoryContainer.getChildAt(0)).setNestedRecyclerViewScrollingEnabled(false);
        }
    }

    /**
     * Same pattern as the category panel; a background tap here closes without replaying advanced
     * edits.
     */
    private void showOrderPanel() {
        containerBg.setVisibility(View.VISIBLE);
        orderRecyclerView.setVisibility(View.VISIBLE);
        orderButton.setSelected(true);
        orderButtonArrow.setSelected(true);
        containerBg.setOnClickListener(v -> {
            ClickTracker.onViewClick(v);
            containerBg.setVisibility(View.GONE);
            CreatorFilterModule3.this.dismissPanels();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        orderRecyclerView.setNestedEnable(false);

    }

    /**
     * Hides every panel and the background, re-enables nested scrolling and recomputes highlights:
     * order and category buttons are cleared, while the advanced button and arrow stay highlighted
     * only when advancedParams holds at least one pair whose value is neither "0" nor empty.
     */
    private void dismissPanels() {
        view.onFilterDismiss();
        this.orderRecyclerView.setNestedEnable(true);
        this.categoryRecyclerView.setNestedEnable(true);
        this.advancedRecyclerView.setNestedEnable(true);
        if (enterpriseCategoryContainer.getChildCount() > 0) {
            ((CreatorOccupationFilterViewV2) enterpriseCategoryContainer.getChildAt(0)).setNestedRecyclerViewScrollingEnabled(true);
        }

        boolean hasAdvanced = this.advancedParams != null && this.advancedParams.length() > 0;
        boolean isAdvancedAllClick = false;
        if (hasAdvanced) {
            try {
                String text = this.advancedParams.toString();
                if (!TextUtils.isEmpty(text)) {
                    // Every pick is at its default when each "key=value" pair has the value "0"
                    // or an empty value, so the advanced button is not left highlighted.
                    boolean allDefault = true;
                    // Example: "a=0&b=" leaves allDefault true, so the button is not highlighted;
                    // "a=0&b=3" sets it false at the second pair. A pair with no "=" counts as
                    // empty.
                    for (String pair : text.split("&")) {
                        int eq = pair.indexOf('=');
                        String value = eq < 0 ? "" : pair.substring(eq + 1);
                        if (!KEY_ALL_CATEGORY.equals(value) && !value.isEmpty()) {
                            allDefault = false;
                        }
                    }
                    if (allDefault) {
                        isAdvancedAllClick = true;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        this.orderRecyclerView.setVisibility(View.GONE);
        categoryRecyclerView.setVisibility(View.GONE);
        enterpriseCategoryContainer.setVisibility(View.GONE);

        // Wrapped because the container is empty for non-enterprise creators, so getChildAt(0)
        // gives null and the call throws; the exception is only printed.
        try {
            ((CreatorOccupationFilterViewV2) enterpriseCategoryContainer.getChildAt(0)).resetSelection();
        } catch (Exception e) {
            e.printStackTrace();
        }
        this.advancedContainer.setVisibility(View.GONE);
        this.containerBg.setVisibility(View.GONE);
        this.containerBg.setOnClickListener(null);

        this.orderButton.setSelected(false);
        this.categoryButton.setSelected(false);
        this.advancedButton.setSelected(hasAdvanced && !isAdvancedAllClick);

        this.orderButtonArrow.setSelected(false);
        this.categoryButtonArrow.setSelected(false);
        this.advancedButtonArrow.setSelected(hasAdvanced && !isAdvancedAllClick);
        this.advancedShowing = false;
    }

    /**
     * Two lookups, group to key and then key to stored options; null when the group was never
     * registered or its key was removed.
     */
    private List<FilterOptionBean> optionsOf(SegmentAdapter.Segment segmentList) {
        return optionsByKey.get(keysBySection.get(segmentList));
    }

    private FragmentActivity getHostActivity() {
        if (activity != null)
            return activity;
        if (fragment != null)
            return fragment.getActivity();
        return null;
    }

    private Context getHostContext() {
        if (activity != null)
            return activity;
        if (fragment != null)
            return fragment.getContext();
        return null;
    }

    /**
     * Used by posted dismiss tasks: true when the activity is finishing, the fragment has no view,
     * or neither host is set.
     */
    private boolean isHostGone() {
        if (activity != null) {
            return activity.isFinishing();
        }
        if (fragment != null) {
            return fragment.getView() == null;
        }
        return true;
    }

    /**
     * 获取创作者当前显示的类型
     */
    private String getCreatorType() {
        // The fragment's answer is preferred over the activity's; null when neither implements
        // ICreatorCurrentType.
        if (fragment != null && fragment instanceof ICreatorCurrentType) {
            return ((ICreatorCurrentType) fragment).getCreatorCurrentType();
        }
        if (activity != null && activity instanceof ICreatorCurrentType) {
            return ((ICreatorCurrentType) activity).getCreatorCurrentType();
        }
        return null;
    }

    /**
     * Turns off change animations so notifyItemChanged on a toggled option does not cross-fade,
     * then runs dismissPanels so everything starts hidden. Requires bindViews to have run.
     */
    private void setupRecyclerViews() {
        ((SimpleItemAnimator) this.orderRecyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        ((SimpleItemAnimator) this.categoryRecyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        ((SimpleItemAnimator) this.advancedRecyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        this.dismissPanels();
    }

    /**
     * Updates the button label, schedules a dismiss, and rebuilds the order fragment as
     * "key=value" from the selected items. The path is only notified when the fragment differs
     * from the stored one, so picking the current order again changes nothing.
     */
    private void onOrderSelected(FilterOptionBean option, List<AdapterData<?>> optionBeans, FilterItemBean root) {
        orderButton.setText(option.getTitle());
        // Posted rather than run now so the dismiss happens after the current click handling; the
        // host check skips it if the screen has gone meanwhile.
        new Handler().post(() -> {
            if (isHostGone()) {
                return;
            }
            dismissPanels();
        });

        StringBuilder params = new StringBuilder();
        for (AdapterData<?> data : optionBeans) {
            FilterOptionBean filterOptionBean = (FilterOptionBean) data.getData();
            if (filterOptionBean.isSelected()) {
                params.append(String.format("%s=%s", root.getKey(), filterOptionBean.getValue()));
            }
        }
        Logger2.debug(TAG, "onOrderClick: " + params);
        if (this.orderParams != null && params.toString().equals(this.orderParams.toString())) {
            Logger2.debug(TAG, "所选参数相同，不需要刷新页面");
        } else {
            this.orderParams = params;
            notifyPathChanged();
        }
    }

    /**
     * Takes the first selected item only. Picking the "0" option sets params to null, so no
     * category pair is sent.
     */
    private void onCategorySelected(FilterOptionBean option, List<AdapterData<?>> optionBeans, FilterItemBean root) {
        categoryButton.setText(option.getTitle());
        new Handler().post(() -> {
            if (isHostGone()) {
                return;
            }
            dismissPanels();
        });

        StringBuilder params = new StringBuilder();
        for (AdapterData<?> data : optionBeans) {
            FilterOptionBean filterOptionBean = (FilterOptionBean) data.getData();
            if (filterOptionBean.isSelected()) {
                if (KEY_ALL_CATEGORY.equals(filterOptionBean.getValue())) {
                    params = null;
                } else {
                    params = new StringBuilder();
                    params.append(String.format("%s=%s", root.getKey(), filterOptionBean.getValue()));
                }
                break;
            }
        }
        Logger2.debug(TAG, "onCategoryClick: " + params);
        // Both null counts as unchanged, as do equal strings; null against non-null is a change.
        // Example: stored "c=4", then picking "all" gives null, so categoryParams becomes null and
        // the path is notified.
        if (this.categoryParams == null && params == null
                || (params != null && this.categoryParams != null && params.toString().equals(this.categoryParams.toString()))) {
            Logger2.debug(TAG, "所选参数相同，不需要刷新页面");
        } else {
            this.categoryParams = params;
            notifyPathChanged();
        }
    }

    /**
     * Decided by the route type of the host's current creator type.
     */
    private boolean isEnterpriseCreator() {
        return "enterprises".equals(
                CreatorFilterUtils.toRouteType(this.getCreatorType()));
    }

    /**
     * The label takes the picked name as given. The fragment is "occupation_id=value" only when
     * both name and value are present; otherwise it stays empty and buildAdvancedQuery leaves it
     * out.
     */
    private void onOccupationSelected(String name, String value) {
        categoryButton.setText(name);
        new Handler().post(() -> {
            if (isHostGone()) {
                return;
            }
            dismissPanels();
        });

        StringBuilder params = new StringBuilder();

        if (name != null && value != null) {
            params.append(String.format("%s=%s", "occupation_id", value));
        }
        Logger2.debug(TAG, "onCategoryClick: " + params);
        if (this.categoryParams != null && params.toString().equals(this.categoryParams.toString())) {
            Logger2.debug(TAG, "所选参数相同，不需要刷新页面");
        } else {
            this.categoryParams = params;
            notifyPathChanged();
        }
    }

    /**
     * Rewrites a group's title as "Title - Option" when the option is selected, or back to the
     * bare title when not. Only groups whose first item is a type 1001 title with non-empty text
     * are changed.
     */
    private void updateSectionTitle(SegmentAdapter.Segment segmentList, FilterOptionBean filterOptionBean) {
        if (segmentList == null || segmentList.isEmpty()) return;
        AdapterData<?> titleItem = segmentList.getItem(0);
        if (titleItem.getType() != 1001) return;
        FilterTitleInfo filterTitleInfo = (FilterTitleInfo) titleItem.getData();
        String originTitle = filterTitleInfo.getTitle();
        if (TextUtils.isEmpty(originTitle)) return;
        // The text after the first " - " is dropped first, so repeated picks never stack. Example:
        // "Area - North" with "South" selected becomes "Area - South"; with it deselected, "Area".
        if (originTitle.contains(" - ")) {
            String[] split = originTitle.split(" - ");
            originTitle = split[0];
        }
        if (filterOptionBean.isSelected()) {
            originTitle = originTitle + " - ";
            originTitle = originTitle + filterOptionBean.getTitle();
        }
        filterTitleInfo.setTitle(originTitle);

        segmentList.refreshItem(0);
    }

    /**
     * Group kinds follow the add order in setupAdvancedFilters: indexes 0, 3, 6 are
     * title-and-options groups, 1, 4, 7 sub-option groups, the rest dividers. Sections skipped for
     * having no options add no groups, so the pattern holds.
     */
    private boolean isSingleChoiceType(int groupIndex) {
        return groupIndex % 3 == 0;
    }

    private boolean isMultiChoiceType(int groupIndex) {
        return groupIndex % 3 == 1;
    }

    /**
     * Dividers are the only groups excluded.
     */
    private boolean isSelectableSection(int groupIndex) {
        return isSingleChoiceType(groupIndex) || isMultiChoiceType(groupIndex);
    }

    /**
     * Builds the advanced panel when the data has advanced sections, otherwise hides its button
     * and arrow. Each section with options adds its groups, a full option copy and key lookups,
     * shows at most MAX_LOCATION_SIZE options and selects the first shown one, and the build ends
     * by running onAdvancedOk on these defaults.
     */
    private void setupAdvancedFilters(FilterBean root) {
        List<FilterItemBean> advancedFilterSections = root.getAdvanced();
        if (advancedFilterSections == null || advancedFilterSections.isEmpty()) {
            advancedButton.setVisibility(View.GONE);
            advancedButtonArrow.setVisibility(View.GONE);
        } else {
            advancedButton.setVisibility(View.VISIBLE);
            advancedButtonArrow.setVisibility(View.VISIBLE);
            this.advancedAdapter = new CreatorFilterAdvancedAdapter();
            // Four columns: titles (1001) and dividers (1004) fill a whole row and every other
            // item takes one cell, so options sit four to a row.
            GridLayoutManager.SpanSizeLookup lookup = new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    int type = advancedAdapter.getItemViewType(position);
                    if (type == 1001) return 4;
                    if (type == 1004) return 4;
                    return 1;
                }
            };
            GridLayoutManager layoutManager = new GridLayoutManager(getHostContext(), 4);
            layoutManager.setSpanSizeLookup(lookup);
            this.advancedRecyclerView.setLayoutManager(layoutManager);
            this.advancedRecyclerView.addItemDecoration(new CreatorFilterDecoration(getHostContext()));
            this.advancedRecyclerView.setAdapter(this.advancedAdapter);

            // Notifications are suppressed while groups are built and switched back on after the
            // loop.
            this.advancedAdapter.setSuppressNotify(true);
            for (int i = 0; i < advancedFilterSections.size(); i++) {
                FilterItemBean section = advancedFilterSections.get(i);
                String key = section.getKey();
                List<FilterOptionBean> options = section.getOptions();
                if (options == null || options.isEmpty()) continue;

                // The title group holds the title item followed by the section's options as type
                // 1002 items.
                SegmentAdapter.Segment sectionTitleSegment = this.advancedAdapter.addGroup(0);
                advancedSections.add(sectionTitleSegment);

                // Starts empty; filled with type 1006 sub-options when an option with a sub-option
                // is clicked.
                SegmentAdapter.Segment sectionOptionsSegment = this.advancedAdapter.addGroup(1);
                advancedSections.add(sectionOptionsSegment);
                subSections.put(sectionTitleSegment, sectionOptionsSegment);
                // No divider after the last section; that section gets a type 1005 footer in its
                // title group instead.
                if (i != advancedFilterSections.size() - 1) {
                    SegmentAdapter.Segment sectionDividerSegment = this.advancedAdapter.addGroup(2);
                    sectionDividerSegment.addItem(1004, null);
                    advancedSections.add(sectionDividerSegment);
                }

                // The copy is taken before the cut below, so optionsByKey keeps the full list for
                // expanding later.
                List<FilterOptionBean> sectionOptions = this.copyOptionList(options);
                int mode = -1;
                // Example: 1,200 options leave 1,000 shown and set mode 1; 800 options keep mode
                // -1.
                if (options.size() > MAX_LOCATION_SIZE) {
                    options.subList(MAX_LOCATION_SIZE, options.size()).clear();
                    mode = 1;
                }
                FilterTitleInfo titleInfo = new FilterTitleInfo();
                titleInfo.setTitle(section.getTitle());
                titleInfo.setMode(mode);
                titleInfo.setSection(section.getKey());
                titleInfo.setNeedVip(section.getNeedVip() && false);
                titleInfo.setNeedSVip(section.getNeedSVip() && false);

                sectionTitleSegment.addItem(1001, titleInfo);
                sectionTitleSegment.addItems(1002, options);
                if (i == advancedFilterSections.size() - 1) {
                    sectionTitleSegment.addItem(1005, null);
                }
                // remember key & bean for later lookups
                sectionsByKey.put(key, sectionTitleSegment);
                keysBySection.put(sectionTitleSegment, key);
                optionsByKey.put(key, sectionOptions);
                keysByOptions.put(sectionOptions, key);
                // Marks the first shown option selected as the section's default pick.
                if (!options.isEmpty()) {
                    options.get(0).setSelected(true);
                }
            }
            this.advancedAdapter.setSuppressNotify(false);
            this.advancedAdapter.setAdvancedItemClickListener(this);
            this.advancedAdapter.setSectionTitleListener(this);
            // Runs OK once on the defaults; with filterLoading set during the first bind it only
            // notifies the path.
            this.onAdvancedOk();
        }
        this.onAdvancedBound();
    }

    private void onAdvancedBound() {

    }

    /**
     * Shows the category button with the category title and puts in the occupation picker; no grid
     * is built.
     */
    private void setupEnterpriseCategory(FilterBean filterBean) {
        FilterItemBean categoryBean = filterBean.getCategories();
        if (categoryBean == null) {
            categoryButtonLayout.setVisibility(View.GONE);
            return;
        }

        categoryButtonLayout.setVisibility(View.VISIBLE);
        categoryButton.setText(categoryBean.getTitle());
        setupOccupationView(filterBean);
    }

    /**
     * Fills the category grid with one type 1001 item per option. If none is selected the first
     * becomes selected, and onCategorySelected runs right away so categoryParams and the path
     * match the initial pick.
     */
    private void setupCategoryFilters(FilterBean filterBean) {
        FilterItemBean categoryFilterItemBean = filterBean.getCategories();
        if (categoryFilterItemBean == null) {
            categoryButtonLayout.setVisibility(View.GONE);
            return;
        }
        categoryButtonLayout.setVisibility(View.VISIBLE);
        categoryButton.setText(categoryFilterItemBean.getTitle());
        List<FilterOptionBean> optionBeans = categoryFilterItemBean.getOptions();
        if (optionBeans == null || optionBeans.isEmpty()) return;
        final List<AdapterData<?>> list = new ArrayList<>();
        FilterOptionBean selectOption = null;
        for (FilterOptionBean option : optionBeans) {
            list.add(new AdapterData<>(1001, option));
            if (option.isSelected()) {
                selectOption = option;
            }
        }
        if (selectOption == null) {
            selectOption = optionBeans.get(0);
            selectOption.setSelected(true);
        }
        onCategorySelected(selectOption, list, categoryFilterItemBean);

        GridLayoutManager layoutManager = new GridLayoutManager(getHostContext(), 4);
        this.categoryRecyclerView.setLayoutManager(layoutManager);

        final CreatorFilterAdapter adapter = new CreatorFilterAdapter();
        adapter.setData(list);
        this.categoryRecyclerView.addItemDecoration(new CreatorFilterDecoration(getHostContext()));
        this.categoryRecyclerView.setAdapter(adapter);
        // Single choice: the first selected item is cleared, then the clicked one is toggled.
        // Re-clicking the current option clears it and toggles it back on, so one option stays
        // selected and onCategorySelected finds no change to notify.
        adapter.setTagFilterItemClickListener(position -> {
            if (position < 0 || position >= list.size()) return;
            FilterOptionBean currOption = (FilterOptionBean) list.get(position).getData();

            int oldSelectIndex = -1;
            FilterOptionBean oldOption = null;
            for (int i = 0; i < list.size(); i++) {
                oldOption = (FilterOptionBean) list.get(i).getData();
                if (oldOption.isSelected()) {
                    oldSelectIndex = i;
                    break;
                }
            }

            if (oldSelectIndex != -1) {
                oldOption.setSelected(false);
                adapter.notifyItemChanged(oldSelectIndex);
            }
            currOption.setSelected(!currOption.isSelected());
            adapter.notifyItemChanged(position);

            this.onCategorySelected(currOption, list, categoryFilterItemBean);
        });
    }

    /**
     * Same flow as the category grid, with type 1002 items in a vertical list and onOrderSelected
     * as the handler.
     */
    private void setupOrderFilters(FilterBean filterBean) {

        FilterItemBean orderBean = filterBean.getOrder();
        if (orderBean == null) {
            orderButtonLayout.setVisibility(View.GONE);
            return;
        }
        orderButtonLayout.setVisibility(View.VISIBLE);
        orderButton.setText(orderBean.getTitle());
        List<FilterOptionBean> optionBeans = orderBean.getOptions();
        if (optionBeans == null || optionBeans.isEmpty()) return;
        FilterOptionBean selectOption = null;
        final List<AdapterData<?>> list = new ArrayList<>();
        for (int i = 0; i < optionBeans.size(); i++) {
            FilterOptionBean option = optionBeans.get(i);
            list.add(new AdapterData<>(1002, option));
            if (option.isSelected()) {
                selectOption = option;
            }
        }
        if (selectOption == null) {
            AdapterData<?> selectItem = list.get(0);
            selectOption = (FilterOptionBean) selectItem.getData();
            selectOption.setSelected(true);
        }
        this.onOrderSelected(selectOption, list, orderBean);

        this.orderRecyclerView.setLayoutManager(new LinearLayoutManager(getHostContext()));
        final CreatorFilterAdapter adapter = new CreatorFilterAdapter();
        adapter.setData(list);
        this.orderRecyclerView.setAdapter(adapter);
        adapter.setListFilterItemClickListener(position -> {
            if (position < 0 || position >= list.size()) return;
            FilterOptionBean currOption = (FilterOptionBean) list.get(position).getData();

            int oldSelectIndex = -1;
            FilterOptionBean oldOption = null;
            for (int i = 0; i < list.size(); i++) {
                oldOption = (FilterOptionBean) list.get(i).getData();
                if (oldOption.isSelected()) {
                    oldSelectIndex = i;
                    break;
                }
            }
            if (oldSelectIndex != -1) {
                oldOption.setSelected(false);
                adapter.notifyItemChanged(oldSelectIndex);
            }
            currOption.setSelected(!currOption.isSelected());
            adapter.notifyItemChanged(position);

            this.onOrderSelected(currOption, list, orderBean);
        });
    }

    /**
     * Looks up the filter views under the host root and wires clicks: order and category react on
     * their whole button layout, advanced on the button itself, plus the OK and reset buttons
     * inside the advanced panel.
     */
    private void bindViews(View view) {
        this.topLayout = view.findViewById(R.id.filter_top_layout);
        this.topLayoutDivider = view.findViewById(R.id.filter_top_layout_divider);
        this.orderButtonLayout = view.findViewById(R.id.filter_order_button_layout);
        this.categoryButtonLayout = view.findViewById(R.id.filter_category_button_layout);
        this.orderButton = view.findViewById(R.id.filter_order_button);
        this.categoryButton = view.findViewById(R.id.filter_category_button);
        this.advancedButton = view.findViewById(R.id.filter_advanced_button);
        this.orderButtonArrow = view.findViewById(R.id.filter_order_button_arrow);
        this.categoryButtonArrow = view.findViewById(R.id.filter_category_button_arrow);
        this.advancedButtonArrow = view.findViewById(R.id.filter_advanced_button_arrow);
        this.containerBg = view.findViewById(R.id.filter_container_bg);
        this.orderRecyclerView = view.findViewById(R.id.filter_order_recyclerView);
        this.categoryRecyclerView = view.findViewById(R.id.filter_category_recyclerView);
        this.enterpriseCategoryContainer = view.findViewById(R.id.filter_category_recyclerView_enterprise);
        this.advancedContainer = view.findViewById(R.id.filter_advanced_container);
        this.advancedRecyclerView = view.findViewById(R.id.filter_advanced_recyclerView);
        this.advancedOption = view.findViewById(R.id.filter_advanced_option);

        view.findViewById(R.id.filter_order_button_layout).setOnClickListener(v -> {
            ClickTracker.onViewClick(v);
            onOrderClick();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        view.findViewById(R.id.filter_category_button_layout).setOnClickListener(v -> {
            ClickTracker.onViewClick(v);
            onCategoryClick();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        view.findViewById(R.id.filter_advanced_button).setOnClickListener(v -> {
            ClickTracker.onViewClick(v);
            onAdvancedClick();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        view.findViewById(R.id.filter_advanced_ok).setOnClickListener(v -> {
            ClickTracker.onViewClick(v);
            onAdvancedOk();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        view.findViewById(R.id.filter_advanced_reset).setOnClickListener(v -> {
            ClickTracker.onViewClick(v);
            onAdvancedReset();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }

    /**
     * The path carries the order, category and advanced queries. pendingRefresh is passed on once and then cleared, so
     * only the first change after a button click carries it.
     */
    private void notifyPathChanged() {
        this.view.onPathChanged(CreatorUrlHelper.normalizeQueryFlagged(buildAdvancedQuery()), this.pendingRefresh);
        this.pendingRefresh = false;
    }

    /**
     * Joins the non-empty fragments with "&" in order, category, advanced order. Example: order
     * "sort=2", no category and advanced "a=1&b=0" give "sort=2&a=1&b=0"; all empty gives "".
     */
    private String buildAdvancedQuery() {
        StringBuilder s = new StringBuilder();
        if (this.orderParams != null && this.orderParams.length() != 0) {
            s.append(this.orderParams);
        }
        if (this.categoryParams != null && this.categoryParams.length() != 0) {
            if (s.length() != 0) {
                s.append("&");
            }
            s.append(this.categoryParams);
        }
        if (this.advancedParams != null && this.advancedParams.length() != 0) {
            if (s.length() != 0) {
                s.append("&");
            }

            s.append(this.advancedParams);
        }

        return s.toString();
    }

    /**
     * Marks the next path change as a refresh and undoes unconfirmed advanced edits. The order
     * button's selected state is the open flag: if closed, the listener receives a task that
     * closes other panels and opens this one; if open, the panel is closed.
     */
    void onOrderClick() {
        pendingRefresh = true;
        applyPendingSelections();
        if (!this.orderButton.isSelected()) {
            filterBtnClickListener.onFilterBtnClick(() -> {
                dismissPanels();
                showOrderPanel();
            });
        } else {
            this.dismissPanels();
        }
    }

    /**
     * Same as onOrderClick, for the category panel.
     */
    void onCategoryClick() {
        pendingRefresh = true;
        applyPendingSelections();
        if (!this.categoryButton.isSelected()) {
            filterBtnClickListener.onFilterBtnClick(() -> {
                dismissPanels();
                showCategoryPanel();
            });
        } else {
            this.dismissPanels();
        }
    }

    /**
     * Opening takes a fresh snapshot of the advanced picks before handing the open task to the
     * listener; closing through this button replays the snapshot, so only OK keeps edits.
     */
    void onAdvancedClick() {
        pendingRefresh = true;
        if (!advancedShowing) {
            collectSelectedValues();
            filterBtnClickListener.onFilterBtnClick(() -> {
                dismissPanels();
                showAdvancedPanel();
            });
        } else {
            applyPendingSelections();
            this.dismissPanels();
            resetting = false;
        }
    }

    /**
     * Records, per group, the value of a selected option item (1002 or 1006); if several are
     * selected the last one wins, and groups with no selection get no entry.
     */
    private void collectSelectedValues() {
        selectedValues.clear();
        for (SegmentAdapter.Segment list : advancedSections) {
            for (int j = 0; j < list.getCount(); j++) {
                AdapterData<?> data = list.getItem(j);
                int type = data.getType();
                if (type == 1002 || type == 1006) {
                    FilterOptionBean option = (FilterOptionBean) data.getData();
                    if (option.isSelected()) {
                        // Keyed by position in advancedSections, while applyPendingSelections
                        // reads it back with indexOfGroup, so advancedSections must list groups in
                        // adapter order.
                        selectedValues.put(advancedSections.indexOf(list), option.getValue());
                    }
                }
            }
        }
    }

    /**
     * Does nothing unless unconfirmed edits exist.
     */
    private void applyPendingSelections() {
        if (!pendingReset) {
            return;
        }
        resetSelections();

        // Puts back the snapshot taken when the panel opened. Everything goes to defaults first,
        // then a click is replayed on each option whose value was saved for its group and that is
        // not already selected. Positions are gathered before any replay, so the clicks do not
        // shift the lists being scanned. Replays run from the last position back, so sub items
        // inserted by a replay do not move the positions still to be clicked.
        if (!selectedValues.isEmpty()) {
            List<Integer> positions = new ArrayList<>();
            for (SegmentAdapter.Segment list : advancedSections) {
                int sectionPos = advancedAdapter.indexOfGroup(list);
                // Groups with no saved value get null, which matches no option.
                String selectValue = selectedValues.get(sectionPos);
                for (int j = 0; j < list.getCount(); j++) {
                    AdapterData<?> data = list.getItem(j);
                    int type = data.getType();
                    if (type == 1002 || type == 1006) {
                        FilterOptionBean option = (FilterOptionBean) data.getData();
                        if (option.getValue() != null && option.getValue().equals(selectValue) && !option.isSelected()) {
                            positions.add(advancedAdapter.toAbsolutePosition(list, j));
                        }
                    }
                }
                // For main and sub groups, the title is rewritten from the first selected entry in
                // the stored option copy.
                if (isSelectableSection(sectionPos)) {
                    List<FilterOptionBean> optionBeans = optionsOf(list);
                    if (optionBeans == null) {
                        continue;
                    }
                    for (FilterOptionBean optionBean : optionBeans) {
                        if (optionBean.isSelected()) {
                            updateSectionTitle(list, optionBean);
                            break;
                        }
                    }
                }
            }
            for (int k = positions.size() - 1; k >= 0; k--) {
                onAdvancedFilterItemClick(positions.get(k));
            }
        }

        // Cleared last because each replayed click sets pendingReset again.
        pendingReset = false;
    }

    /**
     * Returns every shown option to its default: all are deselected, then those with value "0" or
     * empty are selected. Title suffixes are stripped and sub-option groups are emptied; stored
     * option copies and lookup maps are left as they are.
     */
    private void resetSelections() {
        for (SegmentAdapter.Segment list : advancedSections) {
            for (int j = 0; j < list.getCount(); j++) {
                AdapterData<?> data = list.getItem(j);
                int type = data.getType();
                if (type == 1002 || type == 1006) {
                    FilterOptionBean option = (FilterOptionBean) data.getData();
                    if (option.isSelected()) {
                        option.setSelected(false);
                    }
                    if (KEY_ALL_CATEGORY.equals(option.getValue()) || "".equals(option.getValue())) {
                        option.setSelected(true);
                    }
                    list.refreshItem(j);
                }
                if (type == 1001) {
                    FilterTitleInfo info = (FilterTitleInfo) data.getData();
                    String originTitle = info.getTitle();
                    if (!TextUtils.isEmpty(originTitle)) {
                        if (originTitle.contains(" - ")) {
                            String[] split = originTitle.split(" - ");
                            originTitle = split[0];
                        }
                        info.setTitle(originTitle);
                    }
                    list.refreshItem(0);
                }
                // Sub groups (indexes 1, 4, 7) are cleared from inside the item loop.
                if (this.isMultiChoiceType(advancedAdapter.indexOfGroup(list))) {
                    list.clearItems();
                }
            }
        }
    }

    /**
     * Commits the advanced picks: clears the snapshot and pending flags, then builds
     * "section=value" from the first selected option item in each group, taking the key from the
     * group's title item. Example: a main group keyed "a" with "2" picked and its sub group keyed
     * "b" with "7" picked give "a=2&b=7".
     */
    void onAdvancedOk() {
        resetting = false;
        pendingReset = false;
        selectedValues.clear();

        StringBuilder params = new StringBuilder();

        for (SegmentAdapter.Segment list : advancedSections) {
            int groupIndex = advancedAdapter.indexOfGroup(list);

            if (resetting) {
                if (isSelectableSection(groupIndex)) {
                    List<FilterOptionBean> optionBeans = optionsOf(list);
                    if (optionBeans == null) {
                        continue;
                    }
                    for (FilterOptionBean optionBean : optionBeans) {
                        if (optionBean.isSelected()) {
                            if (params.length() > 0) {
                                params.append("&");
                            } else {
                                params = new StringBuilder();
                            }
                            params.append(String.format(
                                    "%s=%s",
                                    ((FilterTitleInfo) list.getItem(0).getData()).getSection(),
                                    optionBean.getValue()));
                            break;
                        }
                    }
                }
            } else {
                // Divider groups hold no option items and empty sub groups have none, so neither
                // adds a pair.
                for (int j = 0; j < list.getCount(); j++) {
                    AdapterData<?> data = list.getItem(j);
                    int type = data.getType();
                    if (type == 1002 || type == 1006) {
                        FilterOptionBean option = (FilterOptionBean) data.getData();
                        if (option.isSelected()) {
                            if (params.length() > 0) {
                                params.append("&");
                            } else {
                                params = new StringBuilder();
                            }
                            params.append(String.format(
                                    "%s=%s",
                                    ((FilterTitleInfo) list.getItem(0).getData()).getSection(),
                                    option.getValue()));
                            break;
                        }
                    }
                }
            }
        }
        Logger2.debug(TAG, "onAdvancedOkClick: " + params);
        // The normal case stores the params, notifies and schedules a dismiss. During the first
        // bind only the path is notified, so advancedParams keeps its previous value.
        if (!filterLoading) {
            this.advancedParams = params;
            notifyPathChanged();
            // dismiss panels
            new Handler().post(() -> {
                if (isHostGone()) {
                    return;
                }
                dismissPanels();
            });
        } else {
            notifyPathChanged();
        }
    }

    /**
     * Snapshots the current picks only when no unapplied change is pending, and shows defaults
     * without applying them. Only OK commits them.
     * Closing any other way replays the snapshot through applyPendingSelections.
     */
    void onAdvancedReset() {
        resetting = true;
        if (!pendingReset) {
            collectSelectedValues();
        }
        pendingReset = true;
        resetSelections();
    }

    /**
     * Must be set before any filter button is clicked; the click handlers call it without a null
     * check.
     */
    public void setOnFilterBtnClickListener(OnFilterBtnClickListener onFilterBtnClickListener) {
        this.filterBtnClickListener = onFilterBtnClickListener;
    }

    /**
     * Toggles the advanced panel the same way as its button.
     */
    public void showAdvanced() {
        onAdvancedClick();
    }

    /**
     * Handles a tap on an advanced option, given as an adapter-wide position. It marks edits
     * pending, clears the group's first selected option and, for a main group, empties its sub
     * group. It then either leaves the tapped option off (when it was the selected one) or selects
     * it, mirrors that into the stored copy, fills the sub group from its sub-option, and finally
     * refreshes the group title.
     */
    @Override
    public void onAdvancedFilterItemClick(int adapterPosition) {
        pendingReset = true;
        SegmentAdapter.Segment sectionSegment = advancedAdapter.findGroupAt(adapterPosition);
        if (sectionSegment == null) return;
        int sectionRelativePos = advancedAdapter.toRelativePosition(sectionSegment, adapterPosition);
        // The adapter-wide position is mapped to its group and the index inside it.
        if (sectionRelativePos < 0 || sectionRelativePos > sectionSegment.getCount()) return;
        FilterOptionBean clickOptionBean = (FilterOptionBean) sectionSegment.getItem(sectionRelativePos).getData();
        if (clickOptionBean == null) return;

        FilterOptionBean oldOption = null;
        int oldSelectIndex = -1;
        // Finds the first selected option item in the group; title and footer items are skipped by
        // type.
        for (int i = 0; i < sectionSegment.getCount(); i++) {
            AdapterData<?> data = sectionSegment.getItem(i);
            int type = data.getType();
            if (type == 1002 || type == 1006) {
                oldOption = (FilterOptionBean) data.getData();
                if (oldOption.isSelected()) {
                    oldSelectIndex = i;
                    break;
                }
            }
        }

        if (oldSelectIndex != -1) {
            oldOption.setSelected(false);
            sectionSegment.refreshItem(oldSelectIndex);
        }

        int sectionIndex = advancedAdapter.indexOfGroup(sectionSegment);

        // A main group's sub group is emptied before any new pick, so sub-options never outlive
        // the option that produced them; map entries under the clicked option's sub-option key are
        // dropped as well.
        if (isSingleChoiceType(sectionIndex)) {
            SegmentAdapter.Segment layerSectionSegment = subSections.get(sectionSegment);
            if (layerSectionSegment != null) {
                layerSectionSegment.clearItems();
                List<FilterOptionBean> subOptionBeans = optionsOf(layerSectionSegment);
                if (subOptionBeans != null) {
                    subOptionBeans.clear();
                    keysByOptions.remove(subOptionBeans);
                }
                FilterItemBean subFilterItemBean = clickOptionBean.getSubOption();
                if (subFilterItemBean != null) {
                    String subKey = subFilterItemBean.getKey();
                    sectionsByKey.remove(subKey);
                    keysBySection.remove(layerSectionSegment);
                    optionsByKey.remove(subKey);
                }
            }
        }
        // Tapping the selected option deselects it: the loop above already turned it off, and here
        // the stored copy follows.
        if (oldSelectIndex == sectionRelativePos) {
            if (isSelectableSection(sectionIndex)) {
                List<FilterOptionBean> optionBeans = optionsOf(sectionSegment);
                if (optionBeans != null) {
                    for (FilterOptionBean optionBean : optionBeans) {
                        if (optionBean.getValue() != null && optionBean.getValue().equals(clickOptionBean.getValue())) {
                            optionBean.setSelected(false);
                            break;
                        }
                    }
                }
            }
        } else {
            clickOptionBean.setSelected(!clickOptionBean.isSelected());
            sectionSegment.refreshItem(sectionRelativePos);
            // The stored copy is matched by value: the matching entry is selected and every other
            // one cleared.
            if (isSelectableSection(sectionIndex)) {
                List<FilterOptionBean> optionBeans = optionsOf(sectionSegment);
                if (optionBeans != null) {
                    for (FilterOptionBean optionBean : optionBeans) {
                        if (optionBean.getValue() != null && optionBean.getValue().equals(clickOptionBean.getValue())) {
                            optionBean.setSelected(true);
                        } else {
                            optionBean.setSelected(false);
                        }
                    }
                }
            }
            // The sub group is refilled with a title named after the clicked option and its
            // sub-options as type 1006 items, capped like the main lists; the full copy is
            // registered under the sub-option key for expanding and title updates.
            if (isSingleChoiceType(sectionIndex)) {
                FilterItemBean filterItemBean = clickOptionBean.getSubOption();
                if (filterItemBean != null) {
                    List<FilterOptionBean> optionBeans = filterItemBean.getOptions();
                    if (optionBeans != null && !optionBeans.isEmpty()) {
                        SegmentAdapter.Segment layerSectionSegment = subSections.get(sectionSegment);

                        advancedAdapter.setSuppressNotify(true);
                        int mode = -1;
                        FilterTitleInfo headerTitleInfo = new FilterTitleInfo();
                        headerTitleInfo.setTitle(clickOptionBean.getTitle());
                        // Two copies: the full one kept in optionsByKey, and one that may be cut
                        // to MAX_LOCATION_SIZE for display.
                        List<FilterOptionBean> fixedOptionBeans = copyOptionList(optionBeans);
                        List<FilterOptionBean> fixedSubOptionBeans = copyOptionList(optionBeans);
                        if (fixedSubOptionBeans.size() > MAX_LOCATION_SIZE) {
                            fixedSubOptionBeans.subList(MAX_LOCATION_SIZE, fixedSubOptionBeans.size()).clear();
                            mode = 1;
                        }
                        headerTitleInfo.setMode(mode);
                        headerTitleInfo.setSection(filterItemBean.getKey());

                        layerSectionSegment.addItem(1001, headerTitleInfo);
                        layerSectionSegment.addItems(1006, fixedSubOptionBeans);
                        advancedAdapter.setSuppressNotify(false);
                        String key = filterItemBean.getKey();
                        sectionsByKey.put(key, layerSectionSegment);
                        keysBySection.put(layerSectionSegment, key);
                        optionsByKey.put(key, fixedOptionBeans);
                        keysByOptions.put(fixedOptionBeans, key);
                    }
                }
            }
        }
        updateSectionTitle(sectionSegment, clickOptionBean);
    }

    /**
     * Expands or collapses a truncated group. Mode 1 inserts the options after the first
     * MAX_LOCATION_SIZE from the stored copy at position 1001, just after the title and the shown
     * options, and sets the title to mode 2; mode 2 removes from that position to the end, puts
     * back a footer if there was one, and sets mode 1. Other modes set -1. Example: 1,200 stored
     * options put the remaining 200 in place.
     */
    @Override
    public void onAdvancedFilterModeChanged(String section, int mode) {
        SegmentAdapter.Segment fixedSection = this.sectionsByKey.get(section);
        int sectionIndex = advancedAdapter.indexOfGroup(fixedSection);
        List<FilterOptionBean> advancedOptions = optionsByKey.get(section);
        if (fixedSection == null || advancedOptions == null) return;
        int itemLayerMode = -1;
        if (mode == 1) {
            List<FilterOptionBean> optionBeans = copyOptionList(advancedOptions);
            // The stored copy must exceed MAX_LOCATION_SIZE here; in this class a title only gets
            // mode 1 when its list was longer.
            optionBeans.subList(0, MAX_LOCATION_SIZE).clear();
            fixedSection.insertItems(1001, isMultiChoiceType(sectionIndex) ? 1006 : 1002, optionBeans);
            itemLayerMode = 2;
        } else if (mode == 2) {
            boolean hasFooter = fixedSection.getItem(fixedSection.getCount() - 1).getType() == 1005;
            fixedSection.removeItemRange(1001, fixedSection.getCount());
            if (hasFooter) {
                fixedSection.addItem(1005, null);
            }
            itemLayerMode = 1;
        }
        FilterTitleInfo headerTitleInfo = (FilterTitleInfo) fixedSection.getItem(0).getData();
        headerTitleInfo.setMode(itemLayerMode);
        fixedSection.refreshItem(0);
    }

    /**
     * Forwards the data together with its source tag to notifyFilterDataWithFrom.
     */
    @Override
    public void onNotifyFilterData(FilterBean filterBean, String path, String from) {
        CreatorFilterPresenterKt.notifyFilterDataWithFrom(this, filterBean, path, from);
    }

    /**
     * On the first call only, builds the order, category (grid or occupation picker) and advanced
     * panels with filterLoading set, then shows the top bar; setup can notify the path several
     * times as default picks are applied. Later calls only replace currentFilter.
     */
    @Override
    public void onNotifyFilterData(FilterBean filterBean, String path) {
        this.currentFilter = filterBean;

        if (!filterBound) {
            filterLoading = true;
            setupOrderFilters(filterBean);
            if (!isEnterpriseCreator()) {
                setupCategoryFilters(filterBean);
            } else {
                setupEnterpriseCategory(filterBean);
            }
            setupAdvancedFilters(filterBean);
            this.topLayout.setVisibility(View.VISIBLE);
            this.topLayoutDivider.setVisibility(View.VISIBLE);
            filterBound = true;
            filterLoading = false;
        }
    }

    /**
     * Host hook for opening panels: it receives the task that closes other panels and shows the
     * requested one, and the panel only opens if that task is run.
     */
    public interface OnFilterBtnClickListener {
        void onFilterBtnClick(Runnable runnable);
    }
}
