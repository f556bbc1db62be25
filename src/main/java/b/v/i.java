package b.v;

import b.y;

@y(a = 4, b = {1, 1, 15}, c = {1, 0, 3}, d = {"kotlin/time/DurationUnitKt__DurationUnitJvmKt", "kotlin/time/DurationUnitKt__DurationUnitKt"}, h = 1)
public final class i extends l {
    // Private so the class is never instantiated; it declares no members of its own.
    private i() {
    }
}
