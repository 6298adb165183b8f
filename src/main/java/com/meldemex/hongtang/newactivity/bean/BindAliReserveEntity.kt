/*
 * Carries the name and account values sent when binding an ali account, both empty until set.
 */
package com.meldemex.hongtang.newactivity.bean

import com.meldemex.hongtang.bean.BaseBean

class BindAliReserveEntity : BaseBean() {
    var bind_ali_name: String = ""
    var bind_ali_account: String = ""
}
