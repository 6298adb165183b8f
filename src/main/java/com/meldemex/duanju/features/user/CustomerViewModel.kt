/*
 * Exposes customer service contact details as read-only LiveData, starting from a default
 * CustomerServiceInfo(). loadCustomerInfo copies email, wechat and workTime from AdConfigManager
 * and turns nulls into empty strings. When there is no config, the previous value stays.
 */
package com.meldemex.duanju.features.user

import model.CustomerServiceInfo
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.meldemex.m_base.BaseViewModel
import config.AdConfigManager

class CustomerViewModel : BaseViewModel() {
    private val customerInfo = MutableLiveData(CustomerServiceInfo())

    val customerInfoData: LiveData<CustomerServiceInfo>
        get() = customerInfo

    fun loadCustomerInfo() {
        val config = AdConfigManager.getConfig()
        if (config != null) {
            customerInfo.setValue(
                CustomerServiceInfo(
                    config.email ?: "",
                    config.wechat ?: "",
                    config.workTime ?: ""
                )
            )
        }
    }
}
