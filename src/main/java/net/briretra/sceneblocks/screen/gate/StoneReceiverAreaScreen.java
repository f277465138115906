package net.briretra.sceneblocks.screen.gate;

import net.briretra.sceneblocks.block.entity.custom.gate.StoneInfoReceiverBlockEntity;
import net.briretra.sceneblocks.net.gate.SetGateInvertedPayload;
import net.briretra.sceneblocks.screen.ui.TexturedButtonWidget;
import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.class_2338;
import net.minecraft.class_2561;
import net.minecraft.class_2586;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_437;
import org.lwjgl.glfw.GLFW;

/**
 * A small dialog screen used to configure gate areas. Escape returns to the
 * parent screen.
 *
 * Gates are shown five per page (A..E on the first page) across four pages.
 */
@Environment(EnvType.CLIENT)
public class StoneReceiverAreaScreen extends class_437 {
    private static final class_2960 BACKGROUND_TEXTURE = class_2960.method_60655("sceneblocks", "textures/gui/pokemons_npc_screen.png");

    private static final int BASE_WIDTH = 360;
    private static final int BASE_HEIGHT = 225;

    private final class_437 parent;

    // paging support: 5 areas per page (A..E) and 4 pages (20 total)
    private static final int AREAS_PER_PAGE = 5;
    private static final int PAGE_COUNT = 4;
    /**
     * Always kept within 0..PAGE_COUNT-1 by the constructor.
     */
    private int page = 0; // 0..PAGE_COUNT-1
    // store invert buttons for toggling visibility and label updates
    private final TexturedButtonWidget[] invertButtons = new TexturedButtonWidget[AREAS_PER_PAGE];

    public StoneReceiverAreaScreen(class_437 parent, class_2561 title) {
        this(parent, title, 0);
    }

    public StoneReceiverAreaScreen(class_437 parent, class_2561 title, int page) {
        super(title);
        this.parent = parent;
        // Clamping keeps an out-of-range argument valid: for example, 7 becomes 3 and -1 becomes
        // 0.
        this.page = Math.max(0, Math.min(PAGE_COUNT - 1, page));
    }

    @Override
    protected void method_25426() {
        // Centres the fixed 360x225 panel. In a 400x300 window the origin is (20, 37).
        int x0 = (this.field_22789 - BASE_WIDTH) / 2;
        int y0 = (this.field_22790 - BASE_HEIGHT) / 2;

        int w = 76, h = 20, g = 6;

        // Layout per row: [Set1][Set2] [Inverter]
        // Two buttons on the left block and the invert toggle to the right.
        int total = w * 2 + 70 + 24; // two small buttons + invert width + gaps
        // total = 76*2 + 70 + 24 = 246, so rows start 57 px into the panel. The toggle at
        // xLeft+176 is 70 px wide and ends exactly at xLeft+246.
        int xLeft = x0 + (BASE_WIDTH - total) / 2;
        int xRight = xLeft + w + 12;
        int xToggle = xRight + w + 12;

        int y = y0 + 44;

        for (int row = 0; row < AREAS_PER_PAGE; row++) {
            // Gate indices run 0..19 across pages. For example, page 2, row 3 gives 13, shown as
            // N.
            int gateIndex = page * AREAS_PER_PAGE + row;
            addGateRow(row, gateIndex, xLeft, xRight, xToggle, y + row * (h + g), w, h);
        }

        // Page navigation row below the gates:
        int navY = y + AREAS_PER_PAGE * (h + g) + 2;
        int navW = 26, navH = 18; // small buttons (smaller height)
        int navTotal = navW * 2 + 8 + 60; // prev + label + next
        int navX = x0 + (BASE_WIDTH - navTotal) / 2;

        // Prev button -> previous page (wrap)
        this.method_37063(new TexturedButtonWidget(navX, navY, navW, navH, class_2561.method_43470("<"), b -> {
            // Adding PAGE_COUNT before the modulo keeps the result non-negative, so page 0 wraps
            // to 3.
            int newPage = (page - 1 + PAGE_COUNT) % PAGE_COUNT;
            // Opens a fresh screen instead of re-laying out, so buttons and invertButtons are
            // rebuilt for the new page. Parent and title carry over.
            class_310.method_1551().method_1507(new StoneReceiverAreaScreen(parent, this.field_22785, newPage));
        }));

        // Label button in the center (shows current page) - non-interactive
        TexturedButtonWidget pageInfo = new TexturedButtonWidget(navX + navW + 8, navY, 60, navH, class_2561.method_43470("Page " + (page + 1) + "/" + PAGE_COUNT), b -> {});
        // Made inactive so clicks do nothing; it only shows text such as "Page 1/4".
        pageInfo.field_22763 = false;
        this.method_37063(pageInfo);

        // Next button -> next page (wrap)
        this.method_37063(new TexturedButtonWidget(navX + navW + 8 + 60 + 8, navY, navW, navH, class_2561.method_43470(">"), b -> {
            // Page 3 wraps back to 0.
            int newPage = (page + 1) % PAGE_COUNT;
            class_310.method_1551().method_1507(new StoneReceiverAreaScreen(parent, this.field_22785, newPage));
        }));

        // Initialize invert buttons state from block entity if present
        updateInvertButtons();
    }

