// Stand-in for a measurement event parcel.
package app.measurement;

public class MeasurementEvent {}
