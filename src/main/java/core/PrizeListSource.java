package core;

/**
 * Marks the MainNavTask that fetches the prize lists: new MainNavTask(null) picks the
 * MainNavTask(PrizeListSource) constructor.
 */
public interface PrizeListSource {
}
