// Stand-in for play-services-base's zao (renamed `a` by the app's R8): the runnable that holds its lifecycle helper.
package com.google.android.gms.common.api.internal;

import unnamed.ResolutionCallback;

public final class a {
    public ResolutionCallback b;
}
