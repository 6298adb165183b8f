/*
 * Handles the server response to a request whose payload is a NewLoginBean, and reports an ad's
 * eCPM once that response arrives. When the response code is 1, onNext first stores the returned
 * "vi" value. It then builds an ECPMBean from the AdInfo and the values captured at construction,
 * turns it into JSON, and encrypts it with that stored value as the key. Finally it encodes the
 * result and hands it to AdUtilBox.postECPM. The "vi" value must be written before it is read back
 * as the key, so the order of those two steps matters. Any other response code, and any stream
 * error, goes to UtilBox.postRecordError instead.
 */
package com.meldemex.hongtang.util

import android.app.Activity
import android.util.Log

import com.google.gson.Gson
import com.meldemex.hongtang.bean.ResponseDataBaseBean
import com.meldemex.hongtang.model.MySelfInfo
import com.meldemex.hongtang.newactivity.bean.ECPMBean
import com.meldemex.hongtang.newactivity.bean.NewLoginBean
import com.meldemex.hongtang.newactivity.util.AesUtil
import com.meldemex.hongtang.utils.LocalDataConfigImpl
import com.windmill.sdk.models.AdInfo

import io.reactivex.Observer
import io.reactivex.disposables.Disposable

import java.net.URLEncoder
import java.nio.charset.StandardCharsets
import java.util.Base64
import java.util.UUID

/**
 * Each instance carries one ad's data through a single request, so a new instance must be built
 * for each report.
 */
class AdUtilBoxCompanionLogEcpmInfoClosure internal constructor(
    item: AdInfo,
    transId: String,
    scene: String,
    logId: String,
    loadEcpm: String,
    reward: Boolean,
    ad_uuid: UUID,
    ad_type: String,
    context: Activity,
    callback: AdUtilBox.Companion.Callback?
) : Observer<ResponseDataBaseBean<NewLoginBean>> {
    private val item: AdInfo
    private val transId: String
    private val scene: String
    private val logId: String
    private val loadEcpm: String
    private val reward: Boolean
    private val ad_uuid: UUID
    private val ad_type: String
    private val context: Activity
    private val callback: AdUtilBox.Companion.Callback?
    override fun onSubscribe(d: Disposable) {
    }

    override fun onNext(responseDataBaseBean: ResponseDataBaseBean<NewLoginBean>) {
        // Only code 1 counts as success; any other code shows the server message in a toast and
        // records it as an error, and no eCPM is posted.
        if (responseDataBaseBean.code == 1) {
            LocalDataConfigImpl.getLocalDataConfigImpl().setString(
                "vi",
                responseDataBaseBean.data!!.userinfo.vi
            )
            val ecpmBean = ECPMBean()
            Log.d("adtrace", "------onVideoAdLoadSuccess------" + item.geteCPM())
            ecpmBean.ecpm = item.geteCPM()
            ecpmBean.prime_rit = item.getPlacementId()
            // Integer division turns milliseconds into whole seconds, for example 12345678 ms
            // becomes "12345". The same string goes into the JSON and is also passed to postECPM.
            ecpmBean.time = (System.currentTimeMillis() / 1000).toString()
            ecpmBean.trans_id = transId
            ecpmBean.user_id = MySelfInfo.getInstance().getUid().toString()
            ecpmBean.scene = scene
            ecpmBean.ad_id = item.getNetworkPlacementId()
            ecpmBean.ad_network = item.getNetworkName()
            ecpmBean.log_id = logId
            ecpmBean.loadEcpm = loadEcpm
            ecpmBean.isReward = reward
            ecpmBean.ad_uuid = ad_uuid.toString()
            ecpmBean.ad_type = ad_type
            val ecpmJson: String = Gson().toJson(ecpmBean)
            // AES-encrypt the JSON with the stored "vi" key, URL-encode it, then Base64 it for upload
            val ecpmAes: String = URLEncoder.encode(
                AesUtil.cbcEncode(
                    AesUtil.decodeString(
                        LocalDataConfigImpl.getLocalDataConfigImpl()
                            .getString("vi", "")
                    ), ecpmJson
                ), "UTF-8"
            )
            val encodedString: String =
                Base64.getEncoder().encodeToString(ecpmAes.toByteArray(StandardCharsets.UTF_8))
            // The callback is passed through unchanged and may be null.
            AdUtilBox.postECPM(encodedString, ecpmBean.time, context, callback)
        } else {
            ToastUtils.showToastLong(context, responseDataBaseBean.msg)
            UtilBox.postRecordError(context, responseDataBaseBean.msg)
        }
    }

    override fun onError(e: Throwable) {
        // When the throwable has no message, toString() on the null message records the text
        // "null".
        UtilBox.postRecordError(context, e.message.toString())
    }

    override fun onComplete() {
    }

    /**
     * Copies every constructor argument into its private field, so all of them are set before any
     * Observer method can run.
     */
    init {
        this.item = item
        this.transId = transId
        this.scene = scene
        this.logId = logId
        this.loadEcpm = loadEcpm
        this.reward = reward
        this.ad_uuid = ad_uuid
        this.ad_type = ad_type
        this.context = context
        this.callback = callback
    }
}
