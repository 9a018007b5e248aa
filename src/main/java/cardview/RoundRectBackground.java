/*
 * Paints a single cached RectF, so updateBounds must run before draw. Until the first call that
 * rect stays empty and nothing shows. Each call copies the bounds and, when padding insets are on,
 * shrinks the rect by the values ShadowPadding gives. Those values are computed with padding as
 * the shadow size and radius for the corner allowance, and each is rounded up to whole pixels.
 * Drawing then uses radius for both corner axes.
 */
package cardview;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

/**
 * A card background: a round rect in one colour, inset by the shadow padding when insetForPadding
 * is set.
 */
public class RoundRectBackground extends Drawable {
    public float radius;
    public float padding;
    public boolean insetForPadding;
    public boolean insetForRadius;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();

    public RoundRectBackground(int color, float radius) {
        this.radius = radius;
        paint.setColor(color);
    }

    /**
     * A null bounds uses the drawable's own.
     */
    public void updateBounds(Rect bounds) {
        if (bounds == null) {
            bounds = getBounds();
        }
        // RectF.set copies the bounds, so later changes to the drawable's bounds do not move the
        // rect until updateBounds runs again.
        rect.set(bounds);
        if (insetForPadding) {
            float dx = (float) Math.ceil(ShadowPadding.horizontal(padding, radius, insetForRadius));
            float dy = (float) Math.ceil(ShadowPadding.vertical(padding, radius, insetForRadius));
            // Example: padding 10 and radius 4 with insetForRadius set give 11.17 and 16.17, which
            // ceil turns into 12 and 17 per side.
            rect.inset(dx, dy);
        }
    }

    @Override
    public void draw(Canvas canvas) {
        canvas.drawRoundRect(rect, radius, radius, paint);
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        // Reports OPAQUE only at full paint alpha, which both setColor and setAlpha change.
        return paint.getAlpha() == 255 ? PixelFormat.OPAQUE : PixelFormat.TRANSLUCENT;
    }
}
