// Stand-in for the WindMill/ToBid ad SDK GDPR consent values.
package com.windmill.sdk;

public enum WindMillConsentStatus {
    ACCEPT
}
