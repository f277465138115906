/*
 * Sub-screen of the receiver menu for managing target positions and the command run on entering a
 * target. Every action and every frame looks up the receiver through
 * StoneReceiverClientBridge.getCurrentReceiverPos and the client world's block entity at that
 * position, so the main screen must have stored that position first. Target changes and toggles go
 * out as payloads, and the display refreshes from the block entity on each draw rather than from
 * local state. The command text is snapshotted at init and compared in method_25419, which sends
 * it only when edited and then returns to the parent; the add and remove buttons go through
 * method_25419 and then clear the screen entirely.
 */
package net.briretra.sceneblocks.screen.gate;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import net.briretra.sceneblocks.block.entity.custom.gate.StoneInfoReceiverBlockEntity;
import net.briretra.sceneblocks.net.gate.ClearTargetsPayload;
import net.briretra.sceneblocks.net.gate.SetManualTargetTriggerPayload;
import net.briretra.sceneblocks.net.gate.SetOnTargetCommandPayload;
import net.briretra.sceneblocks.net.gate.SetOnTargetCommandRepeatablePayload;
import net.briretra.sceneblocks.screen.ui.TexturedButtonWidget;
import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.class_2338;
import net.minecraft.class_2382;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_342;
import net.minecraft.class_437;

@Environment(EnvType.CLIENT)
public class StoneReceiverTargetsScreen extends class_437 {

    private static final class_2960 BACKGROUND_TEXTURE =
            class_2960.method_60655("sceneblocks", "textures/gui/pokemons_npc_screen.png");

    private static final int BASE_WIDTH = 360;
    private static final int BASE_HEIGHT = 225;

    private final class_437 parent;
    /**
     * Created in method_25426; method_25419 checks it for null in case it runs before init.
     */
    private class_342 commandField; // onTargetCommand
    /**
     * Snapshot of the command taken at init; method_25419 sends a payload only when the field's
     * text differs from it.
     */
    private String originalCommand = "";
    /**
     * Defaults to true when the receiver can't be read, and is only used for the repeatable
     * button's first label, which method_25394 overwrites every frame.
     */
    private boolean originalRepeatable = true;
    private TexturedButtonWidget repeatableButton;

    public StoneReceiverTargetsScreen(class_437 parent, class_2561 title) {
        super(title);
        this.parent = parent;
    }

