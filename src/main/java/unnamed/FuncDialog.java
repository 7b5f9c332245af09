package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;

/** The family switcher's dialog window: no title bar. */
public class FuncDialog extends Dialog {
    public FuncDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }
}
