/*
 * Bottom-sheet dialog for an unpublished article that offers edit, delete and cancel. Each of
 * these closes the dialog, and edit and delete first call the optional listener given through
 * ArticleShareDialogBuilder. The constructor inflates the layout, wires the clicks, stretches the
 * window to screen width at the bottom, and sizes every child of the bottom container to a square
 * scaled from a 375-wide design.
 */
package com.bralalix.newstudios.views;

import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;

import clicktrack.ClickTracker;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.dorrono.libs.basiclib.DensityUtil2;
import com.bralalix.newstudios.R;

public class PrePublishArticleShareDialog extends Dialog {

    private static final String TAG = PrePublishArticleShareDialog.class.getSimpleName();
    LinearLayout bottomContainer;
    View editArticleButton;
    View deleteArticleButton;

    //region builder
    public static class ArticleShareDialogBuilder {
        private Activity activity;
        private OnDeleteArticleListener deleteListener;
        private OnEditArticleListener editListener;

        public ArticleShareDialogBuilder(Activity activity) {
            this.activity = activity;
        }

        /**
         * Listeners left unset are passed as null; the click handlers skip a null listener and
         * still dismiss.
         */
        public PrePublishArticleShareDialog create() {
            return new PrePublishArticleShareDialog(activity, editListener, deleteListener);
        }

        public PrePublishArticleShareDialog show() {
            PrePublishArticleShareDialog dialog = create();
            dialog.show();
            return dialog;
        }

        public ArticleShareDialogBuilder setDeleteListener(OnDeleteArticleListener listener) {
            this.deleteListener = listener;
            return this;
        }

        public ArticleShareDialogBuilder setEditListener(OnEditArticleListener listener) {
            this.editListener = listener;
            return this;
        }
    }
    //endregion

    public interface OnEditArticleListener {
        void onEditArticle();
    }

    public interface OnDeleteArticleListener {
        void onDeleteArticle();
    }

    private Activity activity;
    private OnDeleteArticleListener deleteListener;
    private OnEditArticleListener editListener;

    public PrePublishArticleShareDialog(@NonNull Activity activity,
                                        OnEditArticleListener editListener,
                                        OnDeleteArticleListener deleteListener
    ) {
        super(activity, R.style.ShareDialogStyle);
        //缓存初始化参数
        this.activity = activity;
        this.editListener = editListener;
        this.deleteListener = deleteListener;
        // The content view must be set before the findViewById calls below, or they return null.
        setContentView(R.layout.dialog_pre_publish_article_share_view);
        bottomContainer = findViewById(R.id.dialog_share_bottom_container);
        editArticleButton = findViewById(R.id.dialog_edit_article);
        deleteArticleButton = findViewById(R.id.dialog_delete_article);
        findViewById(R.id.dialog_share_cancel).setOnClickListener((v) -> {
            ClickTracker.trackClick(v);
            onCancelClicked((ViewGroup) v);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        findViewById(R.id.dialog_edit_article).setOnClickListener((v) -> {
            ClickTracker.trackClick(v);
            onEditClicked();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        findViewById(R.id.dialog_delete_article).setOnClickListener((v) -> {
            ClickTracker.trackClick(v);
            onDeleteClicked();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        // The window attributes are copied first so that only width, height and gravity change.
        // Setting them makes the sheet span the full screen width and sit at the bottom, as tall
        // as its content.
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        Window window = getWindow();
        lp.copyFrom(window.getAttributes());
        lp.width = DensityUtil2.getScreenWidth(getContext());
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.BOTTOM;
        window.setAttributes(lp);
        //点击物理返回键可以dismiss
        setCancelable(true);
        //点击Dialog外部区域可以dismiss
        setCanceledOnTouchOutside(true);

        //适配
        int WH = DensityUtil2.getScreenWidth(getContext()) * 80 / 375;
        // Every child must have LinearLayout.LayoutParams or the cast throws. On a 1080 px wide
        // screen, 1080 * 80 / 375 uses integer division and gives 230 px per side.
        for (int i = 0; i < bottomContainer.getChildCount(); i++) {
            View childView = bottomContainer.getChildAt(i);
            LinearLayout.LayoutParams childLayoutParams = (LinearLayout.LayoutParams) childView.getLayoutParams();
            childLayoutParams.width = WH;
            childLayoutParams.height = WH;
            childView.setLayoutParams(childLayoutParams);
        }
    }

    private void showToast(String msg) {
        Toast.makeText(getContext(), msg, Toast.LENGTH_SHORT)
                .show();
    }

    void onCancelClicked(ViewGroup v) {
        dismiss();
    }

    /**
     * The listener runs before dismiss, so it is called while the dialog is still showing.
     */
    void onEditClicked() {
        if (editListener != null) {
            editListener.onEditArticle();
        }
        dismiss();
    }

    void onDeleteClicked() {
        if (deleteListener != null) {
            deleteListener.onDeleteArticle();
        }
        dismiss();
    }

    public static ArticleShareDialogBuilder builder(Activity activity) {
        return new ArticleShareDialogBuilder(activity);
    }
}
