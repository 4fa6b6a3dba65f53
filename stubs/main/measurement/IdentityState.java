// Stand-in for the measurement engine's identity state.
package measurement;

import java.util.concurrent.atomic.AtomicReference;

public class IdentityState { public final AtomicReference<String> cachedInstanceId = new AtomicReference<>(); }
