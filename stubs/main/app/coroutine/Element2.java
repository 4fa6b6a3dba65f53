// Stand-in for kotlin-stdlib's CoroutineContext.Element, as the app/coroutine copies name it.
package app.coroutine;

public interface Element2 extends CoroutineContext {
    Key2 getKey();
}
