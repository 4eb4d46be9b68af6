/*
 * Carries a device MAC and an integer code, and identifies events by the MAC alone, so hashed
 * collections keep one entry per MAC. Only the MAC crosses a Parcel, so code comes back as 0 after
 * unparceling.
 */
package com.util;

import android.os.Parcel;
import android.os.Parcelable;

public class DemacEvent implements Parcelable {
    public String DeviceMac;
    public int code;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    protected DemacEvent(Parcel in) {
        DeviceMac = in.readString();
    }

    public void setDemac(String demac) {
        this.DeviceMac = demac;
    }

    public String getDemac() {
        return this.DeviceMac;
    }

    public DemacEvent(String demac, int code) {
        this.DeviceMac = demac;
        this.code = code;
    }

    public DemacEvent(String demac) {
        this.DeviceMac = demac;
    }

    public DemacEvent() {

    }


    //去重所需
    @Override
    public int hashCode() {
        // DeviceMac must be non-null here and in equals; code is ignored, so two events with the
        // same MAC and different codes count as duplicates.
        return DeviceMac.hashCode();
    }

    //去重所需
    @Override
    public boolean equals(Object obj) {
        if (obj instanceof DemacEvent) {
            DemacEvent f = (DemacEvent) obj;
            return (this.DeviceMac.equals(f.getDemac()));
        }
        // An object that is not a DemacEvent falls through to Object's identity check and so
        // compares unequal.
        return super.equals(obj);
    }

    public static final Creator<DemacEvent> CREATOR = new Creator<DemacEvent>() {
        @Override
        public DemacEvent createFromParcel(Parcel in) {
            DemacEvent model = new DemacEvent();
            // Reads only the one string writeToParcel wrote, so both sides must change together if
            // fields are added.
            model.DeviceMac = in.readString();
            return model;
        }

        @Override
        public DemacEvent[] newArray(int size) {
            return new DemacEvent[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(DeviceMac);
    }

}
