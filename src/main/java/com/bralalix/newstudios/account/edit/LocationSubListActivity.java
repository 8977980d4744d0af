/*
 * Shows the sub-entries of one location entry passed in the intent as a list, and records the
 * entry the user picks into an EditLocationResult that travels between screens. onCreate reads the
 * entry, the page type and the partly filled result from the intent, then builds one adapter item
 * per sub-entry. onItemClick writes the pick into the result. If the picked entry has no
 * sub-entries, the result goes back to the caller; otherwise another instance of this screen opens
 * at page type 3 for them. onActivityResult passes that child's result straight back to this
 * screen's caller, so a chain of these screens closes one after another.
 */
package com.bralalix.newstudios.account.edit;

import android.content.Intent;
import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.bralalix.newstudios.R;
import com.bralalix.newstudios.activity.BaseMagicActivity;
import com.ns.module.common.adapter.AdapterData;
import com.bralalix.newstudios.bean.EditLocationResult;
import com.bralalix.newstudios.bean.LocationLetterBean;

import java.util.ArrayList;
import java.util.List;

public class LocationSubListActivity extends BaseMagicActivity implements LocationAdapter.LocationItemClickListener {
    @BindView(R.id.location_city_list_recyclerView)
    RecyclerView mRecycerView;
    public static final String LOCATION_DATA = "location_data";
    public static final String PAGE_TYPE = "page_type";

    /**
     * One adapter item per sub-entry, in the entry's own order; onItemClick looks an item up by
     * the clicked position, so this list must match what the adapter shows.
     */
    private List<AdapterData<?>> items = new ArrayList<>();
    private LocationAdapter adapter;
    /**
     * Read from the PAGE_TYPE extra in onCreate; it is 3 (city) when the extra is absent.
     */
    private int pageType;
    /**
     * The same result object is filled here and then handed to a child screen or back to the
     * caller, so a province set on one screen is still present when a city is set on the next.
     */
    private EditLocationResult locationResult;
    @Override
    public void onItemClick(int pos) {
        final LocationLetterBean data = (LocationLetterBean) items.get(pos).getData();
        // Page type 3 picks a city; otherwise a province is picked and the city is reset
        if (pageType == 3) {
            locationResult.setCityId(data.getId());
            locationResult.setCityName(data.getName());
        }else{
            locationResult.setProvinceId(data.getId());
            locationResult.setProvinceName(data.getName());
            // Clearing the city stops a city chosen earlier from staying paired with the new
            // province.
            locationResult.setCityId("");
            locationResult.setCityName("");
        }
        // A null sub-list marks a leaf, so the chain ends here; any non-null list, even an empty
        // one, opens another screen.
        if (data.getSub() == null){
            Intent intent = new Intent();
            intent.putExtra("location_result", locationResult);
            setResult(RESULT_OK,intent);
            finish();
        }else{
            Intent intent = new Intent(this,LocationSubListActivity.class);
            intent.putExtra(LOCATION_DATA,data);
            intent.putExtra(PAGE_TYPE,3);
            intent.putExtra("location_result",locationResult);
            // The 214 request code is matched in onActivityResult, which passes the child's result
            // on unchanged.
            startActivityForResult(intent,214);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 214){
            if (resultCode == RESULT_OK){
                Bundle bundle = data.getExtras();
                if (bundle != null){
                    // This local result shadows the field and replaces it in the reply, so the
                    // caller gets whatever the child filled in.
                    EditLocationResult locationResult = bundle.getParcelable("location_result");
                    Intent intent = new Intent();
                    intent.putExtra("location_result", locationResult);
                    setResult(RESULT_OK,intent);
                    finish();
                }
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_location_city_list);
        ui.bindView(true);
        LocationLetterBean locationLetterBean = getIntent().getParcelableExtra(LOCATION_DATA);
        pageType = getIntent().getIntExtra(PAGE_TYPE,3);
        locationResult = getIntent().getParcelableExtra("location_result");
        titleText.setText(locationLetterBean.getName());
        final List<LocationLetterBean> sub = locationLetterBean.getSub();
        for (LocationLetterBean letterBean : sub){
            AdapterData<LocationLetterBean> adapterItem = new AdapterData<>(2,letterBean);
            items.add(adapterItem);
        }
        adapter = new LocationAdapter();
        adapter.setClickListener(this);
        mRecycerView.setLayoutManager(new LinearLayoutManager(this));
        mRecycerView.addItemDecoration(new LetterDividerDecoration(this));
        adapter.setItems(items);
        mRecycerView.setAdapter(adapter);
    }

}
