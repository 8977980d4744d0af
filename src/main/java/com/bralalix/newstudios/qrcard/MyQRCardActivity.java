/*
 * Shows the signed-in user's QR card and lets them save it to the gallery or share it. onResume
 * takes user data from the launching intent, or else fetches it for the session user's id.
 * showUserInfo then fills the avatar, badge, name and subtitle, and loads the QR image into the
 * card. Saving and sharing both go through saveQRCardImage, which renders the screenshot container
 * over a background bitmap and writes it under downloadDir. Both need onCreate to have set
 * downloadDir and showUserInfo to have set the userInfo field first.
 */
package com.bralalix.newstudios.qrcard;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import click.ClickHelper;

import com.ns.module.common.ApiConfig;
import com.ns.module.common.base.BaseMagicActivity;
import com.ns.module.common.bean.FetchUserInfo;
import com.ns.module.common.bean.User;
import com.ns.module.common.http.MagicApiRequest;
import com.ns.module.common.http.MagicApiResponse;
import com.ns.module.common.http.MagicSession;
import com.ns.module.common.image.GlideUtils;
import com.ns.module.common.image.ImageModels;
import com.ns.module.common.share.WebViewShareDialog;
import com.ns.module.common.utils.FileUtil;
import com.ns.module.common.utils.NSNameViewUtil;
import com.ns.module.common.utils.CreatorInfoTextUtils;
import com.ns.module.common.views.CircleImageView;
import com.bralalix.newstudios.views.CompoundDrawablesTextView;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.dorrono.libs.vmshare.ShareSdk;
import com.bralalix.newstudios.MainApp;
import com.bralalix.newstudios.R;
import com.bralalix.newstudios.util.AppRouter;

import java.io.File;

import app.stats.LoginNavigator;

import me.galterix.utils.async.Promise;
import me.galterix.utils.async.resolver.DirectResolver;
import me.galterix.utils.async.resolver.PromiseResolver;

public class MyQRCardActivity extends BaseMagicActivity {

