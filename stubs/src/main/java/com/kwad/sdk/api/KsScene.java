// Stand-in for the Kuaishou ad SDK class KsScene: not the real SDK; it only holds the request's position id, width and ad count.
package com.kwad.sdk.api;

public class KsScene {
    final long posId;
    int width;
    int adNum = 1;

    KsScene(long posId) {
        this.posId = posId;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public static class Builder {
        private final long posId;
        private int adNum = 1;

        public Builder(long posId) {
            this.posId = posId;
        }

        public Builder adNum(int adNum) {
            this.adNum = adNum;
            return this;
        }

        public KsScene build() {
            KsScene scene = new KsScene(posId);
            scene.adNum = adNum;
            return scene;
        }
    }
}
