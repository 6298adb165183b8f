/*
 * Shows a row of named tabs from TableBean entries and marks the tab at position pos as selected.
 * setIndex moves the selection and setNewData replaces the entries, and both redraw fully so every
 * row rebinds with the new state. A tap only forwards the bound position to the optional
 * OnItemClickListener; the adapter does not move the selection itself, so the highlight follows a
 * tap only if the listener calls setIndex.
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
import com.meldemex.hongtang.newactivity.bean.TableBean

class TableAdapter(val mContext: Context, var list: ArrayList<TableBean>, var pos: Int) :
    RecyclerView.Adapter<TableAdapter.ViewHolder>() {
    var onItemClickListener: OnItemClickListener? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.item_table, parent, false)
        )
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.tv_itemtable.text = list.get(position).name
        holder.itemView.setOnClickListener {
            if (onItemClickListener != null) {
                onItemClickListener!!.onItemClick(holder.itemView, position)
            }
        }
        // Selection is by position: with pos 0 the first tab is selected, and a pos outside 0
        // until list.size leaves none selected. Setting isSelected also lets any state-based
        // drawable on the text view react.
        if(position == pos){
            holder.tv_itemtable.isSelected = true
            holder.tv_itemtable.setTextColor(Color.parseColor("#f85959"))
        }else{
            holder.tv_itemtable.isSelected = false
            holder.tv_itemtable.setTextColor(Color.parseColor("#FF333333"))
        }
    }

    override fun getItemCount(): Int {
        return list.size
    }

    interface OnItemClickListener {
        fun onItemClick(v: View, position: Int)
    }

    fun setNewData(list: java.util.ArrayList<TableBean>) {
        this.list = list
        notifyDataSetChanged()
    }

    fun setOnItemClickListener1(onItemClickListener: OnItemClickListener?) {
        this.onItemClickListener = onItemClickListener
    }

    fun setIndex(position: Int) {
        pos=position
        notifyDataSetChanged()
    }

    inner class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val tv_itemtable: TextView

        init {
            tv_itemtable = view.findViewById(R.id.tv_itemtable);
        }
    }
}
