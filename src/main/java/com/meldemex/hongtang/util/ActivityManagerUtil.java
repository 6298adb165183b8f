package com.meldemex.hongtang.util;

import android.app.Activity;

import java.util.Stack;

/**
 * 打开的Activity栈
 */
public class ActivityManagerUtil {
    private static volatile ActivityManagerUtil instance;
    private final Stack<Activity> activityStack = new Stack<>();

    private ActivityManagerUtil() {
    }

    public static ActivityManagerUtil getInstance() {
        if (instance == null) {
            synchronized (ActivityManagerUtil.class) {
                if (instance == null) {
                    instance = new ActivityManagerUtil();
                }
            }
        }
        return instance;
    }

    public void pushOneActivity(Activity activity) {
        activityStack.add(activity);
    }

    public void popOneActivity(Activity activity) {
        activityStack.remove(activity);
    }
}
