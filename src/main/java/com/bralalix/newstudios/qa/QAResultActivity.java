/*
 * Shows the questionnaire result passed in the intent as a list: a title header built from the
 * result's titles, a type 6 row with no data, then one coupon row per coupon, drawn by
 * QAResultAdapter with CouponSpaceDecoration spacing the coupon rows. The back and skip buttons
 * just close the screen, and the coupon button closes it and opens ApiConfig.ME_COUPON through
 * RealNameNavigator.
 */
package com.bralalix.newstudios.qa;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import clicktrack.ClickTracker;

import com.ns.module.common.ApiConfig;
import com.ns.module.common.adapter.AdapterData;
import com.ns.module.common.base.BaseMagicActivity;
import com.ns.module.common.bean.QAResultBean;
import com.ns.module.common.bean.QATitleInfo;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.bralalix.newstudios.R;

import java.util.ArrayList;
import java.util.List;

import navigation.RealNameNavigator;

public class QAResultActivity extends BaseMagicActivity {
    public static final String KEY_QA_RESULT = "qa_result";
    private List<AdapterData<?>> items = new ArrayList<>();
    private QAResultAdapter adapter;
    private QAResultBean result;

    RecyclerView recyclerView;
    @Override
    public void finish() {
        super.finish();
        // Runs after super.finish, so every way of closing, the buttons included, uses the same
        // exit animation.
        overridePendingTransition(R.anim.in_from_top, R.anim.out_to_bottom);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qa_result);
        ui.bindView(true);

        recyclerView = findViewById(R.id.qa_result_recyclerView);

        findViewById(R.id.qa_result_left).setOnClickListener(view -> {
            ClickTracker.onViewClicked(view);
            onBackClick();
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });
        findViewById(R.id.qa_result_right).setOnClickListener(view -> {
            ClickTracker.onViewClicked(view);
            onCouponClick();
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });
        findViewById(R.id.title_right_text).setOnClickListener(view -> {
            ClickTracker.onViewClicked(view);
            onSkipClick();
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });

        // The activity needs this extra under KEY_QA_RESULT, because the title lines below read it
        // without a null check.
        result = getIntent().getParcelableExtra(KEY_QA_RESULT);

        LinearLayoutManager manager = new LinearLayoutManager(this);

        recyclerView.setLayoutManager(manager);

        recyclerView.addItemDecoration(new CouponSpaceDecoration(this));


        final QATitleInfo info = new QATitleInfo();

        info.setMainTitle(result.getTitle3());

        // Joins two titles with a full-width comma: titles "A" and "B" give "A，B".
        info.setSubTitle(String.format("%s，%s", result.getTitle1(), result.getTitle2()));

        items.add(new AdapterData<>(2, info));

        // Its null data means QAResultAdapter creates the holder but skips binding it.
        items.add(new AdapterData<>(6, null));

        final List<QAResultBean.CouponsBean> couponsBeans = result.getCoupons();

        // A null or empty coupon list leaves just the header and the type 6 row.
        if (couponsBeans != null && !couponsBeans.isEmpty()) {
            for (QAResultBean.CouponsBean bean : couponsBeans) {
                items.add(new AdapterData<>(QAResultAdapter.COUPON_TYPE, bean));
            }
        }

        adapter = new QAResultAdapter();
        adapter.setData(items);

        recyclerView.setAdapter(adapter);
    }

    void onBackClick() {
        finish();
    }

    void onSkipClick() {
        finish();
    }

    /**
     * finish runs first, and the navigator is still given this activity as its context.
     */
    void onCouponClick() {
        finish();
        RealNameNavigator.open(this, ApiConfig.ME_COUPON);
    }
}
