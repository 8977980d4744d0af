/*
 * Holds the fields of a stock form request and offers two static helpers that turn data into an
 * org.json JSONObject. The object overload serializes its argument with Gson, then hands the
 * resulting string to the string overload, which parses it. The rest of the class is plain getters
 * and setters with no validation.
 */
package com.ns.module.common.bean;

import com.google.gson.Gson;

import org.json.JSONException;
import org.json.JSONObject;

public class StockFormRequestData {
    private String category;

    private int isAlpha;

    private int isLoop;

    //是否仅企业vip可以免费使用
    private int is_enterprise_vip_free;

    //是否独家
    private int is_exclusive;

    private int is_vip_area;

    /**
     * Stored as a long, so the setter accepts any 64-bit value, negatives and zero included,
     * without checking.
     */
    private long price;

    private String tag;

    private String title;

    private float vip_discount;

    private int vip_enable;

    //json转化
    public static JSONObject toJSONObject(FormRequestData data){
        Gson gson = new Gson();
        String json = gson.toJson(data);
        return toJSONObject(json);
    }

    /**
     * Parse errors are caught, not rethrown: malformed text, or text that is not a JSON object
     * such as "[1]" or "null", prints a stack trace and returns null. Every caller must null-check
     * the result.
     */
    public static JSONObject toJSONObject(String json){
        try{
            JSONObject jsonObject = new JSONObject(json);
            return jsonObject;
        }catch (JSONException exception){
            exception.printStackTrace();
            return null;
        }
    }

    public String getCategory() {
        return category;
    }

    public int getIsAlpha() {
        return isAlpha;
    }

    public int getIsLoop() {
        return isLoop;
    }

    public int getIs_enterprise_vip_free() {
        return is_enterprise_vip_free;
    }

    public int getIs_exclusive() {
        return is_exclusive;
    }

    public int getIs_vip_area() {
        return is_vip_area;
    }

    public long getPrice() {
        return price;
    }

    public String getTag() {
        return tag;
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

    public void setCategory(String category) {
        this.category = category;
    }

    public void setIsAlpha(int isAlpha) {
        this.isAlpha = isAlpha;
    }

    public void setIsLoop(int isLoop) {
        this.isLoop = isLoop;
    }

    public void setIs_enterprise_vip_free(int is_enterprise_vip_free) {
        this.is_enterprise_vip_free = is_enterprise_vip_free;
    }

    public void setIs_exclusive(int is_exclusive) {
        this.is_exclusive = is_exclusive;
    }

    public void setIs_vip_area(int is_vip_area) {
        this.is_vip_area = is_vip_area;
    }

    public void setPrice(long price) {
        this.price = price;
    }

    public void setTag(String tag) {
        this.tag = tag;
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
}
