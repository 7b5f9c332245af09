/*
 * Drives the account-entry step of a template-rendered login page. It seeds the template state
 * from the launching intent, tracks the typed account, and sends a verification code before
 * opening the code-entry screen. Template events bind the views it needs (next button, clear icon,
 * error text, title, input) and report edits, which update mUpdateState and mLoginType. onNext
 * stores the next page's parameters and asks the presenter to send a phone or email code. The
 * presenter answers through modelResult, which either opens GridPasswordInputActivity with those
 * parameters or shows the error, while country choices come back through setCountryInfo.
 */
package com.tuya.smart.login.grid.controller;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.tuya.android.mist.flex.ItemController;
import com.tuya.android.mist.flex.MistItem;
import com.tuya.android.mist.flex.event.NodeEvent;
import com.tuya.android.mist.flex.node.textfield.MistTextFieldView;
import com.tuya.android.mist.flex.template.TemplateObject;
import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.android.common.utils.ValidatorUtil;
import com.tuya.smart.android.mvp.bean.Result;
import com.tuya.smart.login.base.view.IAccountInputView;
import com.tuya.smart.login.base.view.ILoginHelperView;
import com.tuya.smart.login.base.activity.GridPasswordInputActivity;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

import unnamed.AccountPresenter;
import unnamed.InputFocusUtil;
import unnamed.AccountValidator;
import unnamed.KeyboardUtil;
import unnamed.TextLengthWatcher;
import unnamed.ActivityStarter;
import unnamed.LocalCacheUtil;
import unnamed.R;

public class AccountInputController extends ItemController implements IAccountInputView, ILoginHelperView {

    private final static String TAG = "AccountInputController";

    /**
     * Next button captured in onNextButtonView; onChange restyles it, so that event has to arrive
     * before any edit.
     */
    private View mButtonView;
    /**
     * Presenter built with this controller as its view; its answers come back through modelResult
     * and setCountryInfo.
     */
    private AccountPresenter mPresenter;

    protected Activity mActivity;
    protected Context mContext;
    /**
     * 0 for an account Long.valueOf accepts, 1 for an email, -1 for anything else, set by
     * checkType and onChange; it reads 0 until the first check.
     */
    private int mLoginType;
    private ImageView mClearImg;
    private TextView tvErrorMsg , tvTitle , editUserName;
    /**
     * Title read from the intent extra in initialState and applied when onTvTitle binds the title
     * view.
     */
    String title;
    // 最终更新的状态
    private Map<String, Object> mUpdateState = new HashMap<>();

    /**
     * The mist context is cast to Activity for the presenter, while mActivity is assigned only
     * when the context really is an Activity.
     */
    public AccountInputController(MistItem item) {
        super(item);
        mPresenter = new AccountPresenter((Activity) item.getMistContext().context, this);
        mContext = item.getMistContext().context;
        if (mContext instanceof Activity){
            mActivity = (Activity) mContext;
        }
    }

    public void stop() {

    }

    @Override
    public TemplateObject initialState() {
        L.i(TAG , "initialState");
        TemplateObject result = new TemplateObject();
        title = mActivity.getIntent().getStringExtra("_title_");
        if (title != null){
            mUpdateState.put("title" , title);
        }
        // Without this extra templateData is null, so the first get below throws and the catch
        // skips all account and country seeding, leaving only the title in the state.
        Map templateData = (Map) mActivity.getIntent().getSerializableExtra("_template_data_");
        try {
            String userName = (String) templateData.get("username");
            mUpdateState.put("username", userName);
            // Here isNext comes from the validators, so an email address gives true; later edits
            // recompute it from mLoginType instead.
            mUpdateState.put("isNext", AccountValidator.isPhone(userName) || ValidatorUtil.isEmail(userName));

            String countryCode = (String) templateData.get("countryCode");
            String countryName = (String) templateData.get("countryName");
            // The country name is stored only alongside a code, and both are also handed to the
            // presenter.
            if(countryCode != null) {
                mUpdateState.put("countryCode", countryCode);
                mUpdateState.put("countryName", countryName);
                mPresenter.setCountryName(countryName);
                mPresenter.setCountryCode(countryCode);
            }
            checkType(userName);

        } catch (Exception e) {
            e.printStackTrace();
        }

        if(mUpdateState != null) {
            // Copies the collected state into the template's initial state; later changes reach
            // the template through updateState.
            result.putAll(mUpdateState);
        }
        return result;
    }

