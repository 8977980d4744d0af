/*
 * Generic pair of one resource of type T and its ResourceAttributes. Subclasses fix T, and both
 * fields stay null until their setters run.
 */
package com.bralalix.newstudios.bean;

public class ResourceDataBean<T> {

    private ResourceAttributes attributes;

    private T resource;

    public ResourceAttributes getAttributes() {
        return this.attributes;
    }

    public T getResource() {
        return this.resource;
    }

    public void setAttributes(ResourceAttributes attributes) {
        this.attributes = attributes;
    }

    public void setResource(T resource) {
        this.resource = resource;
    }


}
