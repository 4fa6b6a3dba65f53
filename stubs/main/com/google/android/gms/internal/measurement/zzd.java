// Stand-in for the measurement script runtime's error.
package com.google.android.gms.internal.measurement;

public class zzd extends Exception {}
