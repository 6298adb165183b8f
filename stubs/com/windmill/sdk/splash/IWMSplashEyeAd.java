// Stand-in for the WindMill/ToBid ad SDK "splash eye" (shrunk splash) handle; the stand-in never produces one.
package com.windmill.sdk.splash;

public interface IWMSplashEyeAd {
    void destroy();
}
