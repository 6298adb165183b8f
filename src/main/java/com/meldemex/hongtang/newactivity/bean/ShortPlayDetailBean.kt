/*
 * Describes one short play and its episode catalogue as mutable string fields, each defaulting to
 * empty, so an absent value reads as "" rather than null. Each nested InfoData entry has its own
 * player_type and third_movie_id, which may differ from the play-level values. Both classes
 * override toString to print every field, and the outer one embeds the catalogue through the
 * entries' own toString.
 */
package com.meldemex.hongtang.newactivity.bean

import com.meldemex.hongtang.bean.BaseBean

import java.util.ArrayList

/**
 * 获取短剧单个详情
 */
class ShortPlayDetailBean : BaseBean() {

    var id: String = "" //剧Id
    var icon_id: String = "" //来自平台id
    var movie_id: String = "" // 第三方短剧id(平台映射)
    var display_name: String = "" //剧名
    var thumb_image: String = "" //缩略图
    var recommend: String = "" //推荐
    var intro: String = "" //介绍
    /**
     * Counts such as total_count are strings, so parse them before doing any arithmetic.
     */
    var total_count: String = "" //总集数
    var follow_num: String = "" //收藏/追剧人数
    var hot_num: String = "" //热播人数
    var is_finished: String = "" //0未完结1完结
    var category_tags: String = "" //分类。类型，用英文逗号隔开
    var player_type: String = "" //播放器类型，如果是ai则跳转到对应的混剪播放器
    var third_movie_id: String = ""  //剧ID(剧在接入方系统唯一标识)
    var is_shelf: String = "" //是否上架
    /**
     * Starts as an empty list, so a play with no episodes iterates zero times instead of hitting
     * null.
     */
    var catalogue: ArrayList<InfoData> = ArrayList()


    class InfoData : BaseBean() {

        var value : String = "" // 第n集
        var name : String = "" // 第n集
        var player_url: String = "" //播放地址
        var player_type: String = "" //播放器类型，如果是ai则传空
        var third_movie_id: String = ""  //第三方原始剧集id ，ai播放器用

        override fun toString(): String {
            return "InfoData(value='$value', name='$name', player_url='$player_url', player_type='$player_type', third_movie_id='$third_movie_id')"
        }


    }

    override fun toString(): String {
        return "ShortPlayDetailBean(id='$id', icon_id='$icon_id', movie_id='$movie_id', display_name='$display_name', thumb_image='$thumb_image', recommend='$recommend', intro='$intro', total_count='$total_count', follow_num='$follow_num', hot_num='$hot_num', is_finished='$is_finished', category_tags='$category_tags', player_type='$player_type', third_movie_id='$third_movie_id', is_shelf='$is_shelf', catalogue=$catalogue)"
    }
}
