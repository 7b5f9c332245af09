package unnamed;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

/** Builds the agreement line: plain parts and clickable links, each with its size (sp) and colour. */
public class AgreementSpanBuilder {
    private final SpannableStringBuilder builder = new SpannableStringBuilder();

    public AgreementSpanBuilder append(String text, int sizeSp, int color) {
        int start = builder.length();
        builder.append(text);
        // The sizes are in dip units (the second argument is true). EXCLUSIVE_EXCLUSIVE stops
        // later appends from inheriting this size or colour.
        builder.setSpan(new AbsoluteSizeSpan(sizeSp, true), start, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setSpan(new ForegroundColorSpan(color), start, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return this;
    }

    public AgreementSpanBuilder appendClickable(String text, int sizeSp, int color, final View.OnClickListener listener) {
        // The start is taken before append runs, so the click span covers exactly the text that
        // append styles.
        int start = builder.length();
        append(text, sizeSp, color);
        builder.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                listener.onClick(widget);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                // super is not called, so the link has no underline and no default link colour.
                // The ForegroundColorSpan's colour stays visible.
                ds.setUnderlineText(false);
            }
        }, start, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return this;
    }

    public void applyTo(TextView textView) {
        textView.setText(builder);
        // Without LinkMovementMethod, taps would never reach the ClickableSpans.
        textView.setMovementMethod(LinkMovementMethod.getInstance());
    }
}
