/*
 * Shows the signed-in user's phone, email and WeChat, QQ and Weibo bindings, and sends each tap to
 * the screen or SDK call that changes it. onCreate wires every row to a click handler and calls
 * loadUserInfo, which fetches the user detail and hands it to showUserDetail. The user and the
 * three third-party info fields filled there are what the click handlers later read to choose
 * between binding and unbinding. A successful bind, a successful unbind and an OK result from the
 * phone screen all call loadUserInfo again, so the page is redrawn from a fresh fetch. Every
 * asynchronous callback returns early once the activity is finishing.
 */
package com.ns.module.account;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.google.gson.JsonElement;
import com.ns.module.account.cancellation.SecurityCenterActivity;
import com.ns.module.account.login.LoginResources;
import com.ns.module.account.login.LoginResources.ColorRes2;
import com.ns.module.account.login.LoginResources.Id;
import com.ns.module.account.login.LoginResources.Layout2;
import com.ns.module.account.login.LoginResources.StringIds;
import com.ns.module.common.base.ProgressBaseActivity;
import com.ns.module.common.bean.User;
import com.ns.module.common.bean.UserInfoDetail;
import com.ns.module.common.bean.UserThirdInfo;
import com.ns.module.common.http.MagicApiResponse;
import com.ns.module.common.utils.CommonUtils;
import com.ns.module.common.utils.ResourceUtils;
import com.ns.module.common.utils.ShareAndPrivacyUtil;
import com.dorrono.libs.basiclib.Logger2;
import com.dorrono.libs.vmshare.SharePlatform;
import com.dorrono.libs.vmshare.ShareSdk;

import me.galterix.utils.async.resolver.DirectResolver;
import com.dorrono.libs.vmshare.login.LoginInfo;

@Route(path = "/account/security")
public class AccountSecurityActivity extends ProgressBaseActivity {
    private static final String TAG = "AccountSecurityActivity";

    /**
     * View references looked up once in onCreate; they stay null until then, so nothing may touch
     * them before setContentView has run.
     */
    TextView phoneText;
    TextView emailText;
    TextView wechatBindState;
    TextView weiboBindState;
    TextView qqBindState;
    View wechatLayout;
    View qqLayout;

    /**
     * Runs the delayed progress task of loadUserInfo; its queue is cleared wholesale when a fetch
     * settles, so it should carry no other work.
     */
    private Handler handler2;
    /**
     * Base info from the last successful fetch; onEmailClick does nothing while it is null, which
     * is the case before the first fetch succeeds.
     */
    private User user;

    /**
     * Null means that platform is not bound: showUserDetail shows it as unbound and
     * handleThirdAccountClick starts a login to bind it instead of offering to unbind.
     */
    private UserThirdInfo.UnitThirdInfo wechatInfo;
    private UserThirdInfo.UnitThirdInfo qqInfo;
    private UserThirdInfo.UnitThirdInfo weiboInfo;

    /**
     * Returning true lets the base class offer its error view for retry, and onErrorViewClicked
     * answers that retry by fetching again.
     */
    protected boolean isReloadEnabled() {
        return true;
    }

    @Override
    protected void onErrorViewClicked() {
        loadUserInfo();
    }

    @Override
    protected void setStatusBarTheme(boolean reload) {
        super.setStatusBarTheme(reload);
        ui.setStatusBarColor(ContextCompat.getColor(this, ColorRes2.colorToolbar));
    }

