// Stand-in for the fulishe ad SDK class RewardVideoResult: not the real SDK.
package com.fulishe.shadow.mediation.source;

public class RewardVideoResult {
    private final boolean verified;

    public RewardVideoResult(boolean verified) {
        this.verified = verified;
    }

    public boolean isVerified() {
        return verified;
    }
}
