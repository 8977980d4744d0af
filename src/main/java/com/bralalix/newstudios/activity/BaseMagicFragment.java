/*
 * Extends BaseFragment with shared page plumbing: optional loading, empty and error layouts found
 * in onViewCreated, toast helpers, page-view tracking and a pending toolbar style. A position
 * stored by setPendingPage reaches a hosting BaseMagicActivity at once if the view exists, and
 * again each time the fragment resumes or is unhidden. Both of those lifecycle paths also report
 * pageName through StatisticsManager. Subclasses override handleErrorRetry, which runs when the
 * error layout is tapped.
 */
package com.bralalix.newstudios.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dorrono.libs.basiclib.Logger2;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.bralalix.newstudios.R;
import com.ns.module.common.http.HttpErrors;
import com.bralalix.newstudios.utils.StatisticsManager;

import me.galterix.sbeauty.container.BaseActivity;
import me.galterix.sbeauty.container.BaseFragment;

public class BaseMagicFragment extends BaseFragment {

    private View loadingLayout;
    private View emptyLayout;
    private View errorLayout;
    private String pageName;
    private int pendingPage;

    @SensorsDataInstrumented
    private void onErrorViewClick(View v) {
        handleErrorRetry();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Position 0 means there is no style to apply, and a detached or hidden fragment must not
     * restyle the toolbar. For example, setPendingPage(3) while hidden only stores 3, and
     * onHiddenChanged(false) applies it later.
     */
    private void applyPendingPage(int position) {
        if (position == 0) {
            return;
        }
        if (!isAdded() || isHidden()) {
            return;
        }
        BaseActivity activity = getBaseActivity();
        // Host activities of any other type are left untouched.
        if (activity instanceof BaseMagicActivity) {
            ((BaseMagicActivity) activity).setToolbarStyle(position);
        }
    }

    private void trackPageView() {
        StatisticsManager.trackNavView(pageName);
    }

    protected void handleErrorRetry() {
        Logger2.debug("baseFragment", "onClickErrorView: ");
    }

    /**
     * These setters use layouts looked up in onViewCreated, so call them only after that and only
     * when the layout holds that view. INVISIBLE keeps the view's space reserved.
     */
    protected void setEmptyLayoutVisible(boolean visible) {
        emptyLayout.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
    }

    protected void setErrorLayoutVisible(boolean visible, Exception error) {
        errorLayout.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
    }

    protected void setLoadingLayoutVisible(boolean visible) {
        loadingLayout.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
    }

    protected void setPendingPage(int position) {
        pendingPage = position;
        // Before the view exists the value is only stored, and onResume applies it later.
        if (getView() != null) {
            applyPendingPage(position);
        }
    }

    @CallSuper
    @Override
    public void onHiddenChanged(boolean hidden) {
        if (!hidden) {
            applyPendingPage(pendingPage);
            trackPageView();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        applyPendingPage(pendingPage);
        trackPageView();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        loadingLayout = view.findViewById(R.id.loading_layout);
        emptyLayout = view.findViewById(R.id.empty_layout);
        errorLayout = view.findViewById(R.id.error_layout);
        // The error layout is optional; without one, no retry click is wired.
        if (errorLayout != null) {
            errorLayout.setOnClickListener(this::onErrorViewClick);
        }
    }

    protected void setPageName(String pageName) {
        this.pageName = pageName;
    }

    protected void showToastResource(int resId) {
        Context context = getContext();
        if (context != null) {
            // The application context keeps the toast from holding the activity. When the fragment
            // is detached, getContext is null and nothing is shown.
            Toast.makeText(context.getApplicationContext(), resId, Toast.LENGTH_SHORT).show();
        }
    }

    protected void showErrorToast(Exception e) {
        // HttpErrors turns the exception into the message text.
        showToast(HttpErrors.getErrorMessage(e));
    }

    protected void showToast(String content) {
        Context context = getContext();
        if (context != null) {
            Toast.makeText(context.getApplicationContext(), content, Toast.LENGTH_SHORT).show();
        }
    }
}
