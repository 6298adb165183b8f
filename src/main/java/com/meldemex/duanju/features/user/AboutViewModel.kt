/*
 * Holds the version-check result for AboutActivity. checkVersionUpdate posts true with setValue,
 * so it must run on the main thread, and every click produces the toast.
 */
package com.meldemex.duanju.features.user

import androidx.lifecycle.MutableLiveData
import com.meldemex.m_base.BaseViewModel

class AboutViewModel : BaseViewModel() {
    // 版本更新信息
    private val _latestVersionResult = MutableLiveData<Boolean>()

    val latestVersionResult: MutableLiveData<Boolean>
        get() = _latestVersionResult


    // 版本更新操作
    fun checkVersionUpdate() {
        _latestVersionResult.setValue(true)
    }
}
