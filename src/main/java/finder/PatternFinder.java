package finder;

import com.google.zxing.common.BitMatrix;

import java.util.ArrayList;

/**
 * Looks for alignment pattern candidates in a region of a bit matrix.
 */
public final class PatternFinder {
  public final BitMatrix image;
  /**
   * Holds EstimatedPoint objects seen once so far. A later sighting that matches one of them is
   * returned instead of being stored.
   */
  public final ArrayList candidates;
  public final int startX;
  public final int startY;
  public final int width;
  public final int height;
  public final float moduleSize;
  /**
   * Scratch buffer reused by every cross-check, so one finder cannot run two cross-checks at the
   * same time.
   */
  public final int[] stateCount;

  public PatternFinder(final BitMatrix image, final int startX, final int startY, final int width, final int height,
                final float moduleSize) {
    this.image = image;
    candidates = new ArrayList(5);
    this.startX = startX;
    this.startY = startY;
    this.width = width;
    this.height = height;
    this.moduleSize = moduleSize;
    this.stateCount = new int[3]; // white, black, white
  }

  /**
   * @param stateCount count of white/black/white pixels just read
   * @return true iff every count is close enough to the module size
   */
  public boolean isNearModuleSize(final int[] stateCount) {
    // Each run must lie strictly within half a module of moduleSize. For example, moduleSize 4
    // accepts runs of 3, 4 and 5 but rejects 2 and 6.
    float maxVariance = moduleSize / 2.0f;
    for (int i = 0; i < 3; i++) {
      if (Math.abs(moduleSize - stateCount[i]) >= maxVariance) {
        return false;
      }
    }
    return true;
  }

  /**
   * <p>After a horizontal scan finds a potential alignment pattern, this method
   * "cross-checks" by scanning down vertically through the center of the possible
   * alignment pattern to see if the same proportion is detected. A new candidate is
   * remembered; a match with an earlier candidate is returned as their average.</p>
   *
   * @param startY row in which the horizontal scan found the pattern
   * @param endX column where the horizontal scan of the pattern ended
   * @param expectedStates run lengths found by the horizontal scan
   * @return the confirmed alignment pattern, or null if none could be confirmed yet
   */
  public EstimatedPoint crossCheckVertical(
      final int startY,
      final int endX,
      final int[] expectedStates) {

    final int state0 = expectedStates[0];
    final int state1 = expectedStates[1];
    final int state2 = expectedStates[2];
    final int sum = state0 + state1 + state2;

    float foundY = Float.NaN;
    // endX lies just past the trailing white run, so this is the middle of the black run. For
    // example, endX 30 with runs 4, 5, 4 gives 30 - 4 - 2.5 = 23.5.
    float centerX = endX - state2 - state1 / 2.0f;
    int centerXInt = (int) centerX;
    final int maxCount = state1 * 2; // largest run allowed in any state
    final BitMatrix image = this.image;
    final int maxY = image.getHeight();
    final int[] stateCount = this.stateCount;
    // Clear the shared buffer so that runs from an earlier call do not add to this one.
    stateCount[2] = stateCount[1] = stateCount[0] = 0;
    int y = startY;

    // Start counting up from center
    while (y >= 0 && image.get(centerXInt, y)) {
      if (stateCount[1] > maxCount) {
        break;
      }
      ++stateCount[1];
      --y;
    }
    // If already too many modules in this state or ran off the edge:
    if (y < 0 || stateCount[1] > maxCount) {
      // Reaching the top edge while still in black leaves no white border above the center.
      return null;
    }

    while (y >= 0 && !image.get(centerXInt, y)) {
      if (stateCount[0] > maxCount) {
        break;
      }
      ++stateCount[0];
      --y;
    }

    if (stateCount[0] > maxCount) {
      return null;
    }

    // Start one row below startY, because the upward scan already counted startY.
    y = startY + 1;
    // Now count down from center
    while (y < maxY && image.get(centerXInt, y)) {
      if (stateCount[1] > maxCount) {
        break;
      }
      ++stateCount[1];
      ++y;
    }
    // Reaching the bottom edge inside the black run leaves no white border below it.
    if (y == maxY || stateCount[1] > maxCount) {
      return null;
    }

    while (y < maxY && !image.get(centerXInt, y)) {
      if (stateCount[2] > maxCount) {
        break;
      }
      ++stateCount[2];
      ++y;
    }
    if (stateCount[2] > maxCount) {
      return null;
    }

    final int stateCountTotal = stateCount[0] + stateCount[1] + stateCount[2];
    // The vertical total must be within 40% of the horizontal sum. For example, sum 15 accepts
    // totals 10 to 20 (5 * 5 = 25 < 30), and every run must also be near the module size.
    if (5 * Math.abs(stateCountTotal - sum) < 2 * sum && isNearModuleSize(stateCount)) {
      // Found a candidate
      foundY = y - stateCount[2] - stateCount[1] / 2.0f;
    }

    if (!Float.isNaN(foundY)) {
      // Mean horizontal run length; runs 4, 5, 4 give 13 / 3 ≈ 4.33.
      final float elementSize = (expectedStates[0] + expectedStates[1] + expectedStates[2]) / 3.0f;
      final ArrayList points = candidates;
      // new possible alignment pattern, cross-check with other previously detected ones in same array.
      int len = points.size();
      for (int index = 0; index < len; index++) {
        EstimatedPoint point = (EstimatedPoint) points.get(index);
        // A match must lie within one module in both axes and have a module size within 1 pixel of
        // the earlier one, or within the earlier one's own size.
        if ((Math.abs(foundY - point.getY()) <= elementSize
            && Math.abs(centerX - point.getX()) <= elementSize)
            && (Math.abs(elementSize - point.estimatedModuleSize) <= 1.0f
            || Math.abs(elementSize - point.estimatedModuleSize) <= point.estimatedModuleSize)) {
          // A second sighting confirms the pattern. The stored first sighting stays in the list.
          return new EstimatedPoint((centerX + point.getX()) / 2.0f,
              (foundY + point.getY()) / 2.0f,
              (elementSize + point.estimatedModuleSize) / 2.0f);
        }
      }

      // A first sighting is only remembered, and null tells the caller that nothing is confirmed
      // yet.
      points.add(new EstimatedPoint(centerX, foundY, elementSize));
    }
    return null;
  }
}
