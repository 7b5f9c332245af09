/*
 * Builds and shows alert dialogs and returns them. One variant sends both buttons to one
 * DialogInterface listener. The other has a single confirm button whose listener receives a handle
 * that can dismiss the dialog.
 */
package unnamed;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.tuya.smart.login.grid.utils.IDialog;

/** Confirm dialogs: a title, a message, a confirm and a cancel button. */
public class DialogUtil {

    public static AlertDialog showConfirmDialog(Context context, String title, String message,
                                                DialogInterface.OnClickListener listener) {
        // The same listener handles confirm and cancel, so it must tell them apart by the which
        // argument.
        AlertDialog dialog = new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(R.string.ty_confirm, listener)
                .setNegativeButton(R.string.ty_cancel, listener)
                .create();
        dialog.show();
        return dialog;
    }

    /**
     * Only a positive button is set, so this dialog has no cancel button.
     */
    public static AlertDialog showConfirmDialog(Context context, String title, String message, String confirmText,
                                                final IDialog.OnClickListener listener) {
        final AlertDialog dialog = new AlertDialog.Builder(context).setTitle(title).setMessage(message).create();
        dialog.setButton(DialogInterface.BUTTON_POSITIVE, confirmText, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface d, int which) {
                // The IDialog passed on closes this dialog, which lets the listener decide when to
                // dismiss.
                listener.onClick(new IDialog() {
                    @Override
                    public void dismiss() {
                        dialog.dismiss();
                    }
                });
            }
        });
        // The dialog is shown before it is returned, so callers receive a dialog that is already
        // visible.
        dialog.show();
        return dialog;
    }
}
