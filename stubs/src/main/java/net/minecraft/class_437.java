// Stand-in for Minecraft's Screen (class_437): size, the widgets it adds, and closing.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public abstract class class_437 implements class_364 {
    public int field_22789;
    public int field_22790;
    /** The widgets in the order the screen added them. */
    public final List<class_364> children = new ArrayList<>();

    protected class_437(class_2561 title) {
    }

    protected void method_25426() {
    }

    public void method_25423(class_310 client, int width, int height) {
        this.field_22789 = width;
        this.field_22790 = height;
        children.clear();
        method_25426();
    }

    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
    }

    public void method_25419() {
        class_310.method_1551().currentScreen = null;
    }

    protected <T extends class_364> T method_37063(T child) {
        children.add(child);
        return child;
    }
}
