// Stand-in for the Flurry analytics SDK: an add-on module.
package com.flurry.android;

public interface FlurryModule {
}
