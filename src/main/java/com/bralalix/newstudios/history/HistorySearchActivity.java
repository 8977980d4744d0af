/*
 * Runs a keyword search over play history. While the input is empty or focused, the history panel
 * shows. Submitting through the keyboard's search action adds a HistorySearchFragment that carries
 * the keyword under "kw" into the result container. showOnly hides both panels before revealing at
 * most one. A shared Runnable opens the soft keyboard after a delay; it is removed before every
 * repost so at most one is pending, and it is removed again in onDestroy.
 */
package com.bralalix.newstudios.history;

import clickaspect.ViewClickTracker;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.ns.module.common.base.ProgressBaseActivity;
import com.ns.module.common.utils.KeyboardUtils;
import com.ns.module.common.utils.StatisticsManager;
import com.ns.module.common.views.SimpleTextWatcher;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.bralalix.newstudios.R;
import com.bralalix.newstudios.databinding.ActivityHistorySearchBinding;

public class HistorySearchActivity extends ProgressBaseActivity {
    private ActivityHistorySearchBinding binding;
    private View historyView;
    private View suggestionView;
    private EditText searchInput;
    private View clearButton;
    private HistorySearchFragment resultFragment;
    /**
     * Reads searchInput when it runs and skips if it is unset, because the runnable fires after a
     * delay.
     */
    private final Runnable showKeyboardRunnable = () -> {
        EditText input = searchInput;
        if (input == null) return;
        KeyboardUtils.showKeyboard(input);
    };

    @Override
    protected boolean shouldUseDarkTheme() {
        return true;
    }

    @Override
    protected void setStatusBarTheme(boolean darkTheme) {
        super.setStatusBarTheme(darkTheme);
        ui.setStatusBarColor(
                getResources().getColor(R.color.colorToolbar)
        );
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = ActivityHistorySearchBinding.inflate(LayoutInflater.from(this));
        setContentView(binding.getRoot());
        ui.bindView(true);
        // The base toolbar is hidden; the layout's own back button, bound below, finishes the
        // activity.
        toolbar.setVisibility(View.GONE);

        historyView = binding.originState;
        suggestionView = binding.resultState;
        searchInput = binding.searchInput;
        clearButton = binding.delete;

        binding.back.setOnClickListener(v -> {
            ViewClickTracker.trackClick(v);
            finish();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        binding.delete.setOnClickListener(v -> {
            ViewClickTracker.trackClick(v);
            // Clearing the text fires the watcher's empty branch, which hides this button and
            // returns to the history state.
            searchInput.setText("");
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        showHistoryState();

        searchInput.addTextChangedListener(textWatcher);
        searchInput.setOnEditorActionListener(editorActionListener);
        searchInput.setOnFocusChangeListener(focusChangeListener);
        // The first keyboard opening waits 300 ms; removing first keeps a single pending post.
        searchInput.removeCallbacks(showKeyboardRunnable);
        searchInput.postDelayed(showKeyboardRunnable, 300);
    }

    private final SimpleTextWatcher textWatcher = new SimpleTextWatcher() {
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Empty text resets to the history panel; non-empty text only shows the clear button
            // and leaves the current panel alone.
            if (TextUtils.isEmpty(s)) {
                clearButton.setVisibility(View.INVISIBLE);
                showInputState();
                showHistoryState();
            } else {
                clearButton.setVisibility(View.VISIBLE);
            }
        }
    };

    private final TextView.OnEditorActionListener editorActionListener = (v, actionId, event) -> {
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            // The keyword is trimmed, so input of only spaces counts as empty; it shows a toast
            // and still consumes the action.
            String kw = v.getText().toString().trim();
            if (TextUtils.isEmpty(kw)) {
                showToastRes(R.string.search_input_empty);
                return true;
            }
            ui.hideInputMethod();
            search(kw);
            return true;
        }
        return false;
    };

    private final View.OnFocusChangeListener focusChangeListener = (v, hasFocus) -> {
        ViewClickTracker.trackFocusChange(v, hasFocus);
        // Refocusing the input after a search removes the result fragment and returns to history.
        if (hasFocus) {
            showInputState();
            showHistoryState();
        }
    };

    private void showHistoryState() {
        showOnly(historyView);
        // Only the most recently added result fragment is removed, using commitAllowingStateLoss
        // so the change can be committed even after state is saved.
        if (resultFragment != null) {
            FragmentManager manager = getSupportFragmentManager();
            FragmentTransaction ft = manager.beginTransaction();
            ft.remove(resultFragment);
            ft.commitAllowingStateLoss();
        }
    }

    private void showSuggestionState() {
        showOnly(suggestionView);
    }

    private void showInputState() {
        searchInput.removeCallbacks(showKeyboardRunnable);
        // Uses a shorter 50 ms delay, and showOnly(null) hides both panels.
        searchInput.postDelayed(showKeyboardRunnable, 50);
        showOnly(null);
    }

    private void search(String kw) {
        showSuggestionState();

        // Writing the trimmed keyword back fires the watcher; because it is non-empty, only the
        // clear button changes.
        searchInput.setText(kw);
        ui.hideInputMethod();
        searchInput.clearFocus();

        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction ft = manager.beginTransaction();
        HistorySearchFragment fragment = new HistorySearchFragment();
        Bundle data = new Bundle();
        data.putString("kw", kw);
        fragment.setArguments(data);

        // The fragment goes into result_state, the same container that showSuggestionState just
        // revealed.
        ft.add(R.id.result_state, fragment);
        ft.commitAllowingStateLoss();

        resultFragment = fragment;

        StatisticsManager.trackPlayHistorySearch(kw);
    }

    private void showOnly(View onlyView) {
        historyView.setVisibility(View.GONE);
        suggestionView.setVisibility(View.GONE);
        if (onlyView != null) {
            onlyView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onDestroy() {
        searchInput.removeCallbacks(showKeyboardRunnable);
        super.onDestroy();
    }
}
