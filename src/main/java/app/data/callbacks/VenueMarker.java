package app.data.callbacks;

/**
 * Empty marker interface that adds no methods to implementers.
 */
public interface VenueMarker {
}
