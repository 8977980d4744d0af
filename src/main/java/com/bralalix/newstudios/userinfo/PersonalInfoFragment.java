/*
 * Shows a user's profile details as a grouped list, built from a local JSON template of groups and
 * fields that is filled with the user's data. onViewCreated gets the user and the organization-UI
 * flag from the detail bridge, then loads organization.json or creator.json from assets. After
 * that, loadLicenseThenRender checks for an organization license and calls renderUserInfo, which
 * turns each template group into a title entry, its rows and a closing entry in the shared items
 * list. Row clicks lead to verification pages, dialogs or a captcha flow. The captcha flow is
 * finished in onResume through the static ticket fields of AuthSessionState, which onCreate
 * resets.
 */
package com.bralalix.newstudios.userinfo;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.ns.module.common.adapter.AdapterData;
import com.ns.module.common.base.BaseMagicFragment;
import com.ns.module.common.bean.FetchUserInfo;
import com.bralalix.newstudios.bean.LocalPersonInfoResult;
import com.ns.module.common.bean.PersonalGroupBean;
import com.ns.module.common.bean.PersonalProperty;
import com.ns.module.common.bean.PersonalPropertyBean;
import com.ns.module.common.bean.User;
import com.ns.module.common.bean.UserLicenseBean;
import com.ns.module.common.http.MagicApiRequest;
import com.ns.module.common.http.MagicSession;
import com.ns.module.common.ApiConfig;
import com.ns.module.common.utils.FileUtil;
import com.ns.module.common.utils.StatisticsManager;
import com.ns.module.common.utils.VipBusinessCheckUtil;
import com.ns.module.common.utils.AuthSessionState;
import com.ns.module.common.utils.UserInfoFormatter;
import com.bralalix.newstudios.R;
import com.bralalix.newstudios.userinfo.detail.UserDetailBridgeUtils;
import com.bralalix.newstudios.util.AppRouter;
import com.bralalix.newstudios.views.UserOrganizationVerifyDialog;

import app.route.WebRouter;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.galterix.utils.async.resolver.SimpleResolver;

public class PersonalInfoFragment extends BaseMagicFragment {

    /**
     * Built in onViewCreated only after a bridge user is found, so it stays null when that method
     * returns early.
     */
    private PersonalInfoAdapter adapter;
    /**
     * One list object shared by the whole fragment: it is created in onViewCreated, handed to
     * adapter.setData, and later cleared and refilled by renderUserInfo.
     */
    private List<AdapterData<?>> items;
    RecyclerView recyclerView;

    private IUserDetailBridge bridge;
    /**
     * The user taken from the bridge; renderUserInfo is called with it, and getVipDaysText and
     * getXpcAgeText read it directly.
     */
    private FetchUserInfo userInfo;
    private long userId;
    private int authType;
    /**
     * Last header height reported by the bridge, used only to size the error view.
     */
    private int topContentHeight;
    /**
     * Raw asset JSON that renderUserInfo parses on every call; while it is null or empty,
     * rendering stops after the list has been cleared.
     */
    private String localJson;
    /**
     * Set from the user data on each render and then read by the hint helpers and the click
     * listener, so both follow the last rendered user.
     */
    private boolean isCompanyVerified = false;
    private boolean isEsVip = false;
    /**
     * True when the bridge reports the organization UI; it selects both the asset file and the
     * rendering branch.
     */
    private boolean isOrganizationUi = false;


    /**
     * Set when a license row click opens the captcha page, and consumed by the next onResume to
     * fetch the license with the ticket it left behind.
     */
    private boolean pendingLicenseRefresh = false;
    private FragmentActivity activity;

    private boolean isOwnProfile;


    View errorView2;


