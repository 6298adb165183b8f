/*
 * Displays customer-service contact details: initData subscribes to the view model's
 * customerInfoData before asking it to load, and each emitted info is routed through the companion
 * helper into showCustomerInfo, which writes the text into the content view.
 */
package com.meldemex.duanju.features.user

import model.CustomerServiceInfo
import com.meldemex.hongbao.databinding.ActivityCustomerBinding
import com.meldemex.m_base.BaseActivity

class CustomerActivity : BaseActivity<ActivityCustomerBinding, CustomerViewModel>() {
    override fun initData() {
        // 订阅客服信息更新
        viewModel.customerInfoData.observe(this) { info ->
            onCustomerInfoChanged(this, info!!)
        }

        // 加载客服信息
        viewModel.loadCustomerInfo()
    }

    private fun showCustomerInfo(activity: CustomerActivity, info: CustomerServiceInfo) {
        // Builds one message with an intro line, then email, WeChat and work-time lines, each
        // ending with a newline.
        val content = StringBuilder().apply {
            append("感谢您对平台的关注，您可以通过以下方式与我们取得联系：")
            append("\n")
            append("客服邮箱：${info.email}\n")
            append("客服微信：${info.wechat}\n")
            append("客服工作时间为：${info.workTime}\n")
        }
        activity.viewBinding.content.text = content
    }

    companion object {
        private fun onCustomerInfoChanged(activity: CustomerActivity, info: CustomerServiceInfo) {
            activity.showCustomerInfo(activity, info)
        }
    }

    override fun initView() {
    }
}