    @Override
    protected void onLaunchStateChanged(int flag) {
        titleText.setVisibility(View.VISIBLE);
        titleText.setText(StringIds.account_security);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(Layout2.activity_account_security);
        ui.bindView(true);
        phoneText = findViewById(Id.phone);
        emailText = findViewById(Id.mail);
        wechatBindState = findViewById(Id.wechat_bind_state);
        weiboBindState = findViewById(Id.weibo_bind_state);
        qqBindState = findViewById(Id.qq_bind_state);
        wechatLayout = findViewById(Id.wechat_layout);
        qqLayout = findViewById(Id.qq_layout);
        findViewById(Id.phone_layout).setOnClickListener(v -> {
            onPhoneClick();
        });
        findViewById(Id.password_layout).setOnClickListener(v -> {
            onPasswordClick();
        });
        findViewById(Id.mail_layout).setOnClickListener(v -> {
            onEmailClick();
        });
        findViewById(Id.qq_layout).setOnClickListener(v -> {
            onQqClick();
        });
        findViewById(Id.weibo_layout).setOnClickListener(v -> {
            onWeiboClick();
        });
        findViewById(Id.wechat_layout).setOnClickListener(v -> {
            onWechatClick();
        });
        findViewById(Id.security_center).setOnClickListener(v -> {
            onSecurityCenterClick();
        });
        handler2 = new Handler();
        loadUserInfo();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 208 is the request code onPhoneClick uses, so an OK result there refetches to show the
        // changed phone.
        if (requestCode == 208) {
            if (resultCode == Activity.RESULT_OK) {
                loadUserInfo();
            }
        } else if (requestCode == 217) {
            if (resultCode == Activity.RESULT_OK) {
                setResult(resultCode);
                finish();
            }
        } else {
            // Any other code, including 207 and 209 from the password and email screens, is first
            // offered to ShareSdk for its login callbacks; only codes it does not consume reach
            // the base class.
            if (!ShareSdk.onActivityResult(requestCode, resultCode, data)) {
                super.onActivityResult(requestCode, resultCode, data);
            }
        }
    }

    /**
     * Fills every row from one fetched detail. The phone row reads region code, a space, then the
     * masked number. An empty email shows the unbound text in grey4; a present one is masked, gets
     * the unverified suffix when isEmailValidate is false, and turns grey2. Each platform shows
     * its nickname in grey2 when bound, else the unbound text in grey4. If the detail has no base
     * info the phone and email rows keep their old text, and with no third-party info all three
     * platforms show as unbound because loadUserInfo cleared their fields.
     */
    private void showUserDetail(@NonNull UserInfoDetail detail) {
        // QQ and WeChat rows may be hidden by these helpers; the Weibo row is not touched here.
        CommonUtils.updateQqVisibility(this, qqLayout);
        CommonUtils.updateWxVisibility(this, wechatLayout);

        User user = detail.getBaseInfo();

        // Stored even when null, so a detail without base info also disables onEmailClick.
        this.user = user;
        UserThirdInfo mUserThirdInfo = detail.getThirdInfo();

        if (user != null) {
            phoneText.setText(String.format("%s %s", user.getRegionCode(), ShareAndPrivacyUtil.maskPhone(user.getPhone())));
            if (TextUtils.isEmpty(user.getEmail())){
                emailText.setText(ResourceUtils.getStringById(StringIds.un_bind));
                emailText.setTextColor(getResources().getColor(ColorRes2.grey4));
            }else {
                emailText.setText(ShareAndPrivacyUtil.maskEmail(user.getEmail()));
                if(!user.isEmailValidate()) {
                    emailText.setText(String.format("%s%s", emailText.getText().toString(), getString(StringIds.invalid_email_verify_suffix)));
                }
                emailText.setTextColor(getResources().getColor(ColorRes2.grey2));
            }
        }

        if (mUserThirdInfo != null) {
            wechatInfo = mUserThirdInfo.getWechat();
            qqInfo = mUserThirdInfo.getQq();
            weiboInfo = mUserThirdInfo.getWeibo();
        }

        if (wechatInfo != null) {
            wechatBindState.setText(wechatInfo.getNickname());
            wechatBindState.setTextColor(getResources().getColor(ColorRes2.grey2));
        } else {
            wechatBindState.setText(ResourceUtils.getStringById(StringIds.un_bind));
            wechatBindState.setTextColor(getResources().getColor(ColorRes2.grey4));
        }

        if (qqInfo != null) {
            qqBindState.setText(qqInfo.getNickname());
            qqBindState.setTextColor(getResources().getColor(ColorRes2.grey2));
        } else {
            qqBindState.setText(ResourceUtils.getStringById(StringIds.un_bind));
            qqBindState.setTextColor(getResources().getColor(ColorRes2.grey4));
        }

        if (weiboInfo != null) {
            weiboBindState.setText(weiboInfo.getNickname());
            weiboBindState.setTextColor(getResources().getColor(ColorRes2.grey2));
        } else {
            weiboBindState.setText(ResourceUtils.getStringById(StringIds.un_bind));
            weiboBindState.setTextColor(getResources().getColor(ColorRes2.grey4));
        }
    }

