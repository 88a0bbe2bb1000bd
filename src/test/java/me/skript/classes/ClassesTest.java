/*
 * Each test starts a fresh StandinServer over a temporary folder, loads the named plugins (Classes
 * alone by default), joins a player named Steve and runs 20 ticks. It then drives the plugin
 * through console lines such as "Steve /class" and "Steve perm ..." and through clicks. Checks
 * read chat and sound lines from server.output, the top inventory Steve has open, the files under
 * plugins/Classes and the cooldown store. Tests that call start more than once get a new server
 * over the same folder each time, so files written by the earlier run are read again.
 */
package me.skript.classes;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import me.skript.classes.api.ClassAPI;
import me.skript.classes.api.ClassUseEvent;
import me.skript.classes.data.Class;
import me.skript.classes.data.CustomItem;
import me.skript.classes.data.DisplayItem;
import me.skript.classes.managers.XMessages;
import me.skript.classes.menus.PreviewMenu;
import me.skript.classes.utils.SUtil;

import org.bukkit.Material;
import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import standin.StandinPlayer;
import standin.StandinServer;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

/**
 * Runs the plugin in the stand-in server, loaded from its plugin.yml, and drives it as players and
 * the console do.
 */
class ClassesTest {

    /**
     * JUnit gives each test its own empty folder, so no file written by one test reaches another.
     */
    @TempDir
    File folder;

    private StandinServer server;
    private StandinPlayer steve;

    private Classes start(String... plugins) throws Exception {
        server = new StandinServer(folder);
        // An empty argument list falls back to loading Classes alone.
        server.load(plugins.length == 0 ? new String[]{"Classes"} : plugins);
        steve = server.player("Steve");
        // Twenty ticks are needed because classes are only built on the twentieth tick, as
        // startWritesItsFilesAndBuildsTheClassesTwentyTicksLater checks.
        tick(20);
        return Classes.getInstance();
    }

    private void tick(int ticks) {
        for (int i = 0; i < ticks; i++) server.tick();
    }

    private File file(String name) {
        return new File(folder, "plugins/Classes/" + name);
    }

    /**
     * Expected lines are written with '&' codes and put through the same fixColor as the output,
     * and the lambda builds the failure text only when the check fails.
     */
    private void assertPrinted(String line) {
        assertTrue(server.output.contains(SUtil.fixColor(line)), () -> line + " not in " + server.output);
    }

    /**
     * Null means Steve has no inventory open, as after a redeem closes the menu.
     */
    private Inventory open() {
        return steve.view == null ? null : steve.view.getTopInventory();
    }

    /**
     * Milliseconds left on Steve's battle cooldown, looked up by his UUID as text; 0 when there is
     * none or it has expired.
     */
    private long cooldown(Classes plugin) {
        return plugin.getCooldownManager().getCooldown(steve.getUniqueId().toString(), "battle");
    }

    /**
     * Permissions are granted before /class so the menu that opens is built with them; slot 13
     * holds the battle icon, and false makes it a left click, since a right click previews
     * instead.
     */
    private void clickBattle(String... permissions) {
        for (String permission : permissions) server.console("Steve perm " + permission);
        server.console("Steve /class");
        steve.click(13, false);
    }

    @Test
    void startWritesItsFilesAndBuildsTheClassesTwentyTicksLater() throws Exception {
        server = new StandinServer(folder);
        server.load("Classes");
        // All files must exist straight after load, before any tick has run.
        for (String name : Arrays.asList("config.yml", "menu.yml", "lang.yml", "cooldowns.yml", "custom-items.yml", "classes/battle.yml")) {
            assertTrue(file(name).isFile(), name);
        }
        // Each XMessages constant must find its path in lang.yml right after load.
        for (XMessages message : XMessages.values()) {
            assertTrue(Classes.getInstance().getLangFile().getConfiguration().contains(message.getMessagePath()), message.name());
        }
        // After 19 ticks battle is not built yet; the 20th tick builds it with the 3600-second
        // cooldown from its shipped file.
        tick(19);
        assertNull(ClassAPI.getInstance().getClassByName("battle"));
        tick(1);
        assertEquals(3600, ClassAPI.getInstance().getClassByName("battle").getCooldown());
    }

