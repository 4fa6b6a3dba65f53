/*
 * A single-method source of a flag value, returned as an untyped Object.
 */
package app.measurement;

public interface FlagSupplier
{
    Object get();
}
