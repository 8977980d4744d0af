/*
 * Shows and edits the account's security settings: a masked phone and email, plus the bind state
 * of WeChat, QQ and Weibo. onCreate binds the views, creates the handler and calls
 * reloadAccountInfo, which fetches user details and passes them to updateSecurityInfo. The cached
 * user and the three third-party records filled there decide what later taps do. Tapping an
 * unbound platform runs the ShareSdk login and sends its credentials to bind it, tapping a bound
 * one asks for confirmation and unbinds it, and every successful change reloads the info. Phone,
 * password and email taps open VerifyPhoneActivity for a result, and a returned phone change also
 * triggers a reload.
 */
package com.bralalix.newstudios.account;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;

import com.dorrono.libs.basiclib.Logger2;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.JsonElement;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.dorrono.libs.vmshare.SharePlatform;
import com.dorrono.libs.vmshare.ShareSdk;
import com.dorrono.libs.vmshare.login.LoginInfo;
import com.bralalix.newstudios.R;
import com.bralalix.newstudios.activity.ProgressBaseActivity;
import com.bralalix.newstudios.bean.User;
import com.bralalix.newstudios.bean.UserInfoDetail;
import com.bralalix.newstudios.bean.UserThirdInfo;
import com.ns.module.common.http.MagicApiResponse;
import com.ns.module.account.AccountCenter;
import com.ns.module.common.utils.ShareAndPrivacyUtil;
import com.ns.module.common.utils.ResourceUtils;
import com.ns.module.common.utils.CommonUtils;

import me.galterix.utils.async.resolver.DirectResolver;

public class AccountSecurityActivity extends ProgressBaseActivity {

    private static final String TAG = AccountSecurityActivity.class.getSimpleName();
    /**
     * Used only to delay the loading dialog in reloadAccountInfo; it is created in onCreate before
     * the first reload, which posts to it.
     */
    private Handler handler2;

    /**
     * Stays null until a load succeeds, and onMailClick does nothing while it is null.
     */
    private User user;

    /**
     * A null record means unbound: updateSecurityInfo shows it as un_bind, and handleThirdBind
     * starts a bind instead of an unbind. reloadAccountInfo clears all three before each fetch.
     */
    private UserThirdInfo.UnitThirdInfo wechatInfo, qqInfo, weiboInfo;

    @BindView(R.id.mail)
    TextView mEmail;

    @BindView(R.id.phone)
    TextView mPhoneView;

    @BindView(R.id.wechat_bind_state)
    TextView mWechatBindState;
    @BindView(R.id.wechat_layout)
    View mWechatView;
    @BindView(R.id.qq_bind_state)
    TextView mQQBindState;
    @BindView(R.id.qq_layout)
    View mQQView;

    @BindView(R.id.weibo_bind_state)
    TextView mWeiboBindState;

    /**
     * Paints the fetched detail onto the views. If the base info is null, the phone and email rows
     * keep whatever text they already had.
     */
    private void updateSecurityInfo(@NonNull UserInfoDetail detail) {
        CommonUtils.updateQqVisibility(this, mQQView);
        CommonUtils.updateWxVisibility(this, mWechatView);
        user = detail.getBaseInfo();
        UserThirdInfo thirdInfo = detail.getThirdInfo();
        // 更新邮箱和手机信息
        if (user != null) {
            // Joins the region code and the masked number with a single space, so a region code of
            // +86 gives "+86 " followed by the masked phone.
            mPhoneView.setText(String.format("%s %s", user.getRegionCode(), ShareAndPrivacyUtil.maskPhone(user.getPhone())));
            if (TextUtils.isEmpty(user.getEmail())) {
                mEmail.setText(ResourceUtils.getStringById(R.string.un_bind));
                mEmail.setTextColor(getResources().getColor(R.color.grey4));
            } else {
                mEmail.setText(ShareAndPrivacyUtil.maskEmail(user.getEmail()));
                // An unverified address keeps its masked text with the invalid-verify suffix
                // appended, yet still uses the bound colour grey2.
                if (!user.isEmailValidate()) {
                    mEmail.setText(String.format("%s%s", mEmail.getText().toString(), getString(R.string.invalid_email_verify_suffix)));
                }
                mEmail.setTextColor(getResources().getColor(R.color.grey2));
            }
        }
        // 更新三方账号信息
        if (thirdInfo != null) {
            // Reached only when third info is present. Because reloadAccountInfo nulled the
            // records first, a response without third info leaves all three shown as unbound.
            wechatInfo = thirdInfo.getWechat();
            qqInfo = thirdInfo.getQq();
            weiboInfo = thirdInfo.getWeibo();
        }
        if (wechatInfo != null) {
            mWechatBindState.setText(wechatInfo.getNickname());
            mWechatBindState.setTextColor(getResources().getColor(R.color.grey2));
        } else {
            mWechatBindState.setText(ResourceUtils.getStringById(R.string.un_bind));
            mWechatBindState.setTextColor(getResources().getColor(R.color.grey4));
        }
        if (qqInfo != null) {
            mQQBindState.setText(qqInfo.getNickname());
            mQQBindState.setTextColor(getResources().getColor(R.color.grey2));
        } else {
            mQQBindState.setText(ResourceUtils.getStringById(R.string.un_bind));
            mQQBindState.setTextColor(getResources().getColor(R.color.grey4));
        }
        if (weiboInfo != null) {
            mWeiboBindState.setText(weiboInfo.getNickname());
            mWeiboBindState.setTextColor(getResources().getColor(R.color.grey2));
        } else {
            mWeiboBindState.setText(ResourceUtils.getStringById(R.string.un_bind));
            mWeiboBindState.setTextColor(getResources().getColor(R.color.grey4));
        }
    }

