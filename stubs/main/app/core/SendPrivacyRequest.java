// Stand-in for a Flurry SDK internal: the privacy request sender; nothing is sent.
package app.core;

public final class SendPrivacyRequest extends BaseTask {
    public SendPrivacyRequest(PrivacyManager manager) {
    }
}
