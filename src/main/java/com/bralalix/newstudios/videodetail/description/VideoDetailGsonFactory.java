/*
 * Builds a GsonBuilder whose VideoDetailOtherListBean entries are resolved by their
 * "resource_type" field. Callers can add more settings to the builder before creating a Gson.
 */
package com.bralalix.newstudios.videodetail.description;

import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.ns.module.common.bean.VideoDetailOtherArticleBean;
import com.ns.module.common.bean.VideoDetailOtherListBean;

/**
 * 详情页 Gson 构造工厂，根据 resource_type 字段定制 JSON 反序列化逻辑。
 */
public class VideoDetailGsonFactory {

    public static GsonBuilder createGsonBuilder() {
        return new GsonBuilder()
                .registerTypeAdapter(VideoDetailOtherListBean.class, (JsonDeserializer<VideoDetailOtherListBean>) (json, typeOfT, context) -> {
                    // 根据 JSON 中的特定字段判断类型
                    JsonElement artJsonElement = json.getAsJsonObject().get("resource_type");
                    // A missing or JSON-null field becomes an empty string, which reaches the
                    // default branch; getAsJsonObject throws if the element is not an object.
                    String id = artJsonElement != null && !artJsonElement.isJsonNull() ? artJsonElement.getAsString() : "";
                    switch (id) {
                        case "article":
                            // Only "article" is read, and it is deserialized as
                            // VideoDetailOtherArticleBean.
                            return context.deserialize(json, VideoDetailOtherArticleBean.class);
                        default:
                            // Every other value yields null for that element, so a deserialized
                            // list can contain null entries.
                            return null;
                    }
                });
    }
}
