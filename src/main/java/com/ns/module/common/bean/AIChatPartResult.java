/*
 * Plain holder with public eTag, number and offset fields and no methods.
 */
package com.ns.module.common.bean;

public class AIChatPartResult {
    public String eTag;
    public int number;
    public long offset;
}
