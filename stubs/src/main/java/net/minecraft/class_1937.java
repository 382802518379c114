// Stand-in for Minecraft's World (class_1937): holds the solid blocks the host adds.
package net.minecraft;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class class_1937 implements class_1922 {
    private final Set<List<Integer>> blocks = new HashSet<>();

    public void addBlock(int x, int y, int z) {
        blocks.add(List.of(x, y, z));
    }

    @Override
    public boolean solidAt(int x, int y, int z) {
        return blocks.contains(List.of(x, y, z));
    }
}
