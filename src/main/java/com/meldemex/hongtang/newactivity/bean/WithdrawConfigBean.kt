/*
 * Holds withdrawal settings: fee rate, rule text and a list of ConfigInfo options.
 */
package com.meldemex.hongtang.newactivity.bean

import com.meldemex.hongtang.bean.BaseBean

class WithdrawConfigBean : BaseBean() {

    var withdraw_rate: String = "" // 提现手续费
    var withdraw_rule: String = "" // 提现规则
    var list: ArrayList<ConfigInfo> = ArrayList()

    class ConfigInfo {
        var price: String = ""
        var cishu: String = ""
        var level: String = ""
// Per-option selection state, false by default, separate from the text fields.
var  isSelect : Boolean = false
    }
}