    @Test
    void classCommandOpensTheSelectorWithFillerAndALockedIcon() throws Exception {
        start();
        server.console("Steve /class");
        assertPrinted("[Steve] &e&l(!) &7Opening class menu...");
        assertEquals(SUtil.fixColor("&8Classes"), open().getTitle());
        assertEquals(27, open().getSize());
        // Slots 0 and 26 are filler panes with data value 15, and slot 13 is a barrier because
        // Steve lacks class.battle.
        assertEquals(Material.STAINED_GLASS_PANE, open().getItem(0).getType());
        assertEquals(15, open().getItem(26).getDurability());
        assertEquals(Material.BARRIER, open().getItem(13).getType());
    }

    @Test
    void clickingFillerPlaysItsSoundAndIsDenied() throws Exception {
        start();
        server.console("Steve /class");
        // A DENY result is what the cancel in GuiListener gives for every click in a Gui, filler
        // included.
        assertEquals(Event.Result.DENY, steve.click(4, false).getResult());
        assertPrinted("[Steve] sound CLICK");
    }

    @Test
    void clickingALockedClassRefuses() throws Exception {
        Classes plugin = start();
        clickBattle();
        assertPrinted("[Steve] &c&l(!) &cYou cannot use this class.");
        assertPrinted("[Steve] sound ANVIL_LAND");
        // A refused click leaves the cooldown at 0.
        assertEquals(0, cooldown(plugin));
    }

    @Test
    void clickingAnAvailableClassRedeemsIt() throws Exception {
        Classes plugin = start();
        // Registering battle-bonus before the click is what makes the redeem hand over the 3
        // arrows checked below.
        ClassAPI.getInstance().addCustomItem("battle-bonus", new CustomItem(new ItemStack(Material.ARROW, 3)));
        server.console("Steve perm class.battle");
        server.console("Steve /class");
        // Data value 10 marks an available class, against 8 for a class on cooldown in the test
        // below.
        assertEquals(10, open().getItem(13).getDurability());
        steve.click(13, false);

        // 3600 s is 3,600,000 ms, and the bound of 3,590,000 leaves 10 s for the test to run.
        assertTrue(cooldown(plugin) > 3590_000L);
        assertPrinted("[Steve] &e&l(!) &eYou have redeemed battle class.");
        assertPrinted("[Steve] &7Fight well.");
        // The redeem also makes the console run a give command for Steve.
        assertPrinted("[server] CONSOLE ran /give Steve diamond 1");
        assertEquals(SUtil.fixColor("&cBattle Sword"), steve.inventory.getItem(0).getItemMeta().getDisplayName());
        assertTrue(steve.inventory.describe().contains("ARROW:0 x3"));
        // The selector closes after a redeem.
        assertNull(open());
    }

    @Test
    void adminsRedeemWithoutCooldownWhenAdminBypassIsOn() throws Exception {
        Classes plugin = start();
        // With the shipped config, class.admin on top of class.battle redeems the class but sets
        // no cooldown.
        clickBattle("class.battle", "class.admin");
        assertPrinted("[Steve] &e&l(!) &eYou have redeemed battle class.");
        assertEquals(0, cooldown(plugin));
    }

    @Test
    void aClassOnCooldownShowsTheTimeLeftAndOnlyPlaysTheAnvilSound() throws Exception {
        Classes plugin = start();
        server.console("Steve perm class.battle");
        // setCooldown takes seconds, so 90 here is read back as at most 90,000 ms.
        plugin.getCooldownManager().setCooldown(steve.getUniqueId(), "battle", 90);
        server.console("Steve /class");
        assertEquals(8, open().getItem(13).getDurability());
        // A little time passes before the menu is built, so 90 s may show as 1m 30s or 1m 29s:
        // convertSeconds in short form splits 90 into 0 hours, 1 minute and 30 seconds and leaves
        // the 0 hours out.
        assertTrue(open().getItem(13).getItemMeta().getLore().get(0).matches(SUtil.fixColor("&7Available in 1m (29|30)s.")));
        steve.click(13, false);
        assertPrinted("[Steve] sound ANVIL_LAND");
        assertFalse(server.output.stream().anyMatch(line -> line.contains("redeemed")));
        // The refused click must not restart the cooldown, so it stays at or under the 90 s set
        // above.
        assertTrue(cooldown(plugin) <= 90_000L);
    }

