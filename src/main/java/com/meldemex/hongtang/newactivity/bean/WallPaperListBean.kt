/*
 * Holds one wallpaper item. is_collection starts at 1, while is_free is kept as text.
 */
package com.meldemex.hongtang.newactivity.bean

import com.meldemex.hongtang.bean.BaseBean

class WallPaperListBean : BaseBean() {

    var bizhi_id: String = ""
    var img_url: String = ""
    var id: String = ""
    var is_collection: Int = 1
    var is_free: String = ""

}
