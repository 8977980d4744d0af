/*
 * Runs the creator list's filter bar, where the order, category and advanced top buttons each open
 * a panel over a shared backdrop. Choices made in those panels become key=value query parts, which
 * are joined into one path and passed to the host view. The host activity or fragment must
 * implement CreatorFilterContract.View, and its root view supplies every widget.
 * onNotifyFilterData builds the panels once from a FilterBean, and the order, category and
 * advanced setups each dispatch an initial path. The advanced panel links each first-column group
 * to a second-column group filled from the chosen option's sub-option, and it snapshots picks so
 * an edit that was never confirmed can be rolled back.
 */
package com.bralalix.newstudios.list.filter.creator;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.ns.module.common.ApiConfig;
import com.ns.module.common.adapter.AdapterData;
import com.ns.module.common.adapter.SegmentAdapter;
import com.ns.module.common.adapter.SegmentAdapter.Segment;
import com.ns.module.common.base.BaseMagicActivity;
import com.ns.module.common.base.BaseMagicFragment;
import com.ns.module.common.bean.FilterBean;
import com.ns.module.common.bean.FilterItemBean;
import com.ns.module.common.bean.FilterOptionBean;
import com.ns.module.common.bean.FilterTitleInfo;
import com.ns.module.common.http.ApiErrorHandler;
import com.ns.module.common.http.HttpErrors;
import com.ns.module.common.http.MagicApiRequest;
import com.ns.module.common.http.MagicException;
import com.ns.module.common.utils.CreatorFilterMapper;
import com.ns.module.common.views.ForbidRecyclerView;
import com.dorrono.libs.basiclib.Logger2;
import com.bralalix.newstudios.R;
import com.bralalix.newstudios.list.creatorList.CreatorUrlHelper;
import com.bralalix.newstudios.list.filter.creator.v2.cate.CreatorOccupationFilterViewV2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 创作者列表筛选模块。
 *
 * <p>该类负责管理创作者筛选面板的交互逻辑，主要包含：
 *
 * <ul>
 *   <li>顶部筛选按钮（排序/能力分类/高级）状态与面板显示。</li>
 *   <li>高级筛选面板中的多维度分段、标签选择和展开/收起切换。</li>
 *   <li>筛选结果拼装路径并回调给外部，以及创作者分类的独立处理。</li>
 * </ul>
 */
