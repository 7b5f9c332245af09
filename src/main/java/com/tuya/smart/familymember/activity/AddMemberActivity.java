/*
 * Form for adding a member to a home. initViews sets the title from the "familyName" extra, or a
 * default string, and binds the account and name fields. The add button runs addMember, which
 * checks the trimmed account and calls the member SDK. Success closes the screen with RESULT_OK;
 * an error keeps it open with a toast, so the user can correct the input and try again.
 */
package com.tuya.smart.familymember.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.bean.MemberBean;
import com.tuya.smart.home.sdk.callback.ITuyaMemberResultCallback;

import unnamed.BaseActivity;
import unnamed.R;
import unnamed.ToastUtil;

/** Adds the member of the account and name typed in to the home ("homeId" extra), then returns RESULT_OK. */
public class AddMemberActivity extends BaseActivity {
    private EditText accountText;
    private EditText nameText;

    @Override
    public int getLayoutId() {
        return R.layout.family_member_add_activity;
    }

    @Override
    public void initViews() {
        String familyName = getIntent().getStringExtra("familyName");
        setTitle(familyName != null ? familyName : getString(R.string.family_member_add));
        accountText = findViewById(R.id.et_member_account);
        nameText = findViewById(R.id.et_member_name);
    }

    @Override
    public void initListeners() {
        findViewById(R.id.btn_member_add).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addMember();
            }
        });
    }

    private void addMember() {
        String account = accountText.getText().toString().trim();
        // Only the account is required; an empty or all-space entry such as "  " stops here with a
        // toast, and no request is sent.
        if (TextUtils.isEmpty(account)) {
            ToastUtil.showToast(this, R.string.family_member_account_empty);
            return;
        }
        // The name is trimmed but not checked, so an empty name is sent as it is.
        TuyaHomeSdk.getMemberInstance().addMember(getIntent().getLongExtra("homeId", 0), account,
                nameText.getText().toString().trim(), false, new ITuyaMemberResultCallback() {
                    @Override
                    public void onSuccess(MemberBean memberBean) {
                        // The result is set before finish() so the caller's onActivityResult
                        // receives RESULT_OK.
                        setResult(RESULT_OK);
                        finish();
                    }

                    @Override
                    public void onError(String errorCode, String error) {
                        ToastUtil.showToast(AddMemberActivity.this, error);
                    }
                });
    }
}
