/*
 * Holds four string fields for a play record, each empty by default.
 */
package com.meldemex.hongtang.bean

class SendTimeBean : BaseBean() {
    var play_id:String=""
    var s_time:String=""
    var e_time:String=""
    var local_id:String=""
}
