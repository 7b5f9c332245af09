/*
 * Draws one half-dp divider under the first item of a RecyclerView in the theme's divider colour.
 * getItemOffsets reserves that height below position 0, and onDraw paints the bar into the
 * reserved gap, following the child's vertical translation.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.RecyclerView;

public class TopDividerDecoration extends RecyclerView.ItemDecoration {
    private Paint dividerPaint = new Paint();
    /**
     * Half a dp converted to pixels once, at class load.
     */
    private static final int dividerHeight = DensityUtil.dpToPx(TuyaApp.getContext(), 0.5f);

    public TopDividerDecoration() {
        dividerPaint.setColor(ThemeProvider.INSTANCE.getCurrentTheme().getDividerColor());
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        // Only adapter position 0 gets extra space below; every other item keeps the offsets from
        // super.
        int position = parent.getChildAdapterPosition(view);
        if (position == 0) {
            outRect.set(0, 0, 0, dividerHeight);
        }

    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDraw(c, parent, state);
        final int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);
            // Skips every visible child except the one at adapter position 0, so at most one bar
            // is drawn per pass.
            if (parent.getChildAdapterPosition(child) != 0) {
                continue;
            }
            final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams)
                    child.getLayoutParams();
            final int left = parent.getPaddingLeft();
            // Starts at the child's bottom plus its bottom margin and current Y translation; for
            // example bottom 120, margin 0 and no translation put the bar from 120 to 120 plus
            // dividerHeight.
            final int top = child.getBottom() + params.bottomMargin +
                    Math.round(ViewCompat.getTranslationY(child));
            final int right = parent.getWidth() - parent.getPaddingRight();
            final int bottom = top + dividerHeight;

            c.drawRect(left, top, right, bottom, dividerPaint);
        }
    }


}
