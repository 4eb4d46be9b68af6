/*
 * Turns JSON response strings into lists of model objects. Every function parses the string, takes
 * the array stored under the caller's key, and maps each element to a record, so the caller must
 * pass the key the response actually uses. getMainUser and getMainladder also walk each project's
 * ProjectInfo and Devices arrays and drop devices that TestTime.comparedate reports against the
 * current time. There is no shared state. A parse failure does not clear the list: records built
 * before the failing element are returned and later ones are lost.
 */
package com.util

import android.util.Log
import com.data.DownopenUser
import com.data.LadderMac
import java.text.SimpleDateFormat
import java.util.Date
import org.json.JSONException
import org.json.JSONObject

object JsonUtil {
    /**
     * 解析上传记录数据
     */
    @JvmStatic
    fun getOpen(key: String?, jsonString: String?): List<DownopenUser> {
        // Built outside the try so the catch still returns whatever was collected, or an empty
        // list if the key or string is unusable.
        val data: MutableList<DownopenUser> = ArrayList()
        try {
            val jsonObject = JSONObject(jsonString)
            val jsonArray = jsonObject.getJSONArray(key)
            for (i in 0 until jsonArray.length()) {
                val record = jsonArray.getJSONObject(i)
                val user = DownopenUser()
                user.demac(record.getString("DeviceMac"))
                user.type(record.getString("DeviceName"))
                val time = record.getString("Datetime")
                user.setDatetime(time)
                // Assumes Datetime is at least 11 characters long. The first ten characters become
                // the date and everything from index 11 becomes the time, so the character at
                // index 10 (the separator) is skipped. A shorter string throws
                // StringIndexOutOfBoundsException. The broad catch below absorbs it and stops the
                // loop.
                val dates = time.substring(0, 10)
                user.date(dates)
                val times = time.substring(11, time.length)
                user.time(times)
                Log.i("${dates}这是日期${times}", "getOpen: ")
                data.add(user)
            }
        } catch (e: Exception) {
        }
        return data
    }

    @JvmStatic
    fun getPersons(key: String?, jsonString: String?): MutableList<Propertydata> {
        // Unlike the device parsers, this catches any Exception silently. A missing Title,
        // Content, Datetime or Publisher in one element ends the loop with only the earlier
        // records.
        val data: MutableList<Propertydata> = ArrayList()
        try {
            val jsonObject = JSONObject(jsonString)
            val jsonArray = jsonObject.getJSONArray(key)
            for (i in 0 until jsonArray.length()) {
                val account = jsonArray.getJSONObject(i)
                val property = Propertydata()
                val title = account.getString("Title")
                val content = account.getString("Content")
                val date = account.getString("Datetime")
                val publisher = account.getString("Publisher")
                property.setTitle(title)
                property.setContent(content)
                property.setDatetime(date)
                property.setPublisher(publisher)
                data.add(property)
            }
        } catch (e: Exception) {

        }
        return data
    }

    fun getUsers(key: String?, jsonString: String?) = mutableListOf<User>().apply {
        try {
            val jsonObject = JSONObject(jsonString)
            val jsonArray = jsonObject.getJSONArray(key)
            for (i in 0 until jsonArray.length()) {
                val account = jsonArray.getJSONObject(i)
                // All five keys are required. getString throws JSONException for a missing key,
                // which ends parsing at that element.
                val DeviceMac = account.getString("DeviceMac")
                val DeviceName = account.getString("DeviceName")
                val DeviceType = account.getString("DeviceType")
                val StartTime = account.getString("StartTime")
                val EndTime = account.getString("EndTime")

                add(
                    User(
                        DeviceMac, DeviceName, DeviceType,
                        StartTime, EndTime
                    )
                )
            }
        } catch (e: JSONException) {
            //异常保存到日志里面
            e.printStackTrace()
        }
    }


    //小区
    @JvmStatic
    fun getMainProjects(key: String?, jsonString: String?): MutableList<User> {
        // Yields one User per project, built from only ProjectCode and ProjectName. The nested
        // ProjectInfo and Devices fields are read but not stored.
        val data: MutableList<User> = ArrayList()
        try {
            val jsonObject = JSONObject(jsonString)
            val jsonArray = jsonObject.getJSONArray(key)
            for (i in 0 until jsonArray.length()) {
                val account = jsonArray.getJSONObject(i)
                val ProjectCode = account.getString("ProjectCode")
                Log.i("这是ProjectCode", ProjectCode + "getMainUser: ")
                val ProjectName = account.getString("ProjectName")
                // The User is added before Cardno, ProjectInfo and the device fields are read. If
                // one of those is missing, this project stays in the list while all later projects
                // are dropped.
                val user = User(ProjectCode, ProjectName)
                data.add(user)
                val Cardno = account.getString("Cardno")
                val ProjectInfo = account.getJSONArray("ProjectInfo")
                for (i in 0 until ProjectInfo.length()) {
                    val ProjectInfoobject = ProjectInfo.getJSONObject(i)
                    // UserType is the only optional key here. A missing one becomes an empty
                    // string instead of throwing, while every other key is required.
                    val UserType = if (ProjectInfoobject.has("UserType")) {
                        ProjectInfoobject.getString("UserType")
                    } else {
                        ""
                    }
                    Log.i("这是UserType", UserType + "getMainUser: ")
                    val Devices = ProjectInfoobject.getJSONArray("Devices")
                    for (i in 0 until Devices.length()) {
                        val Devicesobject = Devices.getJSONObject(i)
                        val DeviceMac = Devicesobject.getString("DeviceMac")
                        val DeviceName = Devicesobject.getString("DeviceName")
                        Log.i("这是存入设备名字", DeviceName + "getMainUser: ")
                        val DeviceType = Devicesobject.getString("DeviceType")
                        val StartTime = Devicesobject.getString("StartTime")
                        val EndTime = Devicesobject.getString("EndTime")
                    }
                }

            }


        } catch (e: JSONException) {
            e.printStackTrace()
        }
        return data
    }