    /**
     * Receives the credentials from a successful third-party login and sends them to the bind API
     * under the platform's channel name.
     */
    private void bindThirdAccount(SharePlatform platform, LoginInfo info) {
        String openid = info.getOpenid();
        String token = info.getToken();
        String type = ShareAndPrivacyUtil.getChannelName(platform);
        // Example of the filtering below: a WEIXIN login sends only its token, a QQ login sends
        // only its openid, and a SINA login sends its openid plus expiresIn.
        String expiresIn = info.getExpiresIn();
        // 微信只传 token，其他平台只传 openid；expiresIn 仅微博传
        if (platform == SharePlatform.WEIXIN) {
            openid = null;
        } else {
            token = null;
        }
        if (platform != SharePlatform.SINA) {
            expiresIn = null;
        }

        // Made non-cancelable so the user cannot dismiss it while the bind request is in flight.
        showLoading().setCancelable(false);
        AccountCenter.bindThirdParty(openid, token, type, expiresIn).then(new DirectResolver<MagicApiResponse<JsonElement>, Void>() {
            @Override
            public Void reject(Exception reason) {
                // Callbacks can arrive after the activity has started finishing, and returning
                // early keeps them from touching its dialogs and views; the other request
                // callbacks use the same guard.
                if (isFinishing()) {
                    return null;
                }
                dismissLoading();
                showErrorToast(reason);
                return null;
            }

            @Override
            public Void resolve(MagicApiResponse<JsonElement> result) {
                if (isFinishing()) {
                    return null;
                }
                dismissLoading();
                if (result.isSuccess) {
                    // A successful bind is shown by fetching the account again, not by patching
                    // the cached records.
                    reloadAccountInfo();
                } else {
                    showToastMessage(result.message);
                }
                return null;
            }
        });
    }

    /**
     * Unlike the bind step, this loading dialog is cancelable, so the user can back out of the
     * external login.
     */
    private void startThirdPartyLogin(final SharePlatform platform) {
        showLoading().setCancelable(true);
        ShareSdk.getLogin().login(this, platform, (platform1, loginState, msg, loginInfo) ->
                onLoginResult(platform, platform1, loginState, msg, loginInfo));
    }

    /**
     * expectPlatform is the platform the user tapped, and it is the one that gets bound; the
     * platform the SDK reports is only logged. State 0 binds, state 1 shows the SDK message, and
     * any other state just closes the loading dialog.
     */
    private void onLoginResult(SharePlatform expectPlatform, SharePlatform platform, int loginState,
                               String msg, LoginInfo loginInfo) {
        dismissLoading();
        Logger2.log(TAG,loginState+" "+msg+" "+expectPlatform+" "+loginInfo);
        if (loginState == 0) {
            bindThirdAccount(expectPlatform, loginInfo);
        } else if (loginState == 1) {
            showToastMessage(msg);
        }
    }

