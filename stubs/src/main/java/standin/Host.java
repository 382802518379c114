// Stand-in host, not the game's: plays the game's part for the mod. Loaded through the transforming
// loader, it creates the client, starts the mod's entrypoints and runs the typed commands.
package standin;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.PrintStream;
import java.nio.file.Path;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import com.terraformersmc.modmenu.api.ModMenuApi;
import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.keybinding.v1.KeyBindingHelper;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_1496;
import net.minecraft.class_1753;
import net.minecraft.class_1799;
import net.minecraft.class_243;
import net.minecraft.class_304;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_364;
import net.minecraft.class_437;
import net.minecraft.class_4185;
import net.minecraft.class_4184;
import net.minecraft.class_5498;
import net.minecraft.class_638;
import net.minecraft.class_746;
import net.minecraft.server.MinecraftServer;

public final class Host {
    private static final Map<String, class_5498> PERSPECTIVES = Map.of(
            "first", class_5498.field_26664, "back", class_5498.field_26665, "front", class_5498.field_26666);

    private final class_310 client = new class_310();
    private final class_4184 camera = new class_4184();
    private final Map<String, List<String>> entrypoints;
    private final PrintStream out;

    private Host(Map<String, List<String>> entrypoints, PrintStream out) {
        this.entrypoints = entrypoints;
        this.out = out;
        client.field_1687 = new class_638();
        client.field_1724 = new class_746();
        client.field_1724.y = 64;
    }

    public static void run(Path gameDir, Map<String, List<String>> entrypoints, BufferedReader commands, PrintStream out)
            throws IOException, ReflectiveOperationException {
        FabricLoader.Host.gameDir = gameDir;
        Host host = new Host(entrypoints, out);
        new MinecraftServer(); // the game's server class is loaded too, so the common mixin applies
        for (String name : entrypoints.getOrDefault("main", List.of())) {
            ((ModInitializer) host.entrypoint(name)).onInitialize();
        }
        for (String name : entrypoints.getOrDefault("client", List.of())) {
            ((ClientModInitializer) host.entrypoint(name)).onInitializeClient();
        }
        for (String line; (line = commands.readLine()) != null; ) {
            String[] words = line.replaceAll("#.*", "").trim().split("\\s+");
            if (words[0].isEmpty()) {
                continue;
            }
            try {
                host.command(words);
            } catch (IllegalArgumentException | IndexOutOfBoundsException e) {
                out.println("error: " + line.trim() + ": " + e.getMessage());
            }
        }
    }

    private Object entrypoint(String name) throws ReflectiveOperationException {
        return Class.forName(name, true, Host.class.getClassLoader()).getConstructor().newInstance();
    }

    private void command(String[] words) throws ReflectiveOperationException {
        class_746 player = client.field_1724;
        switch (words[0]) {
            case "perspective" -> client.field_1690.method_31043(choose(PERSPECTIVES, words[1]));
            case "player" -> {
                player.x = Double.parseDouble(words[1]);
                player.y = Double.parseDouble(words[2]);
                player.z = Double.parseDouble(words[3]);
                player.yaw = Float.parseFloat(words[4]);
                player.pitch = Float.parseFloat(words[5]);
            }
            case "hold" -> {
                class_1799 stack = choose(Map.of("bow", new class_1799(new class_1753()), "none", class_1799.field_8037), words[2]);
                if (choose(Map.of("main", true, "off", false), words[1])) {
                    player.mainHand = stack;
                } else {
                    player.offHand = stack;
                }
            }
            case "ride" -> player.vehicle = choose(Map.of("horse", true, "none", false), words[1]) ? new class_1496() : null;
            case "block" -> client.field_1687.addBlock(
                    Integer.parseInt(words[1]), Integer.parseInt(words[2]), Integer.parseInt(words[3]));
            case "key" -> {
                class_304 key = KeyBindingHelper.REGISTERED.get(words[1]);
                if (key == null) {
                    throw new IllegalArgumentException("no key " + words[1]);
                }
                key.press();
                // Each key command runs exactly one end-of-tick round right after the press,
                // whereas the game ticks twenty times a second regardless of input.
                ClientTickEvents.END_CLIENT_TICK.invoker().onEndTick(client);
            }
            case "frame" -> {
                int count = words.length > 1 ? Integer.parseInt(words[1]) : 1;
                for (int i = 0; i < count; i++) {
                    class_5498 perspective = client.field_1690.method_31044();
                    // The game updates the camera on every rendered frame with a varying partial
                    // tick; here each frame is one update with tickDelta fixed at 1.
                    camera.method_19321(client.field_1687, player, perspective != class_5498.field_26664,
                            perspective == class_5498.field_26666, 1.0F);
                    class_243 pos = camera.method_19326();
                    out.printf(Locale.ROOT, "camera %.3f %.3f %.3f%n", pos.field_1352, pos.field_1351, pos.field_1350);
                }
            }
            case "config" -> {
                ModMenuApi modMenu = (ModMenuApi) entrypoint(entrypoints.get("modmenu").get(0));
                // The parent is null here, while ModMenu passes the screen the config was opened
                // from.
                client.currentScreen = modMenu.getModConfigScreenFactory().create(null);
                client.currentScreen.method_25423(client, Integer.parseInt(words[1]), Integer.parseInt(words[2]));
            }
            case "show" -> {
                List<class_364> buttons = screen().children;
                for (int i = 0; i < buttons.size(); i++) {
                    class_4185 button = (class_4185) buttons.get(i);
                    out.printf("button %d %s %d %d %s%n", i, button.field_22764 ? "visible" : "hidden",
                            button.x, button.y, button.message.getString());
                }
            }
            case "click" -> ((class_4185) screen().children.get(Integer.parseInt(words[1]))).press();
            // The wheel is always applied at the screen's centre with no horizontal amount,
            // whereas the game uses the real cursor position.
            case "scroll" -> screen().method_25401(screen().field_22789 / 2.0, screen().field_22790 / 2.0, 0,
                    Double.parseDouble(words[1]));
            case "render" -> screen().method_25394(new class_332(out), 0, 0, 1.0F);
            case "close" -> screen().method_25419();
            default -> throw new IllegalArgumentException("unknown command");
        }
    }

    private class_437 screen() {
        if (client.currentScreen == null) {
            throw new IllegalArgumentException("no screen is open");
        }
        return client.currentScreen;
    }

    private static <T> T choose(Map<String, T> choices, String word) {
        T choice = choices.get(word);
        if (choice == null) {
            throw new IllegalArgumentException("expected one of " + choices.keySet());
        }
        return choice;
    }
}
