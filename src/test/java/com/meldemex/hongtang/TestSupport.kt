package com.meldemex.hongtang

import android.os.Looper
import org.robolectric.Shadows.shadowOf
import server.SweetServer
import java.util.concurrent.TimeUnit

/** The server replacement, started once per test JVM; the app's RetrofitManager reads its base URL from the setting. */
object Sweet {
    /**
     * Port 0 lets the system choose a free port. The property must be set before RetrofitManager
     * first reads it.
     */
    val server: SweetServer by lazy {
        SweetServer.start(0).also { System.setProperty("hongtang.api.base", it.baseUrl()) }
    }
}

/** Runs the main looper (advancing its clock) until the condition holds; the server answers on other threads. */
fun waitUntil(what: String = "condition", timeoutMs: Long = 15000, condition: () -> Boolean) {
    val end = System.currentTimeMillis() + timeoutMs
    while (true) {
        // Each round advances the looper clock by 100 ms, so delayed main-thread posts also run.
        shadowOf(Looper.getMainLooper()).idleFor(100, TimeUnit.MILLISECONDS)
        if (condition()) return
        // This check comes after the condition, so the last round still counts.
        check(System.currentTimeMillis() < end) { "timed out waiting for $what" }
        Thread.sleep(20)
    }
}
