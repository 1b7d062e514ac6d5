/*
 * Integer layout modes for RecyclerView item decorations, with -1 marking an unknown mode.
 */
package com.fenrorex.common.view;

public final class RVItemDecorationConst {
    public static final int MODE_UNKNOWN = -1;
    public static final int MODE_HORIZONTAL = 0;
    public static final int MODE_VERTICAL = 1;
    public static final int MODE_GRID = 2;
}
