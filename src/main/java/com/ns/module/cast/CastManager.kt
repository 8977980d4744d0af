/*
 * Keeps one app-wide list of discovered UPnP media renderers and the currently selected cast
 * session. search() resets the search lifecycle and starts a ControlPoint on the disk IO executor.
 * Its CastDeviceListener feeds addDevice and removeDevice, which post copies of the list to the
 * devices observer. Selecting a device replaces the session and destroys the previous controller,
 * and losing the selected device clears the selection. The synchronized members, including the
 * block in startDiscovery, share the lock on this object.
 */
package com.ns.module.cast

import com.ns.module.common.utils.SingleLiveData
import com.ns.module.common.utils.task.AppTaskExecutor
import com.dorrono.libs.disposable.Disposables
import com.dorrono.libs.disposable.IDisposable
import com.dorrono.libs.disposable.MutableDisposable
import org.cybergarage.upnp.ControlPoint
import org.cybergarage.upnp.Device
import org.cybergarage.upnp.device.DeviceChangeListener

object CastManager : INSDLNAContainer {
    private val searchMD = MutableDisposable<IDisposable>()
    private val _devicesObserver = SingleLiveData<List<Device>>()
    private val _errorObserver = SingleLiveData<Boolean>()
    private val _selectedDeviceChanged = SingleLiveData<Device?>()
    override fun getDevicesObserver(): SingleLiveData<List<Device>> = _devicesObserver
    override fun getErrorObserver(): SingleLiveData<Boolean> = _errorObserver
    override fun getSelectedDeviceChanged(): SingleLiveData<Device?> = _selectedDeviceChanged
    private val devices = mutableListOf<Device>()
    private var _select: CastSession? = null
    override fun getSelect(): CastSession? = _select
    private val currentLifecycleDs = mutableListOf<IDisposable>()
    private fun clearOnExit() {
        clear()
    }

    /**
     * Runs on the disk IO executor; if the control point fails to start, only the error observer
     * is notified and no listener or teardown is registered.
     */
    private fun startDiscovery() {
        val controlPoint = ControlPoint()
        val isSuccess = controlPoint.start()
        if (!isSuccess) {
            _errorObserver.postValue(true)
            return
        }
        val deviceChangeListener = CastDeviceListener()

        controlPoint.addDeviceChangeListener(deviceChangeListener)

        // This removes the listener and stops the control point when the current search's
        // disposable is disposed.
        val unregisterDs = Disposables.toDisposable {
            controlPoint.removeDeviceChangeListener(deviceChangeListener)
            controlPoint.stop()
        }
        // Taken under the object lock because this runs off the caller's thread while search() may
        // be editing the same list.
        synchronized(this) { currentLifecycleDs.add(unregisterDs) }
    }

    @Synchronized
    override fun clear() {
        devices.clear()
    }

    /**
     * Unlike removeDevice, this neither posts to the selected-device observer nor empties devices.
     */
    override fun destroy() {
        _select?.controller?.destroy()
        _select = null
        searchMD.set(null)
    }

    private class CastDeviceListener : DeviceChangeListener {
        override fun deviceAdded(dev: Device?) {
            dev ?: return
            addDevice(dev)
        }

        override fun deviceRemoved(dev: Device?) {
            dev ?: return
            removeDevice(dev)
        }
    }

    @Synchronized
    override fun addDevice(device: Device) {
        if (!isMediaRenderer(device)) {
            return
        }
        // Matches by udn ignoring case; a device whose udn is null matches nothing and is added
        // each time it is reported.
        val find = devices.any {
            device.udn?.equalsIgnoreCase(it.udn) == true
        }
        if (find) {
            return
        }
        devices.add(device)
        // A copy is posted, so observers never see later edits to devices.
        _devicesObserver.postValue(devices.toList())
    }

    @Synchronized
    override fun removeDevice(device: Device) {
        if (!isMediaRenderer(device)) {
            return
        }
        if (!devices.removeAll { device.udn?.equalsIgnoreCase(it.udn) == true }) {
            return
        }
        _devicesObserver.postValue(devices.toList())
        // If the removed renderer is the selected one, its controller is destroyed and observers
        // receive null.
        val select = _select ?: return
        if (select.device?.udn?.equalsIgnoreCase(device.udn) == true) {
            select.controller?.destroy()
            _select = null
            _selectedDeviceChanged.postValue(null)
        }
    }

    @Synchronized
    override fun search() {
        searchMD.set(null)
        currentLifecycleDs.clear()
        // clearDs and each discovery's unregisterDs are added to currentLifecycleDs after the list
        // is passed here.
        val combine = Disposables.combineList(currentLifecycleDs)
        searchMD.set(combine)
        val clearDs = Disposables.toDisposable {
            clearOnExit()
        }
        currentLifecycleDs.add(clearDs)
        AppTaskExecutor.getInstance().executeOnDiskIO {
            startDiscovery()
        }
    }

    @Synchronized
    override fun selectDevice(id: String, device: Device): Boolean {
        val current = _select
        // Reselecting the device already in use returns false and keeps the existing session and
        // controller.
        if (current?.device?.udn?.equalsIgnoreCase(device.udn) == true) {
            return false
        }
        getSelect()?.controller?.destroy()
        _select = CastSession(id, device)
        _selectedDeviceChanged.postValue(device)
        return true
    }
}
