// Stand-in for the profile installer's writer, kept with its format version.
package profile;

public final class ProfileWriter {
    public final int version;

    public ProfileWriter(int version) {
        this.version = version;
    }
}
