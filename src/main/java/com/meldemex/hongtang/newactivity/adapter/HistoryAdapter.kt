/*
 * Feeds a RecyclerView from a nullable list of DJXDrama items, inflating item_history for each row
 * and filling one image and four text fields from the drama at that position. The list comes from
 * the constructor and can be swapped later through setNewDatas, which redraws every row. Row taps
 * go to a single OnItemClickListener field that either setter replaces; with none set, a tap does
 * nothing.
 */
package com.meldemex.hongtang.newactivity.adapter

import android.content.Context
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bytedance.sdk.djx.model.DJXDrama
import com.meldemex.hongtang.R
import com.meldemex.hongtang.util.GlideUtil

class HistoryAdapter(val context: Context, list: List<DJXDrama>?) :
    RecyclerView.Adapter<HistoryAdapter.ViewHolder>() {
    /**
     * Public and mutable; getItemCount treats null as zero rows, so binding only happens for
     * positions below the list size.
     */
    var list: List<DJXDrama>? = null

    init {
        this.list=list
    }
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_history, parent, false)
        val viewHolder = ViewHolder(inflate)
        return viewHolder
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        GlideUtil.loadImgCenterInside(context,holder.iv_history,list?.get(position)?.coverImage)
        // Logs the whole drama object on every bind, so scrolling writes one log line per row
        // shown.
        Log.d("查看标签", list?.get(position).toString())
        // Builds the episode label by appending a fixed suffix to total; for example, a total of
        // 12 shows "12" followed by that suffix.
        holder.tv_historyjishu.text=list?.get(position)?.total.toString()+"集全"
        holder.tv_historyname.text=list?.get(position)?.title.toString()
        holder.tv_historyjj.text=list?.get(position)?.desc.toString()
        holder.tv_historytitle.text=list?.get(position)?.type
        // The listener field is read at tap time, so a listener set after binding still gets taps;
        // the position passed is the one from this bind.
        holder.itemView.setOnClickListener(View.OnClickListener { view ->
            onItemClickListener?.onItemClick(holder.itemView,position)
        })
    }

    override fun getItemCount(): Int {
        return list?.size ?: 0
    }

    inner class ViewHolder(view: View) :
        RecyclerView.ViewHolder(view) {
        val iv_history: ImageView = view.findViewById(R.id.iv_history)
        val tv_historyname: TextView = view.findViewById(R.id.tv_historyname)
        val tv_historyjishu: TextView = view.findViewById(R.id.tv_historyjishu)
        val tv_historyjj: TextView = view.findViewById(R.id.tv_historyjj)
        val tv_historytitle: TextView = view.findViewById(R.id.tv_historytitle)

    }
    fun setNewDatas(list: List<DJXDrama>?) {
        this.list = list
        notifyDataSetChanged()
    }
    private var onItemClickListener: OnItemClickListener? = null

    interface OnItemClickListener {
        fun onItemClick(v: View?, position: Int)
    }

    fun getOnItemClickListener(): OnItemClickListener? {
        return onItemClickListener
    }

    fun setOnItemClickListener(listener: OnItemClickListener?) {
        onItemClickListener = listener
    }

    /**
     * Does the same as setOnItemClickListener, so whichever setter runs last decides the listener.
     */
    fun setOnItemClickListener1(onItemClick: OnItemClickListener?){
        this.onItemClickListener = onItemClick
    }


}
