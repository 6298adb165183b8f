/*
 * Holds shortplay_id, third_movie_id and count as strings, each empty by default.
 */
package com.meldemex.hongtang.newactivity.bean

import com.meldemex.hongtang.bean.BaseBean

/**
 * 免广解锁剧
 */
class ShortPlayUnlockBean : BaseBean() {


        var shortplay_id: String = ""
        var third_movie_id: String = ""
        var count: String = ""

}
