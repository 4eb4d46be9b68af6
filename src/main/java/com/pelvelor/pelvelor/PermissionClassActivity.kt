/*
 * Lists the locally stored records whose UserType matches a credential type passed in the
 * "usertype" extra. onView maps that extra to the database's type code and queries every row
 * through DBManagerthree. It copies the matches into matchingUsers and hands that list to a
 * JurisdictionAdapter. When nothing matched, the noqx_id message is shown.
 */
package com.pelvelor.pelvelor

import android.graphics.drawable.ColorDrawable
import android.view.View
import android.widget.ListView
import android.widget.RelativeLayout
import android.widget.TextView
import butterknife.BindView
import com.adapter.JurisdictionAdapter
import com.base.BasecSwipeBackactivity
import com.util.DBManagerthree
import com.util.User

class PermissionClassActivity : BasecSwipeBackactivity() {

    @BindView(R.id.backrelative_id)
    lateinit var backrelative_id: RelativeLayout
    @BindView(R.id.customcolor_id)
    lateinit var customcolor_id: RelativeLayout
    //权限类型
    @BindView(R.id.perclasslist_id)
    lateinit var perclasslist_id: ListView

    private var adapter: JurisdictionAdapter? = null
    /**
     * Stays null when the extra is absent or outside "0" to "4". In that case only rows whose
     * UserType is also null can match the comparison below.
     */
    private var usertype: String? = null
    private var dbManagerthree: DBManagerthree? = null
    private var list: List<User>? = null
    private val matchingUsers = ArrayList<User>()
    @BindView(R.id.noqx_id)
    lateinit var noqx_id: TextView

    override fun viewId(): Int {
        return R.layout.permissionclass
    }

    override fun tintColor(): Int {
        return (customcolor_id.background as ColorDrawable).color
    }

    override fun onView() {
        val credentialType = intent.getStringExtra("usertype")
        // For example, extra "3" becomes usertype "1", so only rows stored with UserType "1" are
        // listed.
        if (credentialType != null) {
            //将传入的凭证类型映射为数据库中的UserType
            when (credentialType) {
                "0" -> usertype = "2"
                "1" -> usertype = "4"
                "2" -> usertype = "5"
                "3" -> usertype = "1"
                "4" -> usertype = "3"
            }
        }
        //数据库
        dbManagerthree = DBManagerthree(this)
        list = dbManagerthree!!.query()
        for (user in list!!) {
            if (user.UserType == usertype) {//显示同一种类型的 数据
                // Each matching row is copied into a new User. matchingUsers is the list handed to
                // the adapter.
                matchingUsers.add(User(user.ProjectCode, user.ProjectName, user.UserType, user.Cardno,
                        user.deviceName, user.deviceMac, user.deviceType, user.StartTime, user.EndTime))
            }
        }
        // The empty message and the list are set independently. With no matches, the adapter still
        // receives an empty list.
        if (matchingUsers.size == 0) {
            noqx_id.visibility = View.VISIBLE
        } else {
            noqx_id.visibility = View.GONE
        }
        adapter = JurisdictionAdapter(this, matchingUsers)
        perclasslist_id.adapter = adapter
        backrelative_id.setOnClickListener(this)
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.backrelative_id ->
                //返回键
                finish()
        }
    }
}
