/*
 * Shows the signed-in user's profile as a grouped list of editable rows and saves each change
 * through AccountApi. onCreate picks a profile layout asset from the session user's badge, then
 * loadUserInfo fetches the user, and bindUserInfo merges the layout and the fetched values into
 * the shared items list behind the adapter. A row tap records its position in editingIndex and
 * opens a dialog, a picker or another screen. When the server accepts the change, or a text-edit
 * screen returns its result, updateEditingItem rewrites only that row and clears editingIndex.
 * Every network callback first checks isFinishing so a closing screen is not touched.
 */
package com.bralalix.newstudios.account.edit;

import android.Manifest;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.DatePicker;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dorrono.libs.basiclib.Logger2;

import butterknife.BindView;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.bralalix.newstudios.R;
import com.bralalix.newstudios.account.AccountApi;
import com.bralalix.newstudios.activity.ProgressBaseActivity;
import com.ns.module.common.adapter.AdapterData;
import com.ns.module.common.bean.CityBean;
import com.ns.module.common.bean.CountryBean;
import com.bralalix.newstudios.bean.EditLocationResult;
import com.ns.module.common.bean.FetchUserInfo;
import com.bralalix.newstudios.bean.LocalPersonInfoResult;
import com.bralalix.newstudios.bean.LocationBean;
import com.ns.module.common.bean.PersonalGroupBean;
import com.ns.module.common.bean.PersonalProperty;
import com.ns.module.common.bean.PersonalPropertyBean;
import com.ns.module.common.bean.ProvinceBean;
import com.bralalix.newstudios.bean.User;
import com.bralalix.newstudios.bean.UserInfoBean;
import com.ns.module.common.ApiConfig;
import com.ns.module.common.http.HttpErrors;
import com.ns.module.common.http.MagicApiRequest;
import com.ns.module.common.http.MagicApiResponse;
import com.bralalix.newstudios.http.MagicSession;
import com.ns.module.common.utils.CommonUtils;
import com.ns.module.common.utils.FileUtil;
import com.ns.module.common.views.BottomDividerDecoration;
import com.bralalix.newstudios.utils.FileMd5Util;
import com.bralalix.newstudios.utils.Navigator;
import com.ns.module.common.utils.ResourceUtils;
import com.ns.module.common.utils.UserInfoFormatter;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import me.galterix.sbeauty.permissions.PermissionModule;
import me.galterix.sbeauty.picture.SelectPictureModule;
import me.galterix.utils.async.Promise;
import me.galterix.utils.async.resolver.DirectResolver;
import me.galterix.utils.async.resolver.DoneResolver;
import me.galterix.utils.async.resolver.PromiseResolver;
import me.galterix.utils.async.resolver.SimpleResolver;

/**
 * Listens for row taps from the adapter through both click interfaces and receives chosen pictures
 * from SelectPictureModule.
 */
