/*
 * Shows a rounded dialog fragment with an optional cover image, title, message and a set of action
 * buttons. The nested builder gathers these values, turning resource ids into strings as each
 * setter runs, and build copies them into a new fragment's fields. When the view is created, the
 * fragment hides any part that has nothing to show. It then picks a button layout from the number
 * of actions: a single button, a left/right pair, or a vertical list. Every button closes the
 * dialog before running its action's listener.
 */
package com.bralalix.newstudios.views;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ns.module.common.image.ImageLoader2;
import com.ns.module.common.views.ActionItem;
import com.ns.module.common.views.RoundDialogFragment;
import com.bralalix.newstudios.R;

import java.util.List;

public class NewStudioDialog extends RoundDialogFragment {
    private int type; //类型，预留字段，后续需要不同的样式可以用

    /**
     * Zero means no image resource; a nonzero value takes priority over coverUrl.
     */
    private int coverResId;
    private String coverUrl;
    private String title;
    private String content;
    /**
     * The size of this list decides which button layout onViewCreated builds; null means no
     * buttons are added.
     */
    private List<ActionItem> actions;
    /**
     * These view references are filled in onViewCreated and are only valid after it has run.
     */
    ImageView coverView;
    TextView titleView;
    TextView contentView;
    FrameLayout buttonContainer;

    /**
     * Each setter overwrites its earlier value, so the last call wins. For example, calling
     * setTitleResId and then setTitle keeps the plain string.
     */
    public static class NewStudioDialogBuilder {
        public static class DialogTypes {
            static final int NORMAL = 1;
        }

        private Context context;
        private int type;
        private int coverResId;
        private String coverUrl;
        private String title;
        private String content;
        private List<ActionItem> actions;

        public NewStudioDialogBuilder(Context context) {
            // The application context is used only to look up string resources while the setters
            // run, so the builder does not hold on to an activity.
            this.context = context.getApplicationContext();
        }

        /**
         * Each call creates a new fragment; the actions list reference is shared, not copied, so
         * later changes to that list show up in every dialog built from it.
         */
        public NewStudioDialog build() {
            NewStudioDialog dialog = new NewStudioDialog();
            dialog.type = type;
            dialog.coverResId = coverResId;
            dialog.coverUrl = coverUrl;
            dialog.title = title;
            dialog.content = content;
            dialog.actions = actions;
            return dialog;
        }

        public int getType() {
            return type;
        }

        public NewStudioDialogBuilder setActions(List<ActionItem> actions) {
            this.actions = actions;
            return this;
        }

        public NewStudioDialogBuilder setContentResId(int resId) {
            // The string is resolved right away, so the dialog receives text rather than an id.
            this.content = context.getResources().getString(resId);
            return this;
        }

        public NewStudioDialogBuilder setContent(String content) {
            this.content = content;
            return this;
        }

        public NewStudioDialogBuilder setCoverResId(int resId) {
            this.coverResId = resId;
            return this;
        }

        public NewStudioDialogBuilder setCoverUrl(String coverUrl) {
            this.coverUrl = coverUrl;
            return this;
        }

        public NewStudioDialogBuilder setTitleResId(int resId) {
            this.title = context.getResources().getString(resId);
            return this;
        }

        public NewStudioDialogBuilder setTitle(String title) {
            this.title = title;
            return this;
        }

        /**
         * Unlike the other setters this returns nothing, so it cannot be chained and must be
         * called as its own statement.
         */
        public void setType(int type) {
            this.type = type;
        }
    }

