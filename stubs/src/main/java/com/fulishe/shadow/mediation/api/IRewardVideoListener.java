// Stand-in for the fulishe ad SDK interface IRewardVideoListener: not the real SDK.
package com.fulishe.shadow.mediation.api;

import com.fulishe.shadow.mediation.source.RewardVideoError;
import com.fulishe.shadow.mediation.source.RewardVideoResult;

public interface IRewardVideoListener {
    void onComplete(RewardVideoResult result);

    void onError(RewardVideoError error);
}
