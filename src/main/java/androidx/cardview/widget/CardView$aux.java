package androidx.cardview.widget;

import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import cardview.CardDelegate;

/**
 * The card delegate: the CardView it serves, its background and the shadow padding, which is
 * kept here because CardView ignores setPadding from outside.
 */
public class CardView$aux implements CardDelegate {
    public final CardView this$0;
    public Drawable aux;
    public final Rect shadowPadding = new Rect();

    public CardView$aux(CardView cardView, Drawable background) {
        this$0 = cardView;
        aux = background;
    }

    public boolean aux() {
        return this$0.getPreventCornerOverlap();
    }

    public void Aux(int left, int top, int right, int bottom) {
        shadowPadding.set(left, top, right, bottom);
    }
}
