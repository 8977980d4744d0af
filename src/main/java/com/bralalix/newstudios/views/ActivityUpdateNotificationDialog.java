/*
 * Shows a notice dialog built from a HomeDialogActivityUpdateNotificationBean passed in the
 * arguments: a title, an HTML description, and cancel, confirm and close buttons. onViewCreated
 * binds the bean, and the dialog dismisses itself when the bean is absent. onStart sizes the
 * window to the screen width minus a margin. After layout, a posted task caps the scrollable
 * content height. Cancel and confirm both store a "closed" flag in CacheManager2 and report the
 * pressed label to StatisticsManager; confirm can also open a URL.
 */
package com.bralalix.newstudios.views;

import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.route.WebRouter;
import clickaspect.ViewClickTracker;
import com.ns.module.common.bean.HomeDialogActivityUpdateNotificationBean;
import com.ns.module.common.utils.CacheManager2;
import com.ns.module.common.utils.StatisticsManager;
import com.ns.module.common.utils.TextTrimUtils;
import com.ns.module.common.views.ResultRoundDialogFragment;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.dorrono.libs.basiclib.DensityUtil2;
import com.bralalix.newstudios.R;

public class ActivityUpdateNotificationDialog extends ResultRoundDialogFragment {

    /**
     * Argument key for the Parcelable bean; without it the dialog dismisses itself as soon as its
     * view is created.
     */
    public static final String KEY_DATA = "key_data";

    /**
     * Width is the screen width minus 32dp, so about 16dp is left on each side. For example, a
     * 1080px screen at density 3 gives 1080 - 96 = 984px. The height wraps the content. With no
     * context this does nothing.
     */
    private void applyDialogWidth() {
        Context context = getContext();
        if (context == null) {
            return;
        }
        setDialogSize(DensityUtil2.getScreenWidth(context) - DensityUtil2.dp2px(context, 32), ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull final LayoutInflater inflater, @Nullable final ViewGroup container, @Nullable final Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_activity_update_notification, container, false);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs on every start, so the width is reapplied each time the fragment becomes visible
        // again.
        applyDialogWidth();
    }

    @Override
    public void onViewCreated(@NonNull final View view, @Nullable final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setViewBackground(view, R.drawable.dialog_real_name_corner_bg);

        final HomeDialogActivityUpdateNotificationBean data = getArguments().getParcelable(KEY_DATA);
        if (data == null) {
            dismiss();
            return;
        }

        final ActivityUpdateNotificationDialog dialog = this;
        ((TextView) view.findViewById(R.id.title)).setText(data.getTitle());
        final TextView contentView = view.findViewById(R.id.contentText);
        contentView.setText(TextTrimUtils.trimTrailingNewlines(Html.fromHtml(data.getDescription())));

        final TextView cancelButton = view.findViewById(R.id.left);
        // An empty or null cancel_text falls back to the built-in Chinese label.
        cancelButton.setText(TextUtils.isEmpty(data.getCancel_text()) ? "不再提醒" : data.getCancel_text());
        cancelButton.setOnClickListener(v -> {
            ViewClickTracker.trackClick(v);
            // Cancel and confirm both store true under this cache key; the close button does not,
            // so closing with the X leaves the flag unset.
            CacheManager2.getInstance().putBoolean("home_vip_description_1217:close", true);
            dialog.dismiss();
            // Runs after dismiss and reports the label actually shown, which may be the fallback
            // text.
            StatisticsManager.trackPopButtonClick(data.getTitle(), cancelButton.getText().toString());
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        final TextView confirmButton = view.findViewById(R.id.right);
        confirmButton.setText(data.getConfirm_text());
        confirmButton.setOnClickListener(v -> {
            ViewClickTracker.trackClick(v);
            // The URL is optional; with an empty confirm_url the button only sets the flag and
            // dismisses.
            if (!TextUtils.isEmpty(data.getConfirm_url())) {
                WebRouter.openUrl(data.getConfirm_url(), null, false);
            }
            CacheManager2.getInstance().putBoolean("home_vip_description_1217:close", true);
            dialog.dismiss();
            StatisticsManager.trackPopButtonClick(data.getTitle(), confirmButton.getText().toString());
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        view.findViewById(R.id.close).setOnClickListener(v -> {
            ViewClickTracker.trackClick(v);
            dialog.dismiss();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        // 内容区高度取文本高度与可用屏幕高度中的较小值
        view.post(() -> {
            // The posted task runs after layout, so contentView.getHeight() is the measured text
            // height. It returns early if the fragment's view was destroyed before the task ran.
            if (dialog.getView() == null) {
                return;
            }
            final ScrollView contentContainer = view.findViewById(R.id.content_container);
            final ViewGroup.LayoutParams layoutParams = contentContainer.getLayoutParams();
            final Context context = dialog.getContext();
            // The cap is the screen height minus 322dp for the rest of the dialog. For example, a
            // 2340px screen at density 3 gives 2340 - 966 = 1374px. An 800px text keeps 800px,
            // while a 2000px text is held at 1374px and scrolls inside the ScrollView.
            layoutParams.height = Math.min(DensityUtil2.getScreenHeight(context) - DensityUtil2.dp2px(context, 322), contentView.getHeight());
            contentContainer.setLayoutParams(layoutParams);
        });
    }

}
