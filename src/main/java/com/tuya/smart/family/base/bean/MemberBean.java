/*
 * Serializable, so a member can travel in an Intent extra; FamilyMemberActivity reads it back with
 * getSerializableExtra("member") and shows its name, account and role.
 */
package com.tuya.smart.family.base.bean;

import java.io.Serializable;

/** A home member as the family pages pass it between screens. */
public class MemberBean implements Serializable {
    private String memberName;
    private String account;
    private boolean admin;
    private long homeId;
    private long memberId;
    private String headUrl;
    private String uid;
    private int memberStatus;
    /**
     * FamilyMemberActivity uses this value as an index into the family_member_roles string array,
     * so it must lie within that array's range.
     */
    private int role;

    public String getMemberName() { return memberName; }

    public void setMemberName(String memberName) { this.memberName = memberName; }

    public String getAccount() { return account; }

    public void setAccount(String account) { this.account = account; }

    public void setAdmin(boolean admin) { this.admin = admin; }

    public void setHomeId(long homeId) { this.homeId = homeId; }

    public void setMemberId(long memberId) { this.memberId = memberId; }

    public void setHeadUrl(String headUrl) { this.headUrl = headUrl; }

    public void setUid(String uid) { this.uid = uid; }

    public void setMemberStatus(int memberStatus) { this.memberStatus = memberStatus; }

    public int getRole() { return role; }

    public void setRole(int role) { this.role = role; }
}
