/*
 * Fixes ResourceDataBean's type parameter to AdCardBean for ad payloads.
 */
package com.bralalix.newstudios.bean;

public class AdCardResourceDataBean extends ResourceDataBean<AdCardBean>{}
