package finder;

import com.google.zxing.ResultPoint;

/**
 * <p>A {@link ResultPoint} that also carries the estimated module size of the pattern
 * found around it.</p>
 */

public final class EstimatedPoint extends ResultPoint {
  /**
   * Module size in pixels estimated for the pattern around this point; PatternFinder stores the
   * mean of the three horizontal runs here.
   */
  final public float estimatedModuleSize;

  public EstimatedPoint(final float x, final float y, final float estimatedModuleSize) {
    super(x, y);
    this.estimatedModuleSize = estimatedModuleSize;
  }
}
