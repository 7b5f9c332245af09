/*
 * Full-size overlay that stacks three layers, wake-up, loading and error, and shows at most one of
 * them with a message. showState hides all three layers and then maps a state code to one of them.
 * showErrorWithAction shows the error layer together with its action text. Each show path also
 * makes the overlay itself visible, and state 2 hides it.
 */
package unnamed;

import android.content.Context;
import android.graphics.Paint;
import android.text.TextPaint;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class StatusOverlayView extends RelativeLayout {

    private View wakeUpView;
    private TextView wakeUpText;
    private View loadingView;
    private View errorView;
    private TextView errorText;
    private TextView errorActionText;


    public StatusOverlayView(Context context) {
        super(context);
        setupViews(context);
    }

    private void setupViews(Context context) {
        this.setBackgroundResource(R.color.transparent);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // One params object is shared by the three layers, each filling the overlay. errorView is
        // added last, so it draws above the others.
        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);

        wakeUpView = inflater.inflate(R.layout.camera_homesecurity_newui_wake_up_layout, null);
        wakeUpText = wakeUpView.findViewById(R.id.tv_wake_up);
        wakeUpView.setLayoutParams(layoutParams);
        this.addView(wakeUpView);

        loadingView = inflater.inflate(R.layout.camera_homesecurity_newui_loading_layout, null);
        loadingView.setLayoutParams(layoutParams);
        this.addView(loadingView);

        errorView = inflater.inflate(R.layout.camera_homesecurity_newui_error_layout, null);
        errorText = errorView.findViewById(R.id.tv_loading_err);
        errorActionText = errorView.findViewById(R.id.tv_error);
        TextPaint textPaint = errorActionText.getPaint();
        // Gives the action text an underline.
        textPaint.setFlags(Paint.UNDERLINE_TEXT_FLAG);
        errorView.setLayoutParams(layoutParams);
        this.addView(errorView);

    }

    /**
     * Codes are 0 wake-up, 1 loading, 2 hide everything, 3 error, and 4 error without action. Any
     * other code hides all three layers but leaves the overlay's own visibility as it was.
     */
    public void showState(int state, String msg) {
        wakeUpView.setVisibility(View.GONE);
        loadingView.setVisibility(View.GONE);
        errorView.setVisibility(View.GONE);

        switch (state) {
            case 0:
                showWakeUp(msg);
                break;
            case 1:
                showLoading(msg);
                break;
            case 2:
                hideAll(msg);
                break;
            case 3:
                showErrorOnly(msg);
                break;
            case 4:
                showErrorNoAction(msg);
                break;
            default:
                break;
        }
    }

    /**
     * Does not go through showState, so it sets every layer itself. Any click listener on the
     * action text is left to the caller.
     */
    public void showErrorWithAction(String msg, String actionTxt) {
        wakeUpView.setVisibility(View.GONE);
        loadingView.setVisibility(View.GONE);

        errorView.setVisibility(View.VISIBLE);
        errorText.setText(msg);
        errorActionText.setVisibility(View.VISIBLE);
        errorActionText.setText(actionTxt);

        this.setVisibility(View.VISIBLE);
    }

    private void showErrorNoAction(String msg) {
        errorView.setVisibility(View.VISIBLE);
        errorText.setText(msg);
        this.setVisibility(View.VISIBLE);

        // Clearing the listener and hiding the action text stops an earlier action from staying
        // clickable.
        errorActionText.setOnClickListener(null);
        errorActionText.setVisibility(View.GONE);
    }

    /**
     * Leaves the action text as an earlier call set it, visible or not.
     */
    private void showErrorOnly(String msg) {
        errorView.setVisibility(View.VISIBLE);
        errorText.setText(msg);
        this.setVisibility(View.VISIBLE);
    }

    /**
     * Also clears the click listeners on the wake-up and action texts.
     */
    private void hideAll(String msg) {
        wakeUpView.setVisibility(View.GONE);
        wakeUpText.setOnClickListener(null);
        loadingView.setVisibility(View.GONE);
        errorView.setVisibility(View.GONE);
        errorActionText.setOnClickListener(null);
        this.setVisibility(View.GONE);
    }

    private void showLoading(String msg) {
        loadingView.setVisibility(View.VISIBLE);
        // The loading text is looked up on each call because no field holds it.
        TextView tvLoading = loadingView.findViewById(R.id.tv_loading);
        tvLoading.setText(msg);
        this.setVisibility(View.VISIBLE);
    }

    private void showWakeUp(String msg) {
        wakeUpView.setVisibility(View.VISIBLE);
        wakeUpText = wakeUpView.findViewById(R.id.tv_wake_up);
        wakeUpText.setText(msg);
        this.setVisibility(View.VISIBLE);
    }


}
