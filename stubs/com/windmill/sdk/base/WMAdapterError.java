// Stand-in for the WindMill/ToBid ad SDK error of one ad source (network adapter); the app only names the type.
package com.windmill.sdk.base;

public class WMAdapterError {
}
