/*
 * Builds a personal menu screen. onView registers click handling and then calls startState, which
 * reads the stored users through DBManagerthree and shows three menu rows only if some user's
 * UserType is one of "1" to "4". onClick maps each row id and the QR row to a fixed activity. The
 * image and the scan icon are registered as listeners as well.
 */
package com.quarevex

import android.content.Intent
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout

import butterknife.BindView

import com.pelvelor.pelvelor.JurisdictionActivity
import com.pelvelor.pelvelor.MemberActivity
import com.pelvelor.pelvelor.MymsgActivity
import com.pelvelor.pelvelor.MysetActivity
import com.pelvelor.pelvelor.OpendooActivity
import com.pelvelor.pelvelor.PropertyActivity
import com.pelvelor.pelvelor.QrCodeActivity
import com.pelvelor.pelvelor.R
import com.base.Basecfragment
import com.bm.library.PhotoView
import com.util.DBManagerthree
import com.util.User

class MyFragment : Basecfragment(){
    @kotlin.jvm.JvmField
    @butterknife.BindView(R.id.linearima)
    var linearima: RelativeLayout? = null

    @JvmField
    @BindView(R.id.img2)
    var mImg2: PhotoView? = null

    @kotlin.jvm.JvmField
    @butterknife.BindView(R.id.relativesix_id)
    var relativesix_id: RelativeLayout? = null

    @kotlin.jvm.JvmField
    @butterknife.BindView(R.id.relaticeone_id)
    var relaticeone_id: RelativeLayout? = null

    @kotlin.jvm.JvmField
    @butterknife.BindView(R.id.relativetwo_id)
    var relativetwo_id: RelativeLayout? = null

    @kotlin.jvm.JvmField
    @butterknife.BindView(R.id.relativethree_id)
    var relativethree_id: RelativeLayout? = null

    @kotlin.jvm.JvmField
    @butterknife.BindView(R.id.relativefour_id)
    var relativefour_id: RelativeLayout? = null

    @kotlin.jvm.JvmField
    @butterknife.BindView(R.id.relativefive_id)
    var relativefive_id: RelativeLayout? = null

    @kotlin.jvm.JvmField
    @butterknife.BindView(R.id.scan_id)
    var scan_id: ImageView? = null

    @kotlin.jvm.JvmField
    @butterknife.BindView(R.id.qr_rel_id)
    var qr_rel_id: RelativeLayout? = null

    /**
     * Holds the UserType of every queried user. It is never cleared, so each startState call
     * appends again; duplicates do no harm because only contains is checked.
     */
    private val usertype: MutableList<String> =
        ArrayList<String>()
    private var dbManagerthree: DBManagerthree? = null
    /**
     * Holds the latest query result, replaced rather than appended on each startState.
     */
    private var listuser: List<User> =
        ArrayList<User>()

    /**
     * Every bound view is dereferenced with !!, so this must run only after binding has filled
     * these fields.
     */
    override fun onView() {
        mImg2!!.enable()
        mImg2!!.setOnClickListener(this)
        qr_rel_id!!.setOnClickListener(this)
        scan_id!!.setOnClickListener(this)
        startState()
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    private fun startState() {
        // A new DBManagerthree is created on each call, with the current activity as its context.
        dbManagerthree = DBManagerthree(getActivity())
        val list: List<User> = dbManagerthree!!.query()
        listuser = list
        for (user in list) {
            usertype.add(user.UserType)
        }
        // Example: stored users of types "5" and "2" give contains("2") true, so rows two, three
        // and four show. An empty query leaves the list empty and hides all three.
        if (usertype.contains("1") || usertype.contains("2") || usertype.contains("3") || usertype.contains(
                "4"
            )
        ) {
            relativetwo_id!!.visibility = View.VISIBLE
            relativethree_id!!.visibility = View.VISIBLE
            relativefour_id!!.visibility = View.VISIBLE
        } else {
            relativetwo_id!!.visibility = View.GONE
            relativethree_id!!.visibility = View.GONE
            relativefour_id!!.visibility = View.GONE
        }
        // Listeners are set even on rows just made GONE; a GONE view takes no taps, so those
        // branches of onClick only fire when the rows are visible.
        relativesix_id!!.setOnClickListener(this)
        relaticeone_id!!.setOnClickListener(this)
        relativetwo_id!!.setOnClickListener(this)
        relativethree_id!!.setOnClickListener(this)
        relativefour_id!!.setOnClickListener(this)
        relativefive_id!!.setOnClickListener(this)
    }

    /**
     * Dispatches on the clicked view's id, and each branch opens one activity with the hosting
     * activity as the context. An id with no branch starts nothing.
     */
    override fun onClick(v: View) {
        when (v.id) {
            R.id.relativesix_id -> startActivity(Intent(getActivity(), OpendooActivity::class.java))
            R.id.relaticeone_id -> startActivity(Intent(getActivity(), MysetActivity::class.java))
            R.id.relativetwo_id -> startActivity(Intent(getActivity(), PropertyActivity::class.java))
            R.id.relativethree_id -> startActivity(Intent(getActivity(), MymsgActivity::class.java))
            R.id.relativefour_id -> startActivity(Intent(getActivity(), MemberActivity::class.java))
            R.id.relativefive_id -> startActivity(Intent(getActivity(), JurisdictionActivity::class.java))
            R.id.qr_rel_id -> startActivity(Intent(getActivity(), QrCodeActivity::class.java))
        }
    }

    override fun viewId(): Int {
        return R.layout.my
    }
}
