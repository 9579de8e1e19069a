/*
 * Orientation helper backed by a carousel layout manager. Start and end positions come from the
 * horizontal padding edges, while total space is the manager's height. Both padding sizes are
 * always reported as zero.
 */
package unnamed;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.carousel.CarouselLayoutManager;

public final class CarouselOrientationHelper extends OrientationHelper {
    public final CarouselLayoutManager layoutManager;

    public CarouselOrientationHelper(CarouselLayoutManager carouselLayoutManager) {
        super(1);
        this.layoutManager = carouselLayoutManager;
    }

    @Override // unnamed.OrientationHelper
    public final int getEndAfterPadding() {
        RecyclerView.LayoutManager layoutManager = this.layoutManager;
        // Example: a width of 1080 with right padding of 16 gives an end of 1064.
        return layoutManager.getWidth() - layoutManager.getPaddingRight();
    }

    @Override // unnamed.OrientationHelper
    public final int getEndPadding() {
        return 0;
    }

    @Override // unnamed.OrientationHelper
    public final int getStartAfterPadding() {
        return this.layoutManager.getPaddingLeft();
    }

    @Override // unnamed.OrientationHelper
    public final int getStartPadding() {
        return 0;
    }

    @Override // unnamed.OrientationHelper
    public final int getTotalSpace() {
        // Height is used here even though start and end are measured along the width.
        return this.layoutManager.getHeight();
    }
}
