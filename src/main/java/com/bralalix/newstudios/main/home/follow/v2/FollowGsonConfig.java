/*
 * Builds a Gson setup that turns each follow-feed JSON item into the FollowListBean subtype that
 * matches its data.type string. The registered deserializer reads the type and hands the whole
 * element back to Gson for the chosen subclass. For add_note items it also copies the wrapper's
 * user and article onto the nested note. Unknown, missing or malformed types yield null instead of
 * an exception, so code that reads the result must handle null items.
 */
package com.bralalix.newstudios.main.home.follow.v2;

import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.ns.module.common.bean.ActivityFollowBean;
import com.ns.module.common.bean.ArticleFollowBean;
import com.ns.module.common.bean.BookmarkNewArticleFollowBean;
import com.ns.module.common.bean.CreatorFollowBean;
import com.ns.module.common.bean.ExpFollowBean;
import com.ns.module.common.bean.FollowListBean;
import com.ns.module.common.bean.NoteFollowBean;
import com.ns.module.common.bean.NoteFollowBody;
import com.ns.module.common.bean.RankFollowBean;
import com.ns.module.common.bean.RecommendFollowBean;

public class FollowGsonConfig {
    /**
     * Returns a fresh builder on each call, so callers can register more adapters before build().
     * registerTypeAdapter matches FollowListBean exactly, which is why context.deserialize with a
     * subclass does not re-enter this lambda; a hierarchy adapter here would recurse.
     */
    public static GsonBuilder createGsonBuilder() {
        return new GsonBuilder()
                .registerTypeAdapter(FollowListBean.class, (JsonDeserializer<FollowListBean>) (json, typeOfT, context) -> {
                    FollowListBean followListBean = null;
                    try {
                        JsonObject jsonObject = json.getAsJsonObject();
                        JsonObject dataObject = jsonObject.getAsJsonObject("data");
                        // Stays null when data is absent or has no type member; a non-object
                        // element throws above and ends in the outer catch.
                        String type = null;
                        if (dataObject != null) {
                            JsonElement typeElement = dataObject.get("type");
                            if (typeElement != null) {
                                type = typeElement.getAsString();
                            }
                        }

                        // A switch on a null String throws NullPointerException, so a missing type
                        // also ends in the outer catch with a null return; an unlisted type
                        // reaches default and likewise returns null.
                        switch (type) {
                            case "publish_article":
                            case "approve_article":
                            case "like_picture":
                            case "private_to_public_article":
                                followListBean = context.deserialize(json, ArticleFollowBean.class);
                                break;
                            case "add_exp":
                                followListBean = context.deserialize(json, ExpFollowBean.class);
                                break;
                            case "rank":
                                followListBean = context.deserialize(json, RankFollowBean.class);
                                break;
                            case "recommend_creators":
                                followListBean = context.deserialize(json, CreatorFollowBean.class);
                                break;
                            case "creative_recommend":
                            case "editor_recommend":
                                followListBean = context.deserialize(json, RecommendFollowBean.class);
                                break;
                            case "add_note":
                                // Has its own try because followListBean is already assigned when
                                // the copy runs, so the bean is still returned if the copy throws.
                                try {
                                    followListBean = context.deserialize(json, NoteFollowBean.class);
                                    // Copies getUser and getArticle from the body onto note_v2 so
                                    // that readers of the note see the wrapper's user and article;
                                    // the casts rely on NoteFollowBean data being a
                                    // NoteFollowBody.
                                    if (followListBean != null && followListBean.getData() != null && ((NoteFollowBody) followListBean.getData()).getNote_v2() != null) {
                                        ((NoteFollowBody) followListBean.getData()).getNote_v2().setUser_info(((NoteFollowBody) followListBean.getData()).getUser());
                                        ((NoteFollowBody) followListBean.getData()).getNote_v2().setArticle_info(((NoteFollowBody) followListBean.getData()).getArticle());
                                    }
                                } catch (Exception exception) {
                                    exception.printStackTrace();
                                }
                                break;
                            case "like_note":
                                // Unlike add_note, like_note items get no user or article copied
                                // onto note_v2.
                                followListBean = context.deserialize(json, NoteFollowBean.class);
                                break;
                            case "hailang":
                            case "jinque":
                                followListBean = context.deserialize(json, ActivityFollowBean.class);
                                break;
                            case "bookmark_new_article":
                                followListBean = context.deserialize(json, BookmarkNewArticleFollowBean.class);
                            // bookmark_new_article falls into this branch, which only breaks, so
                            // its bean is kept.
                            default:
                                break;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    return followListBean;
                });
    }
}
