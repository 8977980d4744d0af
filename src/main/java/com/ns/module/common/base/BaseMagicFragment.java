/*
 * Base fragment that ties two disposable scopes to the lifecycle, tracks dark mode, passes
 * hide/show down to child fragments and reports page views. onViewCreated builds the view scope,
 * looks up the optional loading, empty and error views by id, and starts watching
 * ThemeSettings.isDarkTheme; onDestroyView clears that scope. onResume builds the pause scope,
 * rechecks the theme, reports the page and resends the tab index; onPause clears the pause scope.
 * Every dark-mode change passes through applyDarkMode, which drops repeats via lastDarkMode before
 * posting onDarkModeChanged to the view.
 */
package com.ns.module.common.base;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.LiveData;

import com.ns.module.common.ResourceIds;
import com.ns.module.common.http.HttpErrors;
import com.ns.module.common.utils.StatisticsManager;
import com.dorrono.libs.basiclib.Logger2;
import com.dorrono.libs.disposable.Disposables;
import com.dorrono.libs.disposable.IDisposable;
import com.dorrono.libs.disposable.SerialDisposable;

import app.theme.ThemeSettings;

import java.util.ArrayList;
import java.util.List;

import me.galterix.sbeauty.container.BaseFragment;

public class BaseMagicFragment extends BaseFragment {
    /**
     * Set to a new combined scope in onViewCreated and to null in onDestroyView; pauseScope
     * follows onResume and onPause the same way.
     */
    private final SerialDisposable<IDisposable> viewScope = new SerialDisposable<>();
    private final SerialDisposable<IDisposable> pauseScope = new SerialDisposable<>();
    /**
     * Both lists are null until the first onViewCreated or onResume, and each call replaces them
     * with a new list, so subclasses must only add to them after those callbacks.
     */
    protected List<IDisposable> viewDisposables, pauseDisposables;
    protected View loadingView;
    private View errorView, emptyView;
    private String pageName;
    /**
     * Stays -1 until syncTabIndex is called; onResume and unhiding resend whatever is stored here.
     */
    private int pageIndex = -1;
    /**
     * Null means no mode has been applied yet; it is not reset in onDestroyView, so a recreated
     * view gets no callback while the mode stays the same.
     */
    @Nullable
    private Boolean lastDarkMode;

    /**
     * Prefers the theme value passed in; when that is null it reads the night bits of the current
     * configuration, and it returns false when detached. Example: cachedValue null with
     * UI_MODE_NIGHT_YES gives true.
     */
    private boolean resolveDarkMode(@Nullable Boolean cachedValue) {
        if (cachedValue != null) {
            return cachedValue;
        }
        Context context = getContext();
        if (context == null) {
            return false;
        }
        int nightMode = context.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
        return nightMode == Configuration.UI_MODE_NIGHT_YES;
    }

    /**
     * Repeats are dropped: with lastDarkMode true, applyDarkMode(true) returns at once. The field
     * is updated even when there is no view, and the callback is posted to the view so it runs
     * later on the main thread rather than inside the caller.
     */
    private void applyDarkMode(boolean isDark) {
        if (lastDarkMode != null && lastDarkMode == isDark) {
            return;
        }
        lastDarkMode = isDark;
        if (getView() != null) {
            getView().post(() -> onDarkModeChanged(isDark));
        }
    }

    public String getPageId() {
        return null;
    }

    /**
     * Children hear of the change first; only on becoming visible is the page view reported and
     * the stored tab index resent.
     */
    @Override
    @CallSuper
    public void onHiddenChanged(boolean hidden) {
        dispatchHiddenChanged(hidden);
        if (!hidden) {
            reportPageView();
            syncTabIndex(pageIndex);
        }
    }

    protected void onErrorRetry() {
        Logger2.log("baseFragment", "onClickErrorView: ");
    }

    protected void onDarkModeChanged(boolean isDarkTheme) {

    }

    public void showErrorState(boolean showEmptyIcon, @Nullable Exception error) {
        if (errorView != null) {
            errorView.setVisibility(showEmptyIcon ? View.VISIBLE : View.INVISIBLE);
        }
    }

    protected void setLoadingVisible(boolean show) {
        if (loadingView != null) {
            loadingView.setVisibility(show ? View.VISIBLE : View.INVISIBLE);
        }
    }

    /**
     * Stores the index even when hidden or detached so the next resume or unhide can send it; the
     * activity is told only when it is a BaseMagicActivity.
     */
    protected final void syncTabIndex(int index) {
        this.pageIndex = index;
        if (isAdded() && !isHidden() && getBaseActivity() instanceof BaseMagicActivity) {
            ((BaseMagicActivity) getBaseActivity()).setLaunchState(index);
        }
    }

