// Stand-in for kotlin-stdlib's kotlin.random.Random, as SuppressionReporter's copy names it.
package throwable.strategy;

public interface ReportStrategy {
}
