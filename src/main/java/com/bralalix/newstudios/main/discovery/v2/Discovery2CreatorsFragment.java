/*
 * Configures the shared creators-and-company fragment for the "creators" type, with its own button
 * label and source string. Tapping the all-list button opens the full creators list through
 * ActionRouter with that type and the source "发现".
 */
package com.bralalix.newstudios.main.discovery.v2;

import androidx.compose.runtime.internal.StabilityInferred;

import app.route.ActionRouter;

import org.jetbrains.annotations.NotNull;

@StabilityInferred(parameters = 0)
public final class Discovery2CreatorsFragment extends AbsDiscoveryCreatorsAndCompanyFragment {
    public static final int $stable = 8;

    public Discovery2CreatorsFragment() {
        // Type and button text are set in the constructor, so they are in place before the
        // fragment is attached.
        String string = "creators";
        this.setV2CreatorType(string);
        string = "查看所有认证创作人";
        this.setAllListBtnText(string);
    }

    @Override
    @NotNull
    public String getSource() {
        return "认证创作人list";
    }

    @Override
    public void openAllCreators() {
        String creatorType = "creators";
        String source = "发现";
        // The second argument is passed as null; only type and source identify the list to open.
        ActionRouter.openCreators(creatorType, null, source);
    }
}
