/*
 * Drives a three-part filter bar for a creator list, made of an order list, a category picker and
 * a grouped advanced panel, and turns the picks into one query of key=value pairs joined with "&".
 * The host hands over the filter definition and the opening query through onNotifyFilterData, and
 * only the first call builds anything. The three bind methods build each panel, preselect options
 * found in that query and record each part's parameter in mOrderSelectedParam,
 * mCategorySelectedParam and mAdvancedSelectedParam. A change to any part calls
 * notifyFilterChanged, which joins the three committed parts and passes the path to the view.
 * Advanced picks are staged: a snapshot is taken when the panel opens, Ok sends a request before
 * committing, and closing without a successful Ok replays the snapshot.
 */
package com.bralalix.newstudios.list.filter.creator;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.ns.module.common.ApiConfig;
import com.ns.module.common.adapter.AdapterData;
import com.ns.module.common.adapter.SegmentAdapter;
import com.ns.module.common.bean.FilterBean;
import com.ns.module.common.bean.FilterItemBean;
import com.ns.module.common.bean.FilterOptionBean;
import com.ns.module.common.bean.FilterTitleInfo;
import com.ns.module.common.http.HttpErrors;
import com.ns.module.common.http.ApiErrorHandler;
import com.ns.module.common.http.MagicApiRequest;
import com.ns.module.common.http.MagicException;
import com.ns.module.common.utils.CacheManager2;
import com.ns.module.common.utils.CreatorFilterMapper;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.dorrono.libs.basiclib.Logger2;
import com.bralalix.newstudios.R;
import com.bralalix.newstudios.list.creatorList.CreatorUrlHelper;
import com.bralalix.newstudios.list.filter.creator.v2.cate.CreatorOccupationFilterViewV2;
import com.bralalix.newstudios.list.filter.creator.v2.cate.OnSelectListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import clicktrack.ClickTracker;
import me.galterix.sbeauty.container.BaseActivity;
import me.galterix.sbeauty.lifecycle.LifeCycleModule;
import me.galterix.sbeauty.lifecycle.ModuleLoader;
import me.galterix.sbeauty.viewutil.VisibilityUtils;

/**
 * Presenter for the filter bar, and also the listener for option clicks and expand or collapse
 * requests from the advanced adapter. All panel state lives in the instance fields, and binding
 * happens once per instance.
 */
