/*
 * Shows a personal-center page that switches between a signed-out header and a signed-in header
 * (avatar, follow and collection counts, description, membership dates, verification badge) and
 * offers upload, draft, transfer and account entry points. Each resume, or each time the page is
 * un-hidden, first calls refreshHeader from the cached MagicSession user, then starts three
 * requests (user detail, user stats, verification info). Every callback re-checks that the view
 * still exists before touching widgets. Download, upload and draft counts live in fields, and a
 * change from any one source redraws its label. Most account entries send signed-out users to the
 * login screen instead.
 */
package com.bralalix.newstudios.main.me;

import android.content.Intent;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LiveData;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.JsonElement;
import com.bralalix.newstudios.account.AccountApi;
import com.ns.module.common.base.BaseMagicFragment;
import com.ns.module.common.bean.FetchUserInfo;
import com.ns.module.common.bean.User;
import com.ns.module.common.bean.UserCountBean;
import com.ns.module.common.bean.UserInfoBean;
import com.ns.module.common.bean.UserInfoDetail;
import com.ns.module.common.bean.UserVerifyInfoBean;
import com.ns.module.common.http.ApiErrorHandler;
import com.ns.module.common.http.HttpErrors;
import com.ns.module.common.http.MagicApiRequest;
import com.ns.module.common.http.MagicApiResponse;
import com.ns.module.common.http.MagicSession;
import com.ns.module.common.image.ImageUrlUtil;
import com.ns.module.common.image.ImageLoader;
import com.ns.module.common.image.TouchEffect;
import com.ns.module.common.ApiConstants;
import com.ns.module.common.statistic.LoginFromEvent;
import com.ns.module.common.utils.NSNameViewUtil;
import com.ns.module.common.utils.StatisticsManager;
import com.ns.module.common.utils.VUITypeUtil;
import com.ns.module.common.utils.FormatUtil;
import com.ns.module.common.utils.CacheManager2;
import com.ns.module.common.utils.UserDescriptionUtil;
import com.ns.module.common.utils.SessionChangeNotifier;
import com.ns.module.common.views.AvatarWithVView;
import com.bralalix.newstudios.views.CompoundDrawablesTextView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.bralalix.newstudios.R;
import com.bralalix.newstudios.activity.MainActivity;
import com.bralalix.newstudios.draft.DraftManager;
import com.bralalix.newstudios.form.UploadFormBuilder;
import com.bralalix.newstudios.media.PickVideoData;
import com.bralalix.newstudios.media.VideoPicker;
import com.bralalix.newstudios.media.OnVideoPickListener;
import com.bralalix.newstudios.transport.download.manager.DownloadTaskManager;
import com.bralalix.newstudios.transport.TransportCountFormatter;
import com.bralalix.newstudios.transport.upload.provider.UploadTaskManager;
import com.bralalix.newstudios.transport.upload.queue.UploadQueue;
import com.bralalix.newstudios.transport.upload.core.video.VideoUploadChecker;
import com.bralalix.newstudios.util.PageRouter;

import java.util.List;

import me.galterix.utils.async.Promise;
import me.galterix.utils.async.resolver.Deferred;
import me.galterix.utils.async.resolver.PromiseResolver;
import me.galterix.utils.async.resolver.SimpleResolver;

import org.jetbrains.annotations.NotNull;

import com.bralalix.newstudios.bookmark.BookmarkStatistics;
import login.LoginLauncher;
import track.UploadTracker;
import web.WebLauncher;

/**
 * 个人中心
 */
