/*
 * Holds the user's level label and the text describing what reaching the next level needs; both
 * are plain display strings.
 */
package com.meldemex.hongtang.newactivity.bean

import com.meldemex.hongtang.bean.BaseBean

//{"code":0,"msg":"\u83b7\u53d6\u7528\u6237\u7b49\u7ea7\u6210\u529f","level":"\u520a\u624b\u5165\u95e8","nextLevelNumber":"\u664b\u5347\u52302\u7ea7\uff0c\u9700\u8981\u89c2\u770b10\u76840\u97f3\u4e50\u6587\u5b57\u89c6\u9891"}
class LevelBean : BaseBean() {
    var level: String = ""
    var nextLevelNumber: String = ""
}
