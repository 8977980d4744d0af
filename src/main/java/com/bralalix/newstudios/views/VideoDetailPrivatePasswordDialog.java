/*
 * Password prompt for a private video. onCreate reads the video bean from the arguments, and
 * onViewCreated looks up the views, shows the author when the bean is present and attaches a
 * watcher that enables the commit button while the input is non-empty. Commit sends the trimmed
 * password to the check URL built from the video id. A successful reply sets RESULT_OK, hides the
 * keyboard and dismisses, while a failed reply or network error shows a toast and leaves the
 * dialog open. Both callbacks return early once the fragment's view is gone, because replies can
 * arrive after onDestroyView.
 */
package com.bralalix.newstudios.views;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import clicktrack.ClickTracker;

import com.ns.module.common.bean.AuthorBean;
import com.ns.module.common.bean.CreatorCardBean;
import com.ns.module.common.bean.VideoDetailBean;
import com.ns.module.common.bean.VideoDetailPrivateRequestBean;
import com.ns.module.common.http.MagicApiRequest;
import com.ns.module.common.http.HttpErrors;
import com.ns.module.common.image.ImageLoader2;
import com.ns.module.common.ApiConfig;
import com.ns.module.common.utils.NSNameViewUtil;
import com.ns.module.common.utils.UserInfoFormatter;
import com.ns.module.common.views.AvatarWithVView;
import com.bralalix.newstudios.views.CompoundDrawablesTextView;
import com.ns.module.common.views.dialog.NSNormalDialogFragment;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.bralalix.newstudios.R;
import com.bralalix.newstudios.util.AppRouter;

public class VideoDetailPrivatePasswordDialog extends NSNormalDialogFragment {
    /**
     * Argument key under which onCreate expects the parcelable VideoDetailBean; without it
     * videoDetail stays null.
     */
    public static final String INTENT_DATA = "VideoDetailPrivatePasswordDialog:video";

    private VideoDetailBean videoDetail;

    /**
     * The watcher only reacts to changes, so the button's state before the first edit comes from
     * the layout. TextUtils.isEmpty treats spaces as content, so a spaces-only entry enables the
     * button even though submitPassword trims it to an empty string.
     */
    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if (commitButton != null) {
                commitButton.setEnabled(!TextUtils.isEmpty(s));
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    /**
     * These view fields are assigned in onViewCreated and stay null before it runs.
     */
    AvatarWithVView avatarView;
    CompoundDrawablesTextView authorView;
    EditText passwordInput;
    TextView commitButton;

    /**
     * Each null level, author or its userinfo, stops binding silently and leaves the layout's
     * defaults. The avatar mode joins the 24-size style with flags derived from the VUI type. The
     * name is formatted into the title string with the username, and tapping the VIP icon opens
     * the VIP page with a fixed source label.
     */
    private void bindAuthor(VideoDetailBean videoDetail) {
        AuthorBean author = videoDetail.getAuthor();
        if (author != null) {
            CreatorCardBean userInfo = author.getUserinfo();
            if (userInfo != null) {
                String username = userInfo.getUsername();
                final int vuiType = userInfo.getVUIType();
                avatarView.setMode(
                        AvatarWithVView.withMode(AvatarWithVView.AVATAR_24_V_8, UserInfoFormatter.getFlagsForLevel(vuiType))
                );
                ImageLoader2.loadAvatar(getContext(), userInfo.getAvatar(), avatarView.getAvatar());
                NSNameViewUtil.setNameText(
                        authorView,
                        String.format(getResources().getString(R.string.video_detail_pwd_title), username),
                        NSNameViewUtil.toVipType(userInfo.getVip_flag()),
                        null,
                        () -> AppRouter.openVipPage(VideoDetailPrivatePasswordDialog.this.getActivity(), "昵称后会员icon"),
                        userInfo.getVip_icon_code(), userInfo.getId());
            }
        }
    }

    /**
     * Reads the id from videoDetail, so it depends on onCreate having found the bean in the
     * arguments.
     */
    void submitPassword() {
        long id = videoDetail.getId();
        String password = passwordInput.getText().toString().trim();
        MagicApiRequest.builder(VideoDetailPrivateRequestBean.class)
                .url(String.format(ApiConfig.VIDEO_CHECK_PWD, id))
                .param("password", password)
                .setResponseListener(response -> {
                    // Without this check, a reply after the view is destroyed would reach
                    // getContext or dismiss on a detached fragment.
                    if (getView() == null) {
                        return;
                    }
                    if (!response.isSuccess) {
                        Toast.makeText(getContext(), response.message, Toast.LENGTH_SHORT).show();
                    } else if (getView() != null) {
                        // The keyboard is hidden before dismiss, while passwordInput still has a
                        // window token; hideInputMethod does nothing once that token is gone.
                        setResult(this, Activity.RESULT_OK, null);
                        hideInputMethod();
                        dismiss();
                    }
                })
                .setErrorListener(err -> {
                    // The dialog stays open on a network error, so the user can edit the password
                    // and retry.
                    if (getView() == null) {
                        return;
                    }
                    Toast.makeText(getContext(), HttpErrors.getErrorMessage(err), Toast.LENGTH_SHORT).show();
                })
                .send();
    }

    @Override
    public void hideInputMethod() {
        // A null window token means the input is not attached to a window, so there is no keyboard
        // session to close.
        if (passwordInput != null && passwordInput.getWindowToken() != null) {
            InputMethodManager imm = (InputMethodManager) passwordInput.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(passwordInput.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        // Missing arguments leave videoDetail null, and onViewCreated then skips author binding.
        if (bundle != null) {
            videoDetail = bundle.getParcelable(INTENT_DATA);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_video_detail_private, container, false);
    }

    @Override
    public void onDestroyView() {
        // Detaches the watcher from the view being destroyed; a recreated view gets it again in
        // onViewCreated.
        passwordInput.removeTextChangedListener(textWatcher);
        super.onDestroyView();
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        // getDialog is null when the fragment is not shown as a dialog. Outside touches are
        // disabled on every start, so only the commit path or back navigation closes it.
        if (dialog != null) {
            dialog.setCanceledOnTouchOutside(false);
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        avatarView = view.findViewById(R.id.item_video_detail_private_avatar);
        authorView = view.findViewById(R.id.item_video_detail_private_author);
        passwordInput = view.findViewById(R.id.item_video_detail_private_password);
        commitButton = view.findViewById(R.id.item_video_detail_private_commit);
        // The click is reported to both trackers, one before the submit and one after it.
        view.findViewById(R.id.item_video_detail_private_commit).setOnClickListener(v -> {
            ClickTracker.trackClick(v);
            submitPassword();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        view.setBackgroundResource(R.drawable.dialog_corner_bg);
        if (videoDetail != null) {
            bindAuthor(videoDetail);
        }
        // Added last, after commitButton is assigned, so the first text change already has a
        // button to enable.
        passwordInput.addTextChangedListener(textWatcher);
    }
}
