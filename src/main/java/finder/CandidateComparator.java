/*
 * Orders pattern candidates for sorting, in one of two ways chosen by mode. Mode 0 puts higher
 * counts first and, on equal counts, puts the module size nearer to target first. Any other mode
 * ignores counts and puts the size farther from target first.
 */
package finder;

import java.io.Serializable;
import java.util.Comparator;

public final class CandidateComparator implements Comparator, Serializable {
  public final float target;
  public int mode;

  public CandidateComparator(final float target) {
    this(target, 0);
    this.mode = 0;
  }

  public CandidateComparator(final float target, int mode) {
    this.mode = mode;
    this.target = target;
  }

  /**
   * The flag argument is never read. Passing any object selects mode 1, which orders by distance
   * alone.
   */
  public CandidateComparator(final float target, Object flag) {
    this(target, 1);
    this.mode = 1;
  }

  @Override
  public int compare(final Object o1, final Object o2) {
    switch (mode) {
      case 0: {
        return compareDistance((PatternCandidate) o1, (PatternCandidate) o2);
      }
      case 1:
      default: {
        return compareDistance((PatternCandidate) o1, (PatternCandidate) o2);
      }
    }
  }

  public int compareDistance(PatternCandidate o1, PatternCandidate o2){
    int res = 0;
    float gap2;
    float gap;
    switch (mode) {
      case 0: {
        int count2 = o2.count;
        int count1 = o1.count;
        if (count2 == count1) {
          gap2 = Math.abs(o2.estimatedModuleSize - target);
          gap = Math.abs(o1.estimatedModuleSize - target);
          if (gap2 < gap) {
            res = 1;
          } else if (gap2 == gap) {
            res = 0;
          } else {
            res = -1;
          }
        } else {
          // When counts differ, count2 - count1 decides the order. For example, counts 5 for o1
          // and 3 for o2 give -2, so o1 sorts first.
          res = count2 - count1;
        }
        return res;
      }
      case 1:
      default: {

      }
    }
    // Mode 1 and any unknown mode reach here. With target 4, o1 at 3.5 and o2 at 5, the gaps are
    // 0.5 and 1, so the result is 1 and o2, the farther one, sorts first.
    gap2 = Math.abs(o2.estimatedModuleSize - target);
    gap = Math.abs(o1.estimatedModuleSize - target);
    if (gap2 < gap) {
      res = -1;
    } else if (gap2 == gap) {
      res = 0;
    } else {
      res = 1;
    }
    return res;
  }
}
