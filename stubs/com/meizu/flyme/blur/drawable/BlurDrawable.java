// Stand-in for the Meizu Flyme SDK (not served here): on Flyme this holds the system's blur-drawing
// method; this is not Flyme, so it stays null.
package com.meizu.flyme.blur.drawable;

import java.lang.reflect.Method;

public class BlurDrawable {
    public static final Method sDrawBlurRectMethod = null;
}