    /**
     * Runs from handler2 500 ms into a reload, and skips showing the dialog if the activity is
     * finishing.
     */
    private void lockProgressDialog() {
        if (isFinishing()) return;
        showLoading().setCancelable(false);
    }

    /**
     * which indexes the items built in onMailClick. Entry 0 resends the verification email and
     * shows a confirmation dialog on success. Entry 1 opens VerifyPhoneActivity with the same type
     * and request code as the email branches of onMailClick. Entry 2, cancel, does nothing but the
     * tracking call.
     */
    @SensorsDataInstrumented
    private void onEmailDialogChoice(DialogInterface dialog, int which) {
        if (which == 0) {
            showLoading();
            AccountCenter.sendEmailVerify().then(new DirectResolver<MagicApiResponse<JsonElement>, Void>() {
                @Override
                public Void reject(Exception reason) {
                    if (isFinishing()) {
                        return null;
                    }
                    dismissLoading();
                    showErrorToast(reason);
                    return null;
                }

                @Override
                public Void resolve(MagicApiResponse<JsonElement> result) {
                    if (isFinishing()) {
                        return null;
                    }
                    dismissLoading();
                    new AlertDialog.Builder(AccountSecurityActivity.this)
                            .setMessage(R.string.invalid_email_dialog_verify_title)
                            .setPositiveButton(R.string.ok, null)
                            .show();
                    return null;
                }
            });
        } else if (which == 1) {
            Intent intent = new Intent(this, VerifyPhoneActivity.class);
            intent.putExtra("verify_phone_type", 303);
            startActivityForResult(intent, 209);
        }
        SensorsDataAutoTrackHelper.trackDialog(dialog,which);

    }

    /**
     * Runs from the confirm dialog's OK button with the channel name from confirmUnbind. On
     * success it reloads; on a failed response it shows the server message.
     */
    @SensorsDataInstrumented
    private void unbindThirdAccount(String type, DialogInterface dialog, int which) {
        showLoading().setCancelable(false);
        AccountCenter.unbindThirdParty(type)
                .then(new DirectResolver<MagicApiResponse<JsonElement>, Void>() {
                    @Override
                    public Void reject(Exception reason) {
                        if (isFinishing()) {
                            return null;
                        }
                        dismissLoading();
                        showErrorToast(reason);
                        return null;
                    }

                    @Override
                    public Void resolve(MagicApiResponse<JsonElement> result) {
                        if (isFinishing()) {
                            return null;
                        }
                        dismissLoading();
                        if (result.isSuccess) {
                            reloadAccountInfo();
                        } else {
                            showToastMessage(result.message);
                        }
                        return null;
                    }
                });
        SensorsDataAutoTrackHelper.trackDialog(dialog,which);

    }

    /**
     * Clears the cached bind records so data from an earlier load cannot survive a response that
     * lacks them, then hides the error layout for the new attempt.
     */
    private void reloadAccountInfo() {
        wechatInfo = null;
        qqInfo = null;
        weiboInfo = null;
        setErrorLayoutVisible(false, null);
        // Shows the non-cancelable loading dialog only if the request takes longer than 500 ms.
        // Both callbacks remove the pending post, so a faster reply never shows the dialog.
        handler2.postDelayed(this::lockProgressDialog, 500);
        AccountApi.getUserInfo(1, 4)
                .then(new DirectResolver<MagicApiResponse<UserInfoDetail>, Void>() {
                    @Override
                    public Void reject(Exception reason) {
                        if (isFinishing()) {
                            return null;
                        }
                        // Clears every pending message on handler2, which only ever holds the
                        // delayed lockProgressDialog.
                        handler2.removeCallbacksAndMessages(null);
                        dismissLoading();
                        setErrorLayoutVisible(true, reason);
                        return null;
                    }

                    @Override
                    public Void resolve(MagicApiResponse<UserInfoDetail> result) {
                        if (isFinishing()) {
                            return null;
                        }
                        handler2.removeCallbacksAndMessages(null);
                        dismissLoading();
                        UserInfoDetail info = result.data;
                        if (info != null) {
                            updateSecurityInfo(info);
                        } else {
                            // A response with no data is treated like a failure and shows the
                            // error layout without a reason.
                            setErrorLayoutVisible(true, null);
                        }
                        return null;
                    }
                });
    }

