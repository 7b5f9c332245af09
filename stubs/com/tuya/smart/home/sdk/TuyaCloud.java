// Stand-in for the Tuya cloud behind the SDK (a sign-in and device server that is not rebuilt):
// an in-memory store of accounts, verification codes and homes. A verification code is made at
// random and written to the log, as the real cloud would mail or text it.
package com.tuya.smart.home.sdk;

import android.util.Log;

import com.tuya.smart.android.common.utils.ValidatorUtil;
import com.tuya.smart.android.mvp.bean.Result;
import com.tuya.smart.android.user.bean.User;
import com.tuya.smart.home.sdk.bean.MemberBean;
import com.tuya.smart.home.sdk.bean.RoomBean;
import com.tuya.smart.sdk.bean.DeviceBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

public final class TuyaCloud {
    private static final String TAG = "TuyaCloud";
    private static final Map<String, Account> ACCOUNTS = new HashMap<>();
    private static final Map<String, String> CODES = new HashMap<>();
    private static final Map<Long, Home> HOMES = new HashMap<>();
    private static final Random RANDOM = new Random();
    private static long nextId = 1000;
    private static User current;

    private TuyaCloud() {
    }

    static class Account {
        User user;
        String password;
    }

    /** A home of an account: its name, rooms, devices and members. */
    public static class Home {
        public long homeId;
        public String name;
        public String ownerUid;
        public final List<RoomBean> rooms = new ArrayList<>();
        public final List<DeviceBean> devices = new ArrayList<>();
        public final List<MemberBean> members = new ArrayList<>();
    }

    public static synchronized long newId() {
        return nextId++;
    }

    public static synchronized Home home(long homeId) {
        return HOMES.get(homeId);
    }

    private static String key(String account) {
        return account == null ? "" : account.trim().toLowerCase();
    }

    private static Result checkFormat(String account) {
        if (ValidatorUtil.isEmail(account)) {
            return null;
        }
        if (account != null && account.trim().matches("\\d{5,15}")) {
            return null;
        }
        boolean looksLikeMail = account != null && account.contains("@");
        return looksLikeMail ? new Result("USER_EMAIL_ILLEGAL", "Invalid email address")
                : new Result("USER_MOBILE_ILLEGAL", "Invalid mobile number");
    }

    /** type 1: register (the account must be new), 2 and 3: login or reset (it must exist). */
    public static synchronized Result sendVerifyCode(String countryCode, String account, int type) {
        Result error = checkFormat(account);
        if (error != null) {
            return error;
        }
        boolean exists = ACCOUNTS.containsKey(key(account));
        if (type == 1 && exists) {
            return new Result("IS_EXISTS", "The account already exists");
        }
        if (type != 1 && !exists) {
            return new Result("USER_NOT_EXISTS", "The account does not exist");
        }
        String code = String.format("%06d", RANDOM.nextInt(1000000));
        CODES.put(type + ":" + key(account), code);
        Log.i(TAG, "verification code for " + account + " (type " + type + "): " + code);
        return null;
    }

    /** The last code made for this account and type, as the user would read it in the mail. */
    public static synchronized String lastCode(String account, int type) {
        return CODES.get(type + ":" + key(account));
    }

    private static Result useCode(String account, int type, String code) {
        String expected = CODES.get(type + ":" + key(account));
        if (expected == null || !expected.equals(code)) {
            return new Result("CODE_ERROR", "Incorrect verification code");
        }
        CODES.remove(type + ":" + key(account));
        return null;
    }

    private static Result checkPassword(String password) {
        if (password == null || password.length() < 6 || password.length() > 20) {
            return new Result("PASSWORD_ILLEGAL", "The password must be 6 to 20 characters");
        }
        return null;
    }

    public static synchronized Result register(String countryCode, String account, String password, String code) {
        Result error = checkFormat(account);
        if (error == null && ACCOUNTS.containsKey(key(account))) {
            error = new Result("IS_EXISTS", "The account already exists");
        }
        if (error == null) {
            error = checkPassword(password);
        }
        if (error == null) {
            error = useCode(account, 1, code);
        }
        if (error != null) {
            return error;
        }
        Account created = new Account();
        User user = new User();
        user.setUid("uid" + (nextId++));
        user.setUsername(account.trim());
        user.setNickName(account.trim());
        user.setPhoneCode(countryCode);
        if (ValidatorUtil.isEmail(account)) {
            user.setEmail(account.trim());
        } else {
            user.setMobile(account.trim());
        }
        created.user = user;
        created.password = password;
        ACCOUNTS.put(key(account), created);
        Home home = new Home();
        home.homeId = nextId++;
        home.name = "My Home";
        home.ownerUid = user.getUid();
        home.rooms.add(new RoomBean(nextId++, "Living Room", 0));
        home.rooms.add(new RoomBean(nextId++, "Bedroom", 1));
        MemberBean owner = new MemberBean();
        owner.setMemberId(nextId++);
        owner.setHomeId(home.homeId);
        owner.setUid(user.getUid());
        owner.setNickName(user.getNickName());
        owner.setAccount(user.getUsername());
        owner.setRole(2);
        owner.setAdmin(true);
        home.members.add(owner);
        HOMES.put(home.homeId, home);
        current = user;
        return new Result();
    }

