/*
 * Supplies a fixed corner radius for a material shape, clamped for each rectangle so it never
 * exceeds half the shorter side; equality and hashing depend only on that radius.
 */
package unnamed;

import android.graphics.RectF;

import androidx.core.math.MathUtils;

import com.google.android.material.shape.CornerSize;

import java.util.Arrays;

public final class AbsoluteCornerSize implements CornerSize {

    public final float cornerSize;

    public AbsoluteCornerSize(float cornerSize) {
        this.cornerSize = cornerSize;
    }

    @Override
    public final float getCornerSize(RectF rectF) {
        // Half of the shorter side is the largest radius that still fits; for a 100x40 rectangle
        // halfSize is 20.
        float halfSize = Math.min(rectF.width() / 2.0F, rectF.height() / 2.0F);
        // With halfSize 20, a stored radius of 30 yields 20, a radius of -5 yields 0, and 12 is
        // returned as is.
        return MathUtils.clamp(cornerSize, 0.0F, halfSize);
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof AbsoluteCornerSize)) {
            return false;
        } else {
            AbsoluteCornerSize that = (AbsoluteCornerSize) other;
            return cornerSize == that.cornerSize;
        }
    }

    @Override
    public final int hashCode() {
        // The float is boxed into a one-element array, so the hash follows Float.hashCode of the
        // stored radius.
        return Arrays.hashCode(new Object[]{cornerSize});
    }
}
