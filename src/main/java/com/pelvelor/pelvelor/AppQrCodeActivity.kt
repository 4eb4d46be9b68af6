/*
 * Shows a swipe-back screen from the layout given by viewId, sets the header text in onView and
 * closes itself when the back area is tapped.
 */
package com.pelvelor.pelvelor

import android.graphics.drawable.ColorDrawable
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView

import butterknife.BindView

import com.base.BasecSwipeBackactivity

class AppQrCodeActivity:BasecSwipeBackactivity(){
    @BindView(R.id.backrelative_id)
    @JvmField var backrelative_id:RelativeLayout?=null
    @BindView(R.id.textback_id)
    @JvmField var textback_id:TextView?=null

    @BindView(R.id.customcolor_id)
    @JvmField var customcolor_id:RelativeLayout?=null

    override fun viewId(): Int {
        return  R.layout.activity_app_qr_code_layout
    }

    override fun onClick(v: View?) {
        when(v!!.id){
            R.id.backrelative_id->{
                finish()
            }

        }
    }

    override fun tintColor(): Int {
        // The cast needs the bound view's background to be a plain ColorDrawable; any other
        // drawable type throws ClassCastException here.
        val drawable=customcolor_id!!.background as ColorDrawable
        return  drawable.color
    }
    override fun onView() {

        textback_id!!.text="下载app"
        backrelative_id!!.setOnClickListener(this)

    }
}
