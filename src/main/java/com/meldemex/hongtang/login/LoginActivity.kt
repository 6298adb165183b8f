package com.meldemex.hongtang.login

import com.meldemex.hongtang.utils.LocalDataConfigImpl

/**
 * 短剧SDK登录用户（ouid）的本地存储
 */
class LoginActivity {

    companion object {
        private const val KEY_DJX_UID = "djx_uid"

        @JvmStatic
        fun getUid(): String? {
            val uid = LocalDataConfigImpl.getLocalDataConfigImpl().getString(KEY_DJX_UID, "")
            return if (uid.isNullOrEmpty()) null else uid
        }

        @JvmStatic
        fun saveUid(uid: String) {
            LocalDataConfigImpl.getLocalDataConfigImpl().setString(KEY_DJX_UID, uid)
        }
    }
}
