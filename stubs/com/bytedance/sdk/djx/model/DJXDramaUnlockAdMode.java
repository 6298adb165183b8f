// Stand-in for the DJX unlock ad mode (both modes go through the app's own ad here).
package com.bytedance.sdk.djx.model;

public enum DJXDramaUnlockAdMode {
    MODE_COMMON, MODE_SPECIFIC
}
