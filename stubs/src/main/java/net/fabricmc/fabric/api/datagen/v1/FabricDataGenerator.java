// Stand-in for Fabric API's FabricDataGenerator: an output folder and the providers added to it, run in order.
package net.fabricmc.fabric.api.datagen.v1;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

public final class FabricDataGenerator {
    private final Path outputFolder;
    private final List<Consumer<Path>> providers = new ArrayList<>();

    public FabricDataGenerator(Path outputFolder) {
        this.outputFolder = outputFolder;
    }

    public void addProvider(Consumer<Path> provider) {
        providers.add(provider);
    }

    /** Runs every provider with the output folder; returns how many ran. */
    public int run() {
        providers.forEach(p -> p.accept(outputFolder));
        return providers.size();
    }
}
