/*
 * Holds a response with a String code, a desc text and a generic data payload.
 */
package com.meldemex.hongtang.bean

class DKResponseDataBaseBean<T>(var code:String,var desc:String, var data:T):BaseBean() {
}
