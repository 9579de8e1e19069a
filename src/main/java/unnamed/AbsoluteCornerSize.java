package unnamed;

import android.graphics.RectF;

import androidx.core.math.MathUtils;

import com.google.android.material.shape.CornerSize;

import java.util.Arrays;

public final class AbsoluteCornerSize implements CornerSize {

    public final float cornerSize;

    public AbsoluteCornerSize(float cornerSize) {
        super();
        this.cornerSize = cornerSize;
    }

    @Override
    public final float getCornerSize(RectF rectF) {
        // The radius is clamped to half the smaller side. A 40x100 rect caps it at 20, and a
        // negative size becomes 0.
        float halfSize = Math.min(rectF.width() / 2.0F, rectF.height() / 2.0F);
        float value = cornerSize;
        return MathUtils.clamp(value, 0.0F, halfSize);
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof AbsoluteCornerSize)) {
            return false;
        } else {
            AbsoluteCornerSize that = (AbsoluteCornerSize) other;
            float a = cornerSize;
            float b = that.cornerSize;
            return a == b;
        }
    }

    @Override
    public final int hashCode() {
        Object boxedSize = cornerSize;
        return Arrays.hashCode(new Object[]{boxedSize});
    }
}