    @Test
    void rightClickPreviewsTheClassAndGoesBack() throws Exception {
        start();
        server.console("Steve /class");
        // A right click opens the preview titled after the class, with its first display item, the
        // sword, in slot 0.
        steve.click(13, true);
        assertEquals(SUtil.fixColor("&7Previewing Battle"), open().getTitle());
        assertEquals(Material.DIAMOND_SWORD, open().getItem(0).getType());

        // Slot 8 is the back button, which plays a click and reopens the selector.
        steve.click(8, false);
        assertPrinted("[Steve] sound CLICK");
        assertEquals(SUtil.fixColor("&8Classes"), open().getTitle());

        steve.click(13, true);
        // After the preview is closed the selector comes back on the 15th tick: it is still closed
        // after 14 ticks and open after one more.
        server.console("Steve close");
        tick(14);
        assertNull(open());
        tick(1);
        assertEquals(SUtil.fixColor("&8Classes"), open().getTitle());
    }

    @Test
    void previewHasOneRowMoreForEveryNineItems() throws Exception {
        Classes plugin = start();
        DisplayItem item = new DisplayItem(new ItemStack(Material.ARROW), true, 100);
        for (int items : new int[]{8, 9}) {
            // Rows are items / 9 + 1, so 8 items give 1 row of 9 slots and 9 items give 2 rows of
            // 18.
            Class cl = new Class("test", null, null, null, Collections.nCopies(items, item), 0);
            // The battle YAML supplies the preview's layout even though the class shown is built
            // here.
            new PreviewMenu(plugin).open(steve, cl, plugin.getConfigManager().getYamlConfigurationMap().get("battle"));
            assertEquals(items == 8 ? 9 : 18, open().getSize());
        }
    }

    @Test
    void adminCommandNeedsPermissionAndListsHelpWithoutArguments() throws Exception {
        start();
        server.console("Steve /adminclass");
        // Without class.admin, /adminclass answers only with the permission message.
        assertPrinted("[Steve] &c&l(!) &cYou do not have permission.");
        server.console("Steve perm class.admin");
        server.console("Steve /aclass");
        assertPrinted("[Steve] &e* &cAdmin Class Commands");
        server.console("Steve /acl");
        // /aclass and /acl both print the full help, so two lines end with "/acl storage list";
        // the refused /adminclass printed none.
        assertEquals(2, server.output.stream().filter(line -> line.endsWith("/acl storage list")).count());
    }

    @Test
    void reloadRereadsTheFilesAndBuildsNewClassesByTheirNameLessTheLastExtension() throws Exception {
        start();
        // Copying battle.yml to archer.v2.yml checks that only the last extension is cut off,
        // leaving the class name archer.v2.
        Files.copy(file("classes/battle.yml").toPath(), file("classes/archer.v2.yml").toPath());
        Files.write(file("menu.yml").toPath(), new String(Files.readAllBytes(file("menu.yml").toPath())).replace("&8Classes", "&8Pick").getBytes());
        // No player name in front, so the console runs the reload.
        server.console("/adminclass reload");
        assertPrinted("[console] &c&l(!) &cReloaded configuration files.");
        assertNotNull(ClassAPI.getInstance().getClassByName("archer.v2"));
        server.console("Steve /class");
        assertEquals(SUtil.fixColor("&8Pick"), open().getTitle());
    }