    /**
     * GONE rather than INVISIBLE, so a hidden part takes up no layout space.
     */
    private void setViewVisible(View view, boolean visible) {
        if (visible) {
            view.setVisibility(View.VISIBLE);
        } else {
            view.setVisibility(View.GONE);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_newstudio, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Builder-set fields are not saved, so a recreated instance dismisses instead of showing
        // empty.
        if (savedInstanceState != null) {
            dismiss();
            return;
        }
        coverView = view.findViewById(R.id.dialog_newstudio_cover);
        titleView = view.findViewById(R.id.dialog_newstudio_title);
        contentView = view.findViewById(R.id.dialog_newstudio_content);
        buttonContainer = view.findViewById(R.id.dialog_newstudio_button_container);
        // The cover shows if either source is set. When both are set the resource is used and the
        // URL is ignored; otherwise the URL is loaded through ImageLoader2.
        boolean coverVisible = coverResId != 0 || !TextUtils.isEmpty(coverUrl);
        setViewVisible(coverView, coverVisible);
        if (coverVisible) {
            if (coverResId != 0) {
                coverView.setImageResource(coverResId);
            } else {
                ImageLoader2.loadCover(getContext(), coverUrl, coverView);
            }
        }
        // A null or empty title hides the view; the same rule applies to content below.
        boolean titleVisible = !TextUtils.isEmpty(title);
        setViewVisible(titleView, titleVisible);
        if(titleVisible) {
            titleView.setText(title);
        }
        boolean contentVisible = !TextUtils.isEmpty(content);
        setViewVisible(contentView, contentVisible);
        if (contentVisible) {
            contentView.setText(content);
        }
        if (actions != null) {
            // A single action gets one full-width button with red text.
            if (actions.size() == 1) {
                View button1 = View.inflate(getContext(), R.layout.item_dialog_newstudio_button1, null);
                buttonContainer.addView(button1);
                TextView buttonView = button1.findViewById(R.id.item_dialog_newstudio_button);
                buttonView.setTextColor(getResources().getColor(R.color.red6));
                final ActionItem _item = actions.get(0);
                buttonView.setText(_item.getTitle());
                // The dialog is dismissed first, whether or not the action has a listener, so a
                // tap always closes it.
                buttonView.setOnClickListener(v -> {
                    dismiss();
                    ActionItem.OnActionListener listener = _item.listener;
                    if (listener != null) {
                        listener.onActionItemClick();
                    }
                });
            } else if (actions.size() == 2) {
                // With two actions, the first fills the cancel slot and the second fills the ok
                // slot, so callers must order them that way.
                View button2 = View.inflate(getContext(), R.layout.item_dialog_newstudio_button2, null);
                buttonContainer.addView(button2);
                TextView cancel = button2.findViewById(R.id.item_dialog_newstudio_cancel);
                TextView ok = button2.findViewById(R.id.item_dialog_newstudio_ok);
                {
                    final ActionItem _item = actions.get(0);
                    cancel.setText(_item.getTitle());
                    cancel.setOnClickListener(v -> {
                        dismiss();
                        ActionItem.OnActionListener listener = _item.listener;
                        if (listener != null) {
                            listener.onActionItemClick();
                        }
                    });
                }
                {
                    final ActionItem _item = actions.get(1);
                    ok.setText(_item.getTitle());
                    ok.setOnClickListener(v -> {
                        dismiss();
                        ActionItem.OnActionListener listener = _item.listener;
                        if (listener != null) {
                            listener.onActionItemClick();
                        }
                    });
                }
            } else {
                // Reached for zero actions as well as three or more. An empty list adds an empty
                // container, while three actions give button, divider, button, divider, button,
                // each with grey text.
                LinearLayout linearLayout = new LinearLayout(getContext());
                linearLayout.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                linearLayout.setOrientation(LinearLayout.VERTICAL);
                buttonContainer.addView(linearLayout);
                for (int i = 0; i < actions.size(); i++) {
                    final ActionItem _item = actions.get(i);
                    View button = View.inflate(getContext(), R.layout.item_dialog_newstudio_button1, null);
                    button.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                    linearLayout.addView(button);

                    TextView buttonView = button.findViewById(R.id.item_dialog_newstudio_button);
                    buttonView.setTextColor(getResources().getColor(R.color.grey2));
                    buttonView.setText(_item.getTitle());
                    buttonView.setOnClickListener(v -> {
                        dismiss();
                        ActionItem.OnActionListener listener = _item.listener;
                        if (listener != null) {
                            listener.onActionItemClick();
                        }
                    });
                    // A divider is added only between buttons, so none follows the last one.
                    if (i != actions.size() - 1) {
                        View divider = View.inflate(getContext(), R.layout.item_dialog_newstudio_verticle_divider, null);
                        divider.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                        linearLayout.addView(divider);
                    }
                }
            }
        }
    }

}
