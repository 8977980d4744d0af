/*
 * A mutable data holder for one piece of displayable content: a type code fixed at construction
 * plus text, link and numeric fields that callers fill through setters and read back through
 * getters.
 */
package content.item;

public class ContentItem {

    /**
     * Type codes passed to the constructor; they are public static but not final, so any code can
     * reassign them at runtime.
     */
    public static int TYPE_NONE = 0;
    public static int TYPE_IMAGE = 1;
    public static int TYPE_WEB = 2;
    public static int TYPE_TEXT = 3;
    public static int TYPE_MINI_PROGRAM = 4;

    private String title;
    private String icon;
    private String detail;
    private String link;
    /**
     * position, rank and count default to 0 and every String field defaults to null until its
     * setter is called.
     */
    private int position;
    private String description;
    private int rank;
    private String extra;
    private int count;
    /**
     * Set only by the constructor; there is no setter, so an item's type cannot change after
     * creation.
     */
    private int type;

    private String target;
    private String subtitle;
    private String label;
    private String hint;

    /**
     * The type value is stored as given and not checked against the TYPE_ constants.
     */
    public ContentItem(int type) {
        this.type = type;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getTitle() {
        return this.title;
    }

    public int getCount() {
        return this.count;
    }

    public int getType() {
        return this.type;
    }

    public String getDetail() {
        return this.detail;
    }

    public void setTitle(String title) {
        this.title = title;
    }
    public void setDetail(String detail) {
        this.detail = detail;
    }

    public String getLink() {
        return this.link;
    }
    public void setLink(String link) {
        this.link = link;
    }

    public int getPosition() {
        return this.position;
    }
    public void setPosition(int position) {
        this.position = position;
    }

    public String getDescription() {
        return this.description;
    }
    public void setDescription(String description) {
        this.description = description;
    }

    public int getRank() {
        return this.rank;
    }
    public void setRank(int rank) {
        this.rank = rank;
    }

    public String getExtra() {
        return extra;
    }
    public void setExtra(String extra) {
        this.extra = extra;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setTarget(String target) {
        this.target = target;
    }

    public String getHint() {
        return hint;
    }
    public void setHint(String hint) {
        this.hint = hint;
    }

    public String getTarget() {
        return target;
    }

    public String getLabel() {
        return label;
    }

    public String getSubtitle() {
        return subtitle;
    }
    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public String getIcon() {
        return icon;
    }
    public void setIcon(String icon) {
        this.icon = icon;
    }
}
