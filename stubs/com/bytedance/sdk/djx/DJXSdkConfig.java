// Stand-in for the DJX SDK's start configuration; it carries the app's login router.
package com.bytedance.sdk.djx;

public final class DJXSdkConfig {

    final IDJXRouter mRouter;

    private DJXSdkConfig(Builder builder) {
        mRouter = builder.mRouter;
    }

    public static final class Builder {
        private IDJXRouter mRouter;

        public Builder router(IDJXRouter router) {
            mRouter = router;
            return this;
        }

        public DJXSdkConfig build() {
            return new DJXSdkConfig(this);
        }
    }
}
