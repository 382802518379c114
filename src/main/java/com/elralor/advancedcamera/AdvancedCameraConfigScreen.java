/*
 * Builds a scrollable editor for the camera values held in the shared CameraPositionManager, with
 * one row of minus, value and plus buttons per value. Each row reads and writes its manager field
 * through a getter/setter pair, so a click changes the manager at once and then redraws that row's
 * label. Rows are laid out at fixed base positions and shifted each frame by the scroll offset.
 * Values reach disk only when the screen closes, by copying them into the client config and saving
 * it.
 */
package com.elralor.advancedcamera;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.function.DoubleConsumer;
import java.util.function.DoubleSupplier;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_2561;
import net.minecraft.class_332;
import net.minecraft.class_4185;
import net.minecraft.class_437;

@Environment(EnvType.CLIENT)
public class AdvancedCameraConfigScreen extends class_437 {
    private final class_437 parent;
    /**
     * Every row edits this shared instance directly, not a copy, so other readers of it see each
     * change.
     */
    private final CameraPositionManager manager;

    // Scrolling state
    private double scrollY = 0;
    /**
     * Largest allowed scrollY; 0 means all rows fit and the wheel is not consumed.
     */
    private double maxScroll = 0;
    private int contentHeight = 0;
    /**
     * One entry per value row, in layout order, used for repositioning on scroll and for
     * refreshing labels after a reset; the two bottom buttons are not in it, so they never scroll.
     */
    private final List<Row> rows = new ArrayList<>();

    // How many pixels vertically each row occupies (button height + spacing)
    private static final int ROW_HEIGHT = 22;
    private static final int TOP_MARGIN = 20;
    /**
     * Rows are only shown between TOP_MARGIN and height minus BOTTOM_MARGIN, keeping them clear of
     * the Reset and Done buttons.
     */
    private static final int BOTTOM_MARGIN = 80; // leave space for buttons

    public AdvancedCameraConfigScreen(class_437 parent) {
        super(class_2561.method_43470("Advanced Camera Config"));
        this.parent = parent;
        this.manager = AdvancedCameraClient.CAMERA_POSITION_MANAGER;
    }