public class CreatorFilterModule2
        implements CreatorFilterContract.Presenter,
                CreatorFilterAdvancedAdapter.AdvancedItemClickListener,
                CreatorFilterAdvancedAdapter.SectionTitleListener {
    /**
     * Number of options an advanced group shows while collapsed. A group with more options starts
     * in mode 1, and the rest are inserted after item position 8, because the title sits at
     * position 0.
     */
    private static final int MAX_LOCATION_SIZE = 8;
    /**
     * Option value that counts as "all". Picking it in the category grid removes the category
     * parameter. In the advanced panel it is one of the values a reset selects.
     */
    private static final String KEY_ALL_CATEGORY = "0";
    private static final String TAG = "filter";

    /**
     * Receives onPathChanged. If both the activity and the fragment implement the contract, the
     * fragment wins because it is assigned second.
     */
    private CreatorFilterContract.View filterView;
    /**
     * Set only when the activity implements the view contract. getContext, getFragmentActivity and
     * isHostDestroyed check the activity before the fragment.
     */
    private BaseMagicActivity activity;
    /**
     * Set only when the fragment implements the view contract. getCreatorType checks it before the
     * activity.
     */
    private BaseMagicFragment fragment;
    /** 由顶部按钮点击置位，随路径变更一并回调给 View */
    private boolean pendingRefresh;

    private CreatorFilterAdvancedAdapter advancedAdapter;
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
    ViewGroup categoryContainer;
    View advancedContainer;
    ForbidRecyclerView advancedRecyclerView;
    View advancedOption;

    /**
     * Every top-button handler calls this without a null check, passing a Runnable that opens its
     * panel, so it must be set before the buttons are used.
     */
    private OnFilterBtnClickListener filterButtonListener;
    /**
     * Replaced on every onNotifyFilterData call, including calls made after the panels were built.
     */
    private FilterBean currentFilter;
    /**
     * True only while the first onNotifyFilterData call builds the panels. During that time
     * onAdvancedOkClick dispatches the path directly instead of calling the server.
     */
    private boolean inFilterUpdate;
    /**
     * The order, category and advanced parts of the query. A null part adds nothing, and
     * buildParams joins the parts that are present.
     */
    private StringBuilder orderParams = null;
    private StringBuilder categoryParams = null;
    private StringBuilder advancedParams = null;

    /**
     * Guards onNotifyFilterData so the panels are built only on the first call.
     */
    private boolean hasFilterData;

    /**
     * Maps a group position to the value of the option selected there. snapshotSelections writes
     * it using the index in segments, and applyPendingSelections reads it using the adapter's
     * group index. Both give the same result because setupAdvanced adds groups to segments in the
     * same order it adds them to the adapter.
     */
    private final Map<Integer, String> selectedIndexes = new HashMap<>();
    /**
     * Advanced groups in adapter order, repeating first column, second column, divider. The
     * divider is left out after the last filter item, so a group index modulo 3 tells which column
     * a group is.
     */
    private List<SegmentAdapter.Segment> segments = new ArrayList<>();
    /**
     * Set by any advanced option click or reset. Cleared when applyPendingSelections replays the
     * snapshot or when the server accepts a submit.
     */
    private boolean advancedChanged = false;
    /**
     * True while the advanced panel is open. onAdvancedButtonClick reads it to choose between
     * opening and closing.
     */
    private boolean advancedExpanded = false;
    /**
     * Set by onAdvancedResetClick. Cleared by onAdvancedOkClick and when the panel is closed with
     * the advanced button.
     */
    private boolean advancedResetting = false;

    /**
     * section name -> 第一列 Segment 映射
     */
    private final Map<String, SegmentAdapter.Segment> sectionSegments = new HashMap<>();

    /**
     * 第一列 Segment -> section name 映射
     */
    private final Map<SegmentAdapter.Segment, String> segmentSections = new HashMap<>();

    /**
     * section name -> 原始/过滤后的选项列表
     */
    private final Map<String, List<FilterOptionBean>> sectionOptions = new HashMap<>();

    /**
     * 原始/过滤后的选项列表 -> section name
     */
    private final Map<List<FilterOptionBean>, String> optionsSections = new HashMap<>();

    /**
     * 第一列 Segment -> 第二列 Segment 映射
     */
    private final Map<SegmentAdapter.Segment, SegmentAdapter.Segment> advancedPairs = new HashMap<>();

    /**
     * Binds to whichever host implements the view contract and reads widgets from that host's root
     * view, so the view must already be created. At least one host must implement the contract,
     * because initRecyclerViews and resetPanels need the bound widgets.
     */
    public CreatorFilterModule2(BaseMagicActivity activity, BaseMagicFragment fragment) {
        if (activity != null && activity instanceof CreatorFilterContract.View) {
            this.filterView = (CreatorFilterContract.View) activity;
            this.activity = activity;
            bindViews(activity.getView());
        }

        if (fragment != null && fragment instanceof CreatorFilterContract.View) {
            this.filterView = (CreatorFilterContract.View) fragment;
            this.fragment = fragment;
            bindViews(fragment.getView());
        }
        initRecyclerViews();
    }

    /**
     * Joins the order, category and advanced parts with "&". Null parts are skipped, and so is an
     * empty advanced part. Example: order "sort=1", category null and advanced "a=2&b=3" give
     * "sort=1&a=2&b=3".
     */
    private String buildParams() {
        StringBuilder params = new StringBuilder();
        if (orderParams != null) {
            params.append(orderParams);
        }

        if (categoryParams != null) {
            if (params.length() != 0) {
                params.append("&");
            }
            params.append(categoryParams);
        }

        if (advancedParams != null && advancedParams.length() != 0) {
            if (params.length() != 0) {
                params.append("&");
            }
            params.append(advancedParams);
        }

        return params.toString();
    }

    /**
     * Copies the options and keeps each one's selected flag.
     */
    private List<FilterOptionBean> copyOptions(List<FilterOptionBean> optionList) {
        return copyOptionsWithSelection(optionList, false);
    }

    /**
     * Builds each copy with the option's copy(title, value, subOption). When ignoreSelectionState
     * is false, the source option's selected flag is also copied. copyOptions is the only caller
     * in this class, and it passes false.
     */
    private List<FilterOptionBean> copyOptionsWithSelection(
            List<FilterOptionBean> optionList, boolean ignoreSelectionState) {
        List<FilterOptionBean> newOptionList = new ArrayList<>();

        for (FilterOptionBean option : optionList) {
            FilterOptionBean copyOption =
                    option.copy(option.getTitle(), option.getValue(), option.getSubOption());
            if (!ignoreSelectionState) {
                copyOption.setSelected(option.isSelected());
            }
            newOptionList.add(copyOption);
        }

        return newOptionList;
    }

    /**
     * Removes any occupation view already in categoryContainer and adds a new one, so the
     * container has at most one child. Other methods rely on that when they cast child 0. The new
     * view loads data for the mapped creator type, and its picks go to onOccupationSelected.
     */
    private void initOccupationView(FilterBean filterBean) {
        CreatorOccupationFilterViewV2 filterView = new CreatorOccupationFilterViewV2(categoryButtonLayout.getContext());
        if (categoryContainer.getChildCount() != 0){
            categoryContainer.removeAllViews();
        }
        categoryContainer.addView(filterView);
        String type = CreatorFilterMapper.mapCreatorType(getCreatorType());
        filterView.loadData(type,1);
        filterView.setOnSelectListener((name, select) -> onOccupationSelected(name, select));
    }

    /**
     * Tapping the backdrop here first undoes unconfirmed advanced picks and then closes the panel.
     * Nested scrolling stays off until resetPanels turns it back on.
     */
    private void showAdvancedPanel() {
        containerBg.setVisibility(View.VISIBLE);
        advancedContainer.setVisibility(View.VISIBLE);
        advancedButton.setSelected(true);
        advancedButtonArrow.setSelected(true);
        containerBg.setOnClickListener(v -> {
            containerBg.setVisibility(View.GONE);
            applyPendingSelections();
            resetPanels();
        });
        advancedExpanded = true;
        advancedRecyclerView.setNestedEnable(false);
    }

    /**
     * Enterprise creators get the occupation view, which is rebuilt by initOccupationView every
     * time this panel opens. Other creators get the plain category grid.
     */
    private void showCategoryPanel() {
        containerBg.setVisibility(View.VISIBLE);
        if(isEnterprise()){
            categoryContainer.setVisibility(View.VISIBLE);
            categoryRecyclerView.setVisibility(View.GONE);
            initOccupationView(currentFilter);
        }else{
            categoryContainer.setVisibility(View.GONE);
            categoryRecyclerView.setVisibility(View.VISIBLE);
        }
        categoryButton.setSelected(true);
        categoryButtonArrow.setSelected(true);
        containerBg.setOnClickListener(v -> {
            containerBg.setVisibility(View.GONE);
            resetPanels();
        });
        categoryRecyclerView.setNestedEnable(false);

        // Turns off the occupation view's inner nested scrolling while the panel is open.
        // resetPanels turns it back on.
        if (categoryContainer.getChildCount() > 0) {
            ((CreatorOccupationFilterViewV2) categoryContainer.getChildAt(0))
                    .setNestedRecyclerViewScrollingEnabled(false);
        }
    }

    /**
     * Shows the order list. Tapping the backdrop simply closes the panel.
     */
    private void showOrderPanel() {
        containerBg.setVisibility(View.VISIBLE);
        orderRecyclerView.setVisibility(View.VISIBLE);
        orderButton.setSelected(true);
        orderButtonArrow.setSelected(true);
        containerBg.setOnClickListener(v -> {
            containerBg.setVisibility(View.GONE);
            resetPanels();
        });
        orderRecyclerView.setNestedEnable(false);
    }

    /**
     * Closes every panel, turns nested scrolling back on, clears the order and category
     * highlights, and works out whether the advanced button stays highlighted. resetPanels always
     * runs before a panel is shown, so only one panel is open at a time.
     */
    private void resetPanels() {
        orderRecyclerView.setNestedEnable(true);
        categoryRecyclerView.setNestedEnable(true);
        advancedRecyclerView.setNestedEnable(true);

        if (categoryContainer.getChildCount() > 0) {
            CreatorOccupationFilterViewV2 occupationFilterView =
                    (CreatorOccupationFilterViewV2) categoryContainer.getChildAt(0);
            occupationFilterView.setNestedRecyclerViewScrollingEnabled(true);
        }

        // Example: advancedParams "a=0&b=" counts as all defaults, so the button is not
        // highlighted. "a=0&b=3" leaves it highlighted.
        boolean hasAdvancedParams = advancedParams != null && advancedParams.length() > 0;
        boolean hasAllAdvancedSelected = false;
        if (hasAdvancedParams) {
            try {
                String advancedParamsStr = advancedParams.toString();
                if (!TextUtils.isEmpty(advancedParamsStr)) {
                    // Every pick is at its default when each "key=value" pair has the value "0"
                    // or an empty value, so the advanced button is left unhighlighted.
                    hasAllAdvancedSelected = true;
                    for (String pair : advancedParamsStr.split("&")) {
                        int eq = pair.indexOf('=');
                        String value = eq < 0 ? "" : pair.substring(eq + 1);
                        if (!KEY_ALL_CATEGORY.equals(value) && !value.isEmpty()) {
                            hasAllAdvancedSelected = false;
                        }
                    }
                }
            } catch (Exception exception) {
                exception.printStackTrace();
            }
        }

        // Every panel body is hidden here, whichever one was open.
        orderRecyclerView.setVisibility(View.GONE);
        categoryRecyclerView.setVisibility(View.GONE);
        categoryContainer.setVisibility(View.GONE);

        // When the container has no child, getChildAt returns null, and the exception from the
        // call is caught and printed.
        try {
            ((CreatorOccupationFilterViewV2) categoryContainer.getChildAt(0)).resetSelection();
        } catch (Exception e) {
            e.printStackTrace();
        }

        advancedContainer.setVisibility(View.GONE);

        containerBg.setVisibility(View.GONE);
        // Clearing the listener means a later tap on the backdrop cannot run a closed panel's
        // close action.
        containerBg.setOnClickListener(null);

        orderButton.setSelected(false);
        categoryButton.setSelected(false);
        // The advanced button stays highlighted only when the applied advanced query has a
        // non-default value.
        advancedButton.setSelected(hasAdvancedParams && !hasAllAdvancedSelected);

        orderButtonArrow.setSelected(false);
        categoryButtonArrow.setSelected(false);
        advancedButtonArrow.setSelected(hasAdvancedParams && !hasAllAdvancedSelected);

        // Marks the advanced panel as closed, so the next advanced button click opens it again.
        advancedExpanded = false;
    }

    /**
     * Gets the full option list for the segment's section, including options hidden by collapsing.
     * Returns null for a segment with no section, such as a divider or a second column that has
     * not been filled.
     */
    private List<FilterOptionBean> getSegmentOptions(SegmentAdapter.Segment segment) {
        String section = segmentSections.get(segment);
        return sectionOptions.get(section);
    }

    /**
     * Returns the activity itself, or else the fragment's activity, or else null.
     */
    @Nullable
    private FragmentActivity getFragmentActivity() {
        if (activity != null) {
            return activity;
        }
        Fragment f = fragment;
        if (f != null) {
            return fragment.getActivity();
        }
        return null;
    }

    /**
     * Uses the same order as getFragmentActivity: the activity, then the fragment's context, then
     * null.
     */
    @Nullable
    private Context getContext() {
        if (activity != null) {
            return activity;
        }
        Fragment f = fragment;
        if (f != null) {
            return fragment.getContext();
        }
        return null;
    }

    /**
     * Checks the fragment before the activity, the opposite of getContext. Returns null when
     * neither implements ICreatorCurrentType.
     */
    private String getCreatorType() {
        if (fragment != null && fragment instanceof ICreatorCurrentType) {
            return ((ICreatorCurrentType) fragment).getCreatorCurrentType();
        }
        if (activity != null && activity instanceof ICreatorCurrentType) {
            return ((ICreatorCurrentType) activity).getCreatorCurrentType();
        }
        return null;
    }

    /**
     * The casts assume each list keeps a SimpleItemAnimator. Without change animations,
     * refreshItem and notifyItemChanged redraw a tag in place instead of cross-fading it.
     */
    private void initRecyclerViews() {
        // 禁用 RecyclerView 的 item 变更动画
        ((SimpleItemAnimator) orderRecyclerView.getItemAnimator())
                .setSupportsChangeAnimations(false);
        ((SimpleItemAnimator) categoryRecyclerView.getItemAnimator())
                .setSupportsChangeAnimations(false);
        ((SimpleItemAnimator) advancedRecyclerView.getItemAnimator())
                .setSupportsChangeAnimations(false);

        // Every panel starts closed and no button starts highlighted.
        resetPanels();
    }

    /**
     * True for first-column and second-column groups, false for divider groups.
     */
    private boolean isGroupHead(int groupIndex) {
        return isFirstColumn(groupIndex) || isSecondColumn(groupIndex);
    }

    /**
     * Enterprise mode swaps the category grid for the occupation view, both during setup and when
     * the category panel opens.
     */
    private boolean isEnterprise() {
        return "enterprises".equals(
                CreatorFilterMapper.mapCreatorType(getCreatorType()));
    }

    /**
     * Checked by posted runnables and request callbacks before they touch views. A fragment with
     * no view counts as destroyed, and so does a module with no host.
     */
    private boolean isHostDestroyed() {
        if (activity != null) {
            return activity.isFinishing();
        } else if (fragment != null) {
            return fragment.getView() == null;
        }
        return true;
    }

    private boolean isFirstColumn(int groupIndex) {
        return groupIndex % 3 == 0;
    }

    private boolean isSecondColumn(int groupIndex) {
        return groupIndex % 3 == 1;
    }

    /**
     * 将筛选条件拼成路径并回调 View。
     */
    private void dispatchPathChanged() {
        // pendingRefresh is used once and then cleared. Example: clicking the order button sets
        // it, so the next dispatch reports true and any later dispatch reports false until another
        // top button is clicked.
        String path = CreatorUrlHelper.normalizeQuery(buildParams());
        filterView.onPathChanged(path, pendingRefresh);
        pendingRefresh = false;
    }

    /**
     * 将高级面板恢复为默认状态：选中“全部”项、去掉标题追加的选中文本，并清空第二列分组。
     *
     * <p>执行时机：{@link #applyPendingSelections()}、{@link #onAdvancedResetClick()}
     */
    private void normalizeAdvancedTitles() {
        // Goes through each group's items in place and changes the beans that the adapter shows.
        for (SegmentAdapter.Segment segment : segments) {
            for (int i = 0; i < segment.getCount(); i++) {
                AdapterData<?> adapterData = segment.getItem(i);
                final int type = adapterData.getType();

                // Types 1002 and 1006 are first-column and second-column options. Each option is
                // first cleared, and then any option whose value is "0" or empty is selected,
                // which returns the group to its default.
                if (type == 1002
                        || type == 1006) {
                    FilterOptionBean option = (FilterOptionBean) adapterData.getData();

                    if (option.isSelected()) {
                        option.setSelected(false);
                    }

                    if (KEY_ALL_CATEGORY.equals(option.getValue())
                            || "".equals(option.getValue())) {
                        option.setSelected(true);
                    }

                    segment.refreshItem(i);
                } else if (type == 1001) {
                    FilterTitleInfo titleData = (FilterTitleInfo) adapterData.getData();
                    String title = titleData.getTitle();

                    if (!TextUtils.isEmpty(title)) {
                        if (title.contains(" - ")) {
                            String[] split = title.split(" - ");
                            titleData.setTitle(split[0]);
                        } else {
                            titleData.setTitle(title);
                        }
                    }

                    // The title is always item 0 of its group.
                    segment.refreshItem(0);
                }

                // For a second-column group, clearItems runs on the first pass through the loop.
                // getCount then becomes zero and the item loop ends.
                int groupIndex = advancedAdapter.indexOfGroup(segment);
                if (isSecondColumn(groupIndex)) {
                    segment.clearItems();
                }
            }
        }
    }

    /**
     * 记录每个分组当前选中的标签，用于后续取消时恢复。
     *
     * <p>执行时机：{@link #onAdvancedButtonClick()}、{@link #onAdvancedResetClick()}
     */
    private void snapshotSelections() {
        // Builds a new snapshot each time, so groups that now have no selection drop out.
        selectedIndexes.clear();

        for (SegmentAdapter.Segment segment : segments) {
            for (int i = 0; i < segment.getCount(); i++) {
                AdapterData<?> adapterData = segment.getItem(i);
                final int type = adapterData.getType();

                // If a group somehow had more than one selected option, the one seen last wins.
                if (type == 1002
                        || type == 1006) {
                    FilterOptionBean option = (FilterOptionBean) adapterData.getData();
                    if (option.isSelected()) {
                        selectedIndexes.put(segments.indexOf(segment), option.getValue());
                    }
                }
            }
        }
    }

    /**
     * 撤销面板中未确认的选择，恢复为快照记录的选中状态。
     *
     * <p>执行时机：再次点击同一个按钮收起面板、切换到其他按钮收起面板。
     */
    private void applyPendingSelections() {
        // With no change since the last snapshot or submit, there is nothing to undo.
        if (!advancedChanged) {
            return;
        }

        // Every group is first returned to its reset state. The snapshot is then replayed through
        // onAdvancedFilterItemClick, so selection, second-column contents and titles go through
        // the same path as a real click. Options matching the snapshot value or KEY_ALL_CATEGORY
        // that are not yet selected are clicked group by group, at absolute adapter positions
        // read after earlier groups were replayed, which is what the click handler takes.
        normalizeAdvancedTitles();

        if (!selectedIndexes.isEmpty()) {
            List<Integer> segmentIndexList = new ArrayList<>();

            // Groups are walked in order, so replaying a first-column pick fills its paired second
            // column before the loop reaches that column. The second column's snapshot value can
            // then be clicked too.
            for (SegmentAdapter.Segment segment : segments) {
                int groupIndex = advancedAdapter.indexOfGroup(segment);
                // This is null for a group that had no snapshot entry. Options that are already
                // selected after normalization are skipped.
                String selected = selectedIndexes.get(groupIndex);

                for (int i = 0; i < segment.getCount(); i++) {
                    AdapterData<?> adapterData = segment.getItem(i);
                    final int type = adapterData.getType();

                    if (type == 1002
                            || type == 1006) {
                        FilterOptionBean option = (FilterOptionBean) adapterData.getData();
                        if (option.getValue() != null
                                && !option.isSelected()
                                && (option.getValue().equals(selected)
                                        || option.getValue().equals(KEY_ALL_CATEGORY))) {
                            onAdvancedFilterItemClick(advancedAdapter.toAbsolutePosition(segment, i));
                        }
                    }
                }

                // Rewrites the title from the full option list, so a selection hidden beyond the
                // first eight options still shows in the title.
                if (isGroupHead(groupIndex)) {
                    List<FilterOptionBean> optionList = getSegmentOptions(segment);

                    if (optionList != null) {
                        for (FilterOptionBean option : optionList) {
                            if (option.isSelected()) {
                                updateSegmentTitle(segment, option);
                                break;
                            }
                        }
                    }
                }
            }

            for (int selected : segmentIndexList) {
                onAdvancedFilterItemClick(selected);
            }
        }

        // After the replay, the panel matches what was last applied.
        advancedChanged = false;
    }

    private void onFilterReady() {
    }

    /**
     * Example: category key "cate" and selected value "5" give "cate=5". Selecting the "all" value
     * makes the category part null. Since setupCategories keeps exactly one option selected, the
     * loop ends at that option.
     */
    private void onCategoryClick(
            final FilterOptionBean option,
            final List<AdapterData<?>> adapterDataList,
            final FilterItemBean categories) {
        categoryButton.setText(option.getTitle());

        // The Handler belongs to the calling thread's looper, so the panel closes after the
        // current click finishes and not while the adapter is still inside it.
        new Handler()
                .post(
                        () -> {
                            if (isHostDestroyed()) {
                                return;
                            }

                            resetPanels();
                        });

        StringBuilder builder = new StringBuilder();
        for (AdapterData<?> adapterData : adapterDataList) {
            FilterOptionBean checkedOption = (FilterOptionBean) adapterData.getData();

            if (!checkedOption.isSelected()) {
                continue;
            }

            if (KEY_ALL_CATEGORY.equals(checkedOption.getValue())) {
                builder = null;
            } else {
                builder = new StringBuilder();
                builder.append(
                        String.format("%s=%s", categories.getKey(), checkedOption.getValue()));
            }

            break;
        }

        Logger2.debug(TAG, "onCategoryClick: " + builder);

        // Skips the dispatch when both old and new parts are null, or when both are present with
        // equal text.
        if ((categoryParams == null && builder == null)
                || (builder != null
                        && categoryParams != null
                        && builder.toString().equals(categoryParams.toString()))) {
            Logger2.debug(TAG, "所选参数相同，不需要刷新页面");
            return;
        }

        categoryParams = builder;

        dispatchPathChanged();
    }

    /**
     * 企业/机构角色职能映射选中
     */
    private void onOccupationSelected(String type, String id) {
        // Uses the occupation view's name as the button label.
        categoryButton.setText(type);

        new Handler()
                .post(
                        () -> {
                            if (isHostDestroyed()) {
                                return;
                            }
                            resetPanels();
                        });

        StringBuilder builder = new StringBuilder();

        // Example: id "12" gives "occupation_id=12". If the name or the id is null, the builder
        // stays empty but is still stored.
        if (type != null && id != null) {
            builder.append(
                    String.format("%s=%s", "occupation_id", id));
        }

        Logger2.debug(TAG, "onCategoryClick: " + builder);

        // Unlike onCategoryClick, this comparison only runs when a category part already exists.
        // The first occupation pick therefore always dispatches.
        if (categoryParams != null && builder.toString().equals(categoryParams.toString())) {
            Logger2.debug(TAG, "所选参数相同，不需要刷新页面");
            return;
        }

        categoryParams = builder;

        dispatchPathChanged();
    }

    /**
     * Joins every selected option as key=value. The click handler keeps only one option selected,
     * so this normally produces a single pair. The first call from setupOrder always dispatches,
     * because orderParams starts null.
     */
    private void onOrderSelected(
            final FilterOptionBean option,
            final List<AdapterData<?>> adapterDataList,
            final FilterItemBean order) {
        orderButton.setText(option.getTitle());

        new Handler()
                .post(
                        () -> {
                            if (isHostDestroyed()) {
                                return;
                            }
                            resetPanels();
                        });

        StringBuilder builder = new StringBuilder();

        for (AdapterData<?> adapterData : adapterDataList) {
            FilterOptionBean checkedOption = (FilterOptionBean) adapterData.getData();

            if (checkedOption.isSelected()) {
                builder.append(String.format("%s=%s", order.getKey(), checkedOption.getValue()));
            }
        }

        Logger2.debug(TAG, "onOrderClick: " + builder);

        if (orderParams != null && builder.toString().equals(orderParams.toString())) {
            Logger2.debug(TAG, "所选参数相同，不需要刷新页面");
            return;
        }

        orderParams = builder;

        dispatchPathChanged();
    }

    /**
     * 根据当前选中的标签更新分组标题文本
     */
    private void updateSegmentTitle(SegmentAdapter.Segment segment, FilterOptionBean selected) {
        // Example: title "Style" and selected option "Warm" give "Style - Warm". Selecting "Cool"
        // next strips the old suffix and gives "Style - Cool". If the option is not selected, the
        // result is plain "Style".
        if (segment == null || segment.isEmpty()) {
            return;
        }

        AdapterData<?> adapterData = segment.getItem(0);
        if (adapterData.getType() != 1001) {
            return;
        }

        FilterTitleInfo titleData = (FilterTitleInfo) adapterData.getData();
        String baseTitle = titleData.getTitle();

        if (!TextUtils.isEmpty(baseTitle)) {
            String newTitle;
            if (baseTitle.contains(" - ")) {
                String[] split = baseTitle.split(" - ");
                newTitle = split[0];
            } else {
                newTitle = baseTitle;
            }

            if (selected.isSelected()) {
                newTitle += (" - " + selected.getTitle());
            }

            titleData.setTitle(newTitle);

            segment.refreshItem(0);
        }
    }

    /**
     * The grid has four columns. Titles (1001) and dividers (1004) take a whole row, and each
     * option takes one cell.
     */
    private void setupAdvanced(FilterBean filterBean) {
        List<FilterItemBean> advanced = filterBean.getAdvanced();

        if (advanced == null || advanced.isEmpty()) {
            advancedButton.setVisibility(View.GONE);
            advancedButtonArrow.setVisibility(View.GONE);
        } else {
            advancedButton.setVisibility(View.VISIBLE);
            advancedButtonArrow.setVisibility(View.VISIBLE);

            advancedAdapter = new CreatorFilterAdvancedAdapter();
            GridLayoutManager.SpanSizeLookup spanSizeLookup =
                    new GridLayoutManager.SpanSizeLookup() {
                        @Override
                        public int getSpanSize(int position) {
                            int itemViewType = advancedAdapter.getItemViewType(position);
                            if (itemViewType == 1001) {
                                return 4;
                            }
                            if (itemViewType == 1004) {
                                return 4;
                            }
                            return 1;
                        }
                    };
            GridLayoutManager manager = new GridLayoutManager(getContext(), 4);
            manager.setSpanSizeLookup(spanSizeLookup);
            advancedRecyclerView.setLayoutManager(manager);
            CreatorFilterDecoration decoration = new CreatorFilterDecoration(getContext());
            advancedRecyclerView.addItemDecoration(decoration);
            advancedRecyclerView.setAdapter(advancedAdapter);

            // Notifications are held back while the groups are built in bulk and released once all
            // groups exist.
            advancedAdapter.setSuppressNotify(true);
            for (int i = 0; i < advanced.size(); ++i) {
                FilterItemBean item = advanced.get(i);
                String section = item.getKey();
                List<FilterOptionBean> optionList = item.getOptions();
                if (optionList == null || optionList.isEmpty()) {
                    continue;
                }

                // Each filter item always gets both a first-column group and a second-column
                // group. The second one stays empty until an option with a sub-option is picked.
                Segment segment1 = advancedAdapter.addGroup(0);
                segments.add(segment1);

                Segment segment2 = advancedAdapter.addGroup(1);
                segments.add(segment2);

                advancedPairs.put(segment1, segment2);

                // A divider follows every item except the last index. That keeps the group layout
                // that isFirstColumn and isSecondColumn depend on.
                if (i != advanced.size() - 1) {
                    Segment divider = advancedAdapter.addGroup(2);
                    divider.addItem(1004, null);
                    segments.add(divider);
                }

                // The full copy is taken before trimming, so it keeps every option. Example: 12
                // options show 8 and keep 12 with mode 1, while 8 or fewer show all with mode -1.
                List<FilterOptionBean> sourceOptions = copyOptions(optionList);
                int mode = -1;
                if (optionList.size() > MAX_LOCATION_SIZE) {
                    // This trims the list inside the FilterBean itself, because the segment is
                    // given that same list.
                    optionList.subList(MAX_LOCATION_SIZE, optionList.size()).clear();
                    mode = 1;
                }

                FilterTitleInfo titleData = new FilterTitleInfo();
                titleData.setTitle(item.getTitle());
                titleData.setMode(mode);
                titleData.setSection(item.getKey());
                titleData.setNeedVip(item.getNeedVip());
                titleData.setNeedSVip(item.getNeedSVip());
                // The first-column layout is the title at position 0, then the visible options,
                // then a 1005 item in the last group only.
                segment1.addItem(1001, titleData);
                segment1.addItems(1002, optionList);

                if (i == advanced.size() - 1) {
                    segment1.addItem(1005, null);
                }

                sectionSegments.put(section, segment1);
                segmentSections.put(segment1, section);
                sectionOptions.put(section, sourceOptions);
                optionsSections.put(sourceOptions, section);

                // The first visible option starts selected, which gives every group a default that
                // the following onAdvancedOkClick submits.
                if (!optionList.isEmpty()) {
                    FilterOptionBean selected = optionList.get(0);
                    selected.setSelected(true);
                }
            }
            advancedAdapter.setSuppressNotify(false);
            advancedAdapter.setAdvancedItemClickListener(this);
            advancedAdapter.setSectionTitleListener(this);

            // Runs while inFilterUpdate is true, so the default advanced part goes straight into
            // the first path without a server check.
            onAdvancedOkClick();
        }

        onFilterReady();
    }

    /**
     * Shows the category button whenever categories exist, even if the grid has no options to
     * build.
     */
    private void setupCategories(FilterBean filterBean) {
        FilterItemBean categories = filterBean.getCategories();

        if (categories != null) {
            categoryButtonLayout.setVisibility(View.VISIBLE);
            categoryButton.setText(categories.getTitle());
            List<FilterOptionBean> optionList = categories.getOptions();

            if (optionList == null || optionList.isEmpty()) {
                return;
            }

            final List<AdapterData<?>> adapterDataList = new ArrayList<>();

            // Despite its name, this ends up as the last option that arrived selected. The first
            // option is used only when none arrived selected.
            FilterOptionBean firstOption = null;
            for (FilterOptionBean option : optionList) {
                adapterDataList.add(
                        new AdapterData<>(1001, option));
                if (option.isSelected()) {
                    firstOption = option;
                }
            }

            if (firstOption == null) {
                firstOption = optionList.get(0);
                firstOption.setSelected(true);
            }

            // Sends the initial category part before the grid adapter is attached.
            onCategoryClick(firstOption, adapterDataList, categories);

            GridLayoutManager manager = new GridLayoutManager(getContext(), 4);
            categoryRecyclerView.setLayoutManager(manager);
            CreatorFilterAdapter adapter = new CreatorFilterAdapter();
            adapter.setData(adapterDataList);
            CreatorFilterDecoration filterDecoration = new CreatorFilterDecoration(getContext());
            categoryRecyclerView.addItemDecoration(filterDecoration);
            categoryRecyclerView.setAdapter(adapter);
            // Example: tapping the option that is already selected first clears it through the
            // oldIndex loop, then the toggle sets it back. Exactly one option stays selected.
            adapter.setTagFilterItemClickListener(
                    position -> {
                        if (position < 0 || position >= adapterDataList.size()) {
                            return;
                        }
                        AdapterData<?> itemAdapterData = adapterDataList.get(position);
                        FilterOptionBean itemOption = (FilterOptionBean) itemAdapterData.getData();

                        FilterOptionBean checkedOption = null;
                        int oldIndex = -1;
                        for (int i = 0; i < adapterDataList.size(); ++i) {
                            AdapterData<?> adapterData = adapterDataList.get(i);
                            checkedOption = (FilterOptionBean) adapterData.getData();
                            if (checkedOption.isSelected()) {
                                oldIndex = i;
                                break;
                            }
                        }

                        if (oldIndex != -1) {
                            checkedOption.setSelected(false);
                            adapter.notifyItemChanged(oldIndex);
                        }

                        itemOption.setSelected(!itemOption.isSelected());
                        adapter.notifyItemChanged(position);

                        onCategoryClick(itemOption, adapterDataList, categories);
                    });
        } else {
            categoryButtonLayout.setVisibility(View.GONE);
        }
    }

    // 创作者职能（需要单独处理，使用单独的视图）
    private void setupOccupation(FilterBean filterBean) {
        FilterItemBean categories = filterBean.getCategories();
        if (categories != null) {
            categoryButtonLayout.setVisibility(View.VISIBLE);
            categoryButton.setText(categories.getTitle());

            // Unlike setupCategories, no category part is dispatched here. The category part stays
            // null until the user picks an occupation.
            initOccupationView(filterBean);
        } else {
            categoryButtonLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Follows the same pattern as setupCategories with a vertical list. The last option that
     * arrived selected, or else the first option, gives the initial order part.
     */
    private void setupOrder(FilterBean filterBean) {
        final FilterItemBean order = filterBean.getOrder();

        if (order != null) {
            orderButtonLayout.setVisibility(View.VISIBLE);
            orderButton.setText(order.getTitle());

            List<FilterOptionBean> optionList = order.getOptions();
            if (optionList == null || optionList.isEmpty()) {
                return;
            }

            final List<AdapterData<?>> adapterDataList = new ArrayList<>();

            FilterOptionBean firstOption = null;
            for (int i = 0; i < optionList.size(); ++i) {
                FilterOptionBean option = optionList.get(i);
                adapterDataList.add(new AdapterData<>(1002, option));
                if (option.isSelected()) {
                    firstOption = option;
                }
            }

            // Nothing arrived selected, so the first option becomes the default order.
            if (firstOption == null) {
                AdapterData<?> adapterData = adapterDataList.get(0);
                firstOption = (FilterOptionBean) adapterData.getData();
                firstOption.setSelected(true);
            }

            onOrderSelected(firstOption, adapterDataList, order);

            orderRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
            CreatorFilterAdapter adapter = new CreatorFilterAdapter();
            adapter.setData(adapterDataList);
            orderRecyclerView.setAdapter(adapter);
            // Tapping the selected entry keeps it selected: it is cleared in the loop and then
            // toggled back on.
            adapter.setListFilterItemClickListener(
                    position -> {
                        if (position < 0 || position >= adapterDataList.size()) {
                            return;
                        }
                        AdapterData<?> itemAdapterData = adapterDataList.get(position);
                        FilterOptionBean itemOption = (FilterOptionBean) itemAdapterData.getData();

                        FilterOptionBean checkedOption = null;
                        int oldIndex = -1;
                        for (int i = 0; i < adapterDataList.size(); ++i) {
                            AdapterData<?> adapterData = adapterDataList.get(i);
                            checkedOption = (FilterOptionBean) adapterData.getData();
                            if (checkedOption.isSelected()) {
                                oldIndex = i;
                                break;
                            }
                        }

                        if (oldIndex != -1) {
                            checkedOption.setSelected(false);
                            adapter.notifyItemChanged(oldIndex);
                        }

                        itemOption.setSelected(!itemOption.isSelected());
                        adapter.notifyItemChanged(position);

                        onOrderSelected(itemOption, adapterDataList, order);
                    });
        } else {
            orderButtonLayout.setVisibility(View.GONE);
        }
    }


    /**
     * The order and category listeners sit on the button layouts, while the advanced listener sits
     * on the advanced button only.
     */
    private void bindViews(View rootView) {
        topLayout = rootView.findViewById(R.id.filter_top_layout);
        topLayoutDivider = rootView.findViewById(R.id.filter_top_layout_divider);

        orderButtonLayout = rootView.findViewById(R.id.filter_order_button_layout);
        categoryButtonLayout = rootView.findViewById(R.id.filter_category_button_layout);
        orderButton = rootView.findViewById(R.id.filter_order_button);
        categoryButton = rootView.findViewById(R.id.filter_category_button);
        advancedButton = rootView.findViewById(R.id.filter_advanced_button);

        orderButtonArrow = rootView.findViewById(R.id.filter_order_button_arrow);
        categoryButtonArrow = rootView.findViewById(R.id.filter_category_button_arrow);
        advancedButtonArrow = rootView.findViewById(R.id.filter_advanced_button_arrow);

        containerBg = rootView.findViewById(R.id.filter_container_bg);
        orderRecyclerView = rootView.findViewById(R.id.filter_order_recyclerView);
        categoryRecyclerView = rootView.findViewById(R.id.filter_category_recyclerView);
        categoryContainer = rootView.findViewById(R.id.filter_category_recyclerView_enterprise);
        advancedContainer = rootView.findViewById(R.id.filter_advanced_container);
        advancedRecyclerView = rootView.findViewById(R.id.filter_advanced_recyclerView);
        advancedOption = rootView.findViewById(R.id.filter_advanced_option);

        rootView.findViewById(R.id.filter_order_button_layout)
                .setOnClickListener(view -> onOrderButtonClick());

        rootView.findViewById(R.id.filter_category_button_layout)
                .setOnClickListener(view -> onCategoryButtonClick());
        rootView.findViewById(R.id.filter_advanced_button)
                .setOnClickListener(view -> onAdvancedButtonClick());

        rootView.findViewById(R.id.filter_advanced_ok).setOnClickListener(view -> onAdvancedOkClick());

        rootView.findViewById(R.id.filter_advanced_reset)
                .setOnClickListener(view -> onAdvancedResetClick());
    }

    /**
     * 切换高级筛选面板的显隐。
     *
     * <p>行为要点：若面板未展开，先快照当前选择以便取消恢复，再关闭其他面板并展示高级面板；若已展开，再次点击会撤销未确认的选择并收起面板，同时将重置标志清空。
     */
    void onAdvancedButtonClick() {
        // The next path dispatch will report a refresh request, whether it comes from this panel
        // or from another one.
        pendingRefresh = true;
        if (!advancedExpanded) {
            // The snapshot is taken before the panel opens, so closing it without confirming can
            // restore these picks.
            snapshotSelections();
            Runnable task =
                    () -> {
                        resetPanels();
                        showAdvancedPanel();
                    };
            // The listener decides when the opening task runs.
            filterButtonListener.onFilterBtnClick(task);
        } else {
            // 再次点击同一个按钮收起面板
            applyPendingSelections();
            // Closes the panel after the rollback, so the advanced highlight is worked out from
            // the applied query.
            resetPanels();
            advancedResetting = false;
        }
    }

    /**
     * 提交高级筛选结果。
     *
     * <p>实现细节：
     *
     * <ol>
     *   <li>遍历分段，收集每个分组选中的选项，拼接为 key=value 形式</li>
     *   <li>若不是在初始化筛选数据中（{@code !inFilterUpdate}），则先请求服务端校验参数，失败时弹出错误提示</li>
     *   <li>当结果与当前记录不同，更新 {@link #advancedParams} 并通过 {@link #dispatchPathChanged()} 回调</li>
     * </ol>
     */
    void onAdvancedOkClick() {
        // A confirm ends any reset that was in progress.
        advancedResetting = false;
        StringBuilder builder = new StringBuilder();

        for (final SegmentAdapter.Segment segment : segments) {
            int groupIndex = advancedAdapter.indexOfGroup(segment);

            if (advancedResetting) {
                if (isGroupHead(groupIndex)) {
                    List<FilterOptionBean> optionBeanList = getSegmentOptions(segment);

                    if (optionBeanList != null) {
                        for (FilterOptionBean option : optionBeanList) {
                            if (option.isSelected()) {
                                if (builder.length() > 0) {
                                    builder.append("&");
                                } else {
                                    builder = new StringBuilder();
                                }

                                AdapterData<?> titleAdapterData = segment.getItem(0);
                                FilterTitleInfo titleData =
                                        (FilterTitleInfo) titleAdapterData.getData();
                                builder.append(
                                        String.format(
                                                "%s=%s", titleData.getSection(), option.getValue()));

                                break;
                            }
                        }
                    }
                }
            } else {
                // For each group with a visible selected option of type 1002 or 1006, this adds
                // section=value. The section comes from the title at position 0, and only the
                // first selection counts.
                boolean found = false;
                for (int i = 0; i < segment.getCount(); i++) {
                    AdapterData<?> adapterData = segment.getItem(i);
                    final int type = adapterData.getType();

                    if (type == 1002
                            || type == 1006) {
                        FilterOptionBean optionBean = (FilterOptionBean) adapterData.getData();
                        if (optionBean.isSelected()) {
                            if (builder.length() > 0) {
                                builder.append("&");
                            } else {
                                builder = new StringBuilder();
                            }

                            AdapterData<?> adapterData1 = segment.getItem(0);
                            FilterTitleInfo titleData = (FilterTitleInfo) adapterData1.getData();
                            builder.append(
                                    String.format(
                                            "%s=%s",
                                            titleData.getSection(), optionBean.getValue()));

                            found = true;
                            break;
                        }
                    }
                }
                // When a column group shows no selection, its full list is checked from index 8
                // onward. Example: a group with 12 options is expanded, the 10th option is picked,
                // and the group is collapsed again. The click marked index 9 in the full list, so
                // section=value is still sent.
                List<FilterOptionBean> hiddenOptions =
                        found || segment.isEmpty() || !isGroupHead(groupIndex)
                                ? null
                                : getSegmentOptions(segment);
                for (int i = MAX_LOCATION_SIZE;
                        hiddenOptions != null && i < hiddenOptions.size();
                        i++) {
                    if (hiddenOptions.get(i).isSelected()) {
                        if (builder.length() > 0) {
                            builder.append("&");
                        }
                        FilterTitleInfo titleData = (FilterTitleInfo) segment.getItem(0).getData();
                        builder.append(
                                String.format(
                                        "%s=%s",
                                        titleData.getSection(), hiddenOptions.get(i).getValue()));
                        break;
                    }
                }
            }
        }

        Logger2.debug(TAG, "onAdvancedOkClick: " + builder);

        // 初始化筛选数据时不需要请求接口校验参数
        if (!inFilterUpdate) {
            // The chosen query is attached to the check endpoint as a normalized query string. An
            // empty selection requests the bare endpoint.
            String url = ApiConfig.CREATORS_AUTH_V2;
            if (!TextUtils.isEmpty(builder.toString())) {
                url += "?" + CreatorUrlHelper.normalizeQuery(builder.toString());
            }
            // The lambda captures this builder as it is now. advancedParams takes it only if the
            // server accepts.
            final StringBuilder selectedParams = builder;
            MagicApiRequest.jsonBuilder()
                    .url(url)
                    .setResponseListener(
                            response -> {
                                if (isHostDestroyed()) {
                                    return;
                                }

                                // Once the server accepts, the picks count as applied. Closing the
                                // panel later will not roll them back.
                                advancedChanged = false;
                                selectedIndexes.clear();

                                // Dispatches only when the applied query changes. Example:
                                // advancedParams null and an empty selection skip the dispatch,
                                // while "a=1" compared with "a=2" dispatches.
                                if ((advancedParams == null && selectedParams.length() > 0)
                                        || (advancedParams != null
                                                && !selectedParams.toString()
                                                        .equals(advancedParams.toString()))) {
                                    advancedParams = selectedParams;

                                    dispatchPathChanged();

                                    Logger2.debug(TAG, "所选参数不同，需要刷新页面");
                                } else {
                                    Logger2.debug(TAG, "所选参数相同，不需要刷新页面");
                                }

                                // Closing is posted so it runs after this callback returns, and it
                                // is skipped if the host has gone away.
                                new Handler()
                                        .post(
                                                () -> {
                                                    if (isHostDestroyed()) {
                                                        return;
                                                    }
                                                    resetPanels();
                                                });
                            })
                    .setErrorListener(
                            error -> {
                                // On error the panel stays open and advancedChanged stays set, so
                                // closing it later restores the snapshot.
                                if (isHostDestroyed()) {
                                    return;
                                }

                                if (error instanceof MagicException) {
                                    FragmentActivity activity = getFragmentActivity();
                                    MagicException e = (MagicException) error;
                                    // When the shared API error handler deals with the error, the
                                    // toast is not shown.
                                    boolean handled =
                                            ApiErrorHandler.handleErrorDetailed(
                                                    e, activity, true, null, "创作者高级筛选", null);
                                    if (handled) {
                                        return;
                                    }
                                }
                                Toast.makeText(
                                                getContext(),
                                                HttpErrors.getErrorMessage(error),
                                                Toast.LENGTH_SHORT)
                                        .show();
                            })
                    .promise();
        } else {
            // During initial setup the path is sent straight away with no server round trip.
            dispatchPathChanged();
        }
    }

    /**
     * 重置高级面板的选择。
     *
     * <p>执行步骤：
     *
     * <ol>
     *   <li>标记选择已变更，并设置 {@link #advancedResetting} 为 true 标记为“重置中”
     *   <li>快照当前选择，再将各分组恢复为默认选择并清空第二列
     * </ol>
     */
    void onAdvancedResetClick() {
        advancedResetting = true;

        // The snapshot is retaken only when no unapplied change is pending, so closing without
        // confirming restores the last applied selection.
        if (!advancedChanged) {
            snapshotSelections();
        }
        // Whether or not a snapshot was taken, the reset counts as an unapplied change.
        advancedChanged = true;

        // Only the panel's beans and titles change here. Nothing is dispatched until OK is
        // pressed.
        normalizeAdvancedTitles();
    }

    /**
     * 顶部“分类”按钮点击逻辑：切换“分类”面板的显隐。
     *
     * <p>流程说明：
     *
     * <ol>
     *   <li>记录 pendingRefresh</li>
     *   <li>调用 {@link #applyPendingSelections()} 撤销高级面板中未确认的选择</li>
     *   <li>面板未开启时重置各面板后打开“分类”面板，否则收起面板</li>
     * </ol>
     */
    void onCategoryButtonClick() {
        pendingRefresh = true;

        // Opening or closing another panel throws away unconfirmed advanced picks first.
        applyPendingSelections();

        // The button's selected state shows whether this panel is open. showCategoryPanel sets it
        // and resetPanels clears it.
        if (!categoryButton.isSelected()) {
            Runnable task =
                    () -> {
                        resetPanels();
                        showCategoryPanel();
                    };
            filterButtonListener.onFilterBtnClick(task);
        } else {
            // A second click on the same button just closes the panel.
            resetPanels();
        }
    }

    /**
     * 顶部“排序”按钮点击逻辑：撤销高级面板中未确认的选择，打开/关闭排序列表。
     *
     * <p>打开排序面板的操作交由 {@code filterButtonListener} 执行。
     */
    void onOrderButtonClick() {
        pendingRefresh = true;

        // This throws away unconfirmed advanced picks, just as the category button does.
        applyPendingSelections();

        // The button's selected state shows whether the order panel is open.
        if (!orderButton.isSelected()) {
            Runnable task =
                    () -> {
                        resetPanels();
                        showOrderPanel();
                    };
            filterButtonListener.onFilterBtnClick(task);
        } else {
            resetPanels();
        }
    }

    public void setOnFilterBtnClickListener(OnFilterBtnClickListener listener) {
        filterButtonListener = listener;
    }

    /** 筛选按钮点击监听接口。 */
    public interface OnFilterBtnClickListener {
        /**
         * Receives the task that opens a panel. The listener decides whether and when to run it.
         */
        void onFilterBtnClick(Runnable runnable);
    }

    @Override
    public void onAdvancedFilterItemClick(int index) {
        // The change is recorded before any check, so even a rejected position counts as a pending
        // change.
        advancedChanged = true;

        // The index is an absolute adapter position. It is turned into the owning group and a
        // position inside that group.
        Segment parentSegment = advancedAdapter.findGroupAt(index);
        if (parentSegment == null) {
            return;
        }

        int groupIndex = advancedAdapter.toRelativePosition(parentSegment, index);
        if (groupIndex < 0 || groupIndex > parentSegment.getCount()) {
            return;
        }

        AdapterData<?> adapterData = parentSegment.getItem(groupIndex);
        FilterOptionBean option = (FilterOptionBean) adapterData.getData();
        if (option == null) {
            return;
        }

        // Finds the option that is currently selected in this group. Only items of type 1002 and
        // 1006 are checked, which skips the title and footer.
        FilterOptionBean checkedOption = null;
        int oldIndex = -1;
        for (int i = 0; i < parentSegment.getCount(); ++i) {
            adapterData = parentSegment.getItem(i);
            final int type = adapterData.getType();
            if (type != 1002
                    && type != 1006) {
                continue;
            }

            checkedOption = (FilterOptionBean) adapterData.getData();
            if (checkedOption.isSelected()) {
                oldIndex = i;
                break;
            }
        }

        // Clears the previous pick before the new one is applied, so the group keeps at most one
        // selection.
        if (oldIndex != -1) {
            checkedOption.setSelected(false);
            parentSegment.refreshItem(oldIndex);
        }

        int groupIndex1 = advancedAdapter.indexOfGroup(parentSegment);

        // A first-column click always empties the paired second column. Its full option list is
        // emptied too, and that list is removed from optionsSections.
        if (isFirstColumn(groupIndex1)) {
            Segment subSegment = advancedPairs.get(parentSegment);
            if (subSegment != null) {
                subSegment.clearItems();

                List<FilterOptionBean> optionListOld = getSegmentOptions(subSegment);
                if (optionListOld != null) {
                    optionListOld.clear();
                    optionsSections.remove(optionListOld);
                }

                // Entries keyed by the clicked option's sub-section are dropped here and added
                // again below if a second column is built.
                FilterItemBean subOption = option.getSubOption();
                if (subOption != null) {
                    String section = subOption.getKey();
                    sectionSegments.remove(section);
                    segmentSections.remove(subSegment);
                    sectionOptions.remove(section);
                }
            }
        }

        // Clicking the option that is already selected leaves the group with no selection. The
        // second column stays empty, and the matching entry in the full list is cleared too.
        if (oldIndex == groupIndex) {
            if (isGroupHead(groupIndex1)) {
                List<FilterOptionBean> optionList = getSegmentOptions(parentSegment);

                if (optionList != null) {
                    for (FilterOptionBean bean : optionList) {
                        if (bean.getValue() != null && bean.getValue().equals(option.getValue())) {
                            bean.setSelected(false);
                            break;
                        }
                    }
                }
            }
        } else {
            // The option was not selected, so this selects it.
            option.setSelected(!option.isSelected());

            parentSegment.refreshItem(groupIndex);

            // Copies the choice into the full list by value, so selections hidden by collapsing
            // can still be found on submit and on rollback.
            if (isGroupHead(groupIndex1)) {
                List<FilterOptionBean> optionList = getSegmentOptions(parentSegment);

                if (optionList != null) {
                    for (FilterOptionBean bean : optionList) {
                        if (bean.getValue() != null && bean.getValue().equals(option.getValue())) {
                            bean.setSelected(true);
                            continue;
                        }

                        bean.setSelected(false);
                    }
                }
            }

            // Builds the second column from the picked option's sub-option. It makes a full copy
            // for the section maps and a trimmed copy for display, and uses the picked option's
            // title as the column heading.
            if (isFirstColumn(groupIndex1)) {
                FilterItemBean subOption = option.getSubOption();

                if (subOption != null) {
                    List<FilterOptionBean> optionList =
                            subOption.getOptions();

                    if (optionList != null && !optionList.isEmpty()) {
                        Segment subSegment = advancedPairs.get(parentSegment);

                        advancedAdapter.setSuppressNotify(true);
                        FilterTitleInfo titleData = new FilterTitleInfo();
                        titleData.setTitle(option.getTitle());

                        List<FilterOptionBean> sourceOptions = copyOptions(optionList);
                        optionList = copyOptions(optionList);

                        int mode = -1;
                        if (optionList.size() > MAX_LOCATION_SIZE) {
                            optionList.subList(MAX_LOCATION_SIZE, optionList.size()).clear();
                            mode = 1;
                        }

                        titleData.setMode(mode);
                        titleData.setSection(subOption.getKey());
                        subSegment.addItem(1001, titleData);
                        subSegment.addItems(1006, optionList);
                        advancedAdapter.setSuppressNotify(false);

                        String section = subOption.getKey();
                        sectionSegments.put(section, subSegment);
                        segmentSections.put(subSegment, section);
                        sectionOptions.put(section, sourceOptions);
                        optionsSections.put(sourceOptions, section);
                    }
                }
            }
        }

        // Runs in every case, so a deselect also strips the title suffix.
        updateSegmentTitle(parentSegment, option);
    }

    /**
     * 响应高级筛选某一分组的“收起/展开全部”模式切换。
     *
     * <ol>
     *   <li>根据 section 名找到分组与完整的选项列表</li>
     *   <li>展开时插入前 8 项之后的选项，收起时移除这些选项，并更新标题中的模式</li>
     * </ol>
     */
    @Override
    public void onAdvancedFilterModeChanged(String section, int mode) {
        // Mode 1 means the group is collapsed and is about to expand. Mode 2 means it is expanded
        // and is about to collapse.
        SegmentAdapter.Segment headSegment = sectionSegments.get(section);
        int groupIndex = advancedAdapter.indexOfGroup(headSegment);
        List<FilterOptionBean> optionBeanList = sectionOptions.get(section);
        if (headSegment == null || optionBeanList == null) {
            return;
        }

        int nextMode = -1;
        if (mode == 1) {
            // Example: with 12 options, the copy keeps the last 4. They are inserted at position
            // 9, after the title and the 8 visible options, using the option type that matches the
            // group's column.
            List<FilterOptionBean> optionList = copyOptions(optionBeanList);
            optionList.subList(0, MAX_LOCATION_SIZE).clear();
            int type =
                    isSecondColumn(groupIndex)
                            ? 1006
                            : 1002;
            headSegment.insertItems(MAX_LOCATION_SIZE + 1, type, optionList);
            nextMode = 2;
        } else if (mode == 2) {
            // Collapsing drops everything from position 9 to the end of the group, which leaves
            // the title and the first eight options. A trailing 1005 item is added back after them.
            boolean hasFooter =
                    headSegment.getItem(headSegment.getCount() - 1).getType() == 1005;
            headSegment.removeItemRange(MAX_LOCATION_SIZE + 1, headSegment.getCount());
            if (hasFooter) {
                headSegment.addItem(1005, null);
            }
            nextMode = 1;
        }

        // Any mode other than 1 or 2 sets the title's mode to -1.
        AdapterData<?> adapterData = headSegment.getItem(0);
        FilterTitleInfo titleData = (FilterTitleInfo) adapterData.getData();
        titleData.setMode(nextMode);
        headSegment.refreshItem(0);
    }

    /**
     * 处理接口返回的筛选树，并初始化 UI（仅首次调用生效）。
     *
     * <p>整体流程包括：
     *
     * <ol>
     *   <li>标记 {@link #inFilterUpdate}，期间提交高级筛选不请求校验接口</li>
     *   <li>依次调用 {@link #setupOrder(FilterBean)}、{@link #setupCategories(FilterBean)} 或 {@link
     *       #setupOccupation(FilterBean)}、{@link #setupAdvanced(FilterBean)} 注入数据</li>
     *   <li>完毕后显示顶部筛选栏并重置 {@link #inFilterUpdate}</li>
     * </ol>
     */
    @Override
    public void onNotifyFilterData(FilterBean filterBean, String defaultPath) {
        // The filter is always recorded, but the panels are built only on the first call.
        currentFilter = filterBean;
        if (!hasFilterData) {
            // Setup happens inside this flag so the advanced defaults skip the server check.
            inFilterUpdate = true;
            setupOrder(filterBean);
            // Enterprise creators get the occupation view instead of the category grid.
            if (!isEnterprise()) {
                setupCategories(filterBean);
            } else {
                setupOccupation(filterBean);
            }
            setupAdvanced(filterBean);

            // The bar is shown only after all three setups, so it never appears half built.
            topLayout.setVisibility(View.VISIBLE);
            topLayoutDivider.setVisibility(View.VISIBLE);
            hasFilterData = true;
            inFilterUpdate = false;
        }
    }

    /**
     * 带来源参数的筛选数据入口。
     *
     * <p>该方法仅负责转发，不直接改变界面状态，真正的渲染逻辑位于 {@link
     * #onNotifyFilterData(FilterBean, String)}。
     */
    @Override
    public void onNotifyFilterData(FilterBean filterBean, String defaultPath, String from) {
        // Passes this presenter and all arguments to a Kotlin helper.
        CreatorFilterPresenterKt.notifyFilterDataWithFrom(this, filterBean, defaultPath, from);
    }
}
