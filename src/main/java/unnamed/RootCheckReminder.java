/*
 * Watches activity resumes, runs a root check in the background and, once root is found, shows one
 * blocking dialog. A feature switch picks the mode. Exit mode offers only quitting the app.
 * Reminder mode lets the user continue and, with a ticked box, opt out for good. start creates at
 * most one instance per process and registers its lifecycle callbacks. The callbacks share the
 * instance's flags and timestamp across resumes, so root found after one resume is acted on at a
 * later one.
 */
package unnamed;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.LinearLayout;

import com.tuya.android.tracker.core.ViewTrackerAgent;
import com.tuya.smart.uispecs.component.dialog.BooleanConfirmAndCancelListener;
import com.tuya.smart.uispecs.component.util.FamilyDialogUtils;

import java.util.HashSet;

/**
 * Root检测提醒
 *
 */

public class RootCheckReminder {

    /**
     * Never cleared in this class, so once set, no further checks or prompts happen for this
     * instance.
     */
    private boolean promptShown = false;

    /**
     * Written by the background detection task and read on later resumes.
     */
    private boolean rootDetected = false;

    /**
     * Class names of activities that may trigger a check; null lets every activity through.
     */
    private HashSet<String> allowedActivities;

    /**
     * Time in milliseconds of the last detection launch, used to throttle detection to once per
     * minute.
     */
    private long lastPromptTime;

    /**
     * Guards start so repeated calls register only one set of callbacks.
     */
    private static volatile boolean started;

    public static void start(HashSet<String> allowedActivities) {
        if (started) return;
        started = true;

        // The resource flag is passed as the fallback value for the feature switch.
        final boolean isRootExit = FeatureSwitch.getBoolean("is_root_exit_app", AppHolder.getApplication().getResources().getBoolean(AppResources.bool.is_root_exit_app));

        // Root退出还是提醒
        if (isRootExit ? false : Preferences.getBoolean("reverse_no_remind")) {
            // In exit mode the opt-out preference is ignored; in reminder mode a stored opt-out
            // means no callbacks are registered at all.
            return;
        }

        RootCheckReminder reminder = new RootCheckReminder();
        reminder.register(allowedActivities);
    }

    private void register(HashSet<String> allowedActivities) {
        this.allowedActivities = allowedActivities;
        AppHolder.getApplication().registerActivityLifecycleCallbacks(lifecycleCallbacks);
    }

