/*
 * Searches an activity's or fragment's view tree for a WebView, depth first, using a deque as a
 * stack. Classes on the exclusion list are reported as containing a WebView without any search.
 */
package unnamed;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.fragment.app.Fragment;

import java.util.ArrayDeque;

public class WebViewDetector {
    public static boolean hasWebView(Activity activity) {
        String canonicalName = activity.getClass().getName();
        // Listed pages count as having a WebView.
        if (ExcludedPages.isExcluded(canonicalName)) {
            //过滤webview页面
            return true;
        }

        //获取main content
        View rootView = activity.getWindow().getDecorView();

        ArrayDeque<View> deque = new ArrayDeque<>();

        // Starting from the content frame skips the window decoration; the decor view is used only
        // when no content frame exists.
        View contentView = rootView.findViewById(android.R.id.content);
        if (contentView != null) {
            deque.addLast(contentView);
        } else {
            //兜底使用 decorView
            deque.addLast(rootView);
        }

        while (!deque.isEmpty()) {
            // Peeks first, so a WebView is returned without popping; any other view is popped
            // before its children are pushed.
            View view = deque.getLast();
            if (view instanceof WebView) {
                return true;
            } else {
                deque.pollLast();
            }

            if (view instanceof ViewGroup) {
                ViewGroup viewGroup = (ViewGroup) view;
                int childCount = viewGroup.getChildCount();
                if (childCount > 0) {
                    // Children are pushed in index order, so the last child is examined first.
                    for (int i = 0; i < childCount; i++) {
                        View child = viewGroup.getChildAt(i);
                        // Null children and the view itself are not pushed.
                        if (child != null && child != view) {
                            //从后往前添加
                            deque.addLast(child);
                        }
                    }
                }
            }
        }

        return false;
    }

    public static boolean hasWebView(Fragment fragment) {
        String canonicalName = fragment.getClass().getName();
        if (ExcludedPages.isExcluded(canonicalName)) {
            return true;
        }
        View rootView = fragment.getView();

        // A fragment whose view has not been created has no tree to search and yields false.
        if (rootView == null) {
            return false;
        }

        ArrayDeque<View> deque = new ArrayDeque<>();

        deque.addLast(rootView);

        // Same stack walk as the activity version, starting from the fragment's root view.
        while (!deque.isEmpty()) {
            View view = deque.getLast();
            if (view instanceof WebView) {
                return true;
            } else {
                deque.pollLast();
            }

            if (view instanceof ViewGroup) {
                ViewGroup viewGroup = (ViewGroup) view;
                int childCount = viewGroup.getChildCount();
                if (childCount > 0) {
                    for (int i = 0; i < childCount; i++) {
                        View child = viewGroup.getChildAt(i);
                        if (child != view) {
                            //从后往前添加
                            deque.addLast(child);
                        }
                    }
                }
            }
        }

        return false;
    }

}
