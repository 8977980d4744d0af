/*
 * Holds the UPnP service, action and argument names for controlling media renderers, plus a
 * case-insensitive check that a device reports the MediaRenderer:1 type.
 */
package com.ns.module.cast

import org.cybergarage.upnp.Device

// 全局常量

// 查找渲染器
private const val MEDIA_RENDER = "urn:schemas-upnp-org:device:MediaRenderer:1"
fun isMediaRenderer(device: Device): Boolean {
    // A null deviceType never matches, so the result is false.
    return MEDIA_RENDER.equalsIgnoreCase(device.deviceType)
}

// 控制服务
const val AVTransport1 = "urn:schemas-upnp-org:service:AVTransport:1"

// 播放视频
const val ACTION_PLAY = "Play"
const val ACTION_PAUSE = "Pause"
const val ACTION_STOP = "Stop"
const val ACTION_SEEK = "Seek"
const val ACTION_GET_POSITION_INFO = "GetPositionInfo"
const val ACTION_GET_TRANSPORT_INFO = "GetTransportInfo"
const val ACTION_GET_MEDIA_INFO = "GetMediaInfo"


// argument
const val INSTANCE_ID = "InstanceID"
const val SetAVTransportURI = "SetAVTransportURI"
