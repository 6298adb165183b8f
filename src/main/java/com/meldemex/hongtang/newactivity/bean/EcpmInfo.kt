/*
 * Holds the gold amount from an ecpm response as a string, empty by default.
 */
package com.meldemex.hongtang.newactivity.bean

import com.meldemex.hongtang.bean.BaseBean

class EcpmInfo : BaseBean() {
    var gold: String = ""
}
