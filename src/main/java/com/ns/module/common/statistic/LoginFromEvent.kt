/*
 * A mutable, parcelable record of where a login came from, with setters that return the same
 * instance for chaining. Only `from`, `action` and `type` are written to the parcel. `extra` and
 * `version` come back as null and 1 after unparceling.
 */
package com.ns.module.common.statistic

import android.os.Parcelable
import kotlinx.parcelize.IgnoredOnParcel
import kotlinx.parcelize.Parcelize

@Parcelize
data class LoginFromEvent(var from: String? = null, var action: String? = null, var type: String? = null) : Parcelable {

    @IgnoredOnParcel
    var extra: String? = null

    @IgnoredOnParcel
    var version: Int = 1

    constructor(from: String? = null, action: String? = null) : this(from, action, null)

    fun withFrom(from: String?): LoginFromEvent {
        this.from = from
        return this
    }

    fun withAction(action: String?): LoginFromEvent {
        this.action = action
        return this
    }

    // Setting a new type also resets the version and the extra value.
    fun withType(type: String?): LoginFromEvent {
        this.type = type
        version = 1
        extra = null
        return this
    }

    fun withExtra(extra: String?): LoginFromEvent {
        this.extra = extra
        return this
    }

    fun withVersion(version: Int): LoginFromEvent {
        this.version = version
        return this
    }

    /**
     * Copies only the three constructor fields, so the copy's `extra` and `version` are back at
     * null and 1.
     */
    fun duplicate(): LoginFromEvent {
        return LoginFromEvent(from, action, type)
    }
}
