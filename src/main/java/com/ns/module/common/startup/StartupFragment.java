/*
 * Base class for startup screens. Once its view exists, it sizes an optional launch_logo view from
 * the screen width through ScreenSizeUtils and tells StartupModule that the startup view has been
 * created.
 */
package com.ns.module.common.startup;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ns.module.common.ResourceIds;

import me.galterix.sbeauty.container.BaseFragment;

public abstract class StartupFragment extends BaseFragment {

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        //动态设置logo高度
        View logo = view.findViewById(ResourceIds.Id.launch_logo);
        // Layouts without launch_logo skip the resizing but still notify StartupModule.
        if (logo != null) {
            ViewGroup.LayoutParams lp = logo.getLayoutParams();
            // The cast truncates, for example 187.44 becomes 187.
            lp.height = (int) ScreenSizeUtils.getLogoHeight(requireContext());
            logo.setLayoutParams(lp);
        }

        StartupModule.get(requireActivity()).onStartupViewCreated();
    }
}
