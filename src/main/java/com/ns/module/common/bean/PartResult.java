/*
 * Plain holder with public fields for one segment of content: body text, JSON headers, a number,
 * an offset and a size.
 */
package com.ns.module.common.bean;

import org.json.JSONObject;

/***
 * 分段内容对象
 */
public class PartResult {
    public String      body;
    public JSONObject headers;
    public int         number;
    public long offset;
    public long size;

}
