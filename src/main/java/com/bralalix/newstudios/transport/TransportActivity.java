/*
 * Hosts a two-page pager, with uploads at index 0 and downloads at index 1, and a toolbar whose
 * edit and select-all texts forward to whichever page is current. The fields currentTab, editMode
 * and selectAllChecked are the state shared between the toolbar and the ITransportAction
 * callbacks. The toolbar layout is driven through setLaunchState: 203 gives the normal layout and
 * 204 the edit layout. Changing page leaves edit mode, and shows the edit button only if that
 * page's provider has items. A form-submit hint is also observed for the activity's lifetime.
 */
package com.bralalix.newstudios.transport;

import helper.AudioPermissionHelper;

import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.ns.module.common.base.ProgressBaseActivity;
import com.ns.module.common.databinding.ActivityTransportBinding;
import com.ns.module.common.http.MagicSession;
import com.ns.module.common.utils.CacheManager2;
import com.ns.module.common.views.SimpleProgressDialog;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.dorrono.libs.disposable.Disposables;
import com.bralalix.newstudios.R;
import com.bralalix.newstudios.form.ArticleFormMapper;
import com.bralalix.newstudios.form.FormSubmitHintHolder;
import com.bralalix.newstudios.form.view.FormSubmitHintDialog;
import com.bralalix.newstudios.transport.download.provider.DownloadProviderImpl;
import com.bralalix.newstudios.transport.upload.provider.UploadProviderImp;
import app.publish.stats.PublishStatistics;

import java.util.ArrayList;
import java.util.List;

public class TransportActivity extends ProgressBaseActivity implements ITransportAction {

    public static final String INTENT_INDEX = "index";
    public static final String FROM = "from";

    public static final int UPLOAD_TAB_INDEX = 0;
    public static final int DOWNLOAD_TAB_INDEX = 1;

    // currentTab 0-上传列表  1-下载列表
    private int currentTab;
    private boolean editMode;
    private boolean selectAllChecked;

    private UploadListFragment uploadFragment;
    private DownloadListFragment downloadFragment;

    private String from;

    protected boolean isToolbarEnabled() {
        return true;
    }

    @Override
    protected void setStatusBarTheme(boolean isDark) {
        super.setStatusBarTheme(isDark);
        // Runs after super so this toolbar-surface colour replaces whatever colour the base theme
        // set.
        ui.setStatusBarColor(ContextCompat.getColor(this, R.color.draft_transport_toolbar_surface));
    }

    @Override
    public void dismissProgressBar() {
        dismissProgress2();
    }

    @Override
    protected void onLaunchStateChanged(int option) {
        toolbar.setBackgroundColor(getResources().getColor(R.color.draft_transport_toolbar_surface));
        int currentNightMode = getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
        boolean nightMode = currentNightMode == Configuration.UI_MODE_NIGHT_YES;
        // The toolbar gets elevation only in night mode; in day mode it stays flat against the tab
        // strip.
        toolbar.setElevation(nightMode ? getResources().getDimension(R.dimen.tool_bar_elevation) : 0);
        if (option == 203) {
            // 非编辑模式
            titleText.setVisibility(View.VISIBLE);
            titleText.setText(R.string.transport_list);

            leftImageView.setVisibility(View.VISIBLE);
            leftText.setVisibility(View.GONE);

            rightText.setVisibility(View.VISIBLE);
            rightText.setText(R.string.edit);
            rightText.setTextColor(AppCompatResources.getColorStateList(this, R.color.grey2));
        } else if (option == 204) {
            // 编辑模式..
            titleText.setVisibility(View.VISIBLE);
            // The count starts at 0 here; later counts arrive through onEditModeTitleChanged.
            titleText.setText(String.format(getString(R.string.selected_items), 0));

            leftImageView.setVisibility(View.GONE);
            leftText.setVisibility(View.VISIBLE);
            leftText.setText(R.string.select_all);

            rightText.setVisibility(View.VISIBLE);
            rightText.setText(R.string.cancel);

            leftText.setTextColor(AppCompatResources.getColorStateList(this, R.color.grey2));
            rightText.setTextColor(AppCompatResources.getColorStateList(this, R.color.grey2));
        }
    }

    @Override
    public boolean isEditMode() {
        return editMode;
    }

