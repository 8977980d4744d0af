/*
 * Carries a stock form's detail data as plain fields with getters and setters, with no validation
 * or derived values. It holds a title, a tag history list, a float discount and an int enable flag
 * at the top level. A nested static class groups four int flags. Callers fill it through the
 * setters and read it back unchanged.
 */
package com.ns.module.common.bean;

import java.util.List;

public class StockFormDetailBean {

    /**
     * Value 1, typed to match the int vip_enable field; the getter returns the stored int as set,
     * so any comparison with this constant is left to callers.
     */
    public static final int ENABLE = 1;

    /**
     * Kept as the caller's own list reference with no copy or null check, so an unset value reads
     * back as null.
     */
    private List<String> tagHistory;

    private StockFormDetailInner detail;

    private String title;

    private float vip_discount;

    private int vip_enable;

    public StockFormDetailInner getDetail() {
        return detail;
    }

    public List<String> getTagHistory() {
        return tagHistory;
    }

    public String getTitle() {
        return title;
    }

    public float getVip_discount() {
        return vip_discount;
    }

    public int getVip_enable() {
        return vip_enable;
    }

    public void setDetail(StockFormDetailInner detail) {
        this.detail = detail;
    }

    public void setTagHistory(List<String> tagHistory) {
        this.tagHistory = tagHistory;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setVip_discount(float vip_discount) {
        this.vip_discount = vip_discount;
    }

    public void setVip_enable(int vip_enable) {
        this.vip_enable = vip_enable;
    }

    /**
     * Static nested, so it can be created without an enclosing StockFormDetailBean; each flag
     * defaults to 0 until set.
     */
    public static class StockFormDetailInner {
        private int isAlpha;

        private int isLoop;

        /**
         * 是否版权独家
         */
        private int is_exclusive;

        /**
         * 是否为特权专享标签
         */
        private int is_vip_area;

        public int getIsAlpha() {
            return isAlpha;
        }

        public int getIsLoop() {
            return isLoop;
        }

        public int getIs_exclusive() {
            return is_exclusive;
        }

        public int getIs_vip_area() {
            return is_vip_area;
        }

        public void setIsAlpha(int isAlpha) {
            this.isAlpha = isAlpha;
        }

        public void setIsLoop(int isLoop) {
            this.isLoop = isLoop;
        }

        public void setIs_exclusive(int is_exclusive) {
            this.is_exclusive = is_exclusive;
        }

        public void setIs_vip_area(int is_vip_area) {
            this.is_vip_area = is_vip_area;
        }
    }
}
