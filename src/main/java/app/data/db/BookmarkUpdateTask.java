/*
 * Writes one changed sight back through sightDao's update when run, so the write can go to an
 * executor thread.
 */
package app.data.db;

import app.model.Venue;

public class BookmarkUpdateTask implements Runnable {
    public final SightLocalDataSource owner;
    public final Venue sight;

    public BookmarkUpdateTask(final SightLocalDataSource owner, final Venue sight) {
        this.owner = owner;
        this.sight = sight;
    }

    @Override
    public void run() {
        owner.database.sightDao().updateSight(sight);
    }
}
