// Stand-in for the DoNews ad SDK class DoNewsAdManagerHolder: not the real SDK; it only hands out the
// ad native object.
package com.donews.b.start;

import com.donews.b.main.DoNewsAdNative;

public class DoNewsAdManagerHolder {
    private static final DoNewsAdManagerHolder INSTANCE = new DoNewsAdManagerHolder();

    public static DoNewsAdManagerHolder get() {
        return INSTANCE;
    }

    public DoNewsAdNative createDoNewsAdNative() {
        return new DoNewsAdNative();
    }
}
