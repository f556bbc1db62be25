// Stand-in for SmartRefreshLayout 1.x: how a header or footer moves; the stand-in lays out Translate only.
package com.scwang.smartrefresh.layout.constant;

public enum SpinnerStyle {
    Translate
}
