// Stand-in for the WindMill/ToBid (Sigmob) ad SDK entry point: keeps the settings it is given and whether it was started.
package com.windmill.sdk;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public class WindMillAd {
    private static WindMillAd instance;

    private int userAge;
    private boolean adult;
    private boolean personalizedAdvertisingOn;
    private WindMillUserAgeStatus ageRestrictedStatus;
    private WindMillConsentStatus gdprConsentStatus;
    private final Map<String, String> customMap = new HashMap<>();
    private Context context;
    private String appId;
    private WMAdConfig config;
    private boolean started;

    private WindMillAd() {
    }

    public static synchronized WindMillAd sharedAds() {
        if (instance == null) {
            instance = new WindMillAd();
        }
        return instance;
    }

    public void setUserAge(int age) {
        this.userAge = age;
    }

    public void setAdult(boolean adult) {
        this.adult = adult;
    }

    public void setPersonalizedAdvertisingOn(boolean on) {
        this.personalizedAdvertisingOn = on;
    }

    public void setIsAgeRestrictedUser(WindMillUserAgeStatus status) {
        this.ageRestrictedStatus = status;
    }

    public void setUserGDPRConsentStatus(WindMillConsentStatus status) {
        this.gdprConsentStatus = status;
    }

    /** Starts the SDK with an app id; returns false (and stays not started) when the id is empty. */
    public boolean startWithAppId(Context context, String appId, WMAdConfig config) {
        if (context == null || appId == null || appId.isEmpty()) {
            return false;
        }
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.appId = appId;
        this.config = config;
        this.started = true;
        return true;
    }

    public void initCustomMap(Map<String, String> map) {
        customMap.clear();
        if (map != null) {
            customMap.putAll(map);
        }
    }

    /** Whether startWithAppId has succeeded. */
    public boolean isInit() {
        return started;
    }
}
