// Stand-in for the Pangle/CSJ ad SDK init configuration (app id, app name, mediation/debug/multi-process switches).
package com.bytedance.sdk.openadsdk;

public class TTAdConfig {
    private final String appId;
    private final String appName;
    private final boolean useMediation;
    private final boolean debug;
    private final boolean supportMultiProcess;

    private TTAdConfig(Builder b) {
        this.appId = b.appId;
        this.appName = b.appName;
        this.useMediation = b.useMediation;
        this.debug = b.debug;
        this.supportMultiProcess = b.supportMultiProcess;
    }

    public String getAppId() {
        return appId;
    }

    public static class Builder {
        private String appId;
        private String appName;
        private boolean useMediation;
        private boolean debug;
        private boolean supportMultiProcess;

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

        public Builder debug(boolean debug) {
            this.debug = debug;
            return this;
        }

        public Builder supportMultiProcess(boolean supportMultiProcess) {
            this.supportMultiProcess = supportMultiProcess;
            return this;
        }

        public TTAdConfig build() {
            return new TTAdConfig(this);
        }
    }
}
