package setup;

/**
 * Supplies extra resources for apply steps; no members are called yet.
 */
public interface StepResourcesFactory {
}