    @Test
    void resetChecksItsArgumentsThePlayerAndTheCooldown() throws Exception {
        Classes plugin = start();
        // The three refusals in order: the class argument is missing, Alex is not online, and
        // Steve has no cooldown yet.
        server.console("/acl reset Steve");
        assertPrinted("[console] &c&l(!) &c/acl reset (player) (class)");
        server.console("/acl reset Alex battle");
        assertPrinted("[console] &c&l(!) &cThat player is offline.");
        server.console("/acl reset Steve battle");
        assertPrinted("[console] &c&l(!) &cSteve does not have an active cooldown for battle");
        plugin.getCooldownManager().setCooldown(steve.getUniqueId(), "battle", 60);
        server.console("/acl reset Steve battle");
        assertPrinted("[console] &c&l(!) &eYou have reset the cooldown for battle for Steve");
        assertEquals(0, cooldown(plugin));
    }

    @Test
    void storageAddsRemovesAndListsHeldItemsAndKeepsThemOverARestart() throws Exception {
        Classes plugin = start();
        server.console("Steve perm class.admin");
        // With nothing held, add refuses.
        server.console("Steve /acl storage add air");
        assertPrinted("[Steve] &c&l(!) &cYour held item cannot be null!");
        // Steve is given a diamond sword named Blade to hold.
        server.console("Steve hold DIAMOND_SWORD Blade");
        server.console("Steve /acl storage add blade");
        assertPrinted("[Steve] &a&l(!) &eYou have successfully added &6Blade &eto item storage.");
        // A name already in storage is refused.
        server.console("Steve /acl storage add blade");
        assertPrinted("[Steve] &c&l(!) &cThat item already exists!");
        server.console("Steve hold ARROW");
        server.console("Steve /acl storage add arrow");
        // The arrow is added and removed again, so only blade is listed afterwards, to a player
        // and to the console alike.
        server.console("Steve /acl storage remove arrow");
        assertPrinted("[Steve] &c&l(!) &cYou have successfully removed arrow from the item storage");
        server.console("Steve /acl storage list");
        assertPrinted("[Steve] &cAvailable Items: blade");
        server.console("/acl storage list");
        assertPrinted("[console] &cAvailable Items: blade");
        // The cooldown is set before the stop so that the restart shows it was saved.
        plugin.getCooldownManager().setCooldown(steve.getUniqueId(), "battle", 60);
        server.stop();

        // After the restart only blade is read back from the file, and more than 50,000 of the
        // 60,000 ms are still left.
        plugin = start();
        assertEquals("Blade", plugin.getItemManager().getCustomItemMap().get("blade").getItemStack().getItemMeta().getDisplayName());
        assertEquals(1, plugin.getItemManager().getCustomItemMap().size());
        assertTrue(cooldown(plugin) > 50_000L);
    }

    @Test
    void cooldownsAreSavedOnChangeAndEverySaveTime() throws Exception {
        Classes plugin = start();
        plugin.getCooldownManager().setCooldown(steve.getUniqueId(), "battle", 60);
        // setCooldown writes cooldowns.yml at once.
        assertTrue(new String(Files.readAllBytes(file("cooldowns.yml").toPath())).contains(steve.getUniqueId().toString()));

        // This entry is changed only in memory, so it reaches the file only through the periodic
        // save.
        plugin.getCooldownFile().getConfiguration().set("Cooldowns.someone.battle", 1L);
        // Start already ran 20 ticks, so 6000 ticks have passed after this line and the file still
        // lacks the entry; the next tick writes it.
        tick(300 * 20 - 20);
        assertFalse(new String(Files.readAllBytes(file("cooldowns.yml").toPath())).contains("someone"));
        tick(1);
        assertTrue(new String(Files.readAllBytes(file("cooldowns.yml").toPath())).contains("someone"));
    }

    @Test
    void cooldownIsTheTimeLeftUntilItsExpiry() throws Exception {
        Classes plugin = start();
        plugin.getCooldownManager().setCooldown(steve.getUniqueId(), "battle", 10);
        // 10 s gives between 9,000 and 10,000 ms left, allowing for the time the test takes.
        assertTrue(cooldown(plugin) > 9000L && cooldown(plugin) <= 10_000L);
        // The file keeps the expiry as epoch milliseconds; an expiry 1 ms in the past reads as 0,
        // not as a negative number.
        plugin.getCooldownFile().getConfiguration().set("Cooldowns." + steve.getUniqueId() + ".battle", System.currentTimeMillis() - 1);
        assertEquals(0, cooldown(plugin));
        // A class with no entry also reads as 0.
        assertEquals(0, plugin.getCooldownManager().getCooldown(steve.getUniqueId().toString(), "archer"));
    }

