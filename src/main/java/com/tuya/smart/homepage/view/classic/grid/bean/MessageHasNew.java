/*
 * Plain holder of three independent flags, alarm, family and notification, each read and written
 * through its own getter and setter and false until set.
 */
package com.tuya.smart.homepage.view.classic.grid.bean;

public class MessageHasNew {
    private boolean alarm;
    private boolean family;
    private boolean notification;


    public boolean isAlarm() {
        return alarm;
    }

    public void setAlarm(boolean alarm) {
        this.alarm = alarm;
    }

    public boolean isFamily() {
        return family;
    }

    public void setFamily(boolean family) {
        this.family = family;
    }

    public boolean isNotification() {
        return notification;
    }

    public void setNotification(boolean notification) {
        this.notification = notification;
    }


}
