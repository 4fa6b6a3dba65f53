package scan;

/**
 * State of the two-code scan, shared by the ScanFragment, the ViewfinderView and
 * InvoiceDetailActivity. status 2: left code read, 3: right code read, 4: both read; any other
 * value: none read. currentDecodeFrame names the half the viewfinder alternates to (7 left, 8 right).
 */
public final class ScanController {
    public static ScanController instance;
    public static int currentDecodeFrame = 7;
    public int status;
    public int decodeCount;
    public String leftQr;
    public String rightQr;

    public static synchronized ScanController getInstance() {
        if (instance == null) {
            instance = new ScanController();
        }
        return instance;
    }

    /**
     * Forgets both codes, so scanning starts over with the left half.
     */
    public void reset() {
        this.status = 0;
        this.decodeCount = 0;
        this.leftQr = null;
        this.rightQr = null;
        currentDecodeFrame = 7;
    }
}
