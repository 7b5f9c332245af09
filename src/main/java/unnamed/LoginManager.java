package unnamed;

import android.content.Context;
import android.content.Intent;

import com.tuya.smart.android.mvp.bean.Result;

import java.util.ArrayList;
import java.util.List;

/**
 * Joins a login page and its loading screen. The grid loading screen sets itself as the observer and
 * asks for the login (login()): each listener (the login page) then runs it (onLoadingCreate) and
 * the outcome goes to the observer and the listeners. The base loading screen adds itself as a
 * (base) observer and gets each outcome while monitoring.
 */
public class LoginManager {
    private static final LoginManager INSTANCE = new LoginManager();
    private final List<com.tuya.smart.login.grid.listener.LoginObserver> listeners = new ArrayList<>();
    private com.tuya.smart.login.grid.listener.LoginObserver observer;
    private final List<com.tuya.smart.login.base.listener.LoginObserver> observers = new ArrayList<>();
    private boolean monitoring;

    public static LoginManager getInstance() {
        return INSTANCE;
    }

    public void clear() {
        listeners.clear();
    }

    public void addListener(com.tuya.smart.login.grid.listener.LoginObserver listener) {
        listeners.add(listener);
    }

    public void setObserver(com.tuya.smart.login.grid.listener.LoginObserver observer) {
        this.observer = observer;
    }

    /** The loading screen is up: the login page runs the login. */
    public void login() {
        for (com.tuya.smart.login.grid.listener.LoginObserver listener : new ArrayList<>(listeners)) {
            listener.onLoadingCreate();
        }
    }

    /** The loading screen is gone. */
    public void release() {
        observer = null;
        for (com.tuya.smart.login.grid.listener.LoginObserver listener : new ArrayList<>(listeners)) {
            listener.onLoadingDestroy();
        }
    }

    public void addObserver(com.tuya.smart.login.base.listener.LoginObserver observer) {
        observers.add(observer);
    }

    public void startMonitoring() {
        monitoring = true;
    }

    public void stopMonitoring() {
        monitoring = false;
        observers.clear();
    }

    public void onLoginStart() {
        for (com.tuya.smart.login.base.listener.LoginObserver o : baseObservers()) {
            o.onLoginStart();
        }
    }

    public void onLoginSuccess(int loginType) {
        if (observer != null) {
            observer.onLoginSuccess();
        }
        for (com.tuya.smart.login.grid.listener.LoginObserver listener : new ArrayList<>(listeners)) {
            listener.onLoginSuccess();
        }
        for (com.tuya.smart.login.base.listener.LoginObserver o : baseObservers()) {
            o.onLoginResult(loginType, null);
        }
    }

    public void onLoginFailure(int loginType, Result result) {
        if (observer != null) {
            observer.onLoginFailure(loginType, result);
        }
        for (com.tuya.smart.login.grid.listener.LoginObserver listener : new ArrayList<>(listeners)) {
            listener.onLoginFailure(loginType, result);
        }
        for (com.tuya.smart.login.base.listener.LoginObserver o : baseObservers()) {
            o.onLoginResult(loginType, result);
        }
    }

    private List<com.tuya.smart.login.base.listener.LoginObserver> baseObservers() {
        return monitoring ? new ArrayList<>(observers) : new ArrayList<com.tuya.smart.login.base.listener.LoginObserver>();
    }

    /** A signed-in user starts the app anew from the launcher. */
    public static void goHome(Context context) {
        Intent intent = new Intent(context, LauncherActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);
    }
}
