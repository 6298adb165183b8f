/*
 * Holds a list of items, each with an Int type (default 0) and a list of
 * ShortPlayListBean.InfoData entries.
 */
package com.meldemex.hongtang.bean

import com.meldemex.hongtang.newactivity.bean.ShortPlayListBean

import java.util.ArrayList

class VideoBean : BaseBean() {
    class VideoItemBean {
        var type = 0
        var bztj = ArrayList<ShortPlayListBean.InfoData>()
    }

    var list = ArrayList<VideoItemBean>()
}