    public int getMode() {
        return 1;
    }

    /**
     * Handles each edit of the account field: the trimmed text becomes the username, the clear
     * icon shows only for non-empty text, and isNext and the button style follow the account type.
     */
    public void onChange(NodeEvent event, Object data){
        if (event.view == null || !(event.view instanceof MistTextFieldView)) {
            return;
        }

        clearErrorMsg();
        String text = ((MistTextFieldView) event.view).getText().toString().trim();

        mUpdateState.put("username", text);

        if(!TextUtils.isEmpty(text)){
            checkType(text);
            mClearImg.setVisibility(View.VISIBLE);
        }else {
            mClearImg.setVisibility(View.GONE);
        }
        // Relies on mLoginType from the checkType call just above; for empty text checkType is
        // skipped, but isNext is false anyway.
        mUpdateState.put("isNext" , (mLoginType != -1 && !TextUtils.isEmpty(text)));

        // 验证逻辑
        String userName  = (String) mUpdateState.get("username");
        // Repeats the type check to pick the button style, e.g. "12345" parses as a Long, giving
        // type 0 and the enabled style, while "abc" fails both checks and keeps the disabled
        // style; a digit string too long for a long, such as 20 digits, also fails the parse.
        if (TextUtils.isEmpty(userName)){
            mButtonView.setBackgroundResource(R.drawable.login_bg_dark_disable_style2);
            return;
        }
        if (ValidatorUtil.isEmail(userName)){
            mButtonView.setBackgroundResource(R.drawable.login_bg_dark_blue_style2);
            mLoginType = 1;
        }else {
            try {
                Long.valueOf(userName);
                mLoginType = 0;
                mButtonView.setBackgroundResource(R.drawable.login_bg_dark_blue_style2);
            }catch (Exception e){
                mButtonView.setBackgroundResource(R.drawable.login_bg_dark_disable_style2);
            }

        }

    }

    /**
     * Checks email first, otherwise any string Long.valueOf accepts, including one with a leading
     * minus sign, counts as type 0; a parse failure gives -1.
     */
    public void checkType(String userName) {
        if (ValidatorUtil.isEmail(userName) ){
            mLoginType = 1;
        }else {
            try {
                Long.valueOf(userName);
                mLoginType = 0;
            }catch (Exception e){
                mLoginType = -1;
            }
        }
    }

    /**
     * Opens the presenter's country selector; the choice returns through setCountryInfo.
     */
    public void selectCountryCode( NodeEvent event, Object data){
        mPresenter.showCountrySelector();
    }

    /**
     * Binds the next button and styles it from the current username using the same validators as
     * initialState.
     */
    public void onNextButtonView(NodeEvent event, Object data) {
        mButtonView =  event.view;

        String userName = (String) mUpdateState.get("username");
        if (AccountValidator.isPhone(userName) || ValidatorUtil.isEmail(userName)){
            mButtonView.setBackgroundResource(R.drawable.login_bg_dark_blue_style2);
        }else {
            mButtonView.setBackgroundResource(R.drawable.login_bg_dark_disable_style2);
        }
    }

    /**
     * The keyboard is hidden even when the step is blocked. The code page's parameters are built
     * before the send call, because gotoVerifyCodeActivity reads passwordPageParams once the
     * presenter reports success.
     */
    public void onNext(NodeEvent event, Object data){
        KeyboardUtil.hide(mActivity);
        Object next = mUpdateState.get("isNext");
        boolean isNext = (next == null) ? false : (boolean) next;
        if (!isNext) {
            return;
        }
        String countryCode = (String) mUpdateState.get("countryCode");
        String account = (String) mUpdateState.get("username");

        // Type 0 stores the phone platform and every other type the mail one; the same split picks
        // the send call below.
        if (mLoginType == 0) {
            LocalCacheUtil.put("platform_key", "platform_phone");
        } else {
            LocalCacheUtil.put("platform_key", "platform_mail");
        }
        passwordPageParams = new HashMap();
        passwordPageParams.put("title" , mContext.getString(R.string.ty_input_validate_code));
        passwordPageParams.put("username", mUpdateState.get("username"));
        passwordPageParams.put("countryCode", mUpdateState.get("countryCode"));
        passwordPageParams.put("mode", 3);
        // isPhoneType is true for any type except email.
        passwordPageParams.put("isPhoneType", mLoginType != 1);
        if (mLoginType == 0){
            mPresenter.sendPhoneCode(countryCode, account, 3);
        }else{
            mPresenter.sendEmailCode(countryCode, account, 3);
        }
    }

