/*
 * Maps one category tag record, but every field is typed String, including the id and the Unix
 * timestamps that the sample sends as numbers or numeric strings, so callers must convert them
 * before comparing or sorting.
 */
package com.meldemex.hongtang.newactivity.bean

import com.meldemex.hongtang.bean.BaseBean

//{"id":47,"tag_name":"\u73b0\u4ee3\u98ce\u5c1a","third_category_id":"135","is_display":"1","weigh":"0","createtime":"1670403072","updatetime":"1720664954"}
class CateGoryBean : BaseBean() {
    var id: String = ""
    var tag_name: String = ""
    var third_category_id: String = ""
    var is_display: String = ""
    var weigh: String = ""
    var createtime: String = ""
    var updatetime: String = ""
}
