/*
 * Static checks on a device brand string, plus an equality test. isAllowed lets every unrestricted
 * brand through; a restricted one passes only under both flags.
 */
package com.ns.module.common;

import java.util.Locale;

final class BrandUtils {

    private BrandUtils() {
    }

    /**
     * Restricted brand with forceNet true and localEnabled false gives true; with localEnabled
     * true it gives false.
     */
    static boolean isAllowed(String brand, boolean forceNet, boolean localEnabled) {
        if (!isRestrictedBrand(brand)) {
            return true;
        }
        return forceNet && !localEnabled;
    }

    /**
     * Null counts as unrestricted; lowercasing with Locale.US plus substring matching ignores case
     * and surrounding text.
     */
    static boolean isRestrictedBrand(String brand) {
        if (brand == null) {
            return false;
        }
        String normalizedBrand = brand.toLowerCase(Locale.US);
        return normalizedBrand.contains("vivo")
                || normalizedBrand.contains("oppo")
                || normalizedBrand.contains("huawei")
                || normalizedBrand.contains("mimarket")
                || normalizedBrand.contains("xiaomi");
    }

    /**
     * Null or empty left gives false, so two empty strings are not equal here.
     */
    static boolean equalsNonEmpty(String left, String right) {
        return left != null && !left.isEmpty() && left.equals(right);
    }

}
