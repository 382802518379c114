// Stand-in for Minecraft's BlockView (class_1922): block lookup and the ray cast against solid blocks.
package net.minecraft;

public interface class_1922 {
    /** Whether a solid 1x1x1 block fills the cell at these whole coordinates. */
    boolean solidAt(int x, int y, int z);

    /**
     * Marches from the start to the end cell by cell and reports where the segment enters the first
     * solid block, or a MISS at the end.
     */
    default class_3965 method_17742(class_3959 context) {
        class_243 start = context.start;
        class_243 end = context.end;
        double[] from = {start.field_1352, start.field_1351, start.field_1350};
        class_243 delta = end.method_1020(start);
        double[] dir = {delta.field_1352, delta.field_1351, delta.field_1350};
        int[] cell = new int[3];
        double[] tNext = new double[3];
        double[] tStep = new double[3];
        for (int i = 0; i < 3; i++) {
            cell[i] = (int) Math.floor(from[i]);
            double boundary = dir[i] > 0 ? cell[i] + 1 : cell[i];
            tNext[i] = dir[i] == 0 ? Double.POSITIVE_INFINITY : (boundary - from[i]) / dir[i];
            tStep[i] = dir[i] == 0 ? Double.POSITIVE_INFINITY : Math.abs(1.0 / dir[i]);
        }
        double t = 0;
        while (t <= 1) {
            if (solidAt(cell[0], cell[1], cell[2])) {
                return new class_3965(start.method_35590(end, t), class_239.class_240.field_1332);
            }
            int axis = tNext[0] < tNext[1] ? (tNext[0] < tNext[2] ? 0 : 2) : (tNext[1] < tNext[2] ? 1 : 2);
            t = tNext[axis];
            cell[axis] += dir[axis] > 0 ? 1 : -1;
            tNext[axis] += tStep[axis];
        }
        return new class_3965(end, class_239.class_240.field_1333);
    }
}
