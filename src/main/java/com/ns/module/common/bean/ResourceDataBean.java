/*
 * Generic pair of a resource of type T and its ResourceAttributes; there is no logic, so either
 * one stays null until it is set.
 */
package com.ns.module.common.bean;

public class ResourceDataBean<T> {
    private ResourceAttributes attributes;
    private T resource;

    public ResourceAttributes getAttributes() {
        return attributes;
    }

    public T getResource() {
        return resource;
    }

    public void setAttributes(ResourceAttributes attributes) {
        this.attributes = attributes;
    }

    public void setResource(T resource) {
        this.resource = resource;
    }
}