public class EditUserInfoActivity extends ProgressBaseActivity implements IEditUserInfoItemClick,
        SelectPictureModule.OnPictureChosenCallback, EditUserInfoAdapter.EditUserInfoItemClickListener {

    /**
     * Extras key under which the nickname, about and graduation screens return their edited text;
     * onActivityResult reads it.
     */
    public static final String EDIT_INPUT_RESULT = "edit_input_result";
    /**
     * The request codes are distinct, so onActivityResult can tell which screen returned.
     */
    private static final int REQUEST_MODIFY_NICKNAME = 0xce;
    private static final int REQUEST_MODIFY_ABOUT = 0xd3;
    private static final int REQUEST_LOCATION = 0xd5;
    private static final int REQUEST_MODIFY_GRADUATION = 0xd4;

    /**
     * Taken from the session user in onCreate and put into the fetch URL; it stays 0 when there is
     * no session user.
     */
    private long userId;

    @BindView(R.id.edit_userinfo_info_list)
    RecyclerView mRecyclerView;

    private EditUserInfoAdapter adapter;
    /**
     * Rows of the list. bindUserInfo refills this same instance in place and then notifies the
     * adapter.
     */
    private List<AdapterData<?>> items = new ArrayList<>();

    private FetchUserInfo userInfo;
    /**
     * A badge of 1 or 2 counts as verified; a badge of 1 also selects the organization layout
     * asset.
     */
    private int badge;
    /**
     * Raw JSON of the grouped profile layout. bindUserInfo builds no rows while it is empty.
     */
    private String personalJson;
    private SelectPictureModule pictureModule;
    /**
     * Position of the row being edited, or -1 when no edit is in progress. Callbacks that finish
     * later write their result back to this row.
     */
    private int editingIndex = -1;

    @Override
    protected void onErrorRetry() {
        // Fetches again from the error layout. The layout JSON is already loaded by then.
        loadUserInfo();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_user_info);
        ui.bindView(true);

        setToolbarStyle(41);

        adapter = new EditUserInfoAdapter();
        adapter.setClickListener(this);
        adapter.setItems(items);

        LinearLayoutManager manager = new LinearLayoutManager(this);
        mRecyclerView.addItemDecoration(new BottomDividerDecoration(this));
        mRecyclerView.setLayoutManager(manager);

        // Registers the picture picker; camera and album results come back through
        // onPictureChosen.
        pictureModule = SelectPictureModule.register(this);

        User user = MagicSession.getInstance().getUser();
        // Without a session user no asset is read and no fetch starts, so the list stays empty.
        if (user != null) {
            userId = user.getId();

            badge = user.getBadge();
            // Example: badge 1 loads organization.json; badge 0 or 2 loads creator.json.
            String assetsFile = badge == 1 ? "organization.json" : "creator.json";
            // The fetch starts only after the asset text arrives, so personalJson is set before
            // bindUserInfo runs.
            FileUtil.loadAssetText(this, assetsFile).then(new SimpleResolver<String, Void>() {
                @Override
                public Void resolve(String json) {
                    personalJson = json;
                    loadUserInfo();
                    return null;
                }
            });
        }
    }

    /**
     * Controls whether the verified group is shown, which nickname label is used, and where a
     * nickname tap goes.
     */
    private boolean isVerified() {
        return badge == 1 || badge == 2;
    }

    /**
     * Hides any earlier error layout and shows loading before the request. The response goes to
     * bindUserInfo; a failure shows a toast and the error layout, whose retry calls this method
     * again.
     */
    private void loadUserInfo() {
        setErrorLayoutVisible(false, null);
        setLoadingVisible(true);
        MagicApiRequest.builder(FetchUserInfo.class)
                .url(String.format(ApiConfig.OTHER_USER, userId))
                .promise()
                .then(new PromiseResolver<MagicApiResponse<FetchUserInfo>, Void>() {
                    @Override
                    public Promise<Void> reject(Exception error) {
                        // The response may arrive after the screen starts finishing; returning
                        // early avoids touching its views.
                        if (isFinishing()) {
                            return null;
                        }
                        showToastMessage(HttpErrors.getErrorMessage(error));
                        setLoadingVisible(false);
                        setErrorLayoutVisible(true, error);
                        return null;
                    }

                    @Override
                    public Promise<Void> resolve(MagicApiResponse<FetchUserInfo> response) {
                        if (isFinishing()) {
                            return null;
                        }
                        setLoadingVisible(false);
                        FetchUserInfo userInfo = response.data;
                        EditUserInfoActivity.this.bindUserInfo(userInfo);
                        return null;
                    }
                });
    }

    /**
     * Rebuilds all rows from the layout JSON and the fetched values, and keeps the fetched object
     * in userInfo for later edits.
     */
    private void bindUserInfo(@NonNull FetchUserInfo userInfo) {
        this.userInfo = userInfo;

        // Records whether this is the first bind. Only the first bind attaches the adapter; later
        // binds clear the list and notify.
        boolean listEmpty = items.isEmpty();
        if (!listEmpty) {
            items.clear();
            adapter.notifyDataSetChanged();
        }

        // If the asset text is empty the list is left cleared, with no rows at all.
        if (TextUtils.isEmpty(personalJson)) {
            return;
        }

        Gson gson = new Gson();
        LocalPersonInfoResult result = gson.fromJson(personalJson, LocalPersonInfoResult.class);
        List<PersonalGroupBean> dataList = result.getList();

        // Each group adds a header (type 1), its property rows (type 3) and a footer (type 4). A
        // single tail item (type 5) follows all groups.
        for (int i = 0; i < dataList.size(); i++) {
            List<AdapterData<?>> preItems = new ArrayList<>();
            PersonalGroupBean groupBean = dataList.get(i);
            String groupTitle = groupBean.getGroupTitle();
            // Unverified users skip any group whose title matches the verified-group string
            // resource.
            if (!isVerified() && getResources().getString(R.string.user_info_verified_group_title).equals(groupTitle)) {
                continue;
            }
            List<PersonalPropertyBean> list = groupBean.getList();
            String unfilled = getResources().getString(R.string.edit_unfilled);
            String defaultErrorString = getResources().getString(R.string.please_choose);
            for (PersonalPropertyBean bean : list) {
                PersonalProperty property = new PersonalProperty();
                String key = bean.getTitle();
                // The raw value falls back to the "unfilled" text. Birthday, sex and location are
                // then reformatted, and those fall back to the "please choose" text.
                String value = UserInfoFormatter.getPropertyValue(userInfo, bean, unfilled, true);
                String keyPath = bean.getKeyPath();
                // A birthday row also gets its label from a string resource instead of the title
                // in the layout JSON.
                if ("birthday".equals(keyPath)) {
                    key = getResources().getString(R.string.edit_userinfo_birthday_key);
                    value = FileMd5Util.formatBirthday(value, defaultErrorString);
                } else if ("sex".equals(keyPath)) {
                    value = UserInfoFormatter.getGenderText(this, value, defaultErrorString);
                } else if ("location".equals(keyPath)) {
                    value = UserInfoFormatter.formatUserLocation(mRecyclerView.getContext(), userInfo, defaultErrorString);
                }
                property.setKey(key);
                property.setValue(value);
                property.setPath(keyPath);
                AdapterData<PersonalProperty> item = new AdapterData<>(3, property);
                preItems.add(item);
            }
            // The header is added before the avatar and nickname rows and before the group's own
            // rows, so it leads its section.
            AdapterData<String> group = new AdapterData<>(1, groupTitle);
            items.add(group);

            // Only the first group gets the avatar row (type 2) and the nickname row, in front of
            // its rows from the layout.
            if (i == 0) {
                //用户头像
                PersonalProperty property = new PersonalProperty();
                property.setKey(getResources().getString(R.string.edit_userinfo_avatar_key));
                property.setValue(userInfo.getAvatar());
                property.setPath("avatar");
                AdapterData<PersonalProperty> item = new AdapterData<>(2, property);
                items.add(item);

                //用户昵称
                PersonalProperty property2 = new PersonalProperty();
                int key = isVerified() ? R.string.nickname_verified : R.string.nickname;
                property2.setKey(getResources().getString(key));
                property2.setValue(userInfo.getUsername());
                property2.setPath("nickname");
                AdapterData<PersonalProperty> item2 = new AdapterData<>(3, property2);
                items.add(item2);
            }
            items.addAll(preItems);
            AdapterData<Void> footer = new AdapterData<>(4, null);
            items.add(footer);
        }
        AdapterData<Void> tail = new AdapterData<>(5, null);
        items.add(tail);

        // The adapter was already given items in onCreate; attaching it only now keeps the list
        // blank until the first rows exist.
        if (listEmpty) {
            mRecyclerView.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onItemClick(int position) {
        // Ignores positions outside the current list, for example after the list was rebuilt.
        if (position < 0 || position > items.size() - 1) {
            return;
        }
        // Must be set before any handler runs: the birthday and gender handlers read this row, and
        // later results are written back to it.
        editingIndex = position;
        PersonalProperty value = (PersonalProperty) items.get(position).getData();
        String path = value.getPath();

        // Dispatches on the row's path from the layout JSON. Paths not listed do nothing but still
        // leave editingIndex set.
        switch (path) {
            case "verify_description":
            case "entry_year":
            case "occupation":
                onVerifiedInfoClick();
                break;
            case "nickname":
                onNicknameClick();
                break;
            case "about":
                onAboutClick();
                break;
            case "graduation":
                onGraduationClick();
                break;
            case "location":
                onLocationClick();
                break;
            case "avatar":
                onAvatarClick();
                break;
            case "birthday":
                onBirthdayClick();
                break;
            case "sex":
                onGenderClick();
                break;
            default:
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Java matches cases by value, so the leading default only handles codes that no other
        // case lists.
        switch (requestCode) {
            default:
                super.onActivityResult(requestCode, resultCode, data);
                break;
            case REQUEST_MODIFY_NICKNAME:
            case REQUEST_MODIFY_ABOUT:
            case REQUEST_MODIFY_GRADUATION:
                // Cancelled edits change nothing and leave editingIndex set.
                if (resultCode != RESULT_OK) {
                    break;
                }
                Bundle extras = data.getExtras();
                if (extras == null) {
                    break;
                }
                String result = extras.getString(EDIT_INPUT_RESULT);
                if (result != null) {
                    result = result.trim();
                }
                // An empty or whitespace-only entry is stored and shown as the "unfilled" text.
                // The about and graduation screens turn that text back into "" when opened again.
                if (TextUtils.isEmpty(result)) {
                    result = getResources().getString(R.string.edit_unfilled);
                }
                // Only the nickname, about and graduation codes reach this inner switch, so
                // default means graduation.
                switch (requestCode) {
                    case REQUEST_MODIFY_NICKNAME:
                        userInfo.setUsername(result);
                        break;
                    case REQUEST_MODIFY_ABOUT:
                        userInfo.setAbout(result);
                        break;
                    default:
                        userInfo.setGraduation(result);
                        break;

                }
                // Updates the row and resets editingIndex. Control then continues into the
                // location branch, which acts only when a "location_result" parcelable is present.
                updateEditingItem(result);
                // falls through to the location case
            case REQUEST_LOCATION:
                // The location screen returns its choice as a parcelable. It is saved to the
                // server before the local copy changes.
                if (resultCode != RESULT_OK) {
                    break;
                }
                extras = data.getExtras();
                if (extras == null) {
                    break;
                }
                final EditLocationResult locationResult = (EditLocationResult) extras.getParcelable("location_result");
                if (locationResult != null) {
                    final String countryId = locationResult.getCountryId();
                    final String provinceId = locationResult.getProvinceId();
                    final String cityId = locationResult.getCityId();
                    String areaId = locationResult.getAreaId();
                    // Shows a loading state that the result callbacks dismiss.
                    showLoading();
                    AccountApi.updateLocation(countryId, provinceId, cityId, areaId)
                            .then(new DirectResolver<MagicApiResponse<JsonElement>, Void>() {
                                @Override
                                public Void reject(Exception error) {
                                    if (isFinishing()) {
                                        return null;
                                    }
                                    dismissLoading();
                                    showErrorToast(error);
                                    return null;
                                }

                                @Override
                                public Void resolve(MagicApiResponse<JsonElement> response) {
                                    if (isFinishing()) {
                                        return null;
                                    }
                                    dismissLoading();
                                    // Only the country, province and city (ids and names) are
                                    // copied into the local location. The area id is sent to the
                                    // server but not kept.
                                    CountryBean countryBean = new CountryBean();
                                    countryBean.setId(countryId);
                                    countryBean.setName(locationResult.getCountryName());
                                    ProvinceBean provinceBean = new ProvinceBean();
                                    provinceBean.setId(provinceId);
                                    provinceBean.setName(locationResult.getProvinceName());
                                    CityBean cityBean = new CityBean();
                                    cityBean.setId(cityId);
                                    cityBean.setName(locationResult.getCityName());
                                    LocationBean location = new LocationBean();
                                    location.setCountry(countryBean);
                                    location.setProvince(provinceBean);
                                    location.setCity(cityBean);
                                    userInfo.setLocation(location);
                                    // The refreshed row uses the "unknown" string as its fallback,
                                    // while bindUserInfo uses "please choose" for the same row.
                                    updateEditingItem(UserInfoFormatter.formatUserLocation(EditUserInfoActivity.this, userInfo, getResources().getString(R.string.unknown)));
                                    return null;
                                }
                            });
                    // Logs right after the request is sent, before it completes.
                    Logger2.log("edit_result", "onActivityResult: " + locationResult.toString());
                } else {
                    Logger2.log("edit_result", "onActivityResult: result is null");
                }
                break;
        }
    }

    @Override
    public void onAboutClick() {
        Intent intent = new Intent(this, ModifyAboutActivity.class);
        String about = userInfo.getAbout();
        // The placeholder is not real text, so the editor opens empty.
        if (getResources().getString(R.string.edit_unfilled).equals(about)) {
            about = "";
        }
        intent.putExtra("about", about);
        startActivityForResult(intent, REQUEST_MODIFY_ABOUT);
    }

    @Override
    public void onBirthdayClick() {
        // Reads the displayed row value, which the birthday formatter or updateEditingItem wrote
        // in "yyyy-MM-dd" form.
        PersonalProperty property = (PersonalProperty) items.get(editingIndex).getData();
        String value = property.getValue();
        int year = -1;
        int month = -1;
        int day = -1;
        // Example: "1990-05-17" gives year 1990, month 4 (Calendar months start at 0) and day 17.
        // Any other length leaves all three at -1.
        if (value.length() == 10) {
            String[] arr = value.split("-");
            year = Integer.parseInt(arr[0]);
            month = Integer.parseInt(arr[1]) - 1;
            day = Integer.parseInt(arr[2]);

        }
        final int defaultYear = year;
        final int defaultMonth = month;
        final int defaultDay = day;
        DatePickerDialog.OnDateSetListener onDateSetListener = (view, year1, month1, dayOfMonth)
                -> onBirthdaySet(defaultYear, defaultMonth, defaultDay, view, year1, month1, dayOfMonth);
        // The initial -1 date is replaced right after by updateDate.
        DatePickerDialog dialog = new DatePickerDialog(this, onDateSetListener, -1, -1, -1);
        Calendar instance = Calendar.getInstance();
        // The earliest date the picker accepts comes from the DefaultBirthday values.
        instance.set(DefaultBirthday.YEAR, DefaultBirthday.MONTH, DefaultBirthday.DAY);
        dialog.getDatePicker().setMinDate(instance.getTimeInMillis());
        // When no date was parsed, the picker opens on the same DefaultBirthday date.
        if (year == -1 && month == -1 && day == -1) {
            dialog.updateDate(DefaultBirthday.YEAR, DefaultBirthday.MONTH, DefaultBirthday.DAY);
        } else {
            dialog.updateDate(year, month, day);
        }
        dialog.show();
    }

    private void onBirthdaySet(int defaultYear, int defaultMonth, int defaultDay,
                               DatePicker view, int year, int monthOfYear, int dayOfMonth) {
        // Picking the date the picker opened with does nothing. The defaults are -1 when nothing
        // was parsed, so any pick then counts as a change.
        if (year == defaultYear && monthOfYear == defaultMonth && dayOfMonth == defaultDay) {
            return;
        }
        // Rejects any date after today by comparing year, then month, then day with the current
        // date.
        if (year > Calendar.getInstance().get(Calendar.YEAR)
                || (year == Calendar.getInstance().get(Calendar.YEAR) && monthOfYear > Calendar.getInstance().get(Calendar.MONTH))
                || (year == Calendar.getInstance().get(Calendar.YEAR) && monthOfYear == Calendar.getInstance().get(Calendar.MONTH)
                && dayOfMonth > Calendar.getInstance().get(Calendar.DAY_OF_MONTH))) {
            showToast(R.string.edit_user_birth_limit);
            return;
        }
        // The loading state cannot be cancelled while the update runs.
        showLoading().setCancelable(false);
        String format = String.format("%s", year);
        String format1;
        // Zero-pads the 1-based month and the day. Example: year 1990, monthOfYear 4, day 7 gives
        // "05" and "07", sent as "19900507".
        if (monthOfYear + 1 < 10) {
            format1 = String.format("0%s", monthOfYear + 1);
        } else {
            format1 = String.format("%s", monthOfYear + 1);
        }
        String format2;
        if (dayOfMonth < 10) {
            format2 = String.format("0%s", dayOfMonth);
        } else {
            format2 = String.format("%s", dayOfMonth);
        }
        String birthday = String.format("%s%s%s", format, format1, format2);
        String finalFormat = format1;
        String finalFormat1 = format2;
        AccountApi.updateBirthday(birthday)
                .then(new DirectResolver<MagicApiResponse<JsonElement>, Void>() {
                    @Override
                    public Void reject(Exception error) {
                        if (isFinishing()) {
                            return null;
                        }
                        dismissLoading();
                        showErrorToast(error);
                        return null;
                    }

                    @Override
                    public Void resolve(MagicApiResponse<JsonElement> response) {
                        if (isFinishing()) {
                            return null;
                        }
                        dismissLoading();
                        // Shows the same date with dashes, e.g. "1990-05-07", which
                        // onBirthdayClick can parse again.
                        String birLile = String.format("%s-%s-%s", format, finalFormat, finalFormat1);
                        updateEditingItem(birLile);
                        return null;
                    }
                });
    }

    @Override
    public void onGenderClick() {
        // The displayed gender text is matched against this array to preselect a choice. With no
        // match nothing is preselected (-1).
        String[] strings = getResources().getStringArray(R.array.edit_userinfo_gender);
        PersonalProperty property = (PersonalProperty) items.get(editingIndex).getData();
        String value = property.getValue();
        int defaultChecked = -1;
        for (int i = 0; i < strings.length; i++) {
            if (strings[i].equals(value)) {
                defaultChecked = i;
                break;
            }
        }
        final int defaultCheckedFinal = defaultChecked;
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        // Choosing an item runs onGenderSelected at once; there is no confirm button.
        builder.setSingleChoiceItems(strings, defaultChecked, (dialog, which)
                -> onGenderSelected(defaultCheckedFinal, strings, dialog, which));
        AlertDialog dialog = builder.create();
        dialog.show();
    }

    @SensorsDataInstrumented
    private void onGenderSelected(int defaultCheckedFinal, String[] strings, DialogInterface dialog, int which) {
        // Choosing the current gender only closes the dialog, with no request.
        if (which == defaultCheckedFinal) {//未修改性别值
            dialog.dismiss();
            SensorsDataAutoTrackHelper.trackDialog(dialog, which);
            return;
        }
        showLoading().setCancelable(false);
        // The server value is the array index plus one, e.g. the first entry sends 1. The dialog
        // stays open until the request finishes.
        AccountApi.updateGender(which + 1)
                .then(new DirectResolver<MagicApiResponse<JsonElement>, Void>() {
                    @Override
                    public Void reject(Exception error) {
                        if (isFinishing()) {
                            return null;
                        }
                        dialog.dismiss();
                        dismissLoading();
                        showErrorToast(error);
                        return null;
                    }

                    @Override
                    public Void resolve(MagicApiResponse<JsonElement> response) {
                        if (isFinishing()) {
                            return null;
                        }
                        dialog.dismiss();
                        dismissLoading();
                        // The row shows the chosen array text, so the preselect match in
                        // onGenderClick keeps working.
                        updateEditingItem(strings[which]);
                        return null;
                    }
                });
        // Records the dialog choice once the request is sent, without waiting for the result.
        SensorsDataAutoTrackHelper.trackDialog(dialog, which);
    }

    /**
     * Writes to the row recorded in editingIndex, then resets it to -1, so one edit updates at
     * most one row. A later result without a new tap is ignored.
     */
    private void updateEditingItem(String value) {
        if (editingIndex < 0 || editingIndex > items.size() - 1) {
            return;
        }
        // The row at editingIndex is assumed to hold a PersonalProperty.
        PersonalProperty property = (PersonalProperty) items.get(editingIndex).getData();
        property.setValue(value);
        adapter.notifyItemChanged(editingIndex);
        editingIndex = -1;
    }

    @Override
    public void onAvatarClick() {
        // Camera is at index 0 and album at index 1; onAvatarSourceSelected depends on this order.
        String[] sources = new String[]{
                ResourceUtils.getStringById(R.string.camera),
                ResourceUtils.getStringById(R.string.album)
        };
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setItems(sources, (dialog, which) -> onAvatarSourceSelected(dialog, which));
        AlertDialog dialog = builder.create();
        dialog.show();
    }

    @SensorsDataInstrumented
    private void onAvatarSourceSelected(DialogInterface dialog, int which) {
        //which: 0代表选择相机，1代表选择相册
        if (which == 0) {
            takeCameraPicture();
        } else {
            pickAlbumPicture();
        }
        SensorsDataAutoTrackHelper.trackDialog(dialog, which);
    }

    private void takeCameraPicture() {
        // The camera opens only if the permission request completes without an error and is
        // granted. Otherwise nothing happens.
        ui.requestPermission(Manifest.permission.CAMERA).done(new DoneResolver<PermissionModule.Result>() {
            @Override
            public void callback(Exception e, PermissionModule.Result result) {
                ui.logd("result=" + result);
                if (e == null && result.granted) {
                    // Both picture sources write to the same avatar file and ask for a 1000 by
                    // 1000 JPEG.
                    Uri path = Uri.fromFile(CommonUtils.getUserAvatarFile(EditUserInfoActivity.this));
                    pictureModule.startTakePictureFromCamera(path, 1000, 1000, Bitmap.CompressFormat.JPEG);
                }
            }
        });
    }

    private void pickAlbumPicture() {
        // The album needs read-storage permission, with the same grant check as the camera.
        ui.requestPermission(Manifest.permission.READ_EXTERNAL_STORAGE).done(new DoneResolver<PermissionModule.Result>() {
            @Override
            public void callback(Exception e, PermissionModule.Result result) {
                ui.logd("result=" + result);
                if (e == null && result.granted) {
                    Uri path = Uri.fromFile(CommonUtils.getUserAvatarFile(EditUserInfoActivity.this));
                    pictureModule.startGetPictureFromAlbum(path, 1000, 1000, Bitmap.CompressFormat.JPEG);
                }
            }
        });
    }

    @Override
    public void onPictureChosen(SelectPictureModule.Result result) {
        // A cancelled pick uploads nothing and leaves editingIndex set.
        if (result.canceled) {
            return;
        }
        uploadAvatar(result.uri);
    }

    private void uploadAvatar(Uri uri) {
        if (uri == null) {
            return;
        }
        showLoading().setCancelable(false);
        // Uploads the picked image and keeps the loading state up until it finishes.
        AccountApi.uploadAvatar(uri)
                .then(new DirectResolver<MagicApiResponse<UserInfoBean>, Void>() {
                    @Override
                    public Void reject(Exception error) {
                        if (isFinishing()) {
                            return null;
                        }
                        dismissLoading();
                        showErrorToast(error);
                        return null;
                    }

                    @Override
                    public Void resolve(MagicApiResponse<UserInfoBean> response) {
                        if (isFinishing()) {
                            return null;
                        }
                        dismissLoading();
                        UserInfoBean userInfoBean = response.data;

                        // The session user is replaced with the one the server returns.
                        MagicSession.getInstance().setUser(userInfoBean.getUser());

                        showToastMessage(ResourceUtils.getStringById(R.string.upload_success));

                        // The avatar row shows the returned avatar value; if no user comes back
                        // the row is left unchanged.
                        User user = userInfoBean.getUser();
                        if (user != null) {
                            updateEditingItem(user.getAvatar());
                        }
                        return null;
                    }
                });
    }

    @Override
    public void onLocationClick() {
        // The chosen place comes back through the REQUEST_LOCATION case in onActivityResult.
        startActivityForResult(new Intent(this, LocationActivity.class), REQUEST_LOCATION);
    }

    @Override
    public void onGraduationClick() {
        Intent intent = new Intent(this, ModifyGraduationActivity.class);
        String graduation = userInfo.getGraduation();
        if (getResources().getString(R.string.edit_unfilled).equals(graduation)) {
            graduation = "";
        }
        // The extra key is spelled "rgraduration"; the graduation screen must read this same key.
        intent.putExtra("rgraduration", graduation);

        startActivityForResult(intent, REQUEST_MODIFY_GRADUATION);
    }

    @Override
    public void onVerifiedInfoClick() {
        // All three verified-info paths open the verification page.
        Navigator.openPageWithTitle(this, ApiConfig.ME_VERIFY, "", true);
    }

    @Override
    public void onNicknameClick() {
        // Verified users change their nickname through the verification page, with no result
        // returned here; other users edit it in place.
        if (isVerified()) {
            Navigator.openPage(this, ApiConfig.ME_VERIFY);
        } else {
            Intent intent = new Intent(this, ModifyNickNameActivity.class);
            intent.putExtra("nick_name", userInfo.getUsername());
            startActivityForResult(intent, REQUEST_MODIFY_NICKNAME);
        }
    }

    /**
     * Start values for the birthday picker and its earliest selectable date. MONTH is zero-based,
     * as in Calendar.
     */
    private static class DefaultBirthday {
        private static int YEAR = 1000;
        private static int MONTH = 0;
        private static int DAY = 1;
    }

}
