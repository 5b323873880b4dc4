/*
 * Callback that receives the clicked item as an Object, which implementers cast themselves.
 */
package app.presentation.callbacks;

public interface ClickListener {
    void onClick(Object item);
}
