package com.dorrono.libs.ccplayer.core.view;

import android.text.InputFilter;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;

/**
 * Input filter that builds the replacement text from isAllowedChar results and keeps the source's
 * spans when it has any and no char was removed.
 */
public class UnsafeCharFilter implements InputFilter {

    /**
     * Returns false for NUL, tab, line feed, carriage return and every listed range, with both
     * ends inclusive; every other char returns true.
     */
    public boolean isAllowedChar(char data) {
        if (data == 0) {
            return false;
        }
        if (data == 9) {
            return false;
        }
        if (data == 10) {
            return false;
        }
        if (data == 13) {
            return false;
        }
        if (data >= ' ' && data <= ')') {
            return false;
        }
        if (data >= '*' && data <= ':') {
            return false;
        }
        if (data >= '@' && data <= '¨') {
            return false;
        }
        if (data >= '¯' && data <= '※') {
            return false;
        }
        if (data >= '‽' && data <= '⁈') {
            return false;
        }
        if (data >= '⁐' && data <= '⃢') {
            return false;
        }
        if (data >= '⃤' && data <= '℀') {
            return false;
        }
        if (data >= '↯' && data <= '⌀') {
            return false;
        }
        if (data >= '⏿' && data <= '\u24c1') {
            return false;
        }
        if (data >= 9411 && data <= 9472) {
            return false;
        }
        if (data >= '⠀' && data <= '⤳') {
            return false;
        }
        if (data >= '⤶' && data <= '⫿') {
            return false;
        }
        if (data >= 'Ⰰ' && data <= '〩') {
            return false;
        }
        if (data >= '〱' && data <= '〼') {
            return false;
        }
        if (data >= '〾' && data <= '㊖') {
            return false;
        }
        if (data >= '㊠' && data <= '\ud7ff') {
            return false;
        }
        if (data >= '\ue000' && data <= '︎') {
            return false;
        }
        if (data >= '︐' && data <= '\ufffd') {
            return false;
        }
        if (data >= 65536 && data <= 1114111) {
            return false;
        }
        return true;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {

        // Only chars for which isAllowedChar returns false are copied. A true result skips that
        // char, and also the next one when that is the low half of a surrogate pair.
        StringBuffer buffer = new StringBuffer();
        for (int i = start; i < end; i++) {
            char codePoint = source.charAt(i);
            if (!isAllowedChar(codePoint)) {
                buffer.append(codePoint);
            } else {
                // drop the low surrogate of a pair as well
                if (i + 1 < end && Character.isLowSurrogate(source.charAt(i + 1))) {
                    i++;
                }
            }
        }
        // The result is never null, so it always replaces the typed text. copySpansFrom maps the
        // source offsets start..end onto result offset 0.
        if (source instanceof Spanned && buffer.length() == end - start) {
            SpannableString sp = new SpannableString(buffer);
            TextUtils.copySpansFrom((Spanned) source, start, end, null, sp, 0);
            return sp;
        } else {
            return buffer;
        }
    }
}
