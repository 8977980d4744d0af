package com.ns.module.common.bean;

import java.util.List;

/**
 * A stock footage item in search results: its product id (for the detail page), name, preview
 * image and the properties of its versions (resolution name and duration in seconds).
 */
public class SearchStockBean {
    private String productId;
    private String productName;
    private String productImg;
    private List<Props> stockProps;

    public String getProductId() {
        return productId;
    }

    public String getProductName() {
        return productName;
    }

    public String getProductImg() {
        return productImg;
    }

    public List<Props> getStockProps() {
        return stockProps;
    }

    /** One version of the footage: its name ("4K", "HD" ...) and duration (digits). */
    public static class Props {
        private String name;
        private String duration;

        public String getName() {
            return name;
        }

        public String getDuration() {
            return duration;
        }
    }
}
