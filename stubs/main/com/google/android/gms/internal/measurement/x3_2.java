// Stand-in for a measurement counter.
package com.google.android.gms.internal.measurement;

import java.util.concurrent.atomic.AtomicInteger;

public class x3_2 { public static final AtomicInteger h = new AtomicInteger(); }
