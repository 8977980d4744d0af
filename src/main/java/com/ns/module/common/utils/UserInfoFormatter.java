/*
 * Builds display strings from user profile beans: location text, gender, real-name status, IP
 * location, configurable property values, and a flag bit for a level. The location methods share
 * one rule order. A province with id "830000" is shown alone. For country "CN" the province is
 * shown, with the city added unless the province is a municipality. Otherwise the country is shown
 * with its city or province. Missing data falls back to a placeholder, a default, or null,
 * depending on the method.
 */
package com.ns.module.common.utils;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.ns.module.common.ResourceIds;
import com.ns.module.common.bean.CityBean;
import com.ns.module.common.bean.CountryBean;
import com.ns.module.common.bean.CreatorCardBean;
import com.ns.module.common.bean.FetchUserAreaBean;
import com.ns.module.common.bean.FetchUserInfo;
import com.bralalix.newstudios.bean.LocationBean;
import com.ns.module.common.bean.PersonalPropertyBean;
import com.ns.module.common.bean.ProvinceBean;

import java.util.List;

import org.json.JSONObject;

/**
 * 用户信息格式化工具类
 * 提供用户信息展示需要的各种格式化方法
 * 主要统一个人资料、身份信息的各种格式化展示方式
 */
public class UserInfoFormatter {

    /**
     * 格式化用户地址信息，根据国家、地区等信息组合生成用户地址描述
     *
     * @param context    上下文
     * @param user       用户信息
     * @param defaultStr 默认显示
     * @param split      分隔符
     * @return 用户地址描述
     */
    public static String formatLocation(Context context, CreatorCardBean user, final String defaultStr, String split) {
        String address = null;
        String strMunicipality = context.getResources().getString(ResourceIds.StringRes2.location_municipality);
        LocationBean location = user.getLocation();
        if (location != null) {
            CountryBean country = location.getCountry();
            ProvinceBean province = location.getProvince();
            CityBean city = location.getCity();
            // 省份 id 为 "830000" 时只显示省份
            if (province != null && !TextUtils.isEmpty(province.getName()) && "830000".equals(province.getId())) {
                address = province.getName();
            } else {
                if (country != null) {
                    String countryCode = country.getId();
                    String countryName = country.getName();

                    // The country id must equal "CN" exactly. A CN location without a province
                    // name leaves address null, so defaultStr is returned.
                    if ("CN".equals(countryCode)) {
                        // 中国
                        if (province != null && !TextUtils.isEmpty(province.getName())) {
                            address = province.getName();
                            // A province counts as a municipality when its name appears inside the
                            // municipality resource string; only the province is shown then.
                            // Otherwise province P and city C with split " " give "P C".
                            if (!strMunicipality.contains(address)) {
                                if (city != null && !TextUtils.isEmpty(city.getName())) {
                                    address = String.format("%s%s%s", address, split, city.getName());
                                }
                            }
                        }
                    } else {
                        // 国外
                        if (city != null && !TextUtils.isEmpty(city.getName())) {
                            // Abroad, the city takes priority over the province. Country X with
                            // city C and split "·" gives "X·C".
                            address = String.format("%s%s%s", countryName, split, city.getName());
                        } else {
                            if (province != null && !TextUtils.isEmpty(province.getName())) {
                                address = String.format("%s%s%s", countryName, split, province.getName());
                            } else {
                                address = countryName;
                            }
                        }
                    }
                }
            }
        }
        // Address is null here when location or country is missing, or when a CN location has no
        // province name.
        if (address == null) {
            address = defaultStr;
        }
        return address;
    }

    /**
     * Uses a single space as the split. FetchUserInfo is passed as a CreatorCardBean, so it is
     * one.
     */
    public static String formatUserLocation(Context context, FetchUserInfo user, String defaultStr) {
        return formatLocation(context, user, defaultStr, " ");
    }


    /**
     * 获取地址信息，如果是中国则显示省份，否则显示国家
     */
    public static String getLocationName(FetchUserInfo user) {
        // Same rule order as formatLocation, but it never adds a city and returns null instead of
        // a default. A CN location without a province name returns the country name.
        if (user.getLocation() != null) {
            CountryBean country = user.getLocation().getCountry();
            ProvinceBean province = user.getLocation().getProvince();

            // 如果有province.id为"830000"的省份，只保留该省份
            if (province != null && !TextUtils.isEmpty(province.getName()) && "830000".equals(province.getId())) {
                return province.getName();
            }

            if (country != null) {
                String country_id = country.getId();
                String name = country.getName();

                if ("CN".equals(country_id)) {
                    if (province != null && !TextUtils.isEmpty(province.getName())) {
                        return province.getName();
                    }
                }
                return name;
            }
        }
        return null;
    }