@Deprecated
public class MeFragment extends BaseMagicFragment implements MagicSession.UserEventLogout, MagicSession.UserEventLogin {
    private static final String TAG = MeFragment.class.getSimpleName();
    @BindView(R.id.me_avatar)
    AvatarWithVView avatar;
    @BindView(R.id.me_header_login_user_page)
    View homePage;
    @BindView(R.id.me_login)
    View login;
    @BindView(R.id.me_private_total)
    TextView mMePrivateTotal;
    @BindView(R.id.me_private_layout)
    ViewGroup mMePrivateLayout;
    @BindView(R.id.me_header_login_avatar)
    AvatarWithVView loginAvatar;
    @BindView(R.id.me_header_login_name)
    CompoundDrawablesTextView nickname;
    @BindView(R.id.me_transport_list_num)
    TextView mMeTransportListNum;
    @BindView(R.id.me_header_layout)
    View mHeaderLayout;
    @BindView(R.id.me_header_login_layout)
    View mLoginHeaderLayout;
    @BindView(R.id.me_header_login_layout_bg)
    ImageView mLoginHeaderBgView;
    @BindView(R.id.me_header_login_followee_count)
    TextView mLoginFolloweeCountView;
    @BindView(R.id.me_header_login_follower_count)
    TextView mLoginFollowerCountView;
    @BindView(R.id.me_header_login_collect_video_count)
    TextView mLoginCollectCountView;
    @BindView(R.id.me_header_login_collect_video_count_red_dot)
    ImageView mLoginCollectRedDotView;
    @BindView(R.id.me_header_login_description)
    TextView mLoginDescriptionView;
    @BindView(R.id.me_verify_status)
    TextView mVerifyView;
    @BindView(R.id.me_upload_public_article_view)
    View mMeUploadPublicArticle;
    @BindView(R.id.me_upload_private_video_view)
    View mMeUploadPrivateVideo;
    @BindView(R.id.me_upload_draft_box)
    TextView mMeUploadDraftBox;
    @BindView(R.id.me_header_login_vip_renewal)
    TextView mVipRenewalView;
    @BindView(R.id.me_header_login_vip_valid_date)
    TextView mVipValidDate;
    @BindView(R.id.me_vip_tips)
    View mVipTipsView;
    @BindView(R.id.me_vip_center_play_speed)
    View mVipCenterPlaySpeedView;
    @BindView(R.id.me_divider_header_message)
    View mHeaderMessageDivider;

    /**
     * Number of download tasks, summed with uploadCount whenever either count changes so the
     * transfer badge shows the total.
     */
    private int transportCount;
    /**
     * Upload task count, forced to 0 while signed out so a signed-out badge shows downloads only.
     */
    private int uploadCount;
    /**
     * Last draft count shown, kept so a draft-box click can report it to UploadTracker; 0 when
     * signed out or empty.
     */
    private int draftCount;
    /**
     * Last stats response from loadUserStats; it is stored before its null check, so it can be
     * null after a reply with no data.
     */
    private FetchUserInfo userInfo;
    /**
     * Created again on every setupUploadActions call; the upload click handlers do nothing while
     * it is still null.
     */
    private VideoPicker pickerHelper;
    /**
     * The draft-count LiveData currently observed, held so the next setupUploadActions can detach
     * it before observing the current user's data.
     */
    private LiveData<Long> draftCountData;
    /**
     * A null count hides the badge with INVISIBLE, which keeps its layout space, rather than GONE;
     * the view null check guards calls made before binding or after unbinding.
     */
    private void setTransportListNum(String num) {
        if(mMeTransportListNum == null) return ;
        if(num == null) {
            mMeTransportListNum.setVisibility(View.INVISIBLE);
        }else {
            mMeTransportListNum.setVisibility(View.VISIBLE);
            mMeTransportListNum.setText(num);
        }
    }

    private void showPrivateLayout() {
        this.mMePrivateLayout.setVisibility(View.VISIBLE);
    }

    private void reserved() {
    }

    /**
     * Seeds both counts from the task managers and shows their sum, e.g. 3 downloads and 2 uploads
     * give format(5). It then subscribes to countEvent on both managers so later changes reach
     * updateDownloadCount and updateUploadCount.
     */
    private void refreshTransportCounts() {
        this.transportCount = DownloadTaskManager.getInstance().getTasks().size();
        if(MagicSession.getInstance().isLogin()) {
            uploadCount = UploadTaskManager.getInstance().getTasks().size();
        }else {
            uploadCount = 0;
        }
        setTransportListNum(TransportCountFormatter.format(transportCount + uploadCount));

        DownloadTaskManager.getInstance().countEvent.on(this::updateDownloadCount);
        UploadTaskManager.getInstance().countEvent.on(this::updateUploadCount);
    }

