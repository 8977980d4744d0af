/*
 * A full-screen search for creators among a user's relations, which switches between a default
 * container and a results container. Three listeners on the input field drive it. Emptying the
 * text or focusing the field returns to the default container and removes any results fragment.
 * The IME search action runs performSearch, which adds a new RelationCreatorSearchFragment
 * carrying the user id and the keyword. The keyboard is raised by delayed posted tasks: 300 ms
 * after creation and 50 ms after entering the input state.
 */
package com.bralalix.newstudios.relation;

import clickaspect.ViewClickTracker;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentTransaction;

import com.ns.module.common.base.ProgressBaseActivity;
import com.ns.module.common.utils.StatisticsManager;
import com.ns.module.common.utils.KeyboardUtils;
import com.ns.module.common.views.SimpleTextWatcher;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.bralalix.newstudios.R;
import com.bralalix.newstudios.databinding.ActivityRelationCreatorSearchBinding;

public class RelationCreatorSearchActivity extends ProgressBaseActivity {

    /**
     * Key for the user id, used both as the intent extra and as the fragment argument. A missing
     * extra gives -1.
     */
    public static final String KEY_USER_ID = "user_id";

    private long userId;

    private View defaultStateView;
    private View searchingStateView;
    private ActivityRelationCreatorSearchBinding binding;
    private EditText searchInput;
    private View clearButton;
    private RelationCreatorSearchFragment resultFragment;

    /**
     * Posted with a delay rather than run directly. It shows the keyboard for the input field and
     * does nothing if the field reference is null.
     */
    private final Runnable hideKeyboardTask = () -> {
        if (searchInput == null) {
            return;
        }
        KeyboardUtils.showKeyboard(searchInput);
    };

    private void showDefaultState() {
        showOnly(defaultStateView);
        // Only the last fragment added by performSearch is removed. If no search has run yet, only
        // the views change.
        if (resultFragment != null) {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.remove(resultFragment);
            transaction.commitAllowingStateLoss();
        }
    }

    private final SimpleTextWatcher textWatcher = new SimpleTextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Emptying the field, whether by typing or by the delete button, resets the screen to
            // the default container.
            if (TextUtils.isEmpty(s)) {
                clearButton.setVisibility(View.INVISIBLE);
                showInputState();
                showDefaultState();
            } else {
                clearButton.setVisibility(View.VISIBLE);
            }
        }

    };

    /**
     * Returns true to consume the search action. Other actions return false and keep their default
     * handling.
     */
    private final TextView.OnEditorActionListener editorActionListener = (textView, i, keyEvent) -> {
        if (i == EditorInfo.IME_ACTION_SEARCH) {
            String keywords = textView.getText().toString().trim();
            // Whitespace-only input is empty after trim, so it shows a toast and starts no search.
            if (TextUtils.isEmpty(keywords)) {
                showToastRes(R.string.search_input_empty);
                return true;
            }

            ui.hideInputMethod();
            performSearch(keywords);
            return true;
        }

        return false;
    };

    private final View.OnFocusChangeListener focusChangeListener = (view, b) -> {
        ViewClickTracker.trackFocusChange(view, b);
        // Only gaining focus resets the screen. performSearch clears focus afterwards, and losing
        // focus does nothing here.
        if (b) {
            showInputState();
            showDefaultState();
        }
    };

    @Override
    protected boolean shouldUseDarkTheme() {
        return true;
    }

    @Override
    protected void setStatusBarTheme(boolean isDark) {
        super.setStatusBarTheme(isDark);
        ui.setStatusBarColor(ContextCompat.getColor(this, R.color.colorToolbar));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = ActivityRelationCreatorSearchBinding.inflate(LayoutInflater.from(this));
        setContentView(binding.getRoot());

        ui.bindView(true);
        toolbar.setVisibility(View.GONE);

        userId = getIntent().getLongExtra(KEY_USER_ID, -1);

        defaultStateView = binding.originState;
        searchingStateView = binding.resultState;
        searchInput = binding.searchInput;
        clearButton = binding.delete;

        binding.back.setOnClickListener(view->{
            ViewClickTracker.trackClick(view);
            finish();
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });

        binding.delete.setOnClickListener(view->{
            ViewClickTracker.trackClick(view);
            searchInput.setText("");
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });

        // 显示默认页面
        showDefaultState();

        searchInput.addTextChangedListener(textWatcher);
        searchInput.setOnEditorActionListener(editorActionListener);
        searchInput.setOnFocusChangeListener(focusChangeListener);

        searchInput.postDelayed(hideKeyboardTask, 300);
    }

    private void showSearchingState() {
        showOnly(searchingStateView);
    }

    private void showInputState() {
        searchInput.postDelayed(hideKeyboardTask, 50);
        // Hides both containers. Callers such as the text watcher then call showDefaultState to
        // show the default one.
        showOnly(null);
    }

    /**
     * 执行搜索操作
     */
    private void performSearch(String keywords) {
        showSearchingState();
        // 更新EditText的内容
        searchInput.setText(keywords);
        ui.hideInputMethod();
        searchInput.clearFocus();
        // 创建并显示SearchFragment
        FragmentTransaction  transaction = getSupportFragmentManager().beginTransaction();
        RelationCreatorSearchFragment searchFragment = new RelationCreatorSearchFragment();
        Bundle args = new Bundle();
        args.putLong(KEY_USER_ID, userId);
        args.putString("kw", keywords);
        searchFragment.setArguments(args);
        // The fragment is added, not replaced, into the result container. The reference is kept so
        // showDefaultState can remove it.
        transaction.add(R.id.result_state, searchFragment);
        // commitAllowingStateLoss lets the transaction run even after the activity state has been
        // saved, though the change may be lost on restore.
        transaction.commitAllowingStateLoss();
        this.resultFragment = searchFragment;

        StatisticsManager.trackFollowSearch(keywords);
    }

    private void showOnly(View view) {
        defaultStateView.setVisibility(View.GONE);
        searchingStateView.setVisibility(View.GONE);

        if (view != null) {
            view.setVisibility(View.VISIBLE);
        }
    }
}
