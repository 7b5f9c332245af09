/*
 * Footer for a configuration dialog, made of a text input and a commit button. The button is
 * enabled only while the input holds at least 2 characters. The text watcher keeps the button
 * state in step with each edit and stores the latest text, and the click handler passes that
 * stored text to the registered CommitClickListener. The footer builds its view once, in the
 * constructor, and returns it from getContentView.
 */
package com.tuya.smart.deviceconfig.viewutil;

import android.app.Dialog;
import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import com.tuya.smart.uispecs.component.dialog.IContentManager;
import com.tuya.smart.uispecs.component.dialog.IFooterManager;
import com.tuya.smart.uispecs.component.loadingButton.LoadingButton;

import java.lang.ref.WeakReference;

import unnamed.R;

public class ConfigDialogFooterView implements IFooterManager {
    /**
     * Sends inputText, which only afterTextChanged updates, so the value reflects the last
     * finished edit.
     */
    View.OnClickListener commitClickHandler = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (null != commitListener) {
                commitListener.onCommit(inputText);
            }
        }
    };
    private View contentView;

    private LoadingButton commitButton;
    private CommitClickListener commitListener;
    private final Context context;
    private EditText inputEditText;

    private String inputText;

    public ConfigDialogFooterView(Context context) {
        this.context = context;
        // The weak reference is used to inflate the layout and is cleared in onDestroy.
        contextRef = new WeakReference<Context>(this.context);
        contentView = LayoutInflater.from(contextRef.get()).inflate(R.layout.dialog_footer_view, null);
        initViews();
    }

    private void initViews() {
        inputEditText = contentView.findViewById(R.id.config_input_et);
        commitButton = contentView.findViewById(R.id.congfig_commit_bt);
        commitButton.getTextView().setPadding(0, 10, 0, 10);
        commitButton.setTextSize(15);
        // The listener is set before setClickable(false) below, so the non-clickable state is the
        // one that holds at start.
        commitButton.setState(2);
        commitButton.setOnClickListener(commitClickHandler);

        // 初始状态不知道该怎么显示
        if (inputEditText.getText().length() < 2){
            commitButton.setState(2);
            commitButton.setClickable(false);
        }

        inputEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // Checks the text before the edit; this callback only ever disables the button.
                if (inputEditText.getText().length() < 2){
                    commitButton.setState(2);
                    commitButton.setClickable(false);
                }
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Only this callback re-enables the button. Typing "a" gives length 1, so state 2
                // and not clickable; typing "ab" gives length 2, so state 0 and clickable.
                if (inputEditText.getText().length() < 2){
                    commitButton.setState(2);
                    commitButton.setClickable(false);
                }else {
                    commitButton.setState(0);
                    commitButton.setClickable(true);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

                if (inputEditText.getText().length() < 2){
                    commitButton.setState(2);
                    commitButton.setClickable(false);
                }

                // Saved after every edit, including deletions, so the commit handler reads the
                // current text.
                inputText = s.toString();
            }
        });
    }

    public void setInputHint(String hint) {
        inputEditText.setHint(hint);
    }

    public void setCommitClickListener(CommitClickListener listener) {
        commitListener = listener;
    }

    private WeakReference<Context> contextRef;

    @Override
    public void onDestroy() {
        if (null != contextRef) {
            contextRef.clear();
            contextRef = null;
        }
    }

    @Override
    public void handleData(IContentManager contentManager) {

    }

    @Override
    public View getContentView(Dialog dialog) {
        // Returns the same view on every call, whatever dialog is passed.
        return contentView;
    }

    public interface CommitClickListener {
        void onCommit(String inputStr);
    }
}
