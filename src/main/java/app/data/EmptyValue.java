/*
 * Supplies one shared Payload instance, INSTANCE, adding no data of its own.
 */
package app.data;

public final class EmptyValue extends Payload {
    public static final EmptyValue INSTANCE = new EmptyValue();
}
