// Stand-in for the Pangle/CSJ ad SDK init configuration (app id, app name, mediation switch).
package com.bytedance.sdk.openadsdk;

public class TTAdConfig {
    private final String appId;
    private final String appName;
    private final boolean useMediation;

    private TTAdConfig(Builder b) {
        this.appId = b.appId;
        this.appName = b.appName;
        this.useMediation = b.useMediation;
    }

    public String getAppId() {
        return appId;
    }

    public static class Builder {
        private String appId;
        private String appName;
        private boolean useMediation;

        public Builder appId(String appId) {
            this.appId = appId;
            return this;
        }

        public Builder appName(String appName) {
            this.appName = appName;
            return this;
        }

        public Builder useMediation(boolean useMediation) {
            this.useMediation = useMediation;
            return this;
        }

        public TTAdConfig build() {
            return new TTAdConfig(this);
        }
    }
}
