package scan;

/**
 * Marks an activity that hosts the ScanFragment.
 */
public interface ScanContract {
}
