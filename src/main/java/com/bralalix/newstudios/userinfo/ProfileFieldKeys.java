/*
 * String keys that name profile fields. Most values are snake_case, but EXPERTISE_AREA and
 * SERVICES_PROVIDED are camelCase, so copy each value exactly rather than deriving it from the
 * constant name.
 */
package com.bralalix.newstudios.userinfo;

public class ProfileFieldKeys {
    public static final String AVATAR = "avatar";
    public static final String NICKNAME = "nickname";
    public static final String REAL_NAME = "real_name";
    public static final String LOCATION = "location";
    public static final String EXPERTISE_AREA = "expertiseArea";
    public static final String SEX = "sex";
    public static final String IP_LOCATION = "ip_location";
    public static final String BIRTHDAY = "birthday";
    public static final String COMPANY_ADDRESS = "company_address";
    public static final String VIP_DAYS = "vip_days";
    public static final String VERIFY = "verify";
    public static final String VERIFY_DESCRIPTION = "verify_description";
    /**
     * The value has no verify prefix even though the constant name does, and VERIFY_ENTRY_YEAR is
     * the same.
     */
    public static final String VERIFY_OCCUPATION = "occupation";
    public static final String VERIFY_ENTRY_YEAR = "entry_year";
    public static final String ABOUT = "about";
    public static final String XPC_AGE = "xpc_age";
    public static final String PHONE = "phone";
    public static final String GRADUATION = "graduation";
    public static final String SERVICES_PROVIDED = "servicesProvided";
}
