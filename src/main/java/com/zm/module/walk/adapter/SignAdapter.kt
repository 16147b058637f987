/*
 * Binds a fixed list of sign-in days; the flag picks one of two layouts, and both expose the same
 * views so one Holder serves both.
 */
package com.zm.module.walk.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.zm.module.walk.data.SignBean
import com.zm.module.walk.databinding.RegisterItemLayoutBinding
import com.zm.module.walk.databinding.RegisterItemTwoLayoutBinding

/** The seven days of the sign-in week; flag 1 takes the wide cell. */
class SignAdapter(val list: List<SignBean>) : RecyclerView.Adapter<SignAdapter.Holder>() {

    class Holder(view: View, val llSigned: LinearLayout, val tvMoney: TextView, val tvTitle: TextView) :
        RecyclerView.ViewHolder(view)

    override fun getItemViewType(position: Int) = list[position].flag

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
        val inflater = LayoutInflater.from(parent.context)
        return if (viewType == 1) {
            RegisterItemTwoLayoutBinding.inflate(inflater, parent, false).run { Holder(root, llSigned, tvMoney, tvTitle) }
        } else {
            RegisterItemLayoutBinding.inflate(inflater, parent, false).run { Holder(root, llSigned, tvMoney, tvTitle) }
        }
    }

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val bean = list[position]
        // The day to sign today is the streak itself once signed, otherwise the day after it; for
        // example, a streak of 3 gives day 4 when unsigned and day 3 when signed.
        val today = if (bean.is_today_sign) bean.continuity_days else bean.continuity_days + 1
        // That day gets a fixed label, and the others get one built from their number.
        holder.tvTitle.text = if (bean.day == today) "今天" else "第${bean.day}天"
        // Coins are truncated, so 1.9 shows as 1.
        holder.tvMoney.text = "${bean.coin.toInt()}"
        // Days within the streak show the signed mark.
        holder.llSigned.visibility = if (bean.day <= bean.continuity_days) View.VISIBLE else View.GONE
    }

    override fun getItemCount() = list.size
}
