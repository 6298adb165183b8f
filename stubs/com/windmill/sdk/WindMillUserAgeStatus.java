// Stand-in for the WindMill/ToBid ad SDK age-restriction values.
package com.windmill.sdk;

public enum WindMillUserAgeStatus {
    WindAgeRestrictedStatusNO
}
