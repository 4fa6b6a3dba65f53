package app.core;

/**
 * Interface de marcador
 */
public interface MarkerInterface {

}
