/*
 * Carries one visitor invitation, fixed at construction and read back through getters only.
 * MessageDetailActivity receives it through an Intent, decodes its name and phone, shows its
 * dates, and draws Qr as a QR code. Url and ProjectName are stored and serialized but have no
 * getter.
 */
package com.util;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * One visitor invitation from GetVisitors. Serializable so it travels whole as the Intent extra
 * "message_item". VisitorCallphone, Name and GUID arrive URL-encoded.
 */
public class VisitorData implements Serializable {
    /**
     * A fixed serialVersionUID keeps a serialized instance readable by the same class without
     * relying on a computed id.
     */
    private static final long serialVersionUID = 1L;

    private String VisitorCallphone;
    private String Name;
    private String Datetime;
    private String GUID;
    private String Status;
    private String Qr;
    private String Url;
    private String ProjectName;
    private String UserTime;
    private String StartDate;
    private String EndDate;
    /**
     * The whole object serializes with this list, so every Devices element must itself be
     * Serializable or writing the extra fails.
     */
    private ArrayList<Devices> Devices;

    /**
     * All twelve arguments but the last are Strings, so swapped arguments still compile; callers
     * must keep this exact order.
     */
    public VisitorData(String VisitorCallphone, String Name, String Datetime, String GUID, String Status,
                       String Qr, String Url, String ProjectName, String UserTime, String StartDate,
                       String EndDate, ArrayList<Devices> Devices) {
        this.VisitorCallphone = VisitorCallphone;
        this.Name = Name;
        this.Datetime = Datetime;
        this.GUID = GUID;
        this.Status = Status;
        this.Qr = Qr;
        this.Url = Url;
        this.ProjectName = ProjectName;
        this.UserTime = UserTime;
        this.StartDate = StartDate;
        this.EndDate = EndDate;
        this.Devices = Devices;
    }

    public String getVisitorCallphone() {
        return VisitorCallphone;
    }

    public String getName() {
        return Name;
    }

    public String getDatetime() {
        return Datetime;
    }

    public String getGUID() {
        return GUID;
    }

    /**
     * "1" invited, "2" cancelled, "3" expired.
     */
    public String getStatus() {
        return Status;
    }

    public String getQr() {
        return Qr;
    }


    public String getUserTime() {
        return UserTime;
    }

    public String getStartDate() {
        return StartDate;
    }

    public String getEndDate() {
        return EndDate;
    }

    /**
     * Returns the stored list itself, so changes made through it change this object.
     */
    public ArrayList<Devices> getDevices() {
        return Devices;
    }
}
