/*
 * Wraps the dish write as a Callable for an executor; the owner's database is looked up only when
 * call runs, and the list is stored as given.
 */
package app.data.db;

import app.model.Dish;

import java.util.List;
import java.util.concurrent.Callable;

/**
 * Stores the dishes; returns foodDao.replaceAll's result unchanged.
 */
public class FoodLoader implements Callable<Boolean> {
    public final SightLocalDataSource owner;
    public final List<Dish> dishes;

    public FoodLoader(final SightLocalDataSource owner, final List<Dish> dishes) {
        this.owner = owner;
        this.dishes = dishes;
    }

    @Override
    public Boolean call() {
        return owner.database.foodDao().replaceAll(dishes);
    }
}
