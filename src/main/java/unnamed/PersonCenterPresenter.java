package unnamed;

import android.app.Activity;

import com.tuya.smart.personal.ui.base.contract.PersonCenterControllerContract;

/** Presenter of the personal centre: binds itself to the view and opens the help chat when the app has one. */
public class PersonCenterPresenter implements PersonCenterControllerContract.Presenter {
    private final Activity activity;
    private final PersonCenterControllerContract.View view;

    public PersonCenterPresenter(Activity activity, PersonCenterControllerContract.View view) {
        this.activity = activity;
        this.view = view;
    }

    @Override
    public void load() {
        view.setPresenter(this);
    }

    public boolean isHelpAvailable() {
        return activity.getResources().getBoolean(R.bool.personal_help_chat_enabled);
    }

    public void startHelpChat() {
        Router.open(activity, Navigation.getUrl("help_chat"));
    }
}
