package com.meldemex.hongtang.wxapi

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import com.meldemex.hongtang.newactivity.bean.WeiXin
import com.tencent.mm.opensdk.modelbase.BaseReq
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import events.WechatCodeEvent
import org.greenrobot.eventbus.EventBus

/**
 * 微信授权回调入口：收到 SendAuth.Resp 后把 code 通过 EventBus 发出（WechatCodeEvent 与 WeiXin 两种消息）
 */
class WXEntryActivity : Activity(), IWXAPIEventHandler {
    private var api: IWXAPI? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        api = WXAPIFactory.createWXAPI(this, appId, false)
        if (api?.handleIntent(intent, this) != true) {
            finish()
        }
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        setIntent(intent)
        if (api?.handleIntent(intent, this) != true) {
            finish()
        }
    }

    override fun onReq(req: BaseReq?) {
        finish()
    }

    override fun onResp(resp: BaseResp?) {
        if (resp is SendAuth.Resp && resp.errCode == BaseResp.ErrCode.ERR_OK && !resp.code.isNullOrEmpty()) {
            EventBus.getDefault().post(WechatCodeEvent(resp.code))
            EventBus.getDefault().post(WeiXin(1, resp.code))
        }
        finish()
    }

    companion object {
        private var appId: String? = null

        /** 注册 appId 并发起微信授权登录，返回请求是否已发出 */
        fun launch(activity: Activity, appId: String, requestCode: Int): Boolean {
            val api = WXAPIFactory.createWXAPI(activity, appId, false)
            if (!api.registerApp(appId)) return false
            this.appId = appId
            val req = SendAuth.Req()
            req.scope = "snsapi_userinfo"
            req.state = requestCode.toString()
            return api.sendReq(req)
        }
    }
}