    @Override
    protected void method_25426() {
        // Clearing first keeps a repeated call from stacking new rows on the old ones.
        rows.clear();
        contentHeight = 0;

        int centerX = this.field_22789 / 2;
        // Rows start 10 pixels below TOP_MARGIN, and that offset is counted into contentHeight.
        int startY = 30;
        int labelWidth = 180;
        int btnSize = 20;

        int y = startY;

        // --- Default preset ---
        y = addRow(centerX, y, labelWidth, btnSize, "Z Default",
                () -> manager.CAM_Z_DEFAULT, v -> manager.CAM_Z_DEFAULT = v, 0.25);
        y = addRow(centerX, y, labelWidth, btnSize, "X Default",
                () -> manager.CAM_X_DEFAULT, v -> manager.CAM_X_DEFAULT = v, 0.25);
        y = addRow(centerX, y, labelWidth, btnSize, "Y Default",
                () -> manager.CAM_Y_DEFAULT, v -> manager.CAM_Y_DEFAULT = v, 0.25);
        y += ROW_HEIGHT; // gap

        // --- Medium preset ---
        y = addRow(centerX, y, labelWidth, btnSize, "Z Medium",
                () -> manager.CAM_Z_MEDIUM, v -> manager.CAM_Z_MEDIUM = v, 0.25);
        y = addRow(centerX, y, labelWidth, btnSize, "X Medium",
                () -> manager.CAM_X_MEDIUM, v -> manager.CAM_X_MEDIUM = v, 0.25);
        y = addRow(centerX, y, labelWidth, btnSize, "Y Medium",
                () -> manager.CAM_Y_MEDIUM, v -> manager.CAM_Y_MEDIUM = v, 0.25);
        y += ROW_HEIGHT; // gap

        // --- Long preset ---
        y = addRow(centerX, y, labelWidth, btnSize, "Z Long",
                () -> manager.CAM_Z_LONG, v -> manager.CAM_Z_LONG = v, 0.25);
        y = addRow(centerX, y, labelWidth, btnSize, "X Long",
                () -> manager.CAM_X_LONG, v -> manager.CAM_X_LONG = v, 0.25);
        y = addRow(centerX, y, labelWidth, btnSize, "Y Long",
                () -> manager.CAM_Y_LONG, v -> manager.CAM_Y_LONG = v, 0.25);
        y += ROW_HEIGHT; // gap

        // --- Mounted preset ---
        y = addRow(centerX, y, labelWidth, btnSize, "Z Default Horse",
                () -> manager.CAM_Z_DEFAULT_HORSE, v -> manager.CAM_Z_DEFAULT_HORSE = v, 0.25);
        y += ROW_HEIGHT; // gap

        // --- Bow preset (Z, X, Y) ---
        y = addRow(centerX, y, labelWidth, btnSize, "Z Bow",
                () -> manager.CAM_Z_BOW, v -> manager.CAM_Z_BOW = v, 0.25);
        y = addRow(centerX, y, labelWidth, btnSize, "X Bow",
                () -> manager.CAM_X_BOW, v -> manager.CAM_X_BOW = v, 0.25);
        y = addRow(centerX, y, labelWidth, btnSize, "Y Bow",
                () -> manager.CAM_Y_BOW, v -> manager.CAM_Y_BOW = v, 0.25);
        y += ROW_HEIGHT; // gap

        // --- Smoothing ---
        y = addRow(centerX, y, labelWidth, btnSize, "Smoothing",
                () -> manager.CAM_SMOOTHING, v -> {
                    // This setter clamps as well, so Smoothing stays in 0.01..1.0 however it is
                    // set.
                    manager.CAM_SMOOTHING = v;
                    clampSmoothing();
                }, 0.05);

        // Total content height is from the top margin to last row bottom
        contentHeight = (y - TOP_MARGIN);
        // Worked example: 14 rows plus 5 gaps end at y = 30 + 19 * 22 = 448, so contentHeight is
        // 428; on a 480-pixel screen the visible band is 380, giving maxScroll 48.
        updateMaxScroll();

        // --- Bottom buttons: Reset & Done ---
        int buttonsY = this.field_22790 - 25 - ROW_HEIGHT * 2; // two stacked buttons with spacing

        // Reset sits at height - 69 and Done 26 pixels lower, added outside addRow so they stay
        // put while rows scroll.
        this.method_37063(class_4185.method_46430(class_2561.method_43470("Reset to Defaults"), b -> resetToDefaults())
                .method_46434(centerX - 100, buttonsY, 200, 20)
                .method_46431());

        this.method_37063(class_4185.method_46430(class_2561.method_43470("Done"), b -> this.method_25419())
                .method_46434(centerX - 100, buttonsY + ROW_HEIGHT + 4, 200, 20)
                .method_46431());
    }

    /**
     * Adds one row at y and returns y + ROW_HEIGHT for the next row. Minus and plus sit 4 pixels
     * either side of the centred label, so with labelWidth 180 and btnSize 20 minus starts at
     * centerX - 114 and plus at centerX + 94.
     */
    private int addRow(
            int centerX, int y, int labelWidth, int btnSize,
            String labelPrefix, DoubleSupplier getter, DoubleConsumer setter, double step
    ) {
        // Label button in middle (value display)
        class_4185 labelButton = class_4185.method_46430(makeLabel(labelPrefix, getter.getAsDouble()), b -> {})
                .method_46434(centerX - labelWidth / 2, y, labelWidth, 20)
                .method_46431();
        // The label button's action is empty; it only displays the value and is the widget the
        // other two relabel.
        this.method_37063(labelButton);

        // Minus button
        class_4185 minusButton = class_4185.method_46430(class_2561.method_43470("-"), b -> {
                    // Each click steps from the getter's current value; for Smoothing, 0.05 - 0.05
                    // = 0.0 is raised to 0.01, and the next plus gives 0.06.
                    setter.accept(getter.getAsDouble() - step);
                    if ("Smoothing".equals(labelPrefix)) {
                        clampSmoothing();
                    }
                    labelButton.method_25355(makeLabel(labelPrefix, getter.getAsDouble()));
                })
                .method_46434(centerX - labelWidth / 2 - btnSize - 4, y, btnSize, 20)
                .method_46431();
        this.method_37063(minusButton);

        // Plus button
        class_4185 plusButton = class_4185.method_46430(class_2561.method_43470("+"), b -> {
                    setter.accept(getter.getAsDouble() + step);
                    if ("Smoothing".equals(labelPrefix)) {
                        clampSmoothing();
                    }
                    labelButton.method_25355(makeLabel(labelPrefix, getter.getAsDouble()));
                })
                .method_46434(centerX + labelWidth / 2 + 4, y, btnSize, 20)
                .method_46431();
        this.method_37063(plusButton);

        // The stored updater lets resetToDefaults refresh this label without knowing which field
        // it shows.
        rows.add(new Row(y, minusButton, labelButton, plusButton,
                () -> labelButton.method_25355(makeLabel(labelPrefix, getter.getAsDouble()))));
        return y + ROW_HEIGHT;
    }

