package com.tuya.smart.commonbiz.api.family;

/** The family service: which of the user's homes is current. */
public abstract class AbsFamilyService {

    public abstract long getCurrentHomeId();

    public abstract void setCurrentHomeId(long homeId);
}
