/*
 * Tags a page on a navigation stack with a type string and a page ID, and decides whether two
 * stacked pages should unwind. shouldBack compares the top and previous entries; generate builds
 * entries; type and pageId also cross a Parcel, written as a string and then a long, and read back
 * in that order.
 */
package com.ns.module.common.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorrono.libs.basiclib.Logger2;

public class PageStackType implements Parcelable {
    private static final String TAG         = "PageStackType";
    public static final String  FULLSCREEN_ARTICLE = "fullscreen_article";
    public static final String  ARTICLE_DETAIL = "article_detail";

    /**
     * 页面堆栈类型
     */
    private String type;

    /**
     * 页面ID
     */
    private long pageId;

    /**
     * 页面堆栈类型进入来源
     */
    public static class From {
        // 评论 icon
        public static final int COMMENT_ICON = 1;

        // 评论 bar
        public static final int COMMENT_BAR = 2;

        // 详情
        public static final int TO_DETAIL = 3;
    }

    public PageStackType() {
        // 空构造
    }

    /**
     * pageId is taken as int and widened to long in the field, so callers holding a long ID past
     * the int range cannot use this factory and must use setPageId instead.
     */
    public static PageStackType generate(String type, int pageId) {
        PageStackType pageStackType = new PageStackType();
        pageStackType.type = type;
        pageStackType.pageId = pageId;
        return pageStackType;
    }

    /**
     * 检测当前两个堆栈是否需要回退到上层页面
     * @param topStack         当前堆栈
     * @param preStack         衔接的堆栈
     */
    public static boolean shouldBack(PageStackType topStack, PageStackType preStack) {
        // Either entry missing means there is no pair to compare, so nothing unwinds.
        if (topStack == null || preStack == null) {
            return false;
        }

        String cur = topStack.getType();
        String pre = preStack.getType();

        // Constants are compared via equals on the constant, so a null type simply fails the
        // match. Example: top (fullscreen_article, 42) and previous (article_detail, 42) return
        // true; the same pair with previous ID 43 returns false.
        if (FULLSCREEN_ARTICLE.equals(cur) && ARTICLE_DETAIL.equals(pre)
            && topStack.pageId == preStack.pageId) {
            // 当前堆栈是竖屏全屏，连续的上个堆栈是详情页，需要返回
            Logger2.log(TAG, "当前栈是竖屏全屏，连续的上个栈是详情页，需要返回");
            return true;
        } else if (ARTICLE_DETAIL.equals(cur) && FULLSCREEN_ARTICLE.equals(pre)
            && topStack.pageId == preStack.pageId) {
            // 当前堆栈是详情页，连续的上个堆栈是竖屏全屏，需要返回
            Logger2.log(TAG, "当前栈是详情页，连续的上个栈是竖屏全屏，需要返回");
            return true;
        }

        return false;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public long getPageId() {
        return pageId;
    }

    public void setPageId(long pageId) {
        this.pageId = pageId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Order is type then pageId; the Parcel constructor reads them back in the same order.
        dest.writeString(this.type);
        dest.writeLong(this.pageId);
    }

    protected PageStackType(Parcel in) {
        this.type = in.readString();
        this.pageId = in.readLong();
    }

    public static final Parcelable.Creator<PageStackType> CREATOR = new Creator<PageStackType>() {
        @Override
        public PageStackType createFromParcel(Parcel source) {
            return new PageStackType(source);
        }

        @Override
        public PageStackType[] newArray(int size) {
            return new PageStackType[size];
        }
    };
}
