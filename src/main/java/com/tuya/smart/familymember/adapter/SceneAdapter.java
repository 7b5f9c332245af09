/*
 * Shows scenes as cards, each with a check mark, a name, a background image and a color strip that
 * fades out to the right. wrapScenes wraps raw SceneAuthBean data in SceneItem objects;
 * setSceneItems installs the list; each bind reads the name, auth flag, background URL and display
 * color from the bean. A tap on the card background flips the bean's auth flag in place, redraws
 * that card and calls the listener. The caller reads the chosen scenes back through getSceneItems.
 */
package com.tuya.smart.familymember.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.tuya.android.tracker.core.ViewTrackerAgent;
import com.tuya.smart.home.sdk.bean.scene.SceneAuthBean;

import java.util.ArrayList;
import java.util.List;

import unnamed.CheckViewHelper;
import unnamed.R;

public class SceneAdapter extends RecyclerView.Adapter<SceneAdapter.SceneViewHolder> {

    private Context             context;
    /**
     * Every item must hold a non-null authBean, because binding and clicks dereference it without
     * a check.
     */
    private List<SceneItem>     sceneItems = new ArrayList<>();
    private OnSelectionChangeListener selectionListener;

    public SceneAdapter(Context context) {
        this.context = context;
    }

    @Override
    public SceneViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // There is one view type, so every row uses the same scene layout.
        return new SceneViewHolder(View.inflate(context, R.layout.family_recycle_item_scene, null));
    }

    @Override
    public void onBindViewHolder(SceneViewHolder holder, int position) {

        SceneAuthBean authBean = sceneItems.get(position).authBean;
        holder.titleView.setText(authBean.getName());
        if (holder.checkBox != null){
            CheckViewHelper.setChecked(holder.checkBox, authBean.isAuth());
        }

        // A non-empty background string is loaded as an image URI; an empty or null one shows the
        // local default drawable instead.
        if (!TextUtils.isEmpty(authBean.getBackground())) {
            Uri uri = Uri.parse(authBean.getBackground());
            holder.backgroundView.setImageURI(uri);
        } else {
            holder.backgroundView.setActualImageResource(R.drawable.family_scene_shape_default_bg);
        }
        // The display color is given without a leading hash. For example, "3A7BD5" becomes
        // "#3A7BD5", which fills the color strip and is the left end of a gradient that runs to
        // transparent on the right.
        String colorStr = "#" + authBean.getDisplayColor();
        try {
            holder.colorView.setBackgroundColor(Color.parseColor(colorStr));
            int[] colors = {Color.parseColor(colorStr), context.getResources().getColor(R.color.transparent)};
            GradientDrawable gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, colors);
            holder.gradientView.setBackground(gradientDrawable);
        }catch (Exception ex){
            ex.printStackTrace();
            holder.colorView.setBackground(null);
            holder.gradientView.setBackground(null);
        }

    }

    @Override
    public int getItemCount() {
        return sceneItems.size();
    }

    public List<SceneItem> getSceneItems() {
        // Returns the live list, so the caller sees the auth flags exactly as the user has toggled
        // them.
        return sceneItems;
    }

    public void setSceneItems(List<SceneItem> sceneItems) {
        this.sceneItems = sceneItems;
    }

    public void setOnSelectionChangeListener(OnSelectionChangeListener selectionChangeListener){
        this.selectionListener = selectionChangeListener;
    }

    /**
     * Wrap scenes to scene item
     *
     * @param scenes Raw data
     * @return List of SceneItem
     */
    public static List<SceneItem> wrapScenes(List<SceneAuthBean> scenes) {

        // Null input gives an empty list. Otherwise there is one wrapper per bean, in input order,
        // holding the bean itself rather than a copy.
        if (scenes == null) {
            return new ArrayList<>();
        }

        List<SceneItem> sceneItems = new ArrayList<>(scenes.size());

        for (SceneAuthBean scene : scenes) {
            sceneItems.add(new SceneItem(scene));
        }

        return sceneItems;
    }

    /**
     * ViewHolder for scene
     *
     */
    public class SceneViewHolder extends RecyclerView.ViewHolder {
        private ImageView checkBox;
        private TextView  titleView;
        private SimpleDraweeView backgroundView;
        private View      colorView;
        private View      gradientView;

        public SceneViewHolder(View itemView) {
            super(itemView);

            checkBox = itemView.findViewById(R.id.iv_check);
            titleView = itemView.findViewById(R.id.tv);
            backgroundView = itemView.findViewById(R.id.scene_bg);
            colorView = itemView.findViewById(R.id.view_color);
            gradientView = itemView.findViewById(R.id.view_gradient);

            // Only the background image takes clicks, not the whole item view.
            backgroundView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ViewTrackerAgent.onClick(v);
                    // The position is NO_POSITION while the holder is being removed or the layout
                    // is pending, and reading sceneItems with it would throw.
                    if (getAdapterPosition() == RecyclerView.NO_POSITION) {
                        return;
                    }
                    SceneItem item = sceneItems.get(getAdapterPosition());

                    // The bean is changed in place, so the list returned by getSceneItems reflects
                    // the new state at once.
                    item.authBean.setAuth(!item.authBean.isAuth());

                    notifyItemChanged(getAdapterPosition());
                    if (selectionListener != null){
                        selectionListener.onSelectionChanged();
                    }
                }
            });
        }
    }

    /**
     * Listener after selection change
     *
      */
    public interface OnSelectionChangeListener {
        void onSelectionChanged();
    }

    /**
     * Wrapper of scene
     *
     */
    public static class SceneItem {
        public final SceneAuthBean authBean;

        public SceneItem(SceneAuthBean authBean) {
            this.authBean = authBean;
        }
    }
}