    public static synchronized Result resetPassword(String countryCode, String account, String code, String password) {
        Account found = ACCOUNTS.get(key(account));
        Result error = found == null ? new Result("USER_NOT_EXISTS", "The account does not exist") : checkPassword(password);
        if (error == null) {
            error = useCode(account, 3, code);
        }
        if (error != null) {
            return error;
        }
        found.password = password;
        current = found.user;
        return new Result();
    }

    public static synchronized Result login(String countryCode, String account, String password) {
        Result error = checkFormat(account);
        if (error != null) {
            return error;
        }
        Account found = ACCOUNTS.get(key(account));
        if (found == null || !found.password.equals(password)) {
            return new Result("USER_PASSWD_WRONG", "Incorrect account or password");
        }
        current = found.user;
        return new Result();
    }

    public static synchronized User currentUser() {
        return current;
    }

    public static synchronized void logout() {
        current = null;
    }

    /** The homes the signed-in user owns or has joined. */
    public static synchronized List<Home> homes() {
        return homesWithStatus(2);
    }

    /** The homes the signed-in user is invited to and has not answered yet. */
    public static synchronized List<Home> invitations() {
        return homesWithStatus(1);
    }

    private static List<Home> homesWithStatus(int status) {
        List<Home> list = new ArrayList<>();
        for (Home home : HOMES.values()) {
            MemberBean member = current == null ? null : memberOf(home, current.getUid());
            boolean owner = current != null && current.getUid().equals(home.ownerUid);
            if ((owner && status == 2) || (!owner && member != null && member.getMemberStatus() == status)) {
                list.add(home);
            }
        }
        return list;
    }

    private static MemberBean memberOf(Home home, String uid) {
        for (MemberBean member : home.members) {
            if (uid.equals(member.getUid())) {
                return member;
            }
        }
        return null;
    }

    /** The signed-in user joins (accept) or turns down an invitation; false when there is none. */
    public static synchronized boolean answerInvitation(long homeId, boolean accept) {
        Home home = HOMES.get(homeId);
        MemberBean member = home == null || current == null ? null : memberOf(home, current.getUid());
        if (member == null || member.getMemberStatus() != 1) {
            return false;
        }
        if (accept) {
            member.setMemberStatus(2);
        } else {
            home.members.remove(member);
        }
        return true;
    }

    /** Config calls of the app (agreement links), answered as the cloud's config service would. */
    public static Object api(String apiName, Map<String, Object> params) {
        String country = params == null ? "" : String.valueOf(params.get("countryCode"));
        Map<String, Object> answer = new HashMap<>();
        if ("tuya.m.app.agreement.service".equals(apiName)) {
            answer.put("service_url", "https://cloud.example/agreement/service?country=" + country);
            return answer;
        }
        if ("tuya.m.app.common.config".equals(apiName)) {
            answer.put("privacy", "https://cloud.example/agreement/privacy?country=" + country);
            answer.put("faq", "https://cloud.example/faq");
            return answer;
        }
        return null;
    }

    /** The members of a home (null: no such home). */
    public static synchronized List<MemberBean> members(long homeId) {
        Home home = HOMES.get(homeId);
        return home == null ? null : new ArrayList<>(home.members);
    }

    /** Adds a member (role 1: admin, 0: member) to a home; null when there is no such home. */
    public static synchronized MemberBean addMember(long homeId, String account, String name, boolean admin) {
        Home home = HOMES.get(homeId);
        if (home == null) {
            return null;
        }
        MemberBean member = new MemberBean();
        member.setMemberId(nextId++);
        member.setHomeId(homeId);
        member.setAccount(account);
        member.setNickName(name);
        member.setAdmin(admin);
        member.setRole(admin ? 1 : 0);
        Account invited = ACCOUNTS.get(key(account));
        if (invited != null) {
            // an existing account is invited: the home shows in its family list until it answers
            member.setUid(invited.user.getUid());
            member.setMemberStatus(1);
        }
        home.members.add(member);
        return member;
    }

    /** A new home of the signed-in user (its owner and admin), with the given rooms in that order. */
    public static synchronized Home createHome(String name, List<String> roomNames) {
        Home home = new Home();
        home.homeId = nextId++;
        home.name = name;
        home.ownerUid = current.getUid();
        for (String room : roomNames) {
            home.rooms.add(new RoomBean(nextId++, room, home.rooms.size()));
        }
        MemberBean owner = new MemberBean();
        owner.setMemberId(nextId++);
        owner.setHomeId(home.homeId);
        owner.setUid(current.getUid());
        owner.setNickName(current.getNickName());
        owner.setRole(2);
        owner.setAdmin(true);
        home.members.add(owner);
        HOMES.put(home.homeId, home);
        return home;
    }

    /** Sets data points of a device in any home; false when no home holds it (or it is offline). */
    public static synchronized boolean publishDps(String devId, Map<String, Object> dps) {
        for (Home home : HOMES.values()) {
            for (DeviceBean device : home.devices) {
                if (device.devId.equals(devId) && device.isOnline) {
                    device.dps.putAll(dps);
                    return true;
                }
            }
        }
        return false;
    }

    /** Forgets every account, code and home: a fresh cloud. */
    public static synchronized void reset() {
        ACCOUNTS.clear();
        CODES.clear();
        HOMES.clear();
        current = null;
    }
}