public class CreatorFilterModule extends LifeCycleModule
        implements CreatorFilterContract.Presenter,
        CreatorFilterAdvancedAdapter.AdvancedItemClickListener,
        CreatorFilterAdvancedAdapter.SectionTitleListener {
    /**
     * Number of options shown in a collapsed advanced group. Longer lists are cut to this length,
     * and the title gets a mode that lets the group expand.
     */
    private static final int MAX_LOCATION_SIZE = 8;
    /**
     * Option value treated as the default pick. A category with this value adds no parameter,
     * reset selects options with it, and an advanced parameter made only of this value or empty
     * values leaves the advanced header unhighlighted.
     */
    private static final String KEY_ALL_CATEGORY = "0";
    private static final String TAG = "filter";

    /**
     * Taken from the host activity only when it implements the view contract. notifyFilterChanged
     * calls it directly, so the host must implement the contract before any change is reported.
     */
    private CreatorFilterContract.View mView;

    TextView mOrderView;
    TextView mCategoryView;
    TextView mAdvancedView;
    ImageView mOrderArrow;
    ImageView mCategoryArrow;
    ImageView mAdvancedArrow;
    RecyclerView mOrderRecyclerView;
    RecyclerView mCategoryRecyclerView;
    ViewGroup mCategoryRecyclerViewEnterPrise;
    RecyclerView mAdvancedRecyclerView;
    View mOrderLayout;
    View mCategoryLayout;
    View mTopLayout;
    View mTopLayoutDivider;
    View mFilterContainer;
    View mAdvancedContainer;
    View mAdvancedOptionButton;
    View mAdvancedBubbleView;

    /**
     * Last committed query part of each panel. null means not set yet; for category it also means
     * the all option, which adds nothing to the path.
     */
    private StringBuilder mOrderSelectedParam = null;
    private StringBuilder mCategorySelectedParam = null;
    private StringBuilder mAdvancedSelectedParam = null;
    /**
     * Created in bindAdvancedData; stays null when the filter has no advanced items.
     */
    private CreatorFilterAdvancedAdapter mAdvancedAdapter;
    /**
     * Snapshot taken by saveAdvancedSelectedOption: the key is a group's index in mSegmentList and
     * the value is its selected option value. tryRestoreAdvancedSelectedOption reads it back by
     * the adapter's group index, so both orders must agree; they do while groups are added only
     * through bindAdvancedData.
     */
    private final Map<Integer, String> mRestoreSelectedPositionList = new HashMap<>();
    /**
     * Every advanced group in the order added: per advanced item a primary group, its sub group
     * and, except after the last item, a divider group.
     */
    private List<SegmentAdapter.Segment> mSegmentList = new ArrayList<>();

    /**
     * True while the advanced panel holds picks that were neither applied by a successful Ok nor
     * rolled back.
     */
    private boolean mNeedRestoreAdvancedFilter = false;
    /**
     * True while the advanced panel is open; onAdvanceClick reads it to choose between opening and
     * closing.
     */
    private boolean mIsExpandAdvancedView = false;
    private boolean mIsReset = false;

    /**
     * Section key to group and back. Primary groups are registered at bind time. Sub groups are
     * registered when a primary option with sub options is picked, and their entries are dropped
     * when the primary pick changes.
     */
    private final Map<String, SegmentAdapter.Segment> mSegmentMap = new HashMap<>();
    private final Map<SegmentAdapter.Segment, String> mSegmentReverseMap = new HashMap<>();
    /**
     * Section key to a full copy of the group's options, including those cut off by the collapsed
     * view. The click handler keeps selection in these copies in step with the visible items, and
     * Ok falls back to them when the pick is hidden.
     */
    private final Map<String, List<FilterOptionBean>> mOriginalMap = new HashMap<>();
    private final Map<List<FilterOptionBean>, String> mOriginalReverseMap =
            new HashMap<>();
    /**
     * Primary group to the sub group that shows the picked primary option's sub options.
     */
    private final Map<SegmentAdapter.Segment, SegmentAdapter.Segment> mChildSegmentMap =
            new HashMap<>();

    /**
     * Set after the first onNotifyFilterData, so later calls only refresh currentFilter.
     */
    private boolean mIsBind;
    /**
     * Query passed with the first filter data. The bind methods read it to preselect options, and
     * it is cleared once binding ends.
     */
    private String mFirstDisposableQuery;
    /**
     * True only during the first bind, so selection updates made there do not report a path,
     * except for a non-default category pick in the grid.
     */
    private boolean mFirstInDisposableFlag;
    /**
     * Latest filter data; the enterprise category panel is rebuilt from it each time it opens.
     */
    private FilterBean currentFilter;

    protected CreatorFilterModule(FragmentManager container) {
        super(container);
    }

    /**
     * Returns the module for the activity through ModuleLoader, passing the saved state along.
     */
    public static CreatorFilterModule get(
            FragmentActivity activity, Bundle savedInstanceState) {
        return ModuleLoader.get(activity, savedInstanceState, CreatorFilterModule.class);
    }

    /**
     * Looks up every filter view in the host's root view and wires the clicks. The host is cast to
     * BaseActivity, and the view contract is taken from it only when it implements the contract.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        BaseActivity act = (BaseActivity) getActivity();
        if (act instanceof CreatorFilterContract.View) {
            mView = (CreatorFilterContract.View) act;
        }

        mAdvancedBubbleView = act.getView().findViewById(R.id.filter_advanced_bubble);
        mTopLayout = act.getView().findViewById(R.id.filter_top_layout);
        mTopLayoutDivider = act.getView().findViewById(R.id.filter_top_layout_divider);
        mOrderLayout = act.getView().findViewById(R.id.filter_order_button_layout);
        mCategoryLayout = act.getView().findViewById(R.id.filter_category_button_layout);
        mOrderView = act.getView().findViewById(R.id.filter_order_button);
        mCategoryView = act.getView().findViewById(R.id.filter_category_button);
        mAdvancedView = act.getView().findViewById(R.id.filter_advanced_button);
        mOrderArrow = act.getView().findViewById(R.id.filter_order_button_arrow);
        mCategoryArrow =
                act.getView().findViewById(R.id.filter_category_button_arrow);
        mAdvancedArrow =
                act.getView().findViewById(R.id.filter_advanced_button_arrow);
        mFilterContainer = act.getView().findViewById(R.id.filter_container_bg);
        mOrderRecyclerView = act.getView().findViewById(R.id.filter_order_recyclerView);
        mCategoryRecyclerView =
                act.getView().findViewById(R.id.filter_category_recyclerView);
        mCategoryRecyclerViewEnterPrise =
                act.getView().findViewById(R.id.filter_category_recyclerView_enterprise);
        mAdvancedContainer = act.getView().findViewById(R.id.filter_advanced_container);
        mAdvancedRecyclerView =
            act.getView().findViewById(R.id.filter_advanced_recyclerView);
        mAdvancedOptionButton = act.getView().findViewById(R.id.filter_advanced_option);

        // Each listener reports the click to both trackers around its handler.
        act.getView()
                .findViewById(R.id.filter_advanced_bubble)
                .setOnClickListener(
                        v -> {
                            ClickTracker.onClick(v);
                            // 高级筛选
                            onAdvancedBubbleClick();
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        });

        act.getView()
                .findViewById(R.id.filter_order_button_layout)
                .setOnClickListener(
                        v -> {
                            ClickTracker.onClick(v);
                            // 排序
                            onOrderClick();
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        });

        act.getView()
                .findViewById(R.id.filter_category_button_layout)
                .setOnClickListener(
                        v -> {
                            ClickTracker.onClick(v);
                            // 类目
                            onCategoryClick();
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        });

        act.getView()
                .findViewById(R.id.filter_advanced_button)
                .setOnClickListener(
                        v -> {
                            ClickTracker.onClick(v);
                            // 高级筛选
                            onAdvanceClick();
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        });

        act.getView()
                .findViewById(R.id.filter_advanced_ok)
                .setOnClickListener(
                        v -> {
                            ClickTracker.onClick(v);
                            // 完成
                            onAdvancedOkClick();
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        });

        act.getView()
                .findViewById(R.id.filter_advanced_reset)
                .setOnClickListener(
                        v -> {
                            ClickTracker.onClick(v);
                            // 重置
                            onAdvancedResetClick();
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        });

        ((SimpleItemAnimator) mOrderRecyclerView.getItemAnimator())
                .setSupportsChangeAnimations(false);

        ((SimpleItemAnimator) mCategoryRecyclerView.getItemAnimator())
                    .setSupportsChangeAnimations(false);

        ((SimpleItemAnimator) mAdvancedRecyclerView.getItemAnimator())
                .setSupportsChangeAnimations(false);

        // Starts with every panel closed and all headers unhighlighted. The item animators above
        // have change animations turned off, so selection toggles redraw the item in place without
        // the default cross-fade.
        exitFilter();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Binds all panels on the first call only. Order is bound before category, and category before
     * advanced. bindCategoryData may replace a missing opening query with occupation_id=1, and
     * bindAdvancedData then sees that default as well.
     */
    @Override
    public void onNotifyFilterData(FilterBean filter, String query) {
        currentFilter = filter;
        if (!mIsBind) {
            mFirstDisposableQuery = query;
            mFirstInDisposableFlag = true;

            bindOrderData(filter);
            if(!isEnterPrise()) {
                bindCategoryData(filter);
            }else {
                bindCategoryDataEnterprise(filter);
            }
            bindAdvancedData(filter);

            // The bar and its divider show only after all three binds have run.
            mTopLayout.setVisibility(View.VISIBLE);
            mTopLayoutDivider.setVisibility(View.VISIBLE);

            // Resetting these flags ends the first-bind phase: later updates report their changes,
            // and preselection no longer reads the opening query.
            mIsBind = true;
            mFirstInDisposableFlag = false;
            mFirstDisposableQuery = null;
        }
    }

    /**
     * Builds the single-choice order list. With no order item the whole button is hidden; with an
     * item but no options the button shows its title and no list is attached.
     */
    private void bindOrderData(FilterBean bean) {
        FilterItemBean orderFilterItemBean = bean.getOrder();
        if (orderFilterItemBean == null) {
            mOrderLayout.setVisibility(View.GONE);
            return;
        } else {
            mOrderLayout.setVisibility(View.VISIBLE);
        }

        mOrderView.setText(orderFilterItemBean.getTitle());

        List<FilterOptionBean> options = orderFilterItemBean.getOptions();
        if (options == null || options.isEmpty()) return;

        List<AdapterData<?>> listData = new ArrayList<>();

        FilterOptionBean selectedValue = null;

        for (int i = 0; i < options.size(); i++) {
            FilterOptionBean op = options.get(i);
            // The tag key=value is searched anywhere in the opening query string. If several
            // options match, each is marked selected and the last one becomes selectedValue.
            if (mFirstDisposableQuery != null) {
                String selectedTag =
                        String.format("%s=%s", orderFilterItemBean.getKey(), op.getValue());
                if (mFirstDisposableQuery.contains(selectedTag)) {
                    op.setSelected(true);
                    selectedValue = op;
                }
            }

            listData.add(new AdapterData<>(1002, op));
        }

        // Without a match the first option becomes the default pick.
        if (selectedValue == null) {
            selectedValue = (FilterOptionBean) listData.get(0).getData();
            selectedValue.setSelected(true);
        }

        // Runs while mFirstInDisposableFlag is set, so it records the order parameter without
        // reporting it.
        updateOrderSelectedState(selectedValue, listData, orderFilterItemBean);

        mOrderRecyclerView.setLayoutManager(
               new LinearLayoutManager(getActivity()));
         CreatorFilterAdapter adapter = new CreatorFilterAdapter();
         adapter.setData(listData);
         mOrderRecyclerView.setAdapter(adapter);
         // Clears the first selected option, then toggles the clicked one. When the clicked option
         // was the selected one, it is first cleared and then toggled back on, so tapping the
         // current sort keeps it. For example, with option 0 selected, tapping 0 leaves 0 selected
         // and tapping 2 moves the pick to 2.
         adapter.setListFilterItemClickListener(position -> {
             if (position >= 0 && position < listData.size()) {
                 FilterOptionBean newClickedItemData = (FilterOptionBean) listData.get(position).getData();
                 FilterOptionBean oldSaveItemData = null;
                 int oldItemData = -1;
                 for (int j = 0; j < listData.size(); j++) {
                     oldSaveItemData = (FilterOptionBean) listData.get(j).getData();
                     if (oldSaveItemData.isSelected()) {
                         oldItemData = j;
                         break;
                     }
                 }

                 // 更新上一个选中选项的状态
                 if (oldItemData != -1) {
                     oldSaveItemData.setSelected(false);
                     adapter.notifyItemChanged(oldItemData);
                 }

                 // 更新当前选中选项的状态
                 newClickedItemData.setSelected(!newClickedItemData.isSelected());
                 adapter.notifyItemChanged(position);

                 updateOrderSelectedState(newClickedItemData, listData, orderFilterItemBean);
             }
         });
    }

    /**
     * Shows the picked title on the header, closes the panel and rebuilds the order parameter from
     * the selected options. The path is reported only when the parameter text differs from the
     * last one and the first bind is over.
     */
    private void updateOrderSelectedState(FilterOptionBean selectedValue,
            List<AdapterData<?>> listData,
            FilterItemBean orderFilterItemBean) {
        mOrderView.setText(selectedValue.getTitle());

        // exitFilter is posted so the panel closes after the current click or bind returns. The
        // check skips the close if the module has been destroyed by then.
        new Handler().post(() -> {
            if (isDestroyed()) return;

            exitFilter();
        });

        // 构建路径
        StringBuilder stringBuilder = new StringBuilder();
        // Selected options are appended without a separator; with a single pick this gives one
        // key=value.
        for (AdapterData<?> data : listData) {
            FilterOptionBean item = (FilterOptionBean) data.getData();
            if (item.isSelected()) {
                stringBuilder.append(
                        String.format(
                                "%s=%s", orderFilterItemBean.getKey(), item.getValue()));
            }
        }

        Logger2.debug(TAG, "onOrderClick: " + stringBuilder);

        // 路径未改变，不进行刷新操作
        if (mOrderSelectedParam != null
                && stringBuilder.toString().equals(mOrderSelectedParam.toString())) {
            Logger2.debug(TAG, "所选参数相同，不需要刷新页面");
            return;
        }

        // The stored text becomes the baseline for the next comparison and the order part of
        // configPath.
        mOrderSelectedParam = stringBuilder;

        // During the first bind the order part is only recorded; a category or advanced report
        // later carries it along.
        if (mFirstInDisposableFlag) {
            Logger2.debug(TAG, "第一次进入页面，不需要通知到外层");
        } else {
            Logger2.debug(TAG, "所选参数不同，需要刷新页面");
            notifyFilterChanged();
        }
    }

    /**
     * Builds the four-column category grid used by non-enterprise hosts and preselects from the
     * opening query.
     */
    private void bindCategoryData(FilterBean bean) {
        FilterItemBean categoryFilterItemBean = bean.getCategories();
        if (categoryFilterItemBean == null) {
            mCategoryLayout.setVisibility(View.GONE);
            return;
        } else {
            mCategoryLayout.setVisibility(View.VISIBLE);
        }

        mCategoryView.setText(categoryFilterItemBean.getTitle());

        List<FilterOptionBean> options = categoryFilterItemBean.getOptions();
        if (options == null || options.isEmpty()) return;

        List<AdapterData<?>> listData = new ArrayList<>();


        // Without an opening query this default string is used. It preselects an option only when
        // the category key is occupation_id and an option's value is 1, and it stays in
        // mFirstDisposableQuery until onNotifyFilterData clears it, so bindAdvancedData sees it
        // too.
        if (mFirstDisposableQuery == null) {
            mFirstDisposableQuery = "occupation_id=1";
        }

        FilterOptionBean selectedValue = null;
        for (FilterOptionBean option : options) {
            // 根据首次打开列表携带的条件，找到已选的类目

            String selectedTag =
                    String.format(
                            "%s=%s", categoryFilterItemBean.getKey(), option.getValue());
            if (mFirstDisposableQuery != null
                    && (mFirstDisposableQuery.contains(selectedTag))) {
                option.setSelected(true);
                selectedValue = option;
            }

            listData.add(new AdapterData<>(1001, option));
        }

        // Without a match the first option becomes the default pick.
        if (selectedValue == null) {
            selectedValue = options.get(0);
            selectedValue.setSelected(true);
        }

        // Runs during the first bind. A pick other than the all option still reports the path
        // here; see updateCategorySelectedState.
        updateCategorySelectedState(
                selectedValue, listData, categoryFilterItemBean);

        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 4);
        mCategoryRecyclerView.setLayoutManager(layoutManager);
        CreatorFilterAdapter adapter = new CreatorFilterAdapter();
        adapter.setData(listData);
        mCategoryRecyclerView.addItemDecoration(
                new CreatorFilterDecoration(getApplicationContext()));
        mCategoryRecyclerView.setAdapter(adapter);

        // Same toggle rules as the order list: the old pick is cleared, and tapping the current
        // pick keeps it selected.
        adapter.setTagFilterItemClickListener(
                position -> {
                    if (position >= 0 && position < listData.size()) {
                        FilterOptionBean newClickedItemData = (FilterOptionBean) listData.get(position).getData();
                        FilterOptionBean oldSaveItemData = null;
                        int oldItemData = -1;
                        for (int j = 0; j < listData.size(); j++) {
                            oldSaveItemData = (FilterOptionBean) listData.get(j).getData();
                            if (oldSaveItemData.isSelected()) {
                                oldItemData = j;
                                break;
                            }
                        }

                        // 更新上一个选中选项的状态
                        if (oldItemData != -1) {
                            oldSaveItemData.setSelected(false);
                            adapter.notifyItemChanged(oldItemData);
                        }

                        // 更新当前选中选项的状态
                        newClickedItemData.setSelected(!newClickedItemData.isSelected());
                        adapter.notifyItemChanged(position);

                        updateCategorySelectedState(newClickedItemData, listData, categoryFilterItemBean);
                    }
                });
    }

    /**
     * Enterprise hosts get a picker view in place of the grid. The header shows the item title
     * until a pick replaces it.
     */
    private void bindCategoryDataEnterprise(FilterBean bean){
        FilterItemBean categoryFilterItemBean = bean.getCategories();
        if (categoryFilterItemBean == null) {
            mCategoryLayout.setVisibility(View.GONE);
            return;
        } else {
            mCategoryLayout.setVisibility(View.VISIBLE);
        }

        mCategoryView.setText(categoryFilterItemBean.getTitle());
        createCategoryDataEnterprise(bean);
    }

    /**
     * Replaces any child of the enterprise container with a new picker, so the container holds
     * exactly one. The cast requires a CreatorFilterListActivity host, whose mapped role type is
     * passed to loadData with 1. Each pick calls updateCategorySelectedStateEnterprise with the
     * picked name and value.
     */
    private void createCategoryDataEnterprise(FilterBean bean){
        CreatorOccupationFilterViewV2 creatorOccupationFilterViewV2 = new CreatorOccupationFilterViewV2(mCategoryLayout.getContext());
        if(mCategoryRecyclerViewEnterPrise.getChildCount() != 0){
            mCategoryRecyclerViewEnterPrise.removeAllViews();
        }
        mCategoryRecyclerViewEnterPrise.addView(creatorOccupationFilterViewV2);
        creatorOccupationFilterViewV2.loadData(CreatorFilterMapper.mapCreatorType(((CreatorFilterListActivity)getActivity()).roleType),1);
        creatorOccupationFilterViewV2.setOnSelectListener(new OnSelectListener() {
            @Override
            public void onSelect(@Nullable String name, @Nullable String select) {
                updateCategorySelectedStateEnterprise(name,select);
            }
        });
    }


    /**
     * Derives the category parameter from the first selected option: the all value gives null and
     * any other value gives key=value. Both parameters null, or equal texts, count as unchanged.
     */
    private void updateCategorySelectedState(FilterOptionBean selectedValue, List<AdapterData<?>> listData,
                                             FilterItemBean categoryFilterItemBean) {
        mCategoryView.setText(selectedValue.getTitle());

        new Handler().post(() -> {
            if (isDestroyed()) return;

            exitFilter();
        });

        // 构建路径
        StringBuilder stringBuilder = new StringBuilder();
        for (AdapterData<?> data : listData) {
            FilterOptionBean item = (FilterOptionBean) data.getData();
            if (item.isSelected()) {
                // The all category removes the category part, so configPath leaves it out.
                if (KEY_ALL_CATEGORY.equals(item.getValue())) {
                    stringBuilder = null;
                } else {
                    stringBuilder = new StringBuilder();
                    stringBuilder.append(String.format("%s=%s", categoryFilterItemBean.getKey(), item.getValue()));
                }
                break;
            }
        }


        Logger2.debug(TAG, "onCategoryClick: " + stringBuilder);

        // 路径未改变，不进行刷新操作
        if ((((mCategorySelectedParam == null) && (stringBuilder == null))) ||
                (stringBuilder != null && mCategorySelectedParam != null &&
                        stringBuilder.toString().equals(mCategorySelectedParam.toString()))) {
            Logger2.debug(TAG, "所选参数相同，不需要刷新页面");
            return;
        }

        mCategorySelectedParam = stringBuilder;

        // Reports unless this is the first bind with the all category. For example, a first bind
        // with occupation_id=1 picked turns null into occupation_id=1 and reports at once, with
        // the order part already set and the advanced part still null.
        if (!mFirstInDisposableFlag || stringBuilder != null) {
            Logger2.debug(TAG, "所选参数不同，需要刷新页面");
            notifyFilterChanged();
        } else {
            Logger2.debug(TAG, "第一次进入页面，不需要通知到外层");
        }
    }

    /**
     * Builds occupation_id=value from the picker's value. If the name or the value is null, the
     * parameter is an empty builder, not null. Unlike the grid, it compares only when a previous
     * parameter exists and reports without checking the first-bind flag.
     */
    private void updateCategorySelectedStateEnterprise(String categoryFilterItemBean,String s) {
        mCategoryView.setText(categoryFilterItemBean);

        new Handler().post(() -> {
            if (isDestroyed()) return;

            exitFilter();
        });

        // 构建路径
        StringBuilder stringBuilder = new StringBuilder();
        // The key is fixed to occupation_id whatever key the category item carries.
        if((categoryFilterItemBean != null) && (s !=null)) {
            stringBuilder.append(String.format("%s=%s", "occupation_id", s));
        }


        Logger2.debug(TAG, "onCategoryClick: " + stringBuilder);

        // 路径未改变，不进行刷新操作
        if (mCategorySelectedParam != null && stringBuilder.toString().equals(mCategorySelectedParam.toString())) {
            Logger2.debug(TAG, "所选参数相同，不需要刷新页面");
            return;
        }

        mCategorySelectedParam = stringBuilder;
        Logger2.debug(TAG, "所选参数不同，需要刷新页面");
        notifyFilterChanged();
    }

    /**
     * Builds the advanced panel. Each item with options gets a primary group holding a title, its
     * options and, on the last item, a footer; then an empty sub group; then a divider group.
     * Preselection uses exact key=value matches among the "&" separated parts of the opening
     * query. Adapter notifications are suppressed while the groups fill.
     */
    private void bindAdvancedData(FilterBean bean) {

        List<FilterItemBean> advanceItemList = bean.getAdvanced();
        if (advanceItemList == null || advanceItemList.isEmpty()) {
            mAdvancedView.setVisibility(View.GONE);
            mAdvancedArrow.setVisibility(View.GONE);
        } else {
            mAdvancedView.setVisibility(View.VISIBLE);
            mAdvancedArrow.setVisibility(View.VISIBLE);
            mAdvancedAdapter = new CreatorFilterAdvancedAdapter();
            GridLayoutManager.SpanSizeLookup spanSize =
                    new GridLayoutManager.SpanSizeLookup() {
                        @Override
                        public int getSpanSize(int position) {
                            // Titles (1001) and dividers (1004) span all four columns; every other
                            // type takes one cell.
                            int itemViewType =mAdvancedAdapter.getItemViewType(position);
                            if (itemViewType == 1001) {
                                return 4;
                            } else if (itemViewType == 1004) {
                                return 4;
                            }
                            return 1;
                        }
                    };
            GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 4);
            layoutManager.setSpanSizeLookup(spanSize);
            mAdvancedRecyclerView.setLayoutManager(layoutManager);
            mAdvancedRecyclerView.addItemDecoration(
                    new CreatorFilterDecoration(getApplicationContext()));
            mAdvancedRecyclerView.setAdapter(mAdvancedAdapter);
            mAdvancedAdapter.setSuppressNotify(true);

            for (int i = 0; i < advanceItemList.size(); i++) {
                FilterItemBean current = advanceItemList.get(i);
                String currentSection = current.getKey();
                List<FilterOptionBean> options = current.getOptions();

                // Items without options add no groups, which keeps the groups in triples for
                // isPrimarySegment and isSubSegment.
                if (options == null || options.isEmpty()) continue;

                SegmentAdapter.Segment segmentList = mAdvancedAdapter.addGroup(0);
                mSegmentList.add(segmentList);
                SegmentAdapter.Segment subSegmentList = mAdvancedAdapter.addGroup(1);
                mSegmentList.add(subSegmentList);
                // The primary group is linked to its sub group so a primary click can find the sub
                // group to refill.
                mChildSegmentMap.put(segmentList, subSegmentList);

                // 底部添加分割线条目
                // 最后一个分组不需要分割线
                if (i != advanceItemList.size() - 1) {
                    // Tested against the list index, so when the last item has no options, the
                    // item before it keeps its divider.
                    SegmentAdapter.Segment group = mAdvancedAdapter.addGroup(2);
                    group.addItem(1004, null);
                    mSegmentList.add(group);
                }

                FilterOptionBean selectedValue = null;

                for (FilterOptionBean item : options) {
                    // 根据首次打开列表携带的条件进行标记
                    if (mFirstDisposableQuery != null) {
                        // Unlike the order and category lists, this is an exact match on each "&"
                        // separated part of the query.
                        String[] split = mFirstDisposableQuery.split("&");
                        String selectedTag = String.format("%s=%s", current.getKey(), item.getValue());
                        for (String s : split) {
                            if (s != null && s.equals(selectedTag)) {
                                item.setSelected(true);
                                selectedValue = item;
                                break;
                            }
                        }
                    }
                }

                // Copied before the cut below, so preselected options beyond the visible eight
                // survive in the full list.
                List<FilterOptionBean> original = copy(options);

                int initialMode = -1;
                // Cuts the bean's own option list in place. initialMode 1 marks a collapsed group
                // that can expand, and -1 a group that fits. Example: 12 options show 8, and the
                // other 4 exist only in the copy.
                if (options.size() > MAX_LOCATION_SIZE) {
                    options.subList(MAX_LOCATION_SIZE, options.size()).clear();
                    initialMode = 1;
                }

                FilterTitleInfo titleInfo = new FilterTitleInfo();
                titleInfo.setTitle(current.getTitle());
                titleInfo.setMode(initialMode);
                titleInfo.setSection(current.getKey());
                titleInfo.setNeedVip(current.getNeedVip());
                titleInfo.setNeedSVip(current.getNeedSVip());

                // The title is the first item, so it sits at index 0 of the group;
                // updateSectionTitle, Ok and mode changes all read it there.
                segmentList.addItem(1001, titleInfo);
                segmentList.addItems(1002, options);

                // Only the last item's primary group gets the footer item 1005.
                if (i == (advanceItemList.size() - 1)) {
                    segmentList.addItem(1005, null);
                }

                mSegmentMap.put(currentSection, segmentList);
                mSegmentReverseMap.put(segmentList, currentSection);

                // The full list is also indexed by itself for the reverse lookup.
                mOriginalMap.put(currentSection, original);
                mOriginalReverseMap.put(original, currentSection);

                // 如果有已选的参数，则不显示默认选项
                if (selectedValue != null) {
                    updateSectionTitle(segmentList, selectedValue);
                } else {
                    // The default is set after the copy, so the full list in mOriginalMap has no
                    // selected option for a group without a preselection.
                    if (!options.isEmpty()) {
                        options.get(0).setSelected(true);
                    }
                }
            }
            mAdvancedAdapter.setSuppressNotify(false);
            mAdvancedAdapter.setAdvancedItemClickListener(this);
            mAdvancedAdapter.setSectionTitleListener(this);
            // Runs while mFirstInDisposableFlag is set, so it only closes the panels and sends no
            // request. mAdvancedSelectedParam stays null until the user taps Ok.
            onAdvancedOkClick();
        }

        // Shown after binding whether or not any advanced items exist.
        tryShowBubble();
    }

    /**
     * Opens the category panel. Enterprise hosts get a new picker built from currentFilter each
     * time, and other hosts show the grid. The header's selected state doubles as the open state
     * that onCategoryClick reads, and a backdrop tap closes the panel.
     */
    private void enterCategoryFilter() {
        mFilterContainer.setVisibility(View.VISIBLE);
        if(isEnterPrise()) {
            mCategoryRecyclerViewEnterPrise.setVisibility(View.VISIBLE);
            mCategoryRecyclerView.setVisibility(View.GONE);
            createCategoryDataEnterprise(currentFilter);
        }else{
            mCategoryRecyclerViewEnterPrise.setVisibility(View.GONE);
            mCategoryRecyclerView.setVisibility(View.VISIBLE);
        }
        mCategoryView.setSelected(true);
        mCategoryArrow.setSelected(true);
        mFilterContainer.setOnClickListener(
                v -> {
                    ClickTracker.onClick(v);
                    mFilterContainer.setVisibility(View.GONE);
                    exitFilter();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                });
    }

    /**
     * Opens the order list; its header highlight is the open state read by onOrderClick.
     */
    private void enterOrderFilter() {
        mFilterContainer.setVisibility(View.VISIBLE);
        mOrderRecyclerView.setVisibility(View.VISIBLE);
        mOrderView.setSelected(true);
        mOrderArrow.setSelected(true);

        mFilterContainer.setOnClickListener(
                v -> {
                    ClickTracker.onClick(v);
                    mFilterContainer.setVisibility(View.GONE);
                    exitFilter();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                });
    }

    /**
     * Opens the advanced panel. A backdrop tap rolls back unapplied picks before closing.
     */
    private void enterAdvancedFilter() {
        mFilterContainer.setVisibility(View.VISIBLE);
        mAdvancedContainer.setVisibility(View.VISIBLE);
        mAdvancedView.setSelected(true);
        mAdvancedArrow.setSelected(true);

        mFilterContainer.setOnClickListener(
                v -> {
                    ClickTracker.onClick(v);
                    mFilterContainer.setVisibility(View.GONE);
                    tryRestoreAdvancedSelectedOption();
                    exitFilter();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                });

        mIsExpandAdvancedView = true;
    }

    /**
     * Closes every panel, clears the backdrop listener and resets the header highlights. The
     * advanced header stays highlighted only when the committed advanced parameter holds a value
     * other than the defaults.
     */
    private void exitFilter() {
        // 高级筛选是否已选
        boolean hasAdvancedSelected =
                mAdvancedSelectedParam != null
                        && mAdvancedSelectedParam.length() > 0;

        boolean onlyLocationAll = isOnlyLocationAll(hasAdvancedSelected);
        mOrderRecyclerView.setVisibility(View.GONE);
        mCategoryRecyclerView.setVisibility(View.GONE);
        mCategoryRecyclerViewEnterPrise.setVisibility(View.GONE);
        // With no child in the enterprise container, getChildAt returns null and the exception is
        // caught, so the close still finishes.
        try{
            CreatorOccupationFilterViewV2 creatorOccupationFilterViewV2 = (CreatorOccupationFilterViewV2)mCategoryRecyclerViewEnterPrise.getChildAt(0);
            creatorOccupationFilterViewV2.resetSelection();
        }catch(Exception e){
            e.printStackTrace();
        }

        mAdvancedContainer.setVisibility(View.GONE);
        mFilterContainer.setVisibility(View.GONE);
        mFilterContainer.setOnClickListener(null);

        mOrderView.setSelected(false);
        mCategoryView.setSelected(false);
        // Reflects only the committed parameter, not picks still pending in the panel.
        mAdvancedView.setSelected(
                hasAdvancedSelected && !onlyLocationAll);

        mOrderArrow.setSelected(false);
        mCategoryArrow.setSelected(false);
        mAdvancedArrow.setSelected(
                hasAdvancedSelected && !onlyLocationAll ? true : false);

        mIsExpandAdvancedView = false;
    }

    // 判断高级筛选是否只选择了位置的不限
    private boolean isOnlyLocationAll(boolean advancedSelected) {
        // Example: area=0&role= gives true and area=0&role=3 gives false. With advancedSelected
        // false the result is false without looking at the parameter.
        boolean onlySelectedLocationAll = false;
        if (advancedSelected) {
            try {
                String selectedResultValue = mAdvancedSelectedParam.toString();
                if (!TextUtils.isEmpty(selectedResultValue)) {
                    // True when each "key=value" pair has the value "0" or an empty value, that
                    // is, every pick is at its default. Any exception leaves the result false.
                    onlySelectedLocationAll = true;
                    for (String pair : selectedResultValue.split("&")) {
                        int eq = pair.indexOf('=');
                        String value = eq < 0 ? "" : pair.substring(eq + 1);
                        if (!KEY_ALL_CATEGORY.equals(value) && !value.isEmpty()) {
                            onlySelectedLocationAll = false;
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return onlySelectedLocationAll;
    }

    // 获取指定分组的原始数据
    private List<FilterOptionBean> findOriginalBySegment(SegmentAdapter.Segment segmentList) {
        // Returns null for groups with no registered section, such as dividers or a sub group
        // emptied by a primary click.
        String section = mSegmentReverseMap.get(segmentList);
        return mOriginalMap.get(section);
    }

    /**
     * Toggles the advanced panel. Opening snapshots the current picks so a later close can roll
     * back; closing replays that snapshot when picks are pending.
     */
    void onAdvanceClick() {
        // 点击隐藏气泡
        onAdvancedBubbleClick();

        // The snapshot is taken before exitFilter and enterAdvancedFilter, so it holds the picks
        // as they stood before this opening.
        if (!mIsExpandAdvancedView) {
            // 进入高级筛选保存已选条目
            saveAdvancedSelectedOption();

            exitFilter();
            enterAdvancedFilter();
        } else {
            // 尝试还原选中的高级条目
            tryRestoreAdvancedSelectedOption();

            exitFilter();

            mIsReset = false;
        }
    }

    /**
     * Builds the advanced parameter and, after the first bind, commits it only when the request
     * below succeeds.
     */
    void onAdvancedOkClick() {
        mIsReset = false;

        // Builds one "section=value" per group from its first selected option, joined with "&",
        // for example "area=0&role=3". The section key comes from the title item at index 0. Empty
        // sub groups and dividers add nothing. A group with no selected visible item is read from
        // its full option list instead.
        StringBuilder filterParam = new StringBuilder();
        for (SegmentAdapter.Segment segmentList : mSegmentList) {
            int groupPosition =
                    mAdvancedAdapter.indexOfGroup(segmentList);

            // Example: a group of 12 options whose opening pick is the tenth shows only eight, so
            // no visible item is selected and the pick is found here in the full copy.
            if (!segmentList.isEmpty() && !CreatorFilterPresenterKt.hasVisibleSelection(segmentList)) {
                if (isContentSegment(groupPosition)) {
                    List<FilterOptionBean> originSelectedGroup =
                            findOriginalBySegment(segmentList);
                    if (originSelectedGroup != null) {
                        for (FilterOptionBean item : originSelectedGroup) {
                            if (item.isSelected()) {
                                if (filterParam.length() > 0) {
                                    filterParam.append("&");
                                } else {
                                    filterParam = new StringBuilder();
                                }
                                filterParam.append(
                                        String.format(
                                                "%s=%s",
                                                ((FilterTitleInfo) segmentList.getItem(0)
                                                        .getData()).getSection(),
                                                item.getValue()));
                                break;
                            }
                        }
                    }
                }
                continue;
            }

            int childCount = segmentList.getCount();
            for (int i = 0; i < childCount; i++) {
                AdapterData<?> adapterData = segmentList.getItem(i);
                // Types 1002 and 1006 are primary and sub options; only the first selected option
                // per group is used.
                if (adapterData.getType() == 1002
                        || adapterData.getType()
                        == 1006) {
                    FilterOptionBean data = (FilterOptionBean) adapterData.getData();
                    if (data.isSelected()) {
                        if (filterParam.length() > 0) {
                            filterParam.append("&");
                        } else {
                            filterParam = new StringBuilder();
                        }
                        filterParam.append(
                                String.format(
                                        "%s=%s",
                                        ((FilterTitleInfo) segmentList.getItem(0).getData())
                                                .getSection(),
                                        data.getValue()));
                        break;
                    }
                }
            }
        }

        Logger2.debug(TAG, "onAdvancedOkClick: " + filterParam);

        // After the first bind, the new filter is committed only when this request succeeds. On
        // error, mAdvancedSelectedParam keeps its old value, the panel stays open and the snapshot
        // is kept, so closing the panel rolls the rejected picks back.
        if(!mFirstInDisposableFlag) {
            // The parameter is sent to the endpoint as a query normalized by CreatorUrlHelper. The
            // response body is not read; only success or error decides whether the selection is
            // committed.
            String advancedUrl = ApiConfig.CREATORS_AUTH_V2;
            if (!TextUtils.isEmpty(filterParam.toString())) {
                advancedUrl += "?" + CreatorUrlHelper.normalizeQuery(filterParam.toString());
            }
            String finalAdvancedUrl = advancedUrl;
            StringBuilder finalFilterParam = filterParam;
            MagicApiRequest.jsonBuilder()
                    .url(finalAdvancedUrl)
                    .setResponseListener(
                            response -> {
                                if (getActivity() == null || getActivity().isFinishing()) {
                                    // activity可能已被销毁
                                    return;
                                }

                                // Success makes the current picks the new baseline, so later
                                // closes no longer roll them back.
                                mNeedRestoreAdvancedFilter = false;
                                mRestoreSelectedPositionList.clear();

                                // 高级筛选是否配置过
                                boolean advancedConfigured =
                                        mAdvancedSelectedParam == null
                                                && finalFilterParam.length() > 0;
                                // Commits when the first non-empty parameter arrives or the text
                                // differs from the committed one. An empty result with nothing
                                // committed keeps the parameter null, so configPath still leaves
                                // the advanced part out.
                                if (advancedConfigured
                                        || (mAdvancedSelectedParam != null
                                        && !finalFilterParam
                                        .toString()
                                        .equals(
                                                mAdvancedSelectedParam
                                                        .toString()))) {
                                    mAdvancedSelectedParam =
                                            finalFilterParam;
                                    notifyFilterChanged();
                                    Logger2.debug(TAG, "所选参数不同，需要刷新页面");
                                } else {
                                    Logger2.debug(TAG, "所选参数相同，不需要刷新页面");
                                }

                                // Posted so the panel closes after the listener returns, and
                                // skipped if the module is gone.
                                new Handler().post(
                                        () -> {
                                            if (isDestroyed()) return;

                                            exitFilter();
                                        });
                            })
                    .setErrorListener(
                            error -> {
                                if (getActivity() == null || getActivity().isFinishing()) {
                                    // activity可能已被销毁
                                    return;
                                }

                                // ApiErrorHandler gets the first chance for MagicException errors.
                                // A toast with the error message appears when the error is another
                                // type or the handler returns false.
                                if (!(error instanceof MagicException) ||
                                        !ApiErrorHandler.handleErrorDetailed(error,
                                                getActivity(), true, null, "创作人高级筛选",
                                                null)) {
                                    Toast.makeText(getApplicationContext(),
                                            HttpErrors.getErrorMessage(error),
                                            Toast.LENGTH_SHORT).show();
                                }
                            })
                    .promise();
        }else{
            // During the first bind the built parameter is discarded and only the panels close.
            Logger2.debug(TAG, "第一次进入页面，不需要通知到外层");

            exitFilter();
        }
    }

    /**
     * Puts every group back on its default option and empties the sub groups without applying
     * anything. The result stays pending until Ok succeeds or a close rolls it back.
     */
    void onAdvancedResetClick() {
        mIsReset = true;

        // Retaken only when no unapplied change is pending, so the snapshot stays the last
        // applied selection.
        if (!mNeedRestoreAdvancedFilter) {
            saveAdvancedSelectedOption();
        }
        mNeedRestoreAdvancedFilter = true;

        resetAdvancedFilter();
    }

    /**
     * Pending advanced picks are rolled back before another panel opens.
     */
    void onOrderClick() {
        // 尝试还原选中的高级条目
        tryRestoreAdvancedSelectedOption();

        // The header's selected state tells whether the order panel is open. Every branch calls
        // exitFilter first, so only one panel is ever open.
        if (!mOrderView.isSelected()) {
            exitFilter();
            enterOrderFilter();
        } else {
            exitFilter();
        }
    }

    /**
     * Same pattern as onOrderClick for the category panel.
     */
    void onCategoryClick() {
        // 尝试还原选中的高级条目
        tryRestoreAdvancedSelectedOption();

        if (!mCategoryView.isSelected()) {
            exitFilter();
            enterCategoryFilter();
        } else {
            exitFilter();
        }
    }

    /**
     * Hiding the bubble stores false under advanced_filter_bubble, so tryShowBubble keeps it
     * hidden from then on.
     */
    void onAdvancedBubbleClick() {
        if (VisibilityUtils.isTargetVisible(mAdvancedBubbleView)) {
            VisibilityUtils.fadeOut(mAdvancedBubbleView);
            CacheManager2.getInstance().putBoolean("advanced_filter_bubble", false);
        }
    }

    /**
     * Passes the data with its from and path values to notifyFilterDataWithFrom in
     * CreatorFilterPresenterKt.
     */
    @Override
    public void onNotifyFilterData(FilterBean data, String from, String path) {
        CreatorFilterPresenterKt.notifyFilterDataWithFrom(
                this, data, from, path);
    }

    /**
     * One pick per group, and a tap clears the current pick. The click first clears the group's
     * previous pick; in a primary group it also empties the sub group and drops its section
     * entries. Tapping the picked option leaves the group without a pick. Tapping another option
     * selects it, syncs the full list and, for a primary option with sub options, fills the sub
     * group.
     */
    @Override
    public void onAdvancedFilterItemClick(int position) {
        mNeedRestoreAdvancedFilter = true;

        SegmentAdapter.Segment segmentList = mAdvancedAdapter.findGroupAt(position);
        if (segmentList == null) return;

        int childPosition = mAdvancedAdapter.toRelativePosition(segmentList, position);
        if (childPosition < 0 || childPosition > segmentList.getCount()) {
            return;
        }

        FilterOptionBean selectedValue = (FilterOptionBean) segmentList.getItem(childPosition).getData();
        if (selectedValue != null) {
            int selectedPosition = -1;
            FilterOptionBean preSelectedValue = null;
            for (int i = 0; i < segmentList.getCount(); i++) {
                AdapterData<?> adapterData = segmentList.getItem(i);
                int type = adapterData.getType();
                if (type == 1002 || type == 1006) {
                    preSelectedValue = (FilterOptionBean) adapterData.getData();
                    if (preSelectedValue.isSelected()) {
                        selectedPosition = i;
                        break;
                    }
                }
            }

            if (selectedPosition != -1) {
                // 取消之前项的选择
                preSelectedValue.setSelected(false);
                segmentList.refreshItem(selectedPosition);
            }

            // 反向查找父项位移
            int groupPosition =
                    mAdvancedAdapter.indexOfGroup(segmentList);
            // Any click in a primary group invalidates the sub group. Its items, its full list and
            // the map entries for the sub section are removed before a new sub group may be built
            // below.
            if (isPrimarySegment(groupPosition)) {
                SegmentAdapter.Segment subSegment = mChildSegmentMap.get(segmentList);
                if (subSegment != null) {
                    // 清除已有的子条目
                    subSegment.clearItems();

                    // 清除之前原始数据
                    List<FilterOptionBean> original = findOriginalBySegment(subSegment);
                    if (original != null) {
                        original.clear();
                        mOriginalReverseMap.remove(original);
                    }

                    FilterItemBean current = selectedValue.getSubOption();
                    if (current != null) {
                        String currentSection = current.getKey();
                        mSegmentMap.remove(currentSection);
                        mSegmentReverseMap.remove(subSegment);
                        mOriginalMap.remove(currentSection);
                    }
                }
            }

            // 如果是之前已选的项，则取消选择，子项数据会被清除，如果不是之前已选的项，父项数据会被更新
            if (selectedPosition == childPosition) {
                // 恢复上一个兄弟表项
                if (isContentSegment(groupPosition)) {
                    // Clearing the matching entry of the full list keeps Ok from reading the
                    // cleared pick back. Example: with the title Area - North, tapping North again
                    // leaves no pick, and the title returns to Area.
                    List<FilterOptionBean> original = findOriginalBySegment(segmentList);
                    if (original != null) {
                        for (FilterOptionBean item : original) {
                            if (item.getValue() != null
                                    && item.getValue()
                                    .equals(
                                            selectedValue.getValue())) {
                                item.setSelected(false);
                                break;
                            }
                        }
                    }
                }
            } else {
                // 选择当前项
                selectedValue.setSelected(!selectedValue.isSelected());
                segmentList.refreshItem(childPosition);

                // The full list is rewritten so only entries with the clicked value stay selected.
                // This covers options beyond the visible eight that a later expand copies from
                // this list.
                if (isContentSegment(groupPosition)) {
                    // 更新原始数据
                    List<FilterOptionBean> original = findOriginalBySegment(segmentList);
                    if (original != null) {
                        for (FilterOptionBean item : original) {
                            if (item.getValue() != null) {
                                if (item.getValue().equals(selectedValue.getValue())) {
                                    item.setSelected(true);
                                    continue;
                                }
                            }

                            item.setSelected(false);
                        }
                    }
                }

                // A picked primary option with sub options fills the sub group. The title item is
                // named after the picked option and uses the sub item's key as its section,
                // followed by up to eight 1006 items. Example: 10 sub options show 8, and the
                // title gets mode 1.
                if (isPrimarySegment(groupPosition)) {
                    FilterItemBean child = selectedValue.getSubOption();

                    if (child != null) {
                        List<FilterOptionBean> subOption = child.getOptions();
                        if (subOption != null && !subOption.isEmpty()) {
                            SegmentAdapter.Segment subSegment =
                                    mChildSegmentMap.get(segmentList);

                            mAdvancedAdapter.setSuppressNotify(true);

                            FilterTitleInfo titleInfo = new FilterTitleInfo();
                            titleInfo.setTitle(selectedValue.getTitle());

                            List<FilterOptionBean> original = copy(subOption);

                            List<FilterOptionBean> shrinkList = copy(subOption);
                            int initialMode = -1;
                            if (shrinkList.size() > MAX_LOCATION_SIZE) {
                                shrinkList.subList(MAX_LOCATION_SIZE, shrinkList.size())
                                        .clear();
                                initialMode = 1;
                            }

                            titleInfo.setMode(initialMode);
                            titleInfo.setSection(child.getKey());

                            subSegment.addItem(1001,
                                    titleInfo);
                            subSegment.addItems(1006, shrinkList);

                            mAdvancedAdapter.setSuppressNotify(false);

                            String section = child.getKey();
                            mSegmentMap.put(section, subSegment);
                            mSegmentReverseMap.put(subSegment, section);
                            mOriginalMap.put(section, original);
                            mOriginalReverseMap.put(original, section);
                        }
                    }
                }
            }

            // Appends or strips the picked title, depending on the option's final selected state.
            updateSectionTitle(segmentList, selectedValue);
        }
    }

    /**
     * Expands or collapses a group by section. toMode 1 inserts fresh copies of the options past
     * the eighth, taken from the full list with their selection, at index 9 after the title and
     * the eight visible items, and sets the title mode to 2. toMode 2 cuts the group back to the
     * title plus eight items and sets mode 1. Any other value sets mode -1. Example: 12 options
     * insert 4 items.
     */
    @Override
    public void onAdvancedFilterModeChanged(String section, int toMode) {

        // Sub groups are found here only while their primary pick stays registered.
        final SegmentAdapter.Segment segmentList = mSegmentMap.get(section);
        int groupPosition = mAdvancedAdapter.indexOfGroup(segmentList);
        List<FilterOptionBean> original = mOriginalMap.get(section);
        if (segmentList != null && original != null) {
            int mode = -1;
            if (toMode == 1) {
                List<FilterOptionBean> newList = copy(original);
                newList.subList(0, MAX_LOCATION_SIZE).clear();

                // 扩散子项
                segmentList.insertItems(MAX_LOCATION_SIZE + 1,
                        isSubSegment(groupPosition) ? 1006
                                : 1002, newList);

                mode = 2;
            } else if (toMode == 2) {
                // 收缩子项
                // A trailing 1005 item (the last section's footer) is added back after them.
                boolean hasFooter = segmentList.getItem(segmentList.getCount() - 1).getType() == 1005;
                // The cut also removes a trailing footer, which the lines below add back.
                segmentList.removeItemRange(MAX_LOCATION_SIZE + 1,
                        segmentList.getCount());
                if (hasFooter) {
                    segmentList.addItem(1005, null);
                }

                mode = 1;
            }

            ((FilterTitleInfo) segmentList.getItem(0)
                    .getData()).setMode(mode);
            segmentList.refreshItem(0);
        }
    }

    /**
     * Records each group's selected option value by its index in mSegmentList; a later selected
     * option in the same group overwrites an earlier one. Only visible items are read, so a pick
     * hidden in a collapsed group is not recorded.
     */
    private void saveAdvancedSelectedOption() {
        mRestoreSelectedPositionList.clear();

        // 保存选中部分数据
        for (SegmentAdapter.Segment segmentList : mSegmentList) {
            int childCount = segmentList.getCount();
            for (int i = 0; i < childCount; i++) {
                AdapterData<?> adapterData = segmentList.getItem(i);
                if (adapterData.getType() == 1002
                        || adapterData.getType()
                        == 1006) {
                    FilterOptionBean data = (FilterOptionBean) adapterData.getData();
                    if (data.isSelected()) {
                        mRestoreSelectedPositionList.put(
                                mSegmentList.indexOf(segmentList), data.getValue());
                    }
                }
            }
        }
    }

    /**
     * Clears every visible pick, selects options whose value is 0 or empty, strips the picked
     * suffix from titles and empties every sub group. The full lists in mOriginalMap are left as
     * they are.
     */
    private void resetAdvancedFilter() {
        // 清空已选部分数据
        for (SegmentAdapter.Segment segmentList : mSegmentList) {
            for (int i = 0; i < segmentList.getCount(); i++) {
                AdapterData<?> adapterData = segmentList.getItem(i);
                int type = adapterData.getType();
                if (type == 1002
                        || type == 1006) {
                    FilterOptionBean data = (FilterOptionBean) adapterData.getData();
                    if (data.isSelected()) {
                        data.setSelected(false);
                    }

                    // 后台默认给移动端返回的数据中位置选项默认值有2种情况，一种是"value":"0" 一种是"value":""。
                    if (KEY_ALL_CATEGORY.equals(data.getValue())
                            || "".equals(data.getValue())) {
                        // Both default encodings count, so a group can end up with more than one
                        // default selected.
                        data.setSelected(true);
                    }
                    segmentList.refreshItem(i);
                } else if (type == 1001) {
                    FilterTitleInfo titleInfo = (FilterTitleInfo) adapterData.getData();
                    // Only the base title before " - " is kept, as in updateSectionTitle.
                    String title = titleInfo.getTitle();
                    if (!TextUtils.isEmpty(title)) {
                        if (title.contains(" - ")) {
                            title = title.split(" - ")[0];
                        }

                        titleInfo.setTitle(title);
                    }

                    segmentList.refreshItem(0);
                }

                // 清除所有子菜单
                boolean subSegment = isSubSegment(
                        mAdvancedAdapter.indexOfGroup(segmentList));
                // A sub group is emptied after its first item is handled, so its loop ends there.
                if (subSegment) {
                    segmentList.clearItems();
                }
            }
        }
    }

    /**
     * Rolls back unapplied advanced picks. It resets to the defaults, then replays a click on each
     * visible option that holds the snapshot value, so primary picks rebuild their sub groups as a
     * real click would. The pending flag is cleared at the end even when the snapshot is empty.
     */
    private void tryRestoreAdvancedSelectedOption() {
        if (!mNeedRestoreAdvancedFilter) return;

        // 取消之前选中的条目
        resetAdvancedFilter();

        if (!mRestoreSelectedPositionList.isEmpty()) {
            // 恢复选中值
            List<Integer> oldSelectedList = new ArrayList<>();

            for (SegmentAdapter.Segment segmentList : mSegmentList) {
                int groupPosition =
                        mAdvancedAdapter.indexOfGroup(segmentList);
                // Snapshot key read by the adapter's group index; see
                // mRestoreSelectedPositionList.
                String restoreValue = mRestoreSelectedPositionList.get(groupPosition);

                int childCount = segmentList.getCount();
                for (int i = 0; i < childCount; i++) {
                    AdapterData<?> adapterData = segmentList.getItem(i);
                    int type = adapterData.getType();
                    if (type == 1002
                            || type == 1006) {
                        FilterOptionBean data = (FilterOptionBean) adapterData.getData();
                        // Collects options the reset left unselected that carry the snapshot
                        // value; a replayed click selects them.
                        if (data.getValue() != null
                                && !data.isSelected()
                                && (data.getValue().equals(restoreValue)
                                || data.getValue().equals(KEY_ALL_CATEGORY))) {
                            int realPosition = mAdvancedAdapter.toAbsolutePosition(segmentList, i);
                            oldSelectedList.add(realPosition);
                        }
                    }
                }

                boolean sameTitle = isContentSegment(groupPosition);
                if (sameTitle) {
                    // The title is taken from the first selected entry of the group's full list.
                    List<FilterOptionBean> original = findOriginalBySegment(segmentList);
                    if (original != null) {
                        for (FilterOptionBean item : original) {
                            // 如果有已选的参数，则不显示默认选项
                            if (item.isSelected()) {
                                updateSectionTitle(segmentList, item);
                                break;
                            }
                        }
                    }
                }
            }

            // 恢复已选状态
            // Items the reset already selected are not collected, since a replayed click would
            // turn them off again. Replays run from the last position back, so sub items inserted
            // by a replay do not move the positions still to be clicked.
            for (int k = oldSelectedList.size() - 1; k >= 0; k--) {
                onAdvancedFilterItemClick(oldSelectedList.get(k));
            }
        }

        // Also reached after an empty snapshot, so the picks left by the reset stay in place until
        // the next Ok or reset.
        mNeedRestoreAdvancedFilter = false;
    }

    // 更新分组标题
    private void updateSectionTitle(SegmentAdapter.Segment segmentList, FilterOptionBean item) {
        // Titles have the form base - picked. Everything after the first " - " is cut, and the
        // picked title is appended if the option is selected. Example: City - North with South
        // picked becomes City - South; with South unselected it becomes City.
        if (segmentList == null || segmentList.isEmpty()) return;

        // 更新标题已选状态
        AdapterData<?> adapterData = segmentList.getItem(0);
        if (adapterData.getType() == 1001) {
            FilterTitleInfo titleInfo = (FilterTitleInfo) adapterData.getData();
            String title = titleInfo.getTitle();
            if (!TextUtils.isEmpty(title)) {
                if (title.contains(" - ")) {
                    title = title.split(" - ")[0];
                }

                if (item.isSelected()) {
                    title += " - ";
                    title += item.getTitle();
                }

                titleInfo.setTitle(title);
                segmentList.refreshItem(0);
            }
        }
    }

    /**
     * Copy that keeps each option's selection.
     */
    private List<FilterOptionBean> copy(List<FilterOptionBean> original) {
        return copy(original, false);
    }

    //true时，返回集合中的状态都是false
    private List<FilterOptionBean> copy(List<FilterOptionBean> original, boolean status) {
        // Builds new option beans from title, value and sub option, and passes the sub option
        // object through as it is. With status true the selection flag is not copied and keeps
        // whatever value the bean's copy method gives.
        List<FilterOptionBean> newOriginal = new ArrayList<>();
        for (FilterOptionBean option : original) {
            FilterOptionBean newData = option.copy(option.getTitle(), option.getValue(),
                    option.getSubOption());
            if(!status) {
                newData.setSelected(option.isSelected());
            }
            newOriginal.add(newData);
        }
        return newOriginal;
    }

    // 主分组或子分组（非分割线分组）
    private boolean isContentSegment(int position) {
        // True for primary and sub groups at indexes 3k and 3k+1; divider groups at 3k+2 are
        // excluded.
        return isPrimarySegment(position) || isSubSegment(position);
    }

    /**
     * Requires a CreatorFilterListActivity host and compares its mapped role type with
     * enterprises.
     */
    private boolean isEnterPrise(){
        return "enterprises".equals(CreatorFilterMapper.mapCreatorType(((CreatorFilterListActivity)getActivity()).roleType));
    }

    /**
     * Relies on bindAdvancedData adding groups in triples, with primary groups at 0, 3, 6 and so
     * on.
     */
    private boolean isPrimarySegment(int position) {
        return position % 3 == 0;
    }

    /**
     * Sub groups sit at 1, 4, 7 and so on.
     */
    private boolean isSubSegment(int position) {
        return position % 3 == 1;
    }

    /**
     * Joins the committed parts and hands them to the view, so uncommitted advanced picks never
     * reach the path.
     */
    private void notifyFilterChanged() {
        String finalPath = configPath();
        mView.onPathChanged(finalPath);
    }

    /**
     * Order, then category, then advanced, joined with "&"; an empty advanced part is left out.
     * Example: sort=1, a null category and area=0&role=3 give sort=1&area=0&role=3.
     */
    private String configPath() {
        StringBuilder finalSelectedPath = new StringBuilder();

        if (mOrderSelectedParam != null) {
            finalSelectedPath.append(mOrderSelectedParam);
        }

        if (mCategorySelectedParam != null) {
            if (finalSelectedPath.length() != 0) {
                finalSelectedPath.append("&");
            }
            finalSelectedPath.append(mCategorySelectedParam);
        }

        if (mAdvancedSelectedParam != null) {
            if (mAdvancedSelectedParam.length() != 0) {
                if (finalSelectedPath.length() != 0) {
                    finalSelectedPath.append("&");
                }
                finalSelectedPath.append(mAdvancedSelectedParam);
            }
        }

        return finalSelectedPath.toString();
    }

    /**
     * Shows the bubble while the stored flag, which defaults to true, is set. Only
     * onAdvancedBubbleClick writes false, so after one dismissal the bubble stays hidden.
     */
    private void tryShowBubble() {
        if (CacheManager2.getInstance().getBoolean("advanced_filter_bubble",
                true)) {
            VisibilityUtils.fadeIn(mAdvancedBubbleView, 1500L);

            CacheManager2.getInstance().putBoolean("advanced_filter_bubble", true);
        } else {
            mAdvancedBubbleView.setVisibility(View.GONE);
        }
    }
}