    @Override
    protected void method_25426() {
        int x0 = (this.field_22789 - BASE_WIDTH) / 2;
        int y0 = (this.field_22790 - BASE_HEIGHT) / 2;

        final int w = 130, h = 20, g = 6;

        // ===== Ações de alvos (ESQUERDA)
        int x = x0 + 28;
        // The left column starts at y0+38, while the right column's base is y0+34, so the toggle
        // button at yRight+(h+g) sits at y0+60.
        int yLeft = y0 + 38;
        int yRight = y0 + 34;


        // Adicionar alvos (abre UI no jogo)
        this.method_37063(new TexturedButtonWidget(x, yLeft, w, h,
                class_2561.method_43471("gui.sceneblocks.stone_receiver.targets_add"),
                b -> {
                    // The world mode starts before the screens are dropped. method_25419 sends an
                    // edited command. The null checks only skip closing the handler; the screen is
                    // cleared either way.
                    StoneReceiverClientBridge.startTargetAddWithUI();
                    this.method_25419();
                    if (this.field_22787 != null && this.field_22787.field_1724 != null) this.field_22787.field_1724.method_7346();
                    // method_25419 has just reopened the parent, so this call is what actually
                    // leaves no screen open; without it the parent menu would stay over the world
                    // mode.
                    class_310.method_1551().method_1507(null);
                }));

        // Remover alvos (abre UI no jogo)
        this.method_37063(new TexturedButtonWidget(x, yLeft + (h + g), w, h,
                class_2561.method_43471("gui.sceneblocks.stone_receiver.targets_remove"),
                b -> {
                    // Same sequence as the add button, but starting the remove mode.
                    StoneReceiverClientBridge.startTargetRemoveWithUI();
                    this.method_25419();
                    if (this.field_22787 != null && this.field_22787.field_1724 != null) this.field_22787.field_1724.method_7346();
                    class_310.method_1551().method_1507(null);
                }));

        // Limpar alvos
        this.method_37063(new TexturedButtonWidget(x, yLeft + 2 * (h + g), w, h,
                class_2561.method_43471("gui.sceneblocks.stone_receiver.targets_clear"),
                b -> {
                    class_2338 rp = StoneReceiverClientBridge.getCurrentReceiverPos();
                    // Nothing is updated locally; the list changes only once the client block
                    // entity shows the clear.
                    if (rp != null) ClientPlayNetworking.send(new ClearTargetsPayload(rp));
                }));

        this.method_37063(new TexturedButtonWidget(x0 + 200, yRight + (h + g), w, h,
                class_2561.method_43471("gui.sceneblocks.stone_receiver.targets_toggle_manual"),
                b -> {
                    class_2338 rp = StoneReceiverClientBridge.getCurrentReceiverPos();
                    // A missing position, client or world makes the click do nothing, and so does
                    // a block entity of another type at that position.
                    if (rp == null || this.field_22787 == null || this.field_22787.field_1687 == null) return;
                    var be = this.field_22787.field_1687.method_8321(rp);
                    if (be instanceof StoneInfoReceiverBlockEntity r) {
                        // Flips the flag as the client-side block entity holds it; if that copy is
                        // stale, the server receives the same value again.
                        boolean next = !r.isManualTargetTriggerEnabled();
                        ClientPlayNetworking.send(new SetManualTargetTriggerPayload(rp, next));
                    }
                }));

        // ===== Comando ao entrar num alvo + repeatable
        this.originalCommand = getCurrentCommand();
        this.originalRepeatable = getCurrentRepeatable();

        // Título curto
        class_2561 cmdLabel = class_2561.method_43471("gui.sceneblocks.stone_receiver.targets_cmd_label");
        int cmdLabelX = x0 + 28;
        int cmdY = y0 + 182;

        // Input de comando
        int cmdFieldX = cmdLabelX + this.field_22793.method_27525(cmdLabel) + 8;
        this.commandField = new class_342(this.field_22793,
                cmdFieldX, cmdY,
                120, 18,
                class_2561.method_43473());
        this.commandField.method_1880(2048);
        this.commandField.method_1852(originalCommand);
        this.method_37063(this.commandField);

        // Botão Repeatable: YES/NO (posicionado à direita)
        int repX = cmdFieldX + 120 + 8;
        this.repeatableButton = new TexturedButtonWidget(repX, cmdY - 1, 80, 20,
                class_2561.method_43469("gui.sceneblocks.stone_receiver.targets_repeatable", originalRepeatable ? "YES" : "NO"),
                b -> {
                    class_2338 rp = StoneReceiverClientBridge.getCurrentReceiverPos();
                    if (rp == null || this.field_22787 == null || this.field_22787.field_1687 == null) return;
                    var be = this.field_22787.field_1687.method_8321(rp);
                    if (be instanceof StoneInfoReceiverBlockEntity r) {
                        // Like the manual toggle, this sends the inverse of the client-side value;
                        // the label catches up on a later frame once the block entity changes.
                        boolean next = !r.isOnTargetCommandRepeatable();
                        ClientPlayNetworking.send(new SetOnTargetCommandRepeatablePayload(rp, next));
                    }
                });
        this.method_37063(this.repeatableButton);
    }

