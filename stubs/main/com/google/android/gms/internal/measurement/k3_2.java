// Stand-in for a statement of the measurement script runtime.
package com.google.android.gms.internal.measurement;

public class k3_2 {}
