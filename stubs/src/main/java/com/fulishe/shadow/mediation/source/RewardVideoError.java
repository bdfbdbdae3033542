// Stand-in for the fulishe ad SDK class RewardVideoError: not the real SDK.
package com.fulishe.shadow.mediation.source;

public class RewardVideoError {
    public int code;
    private final String message;

    public RewardVideoError(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
