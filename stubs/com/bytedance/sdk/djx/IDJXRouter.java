// Stand-in for the DJX SDK's router: the app shows its login screen and reports the result.
package com.bytedance.sdk.djx;

public interface IDJXRouter {
    void onLogin(IDJXService.IDJXCallback<Boolean> callback);
}
