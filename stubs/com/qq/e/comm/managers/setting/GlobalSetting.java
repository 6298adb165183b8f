// Stand-in for the Tencent GDT (优量汇) ad SDK global settings: keeps the install-status collection switch.
package com.qq.e.comm.managers.setting;

public class GlobalSetting {
    private static boolean enableCollectAppInstallStatus = true;

    public static void setEnableCollectAppInstallStatus(boolean enable) {
        enableCollectAppInstallStatus = enable;
    }
}
