// Stand-in for the WindMill/ToBid ad SDK privacy controller that apps subclass (the app overrides nothing).
package com.windmill.sdk;

public abstract class WMCustomController {
}
