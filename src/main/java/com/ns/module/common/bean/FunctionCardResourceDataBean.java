/*
 * Binds BaseResource's type parameter to a list of FunctionBean and adds no members of its own.
 */
package com.ns.module.common.bean;

import java.util.List;

public class FunctionCardResourceDataBean extends BaseResource<List<FunctionBean>> {


}
