// Stand-in for the measurement dynamite service.
package com.google.android.gms.measurement.internal;

import app.measurement.AppMeasurementEngine;

public class AppMeasurementDynamiteService { public AppMeasurementEngine a; }
