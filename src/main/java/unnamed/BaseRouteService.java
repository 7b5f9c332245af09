package unnamed;

import android.content.Context;
import android.os.Bundle;

/** A module's route service: opens the module's pages for the routes registered with the Router. */
public abstract class BaseRouteService {

    public abstract void route(Context context, String url, Bundle requestData, int requestCode);
}