    protected void reportPageView() {
        StatisticsManager.trackNavView(pageName);
    }

    protected void setPageName(String nameString) {
        this.pageName = nameString;
    }

    /**
     * Turns the throwable into text through HttpErrors and shows it as a short toast, which is
     * skipped when detached.
     */
    protected void showError(Throwable throwable) {
        toast(HttpErrors.getErrorMessage(throwable));
    }

    protected void onFirstShow() {
    }

    /**
     * True only when this fragment is added, not hidden and its view is VISIBLE, and every
     * BaseMagicFragment ancestor passes the same test; a parent of another type is checked only
     * for isHidden.
     */
    public boolean isUserVisible() {
        if (!isAdded() || isHidden() || getView() == null || getView().getVisibility() != View.VISIBLE) {
            return false;
        }
        Fragment parent = getParentFragment();
        if (parent instanceof BaseMagicFragment) {
            return ((BaseMagicFragment) parent).isUserVisible();
        }
        return parent == null || !parent.isHidden();
    }

    /**
     * Only children that are added and not hidden themselves get the call, so a child hidden on
     * its own is left alone; BaseMagicFragment children forward it to their own children the same
     * way.
     */
    protected void dispatchHiddenChanged(boolean hidden) {
        if (!isAdded()) {
            return;
        }
        List<Fragment> fragments = getChildFragmentManager().getFragments();
        if (fragments == null) {
            return;
        }
        for (Fragment fragment : fragments) {
            if (fragment != null && fragment.isAdded() && !fragment.isHidden()) {
                fragment.onHiddenChanged(hidden);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The global theme is applied only when it agrees with the system night flag; for example
        // a dark global value while the system is in day mode leaves lastDarkMode unchanged.
        if (getContext() != null) {
            Boolean global = ThemeSettings.isDarkTheme.getValue();
            if (global != null) {
                boolean systemDark = (getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK)
                        == Configuration.UI_MODE_NIGHT_YES;
                if (systemDark == global) {
                    applyDarkMode(global);
                }
            }
        }

        this.pauseDisposables = new ArrayList<>();
        pauseScope.setCurrent(Disposables.combineList(pauseDisposables));
        reportPageView();
        syncTabIndex(pageIndex);
    }

    @Override
    public void onPause() {
        // Cleared before super.onPause so work tied to the pause scope ends while the fragment is
        // still resumed.
        pauseScope.setCurrent(null);
        super.onPause();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        this.viewDisposables = new ArrayList<>();
        viewScope.setCurrent(Disposables.combineList(viewDisposables));
        // Each id may be missing from a layout; the visibility helpers and the click wiring check
        // for null.
        loadingView = view.findViewById(ResourceIds.Id.loading_layout);
        emptyView = view.findViewById(ResourceIds.Id.empty_layout);
        errorView = view.findViewById(ResourceIds.Id.error_layout);
        if (errorView != null) {
            errorView.setOnClickListener(v -> {
                onErrorRetry();
            });
        }
        LiveData<Boolean> liveData = ThemeSettings.isDarkTheme;
        // The first apply takes the stored value without the system-flag check used in onResume
        // and the observer, and falls back to the configuration only when the value is null.
        applyDarkMode(resolveDarkMode(liveData.getValue()));

        // Bound to the view lifecycle owner, so the observer stops with the view and is registered
        // again on each onViewCreated.
        liveData.observe(getViewLifecycleOwner(), value -> {
            if (value == null) {
                return;
            }
            if (getContext() == null) {
                return;
            }
            boolean systemDark = (getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK)
                    == Configuration.UI_MODE_NIGHT_YES;
            if (systemDark == value) {
                applyDarkMode(value);
            }
        });
    }

    @Override
    public void onDestroyView() {
        viewScope.setCurrent(null);
        super.onDestroyView();
    }

    protected void setEmptyVisibility(boolean visible) {
        if (emptyView != null) {
            emptyView.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
        }
    }

    /**
     * Uses the application context and does nothing when the fragment is not attached; the int
     * overload below behaves the same with a string resource.
     */
    public void toast(String s) {
        Context context = getContext();
        if (context != null) {
            Toast.makeText(context.getApplicationContext(), s, Toast.LENGTH_SHORT).show();
        }
    }

    protected void toast(int stringResId) {
        Context context = getContext();
        if (context != null) {
            Toast.makeText(context.getApplicationContext(), stringResId, Toast.LENGTH_SHORT).show();
        }
    }
}
