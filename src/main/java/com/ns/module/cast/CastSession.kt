/*
 * Pairs an id and UPnP device with a controller built from both by default.
 */
package com.ns.module.cast

import org.cybergarage.upnp.Device

class CastSession(
    val id: String,
    val device: Device,
    val controller: DlnaController = DlnaController(id, device)
)
