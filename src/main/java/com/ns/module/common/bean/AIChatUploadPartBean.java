/*
 * Data holder for one part entry: offset, part_number, part_size and upload_url, each with a plain
 * getter and setter. AIChatUploadPrepareBean keeps a list of these in its parts field.
 */
package com.ns.module.common.bean;

public class AIChatUploadPartBean {
    /**
     * offset and part_size are long, so values past Integer.MAX_VALUE fit; part_number is an int.
     */
    private long offset;
    private int part_number;
    private long part_size;
    private String upload_url;

    public long getOffset() {
        return offset;
    }

    public int getPart_number() {
        return part_number;
    }

    public long getPart_size() {
        return part_size;
    }

    public String getUpload_url() {
        return upload_url;
    }

    public void setOffset(long offset) {
        this.offset = offset;
    }

    public void setPart_number(int part_number) {
        this.part_number = part_number;
    }

    public void setPart_size(long part_size) {
        this.part_size = part_size;
    }

    public void setUpload_url(String upload_url) {
        this.upload_url = upload_url;
    }
}
