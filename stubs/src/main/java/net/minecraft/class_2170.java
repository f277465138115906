// Stand-in for Minecraft 1.21.1 CommandManager (class_2170): the server's dispatcher, with the two plain vanilla
// commands the mod's receiver relies on: `execute as <player> at @s run <command>` and `say <message>`.
package net.minecraft;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.arguments.StringArgumentType;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.builder.RequiredArgumentBuilder;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

/**
 * Registers only a plain-text say and one fixed execute form, with no other vanilla commands.
 */
public class class_2170 {
    private final CommandDispatcher<class_2168> dispatcher = new CommandDispatcher<>();

    public class_2170() {
        dispatcher.register(method_9247("say").requires(s -> s.method_9259(2))
                .then(method_9244("message", StringArgumentType.greedyString()).executes(ctx -> {
                    class_2168 source = ctx.getSource();
                    // The message is kept verbatim; Minecraft's say also resolves selectors in it.
                    class_2561 text = class_2561.method_43470("[" + source.getName() + "] " + StringArgumentType.getString(ctx, "message"));
                    if (source.method_9211().method_3760().method_14571().isEmpty()) launcher.Log.line("[server] " + text.getString());
                    for (class_3222 p : source.method_9211().method_3760().method_14571()) p.method_7353(text, false);
                    return 1;
                })));
        dispatcher.register(method_9247("execute").requires(s -> s.method_9259(2))
                .then(method_9247("as").then(method_9244("target", StringArgumentType.word())
                        .then(method_9247("at").then(method_9247("@s").then(method_9247("run")
                                .then(method_9244("command", StringArgumentType.greedyString()).executes(ctx -> {
                                    class_2168 source = ctx.getSource();
                                    // Looks the target up by player name, where Minecraft takes an
                                    // entity selector.
                                    class_3222 target = source.method_9211().method_3760().getPlayer(StringArgumentType.getString(ctx, "target"));
                                    if (target == null) throw new CommandSyntaxException("No entity was found");
                                    // `at @s` is matched only as words and moves nothing in the
                                    // source.
                                    return dispatcher.execute(StringArgumentType.getString(ctx, "command"), source.withEntity(target));
                                }))))))));
    }

    public CommandDispatcher<class_2168> getDispatcher() { return dispatcher; }

    public static LiteralArgumentBuilder<class_2168> method_9247(String name) {
        return LiteralArgumentBuilder.literal(name);
    }

    public static <T> RequiredArgumentBuilder<class_2168, T> method_9244(String name, ArgumentType<T> type) {
        return RequiredArgumentBuilder.argument(name, type);
    }

    public void method_44252(class_2168 source, String command) {
        executeCommand(source, command.startsWith("/") ? command.substring(1) : command);
    }

    /** Runs a command line; a syntax or unknown-command error goes to the source, as Minecraft reports it. */
    public int executeCommand(class_2168 source, String command) {
        try {
            return dispatcher.execute(command, source);
        } catch (CommandSyntaxException e) {
            source.method_9213(class_2561.method_43470(e.getMessage()));
            return 0;
        }
    }

    /** Stand-in for CommandManager.RegistrationEnvironment (class_5364). */
    public enum class_5364 {
        INTEGRATED
    }
}
