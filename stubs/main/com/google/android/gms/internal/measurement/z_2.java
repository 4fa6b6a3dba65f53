// Stand-in for the install referrer service proxy.
package com.google.android.gms.internal.measurement;

import binder.BinderProxy;

public class z_2 extends BinderProxy implements b0_2 {}
