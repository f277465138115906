/*
 * Builds the /sceneblocks command tree for managing named fog boxes, named flash boxes and one
 * world flag, and hooks it into Fabric's command registration. register() only subscribes to
 * CommandRegistrationCallback. registerAll then attaches three subtrees under one root literal
 * guarded by SBPermissions.hasAdmin, so every subcommand inherits that check. Each executor takes
 * the server from the command source, reads or changes the per-server state from MistBoxState.get,
 * FlashBoxState.get or SBWorldConfigState.get, and replies with translatable messages. Only the
 * fog commands push changes to clients, through MistBoxSyncer.broadcast after they alter state.
 */
package net.briretra.sceneblocks.command;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.BoolArgumentType;
import com.mojang.brigadier.arguments.IntegerArgumentType;
import com.mojang.brigadier.arguments.StringArgumentType;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;

import net.briretra.sceneblocks.util.FlashBoxState;
import net.briretra.sceneblocks.util.MistBoxState;
import net.briretra.sceneblocks.util.MistBoxSyncer;
import net.briretra.sceneblocks.util.SBPermissions;
import net.briretra.sceneblocks.util.SBWorldConfigState;
import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.minecraft.class_2168;
import net.minecraft.class_2170;
import net.minecraft.class_2561;
import net.minecraft.server.MinecraftServer;

public final class SBCommands {
    private SBCommands() {
    }

    /**
     * Must be called during mod setup. The lambda runs whenever Fabric asks mods to register
     * commands, and it ignores the registry access and environment arguments, so the same tree is
     * added in every environment.
     */
    public static void register() {
        CommandRegistrationCallback.EVENT.register((dispatcher, registryAccess, environment) ->
                registerAll(dispatcher));
    }

    private static void registerAll(CommandDispatcher<class_2168> dispatcher) {
        // The literals passed to the builders are the names players type, so flash boxes are
        // reached as /sceneblocks flash_area and fog boxes as /sceneblocks fog_area. The requires
        // check sits on the root node, so a source without admin cannot run any branch.
        dispatcher.register(
                class_2170.method_9247("sceneblocks")
                                .requires(SBPermissions::hasAdmin)
                        .then(buildFlashBoxCommand("flash_area"))
                        .then(buildMistBoxCommand("fog_area"))
                        .then(buildStrengthDamageCommand("StrengthCanDamageMobs"))
        );
    }

