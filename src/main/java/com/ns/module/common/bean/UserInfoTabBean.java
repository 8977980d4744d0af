/*
 * Describes profile tabs sent by the server and turns a raw API response into the list of tabs to
 * show. parse casts the response, lets Gson build the beans from its JSON data, and then keeps
 * only visible top-level tabs that have a known code and a non-blank name and code. For the
 * shotlab tab it also replaces the sub-tab list with just the sub-tabs that pass the same checks
 * against the sub-tab codes. Server order is kept throughout.
 */
package com.ns.module.common.bean;

import androidx.annotation.NonNull;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.reflect.TypeToken;
import com.ns.module.common.http.MagicApiResponse;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class UserInfoTabBean implements Serializable {
    private static final long serialVersionUID = 1L;

    // User profile tab codes.
    public interface TabType {
        /**
         * Top-level codes and the three shotlab sub-tab codes share this one interface.
         * isValidTopTab and isValidShotlabSubTab decide which set a code belongs to, so a new code
         * must also be added to the matching check or it will be filtered out.
         */
        String TAB_ARTICLE = "tab_article", TAB_ALBUM = "tab_album", TAB_BOOKMARK = "tab_bookmark",
                TAB_LIKE = "tab_like", TAB_NOTE = "tab_note", TAB_AWARD = "tab_award",
                TAB_COOPERATION = "tab_cooperation", TAB_PROFILE = "tab_profile",
                TAB_STOCK_SHOP = "tab_stock_shop", TAB_SHOTLAB = "tab_shotlab",
                TAB_SHOTLAB_IMAGE = "tab_shotlab_image", TAB_SHOTLAB_VIDEO = "tab_shotlab_video",
                TAB_SHOTLAB_CANVAS = "tab_shotlab_canvas";
    }

    // 名称；
    private String name;
    // code (tab_like:喜欢)；
    private String code;
    // 是否显示，true：显示，false：不显示；
    private boolean is_show;
    // Server-side nested sub-tabs.
    private List<UserInfoTabBean> sub_tabs;

    /**
     * Never returns null. It returns an empty list when the data is null, when the response is not
     * a MagicApiResponse holding a JsonElement, or when Gson cannot parse it; the exception is
     * caught and printed. Example: shown tab_like, hidden tab_award and shown tab_x come back as
     * just tab_like.
     */
    @NonNull
    public static List<UserInfoTabBean> parse(Object response) {
        List<UserInfoTabBean> list = new ArrayList<>();
        try {
            MagicApiResponse<?> magicResponse = (MagicApiResponse<?>) response;
            JsonElement data = (JsonElement) magicResponse.data;
            if (null == data) {
                return list;
            }
            Gson gson = new Gson();
            // The anonymous TypeToken subclass keeps the generic element type, so Gson builds
            // UserInfoTabBean items instead of generic maps.
            list = gson.fromJson(data, new TypeToken<List<UserInfoTabBean>>() {}.getType());
            if (null == list) {
                list = new ArrayList<>();
            }
            if (!list.isEmpty()) {
                List<UserInfoTabBean> orderedList = new ArrayList<>();
                for (UserInfoTabBean item : list) {
                    // A null item, an unknown code, a blank name or code, or is_show false drops
                    // the tab.
                    if (item == null || !item.isValidTopTab() || !item.isIs_show()) {
                        continue;
                    }
                    if (TabType.TAB_SHOTLAB.equals(item.getCode())) {
                        // Only the shotlab tab has its sub-tabs filtered; other tabs keep sub_tabs
                        // exactly as parsed. A null sub-tab list becomes an empty list here.
                        item.setSubTabs(filterShotlabSubTabs(item.getSubTabs()));
                    }
                    orderedList.add(item);
                }
                // The filtered items are copied back into the same list object that Gson returned.
                list.clear();
                list.addAll(orderedList);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * Always returns a new list and never null. It applies the same null, validity and visibility
     * checks as the top level, but against the shotlab sub-tab codes.
     */
    @NonNull
    static List<UserInfoTabBean> filterShotlabSubTabs(List<UserInfoTabBean> subTabs) {
        List<UserInfoTabBean> filteredSubTabs = new ArrayList<>();
        if (subTabs == null) {
            return filteredSubTabs;
        }
        for (UserInfoTabBean subTab : subTabs) {
            if (subTab == null || !subTab.isValidShotlabSubTab() || !subTab.isIs_show()) {
                continue;
            }
            filteredSubTabs.add(subTab);
        }
        return filteredSubTabs;
    }

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }

    public List<UserInfoTabBean> getSubTabs() {
        return sub_tabs;
    }

    public boolean isIs_show() {
        return is_show;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setIs_show(boolean is_show) {
        this.is_show = is_show;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSubTabs(List<UserInfoTabBean> subTabs) {
        this.sub_tabs = subTabs;
    }

    /**
     * Gives the same result as isValidTopTab.
     */
    @Deprecated
    public boolean isValid() {
        return isValidTopTab();
    }

    private boolean hasRequiredFields() {
        // Both name and code must be non-null and contain something other than whitespace, so a
        // name of "  " fails.
        return null != name && !name.trim().isEmpty() && null != code && !code.trim().isEmpty();
    }

    public boolean isValidTopTab() {
        // Each comparison calls equals on the constant, so a null code gives false instead of
        // throwing.
        boolean validTab = TabType.TAB_ARTICLE.equals(code) || TabType.TAB_ALBUM.equals(code)
                || TabType.TAB_BOOKMARK.equals(code) || TabType.TAB_LIKE.equals(code)
                || TabType.TAB_NOTE.equals(code) || TabType.TAB_COOPERATION.equals(code)
                || TabType.TAB_AWARD.equals(code) || TabType.TAB_PROFILE.equals(code)
                || TabType.TAB_STOCK_SHOP.equals(code) || TabType.TAB_SHOTLAB.equals(code);
        return hasRequiredFields() && validTab;
    }

    public boolean isValidShotlabSubTab() {
        boolean validTab = TabType.TAB_SHOTLAB_CANVAS.equals(code) || TabType.TAB_SHOTLAB_VIDEO.equals(code)
                || TabType.TAB_SHOTLAB_IMAGE.equals(code);
        return hasRequiredFields() && validTab;
    }
}
