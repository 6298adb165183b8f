/*
 * Shows a non-null ArrayList of ShortPlayListBean.InfoData in a RecyclerView, inflating
 * item_historylist for each row with just a thumbnail and a display name. setNewData swaps the
 * list reference and calls notifyDataSetChanged so every row is rebound. Taps go to the one
 * OnItemClickListener field, which either setter overwrites.
 */
package com.meldemex.hongtang.newactivity.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.meldemex.hongtang.R
import com.meldemex.hongtang.newactivity.bean.ShortPlayListBean
import com.meldemex.hongtang.util.GlideUtil
import java.util.ArrayList

class HistoryHListAdapter(var list: ArrayList<ShortPlayListBean.InfoData>, val context: Context) :
    RecyclerView.Adapter<HistoryHListAdapter.ViewHolder>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_historylist, parent, false)
        val viewHolder = ViewHolder(inflate)
        return viewHolder
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        GlideUtil.loadImgCenterInside(context, holder.iv_historylist,list.get(position).thumb_image)
        holder.tv_name_historylist.text = list.get(position).display_name.toString()
        // Passes the row view and the position from this bind; nothing happens when no listener is
        // set.
        holder.itemView.setOnClickListener(View.OnClickListener { view ->
            onItemClickListener?.onItemClick(holder.itemView, position)
        })
    }

    override fun getItemCount(): Int {
        // No null fallback is needed here because the list type is non-null, unlike in the other
        // two adapters.
        return list.size
    }

    inner class ViewHolder(view: View) :
        RecyclerView.ViewHolder(view) {
        val iv_historylist: ImageView = view.findViewById(R.id.iv_historylist)
        val tv_name_historylist: TextView = view.findViewById(R.id.tv_name_historylist)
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
     * Has the same effect as setOnItemClickListener; the last call wins.
     */
    fun setOnItemClickListener1(onItemClick: OnItemClickListener?) {
        this.onItemClickListener = onItemClick
    }

    /**
     * Keeps the caller's list object itself rather than copying its items.
     */
    fun setNewData(list: ArrayList<ShortPlayListBean.InfoData>) {
        this.list = list
        notifyDataSetChanged()
    }


}
