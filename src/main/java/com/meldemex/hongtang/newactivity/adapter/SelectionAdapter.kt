/*
 * Shows a list of numbers as selectable items and highlights the one whose value equals index.
 * Every bind sets both the text colour and the background, and a tap forwards the bound position
 * to the optional OnItemClickListener.
 */
package com.meldemex.hongtang.newactivity.adapter

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.meldemex.hongtang.R

class SelectionAdapter(val context: Context, var list: ArrayList<Int>,var index: Int) :
    RecyclerView.Adapter<SelectionAdapter.ViewHolder>() {
    var onItemClickListener: OnItemClickListener? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.item_selection, parent, false)
        )
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.tv_item_selection.text = list.get(position).toString()
        // Highlight the item whose number matches the current index
        if(holder.tv_item_selection.text.equals(index.toString())){
            holder.tv_item_selection.setTextColor(Color.parseColor("#FFFFFFFF"))
            holder.tv_item_selection.setBackgroundResource(R.mipmap.xuanji_bg)
        }else{
            // Recycled views may still carry the highlight, so the plain colour and background are
            // set explicitly here.
            holder.tv_item_selection.setTextColor(Color.parseColor("#FF333333"))
            holder.tv_item_selection.setBackgroundResource(R.mipmap.unxuanji_bg)
        }
        holder.itemView.setOnClickListener {
            if (onItemClickListener != null) {
                onItemClickListener!!.onItemClick(holder.itemView, position)
            }
        }
    }

    override fun getItemCount(): Int {
        return list.size
    }

    interface OnItemClickListener {
        fun onItemClick(v: View, position: Int)
    }

    fun setOnItemClickListener1(onItemClickListener: OnItemClickListener?) {
        this.onItemClickListener = onItemClickListener
    }

    inner class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val tv_item_selection: TextView

        init {
            tv_item_selection = view.findViewById(R.id.tv_item_selection);
        }
    }
}
