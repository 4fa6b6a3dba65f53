// Stand-in for a Crashlytics internal: a report's operating system.
package app.report;

public final class PlatformInfo {
    public PlatformInfo(Integer platform, String version, String buildVersion, Boolean jailbroken) {
    }
}