    /**
     * Builds set, remove, list and clear under the given literal. set is a chain of seven required
     * arguments: a single-word name (StringArgumentType.word rejects spaces) and then two corner
     * triples of unbounded ints. Only the last node executes, so a command with fewer arguments
     * fails to parse.
     */
    private static LiteralArgumentBuilder<class_2168> buildMistBoxCommand(String commandName) {
        return class_2170.method_9247(commandName)
                .then(class_2170.method_9247("set")
                        .then(class_2170.method_9244("name", StringArgumentType.word())
                                .then(class_2170.method_9244("x1", IntegerArgumentType.integer())
                                        .then(class_2170.method_9244("y1", IntegerArgumentType.integer())
                                                .then(class_2170.method_9244("z1", IntegerArgumentType.integer())
                                                        .then(class_2170.method_9244("x2", IntegerArgumentType.integer())
                                                                .then(class_2170.method_9244("y2", IntegerArgumentType.integer())
                                                                        .then(class_2170.method_9244("z2", IntegerArgumentType.integer())
                                                                                .executes((context) -> {
                                                                                    String name = StringArgumentType.getString(context, "name");
                                                                                    int x1 = IntegerArgumentType.getInteger(context, "x1");
                                                                                    int y1 = IntegerArgumentType.getInteger(context, "y1");
                                                                                    int z1 = IntegerArgumentType.getInteger(context, "z1");
                                                                                    int x2 = IntegerArgumentType.getInteger(context, "x2");
                                                                                    int y2 = IntegerArgumentType.getInteger(context, "y2");
                                                                                    int z2 = IntegerArgumentType.getInteger(context, "z2");
                                                                                    // Corners go to setBox exactly as typed. For
                                                                                    // example, set hall 10 64 10 0 60 0 passes x1=10 and
                                                                                    // x2=0, and this executor does no min/max ordering
                                                                                    // of its own.
                                                                                    MinecraftServer server = context.getSource().method_9211();
                                                                                    MistBoxState.get(server).setBox(name, x1, y1, z1, x2, y2, z2);
                                                                                    // Runs after setBox so the broadcast reflects the
                                                                                    // box that was just stored.
                                                                                    MistBoxSyncer.broadcast(server);
                                                                                    // The true flag also relays this reply to other
                                                                                    // operators, as in every state-changing subcommand
                                                                                    // here; read-only replies pass false.
                                                                                    context.getSource().method_9226(() -> {
                                                                                        return class_2561.method_43469("command.sceneblocks.mistbox_set", name);
                                                                                    }, true);
                                                                                    // Returns 1 as the success count for Brigadier.
                                                                                    return 1;
                                                                                })))))))))
                .then(class_2170.method_9247("remove")
                        .then(class_2170.method_9244("name", StringArgumentType.word())
                                .executes((context) -> {
                                    String name = StringArgumentType.getString(context, "name");
                                    MinecraftServer server = context.getSource().method_9211();
                                    // removeBox reports whether a box with that name existed. Only
                                    // a hit triggers a resync, so removing an unknown name sends
                                    // nothing to clients.
                                    boolean ok = MistBoxState.get(server).removeBox(name);
                                    if (ok) {
                                        context.getSource().method_9226(() -> {
                                            return class_2561.method_43469("command.sceneblocks.mistbox_removed", name);
                                        }, true);
                                        MistBoxSyncer.broadcast(server);
                                        return 1;
                                    } else {
                                        // An unknown name is reported as an error and returns 0,
                                        // so the command's result shows that nothing was removed.
                                        context.getSource().method_9213(class_2561.method_43469("command.sceneblocks.mistbox_not_found", name));
                                        return 0;
                                    }
                                })))
                .then(class_2170.method_9247("list")
                        .executes((context) -> {
                            MinecraftServer server = context.getSource().method_9211();
                            // Fetched once and shared by the header, the loop and the return
                            // value.
                            MistBoxState state = MistBoxState.get(server);
                            context.getSource().method_9226(() -> {
                                return class_2561.method_43469("command.sceneblocks.mistbox_list_header", state.getBoxes().size());
                            }, false);
                            // Sends one message per box, in whatever order getBoxes iterates; an
                            // empty state prints only the header with a count of 0.
                            for (MistBoxState.MistBox box : state.getBoxes()) {
                                context.getSource().method_9226(() -> {
                                    return class_2561.method_43469("command.sceneblocks.mistbox_list_entry", box.name(), box.minX(), box.minY(), box.minZ(), box.maxX(), box.maxY(), box.maxZ());
                                }, false);
                            }

                            // The result is the box count, so an empty list yields 0.
                            return state.getBoxes().size();
                        }))
                .then(class_2170.method_9247("clear")
                        .executes((context) -> {
                            MinecraftServer server = context.getSource().method_9211();
                            // Empties the fog state first, so the broadcast that follows resyncs
                            // clients against the cleared set.
                            MistBoxState.get(server).clear();
                            MistBoxSyncer.broadcast(server);
                            context.getSource().method_9226(() -> {
                                return class_2561.method_43471("command.sceneblocks.mistbox_cleared");
                            }, true);
                            return 1;
                        }));
    }

    /**
     * With no argument this branch reports the current flag; with a bool argument it stores the
     * new value. Both executors return 1, and neither one syncs anything to clients.
     */
    private static LiteralArgumentBuilder<class_2168> buildStrengthDamageCommand(String commandName) {
        return class_2170.method_9247(commandName)
                .executes((context) -> {
                    MinecraftServer server = context.getSource().method_9211();
                    // The flag is turned into the string true or false before formatting, so the
                    // message argument is text rather than a boolean.
                    boolean value = SBWorldConfigState.get(server).isStrengthCanDamageMobs();
                    context.getSource().method_9226(() -> {
                        return class_2561.method_43469("command.sceneblocks.strength_damage_status", value ? "true" : "false");
                    }, false);
                    return 1;
                })
                .then(class_2170.method_9244("value", BoolArgumentType.bool())
                        .executes((context) -> {
                            // BoolArgumentType.bool accepts only true or false, so any other word
                            // fails parsing before this executor runs.
                            boolean value = BoolArgumentType.getBool(context, "value");
                            MinecraftServer server = context.getSource().method_9211();
                            SBWorldConfigState.get(server).setStrengthCanDamageMobs(value);
                            context.getSource().method_9226(() -> {
                                return class_2561.method_43469("command.sceneblocks.strength_damage_set", value ? "true" : "false");
                            }, true);
                            return 1;
                        }));
    }

