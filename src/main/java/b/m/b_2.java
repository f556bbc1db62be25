package b.m;

import b.ar;
import b.y;

@y(a = 4, b = {1, 1, 15}, c = {1, 0, 3}, d = {"kotlin/math/MathKt__MathHKt", "kotlin/math/MathKt__MathJVMKt"}, h = 1)
public final class b_2 extends d_2 {
    // Double constants, inlined at compile time wherever they are referenced.
    public static final double E = 2.718281828459045d;
    public static final double PI = 3.141592653589793d;

    // Private so the class is never instantiated; its members are static or inherited.
    private b_2() {
    }

    @ar(a = "1.2")
    public static void a() {
    }

    @ar(a = "1.2")
    public static void b() {
    }
}