    @Override
    public void method_25394(class_332 ctx, int mouseX, int mouseY, float delta) {
        // Fundo e textura (method_25420, called by super), then the widgets
        super.method_25394(ctx, mouseX, mouseY, delta);

        int x0 = (this.field_22789 - BASE_WIDTH) / 2;
        int y0 = (this.field_22790 - BASE_HEIGHT) / 2;

        // Título
        int titleX = x0 + (BASE_WIDTH - this.field_22793.method_27525(this.field_22785)) / 2;
        ctx.method_27535(this.field_22793, this.field_22785, titleX, y0 + 10, 0xFFFFFF);

        // Helpers
        var RIGHT_COL = 200;

        // ===== Lado direito: status repeatable + manual + lista
        class_2338 rp = StoneReceiverClientBridge.getCurrentReceiverPos();
        // If the position, client or world is missing, or the block entity isn't a receiver, only
        // the title and the command label are drawn.
        if (rp != null && this.field_22787 != null && this.field_22787.field_1687 != null) {
            var be = this.field_22787.field_1687.method_8321(rp);
            if (be instanceof StoneInfoReceiverBlockEntity r) {
                // Atualiza textos dos botões conforme server
                if (repeatableButton != null) {
                    // The button is relabelled every frame from the block entity, so it reflects
                    // the server once the client copy updates.
                    repeatableButton.method_25355(class_2561.method_43469("gui.sceneblocks.stone_receiver.targets_repeatable",
                            r.isOnTargetCommandRepeatable() ? "YES" : "NO"));
                }
                boolean manual = r.isManualTargetTriggerEnabled();
                class_2561 manualLabel = class_2561.method_43469("gui.sceneblocks.stone_receiver.targets_manual_status",
                        manual ? "ON" : "OFF");
                ctx.method_27535(this.field_22793, manualLabel, x0 + RIGHT_COL, y0 + 44, 0xFFFFFF);

                // Lista de alvos (ordenada Y↑, X↑, Z↑) com cap de 6
                List<class_2338> list = new ArrayList<>(r.getTargetPositions());
                list.sort(Comparator
                        .comparingInt(class_2382::method_10264)
                        .thenComparingInt(class_2382::method_10263)
                        .thenComparingInt(class_2382::method_10260));
                // The header goes at y0+90 and entries start at y0+106 in 10 px steps; at most six
                // rows reach y0+156, and the ellipsis, shown only for more than six, goes at
                // y0+166.
                int listY = y0 + 106;
                ctx.method_27535(this.field_22793, class_2561.method_43471("gui.sceneblocks.stone_receiver.targets_list"),
                        x0 + RIGHT_COL, listY - 16, 0xFFFFFF);
                int shown = 0;
                for (class_2338 p : list) {
                    if (shown >= 6) break;
                    ctx.method_27535(this.field_22793,
                            class_2561.method_43470(p.method_10263() + "," + p.method_10264() + "," + p.method_10260()),
                            x0 + RIGHT_COL, listY + shown * 10, 0xFFFFFF);
                    shown++;
                }
                if (list.size() > 6) {
                    ctx.method_27535(this.field_22793, class_2561.method_43470("..."), x0 + RIGHT_COL, listY + shown * 10, 0xFFFFFF);
                }

                // Descrição do botão de toggle manual
                int descX = x0 + 28;
                int descY = y0 + 118;
                int descW = 150;
                var lines = this.field_22793.method_1728(
                        class_2561.method_43471("gui.sceneblocks.stone_receiver.targets_toggle_manual_desc"), descW);
                for (int i = 0; i < lines.size(); i++) {
                    ctx.method_35720(this.field_22793, lines.get(i), descX, descY + i*10, 0xFFFFFF);
                }
            }
        }

        // Label do comando ao entrar no alvo
        class_2561 cmdLabel = class_2561.method_43471("gui.sceneblocks.stone_receiver.targets_cmd_label");
        int cmdLabelX = x0 + 28;
        int cmdY = y0 + 182;
        // Drawn every frame whether or not the receiver was found, 5 px below the field's top at
        // cmdY.
        ctx.method_27535(this.field_22793, cmdLabel, cmdLabelX, cmdY + 5, 0xFFFFFF);
    }

    private String getCurrentCommand() {
        class_2338 rp = StoneReceiverClientBridge.getCurrentReceiverPos();
        if (rp == null || this.field_22787 == null || this.field_22787.field_1687 == null) return "";
        var be = this.field_22787.field_1687.method_8321(rp);
        if (be instanceof StoneInfoReceiverBlockEntity r) {
            return r.getOnTargetCommand();
        }
        return "";
    }

    private boolean getCurrentRepeatable() {
        class_2338 rp = StoneReceiverClientBridge.getCurrentReceiverPos();
        if (rp == null || this.field_22787 == null || this.field_22787.field_1687 == null) return true;
        var be = this.field_22787.field_1687.method_8321(rp);
        if (be instanceof StoneInfoReceiverBlockEntity r) {
            return r.isOnTargetCommandRepeatable();
        }
        return true;
    }

    @Override
    public void method_25419() {
        // Salva comando se mudou
        class_2338 rp = StoneReceiverClientBridge.getCurrentReceiverPos();
        // Without a receiver position the edit is dropped, but the screen still returns to the
        // parent.
        if (rp != null && commandField != null) {
            String now = commandField.method_1882();
            // A null text counts as empty, so an empty field sends "" only when the original
            // command was non-empty.
            if (now == null) now = "";
            if (!now.equals(originalCommand)) {
                ClientPlayNetworking.send(new SetOnTargetCommandPayload(rp, now));
                // Updating the snapshot keeps a second call from sending the same text again.
                originalCommand = now;
            }
        }
        // Always returns to the parent screen rather than to the world; callers that want no
        // screen open must set that afterwards, as the add and remove buttons do.
        class_310.method_1551().method_1507(parent);
    }

    @Override
    public boolean method_25421() {
        return false;
    }

    @Override
    public void method_25420(class_332 ctx, int mouseX, int mouseY, float delta) {
        super.method_25420(ctx, mouseX, mouseY, delta);
        int x0 = (this.field_22789 - BASE_WIDTH) / 2;
        int y0 = (this.field_22790 - BASE_HEIGHT) / 2;
        // The texture size passed equals the drawn size, so the whole image maps exactly once onto
        // the 360×225 panel.
        ctx.method_25290(BACKGROUND_TEXTURE, x0, y0, 0.0F, 0.0F,
                BASE_WIDTH, BASE_HEIGHT, BASE_WIDTH, BASE_HEIGHT);
    }
}
