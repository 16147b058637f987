/*
 * Holds a list that grows through addData and binds each row's title and icon; a click reports the
 * adapter, the tapped view and the row's position.
 */
package com.zm.module.walk.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.zm.module.walk.R
import com.zm.module.walk.data.ActivityEntity

/** The walk tab's hot activities: icon and title; a tap is handed to the item click listener. */
class ActivityHotAdapter : RecyclerView.Adapter<ActivityHotAdapter.Holder>() {

    private val items = mutableListOf<ActivityEntity>()
    private var listener: ((ActivityHotAdapter, View, Int) -> Unit)? = null

    class Holder(view: View) : RecyclerView.ViewHolder(view) {
        val icon: ImageView = view.findViewById(R.id.iv_activity_icon)
        val title: TextView = view.findViewById(R.id.tv_activity_title)
    }

    fun addData(data: List<ActivityEntity>) {
        val start = items.size
        items.addAll(data)
        // Only the new rows are announced: for example, 3 items plus 2 inserted ones notify
        // positions 3 and 4.
        notifyItemRangeInserted(start, data.size)
    }

    fun setOnItemClickListener(listener: (ActivityHotAdapter, View, Int) -> Unit) {
        this.listener = listener
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        Holder(LayoutInflater.from(parent.context).inflate(R.layout.item_activity_hot, parent, false))

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val item = items[position]
        holder.title.text = item.title
        // A failed load shows the coin drawable, and an empty img skips loading.
        if (item.img.isNotEmpty()) Glide.with(holder.icon).load(item.img).error(R.drawable.walk_floatcoin).into(holder.icon)
        // Position and listener are read at tap time, so they stay right after inserts and a
        // listener set later still works; a row that is no longer bound reports NO_POSITION, -1.
        holder.itemView.setOnClickListener { listener?.invoke(this, it, holder.bindingAdapterPosition) }
    }

    override fun getItemCount() = items.size
}
