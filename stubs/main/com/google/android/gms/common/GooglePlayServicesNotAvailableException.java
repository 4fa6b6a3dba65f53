// Stand-in for Google Play services: thrown when Play services is missing.
package com.google.android.gms.common;

public class GooglePlayServicesNotAvailableException extends Exception {
}
