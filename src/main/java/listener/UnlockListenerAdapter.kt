package listener

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.bumptech.glide.Glide
import com.bytedance.sdk.djx.interfaces.listener.IDJXDramaListener
import com.meldemex.hongbao.databinding.ViewDramaDetailBinding
import cache.DramaCache

/** 打开选集面板 */
fun interface GalleryAction {
    fun run()
}

/**
 * 播放页的剧集信息浮层（标题、简介、“选集 · 共N集”、备案号），点击打开选集
 */
class UnlockListenerAdapter(private val galleryAction: GalleryAction) : IDJXDramaListener() {

    override fun createCustomView(container: ViewGroup?, map: Map<String, Any>?): View? {
        if (container == null || map == null) return null
        val binding = ViewDramaDetailBinding.inflate(LayoutInflater.from(container.context), container, false)
        val drama = DramaCache.getDrama("${map["drama_id"]}")
        val status = if (map["status"] == 0) "已完结" else "连载中"
        binding.djxDramaTitle.text = map["title"]?.toString().orEmpty()
        binding.djxDramaDesc.text = "选集 · 共${map["total"]}集 · $status >\n${map["desc"]?.toString().orEmpty()}"
        drama?.cover?.let { Glide.with(binding.djxDramaIv).load(it).into(binding.djxDramaIv) }
        val icp = drama?.icp
        binding.tvIcpNumber.visibility = if (icp.isNullOrEmpty()) View.GONE else View.VISIBLE
        binding.tvIcpNumber.text = "备案号：$icp"
        binding.descLayout.setOnClickListener { galleryAction.run() }
        return binding.root
    }
}
