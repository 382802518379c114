// Stand-in host, not the game's: the launcher. It reads fabric.mod.json, applies the mod's mixins
// with the Mixin library, loads the game and the mod through a transforming class loader and hands
// over to standin.Host, which starts the mod and reads the commands.
package standin.boot;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.io.Reader;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.List;
import java.util.Map;

import com.google.gson.Gson;
import org.spongepowered.asm.launch.MixinBootstrap;
import org.spongepowered.asm.mixin.MixinEnvironment;
import org.spongepowered.asm.mixin.Mixins;
import org.spongepowered.asm.mixin.transformer.IMixinTransformer;
import org.spongepowered.asm.service.MixinService;

public final class Main {
    private static final List<String> PARENT_FIRST = List.of(
            "java.", "javax.", "jdk.", "sun.", "org.spongepowered.", "org.objectweb.asm.", "standin.boot.");

    private static Map<?, ?> mod;
    private static IMixinTransformer transformer;

    private Main() {
    }

    public static void main(String[] args) throws Exception {
        Path gameDir = Path.of(".");
        for (int i = 0; i + 1 < args.length; i++) {
            if (args[i].equals("--gameDir")) {
                gameDir = Path.of(args[++i]);
            }
        }
        run(gameDir, new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8)), System.out);
    }

    /** Starts a host on a fresh loader; Mixin itself is bootstrapped once per JVM. */
    public static void run(Path gameDir, BufferedReader commands, PrintStream out) throws Exception {
        if (transformer == null) {
            bootstrap();
        }
        ClassLoader loader = new TransformingLoader(Main.class.getClassLoader());
        HostMixinService.gameLoader = loader;
        loader.loadClass("standin.Host")
                .getMethod("run", Path.class, Map.class, BufferedReader.class, PrintStream.class)
                .invoke(null, gameDir, mod.get("entrypoints"), commands, out);
    }

    private static void bootstrap() throws Exception {
        try (Reader in = new InputStreamReader(Main.class.getResourceAsStream("/fabric.mod.json"), StandardCharsets.UTF_8)) {
            mod = new Gson().fromJson(in, Map.class);
        }
        MixinBootstrap.init();
        for (Object entry : (List<?>) mod.get("mixins")) {
            // The host is a client, so configs for the client environment apply too.
            Mixins.addConfiguration(entry instanceof Map<?, ?> config ? (String) config.get("config") : (String) entry);
        }
        MixinEnvironment.getDefaultEnvironment().setSide(MixinEnvironment.Side.CLIENT);
        Method gotoPhase = MixinEnvironment.class.getDeclaredMethod("gotoPhase", MixinEnvironment.Phase.class);
        gotoPhase.setAccessible(true);
        gotoPhase.invoke(null, MixinEnvironment.Phase.INIT);
        gotoPhase.invoke(null, MixinEnvironment.Phase.DEFAULT);
        transformer = ((HostMixinService) MixinService.getService()).createTransformer();
    }

    /** Defines game, mod and host classes itself, each passed through the Mixin transformer. */
    private static final class TransformingLoader extends ClassLoader {
        TransformingLoader(ClassLoader parent) {
            super(parent);
        }

        @Override
        protected Class<?> loadClass(String name, boolean resolve) throws ClassNotFoundException {
            if (PARENT_FIRST.stream().anyMatch(name::startsWith)) {
                return super.loadClass(name, resolve);
            }
            synchronized (getClassLoadingLock(name)) {
                Class<?> loaded = findLoadedClass(name);
                if (loaded != null) {
                    return loaded;
                }
                byte[] bytes = transformer.transformClassBytes(name, name, HostMixinService.classBytes(name));
                return defineClass(name, bytes, 0, bytes.length);
            }
        }
    }
}