    private class_2561 makeLabel(String prefix, double value) {
        // Locale.ROOT keeps a dot as decimal separator in any locale, and %.2f hides
        // floating-point error built up by repeated steps.
        return class_2561.method_43470(prefix + ": " + String.format(Locale.ROOT, "%.2f", value));
    }

    private void clampSmoothing() {
        if (manager.CAM_SMOOTHING < 0.01) manager.CAM_SMOOTHING = 0.01;
        if (manager.CAM_SMOOTHING > 1.0)  manager.CAM_SMOOTHING = 1.0;
    }

    /**
     * Sets every manager field to the same values as AdvancedCameraConfig's initial fields and
     * refreshes labels; nothing is written to disk until the screen closes.
     */
    private void resetToDefaults() {
        // Reset all values in the CameraPositionManager to their built-in defaults
        manager.CAM_Z_DEFAULT = 4.0D;
        manager.CAM_X_DEFAULT = 0.0D;
        manager.CAM_Y_DEFAULT = 0.0D;

        manager.CAM_Z_DEFAULT_HORSE = 1.0D;

        manager.CAM_Z_MEDIUM = 8.0D;
        manager.CAM_X_MEDIUM = 0.0D;
        manager.CAM_Y_MEDIUM = 3.0D;

        manager.CAM_Z_LONG = 12.0D;
        manager.CAM_X_LONG = 0.0D;
        manager.CAM_Y_LONG = 6.0D;

        manager.CAM_Z_BOW = 1.5D;
        manager.CAM_X_BOW = 1.0D;
        manager.CAM_Y_BOW = 0.0D;

        manager.CAM_SMOOTHING = 0.2D;

        // Update button labels
        rows.forEach(Row::refreshLabel);
    }

    /**
     * Writes all current manager values back into the AdvancedCameraConfig instance
     * and saves to JSON file.
     */
    private void saveConfigToJson() {
        // Copies each manager field into the config object held by AdvancedCameraClient.CONFIG,
        // then saves that object, so the file holds the values as edited here.
        AdvancedCameraConfig cfg = AdvancedCameraClient.CONFIG;

        // Default preset
        cfg.CAM_Z_DEFAULT = manager.CAM_Z_DEFAULT;
        cfg.CAM_X_DEFAULT = manager.CAM_X_DEFAULT;
        cfg.CAM_Y_DEFAULT = manager.CAM_Y_DEFAULT;

        // Medium preset
        cfg.CAM_Z_MEDIUM = manager.CAM_Z_MEDIUM;
        cfg.CAM_X_MEDIUM = manager.CAM_X_MEDIUM;
        cfg.CAM_Y_MEDIUM = manager.CAM_Y_MEDIUM;

        // Long preset
        cfg.CAM_Z_LONG = manager.CAM_Z_LONG;
        cfg.CAM_X_LONG = manager.CAM_X_LONG;
        cfg.CAM_Y_LONG = manager.CAM_Y_LONG;

        // Mounted
        cfg.CAM_Z_DEFAULT_HORSE = manager.CAM_Z_DEFAULT_HORSE;

        // Bow
        cfg.CAM_Z_BOW = manager.CAM_Z_BOW;
        cfg.CAM_X_BOW = manager.CAM_X_BOW;
        cfg.CAM_Y_BOW = manager.CAM_Y_BOW;

        // Smoothing
        cfg.CAM_SMOOTHING = manager.CAM_SMOOTHING;

        // Write to disk
        cfg.save();
    }