    //小区
    @JvmStatic
    fun getMainUser(key: String?, jsonString: String?): MutableList<User> {
        // Formatted once per call in the default locale and time zone, then compared with each
        // device's EndTime. Every device in one call is judged against the same moment.
        val nowtime = SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(Date())
        val data: MutableList<User> = ArrayList()
        try {
            val jsonObject = JSONObject(jsonString)
            val jsonArray = jsonObject.getJSONArray(key)
            // Flattens projects, then ProjectInfo entries, then Devices into one list. For
            // example, a project with two ProjectInfo entries of three devices each, one of them
            // expired, yields five Users. Each carries the project's code, name and Cardno plus
            // its own entry's UserType.
            for (i in 0 until jsonArray.length()) {
                val account = jsonArray.getJSONObject(i)
                val ProjectCode = account.getString("ProjectCode")
                Log.i("这是ProjectCode", ProjectCode + "getMainUser: ")
                val ProjectName = account.getString("ProjectName")
                val Cardno = account.getString("Cardno")
                val ProjectInfo = account.getJSONArray("ProjectInfo")
                for (i in 0 until ProjectInfo.length()) {
                    val ProjectInfoobject = ProjectInfo.getJSONObject(i)
                    val UserType = if (ProjectInfoobject.has("UserType")) {
                        ProjectInfoobject.getString("UserType")
                    } else {
                        ""
                    }
                    Log.i("这是UserType", UserType + "getMainUser: ")
                    val Devices = ProjectInfoobject.getJSONArray("Devices")
                    // Each nested loop declares its own i, shadowing the outer one, so the outer
                    // indices are untouched.
                    for (i in 0 until Devices.length()) {
                        val Devicesobject = Devices.getJSONObject(i)
                        val DeviceMac = Devicesobject.getString("DeviceMac")

                        val DeviceName = Devicesobject.getString("DeviceName")
                        Log.i(
                            "这是存入设备名字",
                            DeviceName + "getMainUser: "
                        )
                        val DeviceType = Devicesobject.getString("DeviceType")
                        val StartTime = Devicesobject.getString("StartTime")
                        val EndTime = Devicesobject.getString("EndTime")
                        // Floor and ShowFloor are required here, unlike in getMainProjects. A
                        // device without them throws and ends the whole parse.
                        val Floor = Devicesobject.getString("Floor")
                        val ShowFloor = Devicesobject.getString("ShowFloor")
                        // 已过期的设备不加入列表
                        if(!TestTime .comparedate(nowtime,EndTime)){
                            data.add(
                                User(
                                    ProjectCode,ProjectName,UserType,Cardno,DeviceName,DeviceMac,DeviceType,StartTime,EndTime,
                                    Floor,ShowFloor,
                                )
                            )
                        }
                    }
                }

            }


        } catch (e: JSONException) {
            e.printStackTrace()
        }
        return data
    }