    private void addGateRow(int rowIndexOnPage, int gateIndex, int xLeft, int xRight, int xToggle, int y, int w, int h) {
        String gate;
        // Any index outside 0..19 gets the label "?".
        if (gateIndex >= 0 && gateIndex < 20) {
            gate = String.valueOf((char) ('A' + gateIndex));
        } else {
            gate = "?";
        }

        // Set bloc1 (hook into existing placement flow and close screen)
        this.method_37063(new TexturedButtonWidget(xLeft, y, w, h,
                class_2561.method_43469("gui.sceneblocks.stone_receiver.set_area_gate_p1", gate),
                b -> {
                    // Arms the capture mode on the bridge, then closes all screens rather than
                    // returning to the parent. This lets the next block click in the world be
                    // taken as the corner.
                    StoneReceiverClientBridge.startAreaP1WithUI(gateIndex);
                    class_310.method_1551().method_1507(null);
                }));

        // Set bloc2 (hook into existing placement flow and close screen)
        this.method_37063(new TexturedButtonWidget(xRight, y, w, h,
                class_2561.method_43469("gui.sceneblocks.stone_receiver.set_area_gate_p2", gate),
                b -> {
                    StoneReceiverClientBridge.startAreaP2WithUI(gateIndex);
                    class_310.method_1551().method_1507(null);
                }));

        // Invert toggle: enabled only once the receiver reports the gate as configured.
        TexturedButtonWidget toggle = new TexturedButtonWidget(xToggle, y, 70, h,
                class_2561.method_43471("gui.sceneblocks.stone_receiver.invert_off"),
                b -> {
                    class_2338 rp = StoneReceiverClientBridge.getCurrentReceiverPos();
                    // Does nothing when no receiver is selected or no world is loaded.
                    if (rp == null || this.field_22787 == null || this.field_22787.field_1687 == null) return;
                    class_2586 be = this.field_22787.field_1687.method_8321(rp);
                    if (!(be instanceof StoneInfoReceiverBlockEntity r)) return;
                    // Toggle server state if configured
                    if (!r.isGateConfigured(gateIndex)) return;
                    // Requests the opposite of what the client block entity currently reports; the
                    // server applies the change.
                    boolean newState = !r.isGateInverted(gateIndex);
                    ClientPlayNetworking.send(new SetGateInvertedPayload(rp, gateIndex, newState));
                    // Optimistically update button text
                    b.method_25355(newState ? class_2561.method_43471("gui.sceneblocks.stone_receiver.invert_on")
                                         : class_2561.method_43471("gui.sceneblocks.stone_receiver.invert_off"));
                });
        // Only the current page's toggles are kept, indexed by row rather than by gate.
        invertButtons[rowIndexOnPage] = toggle;
        this.method_37063(toggle);
    }

