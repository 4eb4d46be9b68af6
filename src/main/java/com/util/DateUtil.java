package com.util;

import com.data.DownopenUser;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class DateUtil {
    /**
     * Sorts the records newest first by Datetime ("yyyy-MM-dd HH:mm:ss" sorts as text) in place
     * and returns the same list, so an adapter holding it sees the new order. Records without a
     * Datetime go last.
     */
    public static List<DownopenUser> invertOrderList(List<DownopenUser> list) {
        Collections.sort(list, new Comparator<DownopenUser>() {
            @Override
            public int compare(DownopenUser o1, DownopenUser o2) {
                if (o1.Datetime == null || o2.Datetime == null) {
                    return o1.Datetime == null ? (o2.Datetime == null ? 0 : 1) : -1;
                }
                return o2.Datetime.compareTo(o1.Datetime);
            }
        });
        return list;
    }
}
