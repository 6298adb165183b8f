/*
 * Groups a timestamp, data payload, app_id, req_id and sign into one mutable record.
 */
package com.meldemex.hongtang.newactivity.bean

import com.meldemex.hongtang.bean.BaseBean

class StoreEntity : BaseBean() {
    var timestamp: Long = 0
    var data: String = ""
    var app_id: String = "YOUR_APP_ID"
    var req_id: String = ""
    var sign: String = ""
}