    private Application.ActivityLifecycleCallbacks lifecycleCallbacks = new Application.ActivityLifecycleCallbacks() {
        @Override
        public void onActivityResumed(final Activity activity) {
            // A shown prompt ends all further work for this instance.
            if (promptShown) return;

            final String activityName = activity.getClass().getName();
            // With a non-null allow list, only listed activity classes proceed.
            if (allowedActivities != null && !allowedActivities.contains(activityName)) {
                return;
            }

            final boolean isRootExit = FeatureSwitch.getBoolean("is_root_exit_app", activity.getResources().getBoolean(AppResources.bool.is_root_exit_app));

            // Root退出还是提醒
            if (isRootExit ? false : Preferences.getBoolean("reverse_no_remind")) {
                // The same opt-out rule as in start, evaluated again on every resume.
                return;
            }

            // 若已检测出是Root，直接刷新界面提醒
            if (rootDetected && (AccountUtils.isLoggedIn() || DebugChecker.isDebug())) {
                // Prompts only when detection has already reported root and the user is logged in
                // or DebugChecker reports debug; a rooted result without either falls to the else
                // branch, so detection repeats.
                showPrompt(activity, isRootExit);
            } else {
                // 做耗时的Root检测
                if (System.currentTimeMillis() - lastPromptTime < 60 * 1000) {
                    // Throttle: a resume within 60 000 ms of the last launch does nothing. For
                    // example, after a launch at t=10 000, a resume at t=50 000 returns, while one
                    // at t=70 000 runs detection again.
                    return;
                }
                // The timestamp is set before the task runs, so a slow check still blocks new
                // launches for the whole minute.
                lastPromptTime = System.currentTimeMillis();
                TaskExecutor.getInstance().execute(new Runnable() {
                    @Override
                    public void run() {
                        // The result is not acted on when the task finishes, only at a later
                        // qualifying resume.
                        rootDetected = RootDetector.isRooted();
                    }
                });
            }
        }

        // These empty lifecycle hooks exist only because the interface requires them.
        @Override
        public void onActivityStarted(Activity activity) {
        }

        @Override
        public void onActivityStopped(Activity activity) {
        }

        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
        }
    };

    private void showPrompt(Activity activity, boolean isRootExit) {
        // A null or finishing activity gets no dialog, and promptShown stays false so a later
        // resume can try again.
        if (activity == null || activity.isFinishing()) return;
        if (isRootExit) {
            showExitDialog(activity);
        } else {
            showReminderDialog(activity);
        }
    }

    private void showExitDialog(Activity activity) {
        // Both buttons exit the app, so the dialog cannot be dismissed while staying in it.
        Dialog dialog = FamilyDialogUtils.showConfirmAndCancelDialog(activity,
                activity.getString(AppResources.string.root_detected_title),
                activity.getString(AppResources.string.root_detected_exit_content_android),
                activity.getString(AppResources.string.root_detected_exit_action), null, false,
                new BooleanConfirmAndCancelListener() {
                    @Override
                    public boolean onConfirm(Object param) {
                        ExitHelper.exit();
                        return true;
                    }

                    @Override
                    public boolean onCancel(Object param) {
                        ExitHelper.exit();
                        return true;
                    }
                });
        if (null != dialog) {
            // Back presses and outside taps cannot close it.
            dialog.setCancelable(false);
        }
        // Set even when the dialog helper returns null.
        promptShown = true;
    }

    /**
     * 显示提示弹框
     *
     * @param activity
     */
    private void showReminderDialog(final Activity activity) {
        // The custom layout supplies the do-not-remind checkbox that onConfirm reads.
        LinearLayout layout = (LinearLayout) activity.getLayoutInflater().inflate(AppResources.layout.ty_rev_tips, null);
        final CheckedTextView reminderCheck = (CheckedTextView) layout.findViewById(AppResources.id.reminder_check);
        reminderCheck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reports the click to the view tracker, then flips the checked state by hand.
                ViewTrackerAgent.onClick(v);
                reminderCheck.toggle();
            }
        });

        Dialog dialog = FamilyDialogUtils.showCustomConfirmAndCancelDialog(activity, activity.getString(AppResources.string.root_detected_title),
                activity.getString(AppResources.string.root_detected_continue_content_android),
                activity.getString(AppResources.string.root_detected_continue_action),
                activity.getString(AppResources.string.root_detected_exit_action), false,
                layout,
                new BooleanConfirmAndCancelListener() {
                    @Override
                    public boolean onConfirm(Object param) {
                        // Only a ticked box saves the opt-out and removes these callbacks.
                        // Otherwise the dialog just closes, and since promptShown is set, this
                        // instance shows nothing more.
                        if (reminderCheck.isChecked()) {
                            Preferences.putBoolean("reverse_no_remind", true);
                            AppHolder.getApplication().unregisterActivityLifecycleCallbacks(lifecycleCallbacks);
                        }
                        return true;
                    }

                    @Override
                    public boolean onCancel(Object param) {
                        // The second button exits the app.
                        ExitHelper.exit();
                        return true;
                    }
                });
        if (null == dialog) {
            // With no dialog, promptShown stays false, so the next qualifying resume tries again.
            return;
        }
        dialog.setCancelable(false);
        View view = dialog.findViewById(AppResources.id.tv_tip);
        if (view != null) {
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
            // Clears the bottom margin of the tip text view inside the dialog.
            layoutParams.bottomMargin = 0;
            view.setLayoutParams(layoutParams);
        }
        promptShown = true;
    }
}
