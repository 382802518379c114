// Stand-in for Minecraft's DrawContext (class_332): prints each fill instead of drawing it.
package net.minecraft;

import java.io.PrintStream;

public class class_332 {
    private final PrintStream out;

    public class_332(PrintStream out) {
        this.out = out;
    }

    public void method_25294(int x0, int y0, int x1, int y1, int color) {
        out.printf("fill %d %d %d %d %08X%n", x0, y0, x1, y1, color);
    }
}
