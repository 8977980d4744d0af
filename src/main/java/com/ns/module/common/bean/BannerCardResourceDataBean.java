/*
 * Types a resource whose payload is a list of banner beans.
 */
package com.ns.module.common.bean;

import java.util.List;

public class BannerCardResourceDataBean extends BaseResource<List<BannerBean>> {
}
