// Stand-in for a measurement result receiver.
package com.google.android.gms.internal.measurement;

public class k0_2 {}
