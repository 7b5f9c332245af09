/*
 * Builds and drives a top-anchored dialog that lists the user's families plus a family-management
 * entry. setTitle starts the flow: it shows a loading indicator, asks FuncPresenter to load the
 * families and sets the title. The presenter holds this object as its view, so it can fill the
 * list through setFuncItems and open the dialog through showFuncDialog. Tapping a family either
 * opens an invitation dialog or asks the presenter to switch home. Tapping the management row
 * routes to the family-manage page, and both taps dismiss the dialog.
 */
package com.tuya.smart.familylist.grid;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.tuya.android.tracker.core.ViewTrackerAgent;
import com.tuya.smart.family.api.AbsFamilyBusinessService;
import com.tuya.smart.familylist.api.item.FamilyItem;
import com.tuya.smart.familylist.api.item.IHomeFuncItem;
import com.tuya.smart.familylist.api.view.IHomeFuncView;
import com.tuya.smart.familylist.widget.PHRecyclerView;

import java.util.List;

import unnamed.R;
import unnamed.TuyaApp;
import unnamed.Router;
import unnamed.ServiceLocator;
import unnamed.DensityUtil;
import unnamed.FuncDialog;
import unnamed.FamilyItemAdapter;
import unnamed.FuncPresenter;
import unnamed.TrackUtil;
import unnamed.LoadingDialogUtil;

public class GridHomeFuncManager implements IHomeFuncView {


    private final Context context;


    /**
     * Created on the first showFuncDialog call and reused afterwards, so the cancel and show
     * listeners are attached once.
     */
    private Dialog dialog;

    private Activity activity;


    private View contentView;

    private PHRecyclerView recyclerView;

    private TextView titleView;


    private FamilyItemAdapter adapter;

    private FuncPresenter presenter;

    private OnFuncChooseListener chooseListener;


    private DialogInterface.OnShowListener showListener;
    private DialogInterface.OnCancelListener cancelListener;


    /**
     * Inflates the content view once with no parent. The same view and adapter are reused every
     * time the dialog is shown.
     */
    public GridHomeFuncManager(final Context context, Activity activity, DialogInterface.OnCancelListener cancelListener, DialogInterface.OnShowListener showListener) {
        this.context = context;
        this.activity = activity;

        this.cancelListener = cancelListener;
        this.showListener = showListener;

        contentView = LayoutInflater.from(context).inflate(R.layout.homepage_dialog_family_shift_grid, null);
        titleView = contentView.findViewById(R.id.toolbar_title_familylist);
        recyclerView = contentView.findViewById(R.id.rv_func);
        // The only implementation: it opens the route built for "family_manage" and records a
        // tracking event.
        chooseListener = new OnFuncChooseListener() {
            @Override
            public void onFuncChoose() {
                String eventUri = Router.buildUrl(context, "family_manage");
                Router.open(eventUri);
                TrackUtil.track("4p2Dftn7A3FS9rgAcFgsc");
            }
        };

        adapter = new FamilyItemAdapter(context, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewTrackerAgent.onClick(v);
                // Each row's tag holds its item, and only FamilyItem tags lead to an action.
                Object item = v.getTag();
                if (null != chooseListener) {
                    if (item instanceof FamilyItem) {
                        FamilyItem familyItem = ((FamilyItem) item);
                        // Status 1 opens the invitation dialog instead of switching. Any other
                        // status tries the switch, and the loading indicator appears only when
                        // shiftFamily returns true.
                        if (familyItem.getStatus() == 1) {
                            showInviteDialog(familyItem);
                        } else {
                            if (shiftFamily(familyItem)) {
                                LoadingDialogUtil.show(GridHomeFuncManager.this.context);
                            }
                        }
                    }


                }
                TrackUtil.track("4nkLHIXlRlUwpXPzZ8euM");
                // Every row tap dismisses the dialog, whichever branch ran.
                dialog.dismiss();

            }
        });

        contentView.findViewById(R.id.rl_family_manager).setContentDescription(context.getResources().getString(R.string.auto_test_homepage_familyset));

        contentView.findViewById(R.id.rl_family_manager).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewTrackerAgent.onClick(v);
                if (null != chooseListener) {
                    chooseListener.onFuncChoose();
                }
                dialog.dismiss();

            }
        });


        LinearLayoutManager layoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(layoutManager);

        presenter = new FuncPresenter(context, this);

    }

    /**
     * Replaces the adapter's items and redraws the whole list.
     */
    @Override
    public void setFuncItems(List<IHomeFuncItem> funcItemList){
        adapter.setItems(funcItemList);
        adapter.notifyDataSetChanged();
    }


    @Override
    public void showFuncDialog(){

        // Hides the indicator shown by setTitle or by a family switch before the dialog opens.
        LoadingDialogUtil.dismiss();
        contentView.forceLayout();
        if (dialog == null) {
            dialog = new FuncDialog(context);
            if (null != cancelListener) {
                dialog.setOnCancelListener(cancelListener);
            }
            if (null != showListener) {
                dialog.setOnShowListener(showListener);
            }
        }
        // The window attributes and content view are applied again on every show.
        configureDialog(dialog, contentView);
        dialog.show();
    }

    private boolean shiftFamily(FamilyItem item) {
        return presenter.shiftFamily(item);
    }


    /**
     * Each call reloads the list, so calling it again shows the loader again and refreshes the
     * items.
     */
    public void setTitle(String title){
        LoadingDialogUtil.show(context);
        presenter.loadFamilyList();
        titleView.setText(title);
    }

    private void showInviteDialog(FamilyItem familyItem) {
        // Looks up the family business service by class name; if none is registered, nothing is
        // shown. The dialog is anchored to the activity rather than the context.
        AbsFamilyBusinessService service = (AbsFamilyBusinessService) ServiceLocator.getInstance().getService(AbsFamilyBusinessService.class.getName());
        if (service != null) {
            service.showInviteDialog(activity, familyItem.getHomeId(), familyItem.getHomeName(), null);
        }
    }

    /**
     * Stops the presenter and closes any open dialog. GridFamilyListImpl drops its reference right
     * after calling this.
     */
    public void release() {
        presenter.onDestroy();
        if (dialog != null) {
            dialog.dismiss();
        }
    }



    /**
     * Pins the window to the top of the screen, 200dp wide, with its height fitted to its content.
     */
    private static void configureDialog(Dialog dialog, View contentView) {
        Window window = dialog.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();

        params.gravity = Gravity.TOP;
        params.width = DensityUtil.dpToPx(TuyaApp.getContext(), 200.0F);
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(params);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(true);
        // This overrides the false set two lines above, so a touch outside cancels the dialog and
        // fires cancelListener when one was given.
        dialog.setCanceledOnTouchOutside(true);
        dialog.setContentView(contentView);
    }

    /**
     * Callback for the family-management row.
     */
    public interface OnFuncChooseListener {
        void onFuncChoose();
    }

}