    /**
     * Clears the third-party fields so a failed fetch never leaves stale bindings for the click
     * handlers, hides any earlier error, then requests the detail. Progress is only shown if the
     * request is still running after 500 ms, so quick responses cause no flicker. Both outcomes
     * remove the pending task and dismiss progress in case it was already up; a rejection or a
     * response without data shows the error view, whose click retries through onErrorViewClicked.
     */
    final void loadUserInfo() {
        wechatInfo = null;
        qqInfo = null;
        weiboInfo = null;
        setErrorVisible(false, null);
        handler2.postDelayed(() -> {
            // The delayed task can fire after the user has left, so it checks first before showing
            // a dialog on a closing activity.
            if (isFinishing()) {
                return;
            }
            showNonCancelableProgress();
        }, 500);
        AccountCenter
                .fetchUserDetail(1, 4)
                .then(new DirectResolver<MagicApiResponse<UserInfoDetail>, Void>() {
                    @Override
                    public Void reject(Exception rejectReason) {
                        if (isFinishing()) {
                            return null;
                        }
                        handler2.removeCallbacksAndMessages(null);
                        dismissProgress2();
                        setErrorVisible(true, rejectReason);
                        return null;
                    }

                    @Override
                    public Void resolve(MagicApiResponse<UserInfoDetail> result) {
                        if (isFinishing()) {
                            return null;
                        }
                        handler2.removeCallbacksAndMessages(null);
                        dismissProgress2();
                        if (result.data != null) {
                            showUserDetail(result.data);
                        } else {
                            setErrorVisible(true, null);
                        }

                        return null;
                    }
                });
    }

    /**
     * Phone and password rows open the same verification screen and differ only in the type extra,
     * 302 or 301, and the request code.
     */
    public void onPhoneClick() {
        Intent intent = new Intent(this, VerifyPhoneActivity.class);
        intent.putExtra("verify_phone_type", 302);
        startActivityForResult(intent, 208);
    }

    public void onPasswordClick() {
        Intent intent = new Intent(this, VerifyPhoneActivity.class);
        intent.putExtra("verify_phone_type", 301);
        startActivityForResult(intent, 207);
    }

    /**
     * With no email, or a verified one, opens the verification screen with type 303. An unverified
     * email instead opens a three-item list: item 0 asks the server to resend the verification
     * mail with EmailVerifyResolver handling the reply, item 1 opens the same 303 screen to change
     * the address, and item 2, cancel, does nothing.
     */
    public void onEmailClick() {
        if (user == null)
            return;

        if (TextUtils.isEmpty(user.getEmail())) {
            Intent intent = new Intent(this, VerifyPhoneActivity.class);
            intent.putExtra("verify_phone_type", 303);
            startActivityForResult(intent, 209);
        } else {
            if (user.isEmailValidate()) {
                Intent intent = new Intent(this, VerifyPhoneActivity.class);
                intent.putExtra("verify_phone_type", 303);
                startActivityForResult(intent, 209);
            } else {
                String[] items = {
                        ResourceUtils.getStringById(StringIds.invalid_email_dialog_verify),
                        ResourceUtils.getStringById(StringIds.invalid_email_dialog_modify),
                        ResourceUtils.getStringById(StringIds.cancel),
                };
                new AlertDialog.Builder(this)
                        .setTitle(StringIds.invalid_email_dialog_title)
                        .setItems(items, (dialog, which) -> {
                            if (which == 0) {
                                showProgress2();
                                AccountCenter.sendEmailVerify().then(new EmailVerifyResolver(this));
                            } else if (which == 1) {
                                Intent intent = new Intent(this, VerifyPhoneActivity.class);
                                intent.putExtra("verify_phone_type", 303);
                                startActivityForResult(intent, 209);
                            }
                        })
                        .create()
                        .show();
            }
        }
    }

