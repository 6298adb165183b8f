/*
 * Records one gold entry: an amount as text, a memo and a Long creation time.
 */
package com.meldemex.hongtang.newactivity.bean

import com.meldemex.hongtang.bean.BaseBean

class SubGoldBean : BaseBean() {
    var money: String = ""
    var memo: String = ""
    var createtime: Long = 0
}
