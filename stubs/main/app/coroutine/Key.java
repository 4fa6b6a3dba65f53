// Stand-in for kotlin-stdlib's CoroutineContext.Key, as the app/coroutine copies name it.
package app.coroutine;

public interface Key {
}
