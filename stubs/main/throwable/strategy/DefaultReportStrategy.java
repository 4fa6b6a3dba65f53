// Stand-in for kotlin-stdlib's default platform Random, as SuppressionReporter's copy names it.
package throwable.strategy;

public class DefaultReportStrategy implements ReportStrategy {
}
