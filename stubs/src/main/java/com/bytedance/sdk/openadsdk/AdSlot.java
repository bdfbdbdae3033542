// Stand-in for the bytedance ad SDK AdSlot: not the real SDK; it only holds the request values the ads are built from.
package com.bytedance.sdk.openadsdk;

/**
 * Only holds values: TTAdNative's banner, splash, interaction and full-screen loaders never read
 * the slot, and its feed loaders use just the code id and count.
 */
public class AdSlot {
    public static final int TYPE_BANNER = 1;

    String codeId;
    boolean supportDeepLink;
    int imageWidth;
    int imageHeight;
    int nativeAdType;
    int adCount = 1;
    float expressWidth;
    float expressHeight;
    int orientation;

    AdSlot() {
    }

    public static class Builder {
        private final AdSlot slot = new AdSlot();

        public Builder setCodeId(String codeId) {
            slot.codeId = codeId;
            return this;
        }

        public Builder setSupportDeepLink(boolean supportDeepLink) {
            slot.supportDeepLink = supportDeepLink;
            return this;
        }

        public Builder setImageAcceptedSize(int width, int height) {
            slot.imageWidth = width;
            slot.imageHeight = height;
            return this;
        }

        public Builder setNativeAdType(int nativeAdType) {
            slot.nativeAdType = nativeAdType;
            return this;
        }

        public Builder setAdCount(int adCount) {
            slot.adCount = adCount;
            return this;
        }

        public Builder setExpressViewAcceptedSize(float width, float height) {
            slot.expressWidth = width;
            slot.expressHeight = height;
            return this;
        }

        public Builder setOrientation(int orientation) {
            slot.orientation = orientation;
            return this;
        }

        public AdSlot build() {
            return slot;
        }
    }
}