    /**
     * Rebuilds items from localJson and userData, then either attaches the adapter (first render)
     * or notifies it. Each template group gives a type 1 entry holding the group title, its rows,
     * and a type 3 entry with a null payload; groups with no rows are left out, and one more type
     * 3 entry closes the list.
     */
    private void renderUserInfo(FetchUserInfo userData) {
        if (userData == null) {
            return;
        }

        // The fragment view may already be gone when the posted render runs, so nothing is touched
        // after that.
        if (getView() == null) {
            return;
        }

        isCompanyVerified = userData.isCompanyVerify();
        isEsVip = userData.isESVip();

        errorView2.setVisibility(View.GONE);

        // Records whether this is the first render, before clearing; this choice decides at the
        // end between setAdapter and notifyDataSetChanged.
        boolean emptyList = items.isEmpty();
        if (!emptyList) {
            items.clear();
            adapter.notifyDataSetChanged();
        }

        if (TextUtils.isEmpty(localJson)) {
            return;
        }
        // Parsed again on each render, so template changes in localJson take effect on the next
        // call.
        List<PersonalGroupBean> data = new Gson().fromJson(localJson, LocalPersonInfoResult.class).getList();

        if (isOrganizationUi) {
            // For an organization's own profile, every template row is kept, and unfilled
            // organization fields become clickable hints that lead to editing.
            if (isOwnProfile) {
                // 机构本人的资料页
                for (PersonalGroupBean bean : data) {
                    List<AdapterData<?>> tempItems = new ArrayList<>();
                    String groupTitle = bean.getGroupTitle();
                    for (PersonalPropertyBean propertyBean : bean.getList()) {
                        PersonalProperty property = new PersonalProperty();
                        String keyPath = propertyBean.getKeyPath();
                        String status = UserInfoFormatter.getPropertyValue(userData, propertyBean, null, true);
                        String titleTemp = propertyBean.getTitle();
                        // 机构资料字段处理，客户端写死
                        boolean hasClickEvent = false;
                        // A switch on a String throws NullPointerException when keyPath is null,
                        // so every template row needs a key path.
                        switch (keyPath) {
                            case "verify": {
                                if (isCompanyVerified) {
                                    status = "已认证";
                                    hasClickEvent = true;
                                } else {
                                    // Unverified accounts still get a clickable row so the click
                                    // listener can offer the verification dialog.
                                    status = getEmptyFieldHint(status);
                                    hasClickEvent = true;
                                }
                                break;
                            }
                            case "expertiseArea":  //擅长领域
                            case "servicesProvided":  //提供服务
                            case "verify_description":  //品质说明
                            case "entry_year": {     // 成立年份
                                // These four fields become read-only only when the company is
                                // verified and the field has a value; otherwise the row is
                                // clickable and shows a hint instead of the value.
                                if (isCompanyVerified && !TextUtils.isEmpty(status)) {
                                    hasClickEvent = false;
                                } else {
                                    hasClickEvent = true;
                                    status = getEmptyFieldHint(status);
                                }
                                break;
                            }
                            case "company_address":
                            case "phone": {
                                // The formatter value is replaced by the contact number or the
                                // office address when those objects exist; otherwise the formatter
                                // value is kept.
                                if ("phone".equals(keyPath)) {
                                    if (userData.getContact() != null) {
                                        status = userData.getContact().getContact_number();
                                    }
                                } else {
                                    if (userData.getOffice_address() != null) {
                                        status = userData.getOffice_address().getOffice_address();
                                    }
                                }
                                // Needs verification, the ES VIP flag and a value to be read-only;
                                // for example, a verified company without the VIP flag and with an
                                // empty address gets the fill-in hint from getOrganizationHint and
                                // a clickable row.
                                if (isCompanyVerified && isEsVip && !TextUtils.isEmpty(status)) {
                                    hasClickEvent = false;
                                } else {
                                    hasClickEvent = true;
                                    status = getOrganizationHint(status);
                                }
                                break;
                            }
                            case "xpc_age": {
                                status = getXpcAgeText();
                                break;
                            }
                            case "vip_days": {
                                // May be null when there are no VIP days;
                                // getPersonalPropertyAdapterData then drops the row.
                                status = getVipDaysText();
                                break;
                            }
                            default: {
                                if (TextUtils.isEmpty(status)) {
                                    status = getResources().getString(R.string.unknown);
                                }
                                break;
                            }
                        }
                        property.setPath(keyPath);
                        property.setValue(status);
                        property.setKey(titleTemp);
                        property.setHasClickEvent(hasClickEvent);
                        //判断该显示什么样的item
                        AdapterData<PersonalProperty> dataDetail = getPersonalPropertyAdapterData(propertyBean, status, property);
                        if (dataDetail != null) {
                            tempItems.add(dataDetail);
                        }
                    }
                    // 分组内没有条目时不显示该分组
                    if (!tempItems.isEmpty()) {
                        // Order matters here: title entry, then the group rows, then the closing
                        // type 3 entry.
                        items.add(new AdapterData<>(1, groupTitle));
                        items.addAll(tempItems);
                        items.add(new AdapterData<>(3, null));
                    }
                }
                items.add(new AdapterData<>(3, null));
            } else {
                // 个人视角下的机构资料
                for (PersonalGroupBean bean : data) {
                    List<AdapterData<?>> tempItems = new ArrayList<>();
                    String groupTitle = bean.getGroupTitle();
                    for (PersonalPropertyBean propertyBean : bean.getList()) {
                        PersonalProperty property = new PersonalProperty();
                        String keyPath = propertyBean.getKeyPath();
                        // The phone row is never shown to visitors, not even as a placeholder.
                        if ("phone".equals(keyPath)) {
                            continue;
                        }
                        String status = UserInfoFormatter.getPropertyValue(userData, propertyBean, null, true);
                        String titleTemp = propertyBean.getTitle();
                        // 机构资料字段处理，客户端写死
                        boolean hasClickEvent = false;
                        boolean skipItem = false;
                        switch (keyPath) {
                            // When unverified, the placeholder value is set but skipItem removes
                            // the row anyway.
                            case "verify": {
                                if (isCompanyVerified) {
                                    status = "已认证";
                                    hasClickEvent = true;
                                } else {
                                    status = "未知";
                                    skipItem = true;
                                }
                                break;
                            }
                            case "expertiseArea":  //擅长领域
                            case "servicesProvided":  //提供服务
                            case "verify_description":  //品质说明
                            case "entry_year": {     // 成立年份
                                if (isCompanyVerified && !TextUtils.isEmpty(status)) {
                                    hasClickEvent = false;
                                } else {
                                    hasClickEvent = false;
                                    status = "未知";
                                    skipItem = true;
                                }
                                break;
                            }
                            case "xpc_age": {
                                status = getXpcAgeText();
                                break;
                            }
                            case "vip_days": {
                                status = getVipDaysText();
                                if (TextUtils.isEmpty(status)) {
                                    skipItem = true;
                                }
                                break;
                            }
                            case "company_address": {
                                // 所在地区特殊处理，判断依据为 office_address 下的 is_show_office_address = true;
                                boolean isShowAddress = false;
                                if (userData.getOffice_address() != null) {
                                    isShowAddress = userData.getOffice_address().isIs_show_office_address();
                                }
                                if (isCompanyVerified && isEsVip && isShowAddress) {
                                    // isShowAddress can only be true when getOffice_address() was
                                    // non-null, so this second call does not hit a null object.
                                    status = userData.getOffice_address().getOffice_address();
                                    if (TextUtils.isEmpty(status)) {
                                        skipItem = true;
                                    }
                                    hasClickEvent = false;
                                } else {
                                    status = "未知";
                                    skipItem = true;
                                }
                                break;
                            }
                            default: {
                                if (TextUtils.isEmpty(status)) {
                                    status = getResources().getString(R.string.unknown);
                                }
                                break;
                            }
                        }
                        if (skipItem) {
                            continue;
                        }

                        property.setPath(keyPath);
                        property.setValue(status);
                        property.setKey(titleTemp);
                        property.setHasClickEvent(hasClickEvent);
                        //判断该显示什么样的item
                        AdapterData<PersonalProperty> data2 = getPersonalPropertyAdapterData(propertyBean, status, property);
                        if (data2 != null) {
                            tempItems.add(data2);
                        }
                    }
                    // 分组内没有条目时不显示该分组
                    if (!tempItems.isEmpty()) {
                        items.add(new AdapterData<>(1, groupTitle));
                        items.addAll(tempItems);
                        items.add(new AdapterData<>(3, null));
                    }
                }

                items.add(new AdapterData<>(3, null));
            }
        } else {
            // Personal profile path: each known key path gets its own formatting, and then the
            // group and authType decide whether empty rows are hidden.
            for (PersonalGroupBean bean : data) {
                //一个分组数据锁要展示的数据，但先得把空的item去掉（数据最少要展示1个长度）
                List<AdapterData<?>> tempItems = new ArrayList<>();
                String groupTitle = bean.getGroupTitle();
                // 普通资料的机构认证部分(需要针对账号的机构状态进行操作)
                String defaultValue;
                // The verified group is shown only for authType 1 to 4; any other auth type skips
                // the whole group.
                if (!isSpecialAuthType() && getResources().getString(R.string.user_info_verified_group_title).equals(groupTitle))
                    continue;

                for (PersonalPropertyBean propertyBean : bean.getList()) {
                    PersonalProperty property = new PersonalProperty();
                    String titleTemp = propertyBean.getTitle();
                    // 获取用户信息数据的本体内容
                    String status = UserInfoFormatter.getPropertyValue(userData, propertyBean, propertyBean.getDefaultValue(), false);
                    // 针对不同字段进行处理
                    if ("sex".equals(propertyBean.getKeyPath())) {
                        status = UserInfoFormatter.getGenderText(recyclerView.getContext(), status, propertyBean.getDefaultValue());
                    } else if ("birthday".equals(propertyBean.getKeyPath())) {
                        // Turns a digit-only birthday of at least 8 characters into an age from
                        // its first four digits. For example, a year part 10 below the current
                        // year gives "10"; a future year, a shorter string or any non-digit text
                        // falls back to the template default.
                        if (TextUtils.isDigitsOnly(status)) {
                            if (status.length() >= 8) {
                                status = status.substring(0, 4);
                                Calendar instance = Calendar.getInstance();
                                int year = instance.get(Calendar.YEAR);
                                int ageTemp = Integer.parseInt(status);
                                if (ageTemp <= year) {
                                    status = (year - ageTemp) + "";
                                } else {
                                    status = propertyBean.getDefaultValue();
                                }
                            } else {
                                status = propertyBean.getDefaultValue();
                            }
                        } else {
                            status = propertyBean.getDefaultValue();
                        }
                    } else if ("location".equals(propertyBean.getKeyPath())) {
                        status = UserInfoFormatter.formatUserLocation(recyclerView.getContext(), userData, propertyBean.getDefaultValue());
                    } else if ("about".equals(propertyBean.getKeyPath())) {
                        // When the viewer is looking at their own profile, an empty "about" field
                        // shows the edit-unfilled text instead of the template default.
                        defaultValue = propertyBean.getDefaultValue();
                        if (MagicSession.getInstance().isLoggedIn()) {
                            User user = MagicSession.getInstance().getUser();
                            if (user != null) {
                                if (userData.getId() == user.getId()) {
                                    defaultValue = getResources().getString(R.string.edit_unfilled);
                                }
                            }
                        }
                        status = UserInfoFormatter.getPropertyValue(userData, propertyBean, defaultValue, false);
                    } else if ("ip_location".equals(propertyBean.getKeyPath())) {
                        // The unknown string replaces the default only on the viewer's own
                        // profile; others see the template default when there is no IP location.
                        defaultValue = propertyBean.getDefaultValue();
                        if (MagicSession.getInstance().isLoggedIn()) {
                            User user = MagicSession.getInstance().getUser();
                            if (user != null) {
                                if (userData.getId() == user.getId()) {
                                    defaultValue = getResources().getString(R.string.unknown);
                                }
                            }
                        }
                        status = UserInfoFormatter.getIpLocation(userData, defaultValue);
                    } else if ("real_name".equals(propertyBean.getKeyPath())) {
                        status = UserInfoFormatter.getRealNameStatus(userData, propertyBean.getDefaultValue());
                    } else if ("xpc_age".equals(propertyBean.getKeyPath())) {
                        status = getXpcAgeText();
                    } else if ("vip_days".equals(propertyBean.getKeyPath())) {
                        status = getVipDaysText();
                    }
                    property.setKey(titleTemp);
                    // A row whose title matches the organization-verify group title always shows
                    // the verified label, whatever the formatter returned.
                    if (getResources().getString(R.string.user_info_organization_verify_group_title).equals(titleTemp)) {
                        status = "已认证";
                    }
                    property.setValue(status);
                    AdapterData<PersonalProperty> data4;
                    // Groups other than graduation, verified and the basic-info group, viewed with
                    // authType neither 1 nor 3, show every row, including ones that hold only the
                    // default value.
                    if (!getResources().getString(R.string.user_info_gradutaion_group_title).equals(groupTitle) &&
                        !getResources().getString(R.string.user_info_verified_group_title).equals(groupTitle) &&
                        !"基本资料".equals(groupTitle) &&
                        authType != 1 && authType != 3) {
                        data4 = getPersonalPropertyAdapterData(propertyBean, status, property);
                        if (data4 != null) {
                            tempItems.add(data4);
                        }
                        continue;
                    }
                    // 这些分组或 authType 为 1、3 时，只显示有值的条目
                    if (!TextUtils.isEmpty(status) && !status.equals(propertyBean.getDefaultValue()) && !status.equals("0")) {
                        data4 = getPersonalPropertyAdapterData(propertyBean, status, property);
                        if (data4 != null) {
                            tempItems.add(data4);
                        }
                    }
                }
                // 分组内没有条目时不显示该分组
                if (!tempItems.isEmpty()) {
                    items.add(new AdapterData<>(1, groupTitle));
                    items.addAll(tempItems);
                    items.add(new AdapterData<>(3, null));
                }
            }
            items.add(new AdapterData<>(3, null));
        }

        // On the first render the adapter is attached now that items is filled; later renders
        // notify the already attached adapter about the refilled list.
        if (emptyList) {
            recyclerView.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Picks the row view type: 4 for ip_location and 2 for all other rows. It returns null only
     * for vip_days with an empty value, so callers must check for null before adding; for example,
     * zero VIP days gives a null text and no row.
     */
    private AdapterData<PersonalProperty> getPersonalPropertyAdapterData(PersonalPropertyBean propertyBean, String status, PersonalProperty property) {
        AdapterData<PersonalProperty> data;
        if ("ip_location".equals(propertyBean.getKeyPath())) {
            data = new AdapterData<>(4, property);
        } else if ("vip_days".equals(propertyBean.getKeyPath())) {
            if (!TextUtils.isEmpty(status)) {
                data = new AdapterData<>(2, property);
            } else {
                data = null;
            }
        } else {
            data = new AdapterData<>(2, property);
        }
        return data;
    }


    /**
     * Asks the server whether this user has an organization license and records a hit in the
     * static AuthSessionState flag that the click listener reads. Rendering runs from the finish
     * listener, so it happens whether or not the check succeeded.
     */
    private void loadLicenseThenRender() {
        MagicApiRequest.builder(UserLicenseBean.class)
            .url(String.format(ApiConfig.USER_CHECK_LICENSE, userId))
            .setResponseListener(response -> {
                UserLicenseBean data = response.data;
                // Only sets the flag and never clears it; onCreate resets it to false for each new
                // fragment.
                if (data.isExists()) {
                    AuthSessionState.sExitOrganizationLicense = true;
                }
            }).setFinishListener(() -> {
                // The render is posted to the Handler of the thread running the finish listener;
                // the view check is repeated because the fragment may have lost its view before
                // the post runs.
                new Handler().post(() -> {
                    if (getView() == null) {
                        return;
                    }
                    renderUserInfo(userInfo);
                });
            }).promise();
    }

    /**
     * Chooses the placeholder for phone and address rows from the verification and ES VIP flags.
     * VIP with verification gives the fill-in text, VIP without verification gives the
     * verify-to-show text, and verification alone gives fill-in when empty or member-only
     * otherwise. Without either flag, only the organization UI gets a hint; in all other cases the
     * result is empty.
     */
    private String getOrganizationHint(String status) {
        if (isCompanyVerified && isEsVip) {
            return "立即填写";
        } else if (!isCompanyVerified && isEsVip) {
            return "机构认证可显示";
        } else if (isCompanyVerified) {
            if (TextUtils.isEmpty(status)) {
                return "立即填写";
            } else {
                return "机构会员可显示";
            }
        } else if (isOrganizationUi) {
            if (TextUtils.isEmpty(status)) {
                return "立即填写";
            } else {
                return "机构会员可显示";
            }
        }
        return "";
    }

    /**
     * Placeholder for the verify row and the four profile fields: the fill-in text for verified
     * accounts or the organization UI, and an empty string otherwise.
     */
    private String getEmptyFieldHint(String status) {
        if (isCompanyVerified) {
            return "立即填写";
        } else if (isOrganizationUi) {
            if (TextUtils.isEmpty(status)) {
                return "立即填写";
            } else {
                return "立即填写";
            }
        }
        return "";
    }

    /**
     * Maps a row key path to the page's "type" parameter, for example company_address to
     * officeAddress, and adds from=personPage. Key paths without a mapping send an empty type. The
     * dialog flag chooses the enterprise-verify base URL; otherwise the organization-verify URL is
     * used.
     */
    private String buildVerifyPageUrl(boolean isFromDialog, String keyPath) {
        Map<String, String> params = new HashMap<>();
        params.put("from", "personPage");
        String type = "";
        switch (keyPath) {
            case "verify_description":
                type = "verifyRemark";
                break;
            case "expertiseArea":
                type = "expertiseArea";
                break;
            case "servicesProvided":
                type = "servicesProvided";
                break;
            case "company_address":
                type = "officeAddress";
                break;
            case "phone":
                type = "fillInPhoneNumber";
                break;
            case "verify":
                type = "qualityVerify";
                break;
            case "entry_year":
                type = "originYear";
                break;
        }
        params.put("type", type);
        return StatisticsManager.appendParams(isFromDialog ? ApiConfig.USER_VERIFY_ENTERPRISE : ApiConfig.USER_VERIFY_ORGANIZATION, params);
    }

    /**
     * Returns the days with the day suffix, for example 30 gives "30天"; zero, negative or a
     * missing user gives null, which hides the row.
     */
    private String getVipDaysText() {
        if (userInfo != null) {
            int vipDays = userInfo.getVip_days();
            if (vipDays > 0) {
                return String.format("%s天", vipDays);
            }
        }
        return null;
    }

    /**
     * Needs both the register difference and the register date to be non-empty to build
     * "difference (date joined)"; otherwise it returns the unknown string.
     */
    private String getXpcAgeText() {
        String xpcAge = getResources().getString(R.string.unknown);
        if (userInfo != null) {
            if (userInfo.getXpc_age() != null) {
                String registerDate = userInfo.getXpc_age().getRegister_date();
                String registerDiff = userInfo.getXpc_age().getRegister_diff();
                if (!TextUtils.isEmpty(registerDate) && !TextUtils.isEmpty(registerDiff)) {
                    return String.format("%s (%s加入)", userInfo.getXpc_age().getRegister_diff(), userInfo.getXpc_age().getRegister_date());
                }
            }
        }
        return xpcAge;
    }

    /**
     * True only for authType 1, 2, 3 or 4; it controls whether the personal verified group is
     * shown.
     */
    private boolean isSpecialAuthType() {
        return authType == 1 || authType == 2 || authType == 3 || authType == 4;
    }

    /**
     * Gives the error view the height of the header last reported by the bridge; a height of zero
     * or less leaves its layout unchanged.
     */
    private void applyHeaderHeight() {
        IUserDetailBridge detailBridge = UserDetailBridgeUtils.getUserDetailBridge(this);
        if (detailBridge != null) {
            topContentHeight = detailBridge.lastTopContentHeight();
            if (topContentHeight > 0) {
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, topContentHeight);
                errorView2.setLayoutParams(params);
            }
        }
    }

    /**
     * Called from onResume, so the profile tab view is reported again each time the fragment
     * resumes.
     */
    public void reportProfileView() {
        StatisticsManager.trackUserInfoTabView(userInfo, "资料");
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_userinfo_info_detail);
        Bundle data = getArguments();
        if (data == null) {
            // The fragment cannot work without its arguments, so creation fails when they are
            // missing.
            throw new IllegalArgumentException("需要传UserId和AuthType");
        }
        userId = data.getLong("user_id");
        authType = data.getInt("auth_type");
        // Static license and captcha state is reset here so that values left by an earlier profile
        // page do not unlock the license flow for this user.
        AuthSessionState.sExitOrganizationLicense = false;
        AuthSessionState.sOrganizationRandStr = null;
        AuthSessionState.sOrganizationTicket = null;
    }

