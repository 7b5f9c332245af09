/*
 * Adapts a list of cameras into RecyclerView cells, each hosting a video view, and sizes every
 * cell from the screen size, the activity's requested orientation and a layout mode toggled
 * between a two-column grid and a single full-size cell. A full bind sets size, focus background
 * and camera, while a partial bind takes a string payload naming one UI action (indicator, ripple,
 * recording, sleep, focus, fetch) and updates only that part. Attach and detach events are
 * forwarded to the video view. Each holder's gesture detector reports long press, single tap and
 * double tap to an optional listener, passing the adapter position and the position stored in the
 * item view's tag at bind time.
 */
package com.tuya.smart.ipc.camera.multipanel.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.text.TextUtils;
import android.util.Log;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.tuya.smart.camera.uiview.view.ChronometerLayout;
import com.tuya.smart.camera.uiview.view.RippleGroupView;
import com.tuya.smart.ipc.camera.multipanel.bean.MutilCamera;
import com.tuya.smart.ipc.camera.multipanel.widget.MultiCameraVideoView;

import java.util.ArrayList;
import java.util.List;

import unnamed.MultiPanelResIds;
import unnamed.ScreenUtils;

/**
 * Description :camera media adapter
 */

public class CameraMultiPageAdapter extends RecyclerView.Adapter {
    /**
     * The adapter's own list; the constructor and replaceItems copy element references into it, so
     * later changes to the caller's list are not seen.
     */
    List<MutilCamera> items = new ArrayList<>();
    private Context context;

    public static interface OnCameraMultiPageGestureListener {
        void onItemLongPress(int posInPage, int posInAll);

        void onItemSingleTap(int posInPage, int posInAll);

        void onItemDoubleTap(int posInPage, int posInAll);

        boolean isGestureEnabled();
    }

    private OnCameraMultiPageGestureListener gestureListener;

    /**
     * Mode 0 is the portrait grid, 1 the landscape grid and 2 a single full-size cell;
     * getItemViewType turns mode and orientation into view types 0 to 3.
     */
    private int layoutMode = 0;

    public CameraMultiPageAdapter(List<MutilCamera> items, Context context) {
        // A null or empty list leaves the adapter empty instead of failing.
        if (items != null && items.size() > 0) {
            this.items.addAll(items);
        }
        this.context = context;
    }

    public void setGestureListener(OnCameraMultiPageGestureListener l) {
        gestureListener = l;
    }

    /**
     * Does not notify the RecyclerView, so the caller must trigger a refresh afterwards; a null
     * list throws on addAll.
     */
    public void replaceItems(List<MutilCamera> items) {
        this.items.clear();
        this.items.addAll(items);
    }

    public void toggleLayoutMode() {
        // Portrait flips between 0 and 2, any other orientation between 1 and 2; e.g. mode 1
        // toggled in portrait becomes 2, then toggles back to 0. The context must be an Activity
        // for the cast.
        switch (((Activity) context).getRequestedOrientation()) {
            case ActivityInfo.SCREEN_ORIENTATION_PORTRAIT:
                layoutMode = layoutMode == 2 ? 0 : 2;
                break;
            default:
                layoutMode = layoutMode == 2 ? 1 : 2;
        }
    }


