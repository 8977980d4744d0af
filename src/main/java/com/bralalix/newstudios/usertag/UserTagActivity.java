/*
 * Deprecated screen where the user picks tags of interest. onCreate builds one list of adapter
 * items: a title at position 0, followed by one tag item for each UserTagBean passed in the
 * KEY_USER_TAG extra. These appear in a three-column grid in which the title spans the full row.
 * Each tap on a tag flips its selected flag, rebinds that item and enables the submit button only
 * while at least one tag is selected. Skip submits null and submit submits the selected names
 * through UserTagApi; both then close the screen, and finish adds a custom exit animation.
 */
package com.bralalix.newstudios.usertag;

import clickaspect.ViewClickTracker;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ns.module.common.adapter.AdapterData;
import com.ns.module.common.base.ProgressBaseActivity;
import com.ns.module.common.bean.QATitleInfo;
import com.ns.module.common.bean.UserTagBean;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.bralalix.newstudios.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 用户感兴趣的内容模块
 */
@Deprecated
public class UserTagActivity extends ProgressBaseActivity implements UserTagAdapter.OnUserTagItemClickListener {

    /**
     * Extra key for a parcelable ArrayList of UserTagBean; every bean in it is shown as a tag.
     */
    public static final String KEY_USER_TAG = "user_tag";

    RecyclerView recyclerView;

    Button submitButton;

    private UserTagAdapter adapter;

    private ArrayList<UserTagBean> selectedTags;

    /**
     * Indexes in this list are used as adapter positions, both by spanSizeLookup and by
     * onUserTagItemClick.
     */
    private List<AdapterData<?>> items = new ArrayList<>();

    private GridLayoutManager.SpanSizeLookup spanSizeLookup = new GridLayoutManager.SpanSizeLookup() {
        @Override
        public int getSpanSize(int position) {
            // The title takes all 3 spans of the grid, so it fills a row; each tag takes 1.
            if (items.get(position).getType() == UserTagAdapter.TITLE_TYPE) {
                return 3;
            }
            return 1;
        }
    };

    /**
     * 得到选中的用户标签;
     *
     * @return 标签名称
     */
    private List<String> getSelectedTagNames() {
        // Walks the items in order and skips the title, so names come out in display order. The
        // list is empty when nothing is selected.
        List<String> selectedTagNames = new ArrayList<>();
        for (int i = 0; i < items.size(); i++) {
            AdapterData<?> adapterData = items.get(i);
            if (adapterData.getType() != UserTagAdapter.TAG_TYPE) {
                continue;
            }
            UserTagBean userTagBean = (UserTagBean) adapterData.getData();
            if (userTagBean.isSelected()) {
                selectedTagNames.add(userTagBean.getName());
            }
        }
        return selectedTagNames;
    }

    @Override
    public void finish() {
        super.finish();
        // Called after super.finish() so the custom animation replaces the default exit
        // transition.
        overridePendingTransition(R.anim.in_from_top, R.anim.out_to_bottom);
    }

    @Override
    protected void onLaunchStateChanged(int status) {
        // The status argument is ignored. The toolbar always becomes flat, hides the left image
        // and shows a grey skip label on the right.
        toolbar.setElevation(0F);
        leftImageView.setVisibility(View.GONE);
        rightText.setText(R.string.qa_right_skip);
        rightText.setVisibility(View.VISIBLE);
        rightText.setTextColor(AppCompatResources.getColorStateList(this, R.color.grey2));
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_tag);
        ui.bindView(true);
        recyclerView = (RecyclerView) findViewById(R.id.user_tag_recyclerView);
        submitButton = (Button) findViewById(R.id.user_tag_submit);
        // The right toolbar text acts as the skip button.
        findViewById(R.id.title_right_text).setOnClickListener(view -> {
            ViewClickTracker.trackClick(view);
            finishWithoutTags();
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });
        findViewById(R.id.user_tag_submit).setOnClickListener(view -> {
            ViewClickTracker.trackClick(view);
            finishWithSelectedTags();
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });
        // Each bean carries its own selected flag, which the clicks below change in place.
        selectedTags = getIntent().getParcelableArrayListExtra(KEY_USER_TAG);
        adapter = new UserTagAdapter();
        adapter.setItemClickListener(this);
        // Three spans, which must match the title's span size of 3 in spanSizeLookup.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 3);
        gridLayoutManager.setSpanSizeLookup(spanSizeLookup);
        recyclerView.setLayoutManager(gridLayoutManager);
        TagItemDecoration itemDecoration = new TagItemDecoration(recyclerView.getContext());
        recyclerView.addItemDecoration(itemDecoration);
        QATitleInfo qaTitleInfo = new QATitleInfo();
        qaTitleInfo.setMainTitle("选择你感兴趣的内容");
        qaTitleInfo.setSubTitle("选择越多，推荐越丰富");
        AdapterData<QATitleInfo> titleItem = new AdapterData<>(UserTagAdapter.TITLE_TYPE, qaTitleInfo);
        // The title goes in first so it sits at position 0, ahead of every tag.
        items.add(titleItem);
        for (UserTagBean userTagBean : selectedTags) {
            AdapterData<UserTagBean> item = new AdapterData<>(UserTagAdapter.TAG_TYPE, userTagBean);
            items.add(item);
        }
        adapter.setData(items);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onUserTagItemClick(int position) {
        AdapterData<?> adapterData = items.get(position);
        // A title click changes nothing, but the submit button state below is still recomputed.
        if (adapterData.getType() == UserTagAdapter.TAG_TYPE) {
            UserTagBean userTagBean = (UserTagBean) adapterData.getData();
            userTagBean.setSelected(!userTagBean.isSelected());
            adapter.notifyItemChanged(position);
        }
        List<String> tagNames = getSelectedTagNames();
        // For example, after one tag is selected and then deselected, the name list is empty and
        // the button becomes disabled.
        submitButton.setEnabled(!tagNames.isEmpty());
    }

    /**
     * 关闭页面，然后提交 不选择的结果
     */
    void finishWithoutTags() {
        // null is passed as the tag list to mark a skip, as opposed to the list of names sent by
        // finishWithSelectedTags.
        UserTagApi.submitUserTags(null);
        onBackPressed();
    }

    /**
     * 关闭页面时，然后提交 选择的结果
     */
    void finishWithSelectedTags() {
        List<String> selectedTagNames = getSelectedTagNames();
        // The names are submitted before the screen closes.
        UserTagApi.submitUserTags(selectedTagNames);
        onBackPressed();
    }
}
