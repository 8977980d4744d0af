/*
 * Wraps a ModResourceBean with two strings that are read only through the boolean checks below.
 */
package com.bralalix.newstudios.bean.xin;

public class ModResult {

    private ModResourceBean resource;
    private String resourceTarget;
    private String status;

    public ModResourceBean getResource() {
        return resource;
    }

    /**
     * Putting the literal first means a null resourceTarget gives false instead of throwing.
     */
    public boolean isExternal() {
        return "external".equals(resourceTarget);
    }

    public boolean isTranscoding() {
        return "transcoding".equals(status);
    }

    public void setResource(ModResourceBean resource) {
        this.resource = resource;
    }
}