    public int getLayoutMode() {
        return layoutMode;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((CameraItemViewHolder) holder, position);
    }

    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
        onHolderAttached((CameraItemViewHolder) holder);
    }

    @Override
    public void onViewDetachedFromWindow(RecyclerView.ViewHolder holder) {
        onHolderDetached((CameraItemViewHolder) holder);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List payloads) {
        partialBindItem((CameraItemViewHolder) holder, position, payloads);
    }

    public CameraItemViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(MultiPanelResIds.MultiPanelLayoutRes.layout_item, parent, false);
        return new CameraItemViewHolder(view);
    }

    public void bindItem(final CameraItemViewHolder holder, int position) {
        //calculate the width and height
        int screenWidth;
        int screenHeight;
        screenWidth = ScreenUtils.getScreenWidth(context);
        screenHeight = ScreenUtils.getScreenHeight(context);
        MutilCamera item = items.get(position);

        // Holders are recycled, so ripple and recording state from a previous camera are cleared
        // before rebinding.
        holder.hideRippleView();
        holder.stopRecording();
        if (item.isFocused()) {
            holder.videoView.setBackgroundResource(MultiPanelResIds.MultiPanelDrawableRes.camera_nvr_item_focused);
        } else {
            holder.videoView.setBackgroundResource(MultiPanelResIds.MultiPanelDrawableRes.camera_nvr_item_unfocused);
        }
        // Sizes for a 1080x1920 portrait screen: type 0 gives 540x303 (540*9/16 truncated) and
        // type 2 gives 1080x607; for a landscape screen of height 1080, type 1 gives 960x540 (half
        // of 1920x1080) and type 3 gives 1920x1080.
        int viewType = getItemViewType(position);
        if (viewType == 0) {
            holder.itemView.getLayoutParams().width = screenWidth / 2;
            holder.itemView.getLayoutParams().height =
                    (int) (screenWidth / 2.0F * 9.0F / 16.0F);
        } else if (1 == viewType) {
            int videoWidth = screenHeight * 16 / 9;
            holder.itemView.getLayoutParams().width = videoWidth / 2;
            holder.itemView.getLayoutParams().height = screenHeight / 2;
        } else if (2 == viewType) {
            holder.itemView.getLayoutParams().width = screenWidth;
            holder.itemView.getLayoutParams().height =
                    (int) ((float) screenWidth * 9 / 16f);
        } else if (3 == viewType) {
            int videoWidth = screenHeight * 16 / 9;
            holder.itemView.getLayoutParams().width = videoWidth;
            holder.itemView.getLayoutParams().height = screenHeight;
        }

        holder.setCamera(items.get(position));
        // The tag stores the bound position, which the gesture callbacks parse back as posInAll.
        holder.itemView.setTag(position);
    }

    public void onHolderAttached(CameraItemViewHolder holder) {
        holder.videoView.onViewAttached();
        super.onViewAttachedToWindow(holder);
    }

    public void onHolderDetached(CameraItemViewHolder holder) {
        holder.videoView.onViewDetached();
        super.onViewDetachedFromWindow(holder);
    }

    public void partialBindItem(final CameraItemViewHolder holder, int position, List payloads) {
        // An empty payload list means a full rebind; otherwise only the first payload selects the
        // action and must be a String, or the cast throws.
        if (payloads.isEmpty()) {
            bindItem(holder, position);
        } else {
            switch ((String) payloads.get(0)) {
                case "showMonidicator":
                    holder.showMonitorIndicator();
                    break;
                case "dismissMonidicator":
                    holder.hideMonitorIndicator();
                    break;
                case "clearWaveAnimation":
                    holder.clearWaveAnimation();
                    // Clearing the wave also hides the indicator, unlike the hideRippleView case.
                    holder.hideMonitorIndicator();
                    break;
                case "showWaveAnimation":
                    holder.showWaveAnimation();
                    break;
                case "hideRippleView":
                    holder.hideRippleView();
                    break;
                case "startRecord":
                    holder.startRecording();
                    break;
                case "stopRecord":
                    holder.stopRecording();
                    break;
                case "sleepStatus":
                    holder.showSleepStatus();
                    break;
                case "enableSleep":
                    holder.enableSleep();
                    break;
                case "unfocused":
                    holder.videoView.setBackgroundResource(MultiPanelResIds.MultiPanelDrawableRes.camera_nvr_item_unfocused);
                    break;
                case "focused":
                    holder.videoView.setBackgroundResource(MultiPanelResIds.MultiPanelDrawableRes.camera_nvr_item_focused);
                    // An optional second payload adds a follow-up action to focusing; values other
                    // than enableSleep or fetchData are ignored.
                    if (payloads.size() > 1) {
                        String action = (String)payloads.get(1);
                        if (!TextUtils.isEmpty(action) && action.equals("enableSleep")) {
                            holder.enableSleep();
                        } else if (!TextUtils.isEmpty(action) && action.equals("fetchData")) {
                            holder.videoView.fetchData();
                        }
                    }
                    break;
                case "fetchPageData":
                // Both names share one path: the background is refreshed from the item's focus
                // flag before the video view fetches data.
                case "fetchData":
                    if (items.get(position).isFocused()) {
                        holder.videoView.setBackgroundResource(MultiPanelResIds.MultiPanelDrawableRes.camera_nvr_item_focused);
                    } else {
                        holder.videoView.setBackgroundResource(MultiPanelResIds.MultiPanelDrawableRes.camera_nvr_item_unfocused);
                    }
                    holder.videoView.fetchData();
                    break;
            }
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Every position gets the same type: portrait yields 2 in mode 2 and 0 otherwise, any
        // other orientation yields 3 in mode 2 and 1 otherwise.
        switch (((Activity) context).getRequestedOrientation()) {
            case ActivityInfo.SCREEN_ORIENTATION_PORTRAIT:
                return layoutMode == 2 ? 2 : 0;
            default:
                return layoutMode == 2 ? 3 : 1;
        }
    }

    public class CameraItemViewHolder extends RecyclerView.ViewHolder {
        private MultiCameraVideoView videoView;
        private RippleGroupView rippleView;
        private ChronometerLayout recordLayout;
        private GestureDetector gestureDetector;

        public CameraItemViewHolder(View itemView) {
            super(itemView);
            videoView = itemView.findViewById(MultiPanelResIds.MultiPanelIdRes.ty_camera_monitor);
            rippleView = itemView.findViewById(MultiPanelResIds.MultiPanelIdRes.camera_rgv_single_speaking);
            recordLayout = itemView.findViewById(MultiPanelResIds.MultiPanelIdRes.camera_record_ly);
            // The detector reads gestureListener when each event fires, so a listener set after
            // the holder was created still receives gestures.
            gestureDetector = createGestureDetector(context);
            itemView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent event) {
                    // The detector's result is returned as the touch result, so the view consumes
                    // events only when the detector handles them.
                    return gestureDetector.onTouchEvent(event);
                }
            });
        }

        public void setCamera(MutilCamera camera) {
            videoView.setCamera(camera);
        }

        public void showMonitorIndicator() {
            rippleView.showMonidicator();
            rippleView.setVisibility(View.VISIBLE);
        }

        public void hideMonitorIndicator() {
            rippleView.dismissMonidicator();
            rippleView.setVisibility(View.GONE);
        }

        public void clearWaveAnimation() {
            rippleView.clearWaveAnimation();
        }

        public void showWaveAnimation() {
            rippleView.showWaveAnimation();
        }

        public void hideRippleView() {
            rippleView.setVisibility(View.GONE);
        }

        public void startRecording() {
            recordLayout.startRecordRefresh(context);
        }

        public void stopRecording() {
            recordLayout.stopRecordRefresh();
        }

        public void showSleepStatus() {
            videoView.showSleepStatus();
        }

        public void enableSleep() {
            videoView.enableSleep();
        }


        private GestureDetector createGestureDetector(Context context) {
            return new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {

                @Override
                public void onLongPress(MotionEvent e) {
                    // Long presses are dropped when no listener is set or the listener reports
                    // gestures disabled.
                    if (gestureListener == null) {
                        return;
                    } else if (!gestureListener.isGestureEnabled()) {
                        return;
                    }

                    Log.d("CameraMultiPageAdapter", " onLongPress ---------------");
                    // posInPage comes from getAdapterPosition, which can be
                    // RecyclerView.NO_POSITION while a layout is pending, and posInAll comes from
                    // the tag set in bindItem.
                    gestureListener.onItemLongPress(getAdapterPosition(), Integer.parseInt(itemView.getTag().toString()));
                }

                @Override
                public boolean onDown(MotionEvent e) {
                    // Returning true on down lets the detector receive the rest of the gesture;
                    // without it taps and long presses would not be recognized.
                    return true;
                }

                @Override
                public boolean onSingleTapConfirmed(MotionEvent e) {
                    if (gestureListener == null) {
                        return true;
                    } else if (!gestureListener.isGestureEnabled()) {
                        return true;
                    }
                    Log.d("CameraMultiPageAdapter", " onSingleTapConfirmed ---------------");
                    gestureListener.onItemSingleTap(getAdapterPosition(), Integer.parseInt(itemView.getTag().toString()));
                    return true;
                }

                @Override
                public boolean onDoubleTap(MotionEvent e) {
                    if (gestureListener == null) {
                        return true;
                    } else if (!gestureListener.isGestureEnabled()) {
                        return true;
                    }

                    Log.d("CameraMultiPageAdapter", " onDoubleTap -------------------");
                    gestureListener.onItemDoubleTap(getAdapterPosition(), Integer.parseInt(itemView.getTag().toString()));
                    // Returns the superclass result instead of true, unlike the single-tap
                    // handler.
                    return super.onDoubleTap(e);
                }
            });
        }

    }
}