    /**
     * Enables each toggle only for configured gates and sets its label from the block entity. With
     * no selected receiver, no world, or a block entity of another type, every toggle is disabled.
     */
    private void updateInvertButtons() {
        // Determine configured state from receiver BlockEntity (if present)
        class_2338 rp = StoneReceiverClientBridge.getCurrentReceiverPos();
        if (rp == null || this.field_22787 == null || this.field_22787.field_1687 == null) {
            // Without receiver, all toggles disabled
            for (int i = 0; i < invertButtons.length; i++) {
                if (invertButtons[i] != null) {
                    invertButtons[i].field_22763 = false;
                }
            }
            return;
        }
        class_2586 be = this.field_22787.field_1687.method_8321(rp);
        if (!(be instanceof StoneInfoReceiverBlockEntity r)) {
            for (int i = 0; i < invertButtons.length; i++) {
                if (invertButtons[i] != null) {
                    invertButtons[i].field_22763 = false;
                }
            }
            return;
        }
        for (int row = 0; row < invertButtons.length; row++) {
            int gateIndex = page * AREAS_PER_PAGE + row;
            TexturedButtonWidget btn = invertButtons[row];
            if (btn == null) continue;
            boolean configured = r.isGateConfigured(gateIndex);
            btn.field_22763 = configured; // disabled until first gate is set
            btn.method_25355(r.isGateInverted(gateIndex)
                    ? class_2561.method_43471("gui.sceneblocks.stone_receiver.invert_on")
                    : class_2561.method_43471("gui.sceneblocks.stone_receiver.invert_off"));
        }
    }

    @Override
    public void method_25393() {
        // Runs every tick, so the toggle label keeps following the client block entity, including
        // right after a click.
        super.method_25393();
        // Keep invert buttons synced with block entity while this dialog is open
        updateInvertButtons();
    }

    @Override
    public void method_25394(class_332 ctx, int mouseX, int mouseY, float delta) {
        // Draw order is background, then widgets (both drawn by super), then the title on top.
        super.method_25394(ctx, mouseX, mouseY, delta);
        int x0 = (this.field_22789 - BASE_WIDTH) / 2;
        int y0 = (this.field_22790 - BASE_HEIGHT) / 2;
        // The title is centred within the panel, not the window.
        int titleX = x0 + (BASE_WIDTH - this.field_22793.method_27525(this.field_22785)) / 2;
        ctx.method_27535(this.field_22793, this.field_22785, titleX, y0 + 10, 0xFFFFFF);
    }

    @Override
    public boolean method_25404(int keyCode, int scanCode, int modifiers) {
        // Close this dialog and return to parent screen (do not close parent)
        if (keyCode == GLFW.GLFW_KEY_ESCAPE) {
            // Escape goes back to the parent instead of closing everything.
            class_310.method_1551().method_1507(parent);
            return true;
        }
        return super.method_25404(keyCode, scanCode, modifiers);
    }

    /**
     * Any other close request also returns to the parent.
     */
    @Override
    public void method_25419() {
        // Return to parent screen
        class_310.method_1551().method_1507(parent);
    }

    @Override
    public boolean method_25421() {
        // Do not pause the game while this small dialog is visible
        return false;
    }

    @Override
    public void method_25420(class_332 ctx, int mouseX, int mouseY, float delta) {
        super.method_25420(ctx, mouseX, mouseY, delta);
        int x0 = (this.field_22789 - BASE_WIDTH) / 2;
        int y0 = (this.field_22790 - BASE_HEIGHT) / 2;
        // The texture is drawn 1:1 from a sheet sized exactly to the panel.
        ctx.method_25290(BACKGROUND_TEXTURE, x0, y0, 0, 0, BASE_WIDTH, BASE_HEIGHT, BASE_WIDTH, BASE_HEIGHT);
    }
}
