/*
 * Marks the build for the data binding library through its build-info annotation.
 */
package com.bralalix.newstudios;

import androidx.databinding.BindingBuildInfo;

@BindingBuildInfo
public class BindingBuildMarker {
}