    @Test
    void customEnchantsGoThroughEliteThenAdvancedElseNowhere() throws Exception {
        start("EliteEnchantments", "AdvancedEnchantments", "Classes");
        // With both enchant plugins the Elite line follows the item's own lore; with
        // AdvancedEnchantments alone the enchant comes first; with neither only the item's lore is
        // left.
        assertEquals(Arrays.asList(SUtil.fixColor("&7Sharp."), "Lifesteal III"), sword().getItemMeta().getLore());
        start("AdvancedEnchantments", "Classes");
        assertEquals(Arrays.asList("Lifesteal III", SUtil.fixColor("&7Sharp.")), sword().getItemMeta().getLore());
        start();
        assertEquals(Collections.singletonList(SUtil.fixColor("&7Sharp.")), sword().getItemMeta().getLore());
    }

    private ItemStack sword() {
        return ClassAPI.getInstance().getClassByName("battle").getDisplayItems().get(0).getItemStack();
    }

    @Test
    void itemsTakeTheirDataValueAndAChanceOf100WhenNoneIsGiven() throws Exception {
        start();
        List<DisplayItem> items = ClassAPI.getInstance().getClassByName("battle").getDisplayItems();
        // The first item has no chance in its file and gets 100; the second has chance 50 and data
        // value 1.
        assertEquals(100, items.get(0).getChance());
        assertEquals(50, items.get(1).getChance());
        assertEquals(1, items.get(1).getItemStack().getDurability());
    }

    @Test
    void classApiResetsCooldownsAndFindsClassesAndCustomItems() throws Exception {
        Classes plugin = start();
        ClassAPI api = ClassAPI.getInstance();
        plugin.getCooldownManager().setCooldown(steve.getUniqueId(), "battle", 60);
        // resetCooldown through the API clears a 60-second cooldown to 0.
        api.resetCooldown("battle", steve);
        assertEquals(0, cooldown(plugin));
        assertEquals("battle", api.getClassByName("battle").getClassName());
        CustomItem item = new CustomItem(new ItemStack(Material.ARROW));
        api.addCustomItem("arrow", item);
        // The API hands back the very object that was added.
        assertSame(item, api.getCustomItemByName("arrow"));
    }

    /**
     * Keeps the last ClassUseEvent it heard, so the test can read it after the click.
     */
    public static class UseListener implements Listener {
        ClassUseEvent event;

        @EventHandler
        public void onUse(ClassUseEvent event) {
            this.event = event;
        }
    }

    @Test
    void otherPluginsHearClassUseEvent() throws Exception {
        start();
        UseListener listener = new UseListener();
        // The listener is registered with no owning plugin.
        server.registerEvents(listener, null);
        clickBattle("class.battle");
        assertEquals("battle", listener.event.getSkriptClass().getClassName());
        assertSame(steve, listener.event.getPlayer());
    }

    @Test
    void langKeepsEditedMessagesAndFillsMissingOnes() throws Exception {
        file("").mkdirs();
        // lang.yml is written before start with a single edited message, which start must keep
        // while it adds the others.
        Files.write(file("lang.yml").toPath(), "Commands:\n  Class:\n    OpenMenu: '&aHere %player%'\n".getBytes());
        start();
        server.console("Steve /class");
        // %player% stays as written, so OpenMenu is sent without that placeholder filled.
        assertPrinted("[Steve] &aHere %player%");
        assertTrue(Classes.getInstance().getLangFile().getConfiguration().contains("Listeners.Click.Class.Use"));
        XMessages.RECEIVED_CLASS.msg(steve);
        // Sent through msg alone, %class% is also left unfilled.
        assertPrinted("[Steve] &e&l(!) &eYou have redeemed %class% class.");
    }
}
