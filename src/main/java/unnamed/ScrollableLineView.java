/*
 * Draws one rounded horizontal bar; the owner moves its ends and changes its colour through
 * drawLine, after setLineHeightAndRadius has given it a height.
 */
package unnamed;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

/** The pager tab's indicator: a rounded line between two x positions. */
public class ScrollableLineView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int lineHeight;
    private int radius;
    private float startX;
    private float endX;

    public ScrollableLineView(Context context) {
        super(context);
    }

    /**
     * Takes effect on the next draw, since no redraw is requested here; until this is called the
     * height is 0 and nothing shows.
     */
    public void setLineHeightAndRadius(int lineHeight, int radius) {
        this.lineHeight = lineHeight;
        this.radius = radius;
    }

    public void drawLine(float startX, float endX, int color) {
        this.startX = startX;
        this.endX = endX;
        paint.setColor(color);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The bar runs from the top edge down to lineHeight, with the same corner radius on both
        // axes.
        canvas.drawRoundRect(startX, 0, endX, lineHeight, radius, radius, paint);
    }
}
