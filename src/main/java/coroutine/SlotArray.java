/*
 * Allocates two parallel arrays of numberOfSlots entries each, pairing a stored value with a
 * ThreadContextElement at the same index; all entries start null.
 */
package coroutine;

import app.coroutine.CoroutineContext;

import kotlinx.coroutines.ThreadContextElement;

public final class SlotArray
{
    public final Object[] values;
    public final ThreadContextElement[] waiters;

    public SlotArray(
            CoroutineContext list,
            int numberOfSlots
    )
    {
        values = new Object[numberOfSlots];
        waiters = new ThreadContextElement[numberOfSlots];
    }
}
