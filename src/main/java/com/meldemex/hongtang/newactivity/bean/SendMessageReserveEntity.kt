/*
 * Holds a mobile number and an event name, both empty by default.
 */
package com.meldemex.hongtang.newactivity.bean

import com.meldemex.hongtang.bean.BaseBean

/**
 * 预约
 */
class SendMessageReserveEntity : BaseBean() {

    var mobile : String= ""
    var event : String= "" // "resetpwd/changemobile"
}
