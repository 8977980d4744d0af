/*
 * Immutable value holding nine independent boolean badge flags, set once by the constructor. Each
 * flag can be read through its getter or through the matching componentN method, both in
 * constructor order. component1 is hasRankPick and component9 is hasCatePick. copy builds a fresh
 * instance, and copy$default replaces only chosen flags while keeping the rest. equals and
 * hashCode both use all nine flags, so instances with the same flags act alike as map keys or set
 * members.
 */
package com.ns.module.common.views;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

final class BadgeType {
    private final boolean hasRankPick;
    private final boolean hasRankCate;
    private final boolean hasRankMonth;
    private final boolean hasRankCreative;
    private final boolean hasR;
    private final boolean hasV;
    private final boolean hasCR;
    private final boolean jinQue;
    private final boolean hasCatePick;

    public BadgeType(boolean hasRankPick, boolean hasRankCate, boolean hasRankMonth, boolean hasRankCreative, boolean hasR, boolean hasV, boolean hasCR, boolean jinQue, boolean hasCatePick) {
        this.hasRankPick = hasRankPick;
        this.hasRankCate = hasRankCate;
        this.hasRankMonth = hasRankMonth;
        this.hasRankCreative = hasRankCreative;
        this.hasR = hasR;
        this.hasV = hasV;
        this.hasCR = hasCR;
        this.jinQue = jinQue;
        this.hasCatePick = hasCatePick;
    }

    /**
     * Bit n of mask, counting from 0, stands for the nth flag in constructor order, so 0x100
     * covers hasCatePick. Example: mask 0x1FE sets every bit except bit 0, so the result takes
     * hasRankPick from the argument and the other eight flags from source, whatever was passed for
     * them.
     */
    public static BadgeType copy$default(BadgeType source, boolean hasRankPick, boolean hasRankCate, boolean hasRankMonth, boolean hasRankCreative, boolean hasR, boolean hasV, boolean hasCR, boolean jinQue, boolean hasCatePick, int mask, Object marker) {
        // Each bit of mask marks a parameter that keeps the source's value
        return source.copy((mask & 1) != 0 ? source.hasRankPick : hasRankPick, (mask & 2) != 0 ? source.hasRankCate : hasRankCate, (mask & 4) != 0 ? source.hasRankMonth : hasRankMonth,
                (mask & 8) != 0 ? source.hasRankCreative : hasRankCreative, (mask & 0x10) != 0 ? source.hasR : hasR, (mask & 0x20) != 0 ? source.hasV : hasV,
                (mask & 0x40) != 0 ? source.hasCR : hasCR, (mask & 0x80) != 0 ? source.jinQue : jinQue, (mask & 0x100) != 0 ? source.hasCatePick : hasCatePick);
    }

    /**
     * component1 to component9 return the same fields as the getters further down, in the
     * constructor's parameter order.
     */
    public final boolean component1() {
        return this.hasRankPick;
    }

    public final boolean component2() {
        return this.hasRankCate;
    }

    public final boolean component3() {
        return this.hasRankMonth;
    }

    public final boolean component4() {
        return this.hasRankCreative;
    }

    public final boolean component5() {
        return this.hasR;
    }

    public final boolean component6() {
        return this.hasV;
    }

    public final boolean component7() {
        return this.hasCR;
    }

    public final boolean component8() {
        return this.jinQue;
    }

    public final boolean component9() {
        return this.hasCatePick;
    }

    /**
     * Always allocates a new instance with exactly the given values; unlike copy$default it never
     * reads the receiver's flags.
     */
    @NotNull
    public final BadgeType copy(boolean hasRankPick, boolean hasRankCate, boolean hasRankMonth, boolean hasRankCreative, boolean hasR, boolean hasV, boolean hasCR, boolean jinQue, boolean hasCatePick) {
        return new BadgeType(hasRankPick, hasRankCate, hasRankMonth, hasRankCreative, hasR, hasV, hasCR, jinQue, hasCatePick);
    }

    public final boolean getHasRankPick() {
        return this.hasRankPick;
    }

    public final boolean getHasRankCate() {
        return this.hasRankCate;
    }

    public final boolean getHasRankMonth() {
        return this.hasRankMonth;
    }

    public final boolean getHasRankCreative() {
        return this.hasRankCreative;
    }

    public final boolean getHasR() {
        return this.hasR;
    }

    public final boolean getHasV() {
        return this.hasV;
    }

    public final boolean getHasCR() {
        return this.hasCR;
    }

    public final boolean getJinQue() {
        return this.jinQue;
    }

    public final boolean getHasCatePick() {
        return this.hasCatePick;
    }

    /**
     * Null fails the instanceof test. Flags are then compared in constructor order, and the first
     * mismatch returns false; true results only when all nine match.
     */
    public boolean equals(@Nullable Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof BadgeType)) {
            return false;
        } else {
            BadgeType that = (BadgeType) other;
            if (this.hasRankPick != that.hasRankPick) {
                return false;
            } else if (this.hasRankCate != that.hasRankCate) {
                return false;
            } else if (this.hasRankMonth != that.hasRankMonth) {
                return false;
            } else if (this.hasRankCreative != that.hasRankCreative) {
                return false;
            } else if (this.hasR != that.hasR) {
                return false;
            } else if (this.hasV != that.hasV) {
                return false;
            } else if (this.hasCR != that.hasCR) {
                return false;
            } else if (this.jinQue != that.jinQue) {
                return false;
            } else {
                return this.hasCatePick == that.hasCatePick;
            }
        }
    }

    /**
     * Folds the flags in constructor order as h = h * 31 + Boolean.hashCode(flag), where true
     * gives 1231 and false 1237, and int overflow simply wraps. Position weighting means swapping
     * two flags usually changes the code. Equal instances always match, since equals reads the
     * same nine fields.
     */
    public int hashCode() {
        return (((((((Boolean.hashCode(this.hasRankPick) * 31 + Boolean.hashCode(this.hasRankCate)) * 31 + Boolean.hashCode(this.hasRankMonth)) * 31 + Boolean.hashCode(this.hasRankCreative)) * 31 + Boolean.hashCode(this.hasR)) * 31 + Boolean.hashCode(this.hasV)) * 31 + Boolean.hashCode(this.hasCR)) * 31 + Boolean.hashCode(this.jinQue)) * 31 + Boolean.hashCode(this.hasCatePick);
    }

    @NotNull
    public String toString() {
        // Lists every flag as name=value in constructor order inside "BadgeType(" and ")".
        return "BadgeType(hasRankPick=" + this.hasRankPick + ", hasRankCate=" + this.hasRankCate + ", hasRankMonth=" + this.hasRankMonth + ", hasRankCreative=" + this.hasRankCreative + ", hasR=" + this.hasR + ", hasV=" + this.hasV + ", hasCR=" + this.hasCR + ", jinQue=" + this.jinQue + ", hasCatePick=" + this.hasCatePick + ')';
    }
}
