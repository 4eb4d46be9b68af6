package com.util;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class PernumUtil {

    /**
     * Despite sharing the class name, this is a static method, not a constructor: it loads every
     * user through a new DBManagerthree and counts those whose UserType equals type.
     */
    public static int PernumUtil(Context context, String type) {
        DBManagerthree dbManager = new DBManagerthree(context);
        List<User> users = dbManager.query();
        List<User> persons = new ArrayList<User>();
        for (User user : users) {
            // UserType must be non-null on every stored user, and matching is exact and
            // case-sensitive.
            if (user.UserType.equals(type)) {
                String projectcode = user.ProjectCode;
                String projectName = user.ProjectName;
                String UserType = user.UserType;
                String cardno = user.Cardno;
                String deviceName = user.deviceName;
                String deviceMac = user.deviceMac;
                String deviceType = user.deviceType;
                String StartTime = user.StartTime;
                String EndTime = user.EndTime;

                persons.add(new User(projectcode, projectName, UserType, cardno, deviceName, deviceMac, deviceType, StartTime, EndTime));

            }
        }
        // Returns 0 when no user matches or none are stored; three matching users give 3.
        return persons.size();
    }
}
