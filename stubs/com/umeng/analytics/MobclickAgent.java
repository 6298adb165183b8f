// Stand-in for the Umeng analytics agent (nothing is sent): keeps its switches and the pages currently started.
package com.umeng.analytics;

import java.util.ArrayList;
import java.util.List;

public class MobclickAgent {
    public enum PageMode {
        AUTO
    }

    private static boolean catchUncaughtExceptions = true;
    private static PageMode pageCollectionMode;
    private static final List<String> startedPages = new ArrayList<>();

    public static void setCatchUncaughtExceptions(boolean enabled) {
        catchUncaughtExceptions = enabled;
    }

    public static void setPageCollectionMode(PageMode mode) {
        pageCollectionMode = mode;
    }

    public static synchronized void onPageStart(String pageName) {
        startedPages.add(pageName);
    }

    public static synchronized void onPageEnd(String pageName) {
        startedPages.remove(pageName);
    }
}
