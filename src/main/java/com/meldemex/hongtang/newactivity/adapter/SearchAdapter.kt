/*
 * Shows short-play search results as rows of the item_history layout with a thumbnail, name,
 * intro, tags and episode count. onBindViewHolder reads each field from list at the bound position
 * and forwards a row tap with that position to the optional OnItemClickListener. setNewDatas
 * replaces the whole list and redraws every row.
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

import com.meldemex.hongtang.R
import com.meldemex.hongtang.newactivity.bean.ShortPlayListBean
import com.meldemex.hongtang.util.GlideUtil

class SearchAdapter(val context: Context, var list: ArrayList<ShortPlayListBean.InfoData>) :
    RecyclerView.Adapter<SearchAdapter.ViewHolder>() {
    var onItemClickListener: OnItemClickListener? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.item_history, parent, false)
        )
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        GlideUtil.loadImgCenterInside(context, holder.iv_history, list.get(position).thumb_image)
        Log.d("查看标签",list.get(position).toString())
        // The episode count is shown as the number followed by a fixed suffix, e.g. a total_count
        // of 40 gives "40" with that suffix appended.
        holder.tv_historyjishu.text = list.get(position).total_count.toString() + "集全"
        holder.tv_historyname.text = list.get(position).display_name.toString()
        holder.tv_historyjj.text = list.get(position).intro.toString()
        holder.tv_historytitle.text = list.get(position).category_tags



        // The position reported is the one captured when this row was last bound; with no listener
        // set, taps do nothing.
        holder.itemView.setOnClickListener {
            if (onItemClickListener != null) {
                onItemClickListener!!.onItemClick(holder.itemView, position)
            }
        }
    }

    override fun getItemCount(): Int {
        return list.size
    }


    /**
     * Stores the caller's list itself rather than a copy, so later edits to it show up on the next
     * bind; notifyDataSetChanged rebinds all rows.
     */
    fun setNewDatas(list: java.util.ArrayList<ShortPlayListBean.InfoData>) {
        this.list = list
        notifyDataSetChanged()
    }

    interface OnItemClickListener {
        fun onItemClick(v: View, position: Int)
    }

    fun setOnItemClickListener1(onItemClickListener: OnItemClickListener?) {
        this.onItemClickListener = onItemClickListener

    }

    /**
     * Views are looked up once per holder and reused on every bind.
     */
    inner class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val iv_history: ImageView
        val tv_historyname: TextView
        val tv_historyjishu: TextView
        val tv_historyjj: TextView
        val tv_historytitle: TextView

        init {
            iv_history = view.findViewById(R.id.iv_history);
            tv_historyname = view.findViewById(R.id.tv_historyname);
            tv_historyjishu = view.findViewById(R.id.tv_historyjishu);
            tv_historyjj = view.findViewById(R.id.tv_historyjj);
            tv_historytitle = view.findViewById(R.id.tv_historytitle);
        }
    }
}
