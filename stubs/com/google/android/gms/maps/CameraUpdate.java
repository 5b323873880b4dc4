// Stand-in for the Google Maps SDK's CameraUpdate (a map renderer is not rebuilt here): where the camera is sent and how close.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.LatLng;

public final class CameraUpdate {
    /** Stand-in only: the real class hides these; a test reads them through GoogleMap.getCamera(). */
    public final LatLng target;
    public final float zoom;

    CameraUpdate(LatLng target, float zoom) {
        this.target = target;
        this.zoom = zoom;
    }
}
