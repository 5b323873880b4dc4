package app.presentation.callbacks;

import java.util.List;

public interface TagsListener {
    /**
     * Passes the selected tags as a list of strings.
     */
    void openEateryList(List<String> eateryIds);
}
