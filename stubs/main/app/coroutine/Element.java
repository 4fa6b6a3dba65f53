// Stand-in for kotlin-stdlib's CoroutineContext.Element, as the app/coroutine copies name it.
package app.coroutine;

public interface Element extends CoroutineContext {
    Key getKey();
}
