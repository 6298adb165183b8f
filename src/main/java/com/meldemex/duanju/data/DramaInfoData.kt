package com.meldemex.duanju.data

import android.os.Parcel
import android.os.Parcelable
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.meldemex.hongtang.newactivity.bean.ShortPlayListBean
import nativead.NativeAdItem

/**
 * 一部短剧（列表项 / 播放页参数 / 观看记录），或列表里插入的一条原生广告。
 * itemType：0 宫格短剧，1 广告，2 大卡片短剧。
 * id 是 DJX 短剧 SDK 的剧 ID（服务端 third_movie_id）。
 */
data class DramaInfoData(
    val id: Long = 0L,
    val title: String = "",
    val cover: String = "",
    val description: String = "",
    val category: String = "",
    val total: Int = 0,
    val icp: String? = null,
    val cornerMark: String? = null,
    val episodeIndex: Int = 1,
    val currentDuration: Int = 0,
    override val itemType: Int = 0,
    @Transient val adItem: NativeAdItem? = null
) : MultiItemEntity, Parcelable {

    val name: String get() = title
    val desc: String get() = description
    val episodeCount: Int get() = total
    val type: String get() = category
    val typeName: String get() = category
    val index: Int get() = episodeIndex
    val adData: NativeAdItem? get() = adItem

    fun type(): Int = itemType

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(id)
        parcel.writeString(title)
        parcel.writeString(cover)
        parcel.writeString(description)
        parcel.writeString(category)
        parcel.writeInt(total)
        parcel.writeString(icp)
        parcel.writeString(cornerMark)
        parcel.writeInt(episodeIndex)
        parcel.writeInt(currentDuration)
        parcel.writeInt(itemType)
        // 广告对象不跨页面传递
    }

    override fun describeContents(): Int = 0

    /** 服务端短剧 → 列表项 */
    object DramaInfoMapper {
        fun from(item: ShortPlayListBean.InfoData): DramaInfoData = DramaInfoData(
            id = item.third_movie_id.toLongOrNull() ?: 0L,
            title = item.display_name,
            cover = item.thumb_image,
            description = item.intro,
            category = item.category_tags,
            total = item.total_count.toIntOrNull() ?: 0,
            icp = item.icp.ifEmpty { null },
            cornerMark = if (item.is_hot_switch == "1") "热播" else null
        )
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<DramaInfoData> {
            override fun createFromParcel(parcel: Parcel) = DramaInfoData(
                id = parcel.readLong(),
                title = parcel.readString().orEmpty(),
                cover = parcel.readString().orEmpty(),
                description = parcel.readString().orEmpty(),
                category = parcel.readString().orEmpty(),
                total = parcel.readInt(),
                icp = parcel.readString(),
                cornerMark = parcel.readString(),
                episodeIndex = parcel.readInt(),
                currentDuration = parcel.readInt(),
                itemType = parcel.readInt()
            )

            override fun newArray(size: Int) = arrayOfNulls<DramaInfoData>(size)
        }

        fun fromItem(item: ShortPlayListBean.InfoData): DramaInfoData = DramaInfoMapper.from(item)

        fun map(item: ShortPlayListBean.InfoData): DramaInfoData = DramaInfoMapper.from(item)

        /** 列表里的一条原生广告（placementId 为广告位 ID，adId 为服务端广告位记录 id） */
        fun adItem(placementId: String, adId: String, item: NativeAdItem): DramaInfoData {
            item.reportInfo.adId = adId
            return DramaInfoData(itemType = 1, adItem = item)
        }

        fun createAdItem(adCode: String, adId: String, binder: NativeAdItem): DramaInfoData =
            adItem(adCode, adId, binder)
    }
}
