/*
 * Abstract base for a VIP prompt dialog. Subclasses supply the cover image and ratio, text size,
 * line spacing, button margin, top offset and dialog size, and this class inflates one shared
 * layout and applies those values in onViewCreated. The description text comes from the arguments
 * or a default string. It is tracked when the dialog is shown and when it is closed, and it is
 * passed to the VIP page on confirm. The FROM argument selects which VIP page confirm opens, and
 * CHANNEL is passed through unchanged.
 */
package com.bralalix.newstudios.views;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import clicktrack.ClickTracker;

import com.ns.module.common.utils.StatisticsManager;
import com.ns.module.common.views.BaseDialogFragment;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.dorrono.libs.basiclib.DensityUtil2;
import com.bralalix.newstudios.R;
import com.bralalix.newstudios.util.AppRouter;

public abstract class VipForFilterDialog extends BaseDialogFragment {
    /**
     * Argument keys read in onViewCreated. A missing key leaves that value null, except the
     * description, which falls back to a string resource.
     */
    public static final String KEY_DESCRIPTION = "description";
    public static final String FROM = "from";
    public static final String CHANNEL = "channel";

    /**
     * Returns 0 when the fragment has no context, so a detached call gives a zero margin instead
     * of failing.
     */
    private int dpToPx(int dp) {
        final Context context = getContext();
        if (context != null) {
            return DensityUtil2.dp2px(context, dp);
        }
        return 0;
    }

    protected abstract int getCoverResId();

    protected abstract String getCoverRatio();

    protected abstract int getLineSpacingDp();

    protected abstract int getTextSizeSp();

    protected abstract int getConfirmBottomMarginDp();

    /**
     * Passed unchanged to setViewBackground, and the width and height below go unchanged to
     * setDialogSize; none of the three is converted from dp here, unlike the bottom margin.
     */
    protected abstract int getContentTopOffset();

    protected abstract int getDialogWidth();

    protected abstract int getDialogHeight();

    ImageView coverView;
    TextView descriptionView;
    View confirmView;
    String from;
    String channel;

    /**
     * Tracks the close with the description currently shown.
     */
    void onCloseClick() {
        dismiss();
        StatisticsManager.trackVipAlertClick(descriptionView.getText().toString());
    }

    void onConfirmClick() {
        dismiss();
        if (getActivity() != null) {
            // Writing the literal first keeps a null FROM value on the general VIP page instead of
            // throwing; only "search_pro" opens the search variant.
            if("search_pro".equals(from)){
                AppRouter.openVipSearchPage(getActivity(), descriptionView.getText().toString(), "弹窗", channel);
            }else {
                AppRouter.openVipPageWithMessage(getActivity(), descriptionView.getText().toString(), "弹窗", channel);
            }
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_vip_filter, container, false);
    }

    @Override
    public void onStart() {
        super.onStart();
        final Context context = getContext();
        // The dialog is resized only when attached, and again on each start.
        if (context != null) {
            setDialogSize(getDialogWidth(), getDialogHeight());
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setViewBackground(view, getContentTopOffset());
        setCanceledOnTouchOutside(false);

        coverView = view.findViewById(R.id.vip_filter_cover);
        descriptionView = view.findViewById(R.id.vip_filter_description);
        confirmView = view.findViewById(R.id.vip_filter_confirm);

        Bundle bundle = getArguments();
        String description = null;
        if(bundle != null){
            description = bundle.getString(KEY_DESCRIPTION);
            from = bundle.getString(FROM);
            channel = bundle.getString(CHANNEL);
        }
        if(description == null){
            description = getResources().getString(R.string.vip_filter_description);
        }

        descriptionView.setText(description);
        // TextView.setTextSize(float) reads the value as sp.
        descriptionView.setTextSize(getTextSizeSp());
        // This must follow setTextSize, because the font metrics depend on the size. The extra
        // spacing is the target line height in pixels minus the font's own line height, so each
        // line takes getLineSpacingDp dp. For example, 20 dp at density 3 is 60 px, and with a 42
        // px font height that adds 18 px. A target below the font height gives a negative value
        // and tighter lines.
        int fontHeight = descriptionView.getPaint().getFontMetricsInt(null);
        descriptionView.setLineSpacing(DensityUtil2.dp2px(view.getContext(), getLineSpacingDp()) - fontHeight, 1.0f);

        // The cast assumes the confirm view's direct parent in dialog_vip_filter is a
        // ConstraintLayout.
        ConstraintLayout.LayoutParams confirmLp = (ConstraintLayout.LayoutParams) confirmView.getLayoutParams();
        confirmLp.bottomMargin = dpToPx(getConfirmBottomMarginDp());
        confirmView.setLayoutParams(confirmLp);

        ConstraintLayout.LayoutParams coverLp = (ConstraintLayout.LayoutParams) coverView.getLayoutParams();
        // ConstraintLayout ratio string, such as "16:9", that sizes the cover from its constrained
        // side.
        coverLp.dimensionRatio = getCoverRatio();

        coverView.setImageResource(getCoverResId());

        // Tracks the show with the final description, including the default, and the FROM value;
        // the other four fields are passed as null.
        StatisticsManager.trackShowVipAlert(descriptionView.getText().toString(),from,null,null,null,null);

        view.findViewById(R.id.vip_filter_confirm).setOnClickListener(v -> {
            ClickTracker.trackClick(v);
            onConfirmClick();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        View closeView = view.findViewById(R.id.vip_filter_close);
        closeView.setOnClickListener(v -> {
            ClickTracker.trackClick(v);
            onCloseClick();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }
}
