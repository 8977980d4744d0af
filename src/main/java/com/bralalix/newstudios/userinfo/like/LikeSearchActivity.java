/*
 * A search screen over the user's liked items that switches between a history panel, a results
 * container and a bare input state. Each submitted keyword adds a new LikeSearchFragment, with the
 * keyword under "kw", into the results container. Clearing the text or focusing the input removes
 * the last added fragment and returns to the history panel. The keyboard is shown through a
 * delayed runnable posted on the input, and showOnly decides which panel is visible.
 */
package com.bralalix.newstudios.userinfo.like;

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
import com.ns.module.common.http.MagicSession;
import com.ns.module.common.utils.KeyboardUtils;
import com.ns.module.common.utils.StatisticsManager;
import com.ns.module.common.views.SimpleTextWatcher;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.bralalix.newstudios.R;
import com.bralalix.newstudios.databinding.ActivityUserLikeArticleSearchBinding;

import tracking.ViewInstrumented;

public class LikeSearchActivity extends ProgressBaseActivity {

    private ActivityUserLikeArticleSearchBinding binding;

    private EditText searchInput;
    private View historyView;
    private View suggestView;
    private View clearButton;
    /**
     * This holds the fragment added by the latest search, so showHistoryState can remove it. It is
     * reassigned on each search.
     */
    private LikeSearchFragment resultFragment;


    /**
     * Posted with a delay from onCreate and showInputState, so the keyboard is requested after the
     * view is ready.
     */
    private final Runnable showKeyboardTask = () -> {
        if (searchInput == null) return;
        KeyboardUtils.showKeyboard(searchInput);
    };

    private final SimpleTextWatcher textWatcher = new SimpleTextWatcher() {
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Emptying the field, including through the clear button, hides the clear button. It
            // then goes through the input state to the history state, which also removes the
            // result fragment.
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
        // Only the search action is consumed. Other IME actions return false, so the system
        // handles them as usual.
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            String kw = v.getText().toString().trim();
            // A blank or whitespace-only keyword shows a toast. It returns true, so the keyboard
            // stays open and no search runs.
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

    private final View.OnFocusChangeListener focusListener = (v, hasFocus) -> {
        ViewInstrumented.onFocusChange(v, hasFocus);
        // Gaining focus always returns the screen to history, dropping any shown results.
        if (hasFocus) {
            showInputState();
            showHistoryState();
        }
    };

    /**
     * The fragment is removed even after state is saved. commitAllowingStateLoss accepts that the
     * removal may not survive a state restore.
     */
    private void showHistoryState() {
        showOnly(historyView);
        if (resultFragment != null) {
            FragmentManager fm = getSupportFragmentManager();
            FragmentTransaction transaction = fm.beginTransaction();
            transaction.remove(resultFragment);
            transaction.commitAllowingStateLoss();
        }
    }

    private void showSuggestState() {
        showOnly(suggestView);
    }

    private void showInputState() {
        // This is a shorter 50 ms delay than the 300 ms used at startup. Passing null to showOnly
        // hides both panels.
        searchInput.postDelayed(showKeyboardTask, 50);
        showOnly(null);
    }

    /**
     * setText here fills the field with the keyword. Because the text is non-empty, the watcher
     * only shows the clear button and does not reset the state. Clearing focus keeps the focus
     * listener from switching back to history.
     */
    private void search(String kw) {
        showSuggestState();
        searchInput.setText(kw);
        ui.hideInputMethod();
        searchInput.clearFocus();
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        LikeSearchFragment fragment = new LikeSearchFragment();
        Bundle data = new Bundle();
        data.putString("kw", kw);
        fragment.setArguments(data);
        transaction.add(R.id.result_state, fragment);
        transaction.commitAllowingStateLoss();
        resultFragment = fragment;
        // The search is tracked only for a logged-in session, and the user id is sent as a string.
        if (MagicSession.getInstance().isLoggedIn()) {
            StatisticsManager.trackHomePageSearch(kw, "" + MagicSession.getInstance().getUserId(), "喜欢");
        }

    }

    /**
     * Both panels are hidden first, so at most one is visible, and none when v is null.
     */
    private void showOnly(View v) {
        historyView.setVisibility(View.GONE);
        suggestView.setVisibility(View.GONE);
        if (v != null) v.setVisibility(View.VISIBLE);
    }

    @Override
    protected boolean shouldUseDarkTheme() {
        return true;
    }

    @Override
    protected void setStatusBarTheme(boolean dark) {
        super.setStatusBarTheme(dark);
        ui.setStatusBarColor(getResources().getColor(R.color.colorToolbar));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityUserLikeArticleSearchBinding.inflate(LayoutInflater.from(this));
        setContentView(binding.getRoot());
        ui.bindView(true);
        toolbar.setVisibility(View.GONE);
        // The view fields must be assigned before showHistoryState, because showOnly uses them.
        // The text watcher is attached afterwards, so the initial state is not reset by a text
        // event.
        historyView = binding.originState;
        suggestView = binding.resultState;
        searchInput = binding.searchInput;
        clearButton = binding.delete;
        binding.back.setOnClickListener(view -> {
            ViewInstrumented.onClick(view);
            finish();
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });
        binding.delete.setOnClickListener(view -> {
            ViewInstrumented.onClick(view);
            searchInput.setText("");
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });
        showHistoryState();
        searchInput.addTextChangedListener(textWatcher);
        searchInput.setOnEditorActionListener(editorActionListener);
        searchInput.setOnFocusChangeListener(focusListener);
        searchInput.postDelayed(showKeyboardTask, 300);
    }
}
