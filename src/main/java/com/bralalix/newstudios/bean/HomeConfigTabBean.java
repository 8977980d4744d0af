/*
 * Describes a home tab by alias, title, link, type and a default flag, set in the constructor or
 * later through setters. equals and hashCode cover all five fields, so tabs built from the same
 * values act as the same key in maps and sets.
 */
package com.bralalix.newstudios.bean;

import java.util.Objects;

public class HomeConfigTabBean {

    private String alias;

    private String title;

    private String link;

    private String type;

    private boolean is_default;

    /**
     * There is no no-argument constructor, so code creating instances with new must supply all
     * five values.
     */
    public HomeConfigTabBean(String alias, String title, String link, String type, boolean is_default) {
        this.alias = alias;
        this.title = title;
        this.link = link;
        this.type = type;
        this.is_default = is_default;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // The getClass comparison rejects null and subclasses, so a subclass instance never equals
        // a plain tab, even with identical fields.
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        HomeConfigTabBean other = (HomeConfigTabBean) obj;

        // The first differing field yields false, and Objects.equals treats two null strings as
        // equal.
        return !(this.is_default != other.is_default ||
                !Objects.equals(this.alias,other.alias) ||
                !Objects.equals(this.title,other.title) ||
                !Objects.equals(this.link,other.link) ||
                !Objects.equals(this.type,other.type));
    }

    public String getAlias() {
        return alias;
    }

    public String getLink() {
        return link;
    }

    public String getTitle() {
        return title;
    }

    public String getType() {
        return type;
    }

    @Override
    public int hashCode() {
        // Changing any of these fields through a setter while the tab is a HashMap key or HashSet
        // member leaves it stored under its old hash.
        return Objects.hash(this.alias,this.title,this.link,this.type,this.is_default);
    }

    public boolean isIs_default() {
        return is_default;
    }

    public void setAlias(String alias) {
        this.alias = alias;
    }

    public void setIs_default(boolean is_default) {
        this.is_default = is_default;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(String type) {
        this.type = type;
    }

    @Override
    public String toString() {
        return "HomeConfigTabBean{" +
                "alias='" + alias + '\'' +
                ", title='" + title + '\'' +
                ", link='" + link + '\'' +
                ", type='" + type + '\'' +
                ", is_default=" + is_default +
                '}';
    }
}
