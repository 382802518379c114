// Stand-in for Fabric Loader's FabricLoader: the config directory under the host's game directory.
package net.fabricmc.loader.api;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;

public interface FabricLoader {
    static FabricLoader getInstance() {
        return Host.INSTANCE;
    }

    Path getConfigDir();

    /** The host's loader: it sets the game directory it was started with before any entrypoint runs. */
    final class Host implements FabricLoader {
        static final Host INSTANCE = new Host();
        public static Path gameDir = Path.of(".");

        @Override
        public Path getConfigDir() {
            try {
                return Files.createDirectories(gameDir.resolve("config"));
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }
    }
}
