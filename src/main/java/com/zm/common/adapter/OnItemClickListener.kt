/*
 * Callback for a tap on a list row, given the row's item, its view and its position.
 */
package com.zm.common.adapter

import android.view.View

interface OnItemClickListener<T> {
    fun onItemClick(item: T?, view: View, position: Int)
}
