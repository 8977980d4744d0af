/*
 * Screen for searching one user's articles. onCreate reads the user id, the is-mine flag and the
 * auth type from intent extras and wires a text watcher, an IME action listener and a focus
 * listener to the search box. An empty or focused box shows the history view and removes any
 * result fragment. The IME search action calls performSearch, which shows the empty-result view
 * and adds a UserInfoSearchArticleFragment over it in R.id.result_state, passing the same extras
 * plus the keyword. showOnlyView toggles the two state views, and the keyboard is raised through a
 * delayed runnable.
 */
package com.bralalix.newstudios.userinfo.search;

import clickaspect.ViewClickTracker;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;

import com.ns.module.common.base.ProgressBaseActivity;
import com.ns.module.common.databinding.ActivityUserInfoSearchArticleBinding;
import com.ns.module.common.utils.StatisticsManager;
import com.ns.module.common.views.SimpleTextWatcher;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.bralalix.newstudios.R;
import com.bralalix.newstudios.userinfo.UserInfoSearchArticleFragment;
import com.bralalix.newstudios.userinfo.bookmark.IBookmarkListBridge;

public class UserInfoSearchArticleActivity extends ProgressBaseActivity implements IBookmarkListBridge {
    public static final String KEY_AUTH_TYPE = "auth_type";
    public static final String KEY_IS_MINE = "is_mine";
    public static final String KEY_USER_ID = "user_id";
    private ActivityUserInfoSearchArticleBinding binding;
    /**
     * 历史记录\搜索结果展示相关视图
     */
    private View hintView;
    private View emptyResultView;
    private EditText searchInput;
    private View clearButton;
    /**
     * Holds the fragment most recently added by performSearch, so that showHistoryState can remove
     * it.
     */
    private UserInfoSearchArticleFragment resultFragment;
    private long userId;
    private boolean isMine;
    private int authType;
    /**
     * 显示输入法键盘
     */
    private final Runnable showKeyboardRunnable = () -> {
        // The runnable is posted with a delay from onCreate and from focusSearchInput, so it
        // returns early if searchInput is unset when it runs.
        if (searchInput == null) {
            return;
        }
        ui.showInputMethod(searchInput);
    };
    /**
     * 输入框中内容变化监听
     * 控制清除按钮的显示
     */
    private final SimpleTextWatcher textWatcher = new SimpleTextWatcher() {
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

            // Clearing the box, including through the delete icon's setText(""), takes this
            // branch: the clear button becomes INVISIBLE so it keeps its layout space, and the
            // screen goes back to history with the result fragment removed.
            if (TextUtils.isEmpty(s)) {
                clearButton.setVisibility(View.INVISIBLE);
                focusSearchInput();
                //没有输入内容就显示检索记录
                showHistoryState();

            } else {
                clearButton.setVisibility(View.VISIBLE);
            }
        }
    };
    /**
     * 用于监听键盘输入法完成动作
     */
    private final TextView.OnEditorActionListener editorActionListener = (v, actionId, event) -> {
        // Only the search action is consumed and returns true; any other action returns false.
        // Input made only of whitespace trims to empty and shows a toast instead of searching.
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            //正式搜索
            String key = v.getText().toString().trim();
            if (TextUtils.isEmpty(key)) {
                //空的就提示
                showToastRes(R.string.search_input_empty);
            } else {
                ui.hideInputMethod();
                performSearch(key);
            }
            return true;
        }
        return false;
    };
    /**
     * 焦点监听
     */
    private final View.OnFocusChangeListener focusChangeListener = (v, hasFocus) -> {
        ViewClickTracker.trackFocusChange(v, hasFocus);
        // performSearch clears focus, so tapping the box again after a search lands here and swaps
        // the results back to the history view.
        if (hasFocus) {
            //获得焦点就显示键盘
            focusSearchInput();
            //显示历史记录内容页面
            showHistoryState();
        }
    };

    /**
     * 显示记录检索历史页面
     */
    private void showHistoryState() {
        showOnlyView(hintView);
        if (resultFragment != null) {
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            ft.remove(resultFragment);
            // The removal is committed even after the activity state has been saved, instead of
            // throwing.
            ft.commitAllowingStateLoss();
        }
    }

    /**
     * 显示空结果的页面
     */
    private void showEmptyState() {
        showOnlyView(emptyResultView);
    }

    /**
     * 默认状态输入框获得焦点并且显示键盘
     */
    private void focusSearchInput() {
        //延时显示键盘
        searchInput.postDelayed(showKeyboardRunnable, 50);
        //隐藏其他状态视图
        showOnlyView(null);
    }

    private void performSearch(String key) {
        //显示空结果的页面
        showEmptyState();
        //显示查询
        searchInput.setText(key);
        //隐藏输入法
        ui.hideInputMethod();
        searchInput.clearFocus();

        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        UserInfoSearchArticleFragment fragment = new UserInfoSearchArticleFragment();
        Bundle bundle = new Bundle();
        bundle.putLong(KEY_USER_ID, userId);
        bundle.putInt(KEY_AUTH_TYPE, authType);
        bundle.putInt("page_type", -1);
        bundle.putBoolean(KEY_IS_MINE, isMine);
        bundle.putString("kw", key);
        fragment.setArguments(bundle);
        // add rather than replace: the container's earlier fragment is only removed by
        // showHistoryState.
        ft.add(R.id.result_state, fragment);
        ft.commitAllowingStateLoss();
        resultFragment = fragment;
        // The user id is sent to statistics as a string, for example "42", or "-1" when the extra
        // was missing.
        StatisticsManager.trackHomePageSearch(key, "" + userId, "作品");
    }

    /**
     * Both state views are hidden first, so at most one of them is visible afterwards; passing
     * null leaves both hidden.
     */
    private void showOnlyView(View view) {
        //默认状态不显示其他的状态
        hintView.setVisibility(View.GONE);
        emptyResultView.setVisibility(View.GONE);
        if (view != null) {
            view.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected boolean shouldUseDarkTheme() {
        return true;
    }

    @Override
    protected void setStatusBarTheme(boolean isUseDarkTheme) {
        super.setStatusBarTheme(isUseDarkTheme);
        ui.setStatusBarColor(getResources().getColor(R.color.colorToolbar));
    }

    @Override
    public FragmentActivity getCurrentActivity() {
        return this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityUserInfoSearchArticleBinding.inflate(LayoutInflater.from(this));
        setContentView(binding.getRoot());
        ui.bindView(true);
        toolbar.setVisibility(View.GONE);
        // Missing extras fall back to -1 for the user id and auth type and to false for is-mine,
        // and these values go straight into the search fragment's arguments.
        userId = getIntent().getLongExtra(KEY_USER_ID, -1);
        isMine = getIntent().getBooleanExtra(KEY_IS_MINE, false);
        authType = getIntent().getIntExtra(KEY_AUTH_TYPE, -1);

        //搜索历史记录结果页面
        hintView = binding.originState;
        //搜索不到结果的页面
        emptyResultView = binding.emptyState;

        searchInput = binding.searchInput;
        clearButton = binding.deleteIcon;

        //点击箭头, 返回上一页
        binding.backLabel.setOnClickListener(v -> {
            ViewClickTracker.trackClick(v);
            //返回上一页
            finish();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        //点击输入框删除内容
        binding.deleteIcon.setOnClickListener(v -> {
            ViewClickTracker.trackClick(v);
            //清除文本内容
            searchInput.setText("");
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        //页面初始化状态 默认显示的是历史记录值
        showHistoryState();

        //文本改变监听
        searchInput.addTextChangedListener(textWatcher);
        //输入完成动作
        searchInput.setOnEditorActionListener(editorActionListener);

        //监听焦点变化显示历史记录
        searchInput.setOnFocusChangeListener(focusChangeListener);
        //300ms后显示键盘
        searchInput.postDelayed(showKeyboardRunnable, 300);
    }
}
