package model

import com.chad.library.adapter.base.entity.MultiItemEntity
import com.meldemex.hongbao.R

/** 福利页的一个任务 */
data class JobItem(
    val id: String?,
    val title: String?,
    val subtitle: String?,
    val actionText: String,
    val doneText: String,
    val done: Boolean,
    val reward: Any?
) : MultiItemEntity {
    override val itemType: Int get() = R.layout.item_fuli_job_view
}
