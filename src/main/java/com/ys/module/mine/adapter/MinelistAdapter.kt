/*
 * Shows mine-menu rows as title, right-hand text and an optional image, and routes taps.
 */
package com.ys.module.mine.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.ys.module.mine.R
import com.ys.module.mine.model.MinelistEntity
import com.zm.common.adapter.OnItemClickListener
import com.zm.common.router.KueRouter

/** The rows of a mine menu; a tap opens the row's route, or tells the listener when it has none. */
class MinelistAdapter(private val list: List<MinelistEntity>, private val router: KueRouter) :
    RecyclerView.Adapter<MinelistAdapter.ViewHolder>() {

    /**
     * Optional; if none is set, tapping a row without a route does nothing.
     */
    private var listener: OnItemClickListener<MinelistEntity>? = null

    fun setOnItemClickListener(listener: OnItemClickListener<MinelistEntity>) {
        this.listener = listener
    }

    /**
     * Views are looked up once per holder, not on every bind.
     */
    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val title: TextView = view.findViewById(R.id.txt_title)
        val rightText: TextView = view.findViewById(R.id.txt_right)
        val rightImg: ImageView = view.findViewById(R.id.iv_right)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_mine_list, parent, false))

    override fun getItemCount() = list.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = list[position]
        holder.title.text = item.title
        holder.rightText.text = item.rightText
        // Visibility is set on every bind, so a recycled holder never shows an earlier row's image
        // for a row without one.
        holder.rightImg.visibility = if (item.rightImg.isNullOrEmpty()) View.GONE else View.VISIBLE
        if (!item.rightImg.isNullOrEmpty()) Glide.with(holder.rightImg).load(item.rightImg).into(holder.rightImg)
        // Set again on every bind, so the click sees this row's item and the position at bind
        // time.
        holder.itemView.setOnClickListener {
            val route = item.route
            // A route takes precedence; the listener hears only rows whose route is null.
            if (route != null) router.push(route) else listener?.onItemClick(item, it, position)
        }
    }
}
