/*
 * Builds a compound view that shows an SSID label, a password field with a show/hide toggle and a
 * button for choosing a different network. Clicks and edits are passed to the callbacks the host
 * registers. Every child lookup goes through findCachedView, so each view is looked up once by id
 * and reused after that. The password starts in plain text, and passwordVisible is kept in step
 * with the field's transformation method.
 */
package com.tuya.smart.deviceconfig.wifi.view

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import android.util.AttributeSet
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import unnamed.R

class WifiChooseAndInputPasswordView @JvmOverloads constructor(context: Context?, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : LinearLayout(context, attrs, defStyleAttr), View.OnClickListener {


    /**
     * This must be declared above the init block, because property initializers and init blocks
     * run in declaration order and setUpViews reads this map during construction.
     */
    private val viewCache = HashMap<Int, View?>()

    init {
        setUpViews()
    }

    private var onChangeWifiAction: (() -> Unit)? = null
    private var onPasswordChangeAction: (() -> Unit)? = null
    /**
     * True matches the plain-text transformation set at the end of setUpViews. Each tap on the
     * toggle flips it.
     */
    private var passwordVisible = true

    private fun setUpViews() {
        View.inflate(context, R.layout.config_choosewifi_inputpassword, this)

        // Toggles between showing and masking the password text
        findCachedView<ImageView>(R.id.mIvSwitch).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // When visible, the text is masked and the icon changes to the hidden state.
                // Otherwise the text is shown and the icon changes to the visible state.
                if (passwordVisible) {
                    findCachedView<EditText>(R.id.mEtPassword).transformationMethod = PasswordTransformationMethod.getInstance()
                    findCachedView<ImageView>(R.id.mIvSwitch).setImageResource(R.drawable.config_choose_wifi_input_password_hide)
                } else {
                    findCachedView<EditText>(R.id.mEtPassword).transformationMethod = HideReturnsTransformationMethod.getInstance()
                    findCachedView<ImageView>(R.id.mIvSwitch).setImageResource(R.drawable.config_choose_wifi_input_password_see)
                }

                // Moves the cursor to the end of the text after the switch. For example, with
                // "abc1234" the cursor ends at position 7.
                findCachedView<EditText>(R.id.mEtPassword).setSelection(findCachedView<EditText>(R.id.mEtPassword).text.length)

                // The flag is flipped only after the switch is applied, so it always describes the
                // state the tap has just set.
                passwordVisible = !passwordVisible
            }
        })

        // This is the only view that uses this class as its click listener. onClick still checks
        // the source before calling onChangeWifiAction.
        findCachedView<ImageView>(R.id.mIvChange).setOnClickListener(this)

        findCachedView<EditText>(R.id.mEtPassword).addTextChangedListener(object : TextWatcher {
            // Runs after every edit, including setText calls from the password setter, so the host
            // is notified of changes made in code as well.
            override fun afterTextChanged(s: Editable?) {
                onPasswordChangeAction?.invoke()
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

        })

        // Sets the starting plain-text state to match passwordVisible = true.
        findCachedView<EditText>(R.id.mEtPassword).transformationMethod = HideReturnsTransformationMethod.getInstance()

    }

    var ssid: String
        get() = findCachedView<TextView>(R.id.mTvSSID).text.toString()
        set(value) {
            findCachedView<TextView>(R.id.mTvSSID).text = value
        }

    var password: String
        get() = findCachedView<EditText>(R.id.mEtPassword).text.toString()
        set(value) {
            findCachedView<EditText>(R.id.mEtPassword).setText(value)
            // Puts the cursor after the newly set text so the user keeps typing at the end.
            findCachedView<EditText>(R.id.mEtPassword).setSelection(findCachedView<EditText>(R.id.mEtPassword).text.length)
        }

    fun setOnChangeWifiListener(action: () -> Unit) {
        onChangeWifiAction = action
    }

    fun setOnPasswordChangeListener(action: () -> Unit) {
        onPasswordChangeAction = action
    }

    fun disablePasswordInput() {
        findCachedView<EditText>(R.id.mEtPassword).isEnabled = false
    }

    fun enablePasswordInput() {
        findCachedView<EditText>(R.id.mEtPassword).isEnabled = true
    }

    override fun onClick(v: View?) {
        // Does nothing if no change-wifi listener has been set.
        if (v == findCachedView<ImageView>(R.id.mIvChange)) {
            onChangeWifiAction?.invoke()
        }
    }

    // Looks up a child view by id, caching the result
    fun <T : View> findCachedView(viewId: Int): T {
        // A missing id is stored as null, so the lookup is tried again on the next call rather
        // than being treated as found.
        var view = viewCache.get(viewId)
        if (view == null) {
            view = findViewById<T>(viewId)
            viewCache.put(viewId, view)
        }

        // The cast is not checked, so asking for the wrong type fails where the result is used.
        return view as T
    }

}
