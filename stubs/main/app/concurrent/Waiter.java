// Stand-in for kotlinx-coroutines' ThreadContextElement; SlotArray only keeps an array of them.
package app.concurrent;

public interface Waiter {
}
