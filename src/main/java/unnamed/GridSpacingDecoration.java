/*
 * Spaces grid items with half the horizontal spacing on each side and the full vertical spacing
 * above every item, with no gap below.
 */
package unnamed;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class GridSpacingDecoration extends RecyclerView.ItemDecoration {

    private int horizontalSpacing;
    private int verticalSpacing;

    public GridSpacingDecoration(int verticalSpacing, int horizontalSpacing) {
        this.horizontalSpacing = horizontalSpacing;
        this.verticalSpacing = verticalSpacing;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent,
                               RecyclerView.State state) {
        int position = parent.getChildLayoutPosition(view);
        // Half on each side, so two neighbours together make the full gap; for example 20px
        // spacing gives 10px per side.
        outRect.left = horizontalSpacing / 2;
        outRect.right = horizontalSpacing / 2;

        if (position == 0 || position == 1) {
            outRect.top = verticalSpacing;
        } else {
            outRect.top = verticalSpacing;
        }

        outRect.bottom = 0;
    }
}
