/*
 * Shows a report screen for a user, work, comment or creative team named by the launching intent,
 * and posts the chosen reason to the report API. onCreate reads the intent extras, and
 * populateItems builds one ordered list of rows (title, divider, reasons, an optional evidence
 * switch, a text input) that ReportAdapter renders. The adapter calls back through ReportListener
 * to change the selected reason and to store the typed text and switch state in fields here.
 * Tapping the commit button runs commit, which reads those fields and hands them to submitReport;
 * a successful response closes the screen.
 */
package com.bralalix.newstudios.report;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.ns.module.common.adapter.AdapterData;
import com.ns.module.common.base.ProgressBaseActivity;
import com.ns.module.common.bean.ReportBean;
import com.ns.module.common.bean.ReportInputBean;
import com.ns.module.common.bean.ReportReasonInfo;
import com.ns.module.common.bean.ReportTitleInfo;
import com.ns.module.common.http.HttpErrors;
import com.ns.module.common.http.MagicApiRequest;
import com.ns.module.common.ApiConfig;
import com.bralalix.newstudios.R;

import java.util.ArrayList;
import java.util.List;

public class ReportActivity extends ProgressBaseActivity implements ReportAdapter.ReportListener {

    /**
     * Read from RESOURCE_TYPE in onCreate, and -1 when the extra is missing; -1 matches no switch
     * case, so the video title prefix and video reasons are used.
     */
    private int resourceType =  -1;
    private String resourceId;

    /**
     * Intent extra keys for launching this screen; RESOURCE_TYPE carries one of the *_TYPE values
     * below.
     */
    public static final String RESOURCE_TYPE = "resource_type";
    public static final String RESOURCE_ID = "resource_id";
    public static final String RESOURCE_TITLE = "resource_title";

    public static final int USER_TYPE = 0;//用户维度
    public static final int VIDEO_TYPE = 1;//作品
    public static final int COMMENT_TYPE = 2;//评论
    public static final int GROUP_TYPE = 3;//创意团队

    private String resourceTitle;

    RecyclerView recyclerView;
    private ReportAdapter adapter;
    /**
     * Rows in display order, also given to the adapter; positions reported by the adapter index
     * into this list, and reason rows are changed in place to track the selection.
     */
    private List<AdapterData<?>> items = new ArrayList<>();

    /**
     * Latest text from the input row; it stays null until the user types, and it is sent as
     * ext_reason.
     */
    private String extraReason; // 用户填写的补充信息
    /**
     * Mirrors the evidence switch and starts true, but it only affects the request when the
     * resource is a creative team.
     */
    private boolean includeRecentMessages = true;

    @Override
    protected boolean shouldUseDarkTheme() {
        return true;
    }

    @Override
    protected void setStatusBarTheme(boolean dark) {
        super.setStatusBarTheme(dark);
        ui.setStatusBarColor(getResources().getColor(R.color.colorToolbar));
    }

