/*
 * Key names for fields of a JSON object, covering type, model, attributes, children and a
 * load-more URL. Each constant holds the literal key string, so KEY_ATTRIBUTES is the singular
 * attribute.
 */
package app.keys;

import org.jetbrains.annotations.NotNull;

/**
 * JSON 对象键
 */
public final class JsonKeys {
    private JsonKeys() {
    }

    /**
     * 属性
     */
    @NotNull
    public static final String KEY_ATTRIBUTES = "attribute";

    /**
     * 子项集合
     */
    @NotNull
    public static final String KEY_CHILDREN = "children";

    /**
     * 加载更多地址
     */
    @NotNull
    public static final String KEY_LOAD_MORE_URL = "loadMoreURL";
    /**
     * 模型
     */
    @NotNull
    public static final String KEY_MODEL = "model";
    /**
     * 类型
     */
    @NotNull
    public static final String KEY_TYPE = "type";

    @NotNull
    public static final JsonKeys INSTANCE = new JsonKeys();
}