    /**
     * Extra key for a parcelable FetchUserInfo; when it is present, onResume shows it without any
     * network request.
     */
    public static final String INTENT_USER = "MyQRCardActivity:user";
    /**
     * What this container draws, layered over the card background, becomes the saved or shared
     * image.
     */
    ViewGroup screenshotContainer;
    ImageView qrImageView;
    CircleImageView avatarView;
    CircleImageView avatarLevelView;
    CompoundDrawablesTextView nicknameView;
    TextView descriptionView;
    View notLoginView;
    View followNotLoginHint;
    // File dir to save qr files
    private File downloadDir;
    /**
     * Set only by showUserInfo; save and share return early while it is null, so neither does
     * anything before user data has arrived.
     */
    private FetchUserInfo userInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_myqr_card);
        ui.bindView(true);

        screenshotContainer = findViewById(R.id.screenshot_container);
        qrImageView = findViewById(R.id.my_qr_card_qr);
        avatarView = findViewById(R.id.my_qr_card_avatar);
        avatarLevelView = findViewById(R.id.my_qr_card_avatar_level);
        nicknameView = findViewById(R.id.my_qr_card_nickname);
        descriptionView = findViewById(R.id.my_qr_card_description);
        notLoginView = findViewById(R.id.my_qr_card_not_login);
        followNotLoginHint = findViewById(R.id.item_follow_not_login_hint);
        // Each click handler calls ClickHelper.beforeClick first and reports the click to the
        // analytics helper after the action runs.
        findViewById(R.id.my_qr_card_save).setOnClickListener(v -> {
            ClickHelper.beforeClick(v);
            saveToGallery();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        findViewById(R.id.title_right_image_view).setOnClickListener(v -> {
            ClickHelper.beforeClick(v);
            shareQRCard();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        findViewById(R.id.my_qr_card_not_login).setOnClickListener(v -> {
            ClickHelper.beforeClick(v);
            openLogin();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        // rightImageView and titleText come from the base activity; the right title icon becomes
        // the share button wired above.
        rightImageView.setVisibility(View.VISIBLE);
        rightImageView.setImageResource(R.mipmap.navigationbar_share_normal);

        // Resolved once here; saveQRCardImage rejects when this is null.
        downloadDir = FileUtil.getDownloadDir(this);

        followNotLoginHint.setVisibility(View.GONE);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so returning from login refreshes the card. The intent extra takes
        // priority. This local shadows the field, which showUserInfo is what stores.
        FetchUserInfo userInfo = getIntent().getParcelableExtra(INTENT_USER);
        if (userInfo != null) {
            showUserInfo(userInfo);
        } else {
            loadUser();
        }
    }

    private void loadUser() {
        User user = MagicSession.getInstance().getUser();
        // With no session user, only the not-logged-in view is shown (its click opens login), and
        // no request is made.
        if (user == null) {
            notLoginView.setVisibility(View.VISIBLE);
            return;
        }
        long uid = user.getId();
        setLoadingVisible(true);
        // The session uid is formatted into the OTHER_USER endpoint to fetch this user's full
        // profile.
        MagicApiRequest.builder(FetchUserInfo.class)
                .url(String.format(ApiConfig.OTHER_USER, uid)).promise()
                .then(new PromiseResolver<MagicApiResponse<FetchUserInfo>, Void>() {
                    @Override
                    public Promise<Void> reject(Exception reason) {
                        // Both callbacks stop without touching any view when getView() returns
                        // null.
                        if (getView() == null) {
                            return null;
                        }
                        setLoadingVisible(false);
                        setErrorVisible(true, reason);
                        return null;
                    }

                    @Override
                    public Promise<Void> resolve(MagicApiResponse<FetchUserInfo> newValue) {
                        if (getView() == null) {
                            return null;
                        }
                        setLoadingVisible(false);
                        FetchUserInfo userInfo = newValue.data;
                        if (userInfo != null) {
                            showUserInfo(userInfo);
                        } else {
                            // A successful response without data is still shown as an error, so
                            // the retry path applies.
                            setErrorVisible(true, new Exception("出现异常，请重试"));
                        }
                        return null;
                    }
                });
    }

    @Override
    protected void onErrorViewClicked() {
        // Retry path: hide the error, show loading, and fetch again.
        setErrorVisible(false, null);
        setLoadingVisible(true);
        loadUser();
    }

    private void showUserInfo(@NonNull FetchUserInfo userInfo) {
        // The fetched info supplies the VIP icon code, the subtitle and the QR URL, while the
        // avatar and nickname come from the session user below.
        this.userInfo = userInfo;
        User user = MagicSession.getInstance().getUser();
        if (user == null) {
            setErrorVisible(true, new Exception("出现异常，请重试"));
            return;
        }

        notLoginView.setVisibility(View.GONE);
        ImageModels.loadAvatarActivity(this, user.getAvatar(), avatarView);
        // Picks the badge from the user's V type. For example, type 3 shows avatar_blue_v_s_vip,
        // while 0 or any value outside 1 to 4 hides the badge.
        switch (user.getVUIType()) {
            case 0:
            default: {
                avatarLevelView.setVisibility(View.GONE);
            }
            break;
            case 1: {
                avatarLevelView.setVisibility(View.VISIBLE);
                avatarLevelView.setImageResource(R.mipmap.avatar_blue_v);
            }
            break;
            case 2: {
                avatarLevelView.setVisibility(View.VISIBLE);
                avatarLevelView.setImageResource(R.mipmap.avatar_yellow_v);
            }
            break;
            case 3: {
                avatarLevelView.setVisibility(View.VISIBLE);
                avatarLevelView.setImageResource(R.mipmap.avatar_blue_v_s_vip);
            }
            break;
            case 4: {
                avatarLevelView.setVisibility(View.VISIBLE);
                avatarLevelView.setImageResource(R.mipmap.avatar_yellow_v_s_vip);
            }
            break;
        }
        // Tapping the VIP icon after the name opens the VIP page; the icon code comes from the
        // fetched userInfo.
        NSNameViewUtil.setNameText(nicknameView, user.getNickname(),
                NSNameViewUtil.getUserVipType(user), null,() -> AppRouter.openVipPage(MyQRCardActivity.this, "昵称后会员icon"),userInfo.getVip_icon_code(),-1L);
        nicknameView.setText(user.getNickname());
        descriptionView.setText(CreatorInfoTextUtils.buildUserSubtitle(this, userInfo, false));

        // The QR image URL is MY_QR_CARD formatted with the user's web URL. The placeholder colour
        // shows while loading or after an error.
        GlideUtils.withFragmentActivity(this)
            .load(String.format(ApiConfig.MY_QR_CARD, userInfo.getWeb_url()))
            .placeholder(R.color.img_place_holder)
            .error(R.color.img_place_holder)
            .fallback(R.color.img_place_holder)
            .centerInside()
            .into(qrImageView);
    }

    /**
     * Renders the view into a bitmap on the main looper. The bitmap is exactly the
     * view's size. For example, a 720x960 view gives a 720x960 ARGB_8888 bitmap.
     */
    private Promise<Bitmap> createScreenshot(Context context, View view) {
        return Promise.make((Promise.DirectFunction<Bitmap>) locker -> {
            int w = view.getWidth();
            int h = view.getHeight();

            // Guards against an unlaid-out container: a 0x720 size rejects here instead of
            // reaching Bitmap.createBitmap, which throws on a zero dimension.
            if (w <= 0 || h <= 0) {
                locker.reject(new Exception("视图尺寸异常"));
                return;
            }

            Bitmap b = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            Canvas cs = new Canvas(b);

            // draw background
            Bitmap bg = BitmapFactory.decodeResource(context.getResources(), R.mipmap.my_qr_card_bg, null);
            // The background is drawn first, unscaled at the origin, so the view's drawing lands
            // on top and shows the background through any transparent areas.
            cs.drawBitmap(bg, 0, 0, null);

            // draw content
            view.draw(cs);

            locker.resolve(b);
        }, Looper.getMainLooper());
    }

    private Promise<String> saveQRCardImage() {
        // Chains the screenshot into a file write; a screenshot failure is passed on unchanged as
        // a rejection. Save and share attach their UI-facing resolvers to the final clone onto the
        // main looper.
        return createScreenshot(this, screenshotContainer)
            .then(new PromiseResolver<Bitmap, String>() {
                @Override
                public Promise<String> reject(Exception reason) {
                    return Promise.reject(reason);
                }

                @Override
                public Promise<String> resolve(Bitmap newValue) {
                    // The resolved string is used by callers as the saved file's path. The gallery
                    // scan takes it, and sharing passes it as the dialog description.
                    if (downloadDir == null) {
                        return Promise.reject(new Exception("download dir is null"));
                    } else {
                        return FileUtil.saveBitmapAsync(MyQRCardActivity.this, downloadDir, newValue, true);
                    }
                }
            })
            .clone(Looper.getMainLooper());
    }

    /**
     * Returns silently without a session user or loaded userInfo; otherwise SaveImageResolver
     * reports success or failure with a toast.
     */
    void saveToGallery() {
        if (MagicSession.getInstance().getUser() == null) {
            return;
        }
        if (userInfo == null) {
            return;
        }

        saveQRCardImage()
            .then(new SaveImageResolver(MyQRCardActivity.this));
    }

    void openLogin() {
        LoginNavigator.startLogin(this);
    }

    /**
     * Uses the same guards as saveToGallery. The card is written to a file first, then its path
     * and the web URL, as content id, go into the share dialog.
     */
    public void shareQRCard(){
        if (MagicSession.getInstance().getUser() == null) {
            return;
        }
        if (userInfo == null) {
            return;
        }

        saveQRCardImage()
                .then(new DirectResolver<String, Void>() {
                    @Override
                    public Void reject(Exception reason) {
                        if (isFinishing()){
                            return null;
                        }
                        return null;
                    }

                    @Override
                    public Void resolve(String newValue) {
                        // No dialog is opened on an activity that is finishing.
                        if (isFinishing()){
                            return null;
                        }
                        WebViewShareDialog
                                .builder(MyQRCardActivity.this)
                                .setContentId(userInfo.getWeb_url())
                                .setDescription(newValue)
                                .setShareStyle(2)
                                .show2();
                        return null;

                    }
                });
    }
    /**
     * Whatever the launch state, the title is shown with the QR card title text.
     */
    @Override
    protected void onLaunchStateChanged(int state) {
        titleText.setVisibility(View.VISIBLE);
        titleText.setText(R.string.my_qr_card_title);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A successful result for request code 201 reruns the fetch like the error-view retry.
        // Otherwise ShareSdk sees the result first, and the base class gets it only when ShareSdk
        // does not consume it.
        if (requestCode == 201 && resultCode == Activity.RESULT_OK) {
            onErrorViewClicked();
        } else if ( ShareSdk.onActivityResult(requestCode, resultCode, data) ){
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }
}