    /**
     * Detaches the previous draft-count observer before attaching a new one, so a user switch
     * stops updates from the old user's drafts. For a signed-out user the label falls back to the
     * plain draft-box text with no number.
     */
    private void setupUploadActions() {
        this.pickerHelper = VideoPicker.create(this);
        TouchEffect.apply(this.mMeUploadPublicArticle, true);
        TouchEffect.apply(this.mMeUploadPrivateVideo, true);

        User user = MagicSession.getInstance().getUser();
        if(draftCountData != null) {
            draftCountData.removeObservers(this);
            draftCountData = null;
        }
        if(user != null) {
            draftCountData = DraftManager.getInstance().getDraftCount(user.getId());
            // The LiveData can deliver a value later than this call, so the label is set in
            // updateDraftCount rather than here.
            draftCountData.observe(this, this::updateDraftCount);//draft count will be changed lately.
        }else {
            draftCount = 0;
            mMeUploadDraftBox.setText(R.string.me_upload_draft_box);
        }

        pickerHelper.setListener(new OnVideoPickListener() {
            @Override
            public void onFetchPickVideo(@NotNull PickVideoData data) {
                PageRouter.openPublishVideo(getActivity(), data);
            }

            @Override
            public void onFetchMultipleVideo(@NonNull List<PickVideoData> dataList ) {
                for(PickVideoData data: dataList) {
                    UploadQueue.getInstance().add("privateCreate", null, null, UploadFormBuilder.build(data, /*flag*/true));
                }
                PageRouter.openTransportList(getActivity(), 0, "视频文件选择");
            }
        });
    }

    /**
     * Works in two steps: the status string is mapped to an index, and the index selects the text,
     * icon and colour. For example, "REJECTED" maps to 3, which gives the failed text, the failed
     * icon and red6. A status that matches none of the five values leaves the index at -1, so no
     * case runs and the badge is set to GONE.
     */
    private void updateVerifyStatus(String status) {
        //判断认证
        int visibility = View.GONE;
        int statusString =-1;
        int statusDrawable = -1;
        int statusTextColor = -1;
        // Null means signed out or no verification data, so the badge is hidden at once with no
        // resource lookups.
        if(status == null) {
            mVerifyView.setVisibility(visibility);
            return;
        }
        int index = -1;
        switch (status) {
            case "NORECORD":
                index = 1;
                break;
            case "EDITING":
                index = 2;
                break;
            case "INREVIEW":
                index = 4;
                break;
            case "REJECTED":
                index = 3;
                break;
            case "MERGED":
                index = 0;
                break;
        }
        switch (index) {
            case 0: {
                visibility = View.VISIBLE;
                statusString = R.string.status_verified;
                statusDrawable = R.mipmap.status_verified;
                statusTextColor = R.color.grey4;
                break;
            }
            case 1: {
                visibility = View.VISIBLE;
                statusString = R.string.status_verify_empty;
                statusDrawable = R.mipmap.status_verifying;
                statusTextColor= R.color.grey4;
                break;
            }
            case 2: {
                visibility = View.VISIBLE;
                statusString = R.string.status_verify_editing;
                statusDrawable = R.mipmap.status_verifying;
                statusTextColor= R.color.grey4;
                break;
            }
            case 3: {
                visibility = View.VISIBLE;
                statusString= R.string.status_verify_failed;
                statusDrawable = R.mipmap.status_verify_failed;
                statusTextColor = R.color.red6;
                break;
            }
            case 4: {
                visibility = View.VISIBLE;
                statusString = R.string.status_verifying;
                statusDrawable = R.mipmap.status_verifying;
                statusTextColor = R.color.grey4;
                break;
            }
        }
        mVerifyView.setVisibility(visibility);
        // -1 marks a field that no case chose; in that case the view's previous icon, text or
        // colour is left as it was.
        if(statusDrawable != -1) {
            Drawable drawable = getResources().getDrawable(statusDrawable);
            mVerifyView.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
        }
        if(statusString != -1)
            mVerifyView.setText(statusString);
        if(statusTextColor != -1)
            mVerifyView.setTextColor(getResources().getColor(statusTextColor));
    }