    /**
     * Marks only the row at position as selected and clears every other reason, so one reason
     * stays chosen. The hint is picked while walking the list and written into the input row when
     * that row is reached, which works because populateItems adds the input row after all reasons.
     * For example, tapping an "other" reason switches the input hint to report_input_hint_other.
     */
    @Override
    public void onReasonSelected(int position) {
        if (position < 0 || position >= items.size()) {
            return;
        }
        // Default hint, kept when no selected reason comes before the input row.
        int hint = R.string.report_input_hint;
        for (int i = 0; i < items.size(); i++) {
            AdapterData<?> adapterData = items.get(i);
            int type = adapterData.getType();
            if (type == ReportAdapter.REASON_TYPE) {
                ReportReasonInfo reasonInfo = ((ReportReasonInfo) adapterData.getData());
                reasonInfo.setSelected(i == position);
                if (reasonInfo.isSelected()) {
                    hint = reasonInfo.isOther() ? R.string.report_input_hint_other : R.string.report_input_hint;
                }
            } else if (type == ReportAdapter.INPUT_COMMIT_TYPE) {
                ((ReportInputBean) adapterData.getData()).setHint(hint);
            }
        }
        // A full refresh redraws the selection marks and the new hint; change animations are
        // turned off in onCreate so the refreshed rows do not flash.
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onExtraReasonChanged(String content) {
        this.extraReason = content;
    }

    @Override
    public void onIncludeRecentChanged(boolean include) {
        this.includeRecentMessages = include;
    }

    @Override
    protected void onLaunchStateChanged(int launchState) {
        titleText.setVisibility(View.VISIBLE);
        titleText.setText(R.string.report_title);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_report);
        ui.bindView(true);
        recyclerView = findViewById(R.id.report_recyclerView);
        findViewById(R.id.report_commit).setOnClickListener(v -> {
            commit();
        });
        ((SimpleItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        // The extras must be read before populateItems, which builds the title and reason rows
        // from type and title.
        resourceType = getIntent().getIntExtra(RESOURCE_TYPE,-1);
        resourceId =  getIntent().getStringExtra(RESOURCE_ID);
        resourceTitle = getIntent().getStringExtra(RESOURCE_TITLE);
        recyclerView.addOnScrollListener(scrollListener);
        populateItems();
    }

    /**
     * Any scroll state change, including the start of a drag, closes the soft keyboard.
     */
    private RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
            ui.hideInputMethod();
        }
    };

    @Override
    protected void onDestroy() {
        // Removes the listener that onCreate added.
        recyclerView.removeOnScrollListener(scrollListener);
        super.onDestroy();
    }

    /**
     * Finds the selected reason, keeping the last one if several are marked, and does nothing when
     * none is selected. The "other" reason also needs non-empty extra text, otherwise a toast asks
     * for it and nothing is sent.
     */
    void commit() {
        ui.hideInputMethod();
        ReportReasonInfo reasonInfo = null;
        for (AdapterData<?> item : items) {
            if (item.getType() == ReportAdapter.REASON_TYPE) {
                ReportReasonInfo info = (ReportReasonInfo) item.getData();
                if (info.isSelected()) {
                    reasonInfo = info;
                }
            }
        }
        if (reasonInfo == null) {
            return;
        }
        if (reasonInfo.isOther() && TextUtils.isEmpty(extraReason)) {
            showToastRes(R.string.report_input_hint_other);
            return;
        }
        submitReport(reasonInfo.getCode(), extraReason);
    }

    private void submitReport(String code, String extraReason) {
        // Captured so the callbacks can check whether this screen is already closing before they
        // show toasts or finish it.
        ReportActivity activity = this;
        //resource_type，resource_id，reason_code，ext_reason
        MagicApiRequest.RequestBuilder<ReportBean> requestBuilder = MagicApiRequest.builder(ReportBean.class)
                .post(ApiConfig.REPORT)
                .addParam("resource_type", resourceType + "")
                .addParam("resource_id", resourceId + "")
                .addParam("reason_code", code)
                .addParam("ext_reason", extraReason);
        // include_recent_messages is always sent: "1" only for a creative team with the switch on,
        // and "0" in every other case, including all non-team types.
        if(resourceType == GROUP_TYPE && includeRecentMessages){//创意团队扩展附带近期消息
            requestBuilder.addParam("include_recent_messages","1");
        }else{
            requestBuilder.addParam("include_recent_messages","0");
        }
        requestBuilder
                .setResponseListener(response -> {
                    // The response can arrive after the user has left, and nothing is shown then.
                    if (activity.isFinishing()) {
                        return;
                    }
                    // Success closes the screen; a failure only shows the server message and
                    // leaves the screen open for another attempt.
                    if (response.isSuccess) {
                        activity.showToastRes(R.string.report_success_tip);
                        activity.finish();
                    } else {
                        activity.showToast(response.message);
                    }
                })
                .setErrorListener(error -> {
                    if (activity.isFinishing()) {
                        return;
                    }
                    activity.showToast(HttpErrors.getErrorMessage(error));
                })
                .setRetryOnFailure(true)
                .send();
    }

