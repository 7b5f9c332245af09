/*
 * Routes family-member URLs to the member screens. route compares the event URL with fixed keys,
 * builds an Intent for FamilyMemberActivity or AddMemberActivity from the Bundle, and starts it
 * through ActivityStarter. Every route that starts a screen casts the given context to Activity.
 * The add and link routes first check MemberUtils.isBlocked and show a tip instead of navigating.
 * The member_info route queries the home's member list asynchronously and opens the member screen
 * only once the matching member is found.
 */
package com.tuya.smart.familymember;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.android.user.bean.User;
import com.tuya.smart.familymember.activity.AddMemberActivity;
import com.tuya.smart.familymember.activity.FamilyMemberActivity;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.bean.MemberBean;
import com.tuya.smart.home.sdk.callback.ITuyaGetMemberListCallback;

import java.util.List;

import unnamed.BaseRouteService;
import unnamed.MemberUtils;
import unnamed.ActivityStarter;

public class FamilyMemberApp extends BaseRouteService {

    private static final String TAG = FamilyMemberApp.class.getSimpleName();

    @Override
    public void route(Context context, String eventUrl, final Bundle bundle, int requestCode) {

        // A URL that matches no key falls through every branch and nothing happens.
        if (TextUtils.equals(eventUrl, "family_member")) {

            Intent intent = new Intent(context, FamilyMemberActivity.class);
            // Passes every bundle entry through unchanged.
            intent.putExtras(bundle);
            ActivityStarter.startActivity((Activity) context, intent, 0, 0, false);
        } else if (TextUtils.equals(eventUrl, "add_member")) {
            if (MemberUtils.isBlocked()) {
                MemberUtils.showBlockTip(context);
            } else {
                Intent intent = new Intent(context, AddMemberActivity.class);
                // homeId is read as a long here, and a missing key gives 0. The family name and
                // role are copied only when present.
                intent.putExtra("homeId", bundle.getLong("homeId"));
                if (bundle.containsKey("familyName")) {
                    intent.putExtra("familyName", bundle.getString("familyName"));
                }
                if (bundle.containsKey("role")) {
                    intent.putExtra("role", bundle.getInt("role"));
                }
                // Unlike the member list route, this start passes the caller's requestCode.
                ActivityStarter.startActivity((Activity) context, intent, requestCode, 3, false);
            }
        } else if(TextUtils.equals(eventUrl, "rn_add_member") || TextUtils.equals(eventUrl, "tysh_family_add_member_rn")) {
            if (MemberUtils.isBlocked()) {
                MemberUtils.showBlockTip(context);
            } else {
                // This route sends homeId as a string. Long.valueOf turns "123" into 123L, while a
                // null or non-numeric value throws NumberFormatException, which is only printed,
                // so no screen opens.
                String homeIdStr = bundle.getString("homeId");
                try {
                    Intent intent = new Intent(context, AddMemberActivity.class);
                    intent.putExtra("rn", true);
                    intent.putExtra("homeId", Long.valueOf(homeIdStr));
                    ActivityStarter.startActivity((Activity) context, intent, requestCode, 3, false);
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }

            }
        } else if(TextUtils.equals(eventUrl, "member_info")) {
            // All three values arrive as strings, and a missing or malformed one makes parsing
            // throw, so nothing opens. For example homeId "5", memberId "42" and role "2" become
            // 5L, 42L and 2.
            String memberId = bundle.getString("memberId");
            String homeId = bundle.getString("homeId");
            String role = bundle.getString("role");
            try {
                openMemberInfo(context, Long.parseLong(homeId), Long.parseLong(memberId), Integer.parseInt(role));
            } catch (Exception e) {
                e.printStackTrace();
            }

        } else if(TextUtils.equals(eventUrl, "tysh_family_link_member_rn")) {
            if (MemberUtils.isBlocked()) {
                MemberUtils.showBlockTip(context);
            } else {
                String homeIdStr = bundle.getString("homeId");
                // Boxed so an unparsable id can be left off the intent entirely; the screen still
                // opens without it.
                Long homeId = null;
                try {
                    homeId = Long.parseLong(homeIdStr);
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
                // Unlike homeId, these arrive as typed values, and missing keys give 0 and false.
                long memberId = bundle.getLong("memberId");
                boolean isAdmin = bundle.getBoolean("isAdmin");

                Intent intent = new Intent(context, FamilyMemberActivity.class);


                if (homeId != null)
                    intent.putExtra("homeId", homeId);
                intent.putExtra("memberId", memberId);
                intent.putExtra("isAdmin", isAdmin);
                intent.putExtra("rn", true);
                ActivityStarter.startActivity((Activity) context, intent, 0, false);
            }
        }
    }

    /**
     * Runs asynchronously. The screen opens from onSuccess, and nothing opens if the query fails
     * or no member has the given id.
     */
    private void openMemberInfo(Context context, long homeId, long memberId, int role) {
        TuyaHomeSdk.getMemberInstance().queryMemberList(homeId, new ITuyaGetMemberListCallback() {
            @Override
            public void onSuccess(List<MemberBean> memberBeanList) {
                User user = TuyaHomeSdk.getUserInstance().getUser();
                for (MemberBean memberBean : memberBeanList) {
                    if (user != null && TextUtils.equals(user.getUid(), memberBean.getUid())) {
                        memberBean.isAdmin();
                        break;
                    }
                }
                for (MemberBean memberBean : memberBeanList) {
                    // Copies the SDK member's fields into the family module's MemberBean, which is
                    // put in the extras as a Serializable together with the caller's role. The
                    // loop stops at the first id match.
                    if (memberId == memberBean.getMemberId()) {
                        com.tuya.smart.family.base.bean.MemberBean member = new com.tuya.smart.family.base.bean.MemberBean();
                        member.setMemberName(memberBean.getNickName());
                        member.setAccount(memberBean.getAccount());
                        member.setAdmin(memberBean.isAdmin());
                        member.setHomeId(memberBean.getHomeId());
                        member.setMemberId(memberBean.getMemberId());
                        member.setHeadUrl(memberBean.getHeadPic());
                        member.setUid(memberBean.getUid());
                        member.setMemberStatus(memberBean.getMemberStatus());
                        member.setRole(memberBean.getRole());
                        Bundle extra = new Bundle();
                        extra.putSerializable("member", member);
                        extra.putInt("role", role);
                        Intent intent = new Intent(context, FamilyMemberActivity.class);
                        intent.putExtras(extra);
                        ActivityStarter.startActivity((Activity) context, intent, 0, 0, false);
                        break;
                    }
                }
            }

            @Override
            public void onError(String errorCode, String error) {
                // A failed query is only logged with its code and message.
                L.e(TAG, "query family member list error " + errorCode + " " + error);

            }
        });
    }


}
