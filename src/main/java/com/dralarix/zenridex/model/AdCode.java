/*
 * Describes one ad request and is assembled through Builder. Callers read the code id, accepted
 * sizes, ad count and orientation through public getters. The userId and ext extras live in a map
 * that stays package-private. build hands out a fresh copy each time, so codes already built never
 * change when the builder is reused.
 */
package com.dralarix.zenridex.model;

import java.util.HashMap;

/**
 * One ad request: the caller's code id and the sizes, count and orientation it accepts.
 */
public class AdCode {
    private String codeId;
    private int imgAcceptedWidth;
    private int imgAcceptedHeight;
    private float expressViewAcceptedWidth;
    private float expressViewAcceptedHeight;
    /**
     * Stays 1 unless setAdCount is called; the native format tests pass 2 to ask for two ads per
     * request.
     */
    private int adCount = 1;
    private int orientation;
    /** Holds "userId" and "ext"; read by the plugin through reflection. */
    private HashMap<String, String> extraMap = new HashMap<>();

    public String getCodeId() {
        return codeId;
    }

    public int getImgAcceptedWidth() {
        return imgAcceptedWidth;
    }

    public int getImgAcceptedHeight() {
        return imgAcceptedHeight;
    }

    public float getExpressViewAcceptedWidth() {
        return expressViewAcceptedWidth;
    }

    public float getExpressViewAcceptedHeight() {
        return expressViewAcceptedHeight;
    }

    public int getAdCount() {
        return adCount;
    }

    public int getOrientation() {
        return orientation;
    }

    HashMap<String, String> getExtraMap() {
        return extraMap;
    }

    public static class Builder {
        /**
         * Working instance that never leaves the builder; only copies made by build do.
         */
        private final AdCode adCode = new AdCode();

        public Builder setCodeId(String codeId) {
            adCode.codeId = codeId;
            return this;
        }

        public Builder setAdCount(int adCount) {
            adCode.adCount = adCount;
            return this;
        }

        public Builder setOrientation(int orientation) {
            adCode.orientation = orientation;
            return this;
        }

        /**
         * Both extras go into the builder's own map under fixed keys. Setting one twice keeps the
         * last value, and HashMap stores a null argument as a null value.
         */
        public Builder setUserId(String userId) {
            adCode.extraMap.put("userId", userId);
            return this;
        }

        public Builder setExt(String ext) {
            adCode.extraMap.put("ext", ext);
            return this;
        }

        /**
         * Returns a copy, so one builder can make several codes.
         */
        public AdCode build() {
            // Scalar fields are copied one by one, so a code keeps its values when the builder is
            // later changed.
            AdCode code = new AdCode();
            code.codeId = adCode.codeId;
            code.imgAcceptedWidth = adCode.imgAcceptedWidth;
            code.imgAcceptedHeight = adCode.imgAcceptedHeight;
            code.expressViewAcceptedWidth = adCode.expressViewAcceptedWidth;
            code.expressViewAcceptedHeight = adCode.expressViewAcceptedHeight;
            code.adCount = adCode.adCount;
            code.orientation = adCode.orientation;
            // Without a new map each time, every code from this builder would share one map, and a
            // later setExt would change all of them.
            code.extraMap = new HashMap<>(adCode.extraMap);
            return code;
        }
    }
}
