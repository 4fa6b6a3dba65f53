package app.core;

/**
 * A marker interface: it declares no members.
 */
public interface MarkerInterface {

}
