/*
 * Builds a list dialog for an image picker from React Native options, taking each row's label from
 * the parsed options. A tap on a row looks up the value at the same index and calls the matching
 * OnAction method. The values photo, library and cancel each have their own callback, and any
 * other value goes to onOption along with the value itself. The cancel button and cancelling the
 * dialog also call onCancel.
 */
package com.tuya.smart.rnplugin.imagepickermanager.utils;

import android.app.Activity;
import android.content.DialogInterface;
import android.widget.ArrayAdapter;

import com.facebook.react.bridge.ReadableMap;
import com.tuya.android.tracker.core.ViewTrackerAgent;
import com.tuya.smart.rnplugin.imagepickermanager.ImagePickerManager;

import java.lang.ref.WeakReference;
import java.util.List;

import unnamed.ChoiceDialog;
import unnamed.ImagePickerR;
import unnamed.MapUtils;
import unnamed.PickerOptions;

public class UI {
    /**
     * Callbacks receive the manager through a weak reference, so they may get null if it has been
     * collected by the time the user taps.
     */
    public interface OnAction {
        void onPhoto(ImagePickerManager manager);
        void onLibrary(ImagePickerManager manager);
        void onCancel(ImagePickerManager manager);
        void onOption(ImagePickerManager manager, String options);
    }

    static public ChoiceDialog createActionDialog(final ImagePickerManager manager, ReadableMap map, final OnAction action) {
        Activity activity = manager.getActivity();
        // Returns null and builds no dialog when the manager has no activity, so callers must
        // check the result.
        if (activity == null) return null;


        // Held weakly so the dialog's listeners do not keep the manager reachable while the dialog
        // exists.
        final WeakReference<ImagePickerManager> managerRef = new WeakReference<>(manager);

        PickerOptions options = PickerOptions.parse(map);
        final List<String> labels = options.getLabels();
        // labels and values are read by position: the row at index which shows labels.get(which)
        // and acts on values.get(which), so both lists must line up.
        final List<String> values = options.getValues();

        ArrayAdapter adapter = new ArrayAdapter<>(
                activity,
                ImagePickerR.layout.list_item,
                labels
        );

        ChoiceDialog.Builder builder = new ChoiceDialog.Builder(activity, manager.getDialogThemeId());
        // The title is set only when the map has a title key; otherwise the builder keeps its
        // default.
        if (MapUtils.hasKey(map, "title")) {
            builder.setTitle(map.getString("title"));
        }

        builder.setAdapter(adapter, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                ViewTrackerAgent.onClick(dialog, which);

                String value = values.get(which);
                switch (value) {
                    case "photo":
                        action.onPhoto(managerRef.get());
                        break;
                    case "library":
                        action.onLibrary(managerRef.get());
                        break;
                    case "cancel":
                        action.onCancel(managerRef.get());
                        break;
                    default:
                        action.onOption(managerRef.get(), value);
                        break;

                }

            }
        });


        // The cancel button reports onCancel and then dismisses the dialog.
        builder.setNegativeButton(options.cancelButton.text, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                ViewTrackerAgent.onClick(dialog, which);
                action.onCancel(managerRef.get());
                dialog.dismiss();
            }
        });

        ChoiceDialog dialog = builder.create();

        // Cancelling the dialog without a button also reports onCancel, so callers can receive a
        // cancel from several paths.
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                action.onCancel(managerRef.get());
                dialog.dismiss();
            }
        });
        return dialog;
    }
}