    Map passwordPageParams;

    @Override
    public void setCountryInfo(String name, String countryCode, String regionLetter, boolean popActivity) {
        mUpdateState.put("countryName",name);
        mUpdateState.put("countryCode",countryCode);

        if(!popActivity) {
            updateState(mUpdateState);
        }
    }

    @Override
    public String getAccount() {
        return (String) mUpdateState.get("username");
    }

    @Override
    public String getCountryCode() {
        return (String) mUpdateState.get("countryCode");
    }

    @Override
    public void btnLoading(boolean isLoading) {

    }

    /**
     * Sends the map built in onNext as the "obj" extra; it is called from modelResult, so onNext
     * must have run first.
     */
    @Override
    public void gotoVerifyCodeActivity() {
        Intent intent = new Intent(mActivity, GridPasswordInputActivity.class);
        intent.putExtra("obj" , (Serializable) passwordPageParams);
        ActivityStarter.startActivity(mActivity, intent, 0, false);
    }



    /**
     * Result code 12 opens the code page and 13 shows the result's error text; any other code is
     * ignored.
     */
    @Override
    public void modelResult(int what, Result result) {
        switch (what) {
            case 12:
                gotoVerifyCodeActivity();
                break;
            case 13:
                setErrorMsg(result.getError() , true);
                break;
        }
    }

    /**
     * Shows the error and moves focus back to the account field, so both tvErrorMsg and
     * editUserName must already be bound.
     */
    public void setErrorMsg(String errorMsg, boolean valid) {
        tvErrorMsg.setText(errorMsg);
        InputFocusUtil.focusInput(editUserName);
    }

    /**
     * Clears both the shown error text and the errorMsg entry in the state.
     */
    public void clearErrorMsg() {
        tvErrorMsg.setText("");
        mUpdateState.put("errorMsg", "");
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every activity result is passed on to the presenter.
        mPresenter.onActivityResult(requestCode, resultCode , data);
    }

    /**
     * Binds the error view and styles it as 13 dp text in a fixed orange-red.
     */
    public void tvErrorMsg( NodeEvent event, Object data){
        if(event.view != null) {
            L.i(TAG , "tvErrorMsg");
            tvErrorMsg = (TextView) event.view;
            tvErrorMsg.setTextColor(Color.parseColor("#E45100"));
            tvErrorMsg.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
        }
    }

    public void onTvTitle(NodeEvent event, Object data){
        L.i(TAG , "onTvTitle");
        if (event.view != null){
            tvTitle = (TextView) event.view;
            tvTitle.setTextColor(Color.BLACK);
            tvTitle.addTextChangedListener(TextLengthWatcher.create(tvTitle , 15 , 35));
            // Applies the title read in initialState; a null title leaves the view empty.
            tvTitle.setText(title);
        }
    }

    /**
     * Binds the account input and gives it focus so typing starts there; setErrorMsg refocuses it
     * later.
     */
    public void editUserName(NodeEvent event  , Object data){
        L.i(TAG , "editUserName");

        if (event.view != null) {
            L.i(TAG , "editUserName != null");
            editUserName = (TextView) event.view;
            editUserName.setFocusable(true);
            editUserName.setFocusableInTouchMode(true);
            editUserName.requestFocus();
        }
    }


    /**
     * Binds the clear icon with visibility matching the current username; onChange keeps it in
     * step afterwards.
     */
    public void onLoginClear( NodeEvent event, Object data){
        if (event.view != null){
            mClearImg = (ImageView) event.view;
            if (!TextUtils.isEmpty((String) mUpdateState.get("username" ))){
                mClearImg.setVisibility(View.VISIBLE);
            }else {
                mClearImg.setVisibility(View.GONE);
            }
        }
    }


    /**
     * Empties the stored username and pushes the whole state to the template so the field is
     * cleared.
     */
    public void clearUname(NodeEvent event, Object data){
        L.i("LoginController" , "clearUname");
        mUpdateState.put("username", "");
        updateState(mUpdateState);
    }
}
