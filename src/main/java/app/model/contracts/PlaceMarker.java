package app.model.contracts;

/**
 * Empty marker interface, so implementing it requires no methods.
 */
public interface PlaceMarker {
}
