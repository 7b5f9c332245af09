/*
 * Fills a simple list with one text block per member: name, account and role text. A MemberBean
 * passed in the intent is shown at once with no network call. Otherwise the home's members are
 * queried from the SDK, and either all of them are listed or only the one whose id matches the
 * "memberId" extra. describe turns the role number into text through the family_member_roles
 * array.
 */
package com.tuya.smart.familymember.activity;

import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.tuya.smart.family.base.bean.MemberBean;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.callback.ITuyaGetMemberListCallback;

import java.util.List;

import unnamed.BaseActivity;
import unnamed.R;
import unnamed.ToastUtil;

/** Shows the member it is given ("member" extra), or the home's member with the "memberId" extra, or else the members of the home ("homeId" extra). */
public class FamilyMemberActivity extends BaseActivity {
    private ArrayAdapter<String> adapter;

    @Override
    public int getLayoutId() {
        return R.layout.family_member_activity;
    }

    @Override
    public void initViews() {
        setTitle(R.string.family_member_title);
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1);
        ((ListView) findViewById(R.id.lv_members)).setAdapter(adapter);
    }

    @Override
    public void initData() {
        MemberBean member = (MemberBean) getIntent().getSerializableExtra("member");
        if (member != null) {
            adapter.add(describe(member.getMemberName(), member.getAccount(), member.getRole()));
            // Return here, so the query below is skipped when the member came with the intent.
            return;
        }
        // Whether the extra is present, not its value, decides whether the list is filtered.
        final boolean one = getIntent().hasExtra("memberId");
        final long memberId = getIntent().getLongExtra("memberId", 0);
        TuyaHomeSdk.getMemberInstance().queryMemberList(getIntent().getLongExtra("homeId", 0), new ITuyaGetMemberListCallback() {
            @Override
            public void onSuccess(List<com.tuya.smart.home.sdk.bean.MemberBean> memberBeanList) {
                for (com.tuya.smart.home.sdk.bean.MemberBean bean : memberBeanList) {
                    // With one false every member is added; with one true only a matching id is,
                    // e.g. memberId 42 against ids 41, 42 and 43 gives a single row.
                    if (!one || memberId == bean.getMemberId())
                        adapter.add(describe(bean.getNickName(), bean.getAccount(), bean.getRole()));
                }
            }

            @Override
            public void onError(String errorCode, String error) {
                ToastUtil.showToast(FamilyMemberActivity.this, error);
            }
        });
    }

    private String describe(String name, String account, int role) {
        // role is an index into family_member_roles, e.g. 1 picks the array's second entry; the
        // newlines make each list row show three lines.
        return name + "\n" + account + "\n" + getResources().getStringArray(R.array.family_member_roles)[role];
    }
}
