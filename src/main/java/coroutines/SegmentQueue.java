/*
 * Only declares shared state: a segment array with head and tail ints.
 */
package coroutines;

import kotlinx.coroutines.internal.Segment;

public abstract class SegmentQueue {
  public Segment[] segments;
  public int head;
  public int tail;

}
