/*
 * Models one page of gold history, with paging counters and a list of entries. Each entry records
 * an amount, the balance before and after, a memo and a timestamp.
 */
package com.meldemex.hongtang.newactivity.bean

import com.meldemex.hongtang.bean.BaseBean

import java.util.ArrayList

class GoldLogBean : BaseBean() {
    var current_page: Int = 0
    var data: ArrayList<GoldLogInfo> = ArrayList()
    var total: Int = 0
    var per_page: String = ""
    var last_page: Int = 0

    /**
     * createtime is a Long rather than a String, and it defaults to 0 when absent.
     */
    class GoldLogInfo {
        var id: String = ""
        var user_id: String = ""
        var money: String = ""
        var before: String = ""
        var after: String = ""
        var memo: String = ""

        //1728634566
        var createtime: Long = 0
    }
}
