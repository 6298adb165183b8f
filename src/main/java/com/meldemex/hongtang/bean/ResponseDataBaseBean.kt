/*
 * Holds a response with an Int code, a msg text and a generic data payload.
 */
package com.meldemex.hongtang.bean

class ResponseDataBaseBean<T>(var code:Int,var msg:String, var data:T):BaseBean() {
}
