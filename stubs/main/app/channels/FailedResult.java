// Stand-in for kotlinx.coroutines: a failed send.
package app.channels;

public class FailedResult {
}
