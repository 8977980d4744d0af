/*
 * Contract for a holder of DLNA devices, in the UPnP Device type, and the current selection.
 * search, addDevice, removeDevice and clear change the list. The list, errors and selection
 * changes are published through SingleLiveData observers, and getSelect returns the active
 * CastSession or null.
 */
package com.ns.module.cast;

import com.ns.module.common.utils.SingleLiveData;

import java.util.List;

import org.cybergarage.upnp.Device;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Container for discovered DLNA devices and the currently selected device.
 */
public interface    INSDLNAContainer {
    void addDevice(@NotNull Device device);

    void clear();

    void destroy();

    @NotNull
    SingleLiveData<List<Device>> getDevicesObserver();

    @NotNull
    SingleLiveData<Boolean> getErrorObserver();

    @Nullable
    CastSession getSelect();

    @NotNull
    SingleLiveData<Device> getSelectedDeviceChanged();

    void removeDevice(@NotNull Device device);

    void search();

    boolean selectDevice(@NotNull String udn, @NotNull Device userData);
}