    /**
     * A null user changes nothing, so both views keep their previous state. Any positive vipType
     * shows both views with an underlined renewal link. Active levels (1, 2, 5) show only the
     * level name when auto-subscribe is on, and otherwise the level name with its formatted end
     * date. Expired levels (3, 4, 6) use the expired format and the plain renewal text.
     */
    private void updateVipDate(User user) {
        //判断类型，未开通、开通、过期
        if(user != null) {
            int vipType = NSNameViewUtil.getVipStatus(user);
            if(vipType > 0) {//开通与过期都显示，未开通隐藏。
                this.mVipValidDate.setVisibility(View.VISIBLE);
                this.mVipRenewalView.setVisibility(View.VISIBLE);
                this.mVipRenewalView.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
                this.mVipRenewalView.getPaint().setAntiAlias(true);
                String msg = null;
                String renewalMsg = null;
                switch(vipType) {
                    case 1: {//VIP
                        if(user.isAutoVipSubscribe()) {//自动订阅
                            msg = getResources().getString(R.string.user_status_vip);
                            renewalMsg = getResources().getString(R.string.vip_auto_renewal);//<!--自动续费-->
                        }else {//普通续费
                            msg = String.format(getResources().getString(R.string.me_vip_valid_date_format)
                                    , getResources().getString(R.string.user_status_vip), FormatUtil.formatDate(user.getVipEndTime()));
                            renewalMsg = getResources().getString(R.string.vip_renewal);//<!--续费-->
                        }
                        break;
                    }
                    case 2: {//SVIP
                        if(user.isAutoVipSubscribe()) {//自动订阅
                            msg = getResources().getString(R.string.user_status_svip);
                            renewalMsg = getResources().getString(R.string.vip_auto_renewal);//<!--自动续费-->
                        }else {//普通续费
                            msg = String.format(getResources().getString(R.string.me_vip_valid_date_format),
                                    getResources().getString(R.string.user_status_svip), FormatUtil.formatDate(user.getVipEndTime()));
                            renewalMsg = getResources().getString(R.string.vip_renewal);//<!--续费-->
                        }
                        break;
                    }
                    case 3: {//VIP过期
                        msg = String.format(getResources().getString(R.string.me_vip_expired_date_format),
                                getResources().getString(R.string.user_status_vip));
                        renewalMsg = getResources().getString(R.string.vip_renewal);//<!--续费-->
                        break;
                    }
                    case 4: {//SVIP过期
                        msg = String.format(getResources().getString(R.string.me_vip_expired_date_format),
                                getResources().getString(R.string.user_status_svip));
                        renewalMsg = getResources().getString(R.string.vip_renewal);//<!--续费-->
                        break;
                    }
                    case 5: {//CARBONADO_VIP
                        if(user.isAutoVipSubscribe()) {//自动订阅
                            msg = getResources().getString(R.string.user_status_carbonado_vip);
                            renewalMsg = getResources().getString(R.string.vip_auto_renewal);//<!--自动续费-->
                        }else {//普通续费
                            msg = String.format(getResources().getString(R.string.me_vip_valid_date_format)
                                                , getResources().getString(R.string.user_status_carbonado_vip), FormatUtil.formatDate(user.getVipEndTime()));
                            renewalMsg = getResources().getString(R.string.vip_renewal);//<!--续费-->
                        }
                        break;
                    }
                    case 6: {//CARBONADO_VIP过期
                        msg = String.format(getResources().getString(R.string.me_vip_expired_date_format),
                                getResources().getString(R.string.user_status_carbonado_vip));
                        renewalMsg = getResources().getString(R.string.vip_renewal);//<!--续费-->
                        break;
                    }
                }
                // A positive vipType outside 1 to 6 leaves both strings null, so the views become
                // visible but keep their old text.
                if(msg != null)
                    this.mVipValidDate.setText(msg);
                if(renewalMsg != null)
                    this.mVipRenewalView.setText(renewalMsg);
            }else {
                this.mVipValidDate.setVisibility(View.GONE);
                this.mVipRenewalView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Signed-out users always see the tip. Signed-in users see it only when they are not VIP. The
     * click listener is replaced on each call to match the current state.
     */
    private void updateVipTips(User user) {
        if(user == null) {
            this.mVipTipsView.setVisibility(View.VISIBLE);
            mVipTipsView.setOnClickListener(v -> onVipTipsDialogClick(v));
        }else {
            this.mVipTipsView.setVisibility((user.isVip() ? View.GONE : View.VISIBLE));
            this.mVipTipsView.setOnClickListener(v -> onVipTipsClick(v));
        }
    }

    /**
     * Refreshes the user record from the server and pushes it into MagicSession. If the session
     * was not signed in, it builds a UserInfoBean and calls login; otherwise it calls updateUser.
     * refreshHeader then redraws from the updated session. A missing view, missing data or missing
     * base info stops it without changes.
     */
    private void fetchUserDetail() {
        AccountApi.getUserInfoDetail(1)
            .then(new SimpleResolver<MagicApiResponse<UserInfoDetail>, Void>() {
            @Override
            public Void resolve(MagicApiResponse<UserInfoDetail> s) {
                if(getView() == null ) {
                    return null;
                }
                // The login state is read inside the callback, not when the request starts, so the
                // branch below follows the session as it stands when the reply arrives.
                boolean wasLogin = MagicSession.getInstance().isLogin();
                UserInfoDetail detail = s.data;
                if(detail == null) return null;
                User user = detail.getBaseInfo();
                if(user != null) {
                    if(!wasLogin) {//刚登陆，通知MagicSession
                        UserInfoBean userInfoBean = new UserInfoBean();
                        userInfoBean.setUser(user);
                        MagicSession.getInstance().login(userInfoBean);
                    }else {//已登录
                        MagicSession.getInstance().updateUser(user);
                    }
                    refreshHeader();
                }
                return null;
            }
        });
    }

    /**
     * Skipped while signed out, since the request URL needs the user id: OTHER_USER is formatted
     * with it, e.g. id 42 fills the format's placeholder with 42. The reply fills the three count
     * views only when a count bean is present, and the description is set from the whole response.
     * A rejected request is ignored and the views keep their old text.
     */
    private void loadUserStats() {
        User user = MagicSession.getInstance().getUser();
        if(user == null) {
            return;
        }
        long userId = user.getId();
        MagicApiRequest.h(FetchUserInfo.class)
                .w(String.format(ApiConstants.OTHER_USER, userId))
                .J(true)
                .i().then(new PromiseResolver<MagicApiResponse<FetchUserInfo>, Void>() {
            @Override
            public Promise<Void> resolve(MagicApiResponse<FetchUserInfo> newValue) {
                if(getView() == null) return null;
                FetchUserInfo userInfo = newValue.data;
                // Stored before the null check, so a reply without data also clears the previous
                // value.
                MeFragment.this.userInfo = userInfo;
                if(userInfo == null) return null;
                UserCountBean countBean = userInfo.getCount();
                if(countBean != null) {
                    mLoginFolloweeCountView.setText(FormatUtil.formatCount(countBean.getCount_followee()));
                    mLoginFollowerCountView.setText(FormatUtil.formatCount(countBean.getCount_follower()));
                    mLoginCollectCountView.setText(FormatUtil.formatCount(countBean.getCount_collected()));
                }
                //处理简介
                mLoginDescriptionView.setText(UserDescriptionUtil.getDescription(getContext(), userInfo, true));
                return null;
            }

            @Override
            public Promise<Void> reject(Exception rej) {
                return null;

            }
        });
    }

    /**
     * The view check skips session events that arrive while the fragment has no view; onResume
     * redraws the header anyway when the page returns.
     */
    @Override
    public void onUserLogin() {
        if(getView() == null ) {
            return;
        }
        refreshHeader();
        SessionChangeNotifier.notifyChanged();
    }

    @Override
    public void onUserLogout() {
        if(getView() == null ) {
            return;
        }
        refreshHeader();
        SessionChangeNotifier.notifyChanged();
    }

    /**
     * Signed-out users get the badge hidden with no request. Otherwise the creator and company
     * records are merged by convertStatus into one status string for updateVerifyStatus.
     */
    private void loadVerifyStatus() {
        if(!MagicSession.getInstance().isLogin()) {
            updateVerifyStatus(null);
            return ;
        }
        AccountApi.getVerifyInfo()
            .then(new SimpleResolver<MagicApiResponse<UserVerifyInfoBean>, Void>() {
            @Override
            public Void resolve(MagicApiResponse<UserVerifyInfoBean> s) {
                if(getView() == null)
                    return null;
                UserVerifyInfoBean verifyInfoBean = s.data;
                if(verifyInfoBean != null) {
                    UserVerifyInfoBean.VerifyInfo verifyInfo = verifyInfoBean.getCreator();
                    UserVerifyInfoBean.VerifyInfo orgVerifyInfo = verifyInfoBean.getCompany();
                    updateVerifyStatus(UserVerifyInfoBean.convertStatus(verifyInfo, orgVerifyInfo));
                }
                return null;
            }
        });
    }

    /**
     * Stores the new download count and adds the stored upload count, e.g. 4 downloads with 2
     * uploads give format(6).
     */
    private void updateDownloadCount(Integer count) {
        //更新传输列表数量
        if(getView() == null) return ;
        this.transportCount = count;
        setTransportListNum(TransportCountFormatter.format((count + uploadCount)));
    }

    /**
     * Mirror of updateDownloadCount: stores the new upload count and adds the stored download
     * count.
     */
    private void updateUploadCount(Integer count) {
        //更新传输列表数量
        if(getView() == null) return ;
        this.uploadCount = count;
        setTransportListNum(TransportCountFormatter.format((count + transportCount)));
    }

    /**
     * Null or a count of zero or less resets the field to 0 and shows the label without a number;
     * a positive count is formatted into the label.
     */
    private void updateDraftCount(Integer draftCount) {
        if(draftCount != null && draftCount > 0) {//更新草稿数量
            this.draftCount = draftCount;
            mMeUploadDraftBox.setText(String.format(getString(R.string.me_upload_draft_box_num), draftCount));
        }else {//清空
            this.draftCount = 0;
            mMeUploadDraftBox.setText(R.string.me_upload_draft_box);
        }
    }

    @OnClick(2131363414)
    void startUploadDraftBox() {
        if(getActivity() != null) {
            if(!MagicSession.getInstance().isLogin()) {
                LoginLauncher.startLogin(getActivity(), new LoginFromEvent(getPageName() ,"草稿箱"));//需要登陆
            }else {
                PageRouter.openDraftBox(getActivity());
                UploadTracker.trackDraftBoxClick(draftCount);
            }
        }
    }

    @OnClick(2131363426)
    void uploadPublicArticle() {
        if(getActivity() == null) return ;
        if(pickerHelper != null) {
            UploadTracker.trackUploadClick(/*isPrivate*/false);
            pickerHelper.pickVideo("发布公开作品");
        }
    }

    @OnClick(2131363421)
    void uploadPrivateVideo() {
        if(getActivity() == null) return ;
        if(pickerHelper != null) {
            UploadTracker.trackUploadClick(/*isPrivate*/true);
            VideoUploadChecker.check(0L).then(new Deferred<MagicApiResponse<JsonElement>>() {
                @Override
                public Void reject(Exception reason) {
                    if(getActivity() == null || getView() == null) {
                        return null;
                    }
                    // handle returns true when ApiErrorHandler has already dealt with the error
                    // itself; only otherwise is a toast built from the error message.
                    if(ApiErrorHandler.handle(reason, getActivity(), "上传私密视频"))
                        return null;
                    toast(HttpErrors.getErrorMessage(reason));
                    return null;
                }

                @Override
                public Void resolve(MagicApiResponse<JsonElement> newValue) {
                    if(getActivity() == null || getView() == null) {
                        return null;
                    }
                    //批量上传私密视频
                    MeFragment.this.pickerHelper.pickMultipleVideo("上传私密视频");
                    return null;
                }
            });
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_me);
        setLevel(5);
        setPageTitle("我的");
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * refreshHeader runs first so local session data is shown at once; the three requests then
     * replace it as their replies arrive.
     */
    @Override
    public void onResume() {
        super.onResume();
        refreshHeader();
        fetchUserDetail();
        loadUserStats();
        loadVerifyStatus();
    }

    /**
     * Fragments switched by show/hide do not get onResume, so the same refresh sequence runs here
     * each time the page becomes visible.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if(!hidden) {
            refreshHeader();
            fetchUserDetail();
            loadUserStats();
            loadVerifyStatus();
        }
    }

    /**
     * The picker gets the result before super so its pending pick request can finish.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if(pickerHelper != null)
            pickerHelper.onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull @NotNull String[] permissions,
            @NonNull @NotNull int[] grantResults) {
        if(pickerHelper != null)
            pickerHelper.onRequestPermissionsResult(requestCode, permissions, grantResults);
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public String getPageName() {
        return "我的页";
    }

    /**
     * Registered here and removed in onDestroyView, so session events are received only while a
     * view exists.
     */
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ui.bindView(false);
        MagicSession.getInstance().addUserEventListener(this);
    }

    /**
     * Needs the host activity to be a MainActivity, or the cast throws. A positive flag shows the
     * red dot on the collection count; zero or less hides it with INVISIBLE.
     */
    public void updateSubscribeRedDot(int flag) {
        MainActivity activity = (MainActivity)getActivity();
        if(activity == null) {
            return;
        }
        if(getView() == null) return;
        if(flag > 0) {
            this.mLoginCollectRedDotView.setVisibility(View.VISIBLE);
        }else {
            this.mLoginCollectRedDotView.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Chooses the signed-in or signed-out header from the cached session user, then runs a shared
     * tail for both states. That tail resets VIP tips, VIP dates, transfer counts and upload
     * actions, so signing out also clears the upload count and the draft label.
     */
    private void refreshHeader() {
        User user = MagicSession.getInstance().getUser();
        if(user != null) {//登录了
            this.mHeaderLayout.setVisibility(View.GONE);
            this.mLoginHeaderLayout.setVisibility(View.VISIBLE);
            this.mHeaderMessageDivider.setBackgroundColor(getResources().getColor(R.color.grey8));
            this.mHeaderMessageDivider.setVisibility(View.VISIBLE);
            // The blurred avatar URL from BUILDER_BLUR is used as the signed-in header background,
            // and the unblurred avatar URL goes into the avatar view.
            ImageLoader.load(this, ImageUrlUtil.BUILDER_BLUR.build(user.getAvatar()), this.mLoginHeaderBgView);
            loginAvatar.setMode(AvatarWithVView.buildMode(32, VUITypeUtil.convert(user.getVUIType())));
            ImageLoader.loadAvatar(this, user.getAvatar(), loginAvatar.getAvatar());
        }else {//未登陆
            this.mHeaderLayout.setVisibility(View.VISIBLE);
            this.mLoginHeaderLayout.setVisibility(View.GONE);
            this.mHeaderMessageDivider.setBackgroundColor(getResources().getColor(R.color.white));
            this.mHeaderMessageDivider.setVisibility(View.GONE);
            avatar.setMode(AvatarWithVView.AVATAR_56_V_14);
        }
        updateVipTips(user);
        updateVipDate(user);
        reserved();
        showPrivateLayout();
        refreshTransportCounts();
        setupUploadActions();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        MagicSession.getInstance().removeUserEventListener(this);
        ui.unBindView();
    }

    @OnClick(2131363403)
    void onPromotionClick() {
        if(getActivity() == null) return ;
        if(MagicSession.getInstance().isLogin()) {
            PageRouter.openPromotion(getActivity(), "appMe");
        }else {
            LoginLauncher.startLogin(getActivity(), new LoginFromEvent(getPageName() ,"推广"));//需要登陆
        }
    }

    @OnClick({2131363364, 2131363369})
    void startUserInfo() {
        startHomePage();
    }

    @OnClick({2131363391, 2131363329})
    void startLogin() {
        if(getActivity() == null) return ;
        LoginLauncher.startLogin(getActivity(), new LoginFromEvent(getPageName(),"点击登录"));//需要登陆
    }

    @OnClick(2131363377)
    void startHomePage() {
        User user = MagicSession.getInstance().getUser();
        if(user != null) {
            PageRouter.openUserHome(getActivity(), user.getId(), user.getBadge(), "\u201c我的\u201d页面");
        }
    }

    @OnClick(2131363395)
    void startOrder() {
        if(MagicSession.getInstance().isLogin()) {
            WebLauncher.openUrl(getActivity(), ApiConstants.ME_ORDER);
        }else {
            LoginLauncher.startLogin(getActivity(), new LoginFromEvent(getPageName() ,"订单管理"));//需要登陆
        }
    }

    @OnClick(2131363373)
    void onStartFollowerList() {
        if(MagicSession.getInstance().isLogin()) {
            User user = MagicSession.getInstance().getUser();
            if(user != null)
                PageRouter.openFollowerList(getActivity(), user.getId(), true);
        }else {
            LoginLauncher.startLogin(getActivity());
        }
    }

    @OnClick(2131363371)
    void onStartFolloweeList() {
        if(MagicSession.getInstance().isLogin()) {
            User user = MagicSession.getInstance().getUser();
            if(user != null)
                PageRouter.openFolloweeList(getActivity(), user.getId(), true);
        }else {
            LoginLauncher.startLogin(getActivity());
        }
    }

    @OnClick(2131363366)
    void onStartCollectVideoList() {
        if(MagicSession.getInstance().isLogin()) {
            User user = MagicSession.getInstance().getUser();
            if(user != null)
                PageRouter.openCollectList(getActivity(), user.getId(), user.getBadge(), "“我的”页面", 8);
        }else {
            LoginLauncher.startLogin(getActivity());
        }
    }

    @OnClick(2131363431)
    void onStartUserVerify() {
        if(getActivity() == null) return ;
        if(MagicSession.getInstance().isLogin()) {
            WebLauncher.openWebPage(getActivity(), StatisticsManager.addFromParam(ApiConstants.ME_VERIFY, "xpcAppMe"));
        }else {
            LoginLauncher.startLogin(getActivity(), new LoginFromEvent(getPageName() ,"身份认证"));//需要登陆
        }
    }

    @OnClick(2131363378)
    void onVipRenewalClick() {
        if(getActivity() != null) {
            PageRouter.openVipCenter(getActivity(), "”我的“页面续费");
        }
    }

    @SensorsDataInstrumented
    private void onVipTipsClick(View v) {
        if(getActivity() != null) {
            PageRouter.openVipCenter(getActivity(), "”我的“页面红色提示");
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @SensorsDataInstrumented
    private void onVipTipsDialogClick(View v) {
        if(getActivity() != null) {
            PageRouter.openVipCenter(getActivity(), "”我的“页面红色提示");
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @OnClick(2131363396)
    void onStartMyHistory() {
        if(getActivity() != null) {
            if(MagicSession.getInstance().isLogin()) {
                BookmarkStatistics.openHistory();
            }else {
                LoginLauncher.startLogin(getActivity(), new LoginFromEvent(getPageName() ,"历史记录"));//需要登陆
            }
        }
    }

    @OnClick(2131363394)
    void onStartMyNote() {
        if(getActivity() != null) {
            if(MagicSession.getInstance().isLogin()) {
                BookmarkStatistics.openNote("own");
            }else {
                LoginLauncher.startLogin(getActivity(), new LoginFromEvent(getPageName() ,"我的手记"));//需要登陆
            }
        }
    }

    @OnClick(2131363340)
    void startCourse() {
        if(getActivity() == null) return ;
        if(MagicSession.getInstance().isLogin()) {
            WebLauncher.openUrl(getActivity(), ApiConstants.ME_COURSE);
        }else {
            LoginLauncher.startLogin(getActivity(), new LoginFromEvent(getPageName() ,"我的课程"));//需要登陆
        }
    }

    @OnClick(2131363339)
    void startCoupon() {
        if(MagicSession.getInstance().isLogin()) {
            WebLauncher.openUrl(getActivity(), ApiConstants.ME_COUPON);
        }else {
            LoginLauncher.startLogin(getActivity(), new LoginFromEvent(getPageName() ,"我的优惠券"));//需要登陆
        }
    }

    @OnClick(2131363409)
    void startTransportList() {
        if(getActivity() != null)
            PageRouter.openTransportList(getActivity(), 0, "我的");
    }

    @OnClick(2131363400)
    void onStartPrivate() {
        if(getActivity() != null) {
            if(MagicSession.getInstance().isLogin()) {
                User user = MagicSession.getInstance().getUser();
                if(user != null)
                    PageRouter.openPrivateSpace(getActivity(), user.getId());
            }else {
                LoginLauncher.startLogin(getActivity(), new LoginFromEvent(getPageName() ,"私密空间"));//需要登陆
            }
        }
    }

    @OnClick(2131363434)
    void startVipCenter() {
        if(getActivity() == null) return ;
        PageRouter.openVipCenter(getActivity(), "“我的”页面会员中心");
        CacheManager2.getInstance().putBoolean("me_play_speed", true);
    }

}
