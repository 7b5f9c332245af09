package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

/** A register tab (email or phone, in its "type" argument): it shows the register error. */
public class RegisterFragment extends Fragment {
    private TextView errorView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        errorView = new TextView(inflater.getContext());
        return errorView;
    }

    public void showErrorMessage(String error, boolean isFocus) {
        if (errorView != null) {
            errorView.setText(error);
            if (isFocus) {
                errorView.requestFocus();
            }
        }
    }
}
