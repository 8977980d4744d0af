/*
 * Represents one follow-feed entry: data of any BaseFollowBody subtype plus two integer codes. The
 * constants pair article and creator values with resource_type and horizontal and vertical values
 * with show_type, and the KEY_ strings spell those two field names.
 */
package com.bralalix.newstudios.bean;

/*
关注列表的实体
 */
public class FollowListBean<T extends BaseFollowBody> {

    public static final int VERTICAL_ITEM_SHOW = 2;

    public static final int HORIZONTAL_LIST_SHOW = 1;

    public static final String KEY_RESOURCE_TYPE = "resource_type";

    public static final String KEY_SHOW_TYPE = "show_type";

    public  static final int ARTICLE_RESOURCE = 1;

    public static final int CREATOR_RESOURCE = 2;

    /**
     * FollowResult uses the raw type, so there this data is typed only as BaseFollowBody and needs
     * a cast to reach subtype fields.
     */
    private T data;


    private int resource_type;

    private int show_type;

    public T getData() {
        return data;
    }

    public int getResource_type() {
        return resource_type;
    }

    public int getShow_type() {
        return show_type;
    }

    public void setData(T data) {
        this.data = data;
    }

    public void setResource_type(int resource_type) {
        this.resource_type = resource_type;
    }

    public void setShow_type(int show_type) {
        this.show_type = show_type;
    }
}
