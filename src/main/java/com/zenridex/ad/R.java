package com.zenridex.ad;

public final class R {

    /**
     * The private constructor, as we cannot create instances of an R extension.
     */
    private R() {
    }

}
