// Stand-in for the vivo ad SDK's request parameters of the splash, banner and interstitial ads: not the
// real SDK; it only holds the position id.
package com.vivo.mobilead.model;

public class AdParams {
    private final String positionId;

    private AdParams(String positionId) {
        this.positionId = positionId;
    }

    public String getPositionId() {
        return positionId;
    }

    public static class Builder {
        private final String positionId;

        public Builder(String positionId) {
            this.positionId = positionId;
        }

        public AdParams build() {
            return new AdParams(positionId);
        }
    }
}
