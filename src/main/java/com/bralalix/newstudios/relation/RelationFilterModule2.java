/*
 * Runs a filter bar for a list of followed people. It has an order dropdown, a category or
 * occupation picker, and an advanced panel with several groups. Each control turns the user's
 * picks into "key=value" parts, and these are joined and sent to the host through onPathChanged.
 * The host activity or fragment supplies the views and the CreatorFilterContract.View callback,
 * and onNotifyFilterData builds the advanced panel from a FilterBean once. State is kept in shared
 * fields: three parameter builders, the ordered list of adapter groups, and maps that tie each
 * group's key to a full copy of its options, because a group shows at most eight options until it
 * is expanded. Advanced changes take effect only through the OK button; closing the panel another
 * way replays the snapshot taken by collectSelectedOptions.
 */
package com.bralalix.newstudios.relation;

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

import com.ns.module.common.adapter.AdapterData;
import com.ns.module.common.adapter.SegmentAdapter;
import com.ns.module.common.base.BaseMagicActivity;
import com.ns.module.common.base.BaseMagicFragment;
import com.ns.module.common.bean.FilterBean;
import com.ns.module.common.bean.FilterItemBean;
import com.ns.module.common.bean.FilterOptionBean;
import com.ns.module.common.bean.FilterTitleInfo;
import com.ns.module.common.utils.CreatorFilterMapper;
import com.ns.module.common.utils.StatisticsManager;
import com.ns.module.common.views.ForbidRecyclerView;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.dorrono.libs.basiclib.Logger2;
import com.bralalix.newstudios.R;
import com.bralalix.newstudios.list.filter.creator.CreatorFilterContract;
import com.bralalix.newstudios.list.filter.creator.CreatorFilterDecoration;
import com.bralalix.newstudios.list.filter.creator.CreatorFilterPresenterKt;
import com.bralalix.newstudios.list.filter.creator.ICreatorCurrentType;
import com.bralalix.newstudios.list.filter.creator.v2.cate.CreatorOccupationFilterViewV2;
import com.bralalix.newstudios.list.filter.creator.v2.cate.OnSelectListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import hook.ViewClickHook;

/**
 * 针对关注人列表页面多顶部tab筛选栏
 */
public class RelationFilterModule2 implements CreatorFilterContract.Presenter, FilterSegmentAdapter.AdvancedFilterItemClickListener, FilterSegmentAdapter.AdvancedFilterModeListener {
    private static final String TAG = "filter";

    // 筛选条件最多展示8个，多余的可以折叠展开
    private static final int MAX_LOCATION_SIZE = 8;
    /**
     * Option value that means "all" or default: reset selects it, a category pick with it clears
     * categoryParams, and it counts as "no filter" when the advanced button highlight is decided.
     */
    private static final String KEY_ALL_CATEGORY = "0";


    /**
     * At most one host is normally set; when both are given and both implement the view contract,
     * the fragment's views and callback are bound last and win.
     */
    private BaseMagicActivity activity;
    private BaseMagicFragment fragment;

    /**
     * Receives the joined query string in notifyPathChanged; it is taken from whichever host
     * implements CreatorFilterContract.View.
     */
    private CreatorFilterContract.View presenterView;

    /**
     * Kept only to be appended as "&roleType=..." to the statistics event sent on each path
     * change.
     */
    private String roleType;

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
    ViewGroup categoryEnterpriseContainer;
    View advancedContainer;
    ForbidRecyclerView advancedRecyclerView;
    View advancedOption;
    TextView filterButton;

    private OnFilterBtnClickListener filterBtnClickListener;
    /**
     * Each builder holds this control's part of the query, such as "key=value". Null means the
     * control adds nothing, and buildQuery joins the non-null parts with "&".
     */
    private StringBuilder orderParams = null;
    private StringBuilder categoryParams = null;
    private StringBuilder advancedParams = null;

    /**
     * Snapshot of the advanced panel, mapping a group index to the value of its selected option.
     * It is filled when the panel opens or before a reset, and read back by applyAdvancedFilter to
     * undo unconfirmed changes.
     */
    private final Map<Integer, String> selectedValues = new HashMap<>();
    private FilterSegmentAdapter advancedAdapter;

    /**
     * Advanced adapter groups in creation order: title/option group, sub-option group and divider
     * for each source item, so group indices follow the 0/1/2 pattern that the modulo-3 checks
     * rely on.
     */
    private List<SegmentAdapter.Segment> segments = new ArrayList<>();
    /**
     * True after an advanced item click or reset that OK has not yet confirmed;
     * applyAdvancedFilter acts only while it is set, and then clears it.
     */
    private boolean pendingApply = false;
    private boolean advancedExpanded = false;
    private boolean boolAdvancedOkStatus = false;


    private FilterBean filterBean;
    private boolean loading;
    private boolean refreshPending;
    private boolean dataLoaded;

    /**
     * These four maps link a group's filter key, its segment and the full option list, which may
     * hold more than the eight options shown. The maps are rebuilt for a sub-option group each
     * time its parent category changes.
     */
    private final Map<String, SegmentAdapter.Segment> keyToSegment = new HashMap<>();
    private final Map<SegmentAdapter.Segment, String> segmentToKey = new HashMap<>();
    private final Map<String, List<FilterOptionBean>> keyToOptions = new HashMap<>();
    private final Map<List<FilterOptionBean>, String> optionsToKey = new HashMap<>();
    /**
     * Maps each category (title) group to the group right after it, which holds the sub-options of
     * the picked category.
     */
    private final Map<SegmentAdapter.Segment, SegmentAdapter.Segment> segmentPairs = new HashMap<>();

    /**
     * The host passed in must implement CreatorFilterContract.View, because bindViews fills the
     * view fields that initRecyclerViews and refreshFilterViews use right after.
     */
    public RelationFilterModule2(@Nullable BaseMagicActivity activity, @Nullable BaseMagicFragment fragment) {
        if (activity != null && activity instanceof CreatorFilterContract.View) {
            presenterView = (CreatorFilterContract.View) activity;
            this.activity = activity;
            bindViews(activity.getView());
        }

        if (fragment != null && fragment instanceof CreatorFilterContract.View) {
            presenterView = (CreatorFilterContract.View) fragment;
            this.fragment = fragment;
            bindViews(fragment.getView());
        }

        initRecyclerViews();
    }

