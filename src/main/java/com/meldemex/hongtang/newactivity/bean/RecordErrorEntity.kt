/*
 * Wraps a single error text in errorStr, empty by default.
 */
package com.meldemex.hongtang.newactivity.bean

import com.meldemex.hongtang.bean.BaseBean

class RecordErrorEntity : BaseBean() {

    var errorStr:String =""
}
