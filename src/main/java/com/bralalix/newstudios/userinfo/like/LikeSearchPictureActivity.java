/*
 * Search screen over liked pictures, with the same flow as the note search. A keyword submitted
 * with the keyboard's search action adds a LikeSearchPictureFragment, with the keyword under "kw",
 * into the result panel. The text watcher, the editor-action listener and the focus listener
 * toggle between the default and result panels through showOnlyView. Emptying the field or
 * focusing it again removes the fragment held in resultFragment and shows the default panel.
 */
package com.bralalix.newstudios.userinfo.like;

import clickaspect.ViewClickTracker;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.FragmentTransaction;

import com.ns.module.common.base.ProgressBaseActivity;
import com.ns.module.common.http.MagicSession;
import com.ns.module.common.utils.KeyboardUtils;
import com.ns.module.common.utils.StatisticsManager;
import com.ns.module.common.views.SimpleTextWatcher;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.bralalix.newstudios.databinding.ActivityUserLikePictureSearchBinding;

public class LikeSearchPictureActivity extends ProgressBaseActivity {

    private ActivityUserLikePictureSearchBinding binding;

    private View defaultStateView;
    private View resultStateView;

    private EditText searchInput;
    private View clearButton;

    /**
     * Latest fragment added by performSearch; null until the first search, and removed by
     * showDefaultState.
     */
    private LikeSearchPictureFragment resultFragment;

    @Override
    protected boolean shouldUseDarkTheme() {
        return true;
    }

    @Override
    protected void setStatusBarTheme(boolean useDarkTheme) {
        // Calls the base theme first so that the toolbar color overrides the status bar color the
        // base class set.
        super.setStatusBarTheme(useDarkTheme);
        ui.setStatusBarColor(this.getResources().getColor(com.bralalix.newstudios.R.color.colorToolbar));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityUserLikePictureSearchBinding.inflate(LayoutInflater.from(this));
        setContentView(binding.getRoot());
        ui.bindView(true);

        toolbar.setVisibility(View.GONE);

        defaultStateView = binding.originState;
        resultStateView = binding.resultState;

        searchInput = binding.searchInput;
        clearButton = binding.delete;

        binding.back.setOnClickListener(v -> {
            ViewClickTracker.trackClick(v);
            finish();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        binding.delete.setOnClickListener(v -> {
            ViewClickTracker.trackClick(v);
            searchInput.setText("");
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        // Called before any listener is attached; with no result fragment yet, it only makes the
        // default panel visible.
        showDefaultState();

        searchInput.addTextChangedListener(searchTextWatcher);
        searchInput.setOnEditorActionListener(editorActionListener);
        searchInput.setOnFocusChangeListener(focusChangeListener);

        // Opens the keyboard on the search field 300 ms after creation.
        searchInput.postDelayed(hideKeyboardTask, 300);
    }

    /**
     * Shows the soft keyboard on searchInput and returns early if the field is not bound.
     */
    private final Runnable hideKeyboardTask = () -> {
        if (searchInput == null) {
            return;
        }
        KeyboardUtils.showKeyboard(searchInput);
    };

    private final SimpleTextWatcher searchTextWatcher = new SimpleTextWatcher() {
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // On empty text the clear button becomes INVISIBLE, keeping its layout space. Both
            // panels are hidden, the keyboard is scheduled, and the default panel returns with the
            // old results removed.
            if (TextUtils.isEmpty(s)) {
                clearButton.setVisibility(View.INVISIBLE);
                dismissSearchInput();
                showDefaultState();
            } else {
                clearButton.setVisibility(View.VISIBLE);
            }
        }
    };

    private final TextView.OnEditorActionListener editorActionListener = (v, actionId, event) -> {
        // Only IME_ACTION_SEARCH is handled and consumed. Whitespace-only input gives a toast and
        // no search; any other action returns false.
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            String searchWord = v.getText().toString().trim();
            if (TextUtils.isEmpty(searchWord)) {
                showToastRes(com.bralalix.newstudios.R.string.search_input_empty);
                return true;
            }
            ui.hideInputMethod();
            performSearch(searchWord);
            return true;
        }

        return false;
    };

    /**
     * Removal uses commitAllowingStateLoss, so it still commits after the activity state has been
     * saved.
     */
    private void showDefaultState() {
        showOnlyView(defaultStateView);
        if (resultFragment != null) {
            FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
            fragmentTransaction.remove(resultFragment);
            fragmentTransaction.commitAllowingStateLoss();
        }
    }

    private void showResultState() {
        showOnlyView(resultStateView);
    }

    /**
     * Schedules the keyboard in 50 ms and hides both panels, leaving the caller to choose which
     * panel to show.
     */
    private void dismissSearchInput() {
        searchInput.postDelayed(hideKeyboardTask, 50);
        showOnlyView(null);
    }

    private final View.OnFocusChangeListener focusChangeListener = (v, hasFocus) -> {
        ViewClickTracker.trackFocusChange(v, hasFocus);
        if (hasFocus) {
            dismissSearchInput();
            showDefaultState();
        }
    };


    private void performSearch(String searchWord) {
        showResultState();
        // Puts the trimmed keyword back into the field; being non-empty, it keeps the clear button
        // visible through the watcher.
        searchInput.setText(searchWord);
        ui.hideInputMethod();
        // With focus cleared, the next tap on the field fires focusChangeListener with hasFocus
        // true and resets the screen.
        searchInput.clearFocus();
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        LikeSearchPictureFragment fragment = new LikeSearchPictureFragment();
        Bundle bundle = new Bundle();
        bundle.putString("kw", searchWord);
        fragment.setArguments(bundle);
        fragmentTransaction.add(com.bralalix.newstudios.R.id.result_state, fragment);
        fragmentTransaction.commitAllowingStateLoss();
        resultFragment = fragment;
        // Only logged-in users' searches are reported, with the numeric user id turned into a
        // String.
        if (MagicSession.getInstance().isLoggedIn()) {
            StatisticsManager.trackHomePageSearch(searchWord, MagicSession.getInstance().getUserId() + "", "喜欢");
        }
    }

    /**
     * Hides both panels, then shows the target if it is non-null, so at most one panel is ever
     * visible.
     */
    private void showOnlyView(View targetView) {
        defaultStateView.setVisibility(View.GONE);
        resultStateView.setVisibility(View.GONE);

        if (targetView != null) {
            targetView.setVisibility(View.VISIBLE);
        }
    }

}