    @Override
    public void method_25419() {
        // When the screen closes, save all current settings to JSON
        saveConfigToJson();
        super.method_25419();
    }

    private void updateMaxScroll() {
        // Recomputed on each call so a change in screen height is picked up; scrollY is then
        // pulled into 0..maxScroll, e.g. 60 becomes 48.
        int visibleHeight = this.field_22790 - TOP_MARGIN - BOTTOM_MARGIN;
        maxScroll = Math.max(0, contentHeight - visibleHeight);
        if (scrollY > maxScroll) {
            scrollY = maxScroll;
        }
        if (scrollY < 0) {
            scrollY = 0;
        }
    }

    /**
     * After the superclass draws, each row is moved to baseY minus scrollY and shown or hidden,
     * and a scrollbar is drawn when content overflows.
     */
    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        // Let the superclass draw background, buttons, etc.
        super.method_25394(context, mouseX, mouseY, delta);

        // Update scroll-based layout
        updateMaxScroll();

        // Determine visible region boundaries
        int visibleTop = TOP_MARGIN;
        int visibleBottom = this.field_22790 - BOTTOM_MARGIN;

        // Now update each row's y-pos based on scrollY. If a row is completely outside
        // the visible region, hide its widgets.
        for (Row row : rows) {
            // A row is in view if any of its 20 pixels overlap the band; with scrollY 48 a row at
            // baseY 30 draws at -18 and is hidden, since -18 + 20 < 20.
            int drawY = (int) (row.baseY - scrollY);
            boolean inView = (drawY + 20 >= visibleTop) && (drawY <= visibleBottom);

            // Show/hide entire row
            row.minus.field_22764 = inView;
            row.label.field_22764 = inView;
            row.plus.field_22764 = inView;

            // Update Y positions
            row.minus.method_46419(drawY);
            row.label.method_46419(drawY);
            row.plus.method_46419(drawY);
        }

        // If content is taller than viewport, draw a simple scrollbar indicator
        if (maxScroll > 0) {
            int barX1 = this.field_22789 - 6;
            int barX0 = barX1 - 4;
            int barTrackHeight = (visibleBottom - visibleTop);
            // Bar length is the visible fraction of content, at least 20 pixels: 380 * 380 / 428
            // gives 337.
            int barHeight = Math.max(20, (int) (barTrackHeight * ((double) barTrackHeight / contentHeight)));
            // Bar top scales scrollY / maxScroll over the free track, so at scrollY 48 it sits at
            // 20 + 43 = 63 and its bottom meets visibleBottom at 400.
            int barY = visibleTop + (int) ((scrollY / maxScroll) * (barTrackHeight - barHeight));
            context.method_25294(barX0, barY, barX1, barY + barHeight, 0x80FFFFFF);
        }
    }

    @Override
    public boolean method_25401(double mouseX, double mouseY, double horizontalAmount, double verticalAmount) {
        // Each wheel unit moves 10 pixels and a positive verticalAmount lowers scrollY toward the
        // top; when nothing overflows the event passes to the superclass.
        if (maxScroll > 0) {
            scrollY -= verticalAmount * 10.0;
            if (scrollY < 0) scrollY = 0;
            if (scrollY > maxScroll) scrollY = maxScroll;
            return true;
        }
        return super.method_25401(mouseX, mouseY, horizontalAmount, verticalAmount);
    }

    /**
     * Holds references to the three widgets in each row and how to update them.
     */
    @Environment(EnvType.CLIENT)
    private static class Row {
        /**
         * Unscrolled position from addRow; draw positions are always derived from it, so scrolling
         * never accumulates drift.
         */
        final int baseY;
        final class_4185 minus;
        final class_4185 label;
        final class_4185 plus;
        final Runnable labelUpdater;

        Row(int baseY, class_4185 minus, class_4185 label, class_4185 plus, Runnable labelUpdater) {
            this.baseY = baseY;
            this.minus = minus;
            this.label = label;
            this.plus = plus;
            this.labelUpdater = labelUpdater;
        }

        void refreshLabel() {
            labelUpdater.run();
        }
    }
}
