// Stand-in for the Pangle/CSJ (GroMore mediation) manager of a reward video: only destroy.
package com.bytedance.sdk.openadsdk.mediation.manager;

public interface MediationRewardManager {
    void destroy();
}