    /**
     * 获取城市信息，优先显示到城市，否则使用地址信息
     */
    public static String getCityOrLocation(FetchUserInfo user) {
        // Returns the city name whenever a City object exists, even if that name is null or empty;
        // only a missing City falls back to getLocationName.
        if (user.getLocation() != null && user.getLocation().getCity() != null) {
            CityBean city = user.getLocation().getCity();
            return city.getName();
        }
        return getLocationName(user);
    }

    /**
     * 获取性别文本
     */
    public static String getGenderText(Context context, String gender, String placeHolder) {
        // Reads a resource array by index: "1" maps to the first entry, "2" to the second, and any
        // other value, including null, to placeHolder. The array needs at least two entries.
        String[] genders = context.getResources().getStringArray(ResourceIds.ArrayRes.edit_userinfo_gender);
        if ("1".equals(gender)) {
            return genders[0];
        } else if ("2".equals(gender)) {
            return genders[1];
        }
        return placeHolder;
    }

    /**
     * 根据实名认证状态获取显示文本
     */
    public static String getRealNameStatus(FetchUserInfo user, String placeHolder) {
        // Returns the fixed label 已实名 rather than a resource string.
        if (user.isIs_realname_auth()) {
            return "已实名";
        }
        return placeHolder;
    }

    /**
     * 获取IP属地文本
     */
    public static String getIpLocation(FetchUserInfo user, String placeHolder) {
        String ipLocation = user.getIp_location();
        if (ipLocation == null || ipLocation.isEmpty()) {
            return placeHolder;
        }
        return ipLocation;
    }

    /**
     * 获取动态属性的值（支持数组）
     */
    public static String getPropertyValue(FetchUserInfo user, PersonalPropertyBean property, String placeHolder, boolean showOriginal) {
        String value = null;
        try {
            // The user is serialized with Gson and parsed back, so keyPath is matched against the
            // JSON field names Gson writes, not getter names. optString gives an empty string for
            // a missing key.
            JSONObject jsonObject = new JSONObject(new Gson().toJson(user, FetchUserInfo.class));
            String keyPath = property.getKeyPath();

            // The two list keys are read directly from the bean and joined with " | ", skipping
            // null entries, so [A, null, B] gives "A | B".
            if ("expertiseArea".equals(keyPath) || "servicesProvided".equals(keyPath)) {
                // 处理数组类型
                List<FetchUserAreaBean> areas = "expertiseArea".equals(keyPath) ?
                        user.getExpertiseArea() : user.getServicesProvided();

                if (areas != null && !areas.isEmpty()) {
                    StringBuilder sb = null;
                    for (FetchUserAreaBean area : areas) {
                        if (area != null) {
                            if (sb == null) {
                                sb = new StringBuilder();
                            } else {
                                sb.append(" | ");
                            }
                            sb.append(area.getName());
                        }
                    }
                    if (sb != null) {
                        value = sb.toString();
                    }
                }
            } else {
                // 处理普通字段
                value = jsonObject.optString(keyPath);
            }

            // 无数据时使用占位文本
            if (TextUtils.isEmpty(value)) {
                value = placeHolder;
            }

            if (showOriginal) {
                return value;
            } else {
                // 仍为空时使用属性默认值
                return !TextUtils.isEmpty(value) ? value : property.getDefaultValue();
            }
        } catch (Exception e) {
            // Any failure, such as a null user or property or a parse error, returns the value
            // read so far, which is null if the failure came before any read.
            e.printStackTrace();
            return value;
        }
    }

    /**
     * Maps levels 1 to 4 to one high bit each: 1 gives bit 28 (0x10000000), 2 gives bit 29, 3
     * gives bit 30, and 4 gives bit 31, which is Integer.MIN_VALUE. Any other level gives 0.
     */
    public static int getFlagsForLevel(int level) {
        int flags = 0;
        if (level == 1) {
            flags = 268435456;
        } else if (level == 2) {
            flags = 536870912;
        } else if (level == 3) {
            flags = 1073741824;
        } else if (level == 4) {
            flags = Integer.MIN_VALUE;
        }
        return flags;
    }
}
