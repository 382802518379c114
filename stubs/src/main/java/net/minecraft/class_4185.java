// Stand-in for Minecraft's ButtonWidget (class_4185): message, position, visibility and press action.
package net.minecraft;

public class class_4185 implements class_364 {
    public boolean field_22764 = true;
    public class_2561 message;
    public final int x;
    public int y;
    private final class_4241 onPress;

    private class_4185(class_2561 message, class_4241 onPress, int x, int y) {
        this.message = message;
        this.onPress = onPress;
        this.x = x;
        this.y = y;
    }

    public static class_7840 method_46430(class_2561 message, class_4241 onPress) {
        return new class_7840(message, onPress);
    }

    public void method_25355(class_2561 message) {
        this.message = message;
    }

    public void method_46419(int y) {
        this.y = y;
    }

    /**
     * This runs the action even when field_22764 is false; in Minecraft a mouse click only presses
     * a widget that is active and visible.
     */
    public void press() {
        onPress.onPress(this);
    }

    public static class class_7840 {
        private final class_2561 message;
        private final class_4241 onPress;
        private int x;
        private int y;

        class_7840(class_2561 message, class_4241 onPress) {
            this.message = message;
            this.onPress = onPress;
        }

        /** Only the position is kept: nothing here reads a button's size. */
        public class_7840 method_46434(int x, int y, int width, int height) {
            this.x = x;
            this.y = y;
            return this;
        }

        public class_4185 method_46431() {
            return new class_4185(message, onPress, x, y);
        }
    }

    public interface class_4241 {
        void onPress(class_4185 button);
    }
}
