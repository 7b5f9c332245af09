/*
 * Wraps a PopupWindow that lists function rows through a FunctionPopAdapter in a vertical
 * RecyclerView. The content view is inflated and themed once in the constructor, while the window
 * itself is created on the first showAt and reused afterwards. Callers set the mode, then call
 * showAt, which drops the menu below the anchor and applies the style; dismiss does nothing before
 * the first show.
 */
package unnamed;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.PopupWindow;

import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tuya.smart.homepage.view.bean.Style;

public final class FuncPopupMenu {
    private FunctionPopAdapter adapter;
    private PopupWindow popupWindow;
    private View contentView;

    public FuncPopupMenu(Context context, View.OnClickListener listener) {
        adapter = new FunctionPopAdapter(context, listener);
        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflated with a null parent because the popup window, not a view hierarchy, hosts it.
        contentView = inflater.inflate(R.layout.homepage_pop_window_func, null);
        FrameLayout containerLayout = contentView.findViewById(R.id.rclv_container);
        applyTint(containerLayout, ThemeProvider.INSTANCE.getBackgroundColor());
        RecyclerView recyclerView = contentView.findViewById(R.id.recycler_func);

        recyclerView.addItemDecoration(new TopDividerDecoration());
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(context, RecyclerView.VERTICAL, false));
    }

    /**
     * SRC_IN keeps the background's shape but paints it entirely in the tint colour.
     */
    private void applyTint(View v, int tintColor) {
        ViewCompat.setBackgroundTintList(v, ColorStateList.valueOf(tintColor));
        ViewCompat.setBackgroundTintMode(v, PorterDuff.Mode.SRC_IN);
    }

    public void setMode(int mode) {
        if (null != adapter) {
            adapter.setMode(mode);
        }
    }

    public void showAt(View anchor, Style style) {
        if (popupWindow == null) {
            // Focusable window sized to its content, built once and kept for later shows.
            popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        }
        // A background drawable lets the window be dismissed by touches outside it.
        popupWindow.setBackgroundDrawable(new ColorDrawable());
        // The negative offset lifts the popup 12dp so it overlaps the anchor's bottom edge.
        int yOffset = -anchor.getResources().getDimensionPixelOffset(R.dimen.dp_12);
        popupWindow.showAsDropDown(anchor, 0, yOffset);
        // Style is applied after showing; notifyDataSetChanged rebinds the rows with the new mode
        // and style.
        adapter.setStyle(style);
        adapter.notifyDataSetChanged();
    }

    public void dismiss() {
        if (null != popupWindow) {
            popupWindow.dismiss();
        }

    }
}
