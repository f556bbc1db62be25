package b.q;

@b.y(a = 4, b = {1, 1, 15}, c = {1, 0, 3}, d = {"kotlin/ranges/RangesKt__RangesJVMKt", "kotlin/ranges/RangesKt__RangesKt", "kotlin/ranges/RangesKt___RangesKt"}, h = 1)
public final class o extends r {
    // Private so the class is never instantiated; it declares no members of its own.
    private o() {
    }
}