    /**
     * Adds rows in a fixed order: title, divider, one row per reason, the evidence switch for
     * creative teams only, then the input row. For a video with three reasons this gives position
     * 0 title, 1 divider, 2 to 4 reasons and 5 input. A team inserts the switch at 5 and moves the
     * input to 6.
     */
    private void populateItems() {

        //第一行是类似于 您正在举报作品
        ReportTitleInfo titleInfo = new ReportTitleInfo();
        // Falls back to the video prefix when resourceType matches no case.
        int titleRes = R.string.report_title_prefix_video;
        switch (resourceType){
            case USER_TYPE:
                titleRes = R.string.report_title_prefix_user;
                break;
            case VIDEO_TYPE:
                titleRes = R.string.report_title_prefix_video;
                break;
            case COMMENT_TYPE:
                titleRes = R.string.report_title_prefix_comment;
                break;
            case GROUP_TYPE:
                titleRes = R.string.report_title_prefix_group;
                break;
        }
        titleInfo.setPrefix(getResources().getString(titleRes));
        titleInfo.setContent(resourceTitle);
        AdapterData<ReportTitleInfo> mainTitle = new AdapterData<>(ReportAdapter.VIDEO_TITLE_TYPE, titleInfo);
        items.add(mainTitle);

        //第二行是分割头部
        AdapterData<String> secondTitle = new AdapterData<>(ReportAdapter.SECOND_TITLE_TYPE, null);
        items.add(secondTitle);

        // Creative teams reuse the user reason text and code arrays.
        int reasonRes = R.array.report_video_text;
        int codeRes = R.array.report_video_code;
        switch (resourceType){
            case USER_TYPE:
                reasonRes = R.array.report_user_text;
                codeRes = R.array.report_user_code;
                break;
            case VIDEO_TYPE:
                reasonRes = R.array.report_video_text;
                codeRes = R.array.report_video_code;
                break;
            case COMMENT_TYPE:
                reasonRes = R.array.report_comment_text;
                codeRes = R.array.report_comment_code;
                break;
            case GROUP_TYPE:
                reasonRes = R.array.report_user_text;
                codeRes = R.array.report_user_code;
                break;
        }
        final String[] reasons = getResources().getStringArray(reasonRes);
        final String[] codes = getResources().getStringArray(codeRes);
        // Text and code arrays are paired by index, so codes needs at least as many entries as
        // reasons. The first reason starts selected, so commit finds a reason unless the array is
        // empty.
        for (int i = 0; i < reasons.length; i++) {
            ReportReasonInfo reasonInfo = new ReportReasonInfo();
            reasonInfo.setTitle(reasons[i]);
            reasonInfo.setCode(codes[i]);
            reasonInfo.setSelected(i == 0);
            AdapterData<ReportReasonInfo> reasonData = new AdapterData<>(ReportAdapter.REASON_TYPE, reasonInfo);
            items.add(reasonData);
        }

        // The row's data is true, but its holder never receives row data, so the switch state
        // comes from the view itself.
        if(resourceType == GROUP_TYPE){
            //创意团队补充举证
            items.add(new AdapterData<>(ReportAdapter.GROUP_EVIDENCE_TYPE,true));
        }

        ReportInputBean input = new ReportInputBean();
        input.setHint(R.string.report_input_hint);
        AdapterData<Object> submitData = new AdapterData<>(ReportAdapter.INPUT_COMMIT_TYPE, input);
        items.add(submitData);

        // The listener is set before the adapter is attached because each holder receives it when
        // it is created.
        LinearLayoutManager layout = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layout);
        adapter = new ReportAdapter();
        adapter.setListener(this);
        adapter.setData(items);
        recyclerView.setAdapter(adapter);
    }
}
