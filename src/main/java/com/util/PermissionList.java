/*
 * Wraps a list of DemacEvent entries; the constructor and setter store the caller's list itself,
 * so later changes to that list show through here.
 */
package com.util;

import java.util.List;

public class PermissionList {
    private List<DemacEvent> demaclist;

    public List<DemacEvent> getDemaclist() {
        return demaclist;
    }

    public void setDemaclist(List<DemacEvent> demaclist) {
        this.demaclist = demaclist;
    }

    public PermissionList(List<DemacEvent> demaclist) {
        this.demaclist = demaclist;
    }

    public PermissionList() {
    }

}
