package com.meldemex.hongtang.util;

import android.app.usage.UsageEvents;
import android.app.usage.UsageStatsManager;
import android.content.Context;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

/**
 * 本应用今天的前台使用时长（需要“有权查看使用情况”的授权，未授权时为0）
 */
public class AppUsageHelper {

    /**
     * @param startTime 开始统计的时间（毫秒），早于今天零点时从今天零点算
     * @return 前台时长（毫秒）
     */
    public static long getStatsInfoOfToday(Context context, long startTime) {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        // Counting starts at the later of today's midnight and startTime. For example, a startTime
        // of 23:00 yesterday counts from 00:00 today.
        long begin = Math.max(calendar.getTimeInMillis(), startTime);
        long end = System.currentTimeMillis();
        if (begin >= end) {
            return 0;
        }
        UsageStatsManager manager = (UsageStatsManager) context.getSystemService(Context.USAGE_STATS_SERVICE);
        if (manager == null) {
            return 0;
        }
        UsageEvents events;
        try {
            // A failed query counts as no usage.
            events = manager.queryEvents(begin, end);
        } catch (Exception e) {
            return 0;
        }
        if (events == null) {
            return 0;
        }
        String packageName = context.getPackageName();
        Map<String, Long> resumed = new HashMap<>();
        long total = 0;
        UsageEvents.Event event = new UsageEvents.Event();
        while (events.hasNextEvent()) {
            events.getNextEvent(event);
            if (!packageName.equals(event.getPackageName())) {
                continue;
            }
            // Pairs are matched by activity class; a null class name becomes the key "null".
            String key = String.valueOf(event.getClassName());
            if (event.getEventType() == UsageEvents.Event.ACTIVITY_RESUMED) {
                resumed.put(key, event.getTimeStamp());
            } else if (event.getEventType() == UsageEvents.Event.ACTIVITY_PAUSED) {
                Long from = resumed.remove(key);
                // A pause without a matching resume means the page was already in front at begin.
                // For example, resumed at 23:50 and paused at 00:10 counts 10 minutes.
                total += event.getTimeStamp() - (from != null ? from : begin);
            }
        }
        // 仍在前台的页面算到现在
        for (Long from : resumed.values()) {
            // Pages still resumed count up to now.
            total += end - from;
        }
        return total;
    }
}
