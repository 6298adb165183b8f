// Stand-in for the Pangle/CSJ ad SDK ad request (code id and orientation).
package com.bytedance.sdk.openadsdk;

public class AdSlot {
    private final String codeId;
    private final int orientation;

    private AdSlot(Builder b) {
        this.codeId = b.codeId;
        this.orientation = b.orientation;
    }

    String codeId() {
        return codeId;
    }

    public static class Builder {
        private String codeId;
        private int orientation;

        public Builder setCodeId(String codeId) {
            this.codeId = codeId;
            return this;
        }

        public Builder setOrientation(int orientation) {
            this.orientation = orientation;
            return this;
        }

        public AdSlot build() {
            return new AdSlot(this);
        }
    }
}
