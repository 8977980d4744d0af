/*
 * Turns a list of CategoryBean into display text, where each entry is its name, optionally joined
 * to its sub-category name by a hyphen. bindVideoCategories takes the list from a VideoCardBean
 * and passes it to bindCategoryViews, which fills at most two TextViews and shows or hides a
 * divider between them. The two join methods build one string from every entry: a plain one with a
 * full-width bar, and an HTML one with a colored bar inside a font tag.
 */
package com.ns.module.common.utils;

import android.view.View;
import android.widget.TextView;

import com.ns.module.common.bean.CategoryBean;
import com.ns.module.common.bean.VideoCardBean;

import java.util.ArrayList;
import java.util.List;

public class CategoryTextUtils {
    /**
     * 绑定视频分类到TextView
     * 格式: "一级-二级 | 一级-二级"
     * 最多显示2个分类
     *
     * @param video        视频卡片数据
     * @param tvCategory1Parent     第一个分类的TextView
     * @param tvDivider    分类之间的分隔符
     * @param tvCategory2Parent     第二个分类的TextView
     */
    public static void bindVideoCategories(VideoCardBean video, TextView tvCategory1Parent, View tvDivider, TextView tvCategory2Parent) {
        // video must not be null; a null or empty category list is handled by bindCategoryViews.
        List<CategoryBean> categories = video.getCategories();
        bindCategoryViews(categories, tvCategory1Parent, tvDivider, tvCategory2Parent);
    }

    /**
     * 绑定分类列表到TextView
     * 格式: "一级-二级 | 一级-二级"
     * 最多显示2个分类
     * 
     * @param categories 分类列表
     * @param tvCategory1Parent 第一个分类的TextView
     * @param tvDivider 分类之间的分隔符
     * @param tvCategory2Parent 第二个分类的TextView
     */

  public static void bindCategoryViews(List<CategoryBean> categories, 
                          TextView tvCategory1Parent, 
                          View tvDivider, 
                          TextView tvCategory2Parent) {
    // If any of the three views is missing, nothing is changed, not even visibility.
    if (tvCategory1Parent == null || tvDivider == null || tvCategory2Parent == null) {
        return;
    }
    // A null or empty list hides all three views.
    if (categories == null || categories.isEmpty()) {
        tvCategory1Parent.setVisibility(View.GONE);
        tvDivider.setVisibility(View.GONE);
        tvCategory2Parent.setVisibility(View.GONE);
        return;
    }

    // 显示第一个分类
    tvCategory1Parent.setVisibility(View.VISIBLE);
    CategoryBean category1 = categories.get(0);
    CategoryBean category1Sub = category1.getSub();

    String category1Name = category1.getCategory_name();
    if (category1Sub != null) {
        String subName = category1Sub.getCategory_name();
        // The sub name is appended only when the parent name is non-null and differs from it.
        // Parent "A" with sub "A" shows "A", and "A" with sub "B" shows "A-B".
        if (category1Name != null && !category1Name.equals(subName)) {
            category1Name = category1Name + "-" + subName;
        }
    }
    tvCategory1Parent.setText(category1Name);

    // 显示第二个分类（如果存在）
    if (categories.size() >= 2) {
        tvDivider.setVisibility(View.VISIBLE);
        CategoryBean category2 = categories.get(1);
        CategoryBean category2Sub = category2.getSub();

        String category2Name = category2.getCategory_name();
        if (category2Sub != null) {
            String subName = category2Sub.getCategory_name();
            if (category2Name != null && !category2Name.equals(subName)) {
                category2Name = category2Name + "-" + subName;
            }
        }
        tvCategory2Parent.setText(category2Name);
        tvCategory2Parent.setVisibility(View.VISIBLE);
    } else {
        tvDivider.setVisibility(View.GONE);
        tvCategory2Parent.setVisibility(View.GONE);
    }
}
    /**
     * 获取分类列表的显示文本
     * 格式: "一级-二级 ｜ 一级-二级"
     * 
     * @param categories 分类列表
     * @return 格式化后的文本
     */
    public static String joinCategoryNames(List<CategoryBean> categories) {
        if (categories == null || categories.isEmpty()) {
            return "";
        }

        // sb stays null until the first entry, so the separator goes only between names. Unlike
        // bindCategoryViews, every entry is used and the sub name is appended even when it equals
        // the parent, so [A/B, C] gives "A-B ｜ C".
        StringBuilder sb = null;
        for (CategoryBean category : categories) {
            CategoryBean sub = category.getSub();
            String name;
            if (sub != null) {
                name = category.getCategory_name() + "-" + sub.getCategory_name();
            } else {
                name = category.getCategory_name();
            }

            if (sb == null) {
                sb = new StringBuilder(name);
            } else {
                sb.append(" ｜ ");
                sb.append(name);
            }
        }

        return sb == null ? "" : sb.toString();
    }
    /**
     * 格式化分类列表为HTML文本
     * 格式: "一级-二级&nbsp;&nbsp;<font color='#E5E7EB'>|</font>&nbsp;&nbsp;一级-二级"
     *
     * @param categories 分类列表
     * @return HTML格式的文本，如果列表为空则返回null
     */
    public static String joinCategoryNamesHtml(List<CategoryBean> categories) {
        // Returns null for an empty or null list, where joinCategoryNames returns an empty string.
        if (categories == null || categories.isEmpty()) {
            return null;
        }
        List<String> names = new ArrayList<>();
        for (CategoryBean cat : categories) {
            CategoryBean catSub = cat.getSub();
            String name = catSub != null
                ? cat.getCategory_name() + "-" + catSub.getCategory_name()
                : cat.getCategory_name();
            names.add(name);
        }
        StringBuilder catHtml = new StringBuilder();
        for (String name : names) {
            // The separator is added only once the builder already holds text, so names A and B
            // give "A", then the separator markup, then "B".
            if (catHtml.length() != 0) {
                catHtml.append("&nbsp;&nbsp;<font color='#E5E7EB'>|</font>&nbsp;&nbsp;");
            }
            catHtml.append(name);
        }
        return catHtml.toString();
    }

 }
