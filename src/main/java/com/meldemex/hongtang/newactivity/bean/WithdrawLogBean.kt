/*
 * Holds one page of withdrawal log records: paging counters and a list of entries carrying time,
 * status, amount, remarks and display texts.
 */
package com.meldemex.hongtang.newactivity.bean

import com.meldemex.hongtang.bean.BaseBean

import java.util.ArrayList

class WithdrawLogBean : BaseBean() {
    var total = 0
    var per_page = 0
    var current_page = 0
    var last_page = 0
    /**
     * Defaults to an empty list.
     */
    var data: ArrayList<WithdrawLogBean.WithdrawLogInfo> = ArrayList()

    class WithdrawLogInfo {
        var createtime: Long = 0
        var status: Int = 0
        var apply_amount: String = ""
        var remarks: String = ""
        var type_text: String = "" //提现方式
        var status_text: String = "" //提现状态
    }
}
