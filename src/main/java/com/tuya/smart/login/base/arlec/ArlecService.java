package com.tuya.smart.login.base.arlec;

/** The Arlec login module: the screen a guest starts on. */
public abstract class ArlecService {

    public abstract Class getServiceClass();
}
