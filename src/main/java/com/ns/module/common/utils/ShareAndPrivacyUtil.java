/*
 * Static, stateless helpers for sharing and privacy: they map share platforms or their positions
 * to channel names, mask emails and phone numbers for display, and check phone input against a
 * calling code.
 */
package com.ns.module.common.utils;

import android.text.TextUtils;

import com.dorrono.libs.vmshare.SharePlatform;

/**
 * 功能：分享工具类
 */
public class ShareAndPrivacyUtil {
    private static final String PHONE_REGEX = "^1\\d{10}$";
    private static final String REPLACE_PHONE_REGEX = "(\\d)([\\d]{4})([\\d]{1,4})$";

    /**
     * 根据SharePlatform获取对应唯一标识
     */
    public static String getChannelName(SharePlatform platform) {
        return switch (platform) {
            case WEIXIN -> "wechat";
            case QQ -> "qq";
            case SINA -> "weibo";
            // Platforms other than the three mapped ones fall back to their enum constant name.
            default -> platform.name();
        };
    }


    /**
     * 根据SharePlatform对应位置获取对应唯一标识
     */
    public static String getChannelNameByIndex(int channelIndex) {
        return switch (channelIndex) {
            case 0 -> "wechat";
            case 1 -> "qq";
            case 2 -> "weibo";
            // Positions outside 0 to 2 give null, so callers must handle a missing channel.
            default -> null;
        };
    }

    /**
     * 隐藏邮箱
     */
    public static String maskEmail(String email) {
        if (TextUtils.isEmpty(email)) {
            return email;
        }

        int i = email.indexOf('@');
        String result = null;
        if (i >= 0) {
            String emailName = email.substring(0, i);

            String prefix = null;
            if (emailName.length() >= 1) {
                if (emailName.length() > 3) {
                    prefix = emailName.substring(0, 3);
                    prefix = String.format("%s***", prefix);
                } else {
                    prefix = emailName.substring(0, 1);
                    prefix = String.format("%s***", prefix);
                }

                result = email.substring(i, email.length());

                result = String.format("%s%s", prefix, result);
            }
        }
        // Without an '@', or with '@' first, result stays null and the email is returned
        // unchanged.
        if (TextUtils.isEmpty(result)) {
            result = email;
        }
        return result;

    }

    /**
     * 隐藏手机号
     */
    public static String maskPhone(String phone) {
        // The pattern is anchored at the end, so for "13812345678" the match starts at the third
        // digit and gives "138****5678".
        return phone.replaceAll(REPLACE_PHONE_REGEX, "$1****$3");
    }

    /**
     * 字符串不为空
     */
    public static boolean isNotEmpty(String string) {
        return !TextUtils.isEmpty(string);
    }

    /**
     * 按区号校验手机号是否有效
     */
    public static boolean isValidPhoneOrCode(String countryCallingCode, String input) {
        boolean phoneOrCodeValid = false;
        if (!TextUtils.isEmpty(countryCallingCode) && !TextUtils.isEmpty(input)) {
            if ("+86".equals(countryCallingCode)) {
                if (input.matches(PHONE_REGEX)) {
                    phoneOrCodeValid = true;
                }
            } else {
                // Outside +86 only a length of six or more is checked.
                if (input.length() >= 6) {
                    phoneOrCodeValid = true;
                }
            }
        }
        return phoneOrCodeValid;
    }
}
