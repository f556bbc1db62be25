// Stand-in for SmartRefreshLayout 1.x: what a header or footer may ask of the layout.
package com.scwang.smartrefresh.layout.api;

import android.support.annotation.NonNull;

public interface RefreshKernel {

    /** Fills the area uncovered behind the header or footer with a colour. */
    RefreshKernel requestDrawBackgroundFor(@NonNull RefreshInternal internal, int backgroundColor);
}
