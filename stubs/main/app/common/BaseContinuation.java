// Stand-in for kotlin-stdlib's BaseContinuationImpl; CoroutineDebug reads only its class name.
package app.common;

public abstract class BaseContinuation {
}
