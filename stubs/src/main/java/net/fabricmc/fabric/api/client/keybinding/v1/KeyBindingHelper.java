// Stand-in for Fabric API's KeyBindingHelper: keeps the registered keys by translation key.
package net.fabricmc.fabric.api.client.keybinding.v1;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.class_304;

public final class KeyBindingHelper {
    public static final Map<String, class_304> REGISTERED = new LinkedHashMap<>();

    private KeyBindingHelper() {
    }

    public static class_304 registerKeyBinding(class_304 keyBinding) {
        REGISTERED.put(keyBinding.translationKey, keyBinding);
        return keyBinding;
    }
}