    public void onQqClick() {
        handleThirdAccountClick(qqInfo, SharePlatform.QQ);
    }

    public void onWeiboClick() {
        handleThirdAccountClick(weiboInfo, SharePlatform.SINA);
    }

    public void onWechatClick() {
        handleThirdAccountClick(wechatInfo, SharePlatform.WEIXIN);
    }

    public void onSecurityCenterClick() {
        startActivityForResult(new Intent(this, SecurityCenterActivity.class), 217);
    }

    /**
     * A missing info means the platform is unbound, so the tap starts a third-party login to bind
     * it; otherwise it asks to unbind, using the type stored in that binding.
     */
    private void handleThirdAccountClick(UserThirdInfo.UnitThirdInfo info, SharePlatform sharePlatform) {
        if (info == null) {
            startThirdPartyLogin(sharePlatform);
        } else {
            confirmUnbindThirdAccount(info.getType());
        }
    }

    /**
     * The binding type is turned into the channel name the server expects; an unknown type yields
     * null and the tap is ignored without any dialog. Confirming shows a progress dialog and hands
     * the unbind reply to UnbindResolver.
     */
    private void confirmUnbindThirdAccount(int index) {
        String channel = ShareAndPrivacyUtil.getChannelNameByIndex(index);
        if (channel == null) {
            return;
        }
        new AlertDialog.Builder(this)
                .setMessage(ResourceUtils.getStringById(LoginResources.StringIds.decide_unbind))
                .setPositiveButton(android.R.string.ok, (dialog, which) -> {
                    showNonCancelableProgress();
                    AccountCenter.unbindThirdParty(channel).then(new UnbindResolver(this));
                })
                .setNegativeButton(android.R.string.cancel, null)
                .create()
                .show();
    }

    /**
     * Progress stays up while the platform SDK runs and is dismissed on every callback. Error 0
     * carries the login info on to bindThirdAccount, error 1 shows the SDK message, and any other
     * code is only logged.
     */
    private void startThirdPartyLogin(SharePlatform platform) {
        showNonCancelableProgress();
        ShareSdk.getLogin().login(this, platform, (platform1, error, message, info) -> {
            dismissProgress2();

            Logger2.log(TAG, error + " " + message + " " + platform + " " + String.valueOf(info));

            if (error == 0) {
                bindThirdAccount(platform, info);
            } else if (error == 1) {
                showToast(message);
            }
        });
    }

    /**
     * Sends the SDK login result to the server as a binding for this account. For QQ the request
     * carries the open id with token and Weibo uid null; for WeChat only the token; for Weibo the
     * open id plus the uid. A successful response refetches so the row shows the new nickname, a
     * failed one shows the server message, and a rejection shows an error toast.
     */
    private void bindThirdAccount(SharePlatform platform, LoginInfo loginInfo) {
        String openId = loginInfo.getOpenId();
        String token = loginInfo.getToken();
        String channel = ShareAndPrivacyUtil.getChannelName(platform);
        String uid = loginInfo.getUid();
        // WeChat binds with the token, the other platforms with the open id
        if (platform == SharePlatform.WEIXIN) {
            openId = null;
        } else {
            token = null;
        }
        // Only the Weibo binding carries the uid; every other platform sends null here.
        String weibo = platform != SharePlatform.SINA ? null : uid;
        showNonCancelableProgress();
        AccountCenter.bindThirdParty(openId, token, channel, weibo)
                .then(new DirectResolver<MagicApiResponse<JsonElement>, Void>() {
                    @Override
                    public Void reject(Exception rejectReason) {
                        if (isFinishing()) {
                            return null;
                        }
                        dismissProgress2();
                        showErrorToast(rejectReason);
                        return null;
                    }

                    @Override
                    public Void resolve(MagicApiResponse<JsonElement> result) {
                        if (isFinishing()) {
                            return null;
                        }
                        dismissProgress2();
                        if (result.isSuccess) {
                            loadUserInfo();
                        } else {
                            showToast(result.message);
                        }
                        return null;
                    }
                });
    }
}
