/*
 * Empty interface with no methods, so implementers take on no obligations.
 */
package app.data.callbacks;

public interface ItemMarker {
}
