package finder;

import com.google.zxing.ResultPoint;

/**
 * <p>Encapsulates a finder pattern candidate: its center, its estimated module size and how
 * many times it has been found.</p>
 */

public final class PatternCandidate extends ResultPoint {
  /**
   * Number of times this candidate was found; CandidateComparator in mode 0 sorts higher counts
   * first.
   */
  public final int count;
  public final float estimatedModuleSize;

  public PatternCandidate(final float x, final float y, final float estimatedModuleSize, final int count) {
    super(x, y);
    this.estimatedModuleSize = estimatedModuleSize;
    this.count = count;
  }
}
