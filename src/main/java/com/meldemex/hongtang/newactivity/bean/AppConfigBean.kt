/*
 * Holds the invite code from the app configuration response, empty until set.
 */
package com.meldemex.hongtang.newactivity.bean

//{"code":0,"msg":"\u83b7\u53d6\u6210\u529f","invite_code":"100"}
class AppConfigBean{
    var invite_code: String = ""
}