    @Override
    public boolean isSelectAll() {
        return selectAllChecked;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityTransportBinding binding = ActivityTransportBinding.inflate(LayoutInflater.from(this));
        setContentView(binding.getRoot());

        int currentNightMode = getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
        boolean nightMode = currentNightMode == Configuration.UI_MODE_NIGHT_YES;
        if (nightMode) {
            binding.transportTabLayout.setBackgroundResource(R.drawable.draft_transport_tab_surface);
        } else {
            binding.transportTabLayout.setElevation(0);
            binding.transportTabLayout.setBackgroundResource(R.drawable.transport_tab_surface_light);
        }

        // The toolbar layout is set to the normal (non-edit) state before the views are bound.
        setLaunchState(203);
        ui.bindView(true);

        // A missing extra falls back to 0, which is the upload page.
        currentTab = getIntent().getIntExtra(INTENT_INDEX, 0);
        from = getIntent().getStringExtra(FROM);

        ViewPager viewPager = binding.transportViewpager;
        TabLayout tabLayout = binding.transportTabLayout;
        List<Fragment> fragments = new ArrayList<>();
        uploadFragment = new UploadListFragment();
        downloadFragment = new DownloadListFragment();

        fragments.add(uploadFragment);
        fragments.add(downloadFragment);
        // The list order must match UPLOAD_TAB_INDEX and DOWNLOAD_TAB_INDEX, because the adapter
        // and the tab titles are both indexed by position.
        viewPager.setAdapter(new TransportPagerAdapter(getSupportFragmentManager(), fragments, getResources().getStringArray(R.array.transport_tab)));
        tabLayout.setupWithViewPager(viewPager);

        // The page is set before the listener is added, so this first selection does not trigger
        // onPageSelected; the initial tab is recorded separately further down.
        viewPager.setCurrentItem(currentTab, false);
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                currentTab = position;
                // A page switch always leaves edit mode and returns the toolbar to the normal
                // layout, whatever state the previous page was in.
                editMode = false;
                selectAllChecked = true;
                setLaunchState(203);

                if (currentTab == UPLOAD_TAB_INDEX) {
                    from = "上传列表";
                    if (!MagicSession.getInstance().isLoggedIn()) {
                        onEditButtonVisible(false);
                    } else {
                        // The edit button is hidden only when both lists are empty. For example,
                        // an empty doing list and a done list with one item gives enable=false, so
                        // the button is shown.
                        boolean enable = UploadProviderImp.getInstance().getDoingList().isEmpty() && UploadProviderImp.getInstance().getDoneList().isEmpty();
                        onEditButtonVisible(!enable);
                    }
                }

                if (1 == currentTab) {
                    // From here on, `from` holds the page label instead of the value from the
                    // intent, so later statistics carry the tab name.
                    from = "下载列表";
                    boolean enable = DownloadProviderImpl.getInstance().getDoingList().isEmpty() && DownloadProviderImpl.getInstance().getDoneList().isEmpty();
                    onEditButtonVisible(!enable);
                }
                PublishStatistics.recordListTab(from, currentTab);
            }
        });

        observeFormSubmitHint();

        // Records the initial tab, because setCurrentItem above ran before the listener existed.
        PublishStatistics.recordListTab(from, currentTab);

        // The right text reads "edit" in the normal layout and "cancel" in the edit layout, so one
        // click handler covers both entering and leaving edit mode.
        rightText.setOnClickListener(v -> {
            AudioPermissionHelper.onViewClicked(v);
            toggleEditMode();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        // The left text is visible only in the edit layout; in that layout it serves as
        // select-all.
        leftText.setOnClickListener(v -> {
            AudioPermissionHelper.onViewClicked(v);
            selectAll();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ui.unBindView();
    }

    @Override
    public void onEditButtonVisible(boolean visible) {
        rightText.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onEditModeTitleChanged(int selectSize) {
        titleText.setText(String.format(getString(R.string.selected_items), selectSize));
    }

    @Override
    public void onSelectAllStateChanged(boolean selectAll) {
        // The label is rewritten only when the flag actually changes; repeated reports of the same
        // state do nothing.
        if (selectAllChecked == selectAll) {
            return;
        }
        selectAllChecked = selectAll;
        leftText.setText(getString(selectAll ? R.string.cancel_select_all : R.string.select_all));
    }

    @Override
    public void selectAll() {
        // 跟fragment绑定联动，更新fragment选中状态
        if (currentTab == DOWNLOAD_TAB_INDEX) {
            downloadFragment.selectAll();
        } else if (currentTab == UPLOAD_TAB_INDEX) {
            uploadFragment.selectAll();
        }
    }

    @Override
    public SimpleProgressDialog showProgressBar() {
        return showProgress2();
    }

    @Override
    public void toggleEditMode() {
        // The flag is flipped first so the toolbar layout and the reset below see the new mode.
        // Entering edit mode clears selectAllChecked, which matches the "select all" text set by
        // layout 204.
        editMode = !editMode;
        setLaunchState(editMode ? 204 : 203);
        if (editMode) {
            selectAllChecked = false;
        }

        // Only the current page's fragment is toggled; the other page keeps its own state.
        if (currentTab == DOWNLOAD_TAB_INDEX) {
            downloadFragment.toggleEditMode();
        } else if (currentTab == UPLOAD_TAB_INDEX) {
            uploadFragment.toggleEditMode();
        }
    }

    private void observeFormSubmitHint() {
        Observer<Boolean> observer = showFormSubmitHint -> {
            if (showFormSubmitHint) {
                showFormSubmitHintIfNeeded();
            }
        };
        // observeForever is not tied to a lifecycle, so the removal is queued in
        // destroyDisposableList; otherwise the observer would keep a reference to this activity.
        FormSubmitHintHolder.showFormSubmitHint.observeForever(observer);
        destroyDisposableList.add(Disposables.onDispose(() -> FormSubmitHintHolder.showFormSubmitHint.removeObserver(observer)));
    }

    /**
     * 检查并显示表单提交提示
     */
    private void showFormSubmitHintIfNeeded() {
        boolean hasShow = CacheManager2.getInstance().getBoolean("show_form_submit_hint", false);
        // The dialog is shown only when the user is not verified and the cached flag is still
        // false. This method does not set that flag itself.
        if (!ArticleFormMapper.isCurrentUserVerified() && !hasShow) {
            FormSubmitHintDialog dialog = new FormSubmitHintDialog();
            dialog.showForResult(this, 4, false);
        }
    }
}
