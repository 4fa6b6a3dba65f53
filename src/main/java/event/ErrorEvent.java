/*
 * A marker event with no fields; only its type carries meaning.
 */
package event;

public class ErrorEvent {
}