    /**
     * Matches the fog builder command for command, but works on FlashBoxState and makes no client
     * broadcast after set, remove or clear.
     */
    private static LiteralArgumentBuilder<class_2168> buildFlashBoxCommand(String commandName) {
        return class_2170.method_9247(commandName)
                .then(class_2170.method_9247("set")
                        .then(class_2170.method_9244("name", StringArgumentType.word())
                                .then(class_2170.method_9244("x1", IntegerArgumentType.integer())
                                        .then(class_2170.method_9244("y1", IntegerArgumentType.integer())
                                                .then(class_2170.method_9244("z1", IntegerArgumentType.integer())
                                                        .then(class_2170.method_9244("x2", IntegerArgumentType.integer())
                                                                .then(class_2170.method_9244("y2", IntegerArgumentType.integer())
                                                                        .then(class_2170.method_9244("z2", IntegerArgumentType.integer())
                                                                                .executes((context) -> {
                                                                                    String name = StringArgumentType.getString(context, "name");
                                                                                    int x1 = IntegerArgumentType.getInteger(context, "x1");
                                                                                    int y1 = IntegerArgumentType.getInteger(context, "y1");
                                                                                    int z1 = IntegerArgumentType.getInteger(context, "z1");
                                                                                    int x2 = IntegerArgumentType.getInteger(context, "x2");
                                                                                    int y2 = IntegerArgumentType.getInteger(context, "y2");
                                                                                    int z2 = IntegerArgumentType.getInteger(context, "z2");
                                                                                    MinecraftServer server = context.getSource().method_9211();
                                                                                    // Corners are stored as typed, as in the fog set
                                                                                    // executor, and no sync call follows.
                                                                                    FlashBoxState.get(server).setBox(name, x1, y1, z1, x2, y2, z2);
                                                                                    context.getSource().method_9226(() -> {
                                                                                        return class_2561.method_43469("command.sceneblocks.flashbox_set", name);
                                                                                    }, true);
                                                                                    return 1;
                                                                                })))))))))
                .then(class_2170.method_9247("remove")
                        .then(class_2170.method_9244("name", StringArgumentType.word())
                                .executes((context) -> {
                                    String name = StringArgumentType.getString(context, "name");
                                    MinecraftServer server = context.getSource().method_9211();
                                    // A false result from removeBox means no flash box had that
                                    // name; it is reported as an error with result 0.
                                    boolean ok = FlashBoxState.get(server).removeBox(name);
                                    if (ok) {
                                        context.getSource().method_9226(() -> {
                                            return class_2561.method_43469("command.sceneblocks.flashbox_removed", name);
                                        }, true);
                                        return 1;
                                    } else {
                                        context.getSource().method_9213(class_2561.method_43469("command.sceneblocks.flashbox_not_found", name));
                                        return 0;
                                    }
                                })))
                .then(class_2170.method_9247("list")
                        .executes((context) -> {
                            MinecraftServer server = context.getSource().method_9211();
                            FlashBoxState state = FlashBoxState.get(server);
                            context.getSource().method_9226(() -> {
                                return class_2561.method_43469("command.sceneblocks.flashbox_list_header", state.getBoxes().size());
                            }, false);
                            for (FlashBoxState.FlashBox box : state.getBoxes()) {
                                context.getSource().method_9226(() -> {
                                    return class_2561.method_43469("command.sceneblocks.flashbox_list_entry", box.name(), box.minX(), box.minY(), box.minZ(), box.maxX(), box.maxY(), box.maxZ());
                                }, false);
                            }

                            // The result is the number of flash boxes listed.
                            return state.getBoxes().size();
                        }))
                .then(class_2170.method_9247("clear")
                        .executes((context) -> {
                            MinecraftServer server = context.getSource().method_9211();
                            // Empties the flash box state. The reply then goes to operators, as
                            // for the other changes.
                            FlashBoxState.get(server).clear();
                            context.getSource().method_9226(() -> {
                                return class_2561.method_43471("command.sceneblocks.flashbox_cleared");
                            }, true);
                            return 1;
                        }));
    }
}
