// Stand-in for a Crashlytics internal: a report's binary image.
package app.report;

public final class ModuleInfo {
    public ModuleInfo(Long baseAddress, Long size, String name, String uuid) {
    }
}
