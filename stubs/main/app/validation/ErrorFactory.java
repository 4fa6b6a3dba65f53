// Stand-in for androidx.window's core Logger, as the app/validation copies name it.
package app.validation;

public interface ErrorFactory {
}
