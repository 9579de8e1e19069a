/*
 * Progress mapper that starts at 0.4 instead of 0: for example, 0.5 maps to 0.4 + 0.6 × 0.5 = 0.7.
 */
package unnamed;

import com.google.android.material.animation.AnimationUtils;

public final class PartialTimeInterpolator extends ProgressMapper {
    // Maps progress onto the 0.4..1 range.
    @Override
    public final float transform(float progress) {
        return AnimationUtils.lerp(0.4f, 1.0f, progress);
    }
}
