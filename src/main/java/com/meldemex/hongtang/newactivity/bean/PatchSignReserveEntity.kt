/*
 * Carries the date sent with a patch sign request, empty until set.
 */
package com.meldemex.hongtang.newactivity.bean

import com.meldemex.hongtang.bean.BaseBean

class PatchSignReserveEntity : BaseBean() {
    var date: String = ""
}
