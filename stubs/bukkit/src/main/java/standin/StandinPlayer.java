// Stand-in server: a player with granted permission nodes, a 36-slot inventory (slot 0 in hand) and
// the inventory open before them.
package standin;

import java.nio.charset.StandardCharsets;
import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

import org.bukkit.Location;
import org.bukkit.Sound;
import org.bukkit.entity.HumanEntity;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;

public class StandinPlayer implements Player {

    public final Set<String> permissions = new HashSet<>();
    public final StandinInventory inventory = new StandinInventory(this, 36, null);
    public InventoryView view;
    private final StandinServer server;
    private final String name;

    StandinPlayer(StandinServer server, String name) {
        this.server = server;
        this.name = name;
    }

    @Override
    public String getName() {
        return name;
    }

    /**
     * Every player gets the name-based UUID that an offline-mode server uses, never an online
     * account's.
     */
    @Override
    public UUID getUniqueId() {
        return UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
    }

    @Override
    public void sendMessage(String message) {
        server.print("[" + name + "] " + message);
    }

    /**
     * Only nodes added to permissions count: there are no operators or permission defaults as on a
     * Bukkit server.
     */
    @Override
    public boolean hasPermission(String node) {
        return permissions.contains(node);
    }

    @Override
    public PlayerInventory getInventory() {
        return inventory;
    }

    @Override
    public ItemStack getItemInHand() {
        return inventory.getItemInHand();
    }

    @Override
    public Location getLocation() {
        return new Location();
    }

    @Override
    public void playSound(Location location, Sound sound, float volume, float pitch) {
        server.print("[" + name + "] sound " + sound);
    }

    @Override
    public InventoryView openInventory(Inventory top) {
        closeInventory();
        view = new InventoryView() {
            @Override
            public Inventory getTopInventory() {
                return top;
            }

            @Override
            public HumanEntity getPlayer() {
                return StandinPlayer.this;
            }
        };
        server.print("[" + name + "] opens " + ((StandinInventory) top).describe());
        return view;
    }

    @Override
    public void closeInventory() {
        if (view == null) return;
        final InventoryView closing = view;
        view = null;
        server.print("[" + name + "] closes " + closing.getTopInventory().getTitle());
        server.callEvent(new InventoryCloseEvent(closing));
    }

    /** Clicks a slot of the open inventory; the event tells whether the click was denied. */
    public InventoryClickEvent click(int slot, boolean rightClick) {
        // Handlers run, but no item ever moves, whatever result they set.
        final InventoryClickEvent event = new InventoryClickEvent(view, slot, rightClick);
        server.callEvent(event);
        if (event.isCancelled()) server.print("[" + name + "] click denied");
        return event;
    }
}
