// Stand-in for the measurement engine's preferences.
package measurement;

public class MeasurementPrefs {
    public final Pref instanceIdPref = new Pref();
    public final Consent consent = new Consent();
    public Consent getConsent() { return consent; }
    public static class Consent {
        public boolean isGranted(ConsentType type) { return false; }
    }
    public static class Pref {
        public String value;
        public void setValue(String value) { this.value = value; }
    }
}
