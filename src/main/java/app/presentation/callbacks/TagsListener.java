package app.presentation.callbacks;

import java.util.List;

public interface TagsListener {
    /**
     * Opens the list of the eateries with these ids (a dish's eateryList).
     */
    void openEateryList(List<String> eateryIds);
}
