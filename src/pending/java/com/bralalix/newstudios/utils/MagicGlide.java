package com.bralalix.newstudios.utils;

import com.bumptech.glide.module.a_2;
import com.bumptech.glide.o.c;

@c
public class MagicGlide extends a_2 {

    /**
     * An empty public constructor; the class adds nothing to its superclass.
     */
    public MagicGlide() {
    }
}