    @Override
    public void onResume() {
        super.onResume();
        reportProfileView();
        // The flag is cleared before the ticket check, so a resume without a finished captcha does
        // not try again later.
        if (pendingLicenseRefresh) {
            pendingLicenseRefresh = false;
            if (null != AuthSessionState.sOrganizationTicket && null != AuthSessionState.sOrganizationRandStr) {
                MagicApiRequest.builder(UserLicenseBean.class)
                    .url(String.format(ApiConfig.USER_GET_LICENSE, userId))
                    .param("randStr", AuthSessionState.sOrganizationRandStr)
                    .param("ticket", AuthSessionState.sOrganizationTicket)
                    .setResponseListener(response -> {
                        // The license value is opened as a large image in the activity stored from
                        // the bridge.
                        String license = response.data.getLicense();
                        AppRouter.openLargeAvatar(activity, license);
                    }).setFinishListener(() -> {
                        // Ticket and randStr are cleared once the request finishes, whether it
                        // succeeded or not, so each captcha result is used once.
                        AuthSessionState.sOrganizationTicket = null;
                        AuthSessionState.sOrganizationRandStr = null;
                    }).promise();
            }
        }
        IUserDetailBridge detailBridge = UserDetailBridgeUtils.getUserDetailBridge(this);
        if (detailBridge != null) {
            detailBridge.hideAllBtn();
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The view lookups below depend on this binding having taken place.
        ui.bindView(true);
        recyclerView = getView().findViewById(R.id.fragment_userinfo_info_detail_list);
        errorView2 = getView().findViewById(R.id.user_info_detail_error_state);

        // items must exist before anything else, and errorView2 must be found before
        // applyHeaderHeight resizes it.
        items = new ArrayList<>();
        applyHeaderHeight();

        bridge = UserDetailBridgeUtils.getUserDetailBridge(this);
        // Without a bridge user, neither the adapter nor the asset load is set up, so the list
        // stays empty.
        if (bridge == null || bridge.getUser() == null) {
            return;
        }
        isOrganizationUi = bridge.isOrganizationUI();
        userInfo = bridge.getUser();
        isOwnProfile = MagicSession.getInstance().isUser(userInfo.getId());
        activity = bridge.getCurrentActivity();

        adapter = new PersonalInfoAdapter();
        adapter.setItemClickListener(property -> {
            // A verified company with a known license opens the captcha page from the verify row.
            // The flag set here makes onResume fetch the license with the ticket that page leaves.
            if (isCompanyVerified && "verify".equals(property.getPath()) && AuthSessionState.sExitOrganizationLicense) {
                WebRouter.openNativePage(ApiConfig.WEB_CAPTCHA, null, false);
                pendingLicenseRefresh = true;
            } else if (isOwnProfile) {
                switch (property.getPath()) {
                    case "verify":
                    case "expertiseArea":
                    case "servicesProvided":
                    case "entry_year":
                    case "verify_description": {    // 需要请求资质认证才能编辑
                        // Verified companies go straight to the organization edit page; unverified
                        // ones first get a dialog with the enterprise-verify URL, and request code
                        // 100001 marks where it came from.
                        if (isCompanyVerified) {
                            WebRouter.openNormalWeb(buildVerifyPageUrl(false, property.getPath()), null, false);
                        } else {
                            UserOrganizationVerifyDialog dialog = new UserOrganizationVerifyDialog();
                            Bundle args = new Bundle();
                            args.putString("url", buildVerifyPageUrl(true, property.getPath()));
                            dialog.setArguments(args);
                            dialog.showForResult(PersonalInfoFragment.this, 100001, Boolean.FALSE);
                        }
                        break;
                    }
                    case "company_address":
                    case "phone": {
                        // Verified ES VIP accounts get only a toast pointing to the web profile
                        // settings.
                        if (isCompanyVerified && isEsVip) {  // 请到网页端的主页设置
                            toast("请到网页端的主页设置");
                            break;
                        } else if (!isCompanyVerified && isEsVip) {
                            UserOrganizationVerifyDialog dialog = new UserOrganizationVerifyDialog();
                            Bundle args = new Bundle();
                            args.putString("url", buildVerifyPageUrl(true, property.getPath()));
                            dialog.setArguments(args);
                            dialog.showForResult(PersonalInfoFragment.this, 100002, Boolean.FALSE);
                            break;
                        } else if (isCompanyVerified) {
                            // The VIP check uses the server field names contact_number and
                            // office_address instead of the row key paths.
                            String keyPath = null;
                            if ("phone".equals(property.getPath())) {
                                keyPath = "contact_number";
                            } else if ("company_address".equals(property.getPath())) {
                                keyPath = "office_address";
                            }
                            VipBusinessCheckUtil.requestVipCheck(null, this, keyPath, result -> {
                            });
                            break;
                        } else if (isOrganizationUi) {
                            UserOrganizationVerifyDialog dialog = new UserOrganizationVerifyDialog();
                            Bundle args = new Bundle();
                            args.putString("url", buildVerifyPageUrl(true, property.getPath()));
                            dialog.setArguments(args);
                            dialog.showForResult(PersonalInfoFragment.this, 100003, Boolean.FALSE);
                            break;
                        }
                    }
                }
            }
        });
        adapter.setData(items);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(new PersonalInfoDecoration(getContext()));

        // The organization UI uses a different template from the personal profile, and
        // renderUserInfo's branch must match the template loaded here.
        String jsonPath = isOrganizationUi ? "organization.json" : "creator.json";
        FileUtil.loadAssetText(getContext(), jsonPath).then(new SimpleResolver<String, Void>() {
            @Override
            public Void resolve(String s) {
                // localJson must be set before loadLicenseThenRender, because the render it
                // triggers returns early while localJson is empty.
                localJson = s;
                loadLicenseThenRender();
                return null;
            }
        });
    }
}
