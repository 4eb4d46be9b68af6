/*
 * Fills list rows from User records, showing device name, MAC, start and end time and project
 * name. getView inflates a row only when no recycled view is passed in. It then caches the row's
 * child views in a ViewHolder kept as the view's tag, and rebinds every field from lists[position]
 * on each call. Tapping one area of a row shows or hides that row's detail section.
 */
package com.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView
import com.pelvelor.pelvelor.R
import com.base.BaseAdapter
import com.util.User

/**
 * Each row keeps its own flag in its holder, so a tap flips only that row; a row bound to a new
 * position starts collapsed.
 */
class JurisdictionAdapter(context: Context, private val lists: List<User>) :
    BaseAdapter<Any>(context, lists) {
    /**
     * A recycled convertView still shows the position it was last bound to, so every text and the
     * collapsed state are rewritten on each call, not only after inflation.
     */
    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View? {
        val holder: ViewHolder
        val view: View?
        if (convertView == null) {
            holder = ViewHolder()
            view = LayoutInflater.from(context).inflate(R.layout.jurisdictionitem, null)
            holder.deviceName_id = view!!.findViewById<TextView>(R.id.deviceName_id)
            holder.textname_id = view.findViewById<TextView>(R.id.textname_id)
            holder.textmac_id = view.findViewById<TextView>(R.id.textmac_id)
            holder.starttime = view.findViewById<TextView>(R.id.starttime)
            holder.endtime = view.findViewById<TextView>(R.id.endtime)
            holder.relativetext_id = view.findViewById<RelativeLayout>(R.id.relativetext_id)
            holder.qxrelative_id = view.findViewById<RelativeLayout>(R.id.qxrelative_id)
            holder.rela_id = view.findViewById<RelativeLayout>(R.id.rela_id)
            holder.communitytext_id = view.findViewById<TextView>(R.id.communitytext_id)
            view.tag = holder
        } else {
            view = convertView
            holder = view.tag as ViewHolder
        }
        holder.textname_id!!.text = lists[position].deviceName
        holder.textmac_id!!.text = lists[position].deviceMac
        holder.starttime!!.text = lists[position].StartTime
        holder.endtime!!.text = lists[position].EndTime
        holder.communitytext_id!!.text = "项目： " + lists[position].ProjectName
        // Hiding the section and setting flag to true go together, because true means hidden and
        // the next tap shows it.
        holder.relativetext_id!!.visibility = View.GONE
        holder.flag = true
        // The listener closes over this row's holder. For example, a bind gives GONE and true, one
        // tap gives VISIBLE and false, and a second tap gives GONE and true again.
        holder.rela_id!!.setOnClickListener {
            if (holder.flag) {
                holder.relativetext_id!!.visibility = View.VISIBLE
                holder.flag = false
            } else {
                holder.relativetext_id!!.visibility = View.GONE
                holder.flag = true
            }
        }
        // deviceName fills both deviceName_id and textname_id.
        holder.deviceName_id!!.text = lists[position].deviceName
        return view
    }

    /**
     * Its view references are set once at inflation, and the !! uses in getView rely on that.
     */
    inner class ViewHolder {
        var flag = true
        var deviceName_id: TextView? = null
        var textname_id: TextView? = null
        var textmac_id: TextView? = null
        var starttime: TextView? = null
        var endtime: TextView? = null
        var communitytext_id: TextView? = null
        var relativetext_id: RelativeLayout? = null
        var qxrelative_id: RelativeLayout? = null
        var rela_id: RelativeLayout? = null
    }
}
