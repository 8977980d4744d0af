/*
 * Runs a search screen over one bookmark's articles. It reads bookmark and user details from the
 * launching intent and waits for a search action on the input. It then adds a
 * BookmarkArticleSearchFragment with those details and the keyword to the result container and
 * records a statistics event. Clearing the text or focusing the input again removes that fragment
 * and returns to the default view. The two state views are shown one at a time through
 * showOnlyStateView.
 */
package com.bralalix.newstudios.userinfo.bookmark.search;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.FragmentTransaction;

import com.ns.module.common.base.ProgressBaseActivity;
import com.ns.module.common.databinding.ActivityBookmarkArticleSearchArticleBinding;
import com.ns.module.common.utils.StatisticsManager;
import com.ns.module.common.views.SimpleTextWatcher;
import com.bralalix.newstudios.R;

public class BookmarkArticleSearchActivity extends ProgressBaseActivity {

    public static final String KEY_USER_ID = "user_id";
    public static final String KEY_BOOKMARK_ID = "bookmark_id";
    public static final String KEY_IS_PRIVATE = "is_private";
    public static final String KEY_TITLE = "title";
    public static final String KEY_ARTICLE_COUNT = "article_count";
    public static final String KEY_FROM_VOTE = "from_vote";
    public static final String KEY_VOTE_END = "vote_end";
    public static final String KEY_SORT_TYPE = "sort_type";

    private ActivityBookmarkArticleSearchArticleBinding binding;

    private View defaultStateView;
    private View loadingStateView;
    private EditText searchInput;
    private View clearButton;

    private long userId;
    private long bookmarkId;
    private boolean isPrivate;
    private String title;
    private long articleCount;
    private boolean fromVote;
    private boolean voteEnd;
    private String sortType;

    private BookmarkArticleSearchFragment searchFragment;

    /**
     * Posted with a delay from onCreate and showSearchInput; the null check skips the call if the
     * input is not bound.
     */
    private final Runnable showInputMethodRunnable = () -> {
        if (searchInput == null) return;
        ui.showInputMethod(searchInput);
    };

    @Override
    protected boolean shouldUseDarkTheme() {
        return true;
    }

    @Override
    protected void setStatusBarTheme(boolean isDarkTheme) {
        super.setStatusBarTheme(isDarkTheme);
        // Replaces the status bar colour set by the superclass with colorToolbar, so it must stay
        // after the super call.
        ui.setStatusBarColor(getResources().getColor(R.color.colorToolbar));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityBookmarkArticleSearchArticleBinding.inflate(LayoutInflater.from(this));
        setContentView(binding.getRoot());
        ui.bindView(true);
        toolbar.setVisibility(View.GONE);

        // Missing ids and the count default to -1, and missing strings to null. Title, privacy and
        // count are used only by the statistics call.
        userId = getIntent().getLongExtra(KEY_USER_ID, -1);
        bookmarkId = getIntent().getLongExtra(KEY_BOOKMARK_ID, -1);
        isPrivate = getIntent().getBooleanExtra(KEY_IS_PRIVATE, false);
        title = getIntent().getStringExtra(KEY_TITLE);
        articleCount = getIntent().getLongExtra(KEY_ARTICLE_COUNT, -1);
        fromVote = getIntent().getBooleanExtra(KEY_FROM_VOTE, false);
        voteEnd = getIntent().getBooleanExtra(KEY_VOTE_END, false);
        sortType = getIntent().getStringExtra(KEY_SORT_TYPE);

        defaultStateView = binding.originState;
        loadingStateView = binding.resultState;
        searchInput = binding.searchInput;
        clearButton = binding.delete;

        binding.back.setOnClickListener(v -> {
            finish();
        });
        binding.delete.setOnClickListener(v -> {
            searchInput.setText("");
        });

        // Runs after the views are bound, since it sets their visibility; searchFragment is still
        // null here, so nothing is removed.
        showDefaultState();

        searchInput.addTextChangedListener(textWatcher);
        searchInput.setOnEditorActionListener(editorActionListener);
        searchInput.setOnFocusChangeListener(focusChangeListener);
        searchInput.postDelayed(showInputMethodRunnable, 300);

    }

    private final SimpleTextWatcher textWatcher = new SimpleTextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Empty text hides the clear button and resets to the default view, which also removes
            // any result fragment; tapping delete sets the text to "" and lands here.
            if (TextUtils.isEmpty(s)) {
                clearButton.setVisibility(View.INVISIBLE);
                showSearchInput();
                showDefaultState();
            } else {
                clearButton.setVisibility(View.VISIBLE);
            }
        }
    };

    private final TextView.OnEditorActionListener editorActionListener = (v, actionId, event) -> {
        // Only the search IME action is handled and consumed. The query is trimmed, so "  " counts
        // as empty and shows a toast instead of searching.
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            String q = v.getText().toString().trim();
            if (TextUtils.isEmpty(q)) {
                showToastRes(R.string.search_input_empty);
            } else {
                ui.hideInputMethod();
                search(q);
            }
            return true;
        }
        return false;
    };

    private final View.OnFocusChangeListener focusChangeListener = (v, hasFocus) -> {
        // Regaining focus discards current results; search() clears focus, so this fires again on
        // a later refocus, such as a tap on the input.
        if (hasFocus) {
            showSearchInput();
            showDefaultState();
        }
    };

    /**
     * Removes the result fragment if one was added; the field keeps its reference after removal.
     */
    private void showDefaultState() {
        showOnlyStateView(defaultStateView);
        if (searchFragment != null) {
            FragmentTransaction tr = getSupportFragmentManager().beginTransaction();
            tr.remove(searchFragment);
            tr.commitAllowingStateLoss();
        }
    }

    private void showLoadingState() {
        showOnlyStateView(loadingStateView);
    }

    private void showSearchInput() {
        // Raises the keyboard after 50 ms and hides both state views; callers then show the
        // default view.
        searchInput.postDelayed(showInputMethodRunnable, 50);
        showOnlyStateView(null);
    }

    private void showOnlyStateView(View v) {
        defaultStateView.setVisibility(View.GONE);
        loadingStateView.setVisibility(View.GONE);
        if (v != null) {
            v.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Shows the result container and writes the trimmed keyword back into the input; it is
     * non-empty, so the watcher only shows the clear button. It then drops keyboard and focus and
     * adds a new fragment with the bookmark, user, keyword, vote and sort arguments.
     */
    private void search(String keyword) {
        showLoadingState();
        searchInput.setText(keyword);
        ui.hideInputMethod();
        searchInput.clearFocus();
        FragmentTransaction tr = getSupportFragmentManager().beginTransaction();
        BookmarkArticleSearchFragment fg = new BookmarkArticleSearchFragment();
        Bundle bundle = new Bundle();
        bundle.putLong(KEY_BOOKMARK_ID, bookmarkId);
        bundle.putLong(KEY_USER_ID, userId);
        bundle.putString("keyword", keyword);
        bundle.putBoolean(KEY_FROM_VOTE, fromVote);
        bundle.putBoolean(KEY_VOTE_END, voteEnd);
        bundle.putString(KEY_SORT_TYPE, sortType);
        fg.setArguments(bundle);
        tr.add(R.id.result_state, fg);
        // commitAllowingStateLoss lets the commit go through after the activity state is saved, at
        // the risk of the change not being restored.
        tr.commitAllowingStateLoss();
        searchFragment = fg;

        StatisticsManager.trackCollectSearchView(keyword, userId, title, bookmarkId, isPrivate, articleCount);
    }


}
