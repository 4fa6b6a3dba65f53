/*
 * Stores a privacy request on the shared PrivacyManager and queues a SendPrivacyRequest on it.
 */
package app.core;

import com.flurry.android.FlurryPrivacySession;

public final class PrivacyRequestTask extends BaseTask {
  
    public final FlurryPrivacySession.Request request;
    
    public PrivacyRequestTask(FlurryPrivacySession.Request dpr) {
        super();
        request = dpr;
    }
    
    @Override
    public final void run() {
        
        final PrivacyManager privacyManager = PrivacyManager.instance;
        // The request is set before the send task is queued, and PrivacyManager.instance must
        // already exist.
        privacyManager.request = request;
        
        privacyManager.submit ( new SendPrivacyRequest ( privacyManager ));
        
    }
    
}
