/*
 * Models one page of short-play results: paging counters stored as strings plus a list of InfoData
 * items. Each item repeats the detail fields and adds channel, hot-switch, timestamp, *_text and
 * icp fields. It also adds isgg, the only Boolean field. Both levels override toString, and the
 * page-level output nests each item's output.
 */
package com.meldemex.hongtang.newactivity.bean

import com.meldemex.hongtang.bean.BaseBean

import java.util.ArrayList

/**
 * 获取短剧列表
 */
class ShortPlayListBean : BaseBean() {


    /**
     * Paging values are strings, so convert current_page and last_page to numbers before comparing
     * them; as strings, "10" sorts before "9".
     */
    var total: String = "" //总记录数
    var per_page: String = "" // 每页显示条数
    var current_page: String = "" //当前页
    var last_page: String = "" //最后一页
    var data: ArrayList<InfoData> = ArrayList()

    class InfoData : BaseBean() {
        // The only non-string field; it defaults to false unless set.
        var isgg: Boolean = false //广告条
        var id: String = "" //剧Id
        var icon_id: String = "" //来自平台id
        var movie_id: String = "" // 第三方短剧id(平台映射)
        var display_name: String = "" //剧名
        var thumb_image: String = "" //缩略图
        var recommend: String = "" //推荐
        var intro: String = "" //介绍
        var total_count: String = "" //总集数
        var follow_num: String = "" //收藏/追剧人数
        var hot_num: String = "" //热播人数
        var is_finished: String = "" //0未完结1完结
        var category_tags: String = "" //分类。类型，用英文逗号隔开
        var player_type: String = "" //播放器类型，如果是ai则跳转到对应的混剪播放器
        var channel_id: String = "" //跳转应用id，如果是ai则传空
        var third_movie_id: String = ""  //剧ID(剧在接入方系统唯一标识)
        var is_hot_switch: String = "" //是否是热门 0否 1是
        var is_shelf: String = "" //是否上架
        var create_time: String = "" //创建时间
        var createtime: String = "" //创建时间
        var updatetime: String = "" //修改时间
        var deletetime: String = "" //删除时间
        var icon_id_text: String = "" //来自平台id
        var player_type_text: String = "" //播放器类型，如果是ai则传空
        var is_hot_switch_text: String = "" //是否是热门 0否 1是
        var icp: String = "" //短剧备案号

        // This output leaves out isgg and icp, so those two fields never show up when an item is
        // logged.
        override fun toString(): String {
            return "InfoData(id='$id', icon_id='$icon_id', movie_id='$movie_id', display_name='$display_name', thumb_image='$thumb_image', recommend='$recommend', intro='$intro', total_count='$total_count', follow_num='$follow_num', hot_num='$hot_num', is_finished='$is_finished', category_tags='$category_tags', player_type='$player_type', channel_id='$channel_id', third_movie_id='$third_movie_id', is_hot_switch='$is_hot_switch', is_shelf='$is_shelf', create_time='$create_time', createtime='$createtime', updatetime='$updatetime', deletetime='$deletetime', icon_id_text='$icon_id_text', player_type_text='$player_type_text', is_hot_switch_text='$is_hot_switch_text')"
        }
    }

    override fun toString(): String {
        return "ShortPlayListBean(total='$total', per_page='$per_page', current_page='$current_page', last_page='$last_page', data=$data)"
    }


}
