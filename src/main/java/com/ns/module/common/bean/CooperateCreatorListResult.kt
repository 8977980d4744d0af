/*
 * Parcelable list result typed to CooperateCreatorBean items through BaseListBean.
 */
package com.ns.module.common.bean

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
public class CooperateCreatorListResult : BaseListBean<CooperateCreatorBean>(), Parcelable
