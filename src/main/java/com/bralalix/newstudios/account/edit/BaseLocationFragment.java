/*
 * Shows a list of places, read from the "location.json" asset and grouped under letter headers
 * with a pinned letter bar, and returns the place the user picks in an EditLocationResult.
 * Subclasses decide whether the list is local or foreign, which country id applies, and how the
 * parsed countries become LocationLetterBean rows. onCreate reads the result passed in the
 * arguments, onViewCreated starts the asset load, and loadLocations builds the shared items list
 * that the adapter, the click handler and the scroll listener all index by position. A pick either
 * finishes the activity with the result or opens LocationSubListActivity when the place has
 * sub-entries.
 */
package com.bralalix.newstudios.account.edit;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.bralalix.newstudios.R;
import com.bralalix.newstudios.activity.BaseMagicFragment;
import com.ns.module.common.adapter.AdapterData;
import com.bralalix.newstudios.bean.EditCountryBean;
import com.bralalix.newstudios.bean.EditLocationResult;
import com.bralalix.newstudios.bean.LocationLetterBean;
import com.bralalix.newstudios.main.message.group.PinyinSortHelper;
import com.ns.module.common.utils.FileUtil;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import me.galterix.utils.async.resolver.SimpleResolver;

abstract class BaseLocationFragment
        extends BaseMagicFragment
        implements LocationAdapter.LocationItemClickListener {

    /**
     * Compared with getLocationType() to choose how a click fills the result; any value other than
     * LOCAL_TYPE takes the foreign branch.
     */
    protected final static int LOCAL_TYPE = 1;
    protected final static int FOREIGN_TYPE = 2;

    @BindView(R.id.location_recyclerView)
    RecyclerView mRecycerView;
    @BindView(R.id.location_letter)
    TextView mLetterView;
    @BindView(R.id.fragment_location_letter_divider)
    View mTopLetterDivider;
    private LocationAdapter adapter;

    /**
     * Flat adapter list that mixes type 1 entries (a letter String) and type 2 entries (a
     * LocationLetterBean); the adapter is handed this same list before it is filled.
     */
    private List<AdapterData<?>> items = new ArrayList<>();

    /**
     * Stays null when no arguments were passed, yet onItemClick writes into it.
     */
    private EditLocationResult locationResult;
    private int locationType;

    protected abstract int getLocationType();

    protected abstract String getCountryId();

    protected abstract List<LocationLetterBean> convertCountries(List<EditCountryBean> countries);

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_location);
        locationType = getLocationType();
        Bundle bundle = getArguments();
        if (null != bundle) {
            locationResult = bundle.getParcelable("location_result");
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ui.bindView(true);
        adapter = new LocationAdapter();
        adapter.setClickListener(this);
        mRecycerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mRecycerView.addItemDecoration(new LetterDividerDecoration(getContext()));
        mRecycerView.addOnScrollListener(scrollListener);
        adapter.setItems(items);
        // The asset is read asynchronously; the adapter is attached to the RecyclerView only once
        // loadLocations has filled items.
        FileUtil.loadAssetText(view.getContext(), "location.json").then(new SimpleResolver<String, Void>() {
            @Override
            public Void resolve(String value) {
                loadLocations(value);
                return null;
            }
        });
    }

    private void loadLocations(String locationJson) {
        Type type = new TypeToken<List<EditCountryBean>>() {
        }.getType();
        List<LocationLetterBean> locations = convertCountries(new Gson().fromJson(locationJson, type));
        for (LocationLetterBean loc : locations) {
            // The sort key is the first character of the helper's initial-letter result,
            // upper-cased, so every row is bucketed by a single letter.
            loc.setLetter(PinyinSortHelper.INSTANCE.getInitialLetter(loc.getName()).substring(0, 1).toUpperCase());
            // The name that equals the location_chongqing string resource is always filed under
            // "C", whatever the helper returns for it.
            if (getResources().getString(R.string.location_chongqing).equals(loc.getName())) {
                loc.setLetter("C");
            }
        }
        // Collections.sort is stable, so rows sharing a letter keep the order that
        // convertCountries gave them.
        Collections.sort(locations, new Comparator<LocationLetterBean>() {
            @Override
            public int compare(LocationLetterBean to1, LocationLetterBean to2) {
                return to1.getLetter().compareTo(to2.getLetter());
            }
        });
        items.clear();
        AdapterData<String> item;
        for (LocationLetterBean location : locations) {
            String letter = location.getLetter();
            // A header is added before the first row, and again whenever the previous row's letter
            // differs; after the sort this yields exactly one header per letter, e.g. rows A, A, B
            // become [A], A, A, [B], B.
            if (items.isEmpty()) {
                item = new AdapterData<>(1, letter);
                items.add(item);
            } else {
                AdapterData adapterItem = items.get(items.size() - 1);
                if (2 == adapterItem.getType() && !letter.equals(((LocationLetterBean) adapterItem.getData()).getLetter())) {
                    item = new AdapterData<>(1, letter);
                    items.add(item);
                }
            }
            AdapterData<LocationLetterBean> loca = new AdapterData<>(2, location);
            items.add(loca);
        }
        mRecycerView.setAdapter(adapter);
    }

    /**
     * The position indexes items directly, so it must point at a type 2 row for the cast to hold;
     * nothing happens if the fragment is detached.
     */
    @Override
    public void onItemClick(int position) {
        LocationLetterBean locationLetterBean = (LocationLetterBean) items.get(position).getData();
        if (getActivity() == null) {
            return;
        }
        // Local picks keep the subclass's country id and set the province, while foreign picks set
        // the country and clear province; both clear the city so no deeper value from an earlier
        // pick survives.
        if (locationType == LOCAL_TYPE) {
            locationResult.setCountryId(getCountryId());
            locationResult.setProvinceId(locationLetterBean.getId());
            locationResult.setProvinceName(locationLetterBean.getName());
            locationResult.setCityId("");
            locationResult.setCityName("");
        } else {
            locationResult.setCountryId(locationLetterBean.getId());
            locationResult.setCountryName(locationLetterBean.getName());
            locationResult.setProvinceId("");
            locationResult.setProvinceName("");
            locationResult.setCityId("");
            locationResult.setCityName("");
        }
        // A place without sub-entries ends the flow at once; otherwise the sub-list activity gets
        // the place, page type 3 for local or 2 for foreign, and the partly filled result, with
        // request code 214.
        if (null == locationLetterBean.getSub()) {
            Intent intent = new Intent();
            intent.putExtra("location_result", locationResult);
            getActivity().setResult(Activity.RESULT_OK, intent);
            getActivity().finish();
        } else {
            Intent intent = new Intent(getActivity(), LocationSubListActivity.class);
            intent.putExtra("location_data", locationLetterBean);
            intent.putExtra("page_type", locationType == LOCAL_TYPE ? 3 : 2);
            intent.putExtra("location_result", locationResult);
            getActivity().startActivityForResult(intent, 214);
        }
    }

    /**
     * Holds the first visible position seen on the last scroll, so the letter bar is reset only
     * when that position changes.
     */
    private int lastTopPosition = -1;

    private RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            LinearLayoutManager linearLayoutManager =
                    (LinearLayoutManager) mRecycerView.getLayoutManager();
            int firstVisibleItemPosition = linearLayoutManager.findFirstVisibleItemPosition();
            AdapterData firstItem = items.get(firstVisibleItemPosition);
            String currentLetter = null;
            if (firstItem.getType() == 1) {
                // 当前为字母
                currentLetter = (String) firstItem.getData();
            } else if (firstItem.getType() == 2) {
                currentLetter = ((LocationLetterBean) firstItem.getData()).getLetter();
            }
            // Scans forward from the first visible item for the first entry whose letter differs;
            // a header shares its group's letter, so this lands on the next group's header.
            int nextLetterItem = -1;
            for (int i = firstVisibleItemPosition; i < items.size() - 1; i++) {
                AdapterData item = items.get(i + 1);
                String nextLetter = null;
                if (item.getType() == 1) {
                    nextLetter = (String) item.getData();
                } else if (item.getType() == 2) {
                    nextLetter = ((LocationLetterBean) item.getData()).getLetter();
                }
                if (!TextUtils.isEmpty(currentLetter) && !currentLetter.equals(nextLetter)) {
                    nextLetterItem = i + 1;
                    break;
                }
            }
            // When the top item changes, the bar is snapped back to zero margin and shows the
            // current letter.
            if (firstVisibleItemPosition != lastTopPosition) {
                LinearLayout.LayoutParams params =
                        (LinearLayout.LayoutParams) mLetterView.getLayoutParams();
                params.topMargin = 0;
                mLetterView.setLayoutParams(params);
                mLetterView.setText(currentLetter);
            }
            // The push-up effect runs only when the next group's header sits directly below the
            // top item.
            if (nextLetterItem == firstVisibleItemPosition + 1) {
                View childView = recyclerView.getChildAt(0);
                if (childView != null) {
                    int itemHeight = mLetterView.getHeight();
                    int bottom = childView.getBottom();
                    LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mLetterView.getLayoutParams();
                    // If the top child's bottom edge is above the bar's height, the bar is moved
                    // up by the difference: with a 40px bar and a bottom of 25px, topMargin
                    // becomes -15, so the next header appears to push it off.
                    if (bottom < itemHeight) {
                        // 第一个可见项底部高于字母栏高度时，上移顶部字母栏
                        float offset = bottom - itemHeight + 0.0f;
                        params.topMargin = (int) offset;
                        mLetterView.setLayoutParams(params);
                    } else {
                        if (params.topMargin != 0) {
                            params.topMargin = 0;
                            mLetterView.setLayoutParams(params);
                        }
                    }
                }
            }
            lastTopPosition = firstVisibleItemPosition;
            // The divider under the letter bar is hidden only while item 0 is fully visible,
            // meaning the list is scrolled to its very top.
            if (linearLayoutManager.findFirstCompletelyVisibleItemPosition() == 0) {
                mTopLetterDivider.setVisibility(View.GONE);
            } else {
                mTopLetterDivider.setVisibility(View.VISIBLE);
            }
        }

    };
}
