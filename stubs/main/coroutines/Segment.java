// Stand-in for the kotlinx-coroutines element type that SegmentQueue holds.
package coroutines;

public abstract class Segment {
}
