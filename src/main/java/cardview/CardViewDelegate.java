/*
 * Links a CardView to its background drawable and records the shadow padding chosen for it. The
 * card's own flags are read through this delegate, and the padding lands in a Rect it owns.
 */
package cardview;

import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import androidx.cardview.widget.CardView;

/**
 * The card delegate: the CardView it serves, its background and the shadow padding, which is
 * kept here because CardView ignores setPadding from outside.
 */
public class CardViewDelegate implements CardDelegate {
    public final CardView cardView;
    public Drawable cardBackground;
    public final Rect shadowPadding = new Rect();

    public CardViewDelegate(CardView cardView, Drawable background) {
        this.cardView = cardView;
        cardBackground = background;
    }

    /**
     * Reads the flag from the view on each call, so a later setPreventCornerOverlap on the card
     * changes the answer.
     */
    public boolean getPreventCornerOverlap() {
        return cardView.getPreventCornerOverlap();
    }

    /**
     * Overwrites all four sides at once and touches nothing on the view.
     */
    public void setShadowPadding(int left, int top, int right, int bottom) {
        shadowPadding.set(left, top, right, bottom);
    }
}
