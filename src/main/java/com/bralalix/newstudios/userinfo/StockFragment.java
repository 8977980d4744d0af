/*
 * Shows a stock panel for a user and opens that user's profile page on the stock site in a web
 * view, either when the panel is tapped or when startStock is called through IUserDetailStock.
 * onCreate builds profileUrl from the user_id argument, so both paths depend on it having run
 * first.
 */
package com.bralalix.newstudios.userinfo;

import clickaspect.ViewClickTracker;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ns.module.common.base.BaseMagicFragment;
import com.ns.module.common.ApiConfig;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.bralalix.newstudios.R;

import app.route.WebRouter;

public class StockFragment extends BaseMagicFragment implements IUserDetailStock {

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_userinfo_stock);
        Bundle arguments = getArguments();
        if (arguments == null) {
            // Missing arguments stop the fragment; a bundle that lacks user_id still gives the
            // Bundle default of 0 from getLong.
            throw new IllegalArgumentException("需要传UserId和AuthType");
        } else {
            long userId = arguments.getLong("user_id");
            // The id fills the %s slot: user 42 gives the stock base URL followed by
            // /profile/42?from=appPersonal.
            profileUrl = String.format(ApiConfig.STOCK_BASE_URL + "/profile/%s?from=appPersonal", userId);
        }
    }

    private String profileUrl;

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ui.bindView(true);
        view.findViewById(R.id.click_stock).setOnClickListener(v -> {
            ViewClickTracker.trackViewClick(v);
            WebRouter.openNormalWeb(profileUrl, null, false);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }

    @Override
    public void startStock() {
        WebRouter.openNormalWeb(profileUrl, null, false);
    }
}