    /**
     * The cached record decides the action: null starts login-then-bind for the platform, and
     * non-null asks to unbind using the record's type.
     */
    private void handleThirdBind(UserThirdInfo.UnitThirdInfo thirdInfo, SharePlatform platform) {
        if (thirdInfo == null) {
            startThirdPartyLogin(platform);
        } else {
            confirmUnbind(thirdInfo.getType());
        }
    }

    private void confirmUnbind(int type) {
        final String typeName = ShareAndPrivacyUtil.getChannelNameByIndex(type);
        // A type with no channel name ends here without showing any dialog.
        if (typeName == null) {
            return;
        }
        new AlertDialog.Builder(this)
                .setMessage(ResourceUtils.getStringById(R.string.decide_unbind))
                .setPositiveButton(android.R.string.ok, (dialog, which) -> unbindThirdAccount(typeName, dialog, which))
                .setNegativeButton(android.R.string.cancel, null)
                .create()
                .show();
    }

    /**
     * Called when the base class's error layout is retried, and simply runs a fresh load.
     */
    @Override
    protected void onErrorRetry() {
        reloadAccountInfo();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request code 208, the phone change from onModifyPhoneClick, reloads, and only on
        // RESULT_OK. Every other request code, including 207 and 209, goes to ShareSdk first,
        // which returns true when it handled the result; otherwise the base class handles it.
        if (requestCode == 208) {
            if (resultCode == RESULT_OK) {
                // 完完全全拉取一下个人信息
                reloadAccountInfo();
            }
        } else {
            if (ShareSdk.onActivityResult(requestCode, resultCode,
                    data)) {
                return;
            }
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account_security);
        setToolbarStyle(42);
        ui.bindView(true);
        // The handler must exist before reloadAccountInfo posts to it on the next line.
        handler2 = new Handler();
        reloadAccountInfo();
    }

    @OnClick({R.id.mail})
    public void onMailClick() {
        // Ignored until the first successful load has filled user.
        if (user == null) return;
        // An empty address and a verified one both open VerifyPhoneActivity with type 303 and
        // request 209. Only an unverified address shows the resend-or-modify choice.
        if (TextUtils.isEmpty(user.getEmail())) {
            // 绑定邮箱
            Intent intent = new Intent(this, VerifyPhoneActivity.class);
            intent.putExtra("verify_phone_type", 303);
            startActivityForResult(intent, 209);
        } else if (user.isEmailValidate()) {
            // 修改邮箱
            Intent intent = new Intent(this, VerifyPhoneActivity.class);
            intent.putExtra("verify_phone_type", 303);
            startActivityForResult(intent, 209);
        } else {
            // 重新发送验证邮件
            String[] items = new String[] {
                    ResourceUtils.getStringById(R.string.invalid_email_dialog_verify),
                    ResourceUtils.getStringById(R.string.invalid_email_dialog_modify),
                    ResourceUtils.getStringById(R.string.cancel)
            };
            new AlertDialog.Builder(this)
                    .setTitle(R.string.invalid_email_dialog_title)
                    .setItems(items, (dialog, which) -> onEmailDialogChoice(dialog,which))
                    .create()
                    .show();
        }
    }

    /**
     * Request code 208 is the one that onActivityResult answers with a reload.
     */
    @OnClick({R.id.phone_layout})
    public void onModifyPhoneClick() {
        Intent intent = new Intent(this, VerifyPhoneActivity.class);
        intent.putExtra("verify_phone_type", 302);
        startActivityForResult(intent, 208);
    }

    /**
     * Request code 207 is not among those onActivityResult reloads for, so its result goes to
     * ShareSdk and then the base class.
     */
    @OnClick({R.id.password_layout})
    public void onModifyPwdClick() {
        Intent intent = new Intent(this, VerifyPhoneActivity.class);
        intent.putExtra("verify_phone_type", 301);
        startActivityForResult(intent, 207);
    }

    /**
     * Each of the three bind-state views passes its cached record and platform to handleThirdBind.
     */
    @OnClick({R.id.qq_bind_state})
    public void onTencentBindStateClick() {
        handleThirdBind(qqInfo, SharePlatform.QQ);
    }

    @OnClick({R.id.wechat_bind_state})
    public void onWechatBindState() {
        handleThirdBind(wechatInfo, SharePlatform.WEIXIN);
    }

    @OnClick({R.id.weibo_bind_state})
    public void onWeiboBindStateClick() {
        handleThirdBind(weiboInfo, SharePlatform.SINA);
    }
}