    /**
     * 刷新 空白 和 筛选按钮/四宫格 view的状态
     */
    private void refreshFilterViews() {
        // Collapses every dropdown and resets the top buttons. A dropdown is shown again only by
        // expandAdvanced or by a runnable handed to the host.
        orderRecyclerView.setNestedEnable(true);
        categoryRecyclerView.setNestedEnable(true);
        advancedRecyclerView.setNestedEnable(true);
        // The enterprise container holds at most one occupation view, added by addOccupationView,
        // so child 0 is the only one to update.
        if (categoryEnterpriseContainer.getChildCount() > 0) {
            (((CreatorOccupationFilterViewV2) categoryEnterpriseContainer.getChildAt(0)) ).setNestedRecyclerViewScrollingEnabled(true);
        }
        // 检测高级筛选是否有参数
        final boolean advancedEmpty = advancedParams != null && advancedParams.length() > 0;

        // 检测高级筛选的是否5个全部选中
        boolean isFilterAll = false;
        // Example: "area=0&style=" leaves isFilterAll true and the advanced button unhighlighted,
        // while "area=0&style=7" sets it false and highlights the button.
        if (advancedEmpty) {
            try {
                String locationStr = advancedParams.toString();

                if (!TextUtils.isEmpty(locationStr)) {
                    // Every pick is at its default when each "key=value" pair has the value "0"
                    // or an empty value.
                    isFilterAll = true;
                    for (String pair : locationStr.split("&")) {
                        int eq = pair.indexOf('=');
                        String value = eq < 0 ? "" : pair.substring(eq + 1);
                        if (!KEY_ALL_CATEGORY.equals(value) && !value.isEmpty()) {
                            isFilterAll = false;
                        }
                    }
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
       // 检测结束

        orderRecyclerView.setVisibility(View.GONE);
        categoryRecyclerView.setVisibility(View.GONE);
        categoryEnterpriseContainer.setVisibility(View.GONE);
        // Clearing the occupation view's selection on every collapse means its next opening starts
        // fresh; if there is no child, the cast fails and is caught here.
        try {
            // 重置公司职业筛选
            CreatorOccupationFilterViewV2 creatorOccupationFilterViewV2 = (CreatorOccupationFilterViewV2) categoryEnterpriseContainer.getChildAt(0);
            creatorOccupationFilterViewV2.resetSelection();
        } catch (Exception e) {
            e.printStackTrace();
        }
        containerBg.setVisibility(View.GONE);
        containerBg.setOnClickListener(null);
        orderButton.setSelected(false);
        categoryButton.setSelected(false);
        // The advanced button stays highlighted after the panel closes only when at least one
        // applied advanced value is neither "0" nor empty.
        advancedButton.setSelected(advancedEmpty && !isFilterAll);
        orderButtonArrow.setSelected(false);
        categoryButtonArrow.setSelected(false);
        advancedButtonArrow.setSelected(advancedEmpty && !isFilterAll);
        advancedExpanded = false;

        // Grey marks the collapsed state; expandAdvanced sets the primary color. Index 0 is the
        // left compound drawable, and a missing drawable is caught below.
        try {
            int colorGrey = getHostContext().getResources().getColor(R.color.grey800);
            filterButton.setTextColor(colorGrey);
            filterButton.getCompoundDrawables()[0].setTint(colorGrey);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void onOrderExpanded() {
    }

    private void onCategoryExpanded() {
    }

    private void onAdvancedBuilt() {


    }

    /**
     * Resolves a segment to its full option list through its key; returns null for segments never
     * registered, such as dividers or a cleared sub-option group.
     */
    private List<FilterOptionBean> getOptionsForSegment(SegmentAdapter.Segment segment) {
        final String key = segmentToKey.get(segment);
        return keyToOptions.get(key);
    }

    /**
     * Prefers the activity; for a fragment host it returns whatever fragment.getActivity() gives,
     * which may be null once detached.
     */
    private FragmentActivity getHostActivity() {
        if (activity != null) {
            return activity;
        }
        if (fragment != null) {
            return fragment.getActivity();
        }
        return null;
    }

    /**
     * Context used for resources and layout managers; null if neither host was set, so callers
     * that use it outside try blocks need a host.
     */
    private Context getHostContext() {
        if (activity != null) {
            return activity;
        }
        if (fragment != null) {
            return fragment.getContext();
        }
        return null;
    }

    /**
     * The fragment is checked before the activity, so a fragment that implements
     * ICreatorCurrentType decides the creator type when both are present.
     */
    private String getCreatorCurrentType2() {
        if (fragment != null && fragment instanceof ICreatorCurrentType)
            return ((ICreatorCurrentType) fragment).getCreatorCurrentType();
        if (activity != null && activity instanceof ICreatorCurrentType)
            return ((ICreatorCurrentType) activity).getCreatorCurrentType();
        return null;
    }

    /**
     * Change animations are turned off so the frequent refreshItem/notifyItemChanged calls on
     * toggled options do not cross-fade. The refresh then starts every panel collapsed.
     */
    private void initRecyclerViews() {
        ((SimpleItemAnimator) orderRecyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        ((SimpleItemAnimator) categoryRecyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        ((SimpleItemAnimator) advancedRecyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        refreshFilterViews();
    }

    /**
     * For a group index from advancedAdapter, 0, 3, 6… are category (title) groups, 1, 4, 7… are
     * sub-option groups and 2, 5, 8… are dividers, matching the order used in bindAdvancedFilter.
     */
    private boolean isCategoryIndex(int index) {
        return index % 3 == 0;
    }

    private boolean isSecondaryIndex(int index) {
        return index % 3 == 1;
    }

    private boolean isOptionIndex(int index) {
        return isCategoryIndex(index) || isSecondaryIndex(index);
    }

    /**
     * Compares the mapped current creator type with "enterprises"; a null type goes through
     * CreatorFilterMapper as well.
     */
    private boolean isEnterprises() {
        return "enterprises".equals(CreatorFilterMapper.mapCreatorType(getCreatorCurrentType2()));
    }

    /**
     * Used by posted refreshes that may run after the host is torn down; with no host at all it
     * reports gone, so the refresh is skipped.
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

    /** 通知页面刷新 */
    private void notifyPathChanged() {
        // Example: orderParams "sort=1", categoryParams "occupation_id=5" and advancedParams
        // "area=3" produce "sort=1&occupation_id=5&area=3", which is sent to the view and also
        // tracked with roleType added.
        String path = buildQuery();
        presenterView.onPathChanged(path);

        refreshPending = false;

        StatisticsManager.trackEnterpriseFilter(path + "&roleType=" + roleType, "关注人列表");
    }

    /**
     * Puts every advanced group back to its default: each option with value "0" or "" is selected
     * and all others are cleared, and each title loses its " - picked" suffix. Full option copies
     * in keyToOptions are not touched here.
     */
    private void resetSelections() {
        for (SegmentAdapter.Segment segment : segments) {
            for (int i = 0; i < segment.getCount(); i++) {
                final AdapterData<?> item = segment.getItem(i);
                final int type = item.getType();
                if (type == 1002) {
                    FilterOptionBean option = (FilterOptionBean) item.getData();
                    if (option.isSelected()) {
                        option.setSelected(false);
                    }
                    // A group can end with more than one option selected if several options carry
                    // "0" or "" as their value.
                    if (KEY_ALL_CATEGORY.equals(option.getValue()) || "".equals(option.getValue())) {
                        option.setSelected(true);
                    }
                    segment.refreshItem(i);
                } else if (type == 1006) {
                    FilterOptionBean option = (FilterOptionBean) item.getData();
                    if (option.isSelected()) {
                        option.setSelected(false);
                    }
                    if (KEY_ALL_CATEGORY.equals(option.getValue()) || "".equals(option.getValue())) {
                        option.setSelected(true);
                    }
                    segment.refreshItem(i);
                } else if (type == 1001) {
                    FilterTitleInfo info = (FilterTitleInfo) item.getData();
                    String title = info.getTitle();
                    if (!TextUtils.isEmpty(title)) {
                        if (title.contains(" - ")) {
                            title = title.split(" - ")[0];
                        }
                        info.setTitle(title);
                    }
                    // The title item is always the first in its group, so position 0 is refreshed
                    // rather than i.
                    segment.refreshItem(0);
                }
                // A sub-option group is emptied here, so its items disappear until a category with
                // sub-options is clicked again.
                int index =  advancedAdapter.indexOfGroup(segment);
                if (isSecondaryIndex(index)) {
                    segment.clearItems();

                }

            }
        }
    }

    /**
     * Keys are positions in the segments list. These match advancedAdapter.indexOfGroup only while
     * the adapter holds exactly these groups in the same order; applyAdvancedFilter depends on
     * that.
     */
    private void collectSelectedOptions() {
        selectedValues.clear();
        for (SegmentAdapter.Segment segment : segments) {
            for (int i = 0; i < segment.getCount(); i++) {
                final AdapterData<?> item = segment.getItem(i);
                final int type = item.getType();
                if (type == 1002 || type == 1006) {
                    FilterOptionBean option = (FilterOptionBean) item.getData();
                    if (option.isSelected()) {
                        int groupIndex = segments.indexOf(segment);
                        // If a group has several selected options, the last one scanned overwrites
                        // the earlier ones.
                        selectedValues.put(groupIndex, option.getValue());
                    }
                }
            }
        }
    }

    /**
     * Undoes unconfirmed advanced changes. It resets every group to its default, then replays
     * clicks on the options saved in selectedValues so that the click logic rebuilds sub-option
     * groups and titles. It does nothing unless pendingApply is set.
     */
    private void applyAdvancedFilter() {
        if (pendingApply) {
            resetSelections();
            if (!selectedValues.isEmpty()) {
                List<Integer> positions = new ArrayList<>();
                for (SegmentAdapter.Segment segment : segments) {
                    int index = advancedAdapter.indexOfGroup(segment);
                    String value = selectedValues.get(index);
                    for (int i = 0; i < segment.getCount(); i++) {
                        final AdapterData<?> item = segment.getItem(i);
                        final int type = item.getType();
                        if (type == 1002 || type == 1006) {
                            FilterOptionBean option = (FilterOptionBean) item.getData();
                            // Default options are already selected after the reset, so the
                            // !isSelected check keeps them out. Only the snapshot's non-default
                            // values get clicked.
                            if (option.getValue() != null && !option.isSelected() && (option.getValue().equals(value) || option.getValue().equals(KEY_ALL_CATEGORY))) {
                                positions.add(advancedAdapter.toAbsolutePosition(segment, i));
                            }
                        }
                    }
                    // Titles are refreshed from the full option list, so a selection hidden past
                    // the eighth option still shows up in the title.
                    if (isOptionIndex(index)) {
                        List<FilterOptionBean> options = getOptionsForSegment(segment);
                        if (options != null) {
                            for (FilterOptionBean option : options) {
                                if (option.isSelected()) {
                                    updateSegmentTitle(segment, option);
                                    break;
                                }
                            }
                        }
                    }
                }
                // Replays run from the last position back, so sub items inserted by a replay do not
                // move the positions still to be clicked.
                for (int k = positions.size() - 1; k >= 0; k--) {
                    onAdvancedFilterItemClick(positions.get(k));
                }
            }
            // Cleared after the replay, because each replayed click sets pendingApply again
            // through onAdvancedFilterItemClick.
            pendingApply = false;
        }
    }

    /**
     * Example: title "Area - North" with option "South" selected becomes "Area - South"; if the
     * option is not selected it becomes "Area". Titles without " - " are only extended.
     */
    private void updateSegmentTitle(SegmentAdapter.Segment segment, FilterOptionBean option) {
        if ((segment != null) && !segment.isEmpty()) {
            final AdapterData<?> item0 = segment.getItem(0);
            if (item0.getType() == 1001) {
                FilterTitleInfo info = (FilterTitleInfo) item0.getData();
                String title = info.getTitle();
                if (!TextUtils.isEmpty(title)) {
                    if (title.contains(" - ")) {
                        title = title.split(" - ")[0];
                    }
                    if (option.isSelected()) {
                        title += " - ";
                        title += option.getTitle();
                    }
                    info.setTitle(title);
                    segment.refreshItem(0);
                }
            }
        }
    }

    /**
     * Turns the single selected category into categoryParams. The "0" option yields null, meaning
     * no category filter. The page is refreshed only when the result differs from the current
     * value.
     */
    private void onCategorySelected(FilterOptionBean selectedOption, List<AdapterData<?>> datas, FilterItemBean filterItemBean) {
        categoryButton.setText(selectedOption.getTitle());
        // The collapse is posted so it runs after the current click handling and adapter updates.
        // isHostGone stops it from touching views of a finished activity or a fragment without a
        // view.
        new Handler().post(() -> {
            if (isHostGone()) {
                return;
            }
            refreshFilterViews();
        });
        StringBuilder temp = new StringBuilder();
        for (AdapterData<?> data : datas) {
            FilterOptionBean option = (FilterOptionBean) data.getData();
            if (option.isSelected()) {
                if (KEY_ALL_CATEGORY.equals(option.getValue())) {
                    temp = null;
                } else {
                    temp = new StringBuilder();
                    temp.append(String.format("%s=%s", filterItemBean.getKey(), option.getValue()));
                }
                break;
            }
        }

        Logger2.debug(TAG, "onCategoryClick: " + temp);

        // Example: both null (the "all" option picked twice) or both "cat=4" counts as unchanged.
        // Null against "cat=4" in either direction triggers notifyPathChanged.
        if ((categoryParams == null && temp == null) || (temp != null && categoryParams != null && temp.toString().equals(categoryParams.toString()))) {
            Logger2.debug(TAG, "所选参数相同，不需要刷新页面");
        } else {
            categoryParams = temp;
            notifyPathChanged();
        }

    }

    /**
     * Builds "occupation_id=value" from the occupation view's callback. If the title or the value
     * is null, the part is an empty builder rather than null.
     */
    private void onOccupationSelected(String selectedOptionTitle, String selectedOptionValue) {
        categoryButton.setText(selectedOptionTitle);
        new Handler().post(() -> {
            if (isHostGone()) {
                return;
            }
            refreshFilterViews();
        });
        StringBuilder temp = new StringBuilder();
        if ((selectedOptionValue != null) && (selectedOptionTitle != null)) {
            temp.append(String.format("%s=%s", "occupation_id", selectedOptionValue));
        }
        Logger2.debug(TAG, "onCategoryClick: " + temp);
        // The first call always notifies, because categoryParams starts as null.
        if (categoryParams == null || !temp.toString().equals(categoryParams.toString())) {
            categoryParams = temp;
            notifyPathChanged();
        } else {
            Logger2.debug(TAG, "所选参数相同，不需要刷新页面");
        }
    }

    /**
     * Every selected option is appended, so one selected option is expected; the click listener in
     * bindOrderFilter keeps exactly one selected.
     */
    private void onOrderSelected(FilterOptionBean selectedOption, List<AdapterData<?>> datas, FilterItemBean filterItemBean) {
        orderButton.setText(selectedOption.getTitle());
        new Handler().post(() -> {
            if (isHostGone()) {
                return;
            }
            refreshFilterViews();
        });
        StringBuilder temp = new StringBuilder();
        for (AdapterData<?> data : datas) {
            FilterOptionBean option = (FilterOptionBean) data.getData();
            if (option.isSelected()) {
                temp.append(String.format("%s=%s", filterItemBean.getKey(), option.getValue()));
            }
        }
        Logger2.debug(TAG, "onOrderClick: " + temp);
        if (orderParams == null || !temp.toString().equals(orderParams.toString())) {
            orderParams = temp;
            notifyPathChanged();
        } else {
            Logger2.debug(TAG, "所选参数相同，不需要刷新页面");
        }
    }

    /**
     * Replaces any earlier occupation view with a new one that loads options for the mapped
     * creator type and reports picks to onOccupationSelected.
     */
    private void addOccupationView(FilterBean bean) {
        CreatorOccupationFilterViewV2 creatorOccupationFilterViewV2 = new CreatorOccupationFilterViewV2(categoryButtonLayout.getContext());
        if (categoryEnterpriseContainer.getChildCount() != 0) {
            categoryEnterpriseContainer.removeAllViews();
        }
        categoryEnterpriseContainer.addView(creatorOccupationFilterViewV2);
        creatorOccupationFilterViewV2.loadData(CreatorFilterMapper.mapCreatorType(getCreatorCurrentType2()), 1);
        creatorOccupationFilterViewV2.setOnSelectListener(new OnSelectListener() {
            @Override
            public void onSelect(@Nullable String selectedOptionTitle, @Nullable String selectedOptionValue) {
                onOccupationSelected(selectedOptionTitle, selectedOptionValue);
            }
        });
    }

    /**
     * Fills the category grid from the bean. With no option already selected, the first is
     * selected, and onCategorySelected runs at once to set categoryParams before any user click.
     */
    private void bindCategoryFilter(FilterBean bean) {
        FilterItemBean categoryBean = bean.getCategories();
        if (categoryBean == null) {
            categoryButtonLayout.setVisibility(View.GONE);
        } else {
            categoryButtonLayout.setVisibility(View.VISIBLE);
            categoryButton.setText(categoryBean.getTitle());
            List<FilterOptionBean> optionBeans = categoryBean.getOptions();
            if (optionBeans == null || optionBeans.isEmpty()) {
                return;
            }
            List<AdapterData<?>> datas = new ArrayList<>();
            FilterOptionBean selectedOption = null;
            for (FilterOptionBean option : optionBeans) {
                datas.add(new AdapterData<>(1001, option));
                if (option.isSelected()) {
                    selectedOption = option;
                }
            }
            if (selectedOption == null) {
                selectedOption = optionBeans.get(0);
                selectedOption.setSelected(true);
            }
            onCategorySelected(selectedOption, datas, categoryBean);

            GridLayoutManager manager = new GridLayoutManager(getHostContext(), 4);
            categoryRecyclerView.setLayoutManager(manager);
            RelationFilterAdapter adapter = new RelationFilterAdapter();
            adapter.setData(datas);
            categoryRecyclerView.addItemDecoration(new CreatorFilterDecoration(getHostContext()));
            categoryRecyclerView.setAdapter(adapter);
            // Click rule: the currently selected item is cleared first, then the clicked one is
            // toggled. Re-clicking the selected item clears it and then toggles it back on, so
            // exactly one category stays selected.
            adapter.setTagFilterItemClickListener(position -> {
                if (position >= 0 && position < datas.size()) {
                    FilterOptionBean selecting = (FilterOptionBean) datas.get(position).getData();
                    FilterOptionBean selected = null;
                    int selectedIndex = -1;
                    for (int i = 0; i < datas.size(); i++) {
                        final FilterOptionBean bean1 = (FilterOptionBean) datas.get(i).getData();
                        if (bean1.isSelected()) {
                            selected = bean1;
                            selectedIndex = i;
                            break;
                        }
                    }
                    if (selectedIndex != -1) {
                        selected.setSelected(false);
                        adapter.notifyItemChanged(selectedIndex);
                    }
                    selecting.setSelected(!selecting.isSelected());
                    adapter.notifyItemChanged(position);
                    onCategorySelected(selecting, datas, categoryBean);
                }
            });
        }
    }

    /**
     * The enterprise variant shows an occupation picker view instead of the category grid, and the
     * category options in the bean are not used.
     */
    private void bindEnterpriseCategory(FilterBean bean) {
        FilterItemBean categoryBean = bean.getCategories();
        if (categoryBean == null) {
            categoryButtonLayout.setVisibility(View.GONE);
        } else {
            categoryButtonLayout.setVisibility(View.VISIBLE);
            categoryButton.setText(categoryBean.getTitle());

            addOccupationView(bean);
        }
    }

    /**
     * Builds the advanced panel with three adapter groups per source item that has options: title
     * plus options, sub-options, and a divider (omitted for the last item). The full option lists
     * are stored in the key maps. Items without options add no groups, so the modulo-3 index
     * pattern still holds.
     */
    private void bindAdvancedFilter(FilterBean bean) {
        List<FilterItemBean> advanced = bean.getAdvanced();
        if (advanced == null || advanced.isEmpty()) {
            advancedButton.setVisibility(View.GONE);
            advancedButtonArrow.setVisibility(View.GONE);
        } else {
            advancedButton.setVisibility(View.VISIBLE);
            advancedButtonArrow.setVisibility(View.VISIBLE);
            // 正常的高级筛选
            FilterSegmentAdapter adapter = this.advancedAdapter = new FilterSegmentAdapter();
            // In the 4-column grid, title rows (1001) and dividers (1004) fill a whole row, and
            // every other item is one cell.
            GridLayoutManager.SpanSizeLookup lookup = new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    final int type = advancedAdapter.getItemViewType(position);
                    switch (type) {
                        case 1001:
                            return 4;
                        case 1004:  // TYPE_DIVIDER
                            return 4;
                        default:
                            return 1;
                    }
                }
            };
            GridLayoutManager manager = new GridLayoutManager(getHostContext(), 4);
            manager.setSpanSizeLookup(lookup);
            advancedRecyclerView.setLayoutManager(manager);
            advancedRecyclerView.addItemDecoration(new CreatorFilterDecoration(getHostContext()));
            advancedRecyclerView.setAdapter(adapter);
            // Notifications are suppressed while groups are added in bulk and enabled again after
            // the loop.
            adapter.setSuppressNotify(true);
            for (int i = 0; i < advanced.size(); i++) {
                FilterItemBean source = advanced.get(i);
                final String key = source.getKey();
                List<FilterOptionBean> options = source.getOptions();
                if (options == null || options.isEmpty()) {
                    continue;
                }

                final SegmentAdapter.Segment titleSegment = adapter.addGroup(0);
                segments.add(titleSegment);

                final SegmentAdapter.Segment optionSegment = adapter.addGroup(1);
                segments.add(optionSegment);

                segmentPairs.put(titleSegment, optionSegment);

                if (i != advanced.size() - 1) {
                    final SegmentAdapter.Segment dividerSegment = adapter.addGroup(2);
                    dividerSegment.addItem(1004, null);
                    segments.add(dividerSegment);
                }

                int mode = -1;
                    // The full list is copied before truncation, so keyToOptions keeps every
                    // option with its original selection flags, while options is cut to eight in
                    // place in the bean.
                    List<FilterOptionBean> source1 = copyOptions(options);

                    // Example: 12 options show the first 8 with mode 1, which lets the title
                    // expand; 8 or fewer keep mode -1 and show no expand control.
                    if (options.size() > MAX_LOCATION_SIZE) {
                        options.subList(MAX_LOCATION_SIZE, options.size()).clear();
                        mode = 1;
                    }
                FilterTitleInfo info = new FilterTitleInfo();
                info.setTitle(source.getTitle());
                info.setMode(mode);
                info.setSection(source.getKey());
                info.setNeedVip(source.getNeedVip());
                info.setNeedSVip(source.getNeedSVip());
                titleSegment.addItem(1001, info);
                titleSegment.addItems(1002, options);

                if (i == advanced.size() - 1) {
                    // Type 1005 is a footer item added only to the last title group;
                    // onAdvancedFilterModeChanged keeps it at the end when collapsing.
                    titleSegment.addItem(1005, null);
                }

                keyToSegment.put(key, titleSegment);
                segmentToKey.put(titleSegment, key);
                keyToOptions.put(key, source1);
                optionsToKey.put(source1, key);

                // Selects the first visible option on the bean only; the stored copy was taken
                // earlier and does not get this change.
                if (!options.isEmpty()) {
                    options.get(0).setSelected(true);
                }
            }
            adapter.setSuppressNotify(false);

            // Listeners are attached only after the groups exist, so clicks and expand/collapse
            // events always find their segments.
            adapter.setAdvancedItemClickListener(this);
            adapter.setAdvancedModeListener(this);
        }
        onAdvancedBuilt();
    }


    /**
     * Works like bindCategoryFilter but uses a vertical list. The first option is selected when
     * none is, and onOrderSelected runs at once to set orderParams, which notifies on the first
     * call.
     */
    private void bindOrderFilter(FilterBean filterBean) {
        FilterItemBean orderBean = filterBean.getOrder();
        if (orderBean == null) {
            orderButtonLayout.setVisibility(View.GONE);
        } else {
            orderButtonLayout.setVisibility(View.VISIBLE);
            orderButton.setText(orderBean.getTitle());
            List<FilterOptionBean> optionBeans = orderBean.getOptions();
            if (optionBeans == null || optionBeans.isEmpty()) {
                return;
            }
            List<AdapterData<?>> datas = new ArrayList<>();
            FilterOptionBean selectedOption = null;
            for (int i = 0; i < optionBeans.size(); i++) {
                FilterOptionBean option = optionBeans.get(i);
                datas.add(new AdapterData<>(1002, option));
                if (option.isSelected()) {
                    selectedOption = option;
                }
            }
            if (selectedOption == null) {
                selectedOption = (FilterOptionBean) datas.get(0).getData();
                selectedOption.setSelected(true);
            }
            onOrderSelected(selectedOption, datas, orderBean);

            orderRecyclerView.setLayoutManager(new LinearLayoutManager(getHostContext()));
            RelationFilterAdapter adapter = new RelationFilterAdapter();
            adapter.setData(datas);
            orderRecyclerView.setAdapter(adapter);
            // Same rule as the category grid: clear the current pick, then toggle the clicked one,
            // so re-clicking the selected row leaves it selected and exactly one order stays
            // chosen.
            adapter.setListFilterItemClickListener(position -> {
                if (position >= 0 && position < datas.size()) {
                    FilterOptionBean selecting = (FilterOptionBean) datas.get(position).getData();
                    FilterOptionBean selected = null;
                    int selectedIndex = -1;

                    for (int i = 0; i < datas.size(); i++) {
                        final FilterOptionBean bean1 = (FilterOptionBean) datas.get(i).getData();
                        if (bean1.isSelected()) {
                            selected = bean1;
                            selectedIndex = i;
                            break;
                        }
                    }
                    if (selectedIndex != -1) {
                        selected.setSelected(false);
                        adapter.notifyItemChanged(selectedIndex);
                    }
                    selecting.setSelected(!selecting.isSelected());
                    adapter.notifyItemChanged(position);
                    onOrderSelected(selecting, datas, orderBean);
                }
            });
        }
    }

    /**
     * Looks up every filter view in the host's root view, which must already exist, and wires the
     * five buttons. Each handler sits between the ViewClickHook call and SensorsData click
     * tracking.
     */
    private void bindViews(View view) {
        topLayout = view.findViewById(R.id.filter_top_layout);
        topLayoutDivider = view.findViewById(R.id.filter_top_layout_divider);
        orderButtonLayout = view.findViewById(R.id.filter_order_button_layout);
        categoryButtonLayout = view.findViewById(R.id.filter_category_button_layout);
        orderButton = view.findViewById(R.id.filter_order_button);
        categoryButton = view.findViewById(R.id.filter_category_button);
        advancedButton = view.findViewById(R.id.filter_advanced_button);
        orderButtonArrow = view.findViewById(R.id.filter_order_button_arrow);
        categoryButtonArrow = view.findViewById(R.id.filter_category_button_arrow);
        advancedButtonArrow = view.findViewById(R.id.filter_advanced_button_arrow);
        containerBg = view.findViewById(R.id.filter_container_bg);
        orderRecyclerView = view.findViewById(R.id.filter_order_recyclerView);
        categoryRecyclerView = view.findViewById(R.id.filter_category_recyclerView);
        categoryEnterpriseContainer = view.findViewById(R.id.filter_category_recyclerView_enterprise);
        advancedContainer = view.findViewById(R.id.filter_advanced_container);
        advancedRecyclerView = view.findViewById(R.id.filter_advanced_recyclerView);
        advancedOption = view.findViewById(R.id.filter_advanced_option);
        filterButton = view.findViewById(R.id.filter_btn);

        view.findViewById(R.id.filter_order_button_layout).setOnClickListener(v -> {
            ViewClickHook.onClick(v);
            onOrderButtonClick();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        view.findViewById(R.id.filter_category_button_layout).setOnClickListener(v -> {
            ViewClickHook.onClick(v);
            onCategoryButtonClick();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        view.findViewById(R.id.filter_advanced_button).setOnClickListener(v -> {
            ViewClickHook.onClick(v);
            onAdvancedButtonClick();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        view.findViewById(R.id.filter_advanced_ok).setOnClickListener(v -> {
            ViewClickHook.onClick(v);
            onAdvancedOkClick();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        view.findViewById(R.id.filter_advanced_reset).setOnClickListener(v -> {
            ViewClickHook.onClick(v);
            onAdvancedResetClick();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }

    /** 拼接排序、分类和高级筛选的参数 */
    private String buildQuery() {
        // Joins non-null parts with "&" in a fixed order: order, then category, then advanced. An
        // empty advanced builder is skipped.
        StringBuilder builder = new StringBuilder();
        if (orderParams != null) {
            builder.append(orderParams);
        }
        if (categoryParams != null) {
            if (builder.length() != 0) {
                builder.append("&");
            }
            builder.append(categoryParams);
        }
        if (advancedParams != null && advancedParams.length() != 0) {
            if (builder.length() != 0) {
                builder.append("&");
            }
            builder.append(advancedParams);
        }
        return builder.toString();
    }

    /**
     * Toggles the advanced panel. Opening snapshots the current picks, collapses the other
     * dropdowns and expands. Closing without OK replays the snapshot when changes are pending,
     * then collapses.
     */
    public void onAdvancedButtonClick() {
        refreshPending = true;
        if (!advancedExpanded) {
            collectSelectedOptions();
            new Runnable() {
                @Override
                public void run() {
                    refreshFilterViews();
                    expandAdvanced();
                }
            }.run();
        } else {
            applyAdvancedFilter();
            refreshFilterViews();
            boolAdvancedOkStatus = false;
        }
    }

    /**
     * Any pending advanced change is reverted first. When the order button is not selected,
     * expansion goes through the host's runnable, so setOnFilterBtnClickListener must be called
     * before the first click.
     */
    void onOrderButtonClick() {
        refreshPending = true;
        applyAdvancedFilter();
        if (!orderButton.isSelected()) {
            Runnable rb = new Runnable() {
                @Override
                public void run() {
                    refreshFilterViews();
                    onOrderExpanded();
                }
            };
            filterBtnClickListener.onFilterBtnClick(rb);
        } else {
            refreshFilterViews();
        }
    }

    /**
     * Same flow as onOrderButtonClick, for the category dropdown; it also needs
     * filterBtnClickListener to be set.
     */
    void onCategoryButtonClick() {
        refreshPending = true;
        applyAdvancedFilter();
        if (!categoryButton.isSelected()) {
            Runnable rb = new Runnable() {
                @Override
                public void run() {
                    refreshFilterViews();
                    onCategoryExpanded();
                }
            };
            filterBtnClickListener.onFilterBtnClick(rb);
        } else {
            refreshFilterViews();
        }
    }



    /**
     * Builds the advanced query from the first selected option in each group. Each part uses the
     * section key from that group's title item, e.g. "area=3&style=7". A group with no selected
     * visible item is read from its full option list instead.
     */
    void onAdvancedOkClick() {
        // OK confirms the current picks, so the pending flag and snapshot are dropped before the
        // query is rebuilt.
        boolAdvancedOkStatus = false;
        pendingApply = false;
        selectedValues.clear();
        StringBuilder temp = new StringBuilder();
        for (SegmentAdapter.Segment segment : segments) {
            int adapterGroupIndex = advancedAdapter.indexOfGroup(segment);
            // For a group whose selection lies beyond the visible eight, the value is taken from
            // the full list in keyToOptions. Dividers fall through, because their index is neither
            // category nor sub-option.
            if (!segment.isEmpty() && !CreatorFilterPresenterKt.hasVisibleSelection(segment)) {
                if (isOptionIndex(adapterGroupIndex)) {
                    List<FilterOptionBean> options = getOptionsForSegment(segment);
                    if (options != null) {
                        for (FilterOptionBean option : options) {

                            if (option.isSelected()) {
                                if (temp.length() > 0) {
                                    temp.append("&");
                                } else {
                                    temp = new StringBuilder();
                                }
                                // The section key comes from the group's title item at position 0,
                                // which is set to the source or sub-option key when the group is
                                // built.
                                temp.append(String.format("%s=%s", ((FilterTitleInfo) segment.getItem(0).getData()).getSection(), option.getValue()));
                                break;
                            }

                        }
                    }
                }

                continue;
            }

            for (int i = 0; i < segment.getCount(); i++) {
                final AdapterData<?> item = segment.getItem(i);
                final int type = item.getType();
                if (type == 1002 || type == 1006) {
                    FilterOptionBean option = (FilterOptionBean) item.getData();
                    if (option.isSelected()) {
                        if (temp.length() > 0) {
                            temp.append("&");
                        } else {
                            temp = new StringBuilder();
                        }
                        temp.append(String.format("%s=%s", ((FilterTitleInfo) segment.getItem(0).getData()).getSection(), option.getValue()));
                        break;
                    }
                }
            }
        }

        refreshFilterViews();
        Logger2.debug(TAG, "onAdvancedOkClick: " + temp);
        // Refreshes only when a first non-empty query appears or when the query differs from the
        // applied one; an empty result while advancedParams is null leaves the page as it is.
        if (!(advancedParams == null && temp.length() > 0) && !(advancedParams != null && !temp.toString().equals(advancedParams.toString()))) {
            Logger2.debug(TAG, "所选参数相同，不需要刷新页面");
        } else {
            advancedParams = temp;
            notifyPathChanged();
            Logger2.debug(TAG, "所选参数不同，需要刷新页面");
        }
    }

    /**
     * Resets the panel to defaults without applying them. Leaving the panel without OK later
     * brings back the snapshot through applyAdvancedFilter.
     */
    void onAdvancedResetClick() {
        boolAdvancedOkStatus = true;
        // Retaken only when no unapplied change is pending, so the snapshot stays the last
        // applied selection.
        if (!pendingApply) {
            collectSelectedOptions();
        }
        pendingApply = true;
        resetSelections();
    }

    /**
     * Opens the panel and marks the advanced button. The dimmed background then acts as cancel:
     * tapping it reverts pending changes and collapses everything.
     */
    private void expandAdvanced() {
        containerBg.setVisibility(View.VISIBLE);
        advancedContainer.setVisibility(View.VISIBLE);
        advancedButton.setSelected(true);
        advancedButtonArrow.setSelected(true);
        containerBg.setOnClickListener(v -> {
            ViewClickHook.onClick(v);
            containerBg.setVisibility(View.GONE);
            applyAdvancedFilter();
            refreshFilterViews();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        advancedExpanded = true;
        try {
            int colorPrimary = getHostContext().getResources().getColor(R.color.primary200);
            filterButton.setTextColor(colorPrimary);
            filterButton.getCompoundDrawables()[0].setTint(colorPrimary);
        } catch (Exception e) {
           e.printStackTrace();
        }
    }

    /**
     * Copies each option with its title, value and sub-option, and keeps its selection flag. With
     * allSelectable set, the flag stays as copy() leaves it.
     */
    private List<FilterOptionBean> copyOptions(List<FilterOptionBean> options) {
        return copyOptions(options, false);
    }

    private List<FilterOptionBean> copyOptions(List<FilterOptionBean> options, boolean allSelectable) {
        List<FilterOptionBean> source1 = new ArrayList<>();
        for (FilterOptionBean option : options) {
            FilterOptionBean option2 = option.copy(option.getTitle(), option.getValue(), option.getSubOption());
            if (!allSelectable) {
                option2.setSelected(option.isSelected());
            }
            source1.add(option2);
        }
        return source1;
    }

    /**
     * Must be set before the order or category buttons are used; those clicks pass their expand
     * runnable here and do not run it themselves.
     */
    public void setOnFilterBtnClickListener(OnFilterBtnClickListener listener) {
        filterBtnClickListener = listener;
    }

    @Override
    public void onAdvancedFilterItemClick(int position) {
        // Marking pending here is what lets closing the panel without OK undo this click through
        // applyAdvancedFilter.
        pendingApply = true;
        final SegmentAdapter.Segment segment = advancedAdapter.findGroupAt(position);
        if (segment != null) {
            int index = advancedAdapter.toRelativePosition(segment, position);
            if (index < 0 || index > segment.getCount()) return;
            FilterOptionBean option = (FilterOptionBean) segment.getItem(index).getData();
            if (option != null) {
                FilterOptionBean selected = null;
                int selectedIndex = -1;
                for (int i = 0; i < segment.getCount(); i++) {
                    final AdapterData<?> item = segment.getItem(i);
                    final int type = item.getType();
                    if (type == 1002 || type == 1006) {
                        FilterOptionBean tmp = (FilterOptionBean) item.getData();
                        if (tmp.isSelected()) {
                            selected = tmp;
                            selectedIndex = i;
                            break;
                        }
                    }
                }
                // Clears the option the group had selected, so a group holds at most one visible
                // pick before the clicked option is handled.
                if (selectedIndex != -1) {
                    selected.setSelected(false);
                    segment.refreshItem(selectedIndex);
                }
                int adapterGroupIndex = advancedAdapter.indexOfGroup(segment);
                // A category click always empties the paired sub-option group and its stored list;
                // the new sub-options, if any, are added further down.
                if (isCategoryIndex(adapterGroupIndex)) {//0|3|6 categories
                    final SegmentAdapter.Segment pair = segmentPairs.get(segment);
                    if (pair != null) {
                        pair.clearItems();

                        List<FilterOptionBean> pairOptions = getOptionsForSegment(pair);
                        if (pairOptions != null) {
                            pairOptions.clear();
                            optionsToKey.remove(pairOptions);
                        }
                        FilterItemBean subOption = option.getSubOption();
                        if (subOption != null) {
                            final String key = subOption.getKey();
                            keyToSegment.remove(key);
                            segmentToKey.remove(pair);
                            keyToOptions.remove(key);
                        }
                    }
                }

                // Clicking the option that was already selected leaves the group with no visible
                // pick and clears it in the full list, and the title loses its suffix.
                if (selectedIndex == index) {// 取消选中的项
                    if (isOptionIndex(adapterGroupIndex)) {
                        List<FilterOptionBean> options = getOptionsForSegment(segment);
                        if (options != null) {
                            for (FilterOptionBean tmp : options) {
                                final String tmpValue = tmp.getValue();
                                if (tmpValue != null && tmpValue.equals(option.getValue())) {
                                    tmp.setSelected(false);
                                    break;
                                }
                            }
                        }
                    }
                } else {// 选中的项
                    option.setSelected(!option.isSelected());
                    segment.refreshItem(index);
                    if (isOptionIndex(adapterGroupIndex)) {
                        List<FilterOptionBean> options = getOptionsForSegment(segment);
                        if (options != null) {
                            for (FilterOptionBean tmp : options) {
                                final String tmpValue = tmp.getValue();
                                // Mirrors the pick into the full option list by value, so an
                                // option hidden past the eighth entry keeps the right flag when
                                // the group is collapsed or read by OK.
                                if (tmpValue != null && tmpValue.equals(option.getValue())) {
                                    tmp.setSelected(true);
                                } else {
                                    tmp.setSelected(false);
                                }
                            }
                        }
                    }

                    if (isCategoryIndex(adapterGroupIndex)) {
                        FilterItemBean subOption = option.getSubOption();
                        if (subOption != null) {
                            final List<FilterOptionBean> subOptions = subOption.getOptions();
                            if (subOptions != null && !subOptions.isEmpty()) {
                                final SegmentAdapter.Segment pair = segmentPairs.get(segment);
                                advancedAdapter.setSuppressNotify(true);
                                FilterTitleInfo info = new FilterTitleInfo();
                                info.setTitle(option.getTitle());
                                // Example: a picked category with 11 sub-options gets a sub-group
                                // titled with the category name showing 8 of them with mode 1,
                                // while all 11 are stored under the sub-option key.
                                int mode = 0;
                                List<FilterOptionBean> source2 = copyOptions(subOptions);
                                List<FilterOptionBean> source3 = copyOptions(subOptions);
                                if (source3.size() > MAX_LOCATION_SIZE) {
                                    source3.subList(MAX_LOCATION_SIZE, source3.size()).clear();
                                    mode = 1;
                                } else {
                                    mode = -1;
                                }
                                info.setMode(mode);
                                info.setSection(subOption.getKey());
                                pair.addItem(1001, info);
                                pair.addItems(1006, source3);
                                advancedAdapter.setSuppressNotify(false);
                                final String key = subOption.getKey();
                                keyToSegment.put(key, pair);
                                segmentToKey.put(pair, key);
                                keyToOptions.put(key, source2);
                                optionsToKey.put(source2, key);
                            }
                        }
                    }
                }

                updateSegmentTitle(segment, option);
            }
        }
    }

    @Override
    public void onAdvancedFilterModeChanged(String key, int mode) {
        SegmentAdapter.Segment segment = keyToSegment.get(key);
        int index =  advancedAdapter.indexOfGroup(segment);
        List<FilterOptionBean> options = keyToOptions.get(key);
        if (segment != null && options != null) {
            int group = 2;
            if (mode == 1) {
                List<FilterOptionBean> source1 = copyOptions(options);
                // Example: with 12 stored options the copy keeps options 9–12, and they go in as
                // 1006 items for a sub-option group or 1002 otherwise.
                source1.subList(0, MAX_LOCATION_SIZE).clear();
                segment.insertItems(MAX_LOCATION_SIZE + 1, isSecondaryIndex(index) ? 1006 : 1002, source1);
            } else if (mode == 2) {
                // A trailing 1005 item (the last section's footer) is added back after them.
                boolean hasFooter = segment.getItem(segment.getCount() - 1).getType() == 1005;
                segment.removeItemRange(MAX_LOCATION_SIZE + 1, segment.getCount());
                if (hasFooter) {
                    segment.addItem(1005, null);
                }
                group = 1;
            } else {
                group = -1;
            }
            final FilterTitleInfo info = (FilterTitleInfo) segment.getItem(0).getData();
            info.setMode(group);
            segment.refreshItem(0);
        }
    }

    @Override
    public void onNotifyFilterData(FilterBean bean, String requestFilters) {
        // Delegates to the shared presenter helper, which works on this module through the
        // Presenter interface.
        CreatorFilterPresenterKt.notifyFilterData(this, bean, requestFilters);}

    @Override
    public void onNotifyFilterData(FilterBean bean, String requestFilters,String roleType) {
        // Role type and bean are updated on every call, but the advanced panel is built only on
        // the first one. Later calls do not rebuild groups, so the selections made so far are
        // kept.
        this.roleType = roleType;
        this.filterBean = bean;

		if (!dataLoaded) {
            loading = true;
            bindAdvancedFilter(bean);
            topLayout.setVisibility(View.VISIBLE);
            topLayoutDivider.setVisibility(View.VISIBLE);
            dataLoaded = true;
            loading = false;
        }
	}

    /**
     * Lets the host decide when a dropdown opens: the module passes the block that collapses the
     * other panels and prepares the chosen one, and the host runs it.
     */
    public interface OnFilterBtnClickListener {
        void onFilterBtnClick(Runnable block);
    }

}
