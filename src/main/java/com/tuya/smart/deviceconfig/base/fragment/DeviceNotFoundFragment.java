/*
 * Shows a not-found page whose description is one line of text: a guide sentence followed by a
 * tappable link phrase. onCreateView inflates the layout, binds the description view and builds
 * the styled text at once. A tap on the link goes to whatever DeviceStateClick listener the host
 * registered through setDeviceStateClick.
 */
package com.tuya.smart.deviceconfig.base.fragment;

import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.tuyasmart.stencil.base.fragment.BaseFragment;

import unnamed.R;

public class DeviceNotFoundFragment extends BaseFragment {

    private TextView descView;
    /**
     * May stay null, and link taps are then ignored. It is read at click time, so a listener set
     * after the view is built still gets taps.
     */
    private DeviceStateClick stateClickListener;

    /**
     * Callback for a tap on the link phrase in the description.
     */
    public interface DeviceStateClick {
        void onLinkClick();
    }

    public void setDeviceStateClick(DeviceStateClick listener) {
        stateClickListener = listener;
    }

    @Override
    public String getPageName() {
        return this.getClass().getSimpleName();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_bluescan_device_not_find, container, false);
        bindViews(rootView);
        return rootView;
    }

    private void bindViews(View rootView) {
        descView = rootView.findViewById(R.id.tvDeviceStateDesc);
        setupDescription();
    }

    private void setupDescription() {
        String primaryText = getString(R.string.ty_activator_reset_guide_text1);
        String linkText = getString(R.string.ty_activator_reset_guide_text1_link);

        // The span offsets come from these lengths. A 20-char guide and an 8-char link give the
        // ranges 0–20 and 20–28, so the two spans meet without overlap.
        int primaryLength = primaryText.length();
        int linkLength = linkText.length();

        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
        spannableStringBuilder.append(primaryText);
        spannableStringBuilder.append(linkText);

        @ColorInt int primaryColor = getResources().getColor(R.color.config_495054);
        // EXCLUSIVE_INCLUSIVE makes text inserted at the span's end take its color. Here nothing
        // is inserted after the builder is complete.
        spannableStringBuilder.setSpan(new ForegroundColorSpan(primaryColor),
                0, primaryLength,
                Spannable.SPAN_EXCLUSIVE_INCLUSIVE);

        // Draws the link in its own color with no underline, and forwards taps to the listener. It
        // covers exactly the appended link text.
        spannableStringBuilder.setSpan(new ClickableSpan() {
            @Override
            public void updateDrawState(@NonNull TextPaint textPaint) {
                super.updateDrawState(textPaint);
                textPaint.setColor(getResources().getColor(R.color.color_1989FA));
                textPaint.setUnderlineText(false);
            }

            @Override
            public void onClick(@NonNull View widget) {
                if (stateClickListener != null) {
                    stateClickListener.onLinkClick();
                }
            }
        }, primaryLength, primaryLength + linkLength, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);

        // Without LinkMovementMethod the ClickableSpan would get no taps. Highlight color 0 is
        // fully transparent, so no background flashes when the link is pressed.
        descView.setMovementMethod(LinkMovementMethod.getInstance());
        descView.setHighlightColor(0);
        descView.setText(spannableStringBuilder);
    }
}
