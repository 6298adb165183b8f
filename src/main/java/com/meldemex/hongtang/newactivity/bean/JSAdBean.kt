/*
 * Holds ad parameters; adid is a String so that every digit of an eighteen-digit id is kept, and
 * isecpm is a string flag.
 */
package com.meldemex.hongtang.newactivity.bean

import com.meldemex.hongtang.bean.BaseBean

//{"adid":"810075693274665000","userid":"41","extend":"","isecpm":"1"}
class JSAdBean : BaseBean() {
    var adid: String = ""
    var userid: String = ""
    var extend: String = ""
    var isecpm: String = ""
}
