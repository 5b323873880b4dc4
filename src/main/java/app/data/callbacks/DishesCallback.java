/*
 * Callback that delivers either the loaded list of dishes or an error message.
 */
package app.data.callbacks;

import app.model.Dish;
import java.util.ArrayList;

public interface DishesCallback {
    void onDishesLoaded(ArrayList<Dish> dishes);
    void onError(String message);
}
