package com.samsung.android.forest.common.chart.subtab

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager

/**
 * This is layout manager for replace the default layout manager of RecyclerView
 */
class SubTabLinearLayout(val context: Context) : LinearLayoutManager(
    context,
    LinearLayoutManager.HORIZONTAL,
    false
){

}