    @JvmStatic
    fun getMainladder(key: String?, jsonString: String?): MutableList<LadderMac> {
        // Uses the same current-time snapshot and the same TestTime.comparedate filter as
        // getMainUser, so both lists keep the same devices.
        val nowtime = SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(Date())
        val data: MutableList<LadderMac> = ArrayList()
        try {
            val jsonObject = JSONObject(jsonString)
            val jsonArray = jsonObject.getJSONArray(key)
            for (i in 0 until jsonArray.length()) {
                val account = jsonArray.getJSONObject(i)
                val ProjectCode = account.getString("ProjectCode")
                Log.i("这是ProjectCode", ProjectCode + "getMainUser: ")
                val ProjectName = account.getString("ProjectName")
                val Cardno = account.getString("Cardno")
                val ProjectInfo = account.getJSONArray("ProjectInfo")
                for (i in 0 until ProjectInfo.length()) {
                    val ProjectInfoobject = ProjectInfo.getJSONObject(i)
                    val UserType = if (ProjectInfoobject.has("UserType")) {
                        ProjectInfoobject.getString("UserType")
                    } else {
                        ""
                    }
                    Log.i("这是UserType", UserType + "getMainUser: ")
                    val Devices = ProjectInfoobject.getJSONArray("Devices")
                    for (i in 0 until Devices.length()) {
                        val Devicesobject = Devices.getJSONObject(i)
                        val DeviceMac = Devicesobject.getString("DeviceMac")
                        val DeviceName = Devicesobject.getString("DeviceName")
                        Log.i(
                            "这是存入设备名字",
                            DeviceName + "getMainUser: "
                        )
                        val DeviceType = Devicesobject.getString("DeviceType")
                        val StartTime = Devicesobject.getString("StartTime")
                        val EndTime = Devicesobject.getString("EndTime")
                        val Floor = Devicesobject.getString("Floor")
                        val ShowFloor = Devicesobject.getString("ShowFloor")
                        // Produces one LadderMac per floor of each kept device rather than one per
                        // device. For example, Floor "1,2,3" with ShowFloor "B1,1F" gives
                        // ("1","B1") and ("2","1F") for that DeviceMac.
                        if(!TestTime .comparedate(nowtime,EndTime)){
                            // Floor 与 ShowFloor 为逗号分隔、一一对应的楼层列表
                            val ShowFloorlist= ShowFloor.split(",".toRegex()).toList()
                            val Floorlist= Floor.split(",".toRegex()).toList()
                            // Only entries present in both lists are paired, so a list shorter
                            // than the other cannot index past its end.
                            for (i in 0 until minOf(ShowFloorlist.size, Floorlist.size)) {
                                data.add(
                                    LadderMac(DeviceMac,Floorlist[i],ShowFloorlist[i]
                                    )
                                )
                            }

                        }

                    }
                }
            }
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        return data
    }

    //提取访客信息
    @JvmStatic
    fun getVisitor(key: String?, jsonString: String?): MutableList<VisitorData> {
        // Each visitor carries its own device list, so the result is a two-level structure rather
        // than a flattened one.
        val data: MutableList<VisitorData> = ArrayList()
        try {
            val jsonObject = JSONObject(jsonString)
            val jsonArray = jsonObject.getJSONArray(key)
            for (i in 0 until jsonArray.length()) {
                val account = jsonArray.getJSONObject(i)
                val visitorCallphone = account.getString("VisitorCallphone")
                val url = account.getString("Url")
                val name = account.getString("Name")
                val datetime = account.getString("Datetime")
                val guid = account.getString("GUID")
                val status = account.getString("Status")
                val projectName = account.getString("ProjectName")
                val userTime = account.getString("UserTime")
                val startDate = account.getString("StartDate")
                val endDate = account.getString("EndDate")
                // Devices and every per-device key are required. A missing UseTimeReal in any
                // device throws, discarding this visitor and all that follow.
                val devices = account.getJSONArray("Devices")
                val devicesList = ArrayList<Devices>()
                for (i in 0 until devices.length()) {
                    val deviceAccount = devices.getJSONObject(i)
                    val deviceMac = deviceAccount.getString("DeviceMac")
                    val deviceName = deviceAccount.getString("DeviceName")
                    val useTimeReal = deviceAccount.getString("UseTimeReal")
                    // The fields are set through apply on a no-argument Devices, so it relies on
                    // those properties being mutable.
                    val device = Devices().apply {
                        this.deviceMac = deviceMac
                        this.deviceName = deviceName
                        this.useTimeReal = useTimeReal
                    }
                    devicesList.add(device)
                }
                // Qr is read only after the device list is built, so a visitor whose devices are
                // malformed fails before Qr is checked.
                val qr = account.getString("Qr")
                // The constructor's argument order differs from the order the values are read: qr
                // and url come right after status. Any reordering must follow VisitorData's
                // parameter list.
                data.add(
                    VisitorData(
                        visitorCallphone,
                        name,
                        datetime,
                        guid,
                        status,
                        qr,
                        url,
                        projectName,
                        userTime,
                        startDate,
                        endDate,
                        devicesList
                    )
                )
            }
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        return data
    }


    //提取合租户数据
    @JvmStatic
    fun getMem(key: String?, jsonString: String): MutableList<MemUser> {
        // jsonString is non-nullable here, unlike the other parsers. The whole raw response is
        // written to the log on every call.
        Log.i("这是传来的数据", "$jsonString"+"getMem: ")
        val data: MutableList<MemUser> = ArrayList()
        try {
            val jsonObject = JSONObject(jsonString)
            val jsonArray = jsonObject.getJSONArray(key)
            for (i in 0 until jsonArray.length()) {
                val account = jsonArray.getJSONObject(i)
                val Callphone = account.getString("Callphone")
                val UserName = account.getString("UserName")
                val ProjectCode = account.getString("ProjectCode")
                // Every parsed member gets the same constant "1" as its fourth argument, whatever
                // the JSON holds. Name and phone are passed in the order UserName, Callphone,
                // which is the reverse of the order they are read.
                val user = MemUser(
                    UserName,
                    Callphone,
                    ProjectCode,
                    "1"
                )
                data.add(user)
            }
        } catch (e: JSONException) {
            // Only JSONException is caught. The list returned holds the members parsed before the
            // first element missing Callphone, UserName or ProjectCode.
            e.printStackTrace()
        }
        return data
    }
}
