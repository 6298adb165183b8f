/*
 * Describes one tab: id, names, a switch value, selected and default images, an H5 url and an
 * is_chaping flag.
 */
package com.meldemex.hongtang.newactivity.bean

import com.meldemex.hongtang.bean.BaseBean

class TableBean : BaseBean() {
    var id: Int = 0
    var name: String = ""
    var switch: String = ""
    var select_image: String = ""
    var default_image: String = ""
    var tab_name: String = ""
    var class_name: String = ""
    var h5_url: String = ""
var is_chaping:Int =0
}
