// Stand-in for kotlin-stdlib's kotlin.Function under the shrunk name the app/function copies use.
package app.lang;

public interface FunctionMarker extends kotlin.Function {
}
