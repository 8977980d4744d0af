/*
 * Turns a JSON response into typed module nodes and then into a flat list of adapter rows.
 * parseResponse reads the "data" array and hands each element to parseNode, which picks a Gson
 * target class from the element's "type". buildItems takes that EduResponse, maps each known node
 * type to a numbered row kind, and expands "cateSubject" nodes into a title row, an optional
 * function-list row and one row per child. The class holds no mutable state; the single shared
 * Gson instance is created in the static initialiser.
 */
package edu;

import com.google.gson.Gson;
import com.ns.module.edu.bean.http.EduBannerNode;
import com.ns.module.edu.bean.http.EduCardBean;
import com.ns.module.edu.bean.http.EduCardNode;
import com.ns.module.edu.bean.http.EduFunctionBean;
import com.ns.module.edu.bean.http.EduFunctionNode;
import com.ns.module.edu.bean.http.EduNode;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import kotlin.collections.CollectionsKt;

import com.ns.module.common.adapter.AdapterData;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class EduNodeParser {
    @NotNull
    public static final EduNodeParser INSTANCE;
    @NotNull
    private static final Gson gson;

    private EduNodeParser() {
    }

    /**
     * Returns null for null input or on any parse failure; one malformed element aborts the whole
     * response rather than being skipped, because the JSONException from parseNode reaches the
     * catch here.
     */
    @Nullable
    public final EduResponse parseResponse(@Nullable String str) {
        if (str == null) {
            return null;
        }
        List<EduNode<?>> nodes = new ArrayList<>();
        EduResponse edu = new EduResponse(nodes, null);
        try {
            // A missing or non-array "data" value leaves nodes empty, so the result is an
            // EduResponse with an empty list rather than null.
            JSONArray jsonArray = new JSONObject(str).optJSONArray("data");
            if (jsonArray != null) {
                int length = jsonArray.length();
                for (int index = 0; index < length; ++index) {
                    // optString turns each array element into text; elements of unknown type come
                    // back as null and are still added, so list positions match the JSON array.
                    EduNode<?> node = parseNode(jsonArray.optString(index));
                    nodes.add(node);
                }
            }

            return edu;
        } catch (Exception exception) {
            exception.printStackTrace();
            return null;
        }
    }

    /**
     * Returns null for a null response or when its nodes are null or empty, otherwise a list that
     * may still be empty. Row kinds used: banner 1, ad 2, cates 5, cateSubject title 4, function
     * list 6, card 3.
     */
    @Nullable
    public final List<AdapterData<?>> buildItems(@Nullable EduResponse response) {
        if (response == null) {
            return null;
        }
        List nodes = response.getNodes();
        if (nodes != null) {
            Collection collection = (Collection) nodes;
            if (!collection.isEmpty()) {
                List items = (List) (new ArrayList());
                Iterator nodeIterator = nodes.iterator();
                // The nested loops skip null nodes and nodes with a null type; the method leaves
                // only when the iterator runs out.
                while (true) {
                    while (true) {
                        EduNode node;
                        List children;
                        String type;
                        do {
                            do {
                                if (!nodeIterator.hasNext()) {
                                    return items;
                                }
                                node = (EduNode) nodeIterator.next();
                            } while (node == null);
                            children = node.getChildren();
                            type = node.getType();
                        } while (type == null);
                        // Types outside the four cases add no row; banner, ad and cates each pass
                        // the node's children as a single row.
                        switch (type) {
                            case "banner":
                                items.add(new AdapterData(1, children));
                                break;
                            case "ad":
                                items.add(new AdapterData(2, children));
                                break;
                            case "cates":
                                items.add(new AdapterData(5, children));
                                break;
                            case "cateSubject":
                                EduCardNode cardNode;
                                // A "cateSubject" node that is not an EduCardNode adds no rows at
                                // all.
                                if (node instanceof EduCardNode) {
                                    cardNode = (EduCardNode) node;
                                } else {
                                    cardNode = null;
                                }

                                if (cardNode != null) {
                                    String title = cardNode.getTitle();
                                    List funcBeans = cardNode.getSub();
                                    // Without a title the title row is skipped, but the function
                                    // and card rows are still added and their sections receive a
                                    // null title.
                                    if (title != null) {
                                        items.add(
                                                new AdapterData(
                                                        4,
                                                        new TitleItemBean(title, cardNode.getMore())
                                                )
                                        );
                                    }

                                    Collection sub = (Collection) funcBeans;
                                    if (sub != null) {
                                        if (!sub.isEmpty()) {
                                            Iterator funcBean = funcBeans.iterator();

                                            while (funcBean.hasNext()) {
                                                // Each function bean's section is stamped with the
                                                // card title before the whole list becomes one row,
                                                // so each item can show the title it belongs to.
                                                EduFunctionBean functionBean = (EduFunctionBean) funcBean.next();
                                                if (functionBean != null) {
                                                    SectionBean sectionBean = functionBean.getSectionBean();
                                                    if (sectionBean != null) {
                                                        sectionBean.setTitle(title);
                                                    }
                                                }
                                            }

                                            items.add(new AdapterData(6, funcBeans));
                                        }
                                    }

                                    // index counts every position in children, null entries
                                    // included: for children [A, null, B], A gets index 0 and B
                                    // gets 2, while only A and B become rows.
                                    int index = 0;
                                    if (children != null) {
                                        for (Object o : children) {
                                            int nextIndex = index + 1;
                                            // Fires only if index has wrapped past
                                            // Integer.MAX_VALUE.
                                            if (index < 0) {
                                                CollectionsKt.throwIndexOverflow();
                                            }

                                            if (o != null) {
                                                EduCardBean cardBean;
                                                if (o instanceof EduCardBean) {
                                                    cardBean = (EduCardBean) o;
                                                } else {
                                                    cardBean = null;
                                                }

                                                if (cardBean != null) {
                                                    SectionBean sectionBean = cardBean.getSectionBean();
                                                    if (sectionBean != null) {
                                                        sectionBean.setTitle(title);
                                                        sectionBean.setIndex(index);
                                                    }
                                                }

                                                // Non-card children are still added as rows; only
                                                // EduCardBean entries get a section stamp.
                                                items.add(new AdapterData(3, o));
                                            }
                                            index = nextIndex;
                                        }
                                    }
                                }
                        }
                    }
                }
            }
        }

        return null;
    }

    /**
     * Throws JSONException when the element text is not a JSON object. "banner" and "ad" share
     * EduBannerNode, "cates" uses EduFunctionNode and "cateSubject" uses EduCardNode; any other
     * type, including a missing one, returns null without calling Gson.
     */
    private static final EduNode<?> parseNode(String nodeString) throws JSONException {
        if (nodeString == null) {
            return null;
        }
        JSONObject json = new JSONObject(nodeString);
        String type = json.optString("type");
        Class targetCls;
        if (type != null) {
            switch (type) {
                case "banner":
                    targetCls = EduBannerNode.class;
                    break;
                case "ad":
                    targetCls = EduBannerNode.class;
                    break;
                case "cates":
                    targetCls = EduFunctionNode.class;
                    break;
                case "cateSubject":
                    targetCls = EduCardNode.class;
                    break;
                default:
                    targetCls = null;
            }
        } else {
            targetCls = null;
        }

        EduNode<?> target = null;
        if (targetCls != null) {
            // The element is parsed twice: once by org.json to read "type", then by Gson from the
            // same text into the chosen class.
            target = (EduNode) gson.fromJson(nodeString, targetCls);
        }

        return target;
    }

    static {
        EduNodeParser instance = new EduNodeParser();
        INSTANCE = instance;
        gson = new Gson();
    }
}
