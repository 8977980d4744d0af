package com.ns.module.common.bean;

/**
 * A category of the stock upload form: its id (a number in text form) and name.
 */
public class StockFormCategoryBean {

    private String id;
    private String name;

    public StockFormCategoryBean() {
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

}
