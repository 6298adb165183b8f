/*
 * Screen of buttons that each upload one drama-home log event through DJXSdk. Buttons get their
 * handlers only once the SDK has started. onCreate checks isStartSuccess and also registers a bus
 * listener that reacts to a successful DJXStartEvent, and both paths call init. The isInited flag
 * makes the wiring happen once, and onDestroy removes the listener.
 */
package com.meldemex.hongtang.drama

import android.os.Bundle
import android.widget.Button

import androidx.appcompat.app.AppCompatActivity

import com.bytedance.sdk.djx.DJXDramaLog
import com.bytedance.sdk.djx.DJXSdk
import com.bytedance.sdk.djx.model.DJXDrama
import com.meldemex.hongtang.R
import com.meldemex.hongtang.bus.Bus
import com.meldemex.hongtang.bus.BusEvent
import com.meldemex.hongtang.bus.IBusListener
import com.meldemex.hongtang.bus.event.DJXStartEvent

class DramaApiLogActivity : AppCompatActivity() {

    /**
     * Prevents wiring the buttons twice when the start check and a start event both succeed.
     */
    private var isInited = false

    private val listener = object : IBusListener {
        override fun onBusEvent(event: BusEvent) {
            // Other events and failed starts are ignored, so the buttons stay without handlers.
            if (event is DJXStartEvent) {
                if(event.isSuccess){
                    init()
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.drama_activity_api_log)
        // The listener is added before the check, so a start that finishes afterwards still
        // triggers init.
        Bus.getInstance().addListener(listener)
        if (DJXSdk.isStartSuccess()){
            init()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        Bus.getInstance().removeListener(listener)
    }

    private fun init() {
        if(isInited){
            return
        }
        initView()
        // The flag is set only after initView has finished wiring every button.
        isInited = true
    }

    private fun initView() {
        findViewById<Button>(R.id.btn_log_drama_home_activate).setOnClickListener{
            DJXSdk.service().uploadDramaHomeLog(DJXDramaLog.obtain(DJXDramaLog.DramaEvent.APP_ACTIVATE))
        }
        findViewById<Button>(R.id.btn_log_drama_home_item_show).setOnClickListener{
            DJXSdk.service().uploadDramaHomeLog(DJXDramaLog.obtain(DJXDramaLog.DramaEvent.CLIENT_SHOW).apply {
                // The CLIENT_SHOW log carries a drama object whose id is set to 1.
                setDrama(DJXDrama().apply { id = 1 })
            })
        }
        findViewById<Button>(R.id.btn_log_drama_home_enter).setOnClickListener{
            DJXSdk.service().uploadDramaHomeLog(DJXDramaLog.obtain(DJXDramaLog.DramaEvent.ENTER_CATEGORY))
        }
        findViewById<Button>(R.id.btn_log_drama_home_stay).setOnClickListener{
            DJXSdk.service().uploadDramaHomeLog(DJXDramaLog.obtain(DJXDramaLog.DramaEvent.STAY_CATEGORY))
        }
    }
}
