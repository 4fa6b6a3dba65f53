// Stand-in for androidx.window's SpecificationComputer: a value to check, its verification mode and logger.
package spec;

public final class Specification {
    public final Object value;
    public final int verificationMode;
    public final Object logger;

    public Specification(Object value, int verificationMode, Object logger) {
        this.value = value;
        this.verificationMode = verificationMode;
        this.logger = logger;
    }
}
