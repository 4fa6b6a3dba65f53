// Stand-in for kotlinx.coroutines: a coroutine scope and its context.
package app.jobs;

import java.util.Map;

public interface Scope {
    Map getContext();
}
