// Stand-in for a Google Mobile Ads internal: a listener interface.
package com.google.android.gms.internal.ads;

public interface q50 {
}
